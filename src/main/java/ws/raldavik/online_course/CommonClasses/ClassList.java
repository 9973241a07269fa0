/*
 * Lists the classes available for the module named in the launching Intent, loaded as a JSON array
 * by a Volley GET with its own retry policy. The module name is kept in a field so both the
 * request URL and the click handler can use it. Each element's Name becomes a row, and a tap looks
 * up that element's Id in the stored response and opens BoardUniversityList with the module name
 * and the class id. Whichever callback fires closes the progress dialog shown in onCreate, and
 * onDestroy stops the queue.
 */
package ws.raldavik.online_course.CommonClasses;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.thefullmarks.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassList extends AppCompatActivity {
    ProgressDialog progressDialog;
    ArrayList<String> items;
    ArrayAdapter<String> adapter;
    String moduleName;
    /**
     * Raw JSON array from the server, parsed again on each tap to turn a row position into a class
     * Id.
     */
    String response;
    RequestQueue requestQueue;

    private void loadClasses() {
        try {
            requestQueue = Volley.newRequestQueue(this);
            // If the ModuleName extra was absent, string concatenation puts the literal text null
            // into the query.
            String URL = "http://api.courseportal.example/CourseCommon/ClassList?ModuleName=" + moduleName;

            Request<String> request = new StringRequest(Request.Method.GET, URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response_) {
                            progressDialog.dismiss();
                            response = response_;
                            Log.i("VOLLEY1", response);
                            JSONArray jsonArray;
                            JSONObject jsonObject;
                            try {
                                // An empty array adds no rows; the dialog is already gone, so the
                                // screen just shows an empty list.
                                jsonArray = new JSONArray(response);
                                for (int i = 0, count = jsonArray.length(); i < count; i++) {

                                    jsonObject = jsonArray.getJSONObject(i);
                                    items.add(jsonObject.getString("Name"));
                                    // Position i in the list matches element i of response, which
                                    // the click handler depends on.
                                    adapter.notifyDataSetChanged();
                                }

                            } catch (JSONException e) {
                                // Rows added before a malformed element stay visible, and the
                                // exception text is shown in a toast.
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            Log.e("VOLLEY", error.toString());
                            Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
            );
            // 10 s timeout, one retry
            request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // With Volley's backoff rule the retry's timeout is 10000 + 10000 ×
            // DEFAULT_BACKOFF_MULT ms, that is 20 s with the library's default multiplier of 1.
            requestQueue.add(request);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_class_list);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading classes, Please wait...");
        progressDialog.show();

        final ListView list = findViewById(R.id.lv_class_list);
        items = new ArrayList<>();
        // Must be set before loadClasses, which builds its URL from this field.
        moduleName = getIntent().getStringExtra("ModuleName");
        // The response is delivered on the main thread only after onCreate returns, by which time
        // adapter below is set and attached to the list.
        loadClasses();

        adapter = new ArrayAdapter<>( this,
                android.R.layout.simple_list_item_1,
                items
        );

        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Tapping row 0 sends element 0's Id as classId; BoardUniversityList reads it
                    // with a default of 1 if it is absent.
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(position);
                    final int classId = jsonObject.getInt("Id");
                    Intent intent = new Intent(ClassList.this, BoardUniversityList.class);
                    intent.putExtra("ModuleName", moduleName);
                    intent.putExtra("classId", classId);
                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog if no callback has run yet and stops the queue so it dispatches
        // nothing more.
        progressDialog.dismiss();
        requestQueue.stop();
        super.onDestroy();
    }
}

/*
 * Lists the lecture modules for a class, board and subject group given in intent extras, and opens
 * StreamVideo for the module tapped. onCreate shows the progress dialog, binds an ArrayAdapter
 * over items, then calls loadSubjectModules, which fetches a JSON array by GET. The response
 * listener appends each Title to items and keeps the raw text in response. A tap parses that saved
 * text again to find the VideoPath at the same position, so the list order has to match the array
 * order.
 */
package ws.raldavik.online_course.VideoCourses;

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

public class SubjectModuleList extends AppCompatActivity {
    ProgressDialog progressDialog;
    ArrayList<String> items;
    ArrayAdapter<String> adapter;
    String response;
    RequestQueue requestQueue;

    private void loadSubjectModules(int classId, int boardUniversityId, int subjectGroupId) {
        // The three ids go straight into the query string. Note that this method takes class,
        // board, group while the URL lists group, board, class.
        String URL = "http://api.courseportal.example/VideoCourses/SubjectModuleList?subjectGroupId="+subjectGroupId+"&boardUniversityId="+boardUniversityId+"&classId="+classId;
        StringRequest request = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response_) {
                        progressDialog.dismiss();
                        // The body is kept so the item click listener can look up VideoPath by
                        // position later.
                        response = response_;
                        Log.i("VOLLEY5", response);
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // Titles are appended to whatever items already holds. An element
                            // without Title throws out of the loop before notifyDataSetChanged,
                            // and the exception text is toasted.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                items.add(jsonArray.getJSONObject(i).getString("Title"));
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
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
        // The queue is assigned during onCreate's load, which is why onDestroy can stop it without
        // a null check.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_subject_module_list);
        Intent intent = getIntent();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading modules, Please wait...");
        // The dialog is shown before the request is queued so both listeners can dismiss it.
        progressDialog.show();

        ListView list = findViewById(R.id.lv_subject_module_list);
        items = new ArrayList<>();
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items);
        list.setAdapter(adapter);
        // Missing extras default to 1. The extra keys for board and group are
        // boardUniversityListId and subjectGroupListId, not the parameter names.
        loadSubjectModules(intent.getIntExtra("classId", 1), intent.getIntExtra("boardUniversityListId", 1), intent.getIntExtra("subjectGroupListId", 1));

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent intent = new Intent(SubjectModuleList.this, StreamVideo.class);
                    // position indexes both the adapter and the saved array. This holds because
                    // items was filled in array order from a single load. A JSON error is only
                    // printed, and nothing opens.
                    intent.putExtra("VideoPath", new JSONArray(response).getJSONObject(position).getString("VideoPath"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the window if the user leaves before the
        // answer arrives.
        progressDialog.dismiss();
        requestQueue.stop();
        super.onDestroy();
    }
}

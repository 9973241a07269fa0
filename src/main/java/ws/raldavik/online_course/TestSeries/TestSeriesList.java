/*
 * Lists the test series for a class, board or university and subject group and opens the chosen
 * one as a web page. onCreate reads the three ids from the Intent, shows a progress dialog and
 * queues a Volley GET whose JSON array fills the list with each element's Title. A tap parses the
 * stored body again, takes that element's Id, builds a question page URL from it and the current
 * user id held by the AppVariables application object, and hands that URL to WebViewActivity as
 * the url extra. onDestroy closes the dialog and stops the queue.
 */
package ws.raldavik.online_course.TestSeries;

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
import org.json.JSONObject;

import ws.raldavik.online_course.AppVariables;
import ws.raldavik.online_course.WebViewActivity;

public class TestSeriesList extends AppCompatActivity {

    ProgressDialog progressDialog;
    ArrayList<String> items;
    ArrayAdapter<String> adapter;
    /**
     * Raw JSON body of the loaded list; the click handler parses it to find the Id behind a row.
     */
    String response;
    RequestQueue requestQueue;

    private void loadTestSeries(final int classId, final int boardUniversityId, final int subjectGroupId) {
        try {
            requestQueue = Volley.newRequestQueue(this);
            // The three ids are ints, so they go into the query string without any escaping.
            String URL = "http://api.courseportal.example/TestSeries/TestSeriesList?subjectGroupId="+subjectGroupId+"&boardUniversityId="+boardUniversityId+"&classId="+classId;

            final StringRequest request = new StringRequest(Request.Method.GET, URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response_) {
                            // Closed first so the dialog goes away even if the body cannot be
                            // parsed.
                            progressDialog.dismiss();
                            response = response_;
                            Log.i("VOLLEY4", response);
                            JSONArray jsonArray;
                            JSONObject jsonObject;
                            try {
                                jsonArray = new JSONArray(response);
                                // Rows keep array order, so position i in the list is element i of
                                // response; an empty array shows no rows.
                                for (int i = 0, count = jsonArray.length(); i < count; i++) {

                                    jsonObject = jsonArray.getJSONObject(i);
                                    items.add(jsonObject.getString("Title"));
                                    adapter.notifyDataSetChanged();
                                }

                            } catch (JSONException e) {

                                // Titles appended before a malformed element stay listed, and the
                                // exception text appears in a toast.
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

            requestQueue.add(request);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_topic_list);
        Intent intent = getIntent();
        // Keys match the extras SubjectGroupList puts; each missing extra falls back to 1.
        final int classId = intent.getIntExtra("classId", 1);
        final int boardUniversityId = intent.getIntExtra("boardUniversityListId", 1);
        final int subjectGroupId = intent.getIntExtra("subjectGroupListId", 1);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading topic, Please wait...");
        progressDialog.show();

        final ListView list = findViewById(R.id.lv_topic_list);
        items = new ArrayList<>();
        // The response is delivered on the main thread after onCreate returns, by which point
        // adapter below exists.
        loadTestSeries(classId, boardUniversityId, subjectGroupId);

        adapter = new ArrayAdapter<>( this,
                android.R.layout.simple_list_item_1,
                items
        );

        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    JSONObject jsonObject = jsonArray.getJSONObject(position);
                    final int testSeriesId = jsonObject.getInt("Id");
                    // The cast requires the application class to be AppVariables; for example,
                    // testSeriesId 7 and user id 12 give a URL ending in
                    // ?testSeriesId=7&userId=12.
                    String url = "http://app.courseportal.example/TestSeries/TestSeries/TestSeriesQuestionMobile?testSeriesId="+testSeriesId+"&userId="+((AppVariables) getApplicationContext()).getUserId();
                    Intent intent;
                    intent = new Intent(TestSeriesList.this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);

                } catch (JSONException e) {
                    // A missing Id or an unparsable body is only printed, so the tap opens
                    // nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog in case no callback ran yet and stops the queue from dispatching
        // further requests.
        progressDialog.dismiss();
        requestQueue.stop();
        super.onDestroy();
    }
}

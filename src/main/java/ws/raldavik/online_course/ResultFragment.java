/*
 * Fetches the user's test-series results from a web API with Volley and lists them. onAttach
 * stores the context. onCreateView shows a progress dialog, binds an empty TestSeriesResultAdapter
 * to the list and calls loadResults with the user id from AppVariables. The response callback
 * dismisses the dialog and adds one map per result to the adapter; the error callback dismisses it
 * and shows a toast. onDestroyView dismisses the dialog and stops the queue that loadResults
 * created.
 */
package ws.raldavik.online_course;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.thefullmarks.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultFragment extends Fragment {
    Context context;
    ListView listView;
    TestSeriesResultAdapter adapter;
    ProgressDialog progressDialog;
    RequestQueue queue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_result, container, false);

        // Shown before the request is sent, and dismissed only by the response callback, the error
        // callback or onDestroyView.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading results, Please wait...");
        progressDialog.show();
        listView = rootView.findViewById(R.id.result_listView);
        adapter = new TestSeriesResultAdapter(context, R.layout.custom_result_list);
        AppVariables appVariables = (AppVariables) context.getApplicationContext();
        int userId = appVariables.getUserId();
        // The request is asynchronous, so setting the adapter after this call is still in time:
        // rows arrive later through adapter.add.
        loadResults(userId);
        listView.setAdapter(adapter);
        return rootView;
    }

    private void loadResults(int userId){

        try {
            // Get a RequestQueue
            queue = Volley.newRequestQueue(context);
            // The id is appended as the userId query parameter; for example, id 42 gives
            // "...UserTestSeriesReport?userId=42".
            String url = "http://api.coursehost.example/api/UserTestSeriesReport?userId="+userId;

            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                progressDialog.dismiss();
                                Log.i("Result", response);
                                try {
                                    // A body that is not a JSON array throws here and lands in the
                                    // catch, which shows the same toast as a network error.
                                    JSONArray dataArray = new JSONArray(response);
                                    // An empty array "[]" has length 2, so the toast shows and the
                                    // loop below adds nothing.
                                    if(response.length()<=2){
                                        Toast.makeText(context, "No Result Found", Toast.LENGTH_LONG).show();
                                    }
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        // getString throws JSONException when a key is missing,
                                        // which stops the loop; rows already added stay in the
                                        // list.
                                        JSONObject result = dataArray.getJSONObject(i);

                                        // Keys must match the ones TestSeriesResultAdapter.getView
                                        // reads, and each value already carries its display label;
                                        // for example, ScoredMarkPercentage "72.5" becomes "Your
                                        // Score: 72.5%".
                                        HashMap<String, String> resLine = new HashMap<String, String>();
                                        resLine.put("TestSeries", "Test Series Name: " + result.getString("TestSeries"));
                                        resLine.put("FullMarks", "Full Marks: " + result.getString("FullMarks"));
                                        resLine.put("PassMarks", "Pass Marks: " + result.getString("PassMarks"));
                                        resLine.put("CorrectAnsCount", "Correct Answer: " + result.getString("CorrectAnsCount"));
                                        resLine.put("ScoredMarkPercentage", "Your Score: " + result.getString("ScoredMarkPercentage") + "%");
                                        // ArrayAdapter.add notifies the ListView by default, so
                                        // each row appears without a separate refresh call.
                                        adapter.add(resLine);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, "Server not responding, try again.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                                Log.e("VOLLEY", error.toString());
                                Toast.makeText(context, "Server not responding, try again.", Toast.LENGTH_LONG).show();
                            }
                        });
            // Uses a 10000 ms initial timeout per attempt, with Volley's default retry count and
            // backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Add the request to the RequestQueue.
            queue.add(stringRequest);
        } catch (Exception e) {
            // This catch only sees failures while building or queuing the request; network and
            // parse failures arrive through the callbacks instead.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses the dialog with the view and stops the queue's dispatchers, so the queue
        // processes no further work once the view is gone.
        progressDialog.dismiss();
        queue.stop();
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // onAttach runs before onCreateView, so context is set for the dialog, adapter and queue
        // built there.
        context = ctx;
    }
}

/*
 * Logs a user in against the course API and, on success, copies the returned profile into
 * UserPreferences before switching to MainActivity. onCreate first checks for a stored user id and
 * skips the form when it finds one. Otherwise the button shows the progress dialog and calls
 * logIn, which queues a form-encoded POST on the activity's Volley queue. Both listeners dismiss
 * that dialog, so show has to come before logIn. onDestroy dismisses the dialog and stops the
 * queue.
 */
package ws.raldavik.online_course;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.thefullmarks.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    /**
     * These are set in onCreate only when no user is stored, so they stay null on the early-return
     * path; onDestroy's null check relies on that.
     */
    ProgressDialog progressDialog;
    EditText userName, password;
    RequestQueue requestQueue;

    private void logIn() {
        String URL = "http://api.coursehost.example/api/UserLogin";
        // Volley posts both listeners to the main thread. getParams below supplies the body's
        // userName and password form fields.
        StringRequest request = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            // The body must be a JSON object with Id, UserName, FirstName,
                            // LastName, Email, Mobile, SchoolCollege and Class. A missing key, or
                            // an Id or Mobile that cannot be read as a number, throws at that key.
                            // The values stored before it stay stored, and the user remains on
                            // this screen.
                            JSONObject user = new JSONObject(response);
                            UserPreferences.setUserId(LoginActivity.this, user.getInt("Id"));
                            UserPreferences.setUserName(LoginActivity.this, user.getString("UserName"));
                            UserPreferences.setUserFirstName(LoginActivity.this, user.getString("FirstName"));
                            UserPreferences.setUserLastName(LoginActivity.this, user.getString("LastName"));
                            UserPreferences.setUserEmail(LoginActivity.this, user.getString("Email"));
                            UserPreferences.setUserMobile(LoginActivity.this, user.getLong("Mobile"));
                            UserPreferences.setUserSchoolCollege(LoginActivity.this, user.getString("SchoolCollege"));
                            UserPreferences.setUserClass(LoginActivity.this, user.getString("Class"));
                            // finish runs only after every field is stored, and it removes the
                            // form so that Back from MainActivity does not return to it.
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Log.e("VOLLEY", error.toString());
                        // networkResponse is null when no HTTP answer came, for example when the
                        // connection is refused. So only a real 401 status counts as bad
                        // credentials, and every other failure, other HTTP errors included, gets
                        // the server message.
                        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            Toast.makeText(LoginActivity.this, "Wrong user name or password", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(LoginActivity.this, "Server not responding, try again.", Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("userName", userName.getText().toString());
                params.put("password", password.getText().toString());
                return params;
            }
        };
        requestQueue.add(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored id other than 0 counts as a previous login, so this forwards straight to
        // MainActivity. The return skips the layout and field setup.
        if (UserPreferences.getUserId(this) != 0) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        userName = findViewById(R.id.et_user_name);
        password = findViewById(R.id.et_password);
        requestQueue = Volley.newRequestQueue(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Logging in, Please wait...");
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the request is queued so that either listener's
                // dismiss has something to close.
                progressDialog.show();
                logIn();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // This is null only when onCreate returned early, in which case requestQueue is null too.
        // Stopping the queue halts its dispatcher threads.
        if (progressDialog != null) {
            progressDialog.dismiss();
            requestQueue.stop();
        }
        super.onDestroy();
    }
}

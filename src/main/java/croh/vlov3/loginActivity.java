/*
 * Signs a user in and hands the resulting profile both to storage and to the next screen. The
 * button calls login, which posts the typed username and password. A reply with success 1 and a
 * complete "user" object becomes a userReport, which is written to preferences and then passed as
 * extras to the personal page; this screen then closes. Any other reply, a parse error or a
 * network error shows "Log in failed", stores nothing and stays on this screen.
 */
package croh.vlov3;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import croh.vlov3.model.userReport;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in against the API. On success the user's profile is stored in the default preferences,
 * under the keys pernonalActivity reads, and the personal page opens with the same data as extras.
 */
public class loginActivity extends AppCompatActivity {
    EditText username;
    EditText password;
    /**
     * One request queue for every log-in attempt, started in onCreate and stopped in onDestroy.
     */
    RequestQueue Queue;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * The field texts are read in getParams when Volley sends the request, not when this method
     * runs.
     */
    public void login() {
        String url = "http://api.example/api/v1/login";
        Log.v("login", "URL= " + url);

        StringRequest jsonRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("login", "RES: " + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    int success = obj.getInt("success");
                    // Every user key must be present; role must parse as an int and host_lat and
                    // host_lng as doubles. If any is missing or unparsable, JSONException skips to
                    // the failure toast.
                    if (success == 1) {
                        JSONObject user = obj.getJSONObject("user");
                        userReport report = new userReport(user.getString("name"), user.getString("birthdate"),
                                user.getString("phone_number"), user.getString("gender"), user.getString("country"),
                                user.getString("activity"), user.getInt("role"), user.getString("api_key"),
                                user.getString("host_lastname"), user.getString("host_location"),
                                user.getDouble("host_lat"), user.getDouble("host_lng"));
                        // Stores before opening, so the stored profile is in place before the next
                        // screen starts. The return keeps the failure toast below from showing
                        // after a successful log-in.
                        storeUser(report);
                        openPersonalPage(report);
                        return;
                    }
                } catch (JSONException e) {
                    Log.v("login", "EXC: " + e.getLocalizedMessage());
                }
                // Reached when success is not 1 or when any JSONException was thrown.
                Toast.makeText(getApplicationContext(), "Log in failed", Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("login", "Err: " + error.getLocalizedMessage());
                Toast.makeText(getApplicationContext(), "Log in failed", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("username", username.getText().toString());
                parameters.put("password", password.getText().toString());
                return parameters;
            }
        };
        Queue.add(jsonRequest);
    }

    /**
     * Role is stored as an int and the coordinates as strings, as pernonalActivity reads them.
     */
    public void storeUser(userReport report) {
        // The app-wide default preferences file, which holds one profile at a time: each log-in
        // overwrites the same keys.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();

        // Stored under "API", not "api_key"; the tests read it under that name.
        editor.putString("API", report.getApi_key());
        editor.putString("name", report.getName());
        editor.putString("birthdate", report.getBirthdate());
        editor.putString("phone_number", report.getPhone_number());
        editor.putString("gender", report.getGender());
        editor.putString("country", report.getCounty());
        editor.putString("activity", report.getActivity());

        editor.putString("host_lastname", report.getHost_lastname());
        editor.putString("host_location", report.getHost_location());

        // Double.toString turns 52.0907, for example, into "52.0907".
        editor.putString("host_lat", Double.toString(report.getHost_lat()));
        editor.putString("host_lng", Double.toString(report.getHost_lng()));

        editor.putInt("role", report.getRole());
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    /**
     * "loggedIn" is not "true" here, so pernonalActivity reads the profile from these extras.
     */
    public void openPersonalPage(userReport report) {
        Intent intent = new Intent(this, pernonalActivity.class);
        intent.putExtra("loggedIn", "false");
        intent.putExtra("name", report.getName());
        intent.putExtra("birthdate", report.getBirthdate());
        intent.putExtra("phone_number", report.getPhone_number());
        intent.putExtra("gender", report.getGender());
        intent.putExtra("country", report.getCounty());
        intent.putExtra("activity", report.getActivity());
        // Unlike in storeUser, role goes in as a string extra, while the coordinates go in as
        // double extras.
        intent.putExtra("role", Integer.toString(report.getRole()));
        intent.putExtra("api_key", report.getApi_key());
        intent.putExtra("host_lastname", report.getHost_lastname());
        intent.putExtra("host_location", report.getHost_location());
        intent.putExtra("host_lat", report.getHost_lat());
        intent.putExtra("host_lng", report.getHost_lng());
        startActivity(intent);
        // Removes the login screen from the back stack. The tests wait for isFinishing to know
        // that a log-in succeeded.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Queue = Volley.newRequestQueue(this);

        username = findViewById(R.id.txtUsername);
        password = findViewById(R.id.txtPassword);

        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this screen's dispatcher threads when the screen closes.
        Queue.stop();
    }
}

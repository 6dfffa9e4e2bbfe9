/*
 * Loads the admin's editable result rows from the API and lets each row be edited and saved back.
 * onCreate reads the api key, wraps the shared row list in the adapter and creates the request
 * queue, then calls downloadAPIData. The response fills the list from up to three JSON arrays and
 * notifies the adapter. Binding a row gives its Save button a listener that builds the row's id
 * and values and hands them to uploadResult, which adds the api key and posts them. The adapter
 * and the queue must exist before downloadAPIData runs, because its request uses the queue and its
 * response notifies the adapter.
 */
package croh.vlov3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import croh.vlov3.model.AdminChessReport;
import croh.vlov3.model.AdminPointsReport;
import croh.vlov3.model.AdminReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the results of the admin's own activity, whose api key arrives as the "api_key" extra.
 * Rows are AdminReport games, AdminChessReport or AdminPointsReport entries; each row's values can
 * be edited and saved back to the API.
 */
public class adminRecycleActivity extends AppCompatActivity {

    /**
     * The same list instance the adapter reads. Rows are appended in this order: all scores, then
     * all chess rows, then all points rows. Nothing clears it, so each downloadAPIData call adds
     * to what is already there.
     */
    private ArrayList<Object> AdminArrayList = new ArrayList<>();
    AdminAdapter Adaptor;
    /**
     * Set in onCreate from the intent extra. The getParams overrides read it when Volley builds
     * each request body, not when the request object is made.
     */
    String Api_Key;
    /**
     * One request queue for all of this screen's requests, started in onCreate and stopped in
     * onDestroy.
     */
    RequestQueue Queue;

    /**
     * Returns true for every item, so no item goes on to the default handling. Only the Up arrow
     * does anything, and it closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Posts the api key as a form field and turns the JSON reply into rows. The reply must hold an
     * int "success"; the "scores", "chess" and "points" arrays are each optional. For example, a
     * reply of success 1 with only a two-element "chess" array adds two AdminChessReport rows and
     * no others.
     */
    public void downloadAPIData() {
        String url = "http://api.example/api/v1/admin";
        Log.v("admin", "URL= " + url);

        StringRequest jsonRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("admin", "RES: " + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    int success = obj.getInt("success");
                    // Any value other than 1, including 0, gives the toast and adds no rows. A
                    // missing "success" key throws and goes to the catch instead, with no toast.
                    if (success == 1) {
                        if (obj.has("scores")) {
                            JSONArray scores = obj.getJSONArray("scores");
                            for (int x = 0; x < scores.length(); x++) {
                                JSONObject game = scores.getJSONObject(x);
                                // getString returns numbers as their text, so scores arrive as
                                // strings. A missing key throws JSONException, which ends parsing
                                // at that element; rows already appended stay in the list.
                                AdminArrayList.add(new AdminReport(game.getString("score_id"), game.getString("activity"),
                                        game.getString("start_time"), game.getString("end_time"),
                                        game.getString("home_team_country_name"), game.getString("away_team_country_name"),
                                        game.getString("home_team_score"), game.getString("away_team_score")));
                            }
                        }
                        if (obj.has("chess")) {
                            JSONArray chess = obj.getJSONArray("chess");
                            for (int x = 0; x < chess.length(); x++) {
                                JSONObject row = chess.getJSONObject(x);
                                AdminArrayList.add(new AdminChessReport(row.getString("id"), row.getString("country"),
                                        row.getString("points"), row.getString("won"), row.getString("activity")));
                            }
                        }
                        if (obj.has("points")) {
                            JSONArray points = obj.getJSONArray("points");
                            for (int x = 0; x < points.length(); x++) {
                                JSONObject row = points.getJSONObject(x);
                                AdminArrayList.add(new AdminPointsReport(row.getString("id"), row.getString("country"),
                                        row.getString("points"), row.getString("activity")));
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No results to enter for this account", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Only logged. Execution goes on to the notify below, so rows parsed before
                    // the failure are still shown.
                    Log.v("admin", "EXC: " + e.getLocalizedMessage());
                }
                // Runs after success, "no results" and parse failure alike. Volley delivers
                // responses on the main thread, so the adapter may be touched here.
                Adaptor.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure is only logged: the list stays empty and no toast appears.
                Log.v("admin", "Err: " + error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("api_key", Api_Key);
                return parameters;
            }
        };
        Queue.add(jsonRequest);
    }

    /**
     * Sends one row's id and entered values; the api key is added here.
     */
    public void uploadResult(final Map<String, String> values) {
        // Posts to the update endpoint. Only the toast reports the outcome; the rows in the list
        // keep the values they were loaded with.
        String url = "http://api.example/api/v1/admin_update";
        Log.v("admin", "URL= " + url);

        StringRequest jsonRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("admin", "RES: " + response);
                // Starts at 0 so that a reply that is not JSON, or that has no "success", counts
                // as not saved.
                int success = 0;
                try {
                    success = new JSONObject(response).getInt("success");
                } catch (JSONException e) {
                    Log.v("admin", "EXC: " + e.getLocalizedMessage());
                }
                if (success == 1) {
                    Toast.makeText(getApplicationContext(), "Result saved", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Result not saved", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("admin", "Err: " + error.getLocalizedMessage());
                Toast.makeText(getApplicationContext(), "Result not saved", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Copies the caller's map so that adding the key leaves it unchanged. If values
                // already held "api_key", this put overwrites it.
                Map<String, String> parameters = new HashMap<>(values);
                parameters.put("api_key", Api_Key);
                return parameters;
            }
        };
        Queue.add(jsonRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_recycle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // getExtras() is null when the intent carries no extras, so this screen must be started
        // with at least the "api_key" extra.
        Api_Key = intent.getExtras().getString("api_key");

        RecyclerView recyclerView = findViewById(R.id.content_admin);
        // Created before the request is sent, so the response listener has an adapter to notify.
        Adaptor = new AdminAdapter(AdminArrayList);
        recyclerView.setAdapter(Adaptor);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Must come before downloadAPIData, which adds its request to this queue.
        Queue = Volley.newRequestQueue(this);
        downloadAPIData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this queue's own dispatcher threads. Each queue starts its own threads, and the
        // tests count them.
        Queue.stop();
    }

    /**
     * Holds one card's views, looked up once when the card is made. A card is re-bound to other
     * rows as it is re-used, so updateUI sets every view it relies on each time.
     */
    public class adminViewHolder extends RecyclerView.ViewHolder {
        private TextView names;
        private TextView time;
        private EditText value1;
        private EditText value2;
        private Button save;

        public adminViewHolder(View itemView) {
            super(itemView);
            names = itemView.findViewById(R.id.lblAdminNames);
            time = itemView.findViewById(R.id.lblAdminTime);
            value1 = itemView.findViewById(R.id.txtAdminValue1);
            value2 = itemView.findViewById(R.id.txtAdminValue2);
            save = itemView.findViewById(R.id.btnAdminSave);
        }

        /**
         * A game edits both scores, a chess row its points and wins, a points row its points only.
         */
        public void updateUI(Object row) {
            // The row's id and the names its two values are sent under; a points row has no second.
            final String id;
            final String key1;
            final String key2;
            if (row instanceof AdminReport) {
                AdminReport report = (AdminReport) row;
                names.setText(report.getHome_team_country_name() + " - " + report.getAway_team_country_name());
                time.setText(report.getActivity() + ": " + report.getStart_time() + " - " + report.getEnd_time());
                value1.setHint("Home");
                value1.setText(report.getHome_team_score());
                value2.setHint("Away");
                value2.setText(report.getAway_team_score());
                id = report.getScore_id();
                key1 = "home_team_score";
                key2 = "away_team_score";
            } else if (row instanceof AdminChessReport) {
                AdminChessReport report = (AdminChessReport) row;
                names.setText(report.getCountry());
                time.setText(report.getActivity());
                value1.setHint("Points");
                value1.setText(report.getPoints());
                value2.setHint("Won");
                value2.setText(report.getWon());
                id = report.getId();
                key1 = "points";
                key2 = "won";
            } else {
                AdminPointsReport report = (AdminPointsReport) row;
                names.setText(report.getCountry());
                time.setText(report.getActivity());
                value1.setHint("Points");
                value1.setText(report.getPoints());
                id = report.getId();
                key1 = "points";
                key2 = null;
            }
            // Set both ways because cards are re-used. A card that showed a points row would
            // otherwise keep value2 hidden when it is re-bound to a game row. A hidden value2 may
            // still hold an old row's text, but it is never sent.
            value2.setVisibility(key2 == null ? View.GONE : View.VISIBLE);

            // Replaced on every bind, so a re-used card saves the row it now shows. The texts are
            // read when the button is clicked, not when the row is bound. For example, a game card
            // with 4 and 2 entered sends id = its score_id, home_team_score = "4", away_team_score
            // = "2", and uploadResult adds api_key.
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> values = new HashMap<>();
                    values.put("id", id);
                    values.put(key1, value1.getText().toString());
                    if (key2 != null) {
                        values.put(key2, value2.getText().toString());
                    }
                    uploadResult(values);
                }
            });
        }
    }

    public class AdminAdapter extends RecyclerView.Adapter<adminViewHolder> {
        private ArrayList<Object> AdminReports;

        public AdminAdapter(ArrayList<Object> adminReports) {
            // Keeps a reference, not a copy, so rows the activity appends are counted once the
            // adapter is notified.
            AdminReports = adminReports;
        }

        @Override
        public void onBindViewHolder(adminViewHolder holder, int position) {
            holder.updateUI(AdminReports.get(position));
        }

        @Override
        public int getItemCount() {
            return AdminReports.size();
        }

        @Override
        public adminViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the card itself.
            View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_admin, parent, false);
            return new adminViewHolder(card);
        }
    }
}

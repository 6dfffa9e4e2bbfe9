/*
 * Lists the available activities, fetched with a GET from the activities endpoint, as cards that
 * show a name and an icon. Tapping a card opens sportActivity with that activity's title in the
 * extra "sportNaam". onCreate attaches an adapter over the shared list before it starts the
 * download, because the response listener appends to that list and then notifies the adapter.
 * onDestroy stops the queue that the download created.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import croh.vlov3.model.sportsReport;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class sportAgendaActivity extends AppCompatActivity {

    /**
     * Appended to by the response listener. The adapter reads this same list, so it must not be
     * replaced by another list object.
     */
    private ArrayList<sportsReport> agendaReportArrayList = new ArrayList<sportsReport>();
    AgendaAdapter Adaptor;
    /**
     * The request queue of this screen, stopped in onDestroy.
     */
    RequestQueue Queue;





    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            this.finish();
        }

        return true;
    }

    /**
     * Builds a new queue on each call and keeps it in Queue so onDestroy can stop it. The request
     * has no body, and Volley parses the reply into a JSONObject before onResponse runs.
     */
    public void downloadAPIData() throws JSONException {
        // Instantiate the RequestQueue.
        Queue = Volley.newRequestQueue(this);

        String URL = "http://vlo.example/api/v1/activities";

        Log.v("api", "URL= " + URL);

        // Initialize a new JsonObjectRequest instance
        JsonObjectRequest jsonRequest = new JsonObjectRequest(
                Request.Method.GET,
                URL,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Do something with response
                        Log.v("api", "RES: " + response.toString());

                        // success is set locally rather than read from the response, so the list
                        // branch below always runs.
                        int success = 1;

                        try {

                            Log.v("api", "success= " + success);

                            if (success == 1) {

                                //Haal activiteitenlijst op
                                JSONArray schedule = response.getJSONArray("activities");

                                //Loop een for met het aantal objecten

                                int count = schedule.length();
                                // A missing "activity_title" throws and ends the loop. Titles from
                                // earlier entries remain in the list.
                                for (int x = 0; x < count; x++) {

                                    //Log X
                                    Log.v("api", Integer.toString(x));

                                    //x object ophalen
                                    JSONObject obj = schedule.getJSONObject(x);

                                    //Data per object ophalen
                                    String activity = obj.getString("activity_title");


                                    //Creëer object sportsReport met opgehaald data
                                    sportsReport report = new sportsReport(activity);

                                    //Toevoegen aan objectlijst
                                    agendaReportArrayList.add(report);

                                    Log.v("apitest", "printing from class: " + report.getActivity());

                                }


                            } else {
                                Log.v("API", "error - success= " + success);
                            }
                        } catch (JSONException e) {
                            Log.v("API", "EXC: " + e.getLocalizedMessage());
                        }

                        // This runs whether or not parsing succeeded, so any titles added before a
                        // failure are still shown.
                        Adaptor.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Do something when error occurred
                        Log.v("api", "Err: " + error.getLocalizedMessage());
                    }
                }
        );

        // Add JsonObjectRequest to the RequestQueue
        Queue.add(jsonRequest);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_agenda);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = findViewById(R.id.content_weather_reports);

        // The adapter has to exist before downloadAPIData is called, because the response listener
        // notifies it.
        Adaptor = new AgendaAdapter(agendaReportArrayList);

        recyclerView.setAdapter(Adaptor);    //Initialize RecyclerView

        //RecyclerView benodigt een layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

        try {
            downloadAPIData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Queue.stop();
    }

    public class agendaReportViewHolder extends RecyclerView.ViewHolder {

        private ImageView sportIcon;
        private TextView sportName;

        public agendaReportViewHolder(View itemView) {
            super(itemView);
            sportIcon = itemView.findViewById(R.id.imgSportIcon);
            sportName = itemView.findViewById(R.id.lblSport);
        }

        /**
         * Sets a new click listener on every bind. This replaces the listener left by a previous
         * report on a recycled card, so a tap always opens the activity now shown.
         */
        public void updateUI(final sportsReport report){
            sportName.setText(report.getActivity());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The lowercased message is only logged. The extra passes the title in its
                    // original casing, which sportActivity uses for its title bar before it
                    // lowercases the value for the request.
                    String message = "Je klikte op: ";
                    message += report.getActivity();
                    message = message.toLowerCase();
                    Log.v("click", message);
                    Intent i = new Intent(sportAgendaActivity.this, sportActivity.class);
                    i.putExtra("sportNaam", report.getActivity());
                    sportAgendaActivity.this.startActivity(i);


                }
            });

            // Icon matching is exact and case-sensitive. A title such as "football" or any
            // unlisted activity falls to the default case and shows the basketball icon.
            switch (report.getActivity()){
                case "Basketball":
                    sportIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_basketball));
                    break;

                case "Chess":
                    sportIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_chess));
                    break;

                case "Football":
                    sportIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_soccer));
                    break;

                case "Handball":
                    sportIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_handball));
                    break;

                case "Swimming":
                    sportIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_swimming));
                    break;

                case "Table tennis":
                    sportIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_table_tennis));
                    break;

                case "Culture and Science":
                    sportIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_culture_and_sience));
                    break;

                case "Volleyball":
                    sportIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_volleyball));
                    break;

                case "Athletics":
                    sportIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_athletics));
                    break;

                default:
                    sportIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_basketball));
                    break;


            }



        }



    }

    /**
     * Holds the list reference from onCreate and builds a card_agenda view for each row.
     */
    public class AgendaAdapter extends RecyclerView.Adapter<agendaReportViewHolder> {

        private ArrayList<sportsReport> AgendaReports;

        public AgendaAdapter(ArrayList<sportsReport> agendaReports) {
            AgendaReports = agendaReports;
        }

        @Override
        public void onBindViewHolder(agendaReportViewHolder holder, int position) {
            sportsReport report = AgendaReports.get(position);
            holder.updateUI(report);
        }

        @Override
        public int getItemCount() {
            return AgendaReports.size();
        }

        @Override
        public agendaReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_agenda, parent, false);
            return new agendaReportViewHolder(card);
        }

    }

}

/*
 * Shows the match schedule for one sport, which arrives in the launching intent under "sportNaam",
 * as two lists of AgendaReport: one for boys and one for girls. onCreate builds the RecyclerView
 * over the boys list and wires two toggle buttons. Each button sets Gender and rebuilds the
 * adapter over the matching list. onCreate then POSTs the lowercased sport name to the schedule
 * endpoint. The response listener turns each schedule entry into a report, files it by whether its
 * activity mentions "boys" or "girls", shows or hides the gender buttons, and notifies the adapter
 * currently attached. The adapter keeps a reference to the list it was given, so reports added
 * after binding appear once it is notified.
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
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import croh.vlov3.model.AgendaReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class sportActivity extends AppCompatActivity {

    /**
     * Filled by the response listener. It also receives every report whose activity names neither
     * gender, so a sport without gender splits is shown here.
     */
    private ArrayList<AgendaReport> BoysagendaReportArrayList = new ArrayList<AgendaReport>();
    /**
     * Filled only with reports whose lowercased activity contains "girls". A report mentioning
     * both genders lands in both lists.
     */
    private ArrayList<AgendaReport> GirlsagendaReportArrayList = new ArrayList<AgendaReport>();

    AgendaAdapter Adaptor;
    String sportNaam;
    /**
     * The request queue of this screen, stopped in onDestroy.
     */
    RequestQueue Queue;

    /**
     * Read by readyRecyclerView to choose which list to display. It starts as "boys" to match the
     * male button being highlighted first in onCreate.
     */
    String Gender = "boys";

    Button btnMale;
    Button btnFemale;


    /**
     * Acts on the container that holds both gender buttons, so the two buttons are always hidden
     * or shown together.
     */
    public void hideButtonsGender() {
        findViewById(R.id.genderButtons).setVisibility(View.GONE);
    }

    public void showButtonsGender() {
        findViewById(R.id.genderButtons).setVisibility(View.VISIBLE);
    }

    /**
     * Passes the current Gender along and swallows the declared JSONException, so onCreate can
     * start the download without its own try block.
     */
    public void callAPI() {
        try {
            downloadAPIData(Gender);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The four color helpers mark the selected button with white text on colorPrimary, and the
     * other button with grey text on white. Each click calls one "ToRed" and one "ToWhite" helper,
     * so exactly one button looks selected.
     */
    public void btnMaleToRed(){
        btnMale.setTextColor(getResources().getColor(R.color.colorWhite));
        btnMale.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }
    public void btnFemaleToRed(){
        btnFemale.setTextColor(getResources().getColor(R.color.colorWhite));
        btnFemale.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }
    public void btnMaleToWhite(){
        btnMale.setTextColor(getResources().getColor(R.color.colorGrey));
        btnMale.setBackgroundColor(getResources().getColor(R.color.colorWhite));
    }
    public void btnFemaleToWhite(){
        btnFemale.setTextColor(getResources().getColor(R.color.colorGrey));
        btnFemale.setBackgroundColor(getResources().getColor(R.color.colorWhite));
    }


    /**
     * Finishes the screen on the action-bar up arrow. It returns true for every item, so no menu
     * selection falls through to the superclass.
     */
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
     * Creates a fresh queue on each call and stores it in Queue so onDestroy can stop it. The
     * request is sent as a POST whose form body comes from getParams below.
     */
    public void downloadAPIData(final String Gender) throws JSONException {
        // Instantiate the RequestQueue.
        Queue = Volley.newRequestQueue(this);

        String URL = "http://vlo.example/api/v1/schedule";

        Log.v("api", "URL= " + URL);

        // Initialize a new StringRequest instance
        StringRequest jsonRequest = new StringRequest(
                Request.Method.POST,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Do something with response
                        Log.v("api", "RES: " + response);

                        try {
                            JSONObject scheduleObj = new JSONObject(response);

                            // getInt throws if "success" is missing or not numeric. The catch
                            // below then logs the error, and the lists stay unchanged.
                            int success = scheduleObj.getInt("success");

                            Log.v("api", "success= " + success);

                            if (success == 1) {

                                //Haal schedule lijst op
                                JSONArray schedule = scheduleObj.getJSONArray("schedule");

                                //Loop een for met het aantal objecten

                                int count = schedule.length();
                                // The whole loop sits inside one try block. An entry with a
                                // missing or badly typed field ends the loop there, and reports
                                // already added from earlier entries are kept.
                                for (int x = 0; x < count; x++) {

                                    //Log X
                                    Log.v("api", Integer.toString(x));

                                    //x object ophalen
                                    JSONObject obj = schedule.getJSONObject(x);

                                    //Data per object ophalen
                                    String activity = obj.getString("activity");
                                    String time_start = obj.getString("time_start");
                                    String time_end = obj.getString("time_end");
                                    String home_team_country_name = obj.getString("home_team_country_name");
                                    String home_team_score = obj.getString("home_team_score");
                                    String away_team_country_name = obj.getString("away_team_country_name");
                                    String away_team_score = obj.getString("away_team_score");
                                    String location_title = obj.getString("location_title");
                                    double location_lat = obj.getDouble("location_lat");
                                    double location_lng = obj.getDouble("location_lng");

                                    //Creëer object AgendaReport met opgehaald data
                                    int score_id = 0;
                                    AgendaReport report = new AgendaReport(
                                            score_id, activity, time_start,
                                            time_end, home_team_country_name, home_team_score,
                                            away_team_country_name, away_team_score,
                                            location_title, location_lat, location_lng
                                    );

                                    //Toevoegen aan objectlijst
                                    if(activity.toLowerCase().contains("boys")){
                                        BoysagendaReportArrayList.add(report);
                                        showButtonsGender();
                                    }
                                    if(activity.toLowerCase().contains("girls")){
                                        GirlsagendaReportArrayList.add(report);
                                        showButtonsGender();
                                    }
                                    // A report naming neither gender hides the buttons only while
                                    // the girls list is empty. For example, [Boys, Mixed] ends with
                                    // the buttons hidden, and [Girls, Mixed] ends with them shown.
                                    if(!activity.toLowerCase().contains("boys") && !activity.toLowerCase().contains("girls")){
                                        if (GirlsagendaReportArrayList.isEmpty()) {
                                            hideButtonsGender();
                                        }
                                        BoysagendaReportArrayList.add(report);
                                    }



                                    Log.v("apitest", "printing from class: " + report.getActivity());

                                }


                            } else {
                                Log.v("API", "error - success= " + success);
                            }
                        } catch (JSONException e) {
                            Log.v("API", "EXC: " + e.getLocalizedMessage());
                        }

                        // This sits outside the try block, so the adapter attached at this moment
                        // is refreshed even after a parse failure. The other list has no adapter
                        // yet and gets one only when its button rebuilds the view.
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
        ) {
            // Supplies the form body of the POST. sportNaam has already been lowercased in
            // onCreate, because callAPI runs last there.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters  = new HashMap<String, String>();
                parameters .put("sport", sportNaam);
                return parameters ;
            }
        };

        // Add StringRequest to the RequestQueue
        Queue.add(jsonRequest);

    }

    /**
     * Builds a new adapter over the list chosen by Gender and attaches it together with a new
     * vertical layout manager. onCreate and both button handlers call this method. A newly
     * attached adapter reads the list's current contents, so switching genders needs no extra
     * notify.
     */
    public void readyRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.content_sport);

        recyclerView.removeAllViews();

        // Only the values "boys" and "girls" are ever assigned. Any other value would leave
        // Adaptor as it was before.
        if(Gender == "boys") {
            Adaptor = new AgendaAdapter(BoysagendaReportArrayList);
        }
        if(Gender == "girls") {
            Adaptor = new AgendaAdapter(GirlsagendaReportArrayList);
        }

        recyclerView.setAdapter(Adaptor);    //Initialize RecyclerView

        //RecyclerView benodigt een layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This must run before callAPI, because the response listener calls notifyDataSetChanged
        // on Adaptor.
        readyRecyclerView();

        //Ontvang gegevens uit vorige activity
        Intent intent = getIntent();
        // The intent must carry extras with "sportNaam". The activity list screen supplies the
        // activity title there.
        sportNaam = intent.getExtras().getString("sportNaam");

        //Set title
        getSupportActionBar().setTitle("Schedule " + sportNaam);

        //Maak de variabele lowercase
        sportNaam = sportNaam.toLowerCase();

        //Get male en female buttons
        btnMale = findViewById(R.id.btnMale);
        btnFemale = findViewById(R.id.btnFemale);

        // The initial highlight matches the default Gender of "boys".
        btnMaleToRed();
        btnFemaleToWhite();

        btnMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gender = "boys";
                btnMaleToRed();
                btnFemaleToWhite();
                readyRecyclerView();

            }
        });


        btnFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gender = "girls";
                // Here the list is swapped before the colors change. The male handler does it the
                // other way round, and both end in the same state.
                readyRecyclerView();

                btnFemaleToRed();
                btnMaleToWhite();
            }
        });




        //Zorg dat data opgehaald wordt van de API
        callAPI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue that the last downloadAPIData call created.
        Queue.stop();
    }



    /**
     * Caches the views of one card_sports layout so that rebinding does not repeat the
     * findViewById lookups.
     */
    public class agendaReportViewHolder extends RecyclerView.ViewHolder {

        private TextView homeTeam;
        private TextView awayTeam;
        private TextView time;
        private TextView split;

        public agendaReportViewHolder(View itemView) {
            super(itemView);
            homeTeam = itemView.findViewById(R.id.tbxHomeCountry);
            awayTeam = itemView.findViewById(R.id.tbxAwayCountry);
            time = itemView.findViewById(R.id.tbxSportTime);

            split = itemView.findViewById(R.id.lblsportSplitter);
        }

        /**
         * Matching is exact and case-sensitive. "Swimming" hides the splitter and the away team,
         * while "Swimming Boys" shows both. The else branch restores visibility, because a
         * recycled card may have been hidden by an earlier bind.
         */
        public void updateUI(AgendaReport report) {

            if (report.getActivity().equals("Swimming") || report.getActivity().equals("Culture and Science") || report.getActivity().equals("Athletics")){
                split.setVisibility(View.GONE);
                awayTeam.setVisibility(View.GONE);
            } else {
                split.setVisibility(View.VISIBLE);
                awayTeam.setVisibility(View.VISIBLE);
            }
            homeTeam.setText(report.getHome_team_country_name());
            awayTeam.setText(report.getAway_team_country_name());
            time.setText(report.getTimeFormatted());

            // The return value is discarded here. The formatted activity is only used in the log
            // line below.
            report.getActivityFormatted();
            Log.v("hoi", "activity = " + report.getActivity() + " new activity = " + report.getActivityFormatted());

        }


    }

    /**
     * Stores the list it is given rather than a copy. Items added to that list later appear on the
     * next notifyDataSetChanged.
     */
    public class AgendaAdapter extends RecyclerView.Adapter<agendaReportViewHolder> {

        private ArrayList<AgendaReport> AgendaReports;

        public AgendaAdapter(ArrayList<AgendaReport> agendaReports) {
            AgendaReports = agendaReports;
        }

        @Override
        public void onBindViewHolder(agendaReportViewHolder holder, int position) {
            AgendaReport report = AgendaReports.get(position);
            holder.updateUI(report);
        }


        @Override
        public int getItemCount() {
            return AgendaReports.size();
        }

        @Override
        public agendaReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_sports, parent, false);
            return new agendaReportViewHolder(card);
        }

    }
}

/*
 * Shows game results for one sport in a list that switches between a boys' set and a girls' set,
 * loaded from a standings web service. onCreate turns the sport name from the launching intent
 * into one or two activity ids, builds the list and its adapter, creates the Volley queue and then
 * has callAPI POST one request per id. A successful response either opens scoreboardActivity at
 * once, reveals the gender buttons, or parses games into the two shared lists that the adapter
 * reads in place, and then the list is refreshed. The gender buttons only change which list the
 * adapter wraps and which id the scoreboard button sends.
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

import croh.vlov3.model.standingsReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class standingsActivity extends AppCompatActivity {


    /**
     * Holds games whose activity label contains "boys" in any case, plus games that name neither
     * gender. Responses add to it in place and nothing clears it, so callAPI requests this list
     * only while it is empty.
     */
    private ArrayList<standingsReport> BoysagendaReportArrayList = new ArrayList<>();
    /**
     * Holds games whose label contains "girls"; a label containing both words lands in this list
     * and in the boys list.
     */
    private ArrayList<standingsReport> GirlsagendaReportArrayList = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Wraps whichever list matches Gender; readyRecyclerView recreates it and every response
     * refreshes it.
     */
    AgendaAdapter Adaptor;

    /**
     * Only ever set to the literals "boys" or "girls". It starts as boys to match the button
     * colours set in onCreate.
     */
    String Gender = "boys";
    /**
     * Id sent for the boys' standings, and for sports with a single list. getActivityId sets it,
     * and it is 0 for an unknown sport name.
     */
    int activity_id;
    /**
     * Id for the girls' standings. It is 0 for sports without a separate one and equals
     * activity_id when both share a list.
     */
    int activity_girls_id;

    /**
     * Sport name from the launching intent; it picks the ids, becomes the bar title and is passed
     * on to scoreboardActivity.
     */
    String sportNaam;

    Button btnMale;
    Button btnFemale;
    Button btnScoreboard;
    /**
     * One request queue for both of this screen's requests, started in onCreate and stopped in
     * onDestroy.
     */
    RequestQueue Queue;


    /**
     * Hides the whole gender row, so both buttons disappear together.
     */
    public void hideButtonsGender() {
        findViewById(R.id.genderButtons).setVisibility(View.GONE);
    }
    public void showButtonsGender() {
        findViewById(R.id.genderButtons).setVisibility(View.VISIBLE);
    }

    /**
     * Starts at most two requests, and both can run at once. Each game lands in the list its label
     * names, not in the list for the id that was requested.
     */
    public void callAPI(){
        if (BoysagendaReportArrayList.isEmpty()){
            try {
                downloadAPIData(activity_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Culture uses 13 for both, so its one request serves both lists.
        if (GirlsagendaReportArrayList.isEmpty() && activity_girls_id != activity_id){
            try {
                // Table tennis and chess leave activity_girls_id at 0, so this request is sent
                // with activity id 0.
                downloadAPIData(activity_girls_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Selected look: white text on colorPrimary. The click handlers pair it with the opposite call
     * on the other button, so only one button looks selected.
     */
    public void btnMaleToRed(){
        btnMale.setTextColor(getResources().getColor(R.color.colorWhite));
        btnMale.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }

    public void btnFemaleToRed(){
        btnFemale.setTextColor(getResources().getColor(R.color.colorWhite));
        btnFemale.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Unselected look: grey text on a white background.
     */
    public void btnMaleToWhite(){
        btnMale.setTextColor(getResources().getColor(R.color.colorGrey));
        btnMale.setBackgroundColor(getResources().getColor(R.color.colorWhite));
    }

    public void btnFemaleToWhite(){
        btnFemale.setTextColor(getResources().getColor(R.color.colorGrey));
        btnFemale.setBackgroundColor(getResources().getColor(R.color.colorWhite));
    }

    /**
     * The up arrow closes this screen; every other item is reported as handled too, because true
     * is returned regardless.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home)
            finish();

        return true;
    }

    /**
     * POSTs one activity id to the standings service, and Volley delivers the answer on the main
     * thread. callAPI calls it once per id it needs.
     */
    public void downloadAPIData(final int activity) throws JSONException {
        String url ="http://standings.example/api/v1/standings";
        Log.v("api", "URL= " +url);

        StringRequest jsonRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // strip a UTF-8 byte order mark read as three Latin-1 characters
                        if(response.startsWith("\u00ef\u00bb\u00bf"))
                        {
                            response = response.substring(3);
                        }

                        Log.v("groeien", "RES: "+ response);

                        try {
                            JSONObject scheduleObj = new JSONObject(response);
                            // getInt throws if success is missing; the catch below logs it and the
                            // list is still refreshed.
                            int success = scheduleObj.getInt("success");
                            Log.v("groeien", "success= "+ success);
                            if (success == 1) {
                                JSONArray array = scheduleObj.getJSONArray("standings");

                                // Only the first standings entry is read; an empty array throws
                                // here and skips all parsing.
                                JSONObject arrayObj = array.getJSONObject(0);


                                // These are the getActivityId ids for athletics and swimming (both
                                // genders), culture and science, table tennis and chess; no games
                                // are read from their response.
                                if(activity==12 || activity==10 || activity==13 || activity==21 || activity==20 || activity==9 || activity==11){

                                    //sports that do not list their games here

                                    if(activity==13 || activity==9 || activity==11){
                                        //culture and science, table tennis and chess

                                        //hide the divide

                                        hideButtonsGender();
                                        // Only the label changes here; the scoreboard is opened
                                        // straight away below.
                                        Button scoreboardBtn = findViewById(R.id.btnScoreboard);
                                        scoreboardBtn.setText("watch scoreboard");


                                        // Same choice as the scoreboard button. Gender is whatever
                                        // was chosen when the answer arrives, boys by default.
                                        int sport;
                                        if (Gender.equals("boys")){
                                            sport = activity_id;
                                            Log.v("results", "sport = " + sport);
                                        }else if (Gender.equals("girls")){
                                            sport = activity_girls_id;
                                        }else{
                                            sport = activity_id;
                                        }

                                        // Opens the scoreboard as soon as the answer arrives,
                                        // without waiting for a tap. Culture and science sends one
                                        // request, so it gets one launch.
                                        Intent i = new Intent(standingsActivity.this, scoreboardActivity.class);
                                        i.putExtra("sportId", Integer.toString(sport));
                                        i.putExtra("sportNaam", sportNaam);
                                        i.putExtra("gender", Gender);
                                        startActivity(i);

                                    }else{
                                        // Athletics and swimming only show the buttons and add no
                                        // games, so their lists stay empty.
                                        showButtonsGender();
                                    }

                                }else{

                                    //display with boys and girls divide

                                    JSONArray schedule = arrayObj.getJSONArray("games");

                                    int count = schedule.length();
                                    for (int x = 0; x < count; x++) {
                                        Log.v("groeien", Integer.toString(x));

                                        JSONObject obj = schedule.getJSONObject(x);
                                        // A missing key or a non-numeric coordinate throws and
                                        // ends the loop, but games already added stay in the
                                        // lists.
                                        int score_id = obj.getInt("score_id");
                                        // Inside this loop activity is the game's label string,
                                        // which hides the int parameter of the same name; the id
                                        // checks above use the int.
                                        String activity = obj.getString("activity");
                                        String scheduled_time = obj.getString("scheduled_time");
                                        String home_team_country_name = obj.getString("home_team_country_name");
                                        String home_team_score = obj.getString("home_team_score");
                                        String away_team_country_name = obj.getString("away_team_country_name");
                                        String away_team_score = obj.getString("away_team_score");
                                        String location_title = obj.getString("location_title");
                                        double location_lat = obj.getDouble("location_lat");
                                        double location_lng = obj.getDouble("location_lng");

                                        Log.v("groeien", x +" home score = " + home_team_score );
                                        Log.v("groeien", x +" home country name = " + home_team_country_name );

                                        standingsReport report = new standingsReport(score_id, activity, scheduled_time,
                                                home_team_country_name,
                                                home_team_score,
                                                away_team_country_name,
                                                away_team_score,
                                                location_title,
                                                location_lat,
                                                location_lng);

                                        // Matching ignores case, so "Boys" and "BOYS" both count.
                                        if (activity.toLowerCase().contains("boys")){
                                            BoysagendaReportArrayList.add(report);
                                        }

                                        if (activity.toLowerCase().contains("girls")){
                                            GirlsagendaReportArrayList.add(report);
                                        }

                                        // Shown for every game; the branch below may hide the
                                        // buttons again for a label that names neither gender.
                                        showButtonsGender();

                                        // A game naming neither gender goes into the boys list and
                                        // hides the gender buttons while the girls list is empty, so
                                        // girls' games stay within reach.
                                        if(activity.toLowerCase().contains("boys") || activity.toLowerCase().contains("girls")){
                                            // do nothing
                                        } else {
                                            // button scoreboard
                                            if (GirlsagendaReportArrayList.isEmpty()) {
                                                hideButtonsGender();
                                            }
                                            BoysagendaReportArrayList.add(report);
                                            Button scoreboardBtn = findViewById(R.id.btnScoreboard);
                                            scoreboardBtn.setText("watch scoreboard");
                                        }


                                        Log.v("groeien", "printing from class: "+report.getActivity());
                                    }
                                }


                            } else {
                                Log.v("API", "error - success= "+success);
                            }
                        } catch (JSONException e){
                            Log.v("API", "EXC: " + e.getLocalizedMessage());
                        }
                        // Runs after every response, success or not, including the scoreboard
                        // branch. The adapter reads the shared list directly, so new games appear
                        // without a new adapter.
                        Adaptor.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures are only logged; the list stays as it was and nothing
                // retries.
                Log.v("api", "Err: " + error.getLocalizedMessage());
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters  = new HashMap<String, String>();
                parameters.put("activity_id", Integer.toString(activity));

                return parameters;
            }
        };
        Queue.add(jsonRequest);
    }

    /**
     * Keeps the text views of one card_standings row, so binding does not look them up again.
     */
    public class agendaReportViewHolder extends RecyclerView.ViewHolder {
        private TextView homeTeam, awayTeam, homeScore, awayScore, time, notplayedyet;

        public agendaReportViewHolder(View itemView) {
            super(itemView);
            homeTeam = itemView.findViewById(R.id.tbxHomeCountry);
            awayTeam = itemView.findViewById(R.id.tbxAwayCountry);
            homeScore = itemView.findViewById(R.id.tbxHomeScore);
            awayScore = itemView.findViewById(R.id.tbxAwayScore);
            time = itemView.findViewById(R.id.tbxSportTime);
            notplayedyet = itemView.findViewById(R.id.tbxScoreSplit);


        }

        /**
         * A game counts as not played only when both scores are empty strings. The score fields
         * are then hidden and the separator reads N/A; otherwise the separator is a dash.
         */
        public void updateUI(standingsReport report) {

            if (report.getHome_team_score().equals("") && report.getAway_team_score().equals("")){
                homeScore.setVisibility(View.GONE);
                awayScore.setVisibility(View.GONE);
                notplayedyet.setText("N/A");

            }else{
                homeScore.setVisibility(View.VISIBLE);
                awayScore.setVisibility(View.VISIBLE);
                notplayedyet.setText("-");
            }

            homeTeam.setText(report.getHome_team_country_name());
            awayTeam.setText(report.getAway_team_country_name());
            time.setText(report.getScheduled_time());
            homeScore.setText(report.getHome_team_score());
            awayScore.setText(report.getAway_team_score());


            // Each bind sets the activity title to that game's label, so the title follows
            // whichever row was bound last.
            setTitle(report.getActivity());

            report.getActivity();

            Log.v("hoi", "activity = " + report.getActivity() + " new activity = "+ report.getActivity());

        }


    }

    /**
     * Keeps the list it is given by reference, so games added later show up after
     * notifyDataSetChanged.
     */
    public class AgendaAdapter extends RecyclerView.Adapter<agendaReportViewHolder> {
        private ArrayList<standingsReport> AgendaReports;

        public AgendaAdapter(ArrayList<standingsReport> agendaReports) {
            AgendaReports = agendaReports;
        }

        @Override
        public void onBindViewHolder(agendaReportViewHolder holder, int position) {
            // RecyclerView only asks for positions below getItemCount, so the index stays within
            // the list.
            standingsReport report = AgendaReports.get(position);
            holder.updateUI(report);
        }


        @Override
        public int getItemCount() {
            return AgendaReports.size();
        }

        @Override
        public agendaReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the card itself; the parent is
            // still passed so the card's layout params apply.
            View card = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_standings, parent, false);

            return new agendaReportViewHolder(card);
        }
    }

    /**
     * Swaps the shown list to match Gender, dropping old child views first; each call also sets a
     * new layout manager.
     */
    public void readyRecyclerView(){
        recyclerView.removeAllViews();

        // Compares by reference, which matches because Gender only ever holds these same literals.
        // Any other value would keep the previous adapter.
        if(Gender == "boys"){
            Adaptor = new AgendaAdapter(BoysagendaReportArrayList);

        }

        if(Gender == "girls"){
            Adaptor = new AgendaAdapter(GirlsagendaReportArrayList);

        }

        recyclerView.setAdapter(Adaptor);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standings);
        Log.v("api", "standings");

        recyclerView = findViewById(R.id.content_standings);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // get sport naam and set title

        Intent intent = getIntent();
        // The launching intent must carry sportNaam, since it fixes both ids and the bar title.
        sportNaam = intent.getExtras().getString("sportNaam");
        getActivityId(sportNaam);
        getSupportActionBar().setTitle(sportNaam);

        // assign buttons
        btnMale = findViewById(R.id.btnMale);
        btnFemale = findViewById(R.id.btnFemale);

        // Boys starts selected, matching Gender's initial value.
        btnMaleToRed();
        btnFemaleToWhite();

        btnScoreboard = findViewById(R.id.btnScoreboard);

        btnMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gender = "boys";
                btnMaleToRed();
                btnFemaleToWhite();
                readyRecyclerView();

                btnScoreboard.setText(R.string.standings_scoreboard_boys);
            }
        });

        btnFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gender = "girls";
                readyRecyclerView();
                btnFemaleToRed();
                btnMaleToWhite();

                btnScoreboard.setText(R.string.standings_scoreboard_girls);
            }
        });

        // Order matters: the adapter must exist before any response calls notifyDataSetChanged,
        // and Queue must exist before callAPI adds requests.
        readyRecyclerView();
        Queue = Volley.newRequestQueue(this);
        callAPI();


        btnScoreboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The else branch is not reached while Gender holds only boys or girls; it falls
                // back to the boys id.
                int sport;
                if (Gender.equals("boys")){
                    sport = activity_id;
                    Log.v("results", "sport = " + sport);
                }else if (Gender.equals("girls")){
                    sport = activity_girls_id;
                }else{
                    sport = activity_id;
                }

                Intent i = new Intent(standingsActivity.this, scoreboardActivity.class);
                // scoreboardActivity receives the id as a string, along with the sport name and
                // the chosen gender.
                i.putExtra("sportId", Integer.toString(sport));
                i.putExtra("sportNaam", sportNaam);
                i.putExtra("gender", Gender);
                startActivity(i);
            }
        });

        // Buttons start hidden. Responses come on the main thread only after onCreate returns, so
        // a response can show the buttons only after this line.
        hideButtonsGender();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers, so no further queued requests are processed once the
        // screen is gone.
        Queue.stop();
    }

    /**
     * Maps the sport name to its ids by exact, case-sensitive match. "Football" gives 1 and 2, so
     * callAPI sends two requests. An unknown name leaves both ids at 0, so only one request with
     * id 0 is sent. A null name makes the switch throw NullPointerException.
     */
    public void getActivityId(String sport){
        // football, basketball, volleyball, handball, athletics, table tennis, swimming, chess and culture & science
        activity_id = 0;
        activity_girls_id = 0;

        switch (sport){
            case "Football":
                Log.v("results", "sport = " + sport);
                activity_id = 1;
                activity_girls_id = 2;
                break;
            case "Handball":
                Log.v("results", "sport = " + sport);
                activity_id = 3;
                activity_girls_id = 4;
                break;
            case "Volleyball":
                Log.v("results", "sport = " + sport);
                activity_id = 5;
                activity_girls_id = 6;
                break;
            case "Basketball":
                Log.v("results", "sport = " + sport);
                activity_id = 7;
                activity_girls_id = 8;
                break;
            case "Table tennis":
                Log.v("results", "sport = " + sport);
                activity_id = 9;
                // 0 marks a sport with no separate girls id.
                activity_girls_id = 0;
                break;
            case "Chess":
                Log.v("results", "sport = " + sport);
                activity_id = 11;
                activity_girls_id = 0;
                break;
            case "Athletics":
                Log.v("results", "sport = " + sport);
                activity_id = 12;
                activity_girls_id = 21;
                break;
            case "Swimming":
                Log.v("results", "sport = " + sport);
                activity_id = 10;
                activity_girls_id = 20;
                break;
            case "Culture and Science":
                Log.v("results", "sport = " + sport);
                activity_id = 13;
                activity_girls_id = 13;
                break;
            default:
                break;
        }
    }
}

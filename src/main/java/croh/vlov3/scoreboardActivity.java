/*
 * Shows a standings table of up to five countries for the sport named in the launching intent's
 * extras. onCreate binds every TextView field, reads sportId and chooses between two POST requests
 * to the same standings endpoint. Ids 9, 10, 11, 12, 13, 20 and 21 go to downloadPointsAPIData: it
 * reads a flat list placed by each entry's position field and shows a reduced table, where id 11
 * keeps the Won column. Any other id goes to downloadAPIData: it reads a nested scoreboard into
 * the full table, placing rows by reversed array index. Both requests write straight into the
 * shared TextView fields from their Volley listeners, and the queue field holds the queue that
 * onDestroy stops.
 */
package croh.vlov3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class scoreboardActivity extends AppCompatActivity {
     /**
      * Each column field is numbered 1 to 5 by table row, with 1 the top row; the code writes
      * country names, games played, wins, draws, losses and points into them in this order of
      * declaration.
      */
     TextView countryName1, countryName2, countryName3, countryName4, countryName5;
     TextView countryPlayed1, countryPlayed2, countryPlayed3, countryPlayed4, countryPlayed5;
     TextView countryW1, countryW2, countryW3, countryW4, countryW5;
     TextView countryD1, countryD2, countryD3, countryD4, countryD5;
     TextView countryL1, countryL2, countryL3, countryL4, countryL5;
     TextView countryP1, countryP2, countryP3, countryP4, countryP5;
     /**
      * Column header labels: the hide methods change their visibility and text, and onCreate gives
      * each one a click Toast.
      */
     TextView lblPlayed, lblWon, lblDraw, lblLost, lblPoint;
    /**
     * The request queue of this screen, stopped in onDestroy.
     */
    RequestQueue queue;



    /**
     * Reduces the table to the country name and points columns by setting the played, won, draw
     * and lost headers and all five rows of those columns to GONE, which also frees their layout
     * space. It must run after initializeTextViews, since every field it touches is bound there.
     */
    public void hideTableComponents() {
        lblLost.setVisibility(View.GONE);
        lblDraw.setVisibility(View.GONE);
        lblWon.setVisibility(View.GONE);
        lblPlayed.setVisibility(View.GONE);
        // Both hide methods set the same header text and padding on the points label, so the two
        // reduced layouts share one points header.
        lblPoint.setText("Points");
        lblPoint.setPadding(5, 5, 5, 5);

        countryPlayed1.setVisibility(View.GONE);
        countryPlayed2.setVisibility(View.GONE);
        countryPlayed3.setVisibility(View.GONE);
        countryPlayed4.setVisibility(View.GONE);
        countryPlayed5.setVisibility(View.GONE);

        countryW1.setVisibility(View.GONE);
        countryW2.setVisibility(View.GONE);
        countryW3.setVisibility(View.GONE);
        countryW4.setVisibility(View.GONE);
        countryW5.setVisibility(View.GONE);

        countryD1.setVisibility(View.GONE);
        countryD2.setVisibility(View.GONE);
        countryD3.setVisibility(View.GONE);
        countryD4.setVisibility(View.GONE);
        countryD5.setVisibility(View.GONE);

        countryL1.setVisibility(View.GONE);
        countryL2.setVisibility(View.GONE);
        countryL3.setVisibility(View.GONE);
        countryL4.setVisibility(View.GONE);
        countryL5.setVisibility(View.GONE);
    }

    /**
     * Like hideTableComponents, but keeps the won header and all five countryW fields visible, so
     * the chess table shows name, won and points.
     */
    public void hideTableChessComponents() {
        lblLost.setVisibility(View.GONE);
        lblDraw.setVisibility(View.GONE);
        lblPlayed.setVisibility(View.GONE);
        lblPoint.setText("Points");
        // Only this method renames the won header; the full table keeps the layout's own text.
        lblWon.setText("Won");
        lblPoint.setPadding(5, 5, 5, 5);

        countryPlayed1.setVisibility(View.GONE);
        countryPlayed2.setVisibility(View.GONE);
        countryPlayed3.setVisibility(View.GONE);
        countryPlayed4.setVisibility(View.GONE);
        countryPlayed5.setVisibility(View.GONE);

        countryD1.setVisibility(View.GONE);
        countryD2.setVisibility(View.GONE);
        countryD3.setVisibility(View.GONE);
        countryD4.setVisibility(View.GONE);
        countryD5.setVisibility(View.GONE);

        countryL1.setVisibility(View.GONE);
        countryL2.setVisibility(View.GONE);
        countryL3.setVisibility(View.GONE);
        countryL4.setVisibility(View.GONE);
        countryL5.setVisibility(View.GONE);
    }

    /**
     * Binds every field to its layout view; it must run after setContentView and before any other
     * method here, since all of them dereference these fields.
     */
    public void initializeTextViews() {
        countryName1 = findViewById(R.id.countryName1);
        countryName2 = findViewById(R.id.countryName2);
        countryName3 = findViewById(R.id.countryName3);
        countryName4 = findViewById(R.id.countryName4);
        countryName5 = findViewById(R.id.countryName5);

        countryPlayed1 = findViewById(R.id.countryplayed1);
        countryPlayed2 = findViewById(R.id.countryplayed2);
        countryPlayed3 = findViewById(R.id.countryplayed3);
        countryPlayed4 = findViewById(R.id.countryplayed4);
        countryPlayed5 = findViewById(R.id.countryplayed5);

        countryW1 = findViewById(R.id.countryW1);
        countryW2 = findViewById(R.id.countryW2);
        countryW3 = findViewById(R.id.countryW3);
        countryW4 = findViewById(R.id.countryW4);
        countryW5 = findViewById(R.id.countryW5);

        countryD1 = findViewById(R.id.countryD1);
        countryD2 = findViewById(R.id.countryD2);
        countryD3 = findViewById(R.id.countryD3);
        countryD4 = findViewById(R.id.countryD4);
        countryD5 = findViewById(R.id.countryD5);

        countryL1 = findViewById(R.id.countryL1);
        countryL2 = findViewById(R.id.countryL2);
        countryL3 = findViewById(R.id.countryL3);
        countryL4 = findViewById(R.id.countryL4);
        countryL5 = findViewById(R.id.countryL5);

        countryP1 = findViewById(R.id.countryP1);
        countryP2 = findViewById(R.id.countryP2);
        countryP3 = findViewById(R.id.countryP3);
        countryP4 = findViewById(R.id.countryP4);
        countryP5 = findViewById(R.id.countryP5);

        lblPlayed = findViewById(R.id.lblPlayed);
        lblWon = findViewById(R.id.lblWon);
        lblDraw = findViewById(R.id.lblDraw);
        lblLost = findViewById(R.id.lblLost);
        lblPoint = findViewById(R.id.lblPoint);

    }

    /**
     * Writes one country and its points into the row chosen by the one-based position, leaving the
     * other columns alone. For example, position 3 with 12 points sets countryName3 and countryP3
     * to "12".
     */
    public void addToTableSmall(String country, int points, int position) {
        String strPoints = Integer.toString(points);

        Log.v("score", "position = "+position);

            // The checks are independent ifs, so a position outside 1 to 5 matches none and the
            // entry is dropped without error.
            if(position == 1) {
                countryName1.setText(country);
                countryP1.setText(strPoints);
            }
            if(position == 2){
                countryName2.setText(country);
                countryP2.setText(strPoints);
            }
            if(position == 3) {
                countryName3.setText(country);
                countryP3.setText(strPoints);
            }
            if(position == 4) {
                countryName4.setText(country);
                countryP4.setText(strPoints);
            }
            if(position == 5) {
                countryName5.setText(country);
                countryP5.setText(strPoints);
            }
    }

    /**
     * Same row choice as addToTableSmall, but also writes the won value into that row's countryW
     * field.
     */
    public void addToTableChess(String country, int points, double won, int position) {
        String strPoints = Integer.toString(points);
        // Double.toString keeps a decimal part, so 2.5 shows as "2.5" and 3 shows as "3.0".
        String strWon = Double.toString(won);

        Log.v("score", "position = "+position);

        if(position == 1) {
            countryName1.setText(country);
            countryP1.setText(strPoints);
            countryW1.setText(strWon);
        }
        if(position == 2){
            countryName2.setText(country);
            countryP2.setText(strPoints);
            countryW2.setText(strWon);
        }
        if(position == 3) {
            countryName3.setText(country);
            countryP3.setText(strPoints);
            countryW3.setText(strWon);
        }
        if(position == 4) {
            countryName4.setText(country);
            countryP4.setText(strPoints);
            countryW4.setText(strWon);
        }
        if(position == 5) {
            countryName5.setText(country);
            countryP5.setText(strPoints);
            countryW5.setText(strWon);
        }
    }

    /**
     * Sends a POST with activity_id to the standings endpoint. The listener expects a JSON object
     * with success and a flat standings array whose entries each hold country, points and
     * position. Every entry is routed to addToTableChess when activity is 11, and to
     * addToTableSmall otherwise.
     */
    public void downloadPointsAPIData(final int activity) throws JSONException {

        String url = "http://scores.example/api/v1/standings";
        Log.v("api1", "URL= http://scores.example/api/v1/standings");
        StringRequest standingsRequest = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.v("api1", "RES: "+response);
                    try {
                        JSONObject scoreObj = new JSONObject(response);
                        int success = scoreObj.getInt("success");
                        Log.v("api1", "success= "+success);
                        // Any success value other than 1 only logs, so the table keeps whatever
                        // text the layout gave it.
                        if (success == 1) {

                            JSONArray array = scoreObj.getJSONArray("standings");
                            int count = array.length();
                            int x = 0;

                                // Entries are read in array order, but the row comes from each
                                // entry's position field, not from x. Two entries with the same
                                // position leave the later one on screen.
                                while (x < count) {
                                    Log.v("api1", Integer.toString(x));
                                    JSONObject obj = array.getJSONObject(x);
                                    String Country = obj.getString("country");
                                    int Points = obj.getInt("points");
                                    int Position = obj.getInt("position");

                                    Log.v("api1", Integer.toString(Points));

                                // Only activity 11 reads games_won, as a double; for other ids a
                                // missing games_won field causes no failure.
                                if(activity == 11) {
                                    Double won = obj.getDouble("games_won");
                                    addToTableChess(Country, Points, won, Position);
                                }
                                else {
                                    addToTableSmall(Country, Points, Position);
                                }

                                x++;
                            }
                        }
                        else {
                            Log.v("api1", "error - success= "+success);
                        }
                    } catch (JSONException e) {
                        // A missing or mistyped field throws here and ends the loop, so rows
                        // already written by earlier entries stay filled and the later rows stay
                        // as they were.
                        Log.v("api1", "EXC: "+e.getLocalizedMessage());
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server failures are only logged; the user sees the table
                    // unchanged.
                    Log.v("api1", "Err: "+error.getLocalizedMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                    Map<String, String> parameters = new HashMap<>();
                    parameters.put("activity_id", Integer.toString(activity));
                    return parameters;
                }
            };


            // A new queue is created on each call and replaces the field, so onDestroy can stop
            // only the most recently created queue.
            queue = Volley.newRequestQueue(this);

            queue.add(standingsRequest);

    }

    /**
     * Fetches the full table for sports outside the points-only set. The response must have
     * success equal to 1 and a standings array whose first element holds a scoreboard array; the
     * first element of scoreboard is the list of country entries, each with played, points, won,
     * draw and lost counts.
     */
    public void downloadAPIData(final int activity) throws JSONException {

    String url = "http://scores.example/api/v1/standings";
    Log.v("api", "URL= http://scores.example/api/v1/standings");
        StringRequest standingsRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v("api", "RES: "+response);
                try {
                    JSONObject score = new JSONObject(response);
                    int success = score.getInt("success");
                    Log.v("api", "success= "+success);
                    if (success == 1) {

                        // Only standings[0] and scoreboard[0] are read; any further elements are
                        // ignored, and an empty array at either level throws JSONException.
                        JSONArray array = score.getJSONArray("standings");
                        JSONObject arrayObj = array.getJSONObject(0);
                        JSONArray scoreboard = arrayObj.getJSONArray("scoreboard");
                        JSONArray array2 = scoreboard.getJSONArray(0);

                        int count = array2.length();
                        int x = count-1;

                        // x runs from the last index down to 0, and the switch maps index x to row
                        // 5 minus x. With seven entries, x 6 and 5 match no case and are skipped.
                        // With three entries, only rows 5, 4 and 3 are filled.
                        while (x >= 0) {
                            Log.v("api", Integer.toString(x));

                            JSONObject obj = array2.getJSONObject(x);
                            String country = obj.getString("country");
                            int played = obj.getInt("games_played");
                            int points = obj.getInt("points");
                            // All counts are read as ints here, unlike the double games_won used
                            // for the chess table.
                            int wins = obj.getInt("games_won");
                            int draws = obj.getInt("games_draw");
                            int losts = obj.getInt("games_lost");

                            String strPlayed = Integer.toString(played);
                            String strPoints = Integer.toString(points);
                            String strWins = Integer.toString(wins);
                            String strDraws = Integer.toString(draws);
                            String strLosts = Integer.toString(losts);
                            // Entry 0 fills the bottom row, entry 4 the top row
                            switch (x) {

                                case 0:
                                    countryName5.setText(country);
                                    countryPlayed5.setText(strPlayed);
                                    countryW5.setText(strWins);
                                    countryD5.setText(strDraws);
                                    countryL5.setText(strLosts);
                                    countryP5.setText(strPoints);
                                    break;

                                case 1:
                                    countryName4.setText(country);
                                    countryPlayed4.setText(strPlayed);
                                    countryW4.setText(strWins);
                                    countryD4.setText(strDraws);
                                    countryL4.setText(strLosts);
                                    countryP4.setText(strPoints);
                                    break;

                                case 2:
                                    countryName3.setText(country);
                                    countryPlayed3.setText(strPlayed);
                                    countryW3.setText(strWins);
                                    countryD3.setText(strDraws);
                                    countryL3.setText(strLosts);
                                    countryP3.setText(strPoints);
                                    break;

                                case 3:
                                    countryName2.setText(country);
                                    countryPlayed2.setText(strPlayed);
                                    countryW2.setText(strWins);
                                    countryD2.setText(strDraws);
                                    countryL2.setText(strLosts);
                                    countryP2.setText(strPoints);
                                    break;

                                case 4:
                                    countryName1.setText(country);
                                    countryPlayed1.setText(strPlayed);
                                    countryW1.setText(strWins);
                                    countryD1.setText(strDraws);
                                    countryL1.setText(strLosts);
                                    countryP1.setText(strPoints);
                                    break;
                            }

                            x--;
                        }
                    }

                    else {
                        Log.v("API", "error - success= "+success);
                    }
                } catch (JSONException e) {
                    // Because the loop runs downward, a bad entry at index k leaves the rows for
                    // higher indices already written and the rows for lower indices untouched.
                    Log.v("API", "EXC: "+e.getLocalizedMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("api", "Err: "+error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
                Map<String, String> parameters = new HashMap<>();
                // Same single form parameter as downloadPointsAPIData; the two methods differ only
                // in how they read the response.
                parameters.put("activity_id", Integer.toString(activity));
                return parameters;
            }
        };


        // Replaces the queue field as the other download method does; onCreate calls just one of
        // the two methods.
        queue = Volley.newRequestQueue(this);

        queue.add(standingsRequest);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initializeTextViews, or findViewById returns null for
        // every field.
        setContentView(R.layout.activity_scoreboard);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The action bar title and both download paths below depend on these fields being bound
        // first.
        initializeTextViews();
        Intent intent = getIntent();
        // Requires extras holding sportId, sportNaam and gender. The title uses the sportNaam
        // extra. A missing sportId makes this method throw before any request is sent.
        String sportId = intent.getExtras().getString("sportId");

        String sportTitle = intent.getExtras().getString("sportNaam");
        String Gender = intent.getExtras().getString("gender");
        getSupportActionBar().setTitle("Scoreboard "+sportTitle+ " "+Gender);
        Log.v("hallo", sportId);



        // For these ids exactly one inner branch matches, so exactly one points request is queued
        // and the table is reduced. The hide call runs right after queueing, and it only changes
        // visibility.
        if(sportId.equals("10") || sportId.equals("12") || sportId.equals("13") || sportId.equals("20") || sportId.equals("21") || sportId.equals("9")|| sportId.equals("11") ){
            if(sportId.equals("10")) {
                try {
                    downloadPointsAPIData(10);
                    hideTableComponents();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(sportId.equals("12")) {
                try {
                    downloadPointsAPIData(12);
                    hideTableComponents();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(sportId.equals("13")) {
                try {
                    downloadPointsAPIData(13);
                    hideTableComponents();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(sportId.equals("21")) {
                try {
                    downloadPointsAPIData(21);
                    hideTableComponents();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(sportId.equals("20")) {
                try {
                    downloadPointsAPIData(20);
                    hideTableComponents();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(sportId.equals("9")) {
                try {
                    downloadPointsAPIData(9);
                    hideTableComponents();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Id 11 is the only one that keeps the won column, which matches the games_won branch
            // in downloadPointsAPIData.
            if(sportId.equals("11")) {
                try {
                    downloadPointsAPIData(11);
                    hideTableChessComponents();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            }
        else {
            // A sportId that is not a number throws NumberFormatException here. Only JSONException
            // is caught, so that exception leaves onCreate, and no request is sent.
            int sport = Integer.parseInt(sportId);

            try {
                downloadAPIData(sport);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Each header label shows a short Toast naming its column; hidden labels cannot be tapped.
        lblPlayed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(),"Total Played",Toast.LENGTH_SHORT).show();
            }
        });
        lblWon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(),"Total Wins",Toast.LENGTH_SHORT).show();
            }
        });

        lblDraw.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(),"Total Draws",Toast.LENGTH_SHORT).show();
            }
        });

        lblLost.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(),"Total Lost",Toast.LENGTH_SHORT).show();
            }
        });

        lblPoint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(),"Total Points",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue stored by the last download call, so no listener writes to the views of
        // this finished screen.
        queue.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action bar's up arrow, enabled in onCreate, closes this screen instead of navigating
        // to a parent.
        if(item.getItemId()== android.R.id.home){
            finish();
        }
        // Returning true for every item marks all menu selections as handled, so none reach the
        // superclass.
        return true;
    }

}

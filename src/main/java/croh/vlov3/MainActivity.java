/*
 * Runs a single screen whose bottom navigation bar switches between five page layouts: home,
 * media, news, agenda and results. It loads each page's content from a JSON web API through one
 * Volley queue. Each download parses its response into report objects and appends them to an
 * ArrayList that the page's RecyclerView adapter holds by reference, then calls
 * notifyDataSetChanged so the list redraws. Media, news and results load only while their list is
 * empty. Media and news then fetch more pages with POST requests whose offset grows by one for
 * each parsed item. onCreate sets up the queue, scroll view and adapters before any response is
 * handled on the main thread.
 */
package croh.vlov3;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import croh.vlov3.model.MediaReport;
import croh.vlov3.model.homeReport;
import croh.vlov3.model.newsReport;
import croh.vlov3.model.sportsReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Built in readyMediaRecyclerView around MediaArrayList. Both media download callbacks call
     * notifyDataSetChanged on it, so it must exist before their responses are handled.
     */
    MediaAdapter mediaAdapter;

    /**
     * Each entry is one row of up to two media items. The adapter holds this same list, so adding
     * here and then notifying is how new rows appear on screen.
     */
    private ArrayList<MediaReport> MediaArrayList = new ArrayList<>();
    /**
     * Shared with NewsAdapter. showNews downloads only while this list is empty, so the first page
     * loaded is kept for later visits to the news tab, and paging only appends to it.
     */
    private ArrayList<newsReport> NewsArrayList = new ArrayList<>();
    /**
     * Cleared and refilled by each home download, so it holds only the pictures of the most recent
     * answer rather than a growing history.
     */
    private ArrayList<homeReport> HomeArrayList = new ArrayList<>();
    /**
     * Filled by downloadResultAPIData. showResults skips the request once this list holds any
     * entry, so the activities are fetched once per screen.
     */
    private ArrayList<sportsReport> ResultArrayList = new ArrayList<>();

    /**
     * Set in onCreate to true exactly when the stored API value is non-empty, and to false
     * otherwise.
     */
    public Boolean LoggedIn = false;
    /**
     * Last value read by checkAPIcode from the default shared preferences under the key "API". It
     * is "" when nothing is stored, and it is compared against "" both in onCreate and when the
     * login action is chosen.
     */
    String API;

    /**
     * One request queue for all of this screen's requests, started in onCreate and stopped in
     * onDestroy.
     */
    RequestQueue Queue;
    /**
     * Each of these three adapters, like mediaAdapter, is created by its matching
     * readyXRecyclerView method in onCreate and notified later by the matching download callback.
     */
    ResultAdapter ResultAdapter;
    HomeAdapter homeAdapter;
    NewsAdapter NewsAdapter;
    /**
     * Offsets sent to the server for the next page. counterMore advances one per media item, and
     * counterNewsMore one per news item loaded.
     */
    int counterMore = 0;
    int counterNewsMore = 0;
    /**
     * Holds the beds_needed value from the last home response whose success was 1. It stays 0
     * until such a response is handled.
     */
    int BedsNeeded = 0;
    ScrollView scrollview;
    /**
     * Looked up in showHome before the home request is queued, because the home callback writes
     * the beds text into it.
     */
    TextView txtBedsNeeded;
    /**
     * The three agenda day buttons, assigned by declareButtons. whiteAllAgendaButtons and the
     * click handlers set text colors through these fields, so the fields are null until a day
     * button has been clicked for the first time.
     */
    Button btnZaterdag;
    Button btnZondag;
    Button btnVrijdag;
    Button btnLoadMoreNews;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////butomnavigation///////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        // Each known tab first hides all five pages and then shows its own, so exactly one page is
        // visible afterwards. Returning false for any other item tells BottomNavigationView not to
        // mark that item as selected.
        @Override
        public boolean onNavigationItemSelected (@NonNull MenuItem item){
            boolean returnValue = true;
            switch (item.getItemId()) {
                case R.id.navigation_home: {
                    hideAllFrameLayouts();
                    FrameLayout Home = findViewById(R.id.pageHome);
                    Home.setVisibility(View.VISIBLE);
                    // Unlike the other tabs, home clears its picture list and sends a fresh
                    // request on every visit.
                    showHome();
                    // Jumps back to the top of the home scroll view each time the tab is chosen.
                    scrollview.smoothScrollTo(0, 0);
                    break;
                }
                case R.id.navigation_media: {
                    hideAllFrameLayouts();
                    // Media, like the news and results loaders, only requests data while its list
                    // is empty. Returning to the tab therefore keeps the earlier rows, including
                    // any loaded with the load-more button.
                    Media();
                    FrameLayout Media = findViewById(R.id.pageMedia);
                    Media.setVisibility(View.VISIBLE);
                    break;
                }
                case R.id.navigation_nieuws: {
                    hideAllFrameLayouts();
                    FrameLayout News = findViewById(R.id.pageNews);
                    News.setVisibility(View.VISIBLE);
                    showNews();
                    break;
                }
                case R.id.navigation_agenda: {
                    hideAllFrameLayouts();
                    // The agenda page needs no download. Its buttons were wired once by
                    // changePageAgenda in onCreate.
                    FrameLayout Agenda = findViewById(R.id.pageAgenda);
                    Agenda.setVisibility(View.VISIBLE);
                    break;
                }
                case R.id.navigation_uitslagen: {
                    hideAllFrameLayouts();
                    // Results may still be loading after the page is shown. The list fills when
                    // notifyDataSetChanged runs in the response callback.
                    showResults();
                    FrameLayout Results = findViewById(R.id.pageResults);
                    Results.setVisibility(View.VISIBLE);
                    break;
                }
                // Any other item id falls through to false, and no page is hidden in that case.
                default: {
                    returnValue = false;
                }
            }
            return returnValue;
        }

        // Lists the same five page ids that the cases show. A new page must be added both here and
        // as a case, or it would stay visible underneath whichever tab is chosen next.
        private void hideAllFrameLayouts(){
            FrameLayout Home = findViewById(R.id.pageHome);
            Home.setVisibility(View.GONE);
            FrameLayout News = findViewById(R.id.pageNews);
            News.setVisibility(View.GONE);
            FrameLayout Results = findViewById(R.id.pageResults);
            Results.setVisibility(View.GONE);
            FrameLayout Media = findViewById(R.id.pageMedia);
            Media.setVisibility(View.GONE);
            FrameLayout Agenda = findViewById(R.id.pageAgenda);
            Agenda.setVisibility(View.GONE);
        }
    };

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////Select frame layout/ http calls///////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void showNews() {
        // A failed request or one that yields no items leaves the list empty, so the next visit to
        // the news tab sends the request again.
        if (NewsArrayList.isEmpty()) {
            try {
                downloadNewsApiData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void Media () {
        // Loads the first media page at most once while rows exist. Later pages come only from
        // loadMoreMedia.
        if (MediaArrayList.isEmpty()) {
            try {
                downloadMediaData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void loadMoreMedia() {
        // Paging needs a first page, because the offset it sends counts the items already loaded.
        // With an empty list, tapping the button does nothing.
        if (!MediaArrayList.isEmpty()) {
            try {
                loadMoreMediaData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final RecyclerView view = findViewById(R.id.content_media_reports);
            // The scroll is scheduled 200 ms after the request is queued, independent of when the
            // response arrives. It targets the last position the adapter holds at that moment,
            // which is at least 0 because the list was checked to be non-empty.
            view.postDelayed(new Runnable() {
                public void run() {
                    view.smoothScrollToPosition(view.getAdapter().getItemCount() - 1);
                }
            }, 200);
        }
    }

    /**
     * Posts the current counterMore as the offset to media_more and appends the returned items,
     * two per row, to MediaArrayList. A success value other than 1 shows a toast and adds nothing.
     */
    public void loadMoreMediaData() throws JSONException {
        String url = "http://api.example/api/v1/media_more"; //specify correct action in URL

        Log.v("api", "URL= "+url);

        // A StringRequest carries the form fields from getParams below as the POST body. The
        // response text is parsed as JSON by hand inside onResponse.
        StringRequest jsonRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override public void onResponse(String response) {

                Log.v("api", "RES: " + response);

                // Stays false unless at least one row was added, so the adapter is notified only
                // when there is something new to draw.
                boolean update = false;

                try {
                    JSONObject obj = new JSONObject(response);
                    int success = obj.getInt("success");

                    Log.v("api", "success= " + success);

                    if (success == 1) {

                        JSONArray media = obj.getJSONArray("media");
                        int count = media.length();

                        // Steps through the array two items at a time, and y is the second item of
                        // the row. For example, a count of 5 gives the rows (0,1), (2,3) and (4),
                        // and the last row's second fields stay empty strings.
                        for (int x = 0; x < count; x+=2) {
                            int y = x + 1;
                            Log.v("api", "counter = "+counterMore);
                            // The offset advances by one per item a row holds. With 6 items in 3
                            // rows it moves from 0 to 6, and the next media_more request starts
                            // there.
                            counterMore++;
                            Log.v("api", Integer.toString(x));

                            JSONObject obj1 = media.getJSONObject(x);
                            String foto_path1 = obj1.getString("media_path");
                            String time_created1 = obj1.getString("time_created");

                            // Empty strings mark a row with no second item. mediaViewHolder treats
                            // an empty path as nothing to load and clears the slot.
                            String foto_path2 = "";
                            String time_created2 = "";

                            if (y < count) {
                                counterMore++;
                                Log.v("api", Integer.toString(y));
                                JSONObject obj2 = media.getJSONObject(y);
                                foto_path2 = obj2.getString("media_path");
                                time_created2 = obj2.getString("time_created");
                            }

                            MediaReport report = new MediaReport(foto_path1, time_created1, foto_path2, time_created2 );
                            MediaArrayList.add(report);

                            Log.v("apitest", "printing from class: " + report.getPath1());

                            update = true;
                        }
                    } else {
                        Log.v("API", "error - success= " + success);
                        // A success value other than 1 is taken to mean the server has no further
                        // media for this offset, and counterMore is left unchanged.
                        Toast.makeText(getApplicationContext(), "No more pictures available", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing field is only logged. Rows added before the
                    // failing item stay in the list and are still notified, because update was
                    // already set.
                    Log.v("API", "EXC: " + e.getLocalizedMessage());
                }
                if (update) {
                    mediaAdapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                Log.v("api", "Err: " + error.getLocalizedMessage());
            }
        }) {
            // Volley calls this while building the POST body, so the offset is whatever
            // counterMore holds then. For example, it is 6 after a first page of 6 items.
            @Override protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<>();
                parameters.put("offset", Integer.toString(counterMore));
                return parameters;
            }
        };
        Queue.add(jsonRequest);
    }

    /**
     * GETs the first page from media_start and fills MediaArrayList in rows of two. counterMore
     * grows by the number of items, so the first loadMoreMediaData request continues right after
     * them.
     */
    public void downloadMediaData() throws JSONException {
        String url = "http://api.example/api/v1/media_start"; //specify correct action in URL
        Log.v("api", "URL= "+url);

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override public void onResponse(JSONObject response) {
                Log.v("api", "RES: " + response.toString());

                try {
                    int success = response.getInt("success");
                    Log.v("api", "success= " + success);
                    if(success == 1)
                    {
                        JSONArray media = response.getJSONArray("media");
                        int count = media.length();

                        // Uses the same pairing as loadMoreMediaData. For example, 3 items give
                        // two rows, and the second row holds only index 2 with empty second
                        // fields.
                        for (int x = 0; x < count; x+=2) {
                            int y = x + 1;
                            counterMore++;

                            String time_created2 ="";
                            String foto_path2 = "";

                            Log.v("api", "1 = " +Integer.toString(x));
                            JSONObject obj1 = media.getJSONObject(x);
                            String foto_path1 = obj1.getString("media_path");
                            String time_created1 = obj1.getString("time_created");

                            if(y<count) {
                                counterMore++;
                                Log.v("api", "2 = " +Integer.toString(y));
                                JSONObject obj2 = media.getJSONObject(y);
                                foto_path2 = obj2.getString("media_path");
                                time_created2 = obj2.getString("time_created");
                            }

                            MediaReport report = new MediaReport(foto_path1, time_created1, foto_path2, time_created2 );
                            MediaArrayList.add(report);
                            Log.v("apitest", "printing from class: " + report.getPath1());
                        }
                    } else {
                        // Unlike loadMoreMediaData, a success value other than 1 here shows no
                        // toast. It only leaves the list empty, so the next visit to the tab
                        // retries.
                        Log.v("API", "error - success= " + success);
                    }
                } catch (JSONException e) {
                    Log.v("API", "EXC: " + e.getLocalizedMessage());
                }
                // Notified whether or not anything was added, including after a success value
                // other than 1 or a parse failure partway through the array.
                mediaAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                Log.v("api", "Err: " + error.getLocalizedMessage());
            }
        });

        Queue.add(jsonRequest);
        // Runs right after the request is queued, before its response is handled, so it logs
        // counterMore as it was before this page (0 on the first load).
        Log.v("array", "lengte = " +counterMore);

    }

    /**
     * GETs home_page. A response with success 1 updates the beds count and its text. The pictures
     * array is then read whatever success was, and it replaces the contents of HomeArrayList.
     */
    public void downloadHomeApiData() throws JSONException {

        String url = "http://api.example/api/v1/home_page";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    int success = response.getInt("success");
                    Log.v("home", "success = " + success);
                    Log.v("pic", "success = " + success);

                    // Without success 1, the beds text and BedsNeeded keep their previous values.
                    if(success == 1){
                    BedsNeeded = response.getInt("beds_needed");
                    Log.v("home", "beds = " + BedsNeeded);
                    txtBedsNeeded.setText("Beds Needed: " + BedsNeeded);
                    }
                    // If pictures is missing, getJSONArray throws and control skips to the catch
                    // before the clear below, so the list keeps whatever it held then.
                    JSONArray pictures = response.getJSONArray("pictures");
                    // onCreate shows Home twice, so each answer replaces the pictures instead of
                    // adding to those of the other.
                    HomeArrayList.clear();

                    for (int X = 0; X < pictures.length(); X++) {

                        Log.v("pic", "X = " + X);
                        JSONObject picajson = pictures.getJSONObject(X);
                        String foto = picajson.getString("media_path");
                        Log.v("pic", foto);
                        homeReport report = new homeReport(foto);
                        HomeArrayList.add(report);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called after both success and failure, so the strip also redraws when parsing
                // stopped early.
                homeAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("api", "Err: " + error.getLocalizedMessage());
            }
        });
        Queue.add(jsonObjectRequest);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////action bar////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case R.id.action_login:
                // Reads the stored value again here, so the choice below uses what is stored now
                // rather than what onCreate read.
                checkAPIcode();
                // An empty stored value opens loginActivity. Any other value opens
                // pernonalActivity with the extra loggedIn set to the string "true".
                if(API.equalsIgnoreCase("")) {
                    startActivity(new Intent(this, loginActivity.class));
                }
                else {
                    Intent intentLogin = new Intent(this, pernonalActivity.class);
                    intentLogin.putExtra("loggedIn", "true");
                    startActivity(intentLogin);
                    Log.v("login", "to personalpage");
                }
                Log.v("login", "return true");
                returnValue = true;
                break;

            default:
                // Items this switch does not handle are passed to the base class, which supplies
                // the return value.
                returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    /**
     * Refreshes API from the default shared preferences under the key "API". A missing key yields
     * "", which the callers compare against.
     */
    public void checkAPIcode(){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        API = pref.getString("API", "");
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////home///////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void showVideoHome() {
        // Streams the video straight from its URL. The MediaController adds playback controls, and
        // start asks the VideoView to play once the stream is prepared.
        Uri uri = Uri.parse("http://api.example/premeetingsvideo2018.mp4");
        VideoView mVideoView = findViewById(R.id.videoHome);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setVideoURI(uri);
        mVideoView.requestFocus();
        mVideoView.start();
    }


    /**
     * Clears the pictures before queueing the request, so the strip never shows the old set beside
     * the new one. The new pictures appear only when the response is handled.
     */
    public void showHome() {
        // Beds needed
        txtBedsNeeded = findViewById(R.id.txtBedsNeeded);

        HomeArrayList.clear();

        // API DATA
        try {
            Log.v("home", "download info");
            downloadHomeApiData();
            // downloadHomeApiData only queues the request, so this line logs the BedsNeeded of an
            // earlier response, or 0 on the first call.
            Log.v("home", "download success, beds = " + BedsNeeded);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Scrolls the home page back to its top as part of every showHome.
        scrollview.fullScroll(ScrollView.FOCUS_UP);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////media///////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void readyMediaRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.content_media_reports);

        recyclerView.removeAllViews();
        // The adapter stores a reference to MediaArrayList, so rows added in the download
        // callbacks show up after notifyDataSetChanged without building a new adapter.
        mediaAdapter = new MediaAdapter(MediaArrayList);
        recyclerView.setAdapter(mediaAdapter);
        // A vertical list with one two-picture card per row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

    }


    public void readyHomeRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.content_randompics_home);

        // Fixed size tells RecyclerView that changes to the items do not change the size of the
        // strip itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.removeAllViews();
        homeAdapter = new HomeAdapter(HomeArrayList);
        recyclerView.setAdapter(homeAdapter);
        // The horizontal layout makes the home pictures a sideways strip.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////agenda/////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void changePageAgenda() {

        // When clicked, each day button greys all three buttons and colours itself. It then hides
        // all day pages and shows its own, so one day is highlighted and visible at a time.
        View.OnClickListener clickFri = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fills the button fields that whiteAllAgendaButtons and the text-color line below
                // both read, so it has to run first.
                declareButtons();

                whiteAllAgendaButtons();
                findViewById(R.id.btnVrijdag).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnVrijdag.setTextColor(getResources().getColor(R.color.colorWhite));

                hideAllScrolls();
                findViewById(R.id.pageVrijdag).setVisibility(View.VISIBLE);
            }
        };
        findViewById(R.id.btnVrijdag).setOnClickListener(clickFri);

        View.OnClickListener clickSat = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                declareButtons();

                whiteAllAgendaButtons();
                findViewById(R.id.btnZaterdag).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnZaterdag.setTextColor(getResources().getColor(R.color.colorWhite));

                hideAllScrolls();
                findViewById(R.id.pageZaterdag).setVisibility(View.VISIBLE);
            }
        };
        findViewById(R.id.btnZaterdag).setOnClickListener(clickSat);

        View.OnClickListener clickSun = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                declareButtons();

                whiteAllAgendaButtons();
                findViewById(R.id.btnZondag).setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btnZondag.setTextColor(getResources().getColor(R.color.colorWhite));

                hideAllScrolls();
                findViewById(R.id.pageZondag).setVisibility(View.VISIBLE);
            }
        };
        findViewById(R.id.btnZondag).setOnClickListener(clickSun);

        View.OnClickListener clickSport = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sport button opens a separate activity and leaves the day selection
                // unchanged.
                startActivity(new Intent(MainActivity.this, sportAgendaActivity.class));
            }
        };
        findViewById(R.id.btnSport).setOnClickListener(clickSport);
    }

    /**
     * Looks up the three day buttons again on every call. Any click handler that uses the fields
     * depends on this having run.
     */
    public void declareButtons() {
        btnVrijdag = findViewById(R.id.btnVrijdag);
        btnZaterdag = findViewById(R.id.btnZaterdag);
        btnZondag = findViewById(R.id.btnZondag);
    }

    /**
     * Backgrounds are reset through fresh lookups, but text colors go through the fields. The
     * fields must already be set by declareButtons, as every day handler does before calling this.
     */
    public void whiteAllAgendaButtons(){
        findViewById(R.id.btnVrijdag).setBackgroundColor(getResources().getColor(R.color.colorWhite));
        findViewById(R.id.btnZaterdag).setBackgroundColor(getResources().getColor(R.color.colorWhite));
        findViewById(R.id.btnZondag).setBackgroundColor(getResources().getColor(R.color.colorWhite));
        btnVrijdag.setTextColor(getResources().getColor(R.color.colorGrey));
        btnZaterdag.setTextColor(getResources().getColor(R.color.colorGrey));
        btnZondag.setTextColor(getResources().getColor(R.color.colorGrey));
    }

    /**
     * Hides all three day pages, so the caller can then show exactly one of them.
     */
    public void hideAllScrolls(){
        findViewById(R.id.pageVrijdag).setVisibility(View.GONE);
        findViewById(R.id.pageZaterdag).setVisibility(View.GONE);
        findViewById(R.id.pageZondag).setVisibility(View.GONE);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////news///////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void downloadNewsApiData() throws JSONException {

        // GETs news_weekend and appends each item to NewsArrayList. Each report gets type 1 when
        // it has an image path and type 0 when the path is empty, which decides whether its card
        // shows a picture.
        String url = "http://api.example/api/v1/news_weekend";
        JsonObjectRequest JsonRequest = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int success = response.getInt("success");
                    Log.v("news", "suc = " + success);
                    if (success == 1) {
                        JSONArray news = response.getJSONArray("news");

                        for (int O = 0; O < news.length(); O++) {
                            // Counts the news items loaded. downloadMoreNewsApiData sends
                            // this count as the offset.
                            counterNewsMore++;
                            Log.v("news", "in for O = " + O);
                            newsReport report;

                            JSONObject newsjson = news.getJSONObject(O);

                            String newstitle = newsjson.getString("news_title");
                            String newsbody = newsjson.getString("news_body_full");
                            String newssubstr = newsjson.getString("news_body_substr");

                            String newspath = newsjson.getString("news_img_path");
                            String newstimecreate = newsjson.getString("news_time_created");

                            int type;
                            // For example, an item whose news_img_path is empty becomes type 0,
                            // and newsViewHolder hides the image view for it.
                            if (newspath.equals(""))
                                type = 0;
                            else
                                type = 1;

                            report = new newsReport(newstitle, newsbody, newssubstr, newspath, newstimecreate, type);

                            NewsArrayList.add(report);
                            Log.v("news", "end for");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also called when success is not 1 or parsing stopped partway, so the view
                // matches whatever was added to the list.
                NewsAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("api", "Err: " + error.getLocalizedMessage());
            }
        });
        Queue.add(JsonRequest);
    }

    /**
     * POSTs counterNewsMore as the offset to news_more_weekend and appends the next items in the
     * same way as the first page. A success value other than 1 shows a toast instead.
     */
    public void downloadMoreNewsApiData() throws JSONException {
        String url = "http://api.example/api/v1/news_more_weekend";
        StringRequest jsonRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            int success = obj.getInt("success");
                            Log.v("news", "suc = " + success);
                            if (success == 1) {
                                JSONArray news = obj.getJSONArray("news");

                                for (int O = 0; O < news.length(); O++) {
                                    // Each appended item moves the offset by one. For example,
                                    // after a first page of 5 and a second page of 5, the next
                                    // request sends an offset of 10.
                                    counterNewsMore++;
                                    Log.v("news", "counter = "+counterNewsMore);

                                    Log.v("news", "in for O = " + O);
                                    newsReport report;

                                    JSONObject newsjson = news.getJSONObject(O);
                                    String newstitle = newsjson.getString("news_title");
                                    String newsbody = newsjson.getString("news_body_full");
                                    String newssubstr = newsjson.getString("news_body_substr");
                                    String newspath = newsjson.getString("news_img_path");
                                    String newstimecreate = newsjson.getString("news_time_created");

                                    int type;
                                    if (newspath.equals(""))
                                        type = 0;
                                    else
                                        type = 1;

                                    report = new newsReport(newstitle, newsbody, newssubstr, newspath, newstimecreate, type);
                                    NewsArrayList.add(report);
                                    Log.v("news", "end for");
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "No more news available", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Notified on every response, so items added before a parse failure still
                        // appear.
                        NewsAdapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("api", "Err: " + error.getLocalizedMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Read while Volley builds the POST body, from counterNewsMore as it is at that
                // moment.
                Map<String, String> parameters = new HashMap<>();
                parameters.put("offset", Integer.toString(counterNewsMore));
                return parameters;
            }
        };
        Queue.add(jsonRequest);
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////news recyclerview//////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void readyNewsRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.content_news);

        recyclerView.removeAllViews();
        // Holds NewsArrayList by reference, as the media adapter does, so later appends only need
        // notifyDataSetChanged.
        NewsAdapter = new NewsAdapter(NewsArrayList);
        recyclerView.setAdapter(NewsAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Works like loadMoreMedia. It pages only once the first news page has loaded, then scrolls to
     * the last card 200 ms later, which is the old last card if the new page has not arrived yet.
     */
    public void loadMoreNews() {
        if (!NewsArrayList.isEmpty()) {
            try {
                downloadMoreNewsApiData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final RecyclerView view = findViewById(R.id.content_news);
            view.postDelayed(new Runnable() {
                public void run() {
                    view.smoothScrollToPosition(view.getAdapter().getItemCount() - 1);
                }
            }, 200);
        }
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////results///////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public void downloadResultAPIData() throws JSONException{

        // GETs the activities list and adds one sportsReport per title. Any title equal to
        // "Culture and science", ignoring case, is skipped.
        String url = "http://api.example/api/v1/activities"; //specify correct action in URL

        Log.v("api", "URL= "+url);

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override public void onResponse(JSONObject response) {

                Log.v("api", "RES: " + response.toString());

                try {
                    int success = 1;
                    Log.v("api", "success= " + success);

                    if(success == 1) {

                        JSONArray schedule = response.getJSONArray("activities");
                        int count = schedule.length();

                        for (int x = 0; x < count; x++) {
                            Log.v("api", Integer.toString(x));
                            JSONObject objActivities = schedule.getJSONObject(x);

                            String activity = objActivities.getString("activity_title");


                            if (!activity.equalsIgnoreCase("Culture and science")) {
                                sportsReport report;
                                report = new sportsReport(activity);
                                ResultArrayList.add(report);
                                Log.v("apitest", "printing from class: " + report.getActivity());
                            }
                        }
                    } else {
                        Log.v("API", "error - success= " + success);
                    }
                } catch (JSONException e) {
                    Log.v("API", "EXC: " + e.getLocalizedMessage());
                }
                // Notified even when parsing failed, so the results list redraws with whatever
                // entries were added.
                ResultAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                Log.v("api", "Err: " + error.getLocalizedMessage());
            }
        });
        Queue.add(jsonRequest);
    }

    public void readyResultsRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.content_results);

        recyclerView.removeAllViews();
        // Created once in onCreate. showResults only adds to the list this adapter already holds.
        ResultAdapter = new ResultAdapter(ResultArrayList);
        recyclerView.setAdapter(ResultAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Downloads once: after any activity has been added, later visits show the kept list.
     */
    private void showResults() {
        if (ResultArrayList.isEmpty()) {
            try {
                downloadResultAPIData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////oncreate/////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The queue is created before anything else here, because selecting the home tab below
        // already queues a request.
        Queue = Volley.newRequestQueue(this);

        final Button btnVideo = findViewById(R.id.btnVideoHome);
        btnVideo.setVisibility(View.VISIBLE);
        btnVideo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showVideoHome();
                // The button hides itself once tapped, and only onCreate makes it visible again.
                btnVideo.setVisibility(View.GONE);
            }
        });


        // xml views

        checkAPIcode();
        // scrollview must be set before the home tab is selected, because the home handler and
        // showHome both scroll it.
        scrollview = findViewById(R.id.scrollViewHome);
        scrollview.smoothScrollTo(0, 0);

        // LoggedIn becomes true exactly when the stored API value is non-empty.
        if (API.equalsIgnoreCase("") || API.equals(""))
            LoggedIn = false;
        else
            LoggedIn = true;

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Selecting the home item runs the listener above, which shows the home page and starts
        // its first download.
        navigation.setSelectedItemId(R.id.navigation_home);

        // The agenda click handlers are attached once here, even though the agenda page is shown
        // only later.
        changePageAgenda();

        findViewById(R.id.llSportAndCulture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, sportAgendaActivity.class));

            }
        });

        // The adapters are built after the home tab was selected. This works because Volley hands
        // responses to the main thread, which runs them only after onCreate returns, so
        // homeAdapter exists when the home callback notifies it.
        readyMediaRecyclerView();
        readyHomeRecyclerView();
        readyNewsRecyclerView();
        readyResultsRecyclerView();

        // Each tap asks for the next media page using the offset counted so far.
        findViewById(R.id.btnLoadMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreMedia();
            }
        });

        findViewById(R.id.btnPremeetingPage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, premeetingActivity.class));
            }
        });

        // Each tap asks for the next news page using counterNewsMore as the offset.
        btnLoadMoreNews = findViewById(R.id.btnNewsLoadMore);

        View.OnClickListener clickLoadMoreNews = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreNews();
            }
        };
        btnLoadMoreNews.setOnClickListener(clickLoadMoreNews);

        // Toon Home page
        showHome();
        // Forces the top of the home page once more, after all setup has run.
        scrollview.fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers when the screen is destroyed, so no further queued
        // requests are processed.
        Queue.stop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar, menu);
        // The login action in this menu is handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////Classes - viewholder/adapter///////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public class resultReportViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shows the activity title, with the icon chosen by that title in updateUI.
         */
        private TextView sportName;
        private ImageView sportIcon;

        public resultReportViewHolder(View itemView) {
            super(itemView);

            sportIcon = itemView.findViewById(R.id.imgSportIcon);
            sportName = itemView.findViewById(R.id.lblSport);
        }

        /**
         * Shows the title and sets a click that opens standingsActivity with the title under
         * "sportNaam". It picks an icon by an exact, case-sensitive match on the title, and any
         * title not listed gets the basketball icon.
         */
        public void updateUI(final sportsReport report) {

            sportName.setText(report.getActivity());

            View.OnClickListener click = new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The lowercased text is only logged. The extra receives the title unchanged.
                    String sport = "Je klikte op: ";
                    sport = sport + report.getActivity();
                    sport = sport.toLowerCase();
                    Log.v("results", sport);
                    Intent i = new Intent(MainActivity.this, standingsActivity.class);
                    i.putExtra("sportNaam",report.getActivity());

                    startActivity(i);
                }


            };
            itemView.setOnClickListener(click);

            // String switch cases compare with equals, so "handball" in lowercase would not match
            // and would fall to the default icon.
            switch(report.getActivity()) {
                case "Handball" :
                    sportIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_handball));
                    break;

                case "Volleyball" :
                    sportIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_volleyball));
                    break;

                case "Basketball" :
                    sportIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_basketball));
                    break;

                case "Swimming" :
                    sportIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_swimming));
                    break;

                case "Athletics" :
                    sportIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_athletics));
                    break;

                case "Table tennis" :
                    sportIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_table_tennis));
                    break;

                case "Chess" :
                    sportIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_chess));
                    break;

                case "Football" :
                    sportIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_soccer));
                    break;

                case "Culture and Science":
                    sportIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_culture_and_sience));
                    break;
                default:
                    sportIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_basketball));
                    break;
            }
        }

    }

    /**
     * Shares ResultArrayList and binds each sportsReport by position into a card_agenda card.
     */
    public class ResultAdapter extends RecyclerView.Adapter<resultReportViewHolder> {

        private ArrayList<sportsReport> ResultReports;
        public ResultAdapter(ArrayList<sportsReport> resultReports) {
            ResultReports = resultReports;
        }

        @Override
        public void onBindViewHolder(resultReportViewHolder holder, int position) {

            // Positions come from RecyclerView and range from 0 to getItemCount() - 1, so get
            // never goes past the shared list.
            sportsReport report = ResultReports.get(position);
            holder.updateUI(report);
        }

        @Override
        public int getItemCount() {
            return ResultReports.size();
        }

        @Override
        public resultReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_agenda, parent, false);
            return new resultReportViewHolder(card);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////Camera/media///////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public class mediaViewHolder extends RecyclerView.ViewHolder {
        /**
         * One image slot for each item of the row, filled from the report's first and second
         * paths.
         */
        private ImageView foto1;
        private ImageView foto2;
        private Button button;

        public mediaViewHolder(View itemView) {
            super(itemView);

            foto1 = itemView.findViewById(R.id.foto1);
            foto2 = itemView.findViewById(R.id.foto2);
            button = itemView.findViewById(R.id.buttonMedia);
        }

        /**
         * Binds both items of a row and sets each image to open pictureActivity with its own path
         * and creation time.
         */
        public void updateUI(final MediaReport report) {

            // Empty paths are skipped, so a row holding only one item loads nothing into foto2 and clears
            // the picture a re-used card still shows there.
            if (!report.getPath1().equalsIgnoreCase("")) {
                Picasso.with(getApplicationContext()).load(report.getPath1()).into(foto1);
                Log.v("api", "foto1");
            }
            if (!report.getPath2().equalsIgnoreCase("")) {
                Picasso.with(getApplicationContext()).load(report.getPath2()).into(foto2);
                Log.v("api", "foto2");
            } else {
                // cancelRequest stops a load still running from this card's previous row, which
                // could otherwise fill foto2 after it has been cleared.
                Picasso.with(getApplicationContext()).cancelRequest(foto2);
                foto2.setImageDrawable(null);
            }

            // The listeners are replaced on each bind, so a reused card always opens the picture
            // of the row it currently shows.
            foto1.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    String picture = "Je klikte op: ";
                    picture = picture + report.getPath1();
                    Log.v("click", picture);

                    Intent i = new Intent(MainActivity.this, pictureActivity.class);
                    i.putExtra("picture", report.getPath1());
                    i.putExtra("time_created", report.getTime1());
                    startActivity(i);
                }
            });

            foto2.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    String picture = "Je klikte op: ";
                    picture = picture + report.getPath2();
                    picture = picture.toLowerCase();
                    Log.v("click", picture);

                    Intent i = new Intent(MainActivity.this, pictureActivity.class);
                    i.putExtra("picture",report.getPath2());
                    i.putExtra("time_created", report.getTime2());
                    startActivity(i);
                }
            });
        }
    }

    /**
     * Each row of MediaArrayList becomes one card_media card with two image slots.
     */
    public class MediaAdapter extends RecyclerView.Adapter<mediaViewHolder>{

        private ArrayList<MediaReport> MediaReports;
        public MediaAdapter(ArrayList<MediaReport> mediaReports) {
            MediaReports = mediaReports;
        }

        @Override
        public void onBindViewHolder(mediaViewHolder holder, int position) {

            MediaReport report = MediaReports.get(position);
            holder.updateUI(report);
        }

        @Override
        public int getItemCount() {
            return MediaReports.size();
        }

        @Override
        public mediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_media, parent, false);
            return new mediaViewHolder(card);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////Home randompics///////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public class homeViewHolder extends RecyclerView.ViewHolder {
        /**
         * The single image of a home strip card.
         */
        private ImageView foto1;

        public homeViewHolder(View itemView) {
            super(itemView);

            foto1 = itemView.findViewById(R.id.ImageRandomHome);
        }

        /**
         * Loads the picture path without an empty check. The click opens pictureActivity with only
         * the picture extra and no creation time.
         */
        public void updateUI(final homeReport report) {

            Picasso.with(getApplicationContext()).load(report.getFoto1()).into(foto1);


            foto1.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {

                    Intent i = new Intent(MainActivity.this, pictureActivity.class);
                    i.putExtra("picture", report.getFoto1());
                    startActivity(i);
                }
            });
        }
    }

    /**
     * Shares HomeArrayList and binds each homeReport by position into a card_randompics card.
     */
    public class HomeAdapter extends RecyclerView.Adapter<homeViewHolder>{

        private ArrayList<homeReport> HomeReports;
        public HomeAdapter(ArrayList<homeReport> homeReports) {
            HomeReports = homeReports;
        }

        @Override
        public void onBindViewHolder(homeViewHolder holder, int position) {

            homeReport report = HomeReports.get(position);
            holder.updateUI(report);
        }

        @Override
        public int getItemCount() {
            return HomeReports.size();
        }

        @Override
        public homeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_randompics, parent, false);
            return new homeViewHolder(card);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////news///////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public class newsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Copy of the bound report's type: 1 shows the image, and any other value hides it.
         */
        private int type;
        private ImageView foto1;
        private TextView title;
        private TextView body;
        private TextView substr;
        private TextView showmore;
        /**
         * Toggle state of this card's show-more button, reset whenever the card is bound.
         */
        private Boolean readMore = false;

        public newsViewHolder(View itemView) {
            super(itemView);

            foto1 = itemView.findViewById(R.id.news_picture);
            title = itemView.findViewById(R.id.news_title);
            body  = itemView.findViewById(R.id.news_body);
            substr = itemView.findViewById(R.id.news_subStr);

            showmore = itemView.findViewById(R.id.btnNews_showmore);
        }

        public void updateUI(final newsReport report) {
            type = report.getType_of_news();
            if (type == 1) {
                foto1.setVisibility(View.VISIBLE);
                Picasso.with(getApplicationContext()).load(report.getPicture_path()).into(foto1);
            }
            else { foto1.setVisibility(View.GONE);}

            title.setText(report.getnewstitle());
            // body starts with the short text and is switched to the full text by the show-more
            // button, while substr always keeps the short text.
            body.setText(report.getBody_small());
            substr.setText(report.getBody_small());
            // The text and state are reset on every bind because RecyclerView reuses cards, and a
            // reused card would otherwise show a new item already expanded.
            showmore.setText(R.string.news_showmore);
            readMore = false;

            // When the full text equals the short text there is nothing more to show, so the
            // button is hidden.
            if (report.getBody_full().equals(report.getBody_small())) {
                showmore.setVisibility(View.GONE);
            } else {
                showmore.setVisibility(View.VISIBLE);
            }

            // A new listener is made on each bind and captures this report, so toggling always
            // uses the texts of the item currently shown.
            View.OnClickListener showMoreClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The expanded state is the card's own readMore.
                    if(!readMore) {
                        body.setText(report.getBody_full());
                        showmore.setText(R.string.news_showfewer);
                        readMore = true;
                    } else {
                        body.setText(report.getBody_small());
                        showmore.setText(R.string.news_showmore);
                        readMore = false;
                    }

                }
            };
            showmore.setOnClickListener(showMoreClick);
        }
    }

    /**
     * Shares NewsArrayList. Every item uses the card_news_picture layout, and the holder hides the
     * image for type 0.
     */
    public class NewsAdapter extends RecyclerView.Adapter<newsViewHolder> {

        private ArrayList<newsReport> NewsReports;
        /**
         * Overwritten on each bind, so it holds the type of the report bound most recently rather
         * than the type of any fixed position.
         */
        int type_of_news;

        public NewsAdapter(ArrayList<newsReport> newsReports) {
            NewsReports = newsReports;
        }

        @Override
        public void onBindViewHolder(newsViewHolder holder, int position) {

            newsReport report = NewsReports.get(position);
            holder.updateUI(report);
            type_of_news = report.getType_of_news();
        }

        @Override
        public int getItemCount() {
            return NewsReports.size();
        }

        @Override
        public newsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // One layout serves both news types, with the picture shown or hidden per item in
            // updateUI.
            View card = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_news_picture, parent, false);
            return new newsViewHolder(card);
        }
    }

}

/*
 * Lists premeeting news cards in a RecyclerView, loaded from a remote JSON API through one Volley
 * request queue. onCreate creates the queue and attaches an adapter backed by NewsArrayList, then
 * issues a GET for the first batch. The "load more" button sends a POST whose offset is the number
 * of items loaded so far. Both responses expect an integer "success" and a "news" array of
 * objects. Each object is turned into a newsReport, appended to the shared list, and the adapter
 * is told the data changed. Each card can switch between the short and the full body text.
 */
package croh.vlov3;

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
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import croh.vlov3.model.newsReport;
import croh.vlov3.model.premeetingReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class premeetingActivity extends AppCompatActivity {

    /**
     * Created in readyNewsRecyclerView around the same NewsArrayList object, so items appended by
     * the responses appear after notifyDataSetChanged.
     */
    NewsAdapter NewsAdapter;
    private ArrayList<newsReport> NewsArrayList = new ArrayList<>();
    /**
     * One request queue for all of this screen's requests, started in onCreate and stopped in
     * onDestroy.
     */
    RequestQueue Queue;
    /**
     * Offset sent to the "more" request. It is reset to 0 in readyNewsRecyclerView and raised once
     * for each item loaded. Example: a first page of 8 items sends offset "8".
     */
    int counterMore = 0;
    private ArrayList<premeetingReport> premeetingArrayList = new ArrayList<>();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }

    /**
     * Fetches the next batch with a form POST carrying "offset". A success other than 1 shows a
     * toast, and parsing otherwise matches the first-page request. Each item raises counterMore,
     * so after a first page of 8 and a further batch of 5, the next request sends offset 13.
     */
    public void downloadMorePremeetingNewsApiData() throws JSONException {
        StringRequest postRequest = new StringRequest(Request.Method.POST, "http://news.example/api/v1/news_more_premeeting",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonbody = new JSONObject(response);
                            int success = jsonbody.getInt("success");
                            Log.v("news", "suc = " + success);

                            if (success == 1) {
                                JSONArray news = jsonbody.getJSONArray("news");
                                for (int i = 0; i < news.length(); i++) {
                                    counterMore++;
                                    Log.v("news", "counter = " + counterMore);
                                    Log.v("news", "in for O = " + i);
                                    JSONObject newsObject = news.getJSONObject(i);
                                    String title = newsObject.getString("news_title");
                                    String body_full = newsObject.getString("news_body_full");
                                    String body_small = newsObject.getString("news_body_substr");
                                    String picture_path = newsObject.getString("news_img_path");
                                    String time_created = newsObject.getString("news_time_created");
                                    int type_of_news;
                                    // An empty image path gives type 0 (no picture), and anything
                                    // else gives type 1. updateUI reads this to show or hide the
                                    // image.
                                    if (picture_path.equals("")) {
                                        type_of_news = 0;
                                    } else {
                                        type_of_news = 1;
                                    }
                                    newsReport report = new newsReport(title, body_full, body_small, picture_path, time_created, type_of_news);
                                    NewsArrayList.add(report);
                                    Log.v("news", "end for");
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "No more news available", Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // This runs even after a parse error, so items appended before the error
                        // are still shown.
                        NewsAdapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.v("api", "Err: " + error.getLocalizedMessage());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The only form parameter is the current value of counterMore, sent as text.
                Map<String, String> params = new HashMap<String, String>();
                params.put("offset", Integer.toString(counterMore));

                return params;
            }

        };

        Queue.add(postRequest);
    }

    /**
     * Fetches the first batch with a GET. Unlike the "more" request, a success other than 1 adds
     * nothing and shows no message.
     */
    public void downloadPremeetingNewsApiData() throws JSONException {

        JsonObjectRequest JsonRequest = new JsonObjectRequest(Request.Method.GET, "http://news.example/api/v1/news_premeeting", null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    int success = response.getInt("success");
                    Log.v("news", "suc = " + success);

                    if (success == 1) {
                        JSONArray news = response.getJSONArray("news");
                        for (int i = 0; i < news.length(); i++) {
                            // Counting the first page here lets the first "more" request continue
                            // right after these items.
                            counterMore++;
                            Log.v("news", "in for O = " + i);
                            JSONObject newsObject = news.getJSONObject(i);
                            String title = newsObject.getString("news_title");
                            String body_full = newsObject.getString("news_body_full");
                            String body_small = newsObject.getString("news_body_substr");
                            String picture_path = newsObject.getString("news_img_path");
                            String time_created = newsObject.getString("news_time_created");
                            int type_of_news;
                            if (picture_path.equals("")) {
                                type_of_news = 0;
                            } else {
                                type_of_news = 1;
                            }
                            newsReport report = new newsReport(title, body_full, body_small, picture_path, time_created, type_of_news);
                            NewsArrayList.add(report);

                            Log.v("news", "end for");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
     * Clears the view and resets the offset before any download. onCreate calls it before the
     * first GET, so the count starts from 0.
     */
    public void readyNewsRecyclerView() {
        RecyclerView recycle = findViewById(R.id.content_premeeting_news);
        recycle.removeAllViews();
        counterMore = 0;

        NewsAdapter = new NewsAdapter(NewsArrayList);

        recycle.setAdapter(NewsAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recycle.setLayoutManager(layoutManager);
    }

    /**
     * Does nothing while the list is empty, for example before the first page arrives. The scroll
     * runs 200 ms later whether or not the response has come back. It goes to whatever item is
     * last at that moment.
     */
    public void loadMoreNews() {
        if (!NewsArrayList.isEmpty()) {
            try {
                downloadMorePremeetingNewsApiData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final RecyclerView view = findViewById(R.id.content_premeeting_news);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Scrolls to the last item: a list of 13 items scrolls to index 12.
                    view.smoothScrollToPosition(view.getAdapter().getItemCount() - 1);
                }
            }, 200);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premeeting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Queue = Volley.newRequestQueue(this);

        readyNewsRecyclerView();

        // The list starts empty because of its field initializer, so the first page is requested
        // when the activity is created.
        if (NewsArrayList.isEmpty()) {
            try {
                downloadPremeetingNewsApiData();
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        findViewById(R.id.btnPremeetingLoadMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreNews();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue that onCreate started, tying network dispatch to this activity's
        // lifetime.
        Queue.stop();
    }

    /**
     * Holds one news card's views. Holders are reused across positions, so updateUI resets all
     * per-card state each time it binds.
     */
    public class newsViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView body;
        private TextView substr;
        private TextView showmore;
        private int type;
        private ImageView foto1;
        /**
         * Toggle state of this card's show-more button, reset whenever the card is bound.
         */
        boolean readMore = false;

        public newsViewHolder(View itemView) {
            super(itemView);
            foto1 = itemView.findViewById(R.id.news_picture);
            title = itemView.findViewById(R.id.news_title);
            body = itemView.findViewById(R.id.news_body);
            substr = itemView.findViewById(R.id.news_subStr);
            showmore = itemView.findViewById(R.id.btnNews_showmore);


        }

        /**
         * Shows the image only for type 1 and loads the picture path into it with Picasso. Both
         * text views start with the short body. The show-more button is hidden when the full and
         * short texts are equal.
         */
        public void updateUI(final newsReport report) {
            type = report.getType_of_news();
            if (type == 1) {
                foto1.setVisibility(View.VISIBLE);
                Picasso.with(getApplicationContext())
                        .load(report.getPicture_path())
                        .into(foto1);

            } else {
                foto1.setVisibility(View.GONE);
            }
            title.setText(report.getnewstitle());
            body.setText(report.getBody_small());
            substr.setText(report.getBody_small());
            showmore.setText(R.string.news_showmore);
            // Resetting here stops a reused card from starting in the expanded state of the item
            // it showed before.
            readMore = false;
            if(report.getBody_full().equals(report.getBody_small())){
                showmore.setVisibility(View.GONE);
            }else{
                showmore.setVisibility(View.VISIBLE);
            }
            // Each bind sets a new listener, which replaces the old one and captures the report
            // now bound. Clicking swaps the body between full and short text and flips the button
            // label.
            showmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // readMore is this card's own flag.
                    if (readMore == false) {
                        body.setText(report.getBody_full());
                        showmore.setText(R.string.news_showfewer);
                        readMore = true;
                    } else {
                        body.setText(report.getBody_small());
                        showmore.setText(R.string.news_showmore);
                        readMore = false;
                    }
                }
            });

        }

    }

    /**
     * Inflates card_news_picture for every item, so there is a single view type. Cards without a
     * picture hide the image view.
     */
    public class NewsAdapter extends RecyclerView.Adapter<premeetingActivity.newsViewHolder> {
        private ArrayList<newsReport> NewsReports;
        int type_of_news;

        public NewsAdapter(ArrayList<newsReport> newsReports) {
            NewsReports = newsReports;
        }

        @Override
        public void onBindViewHolder(premeetingActivity.newsViewHolder holder, int position) {
            // Reads from the shared list, so position must be below its current size as reported
            // by getItemCount.
            newsReport report = NewsReports.get(position);
            holder.updateUI(report);
            type_of_news = report.getType_of_news();

        }

        @Override
        public int getItemCount() {
            return NewsReports.size();
        }

        @Override
        public premeetingActivity.newsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.card_news_picture, parent, false);
            return new premeetingActivity.newsViewHolder(view);
        }
    }
}

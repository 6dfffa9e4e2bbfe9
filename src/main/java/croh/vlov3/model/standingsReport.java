/*
 * Represents one standings entry for a match: activity, a single scheduled time, both teams with
 * their scores, and a venue title with latitude and longitude. Unlike AgendaReport it has no stop
 * time and no formatting helpers, so every value is returned exactly as it was passed in.
 */
package croh.vlov3.model;

public class standingsReport
{
    /**
     * A numeric id, while the admin report rows keep their id as a string.
     */
    private int score_id;
    private String activity;
    private String scheduled_time;
    private String home_team_country_name;
    /**
     * Scores stay strings; comparing them as numbers needs parsing first.
     */
    private String home_team_score;
    private String away_team_country_name;
    private String away_team_score;
    private String location_title;
    private double location_lat;
    private double location_lng;

    /**
     * Ten parameters, several of them adjacent strings, so a swapped name and score still
     * compiles.
     */
    public standingsReport(int score_id, String activity, String scheduled_time, String home_team_country_name, String home_team_score, String away_team_country_name, String away_team_score, String location_title, double location_lat, double location_lng) {
        this.score_id = score_id;
        this.activity = activity;
        this.scheduled_time = scheduled_time;
        this.home_team_country_name = home_team_country_name;
        this.home_team_score = home_team_score;
        this.away_team_country_name = away_team_country_name;
        this.away_team_score = away_team_score;
        this.location_title = location_title;
        this.location_lat = location_lat;
        this.location_lng = location_lng;
    }

    public int getScore_id() {
        return score_id;
    }

    public String getActivity() {
        return activity;
    }

    public String getScheduled_time() {
        return scheduled_time;
    }

    public String getHome_team_country_name() {
        return home_team_country_name;
    }

    public String getHome_team_score() {
        return home_team_score;
    }

    public String getAway_team_country_name() {
        return away_team_country_name;
    }

    public String getAway_team_score() {
        return away_team_score;
    }

    public String getLocation_title() {
        return location_title;
    }

    public double getLocation_lat() {
        return location_lat;
    }

    public double getLocation_lng() {
        return location_lng;
    }


}

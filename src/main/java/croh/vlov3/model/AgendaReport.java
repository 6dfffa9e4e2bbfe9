/*
 * Describes one scheduled match for an agenda: activity, start and stop times, both teams with
 * their scores, and a venue with a title and coordinates. Besides plain getters it derives two
 * display strings, a time range and an activity name with any trailing gender word removed.
 */
package croh.vlov3.model;

public class AgendaReport
{
    private int score_id;
    private String activity;
    private String time_start;
    private String time_stop;
    private String home_team_country_name;
    private String home_team_score;
    private String away_team_country_name;
    private String away_team_score;
    private String location_title;
    /**
     * Coordinates are stored exactly as given, with no range check.
     */
    private double location_lat;
    private double location_lng;

    /**
     * Parameter order puts each team's score right after its country name.
     */
    public AgendaReport(int score_id, String activity, String time_start, String time_stop, String home_team_country_name, String home_team_score, String away_team_country_name, String away_team_score, String location_title, double location_lat, double location_lng) {
        this.score_id = score_id;
        this.activity = activity;
        this.time_start = time_start;
        this.time_stop = time_stop;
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

    /**
     * Joins start and stop with a spaced hyphen, so "10:00" and "11:30" give "10:00 - 11:30"; a
     * null part prints as "null".
     */
    public String getTimeFormatted()
    {
        return time_start+" - "+time_stop;
    }

    /**
     * The gender test matches "boys" or "girls" anywhere in the text, in any case, but only the
     * last space-separated word is dropped; a name with no space, such as "Boys", comes back
     * unchanged, and a null activity throws NullPointerException.
     */
    public String getActivityFormatted()
    {
        String sportsType = activity;
        if (sportsType.toLowerCase().contains("boys") || sportsType.toLowerCase().contains("girls")) {
            // Drops the last word, the gender, so "Table tennis Boys" gives "Table tennis".
            sportsType = sportsType.replaceFirst(" [^ ]*$", "");
            return sportsType;
        }
        return sportsType;
    }

    public String getTime_start() {
        return time_start;
    }

    public String getTime_Stop() {
        return time_stop;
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

/*
 * Carries one match score row for an admin view as eight strings: id, activity, start and end
 * times, both country names and both scores, with no setters and no parsing.
 */
package croh.vlov3.model;

public class AdminReport {
    String score_id;
    String activity;
    String start_time;
    String end_time;
    String home_team_country_name;
    String away_team_country_name;
    /**
     * Scores stay strings, so a caller that orders or sums them must parse them first.
     */
    String home_team_score;
    String away_team_score;

    /**
     * Parameters take both country names first and then both scores, unlike AgendaReport, which
     * puts each team's score right after its name; two swapped strings still compile.
     */
    public AdminReport(String score_id, String activity, String start_time, String end_time, String home_team_country_name, String away_team_country_name, String home_team_score, String away_team_score) {
        this.score_id = score_id;
        this.activity = activity;
        this.start_time = start_time;
        this.end_time = end_time;
        this.home_team_country_name = home_team_country_name;
        this.away_team_country_name = away_team_country_name;
        this.home_team_score = home_team_score;
        this.away_team_score = away_team_score;
    }

    public String getScore_id() {
        return score_id;
    }

    public String getActivity() {
        return activity;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getHome_team_country_name() {
        return home_team_country_name;
    }

    public String getAway_team_country_name() {
        return away_team_country_name;
    }

    public String getHome_team_score() {
        return home_team_score;
    }

    public String getAway_team_score() {
        return away_team_score;
    }
}

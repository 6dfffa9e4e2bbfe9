/*
 * Read-only holder for one chess report row: identifier, country, points, wins and activity, all
 * kept as strings, set once through the constructor and read through getters only.
 */
package croh.vlov3.model;

public class AdminChessReport {
    String id;
    String country;
    String points;
    String won;
    String activity;

    /**
     * Arguments are stored in the given order with no checks.
     */
    public AdminChessReport(String id, String country, String points, String won, String activity) {
        this.id = id;
        this.country = country;
        this.points = points;
        this.won = won;
        this.activity = activity;
    }

    public String getId() {
        return id;
    }

    public String getCountry() {
        return country;
    }

    public String getPoints() {
        return points;
    }

    public String getWon() {
        return won;
    }

    public String getActivity() {
        return activity;
    }
}

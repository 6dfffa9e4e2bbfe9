/*
 * Holds one points report row as four strings, set once in the constructor and read through
 * getters; it matches the chess row without the won column.
 */
package croh.vlov3.model;

public class AdminPointsReport {
    String id;
    String country;
    String points;
    String activity;

    public AdminPointsReport(String id, String country, String points, String activity) {
        this.id = id;
        this.country = country;
        this.points = points;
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

    public String getActivity() {
        return activity;
    }
}

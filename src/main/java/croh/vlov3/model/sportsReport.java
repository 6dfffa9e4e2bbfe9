package croh.vlov3.model;

public class sportsReport
{
    /**
     * Exact strings, case and spaces included, so a match against activity needs identical
     * spelling. AgendaReport.getActivityFormatted drops a trailing gender, so "Table tennis Boys"
     * gives "Table tennis".
     */
    public static final String SPORTS_TYPE_ATHLETICS = "Athletics";
    public static final String SPORTS_TYPE_BASKETBALL = "Basketball";
    public static final String SPORTS_TYPE_CHESS = "Chess";
    public static final String SPORTS_TYPE_CULTURE = "Culture and Science";
    public static final String SPORTS_TYPE_FOOTBALL = "Football";
    public static final String SPORTS_TYPE_HANDBALL = "Handball";
    public static final String SPORTS_TYPE_SWIMMING = "Swimming";
    public static final String SPORTS_TYPE_TABLE_TENNIS = "Table tennis";
    public static final String SPORTS_TYPE_VOLLEYBALL = "Volleyball";

    /**
     * Public and mutable. The constructor does not check it against the constants above.
     */
    public String activity;

    public sportsReport(String activity) {
        this.activity = activity;
    }

    public String getActivity() {
        return activity;
    }

}

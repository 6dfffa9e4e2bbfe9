/*
 * Holds one news item: title, full and short bodies, picture path, creation time and a numeric
 * news type, all set in the constructor and exposed through getters.
 */
package croh.vlov3.model;

public class newsReport
{


    String newstitle;
    String body_full;
    String body_small;
    String picture_path;
    String time_created;
    /**
     * A plain int with no mapping to names here; the getter returns it exactly as passed.
     */
    int type_of_news;

    public newsReport(String newstitle, String body_full, String body_small, String picture_path, String time_created, int type_of_news) {
        this.newstitle = newstitle;
        this.body_full = body_full;
        this.body_small = body_small;
        this.picture_path = picture_path;
        this.time_created = time_created;
        this.type_of_news = type_of_news;
    }

    /**
     * The getter name is all lower-case after "get", unlike premeetingReport's getNewsTitle.
     */
    public String getnewstitle() {
        return newstitle;
    }

    public String getBody_full() {
        return body_full;
    }

    public String getBody_small() {
        return body_small;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public String getTime_created() {
        return time_created;
    }


    public int getType_of_news() {
        return type_of_news;
    }

}

/*
 * Holds one pre-meeting post with the same five string fields as newsReport but no type number,
 * filled once by the constructor and read through getters.
 */
package croh.vlov3.model;

public class premeetingReport
{


    String newstitle;
    String body_full;
    String body_small;
    String picture_path;
    String time_created;





    public premeetingReport(String newstitle, String body_full, String body_small, String picture_path, String time_created) {
        this.newstitle = newstitle;
        this.body_full = body_full;
        this.body_small = body_small;
        this.picture_path = picture_path;
        this.time_created = time_created;

    }

    /**
     * Named getNewsTitle here, while newsReport uses getnewstitle for the same field.
     */
    public String getNewsTitle() {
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



}

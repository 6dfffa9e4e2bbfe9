/*
 * Pairs two media paths, each with its own time string, in public fields that callers may read
 * directly or through the getters.
 */
package croh.vlov3.model;

public class MediaReport {
    public String path1;
    public String time1;
    public String path2;
    public String time2;

    /**
     * Values are stored as given, with no check that each path has a time.
     */
    public MediaReport(String path1, String time1, String path2, String time2) {
        this.path1 = path1;
        this.time1 = time1;
        this.path2 = path2;
        this.time2 = time2;
    }

    public String getPath1() {
        return path1;
    }

    public String getTime1() {
        return time1;
    }

    public String getPath2() {
        return path2;
    }

    public String getTime2() {
        return time2;
    }
}

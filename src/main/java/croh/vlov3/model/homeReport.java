/*
 * Wraps a single photo path string, readable through one getter.
 */
package croh.vlov3.model;

public class homeReport {
    String foto1;

    public homeReport(String foto1) {
        this.foto1 = foto1;
    }

    public String getFoto1() {
        return foto1;
    }
}

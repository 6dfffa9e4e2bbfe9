/*
 * Drives the admin screen from a real log-in and checks that saved values reach the standings and
 * scoreboard screens. Each test logs in through the main screen, opens the admin screen from the
 * personal page's admin button, and waits for rows or toasts from the stub server.
 */
package croh.vlov3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;

public class AdminTest extends AppScreens {

    /**
     * Uses the password convention username + "123", as in the log-in tests.
     */
    static adminRecycleActivity adminPage(String username) throws Exception {
        pernonalActivity personal = LoginTest.logIn(start(), username, username + "123");
        personal.findViewById(R.id.adminButton).performClick();
        return next(personal);
    }

    /**
     * Types into both fields even for rows whose second field is hidden. It returns only once the
     * "Result saved" toast has appeared.
     */
    static void save(View row, String value1, String value2) {
        ((EditText) row.findViewById(R.id.txtAdminValue1)).setText(value1);
        ((EditText) row.findViewById(R.id.txtAdminValue2)).setText(value2);
        row.findViewById(R.id.btnAdminSave).performClick();
        waitForToast("Result saved");
    }

    @Test
    public void a_saved_score_shows_in_the_standings() throws Exception {
        final adminRecycleActivity admin = adminPage("admin");
        waitFor(() -> count(admin, R.id.content_admin) == 5);
        View game = row(admin, R.id.content_admin, 3);
        assertEquals("Belgium - Germany", text(game, R.id.lblAdminNames));
        // The home score field of this game starts empty.
        assertEquals("", text(game, R.id.txtAdminValue1));
        save(game, "4", "2");

        final standingsActivity standings = SportScreensTest.standings(0);
        waitFor(() -> count(standings, R.id.content_standings) == 5);
        View shown = row(standings, R.id.content_standings, 3);
        assertEquals("4", text(shown, R.id.tbxHomeScore));
        assertEquals("2", text(shown, R.id.tbxAwayScore));
        assertEquals("-", text(shown, R.id.tbxScoreSplit));
    }

    @Test
    public void a_saved_chess_row_shows_in_the_scoreboard() throws Exception {
        final adminRecycleActivity admin = adminPage("chess");
        waitFor(() -> count(admin, R.id.content_admin) == 5);
        View luxembourg = row(admin, R.id.content_admin, 4);
        assertEquals("Luxembourg", text(luxembourg, R.id.lblAdminNames));
        assertEquals("1.5", text(luxembourg, R.id.txtAdminValue2));
        save(luxembourg, "4", "2");

        final standingsActivity standings = SportScreensTest.standings(5);
        // standings(5) leads on to the scoreboard, so the test waits until a next screen has been
        // started before opening it.
        waitFor(() -> shadowOf(standings).peekNextStartedActivity() != null);
        final scoreboardActivity scoreboard = next(standings);
        waitFor(() -> !text(scoreboard, R.id.countryName5).isEmpty());
        assertEquals("Luxembourg", text(scoreboard, R.id.countryName5));
        assertEquals("4", text(scoreboard, R.id.countryP5));
        // The wins entered as "2" show as "2.0" on the scoreboard.
        assertEquals("2.0", text(scoreboard, R.id.countryW5));
    }

    @Test
    public void a_key_that_is_not_an_admins_gets_no_rows() throws Exception {
        adminRecycleActivity admin = adminPage("anna");
        // This account's key gets a reply without success 1, so only the toast appears.
        waitForToast("No results to enter for this account");
        // The list stays empty.
        assertEquals(0, count(admin, R.id.content_admin));
    }
}

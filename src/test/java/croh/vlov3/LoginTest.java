/*
 * Tests the log-in flow end to end: a successful log-in, a refused password, and reopening the
 * personal page from the stored profile before logging out. logIn and assertAnnasPage are shared
 * helpers; AdminTest uses logIn to reach the admin screen.
 */
package croh.vlov3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;

public class LoginTest extends AppScreens {

    static void enter(loginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.txtUsername)).setText(username);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** Logs in through MainActivity's action_login and opens the personal page it starts. */
    static pernonalActivity logIn(MainActivity main, String username, String password) throws Exception {
        shadowOf(main).clickMenuItem(R.id.action_login);
        final loginActivity login = next(main);
        enter(login, username, password);
        waitFor(login::isFinishing);
        return next(login);
    }

    /**
     * Returns map[0] as soon as getMapAsync returns, so the result is null unless the callback ran
     * during that call.
     */
    static GoogleMap map(pernonalActivity personal) {
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) personal.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map[0] = googleMap;
                    }
                });
        return map[0];
    }

    /**
     * Checks the same profile whether the page was filled from the login extras or from the stored
     * preferences.
     */
    static void assertAnnasPage(pernonalActivity personal) {
        assertEquals("Anna Peeters", text(personal, R.id.lblNaam));
        assertEquals("Belgium", text(personal, R.id.lblCountry));
        assertEquals("Football Girls", text(personal, R.id.lblActivity));
        assertEquals("Jansen", text(personal, R.id.lblHostLastname));
        assertEquals("Dorpsstraat 12", text(personal, R.id.lblHostAdress));
        assertEquals("3511AB", text(personal, R.id.lblHostZipcode));
        assertEquals("Netherlands", text(personal, R.id.lblHostCountry));
        // The admin button is hidden for this account.
        assertEquals(View.GONE, personal.findViewById(R.id.adminButton).getVisibility());
        GoogleMap map = map(personal);
        assertEquals(1, map.markers.size());
        Marker host = map.markers.get(0);
        assertEquals("Guest House", host.getTitle());
        assertEquals(52.0907, host.getPosition().latitude, 1e-9);
        assertTrue(host.getSnippet().contains("adress: Dorpsstraat 12"));
        assertEquals(null, map.infoWindowAdapter.getInfoWindow(host));
    }

    @Test
    public void log_in_stores_the_profile_and_opens_the_personal_page() throws Exception {
        MainActivity main = start();
        pernonalActivity personal = logIn(main, "anna", "anna123");
        assertAnnasPage(personal);
        SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(main);
        // The key is read under "API", where storeUser puts it.
        assertEquals("k7Qa91participant", stored.getString("API", ""));
        // The role is stored as an int, so getInt reads it directly.
        assertEquals(1, stored.getInt("role", 0));
    }

    @Test
    public void a_wrong_password_is_refused_and_nothing_stored() throws Exception {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.action_login);
        loginActivity login = next(main);
        enter(login, "anna", "wrong");
        waitForToast("Log in failed");
        // The default "" comes back, so no key was stored.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(main).getString("API", ""));
        // No next screen was started.
        assertNull(shadowOf(login).getNextStartedActivity());

        shadowOf(login).clickMenuItem(android.R.id.home);
        assertTrue(login.isFinishing());
    }

    @Test
    public void personal_page_opens_later_from_what_was_stored_and_logout_clears_it() throws Exception {
        MainActivity main = start();
        logIn(main, "anna", "anna123");
        shadowOf(main).clickMenuItem(R.id.action_login);
        pernonalActivity personal = next(main);
        // After log-in, action_login opens the personal page directly, marked with loggedIn
        // "true", and the page shows the same profile from what was stored.
        assertEquals("true", personal.getIntent().getStringExtra("loggedIn"));
        assertAnnasPage(personal);

        shadowOf(personal).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(personal).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        // Up goes back to MainActivity with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        personal.findViewById(R.id.logoutButton).performClick();
        assertTrue(personal.isFinishing());
        // Because the default is "x", getting "" shows that "API" now holds an empty string rather
        // than having been removed.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(main).getString("API", "x"));
        shadowOf(main).clickMenuItem(R.id.action_login);
        // Once logged out, action_login leads to the login screen again.
        assertTrue(next(main) instanceof loginActivity);
    }
}

/*
 * Robolectric tests of the sport screens: the activity list reached from the agenda, a sport's
 * schedule, the results tab, standings and the scoreboards. The helpers sportList and standings
 * reach a screen by tapping through from a new start(). Lists are polled with waitFor until they
 * hold the expected number of rows. The expected values follow StubApiServer: most activities get
 * games plus a team scoreboard, the ids in RANKED get a points ranking, and chess (11) also gets a
 * won column.
 */
package croh.vlov3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import croh.vlov3.model.standingsReport;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SportScreensTest extends AppScreens {

    static sportAgendaActivity sportList() throws Exception {
        MainActivity main = start();
        navigate(main, R.id.navigation_agenda);
        main.findViewById(R.id.btnSport).performClick();
        return next(main);
    }

    /** Taps the result at position on the results tab and opens its standings. */
    static standingsActivity standings(int position) throws Exception {
        final MainActivity main = start();
        navigate(main, R.id.navigation_uitslagen);
        // Positions count rows on the results tab, which leaves out culture, so they differ from
        // positions in the sport list.
        row(main, R.id.content_results, position).performClick();
        return next(main);
    }

    @Test
    public void sport_list_shows_activities_with_icons_and_opens_a_schedule() throws Exception {
        final sportAgendaActivity list = sportList();
        // The sport list is expected to hold all 9 activities; the results tab shows 8.
        waitFor(() -> count(list, R.id.content_weather_reports) == 9);
        View football = row(list, R.id.content_weather_reports, 0);
        assertEquals("Football", text(football, R.id.lblSport));
        assertNotNull(((ImageView) football.findViewById(R.id.imgSportIcon)).getDrawable());
        football.performClick();
        // The schedule screen receives the tapped activity's title as the sportNaam extra.
        assertEquals("Football", shadowOf(list).getNextStartedActivity().getStringExtra("sportNaam"));

        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }

    @Test
    public void schedule_splits_boys_and_girls() throws Exception {
        sportAgendaActivity list = sportList();
        row(list, R.id.content_weather_reports, 0).performClick();
        final sportActivity schedule = next(list);
        // The last game, Football Mixed, names neither gender: the buttons stay for the girls.
        waitFor(() -> count(schedule, R.id.content_sport) == 6);
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.genderButtons).getVisibility());
        assertEquals("Netherlands", text(row(schedule, R.id.content_sport, 0), R.id.tbxHomeCountry));

        schedule.findViewById(R.id.btnFemale).performClick();
        View girls = row(schedule, R.id.content_sport, 0);
        assertEquals("Netherlands", text(girls, R.id.tbxHomeCountry));
        assertEquals("Germany", text(girls, R.id.tbxAwayCountry));
        // Start and end times are shown together with " - " between them.
        assertEquals("2018-05-19 13:00 - 2018-05-19 13:45", text(girls, R.id.tbxSportTime));

        shadowOf(schedule).clickMenuItem(android.R.id.home);
        assertTrue(schedule.isFinishing());
    }

    @Test
    public void schedule_without_gender_split_hides_its_buttons_and_away_team() throws Exception {
        sportAgendaActivity list = sportList();
        // Position 7 in the sport list is swimming, whose events have no home and away sides.
        row(list, R.id.content_weather_reports, 7).performClick();
        final sportActivity swimming = next(list);
        waitFor(() -> count(swimming, R.id.content_sport) == 2);
        assertEquals(View.GONE, swimming.findViewById(R.id.genderButtons).getVisibility());
        View event = row(swimming, R.id.content_sport, 0);
        assertEquals("100m freestyle", text(event, R.id.tbxHomeCountry));
        assertEquals(View.GONE, event.findViewById(R.id.tbxAwayCountry).getVisibility());
        // With no gender split, the event title goes into tbxHomeCountry, and the away field and
        // its splitter are hidden.
        assertEquals(View.GONE, event.findViewById(R.id.lblsportSplitter).getVisibility());
    }

    @Test
    public void results_leave_out_culture_and_open_standings() throws Exception {
        final MainActivity main = start();
        navigate(main, R.id.navigation_uitslagen);
        waitFor(() -> count(main, R.id.content_results) == 8);
        // 8 rows are the 9 activities without culture, so swimming moves to index 7.
        assertEquals("Swimming", text(row(main, R.id.content_results, 7), R.id.lblSport));
        row(main, R.id.content_results, 1).performClick();
        standingsActivity standings = next(main);
        assertEquals("Handball", standings.getIntent().getStringExtra("sportNaam"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void standings_show_scores_and_na_for_unplayed_games() throws Exception {
        final MainActivity main = start();
        navigate(main, R.id.navigation_uitslagen);
        row(main, R.id.content_results, 0).performClick();
        // Counted before the standings screen is built, so the final check can show that this
        // screen's threads are stopped.
        final int threads = networkThreads();
        ActivityController<standingsActivity> screen =
                Robolectric.buildActivity(standingsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        final standingsActivity standings = screen.get();
        waitFor(() -> count(standings, R.id.content_standings) == 5);
        assertEquals(View.VISIBLE, standings.findViewById(R.id.genderButtons).getVisibility());

        standings.findViewById(R.id.btnFemale).performClick();
        View played = row(standings, R.id.content_standings, 1);
        assertEquals("Belgium", text(played, R.id.tbxHomeCountry));
        assertEquals("2", text(played, R.id.tbxHomeScore));
        assertEquals("-", text(played, R.id.tbxScoreSplit));
        View unplayed = row(standings, R.id.content_standings, 2);
        // A game with empty scores in the data is expected to show "N/A" in place of the dash and
        // to hide the score fields.
        assertEquals("N/A", text(unplayed, R.id.tbxScoreSplit));
        assertEquals(View.GONE, unplayed.findViewById(R.id.tbxHomeScore).getVisibility());
        // Each game keeps its location's fractional coordinates.
        Field girls = standingsActivity.class.getDeclaredField("GirlsagendaReportArrayList");
        girls.setAccessible(true);
        standingsReport game = ((List<standingsReport>) girls.get(standings)).get(0);
        // The 1e-9 tolerance requires the fractional digits of the coordinates to be kept, not
        // rounded away.
        assertEquals(52.0853, game.getLocation_lat(), 1e-9);
        assertEquals(5.1723, game.getLocation_lng(), 1e-9);

        assertEquals("Scoreboard girls", text(standings, R.id.btnScoreboard));
        standings.findViewById(R.id.btnScoreboard).performClick();
        Intent scoreboard = shadowOf(standings).getNextStartedActivity();
        // sportId and gender follow the activity and the female tab that were chosen.
        assertEquals("2", scoreboard.getStringExtra("sportId"));
        assertEquals("girls", scoreboard.getStringExtra("gender"));

        shadowOf(standings).clickMenuItem(android.R.id.home);
        assertTrue(standings.isFinishing());
        // Closed, it stops the one request queue that both its requests went through.
        screen.pause().stop().destroy();
        // Threads end some time after destroy, so this polls; <= allows other threads to have
        // ended as well.
        waitFor(() -> networkThreads() <= threads);
    }

    /** Culture is left out of the results, so its standings open as the results tab would open them. */
    @Test
    public void culture_standings_open_its_scoreboard_once() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), standingsActivity.class)
                .putExtra("sportNaam", "Culture and Science");
        // The results tab has no culture row, so the intent is built by hand with the sportNaam it
        // would carry.
        final standingsActivity standings = Robolectric.buildActivity(standingsActivity.class, intent).setup().get();
        // peekNextStartedActivity leaves the intent in place, and getNextStartedActivity then
        // takes it; a second take after settle() must give null, which means the scoreboard was
        // started only once.
        waitFor(() -> shadowOf(standings).peekNextStartedActivity() != null);
        assertEquals("13", shadowOf(standings).getNextStartedActivity().getStringExtra("sportId"));
        settle();
        assertEquals(null, shadowOf(standings).getNextStartedActivity());
    }

    @Test
    public void team_scoreboard_counts_the_full_table() throws Exception {
        standingsActivity standings = standings(0);
        standings.findViewById(R.id.btnScoreboard).performClick();
        final scoreboardActivity scoreboard = next(standings);
        waitFor(() -> !text(scoreboard, R.id.countryName1).isEmpty());
        assertEquals("Netherlands", text(scoreboard, R.id.countryName1));
        // Worked example using StubApiServer.count: the Netherlands played 2 and won 2, giving 2 ×
        // 3 = 6 points; France's 4 with one draw means one win and one draw, 3 + 1.
        assertEquals("2", text(scoreboard, R.id.countryplayed1));
        assertEquals("2", text(scoreboard, R.id.countryW1));
        assertEquals("0", text(scoreboard, R.id.countryD1));
        assertEquals("0", text(scoreboard, R.id.countryL1));
        assertEquals("6", text(scoreboard, R.id.countryP1));
        assertEquals("France", text(scoreboard, R.id.countryName2));
        assertEquals("1", text(scoreboard, R.id.countryD2));
        assertEquals("4", text(scoreboard, R.id.countryP2));
        // The team scoreboard shows the played column, and tapping a column header is expected to
        // toast its name.
        assertEquals(View.VISIBLE, scoreboard.findViewById(R.id.lblPlayed).getVisibility());

        scoreboard.findViewById(R.id.lblPlayed).performClick();
        waitForToast("Total Played");
        scoreboard.findViewById(R.id.lblPoint).performClick();
        waitForToast("Total Points");

        shadowOf(scoreboard).clickMenuItem(android.R.id.home);
        assertTrue(scoreboard.isFinishing());
    }

    @Test
    public void points_scoreboard_ranks_name_and_points_by_position() throws Exception {
        final standingsActivity standings = standings(7);
        // Waits until the gender buttons show, which marks the standings as loaded, before tapping
        // female.
        waitFor(() -> standings.findViewById(R.id.genderButtons).getVisibility() == View.VISIBLE);
        standings.findViewById(R.id.btnFemale).performClick();
        standings.findViewById(R.id.btnScoreboard).performClick();
        final scoreboardActivity scoreboard = next(standings);
        // Results position 7 is swimming, id 20, which is in RANKED, so its scoreboard is a points
        // ranking.
        assertEquals("20", scoreboard.getIntent().getStringExtra("sportId"));
        waitFor(() -> !text(scoreboard, R.id.countryName5).isEmpty());
        // StubApiServer.ranking sorts most points first, so the top row is 47 points and the fifth
        // is 12.
        assertEquals("Belgium", text(scoreboard, R.id.countryName1));
        assertEquals("47", text(scoreboard, R.id.countryP1));
        assertEquals("Luxembourg", text(scoreboard, R.id.countryName5));
        assertEquals("12", text(scoreboard, R.id.countryP5));
        // A points ranking hides the played and won columns and labels its points header "Points".
        assertEquals(View.GONE, scoreboard.findViewById(R.id.lblPlayed).getVisibility());
        assertEquals(View.GONE, scoreboard.findViewById(R.id.countryW1).getVisibility());
        assertEquals("Points", text(scoreboard, R.id.lblPoint));
    }

    @Test
    public void chess_goes_straight_to_its_scoreboard_with_a_won_column() throws Exception {
        final standingsActivity standings = standings(5);
        // Chess opens its scoreboard by itself, without a tap, so the test waits until that start
        // appears.
        waitFor(() -> shadowOf(standings).peekNextStartedActivity() != null);
        final scoreboardActivity scoreboard = next(standings);
        assertEquals("11", scoreboard.getIntent().getStringExtra("sportId"));
        waitFor(() -> !text(scoreboard, R.id.countryName1).isEmpty());
        assertEquals("Belgium", text(scoreboard, R.id.countryName1));
        assertEquals("9", text(scoreboard, R.id.countryP1));
        // Chess keeps the won value as a double, which shows as 4.5; the drawn column is hidden.
        assertEquals("4.5", text(scoreboard, R.id.countryW1));
        assertEquals("Won", text(scoreboard, R.id.lblWon));
        assertEquals(View.VISIBLE, scoreboard.findViewById(R.id.countryW1).getVisibility());
        assertEquals(View.GONE, scoreboard.findViewById(R.id.countryD1).getVisibility());
    }
}

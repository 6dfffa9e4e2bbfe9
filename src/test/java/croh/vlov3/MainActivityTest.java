/*
 * Robolectric tests that drive the main screen and the screens it opens by clicking their views,
 * then check the texts, counts and visibilities those screens show. Each test begins with start()
 * from AppScreens, moves between tabs with navigate, and reads the screen a click opened with
 * next. Counts and pictures that come from loaded data are polled with waitFor rather than
 * asserted at once. The paging numbers follow StubApiServer, which sends six media pictures or
 * three news items a page and answers success 0 past the end. The two static helpers check the
 * news cards' show-more behaviour for both the weekend and the premeeting news screens.
 */
package croh.vlov3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

public class MainActivityTest extends AppScreens {

    @Test
    public void home_shows_beds_needed_and_its_pictures_once() {
        MainActivity main = start();
        // StubApiServer.home sends beds_needed as every country's participants less every host's
        // beds, floored at zero; the test data gives 15.
        assertEquals("Beds Needed: 15", text(main, R.id.txtBedsNeeded));
        // onCreate asks for the home page twice; the strip still holds each picture once.
        settle();
        // 4 is StubApiServer.HOME_PICTURES, the newest pictures by time.
        assertEquals(4, count(main, R.id.content_randompics_home));
        final ImageView picture = (ImageView) row(main, R.id.content_randompics_home, 0);
        // The picture is filled after its row exists, so it is polled for rather than asserted at
        // once.
        waitFor(() -> picture.getDrawable() != null);
    }

    @Test
    public void home_video_starts_and_its_button_hides() {
        MainActivity main = start();
        View button = main.findViewById(R.id.btnVideoHome);
        button.performClick();
        // Clicking the play button is expected to hide it and start the video; ShadowVideoView
        // records START once start() has been called on the view.
        assertEquals(View.GONE, button.getVisibility());
        ShadowVideoView video = shadowOf((VideoView) main.findViewById(R.id.videoHome));
        assertEquals("http://api.example/premeetingsvideo2018.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void a_picture_opens_with_its_time_from_media_and_without_from_home() throws Exception {
        MainActivity main = start();
        row(main, R.id.content_randompics_home, 0).performClick();
        pictureActivity home = next(main);
        // Home pictures carry no time_created in StubApiServer.home, and the picture screen opened
        // from home is expected to hide its time label.
        assertEquals(View.GONE, home.findViewById(R.id.lblTimeCreated).getVisibility());

        navigate(main, R.id.navigation_media);
        // Each media row holds two pictures, so foto2 of row 0 is the second media item; its URL
        // keeps the request's host because StubApiServer.media builds media_path from it.
        row(main, R.id.content_media_reports, 0).findViewById(R.id.foto2).performClick();
        final pictureActivity picture = next(main);
        assertEquals("http://api.example/media/2.png", picture.getIntent().getStringExtra("picture"));
        assertEquals("2018-05-18 11:30", text(picture, R.id.lblTimeCreated));
        waitFor(() -> ((ImageView) picture.findViewById(R.id.imgPicture)).getDrawable() != null);

        // The toolbar's up item (android.R.id.home) is expected to finish the screen.
        shadowOf(picture).clickMenuItem(android.R.id.home);
        assertTrue(picture.isFinishing());
    }

    @Test
    public void media_pages_on_two_to_a_row_until_the_end() throws Exception {
        final MainActivity main = start();
        navigate(main, R.id.navigation_media);
        // Worked example with nine pictures: the first page of six fills 3 rows of two, and the
        // page at offset 6 brings the last three, giving rows 4 and 5.
        waitFor(() -> count(main, R.id.content_media_reports) == 3);
        main.findViewById(R.id.btnLoadMore).performClick();
        waitFor(() -> count(main, R.id.content_media_reports) == 5);
        // Nine pictures: the last row holds one.
        assertEquals(null, ((ImageView) row(main, R.id.content_media_reports, 4).findViewById(R.id.foto2)).getDrawable());
        // This third request asks for offset 9; with 9 pictures StubApiServer.media answers
        // success 0, so a toast shows and no rows are added.
        main.findViewById(R.id.btnLoadMore).performClick();
        waitForToast("No more pictures available");
        assertEquals(5, count(main, R.id.content_media_reports));

        // A card that showed two pictures, re-used for the last row, shows no second picture.
        View card = row(main, R.id.content_media_reports, 0);
        final ImageView second = (ImageView) card.findViewById(R.id.foto2);
        waitFor(() -> second.getDrawable() != null);
        reuse(main, R.id.content_media_reports, card, 4);
        assertEquals(null, second.getDrawable());

        // Its empty half opens the picture screen without a picture.
        row(main, R.id.content_media_reports, 4).findViewById(R.id.foto2).performClick();
        // settle() lets any pending load finish, so the null drawable below is final and not just
        // not yet loaded.
        pictureActivity picture = next(main);
        settle();
        assertEquals(null, ((ImageView) picture.findViewById(R.id.imgPicture)).getDrawable());
        shadowOf(picture).clickMenuItem(android.R.id.home);
        assertTrue(picture.isFinishing());
    }

    @Test
    public void news_pages_on_and_shows_more_or_fewer() {
        final MainActivity main = start();
        navigate(main, R.id.navigation_nieuws);
        // Worked example: a page holds NEWS_PAGE = 3 items, the second request adds the remaining
        // two for 5, and the third asks for offset 5, which is answered with success 0.
        waitFor(() -> count(main, R.id.content_news) == 3);
        main.findViewById(R.id.btnNewsLoadMore).performClick();
        waitFor(() -> count(main, R.id.content_news) == 5);
        assertEquals("Party tonight", text(row(main, R.id.content_news, 3), R.id.news_title));
        main.findViewById(R.id.btnNewsLoadMore).performClick();
        waitForToast("No more news available");
        assertEquals(5, count(main, R.id.content_news));

        // Card 0 must have a body longer than SUBSTR_LENGTH (80 characters), so its short body
        // ends with "..." as assertShowMoreToggles requires.
        assertShowMoreToggles(row(main, R.id.content_news, 0));
        // The last card is expected to be short and without a picture, which is what
        // assertReusedCardShowsPictureAndShowMore needs.
        View textOnly = row(main, R.id.content_news, 4);
        assertReusedCardShowsPictureAndShowMore(main, R.id.content_news, textOnly);
    }

    /** A short text-only card, re-used for the first item (long, with a picture), shows both again. */
    static void assertReusedCardShowsPictureAndShowMore(Activity screen, int list, View textOnly) {
        assertEquals(View.GONE, textOnly.findViewById(R.id.news_picture).getVisibility());
        assertEquals(View.GONE, textOnly.findViewById(R.id.btnNews_showmore).getVisibility());
        // Binding the short card to item 0 must turn the picture and the button back on; if the
        // card kept the GONE it had before, the two asserts below fail.
        reuse(screen, list, textOnly, 0);
        assertEquals(View.VISIBLE, textOnly.findViewById(R.id.news_picture).getVisibility());
        assertEquals(View.VISIBLE, textOnly.findViewById(R.id.btnNews_showmore).getVisibility());
        assertShowMoreToggles(textOnly);
        // Expanded, then re-used, it starts collapsed again.
        textOnly.findViewById(R.id.btnNews_showmore).performClick();
        // assertShowMoreToggles starts by expecting "Show more" and a short body ending in "...",
        // so it fails if the expanded state carries over into the reused card.
        reuse(screen, list, textOnly, 0);
        assertShowMoreToggles(textOnly);
    }

    /** Works on a card whose full body is longer than its short one. */
    static void assertShowMoreToggles(View card) {
        // The short text is kept so that the second click can be checked to restore exactly the
        // same text.
        String small = text(card, R.id.news_body);
        assertEquals("Show more", text(card, R.id.btnNews_showmore));
        assertTrue(small.endsWith("..."));
        card.findViewById(R.id.btnNews_showmore).performClick();
        assertTrue(text(card, R.id.news_body).length() > small.length());
        assertEquals("Show fewer", text(card, R.id.btnNews_showmore));
        card.findViewById(R.id.btnNews_showmore).performClick();
        assertEquals(small, text(card, R.id.news_body));
        assertEquals("Show more", text(card, R.id.btnNews_showmore));
    }

    @Test
    public void premeeting_news_pages_on_and_shows_more() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.btnPremeetingPage).performClick();
        final premeetingActivity news = next(main);
        waitFor(() -> count(news, R.id.content_premeeting_news) == 3);
        // Counted after the first page has loaded, so any threads the screen has already started
        // are part of the baseline.
        int threads = networkThreads();
        news.findViewById(R.id.btnPremeetingLoadMore).performClick();
        // Four premeeting items: the first page holds three, and the next request at offset 3
        // brings the last one.
        waitFor(() -> count(news, R.id.content_premeeting_news) == 4);
        assertEquals("Team photos", text(row(news, R.id.content_premeeting_news, 3), R.id.news_title));
        news.findViewById(R.id.btnPremeetingLoadMore).performClick();
        waitForToast("No more news available");
        assertEquals(4, count(news, R.id.content_premeeting_news));
        // Load more sends through the screen's own request queue, starting no threads.
        assertEquals(threads, networkThreads());
        assertShowMoreToggles(row(news, R.id.content_premeeting_news, 0));
        // Row 3, the last premeeting item, serves as the short text-only card.
        assertReusedCardShowsPictureAndShowMore(news, R.id.content_premeeting_news, row(news, R.id.content_premeeting_news, 3));

        shadowOf(news).clickMenuItem(android.R.id.home);
        assertTrue(news.isFinishing());
    }

    @Test
    public void agenda_days_switch_and_open_the_sport_list() throws Exception {
        MainActivity main = start();
        navigate(main, R.id.navigation_agenda);
        assertEquals(View.VISIBLE, main.findViewById(R.id.pageAgenda).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.pageHome).getVisibility());

        main.findViewById(R.id.btnZaterdag).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.pageZaterdag).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.pageVrijdag).getVisibility());
        int primary = main.getResources().getColor(R.color.colorPrimary);
        // The tapped day button is expected to take colorPrimary; the cast assumes the background
        // is a plain ColorDrawable.
        assertEquals(primary, ((ColorDrawable) main.findViewById(R.id.btnZaterdag).getBackground()).getColor());
        main.findViewById(R.id.btnZondag).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.pageZondag).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.pageZaterdag).getVisibility());
        assertEquals(primary, ((ColorDrawable) main.findViewById(R.id.btnZondag).getBackground()).getColor());
        // The day button that loses the selection goes back to colorWhite.
        assertEquals(main.getResources().getColor(R.color.colorWhite),
                ((ColorDrawable) main.findViewById(R.id.btnZaterdag).getBackground()).getColor());

        main.findViewById(R.id.btnSport).performClick();
        assertTrue(next(main) instanceof sportAgendaActivity);
        // Both the sport button and the sport-and-culture row are expected to open
        // sportAgendaActivity.
        main.findViewById(R.id.llSportAndCulture).performClick();
        assertTrue(next(main) instanceof sportAgendaActivity);
    }
}

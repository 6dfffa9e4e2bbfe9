package croh.vlov3;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubApiServer;

/**
 * Drives the app as a user does: MainActivity first, then each screen from the intent the previous
 * one started, against the stub API server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScreens {

    @BeforeClass
    public static void startServer() throws Exception {
        StubApiServer.start();
    }

    /** Lets the main looper deliver Volley's and Picasso's answers until done holds (10 s at most). */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not get there in time");
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets answers that nothing on screen waits for arrive too. */
    static void settle() {
        final long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    static void waitForToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static MainActivity start() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> text(main, R.id.txtBedsNeeded).startsWith("Beds Needed"));
        return main;
    }

    /** Opens the screen that from started, from the intent it started it with. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void navigate(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
    }

    /** The list's row at position once it is laid out on screen. */
    static View row(Activity screen, int list, final int position) {
        final RecyclerView recycler = (RecyclerView) screen.findViewById(list);
        waitFor(() -> recycler.getAdapter().getItemCount() > position);
        recycler.scrollToPosition(position);
        waitFor(() -> recycler.getLayoutManager().findViewByPosition(position) != null);
        return recycler.getLayoutManager().findViewByPosition(position);
    }

    /** Binds a card of the list to another position, as the list does when it re-uses the card. */
    @SuppressWarnings("unchecked")
    static void reuse(Activity screen, int list, View card, int position) {
        RecyclerView recycler = (RecyclerView) screen.findViewById(list);
        recycler.getAdapter().bindViewHolder(recycler.getChildViewHolder(card), position);
    }

    /** Volley's network threads now running: each request queue starts its own until stopped. */
    static int networkThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof NetworkDispatcher) {
                count++;
            }
        }
        return count;
    }

    static int count(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

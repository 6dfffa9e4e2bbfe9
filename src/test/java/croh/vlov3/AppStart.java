package croh.vlov3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

/**
 * The README's start command: opens MainActivity as a phone opens the launcher activity, lets the
 * main looper deliver the stub server's answers, and prints what the screen shows.
 */
public class AppStart extends AppScreens {

    @Test
    public void start_app() {
        MainActivity main = start();
        ImageView picture = (ImageView) row(main, R.id.content_randompics_home, 0);
        waitFor(() -> picture.getDrawable() != null);
        System.out.println("== " + main.getTitle());
        print(main.getWindow().getDecorView());
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println("[picture]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

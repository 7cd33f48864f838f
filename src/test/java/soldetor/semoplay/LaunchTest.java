/*
 * Runs the app's launch path under Robolectric: it resolves the package's launcher intent, starts
 * the splash screen with it, waits for the screen the splash starts next and builds that screen
 * from the intent it received. A recursive walk over the decor view then prints each visible
 * label. The test checks for the Play button, the best-score text, the activity.Play class and
 * singletons that are set up.
 */
package soldetor.semoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import soldetor.semoplay.activity.SplashScreen;
import soldetor.semoplay.application.Application;
import soldetor.semoplay.application.UIController;

/**
 * Starts the app in Robolectric as the launcher does, follows the splash screen to the screen it
 * opens and prints what that screen shows. README: mvn -q test -Dtest=LaunchTest
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensTheGameScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("soldetor.semoplay");
        Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        Intent next = null;
        // Polls every 50 ms for at most 100 tries, about five seconds in all, and stops at the
        // first recorded start; if none comes, next stays null and the lines below fail.
        for (int i = 0; i < 100 && (next = shadowOf(splash).peekNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
        }
        // The class is loaded by reflection from the started intent's component name, so the test
        // follows whatever screen the splash chose.
        Activity game = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();

        System.out.println("Screen: " + game.getClass().getName());
        StringBuilder shown = new StringBuilder();
        print(game.getWindow().getDecorView(), shown);
        System.out.print(shown);

        assertEquals(soldetor.semoplay.activity.Play.class, game.getClass());
        assertTrue(Application.getInstance() != null && UIController.getInstance().getDpiScaleFactor() > 0);
        assertTrue(shown.toString(), shown.toString().contains("button: Play\n"));
        assertTrue(shown.toString(), shown.toString().contains("text: Best: "));
    }

    private static void print(View view, StringBuilder out) {
        // An invisible or gone view is skipped together with all its children, so hidden buttons
        // never reach the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with empty text are left out, and clickable ones are labelled as buttons, so
        // a Button with the text Play prints as "button: Play".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(view.isClickable() ? "button: " : "text: ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageButton) {
            out.append("button: ").append(view.getContentDescription()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

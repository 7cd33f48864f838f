package soldetor.semoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import soldetor.semoplay.application.Application;
import soldetor.semoplay.application.UIController;
import soldetor.semoplay.application.Utils;
import soldetor.semoplay.object.Morse;

/** Test helpers: the singletons made as the splash makes them, and a player's taps. */
public final class Game {

    /** Sets Utils' activity as the splash does and makes Application anew, reading the saved prefs. */
    public static Application restart() throws Exception {
        Utils.setActivity(Robolectric.buildActivity(Activity.class).create().get());
        Constructor<Application> make = Application.class.getDeclaredConstructor();
        make.setAccessible(true);
        ReflectionHelpers.setStaticField(Application.class, "ourInstance", make.newInstance());
        UIController.getInstance();
        return Application.getInstance();
    }

    public static <T extends Activity> T open(Class<T> screen) throws Exception {
        restart();
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Two minutes pass, on the main looper's clock and on Application's own (System.currentTimeMillis). */
    public static void twoMinutesLater() {
        Application app = Application.getInstance();
        ReflectionHelpers.setField(app, "startTime", (long) ReflectionHelpers.getField(app, "startTime") - 120000);
        idle(120000);
    }

    public static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item of the screen's popup menu (its menu button) or, without one, of its options menu. */
    public static void menu(Activity screen, int item) {
        View button = screen.findViewById(R.id.popupMenuBtn);
        if (button != null) {
            tap(button);
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        } else {
            Menu menu = new PopupMenu(screen, null).getMenu();
            screen.onCreateOptionsMenu(menu);
            screen.onOptionsItemSelected(menu.findItem(item));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The letter button that shows (answer) or does not show (!answer) the word's first letter. */
    public static int button(Activity screen, String word, boolean answer) {
        for (int id : new int[] {R.id.btnA, R.id.btnB, R.id.btnC, R.id.btnD}) {
            if (((Button) screen.findViewById(id)).getText().toString().equalsIgnoreCase(word.substring(0, 1)) == answer) {
                return id;
            }
        }
        throw new AssertionError("no such button for " + word);
    }

    /** Taps Play and checks that the flag of the new word's first letter shows; returns the word. */
    public static String startRound(Activity screen, String wordField) {
        tap(screen, R.id.btnStart);
        String word = ReflectionHelpers.getField(screen, wordField);
        ImageView flag = screen.findViewById(R.id.imgSe);
        assertEquals(screen.getResources().getIdentifier(word.substring(0, 1), "drawable", screen.getPackageName()),
                shadowOf(flag.getBackground()).getCreatedFromResId());
        return word;
    }

    /** A right tap scores a new best and brings the next word; a wrong tap then ends the round. */
    public static void scoreThenMiss(Activity screen, String wordField, String replay) {
        String word = ReflectionHelpers.getField(screen, wordField);
        tap(screen, button(screen, word, true));
        assertEquals("Score: 1", text(screen, R.id.tvYourScore));
        assertEquals("Best: 1", text(screen, R.id.tvHighScore));
        assertNotEquals(word, ReflectionHelpers.getField(screen, wordField));
        tap(screen, button(screen, ReflectionHelpers.getField(screen, wordField), false));
        assertEquals(replay, text(screen, R.id.btnStart));
        assertFalse(shown(screen, R.id.btnA));
    }

    /** Over 100 right taps in a round, the answer lands on each of the four buttons. */
    public static void assertAnswerOnEveryButton(Activity screen, String wordField) {
        Set<Integer> answered = new HashSet<>();
        tap(screen, R.id.btnStart);
        for (int i = 0; i < 100; i++) {
            int right = button(screen, ReflectionHelpers.getField(screen, wordField), true);
            answered.add(right);
            tap(screen, right);
        }
        assertEquals(4, answered.size());
    }

    /** The owner's SoundPool "soundPool" played the dots and dashes of the word's first letter. */
    public static void assertSounded(Object owner, String word) {
        ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getField(owner, "soundPool"));
        String code = Morse.toMorse(word.substring(0, 1));
        assertEquals(code.contains("."), sounds.wasResourcePlayed(R.raw.tic));
        assertEquals(code.contains("-"), sounds.wasResourcePlayed(R.raw.te));
    }

    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The intent that a chooser started now wraps. */
    public static Intent chosen() {
        return started().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}

/*
 * Drives the older game screen, Play in the root package, through one round and through its title
 * share button and menu items, checking the intent or toast that each step leaves. Game.open
 * rebuilds the singletons before the screen is built.
 */
package soldetor.semoplay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static soldetor.semoplay.Game.*;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import soldetor.semoplay.activity.Help;

/** The old game screen, soldetor.semoplay.Play, started by an explicit intent after the splash. */
@RunWith(RobolectricTestRunner.class)
public class OldPlayTest {

    @Test
    public void aRoundShowsTheLetterScoresAndEndsOnAWrongTap() throws Exception {
        Play play = open(Play.class);
        String word = startRound(play, "rdWord");
        // Waits two seconds of real time before checking which Morse sounds played.
        Thread.sleep(2000);
        assertSounded(play, word);
        scoreThenMiss(play, "rdWord", "Replay");
    }

    @Test
    public void itsTitleShareAndMenuItemsOpenWhatTheySay() throws Exception {
        Play play = open(Play.class);
        tap(play, R.id.titleShare);
        // The share goes through a chooser, so chosen unwraps the intent inside it to read the
        // shared text.
        assertEquals("https://play.google.com/store/apps/details?id=soldetor.semoplay", chosen().getStringExtra(Intent.EXTRA_TEXT));
        menu(play, R.id.menu_help);
        assertEquals(Help.class.getName(), started().getComponent().getClassName());
        menu(play, R.id.menu_mailto);
        assertEquals("mailto:feedback@mail.example", chosen().getDataString());
        menu(play, R.id.menu_rate);
        assertEquals("https://play.google.com/store/apps/details?id=soldetor.semoplay", started().getDataString());
        menu(play, R.id.menu_more);
        assertEquals("https://play.google.com/store/search?q=pub:ExampleStudio", started().getDataString());
        // A null active network makes the device look offline, so the second rate request must end
        // in the no-network toast.
        shadowOf((ConnectivityManager) play.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        menu(play, R.id.menu_rate);
        assertEquals("You must connect to network!", toast());
    }
}

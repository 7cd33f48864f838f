/*
 * Checks the MainActivity game screen: a full round with a score, a miss and the share button; the
 * ad step after two minutes of play once the rating is put off; and where each menu item leads.
 * Every test starts from fresh singletons through Game.open.
 */
package soldetor.semoplay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static soldetor.semoplay.Game.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import soldetor.semoplay.R;
import soldetor.semoplay.application.Application;

/** The Kotlin game screen activity/MainActivity.kt, started by an explicit intent after the splash. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void aRoundShowsTheLetterScoresAndEndsOnAWrongTap() throws Exception {
        MainActivity main = open(MainActivity.class);
        startRound(main, "target");
        scoreThenMiss(main, "target", "Replay");
        assertTrue(shown(main, R.id.btnShare));
        // Plays 100 right answers in a new round to check that the answer is not stuck on one
        // button.
        assertAnswerOnEveryButton(main, "target");
    }

    @Test
    public void afterTwoMinutesOnlinePlayShowsTheInterstitialOnceTheRatingIsPutOff() throws Exception {
        MainActivity main = open(MainActivity.class);
        Application.getInstance().setRateLater(true);
        // twoMinutesLater moves both the looper clock and Application's stored start time, so the
        // app's elapsed-time check sees two minutes passed.
        twoMinutesLater();
        tap(main, R.id.btnStart);
        assertEquals("Ad (no ad service in this build)", toast());
        assertFalse(shown(main, R.id.btnA));
    }

    @Test
    public void itsMenuItemsOpenWhatTheySay() throws Exception {
        MainActivity main = open(MainActivity.class);
        menu(main, R.id.menu_more);
        assertEquals("https://play.google.com/store/search?q=pub:SampleStudio", started().getDataString());
        menu(main, R.id.menu_share);
        assertEquals("https://play.google.com/store/apps/details?id=soldetor.semoplay", chosen().getStringExtra(Intent.EXTRA_TEXT));
        menu(main, R.id.menu_about);
        // The About item opens a dialog whose title is the app name.
        assertEquals("SEMO Trainer", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        menu(main, R.id.menu_help);
        assertEquals(Help.class.getName(), started().getComponent().getClassName());
        menu(main, R.id.menu_option);
        assertEquals(Option.class.getName(), started().getComponent().getClassName());
    }
}

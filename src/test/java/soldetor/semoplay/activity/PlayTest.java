/*
 * Covers the Play screen end to end: a round with its sounds, score and both endings, a screenshot
 * share after a new best, the title share and each menu item, the rating dialog and ad after two
 * minutes, and the double back press to exit. Game.open rebuilds the Application singleton from
 * the saved prefs before each screen.
 */
package soldetor.semoplay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static soldetor.semoplay.Game.*;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import soldetor.semoplay.R;
import soldetor.semoplay.application.Application;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    private static final String STORE = "https://play.google.com/store/";

    /**
     * Reads the private word field; its first letter is the answer for the current round.
     */
    static String word(Play play) {
        return ReflectionHelpers.getField(play, "rdWord");
    }

    @Test
    public void aRoundShowsAndSoundsTheLetterScoresRightTapsAndEndsOnAWrongTapOrTimeOut() throws Exception {
        Play play = open(Play.class);
        String word = startRound(play, "rdWord");
        idle(1000);
        // The sound check reads the SoundPool of the Morse object held in mors, after one second
        // of looper time.
        assertSounded(ReflectionHelpers.getField(play, "mors"), word);
        scoreThenMiss(play, "rdWord", "Replay");

        tap(play, R.id.btnStart);
        // 2100 ms of looper time with no tap ends the round: the start button comes back and the
        // letter buttons hide.
        idle(2100);
        assertTrue(shown(play, R.id.btnStart) && !shown(play, R.id.btnA));
    }

    @Test
    public void aNewBestOffersShareWhichSavesTheScreenAndSharesTheImage() throws Exception {
        Play play = open(Play.class);
        tap(play, R.id.btnStart);
        tap(play, button(play, word(play), true));
        tap(play, button(play, word(play), false));
        tap(play, R.id.btnShare);
        // The screenshot is saved to external storage under the app title, and the share intent
        // must carry a file Uri to that same file.
        File image = new File(Environment.getExternalStorageDirectory(), "SEMO Trainer.jpg");
        assertTrue(image.length() > 0);
        Intent share = chosen();
        assertEquals("image/jpg", share.getType());
        assertEquals(Uri.fromFile(image), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void theTitleBarAndMenuShareMailInformAndLinkToMoreApps() throws Exception {
        Play play = open(Play.class);
        tap(play, R.id.titleShare);
        assertEquals(STORE + "apps/details?id=soldetor.semoplay", chosen().getStringExtra(Intent.EXTRA_TEXT));

        menu(play, R.id.menu_mailto);
        Intent mail = chosen();
        assertEquals(Uri.parse("mailto:feedback@mail.example"), mail.getData());
        // The mail body must end with the screen size as width x height digits; (?s) lets .* span
        // line breaks.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).matches("(?s).*Screen: \\d+x\\d+"));

        menu(play, R.id.menu_info);
        assertEquals("SEMO Trainer", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        menu(play, R.id.menu_more);
        assertEquals(STORE + "search?q=pub:SampleStudio", started().getDataString());
        // Going offline turns the next request for more apps into a toast.
        shadowOf((ConnectivityManager) play.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        menu(play, R.id.menu_more);
        assertEquals("Network not available!", toast());

        menu(play, R.id.menu_option);
        assertEquals(Option.class.getName(), started().getComponent().getClassName());
        menu(play, R.id.menu_help);
        assertEquals(Help.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void afterTwoMinutesOnlinePlayAsksForARatingThenShowsTheInterstitial() throws Exception {
        Play play = open(Play.class);
        twoMinutesLater();
        tap(play, R.id.btnStart);
        // The negative button puts the rating off, and the second two-minute start then shows the
        // ad toast.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(Application.getInstance().isRateLater());
        assertFalse(shown(play, R.id.btnA));
        twoMinutesLater();
        tap(play, R.id.btnStart);
        assertEquals("Ad (no ad service in this build)", toast());
        assertFalse(shown(play, R.id.btnA));

        // A fresh screen with fresh singletons runs the rating path again, this time accepting:
        // the store opens through the market scheme and the rated flag is set.
        play = open(Play.class);
        twoMinutesLater();
        tap(play, R.id.btnStart);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate me", shadowOf(rate).getTitle());
        tap(rate.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("market://details?id=soldetor.semoplay", started().getDataString());
        assertTrue(Application.getInstance().isRated());
    }

    @Test
    public void backTwiceWithinATimeExits() throws Exception {
        Play play = open(Play.class);
        play.onBackPressed();
        assertEquals("Press again to exit", toast());
        // 1600 ms between presses is too long, so that press does not finish the activity; the
        // press right after it does.
        idle(1600);
        play.onBackPressed();
        assertFalse(play.isFinishing());
        play.onBackPressed();
        assertTrue(play.isFinishing());
    }
}

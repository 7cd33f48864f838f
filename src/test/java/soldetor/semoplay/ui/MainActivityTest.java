package soldetor.semoplay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static soldetor.semoplay.Game.*;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import soldetor.semoplay.R;
import soldetor.semoplay.activity.Help;
import soldetor.semoplay.activity.Option;
import soldetor.semoplay.application.Application;

/** The Kotlin game screen ui/MainActivity.kt, started by an explicit intent after the splash. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void aRoundShowsTheLetterScoresAndEndsOnAWrongTap() throws Exception {
        MainActivity main = open(MainActivity.class);
        assertFalse(shown(main, R.id.btnShare));
        startRound(main, "currentCode");
        // Zero is an unspecified measure spec, so the view reports its own wanted width.
        main.findViewById(R.id.imgSe).measure(0, 0);
        assertEquals(160, main.findViewById(R.id.imgSe).getMeasuredWidth());
        scoreThenMiss(main, "currentCode", "Try once again");
        assertAnswerOnEveryButton(main, "currentCode");
    }

    @Test
    public void afterTwoMinutesStartShowsTheInterstitialOnce() throws Exception {
        MainActivity main = open(MainActivity.class);
        idle(120000);
        tap(main, R.id.btnStart);
        // This text is exactly what InterstitialAd.show toasts, so this Start shows the ad instead
        // of opening a round.
        assertEquals("Ad (no ad service in this build)", toast());
        assertFalse(shown(main, R.id.btnA));
        // The first show cleared the ad's loaded flag, and this second tap is expected to open the
        // round.
        tap(main, R.id.btnStart);
        assertTrue(shown(main, R.id.btnA));
    }

    @Test
    public void itsMenuItemsOpenWhatTheySay() throws Exception {
        MainActivity main = open(MainActivity.class);
        menu(main, R.id.help);
        // Each check follows its own menu call, so it reads the intent that item just started.
        assertEquals(Help.class.getName(), started().getComponent().getClassName());
        menu(main, R.id.morse_settings);
        assertEquals(Option.class.getName(), started().getComponent().getClassName());
        menu(main, R.id.credits);
        assertEquals("SEMO Trainer", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        menu(main, R.id.set_partners);
        assertEquals("Ad partners: none in this build", toast());
        menu(main, R.id.unlock_partners);
        assertEquals("Ad partners: nothing to unlock in this build", toast());
        assertTrue(Application.getInstance().isRateLater());
    }
}

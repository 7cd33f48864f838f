/*
 * Pins down the rules behind the game screens: answer matching and timeout, when the best score
 * and share appear, the elapsed-time check, Morse coding and its timing, the random word, the flag
 * mapping, and how settings survive in prefs. Tests that need Application call restart or
 * Game.open first, and both build it from the saved prefs.
 */
package soldetor.semoplay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static soldetor.semoplay.Game.*;
import static soldetor.semoplay.activity.PlayTest.word;

import android.media.SoundPool;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import soldetor.semoplay.R;
import soldetor.semoplay.application.Application;
import soldetor.semoplay.application.SharedPrefs;
import soldetor.semoplay.application.Utils;
import soldetor.semoplay.application.rand;
import soldetor.semoplay.common.Constant;
import soldetor.semoplay.object.Morse;
import soldetor.semoplay.object.Semaphore;

/** The rules and branches that the game's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void aRightLetterCountsInEitherCaseOnlyWhileTimeIsLeft() throws Exception {
        Play play = open(Play.class);
        tap(play, R.id.btnStart);
        int right = button(play, word(play), true);
        // Buttons show the letter in upper case while the word is lower case, and Game.button
        // compares without regard to case.
        assertEquals(word(play).substring(0, 1).toUpperCase(), text(play, right));
        tap(play, right);
        assertEquals("Score: 1", text(play, R.id.tvYourScore));
        ((SeekBar) play.findViewById(R.id.seekBar)).setProgress(0);
        // With the seek bar set to zero, no time is left, so a right tap scores nothing and the
        // start button returns.
        tap(play, button(play, word(play), true));
        assertEquals("Score: 1", text(play, R.id.tvYourScore));
        assertTrue(shown(play, R.id.btnStart));
    }

    @Test
    public void theBestScoreAndShareComeOnlyWithAStrictGain() throws Exception {
        // With a saved best of 1, a tie is not enough: only a score of 2 raises the best and shows
        // share.
        restart().setBestScore(1);
        Play play = open(Play.class);
        tap(play, R.id.btnStart);
        tap(play, button(play, word(play), true));
        tap(play, button(play, word(play), false));
        assertEquals("Best: 1", text(play, R.id.tvHighScore));
        assertFalse(shown(play, R.id.btnShare));
        tap(play, R.id.btnStart);
        tap(play, button(play, word(play), true));
        tap(play, button(play, word(play), true));
        tap(play, button(play, word(play), false));
        assertEquals(2, Application.getInstance().getBestScore());
        assertTrue(shown(play, R.id.btnShare));
    }

    @Test
    public void isPassTimeHoldsOnceTheTimeHasPassedThenCountsAgain() throws Exception {
        Application app = restart();
        // The check made just after restart fails because less than two minutes have passed; after
        // twoMinutesLater it holds once, and the next false shows that counting restarted from
        // that call.
        assertFalse(app.isPassTime(120000));
        twoMinutesLater();
        assertTrue(app.isPassTime(120000));
        assertFalse(app.isPassTime(120000));
    }

    @Test
    public void morseCodesLettersAndDigitsAndSoundsThemInOrder() throws Exception {
        assertEquals("...---...", Morse.toMorse("sos"));
        // A and then 1 give .- followed by .----, and the ? adds nothing.
        assertEquals(".-.----", Morse.toMorse("A1"));
        assertEquals("", Morse.toMorse("?"));

        restart();
        Morse morse = new Morse();
        ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getField(morse, "soundPool"));
        morse.play('u');
        // 'u' is ..-, and each TIME_DELAY of looper time fires one more step, so after steps one,
        // two and three the counts are tic 1, 2, 2 and te 0, 0, 1; the first tone waits one full
        // delay.
        int[] tics = {1, 2, 2}, tes = {0, 0, 1};
        for (int step = 0; step < 3; step++) {
            idle(Constant.TIME_DELAY);
            assertEquals(tics[step], sounds.getResourcePlaybacks(R.raw.tic).size());
            assertEquals(tes[step], sounds.getResourcePlaybacks(R.raw.te).size());
        }
    }

    @Test
    public void rdWordGivesDistinctLowercaseLetters() {
        for (int i = 0; i < 100; i++) {
            String word = rand.rdWord(4);
            // Each of the 100 draws must be four lowercase letters with no letter repeated.
            assertTrue(word.matches("[a-z]{4}"));
            assertEquals(4, word.chars().distinct().count());
        }
    }

    @Test
    public void everyButtonGetsTheAnswerInSomeRound() throws Exception {
        assertAnswerOnEveryButton(open(Play.class), "rdWord");
    }

    @Test
    public void semaphoreShowsMappedCharactersAndKeepsTheFlagForOthers() throws Exception {
        ImageView view = new ImageView(open(Play.class));
        Semaphore semaphore = new Semaphore();
        semaphore.setImgView(view);
        semaphore.setImg('a');
        assertEquals(R.drawable.a, shadowOf(view.getBackground()).getCreatedFromResId());
        semaphore.setImg('3');
        semaphore.setImg('2');
        semaphore.setImg('A');
        assertEquals(R.drawable.cc, shadowOf(view.getBackground()).getCreatedFromResId());
    }

    @Test
    public void prefsComeBackEncryptedAndADamagedEntryGivesTheDefaults() throws Exception {
        Application app = restart();
        app.setBestScore(7);
        app.setPlaySema(false);
        app.setVolume(120);
        app.setRated(true);
        SharedPrefs prefs = new SharedPrefs(Utils.getActivity());
        // The raw stored string must not show 120 in plain text, which is how the test checks that
        // the settings are stored encoded.
        assertFalse(prefs.getStringValue(Constant.KEY_PROFILES).contains("120"));
        app = restart();
        assertTrue(app.getBestScore() == 7 && !app.isPlaySema() && app.getVolume() == 120 && app.isRated());

        // Overwriting the entry with text that cannot be read back makes the next restart fall
        // back to the defaults: best 0, flag on, volume 200 and not rated.
        prefs.setStringValue(Constant.KEY_PROFILES, "damaged");
        app = restart();
        assertTrue(app.getBestScore() == 0 && app.isPlaySema() && app.getVolume() == 200 && !app.isRated());
    }
}

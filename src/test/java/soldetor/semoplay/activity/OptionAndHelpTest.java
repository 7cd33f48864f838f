/*
 * Checks that the Option screen keeps the Morse volume and the flag setting consistent, that
 * turning the flag off carries into the next Play round, and that Help shows its three image pages
 * in order. Each test reads the settings back from the Application singleton that restart or
 * Game.open builds.
 */
package soldetor.semoplay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static soldetor.semoplay.Game.*;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import soldetor.semoplay.R;
import soldetor.semoplay.application.Application;

@RunWith(RobolectricTestRunner.class)
public class OptionAndHelpTest {

    @Test
    public void volumeZeroTurnsMorseOffAndBringsTheFlagBack() throws Exception {
        // open restarts again and builds a new Application, so this flag-off setting reaches the
        // Option screen only through the saved prefs.
        restart().setPlaySema(false);
        Option option = open(Option.class);
        ((SeekBar) option.findViewById(R.id.skbarMorse)).setProgress(0);
        Application app = Application.getInstance();
        assertFalse(app.isPlayMors());
        assertTrue(app.isPlaySema() && ((CheckBox) option.findViewById(R.id.chkSemaphore)).isChecked());
    }

    @Test
    public void uncheckingTheFlagAtVolumeZeroRaisesTheVolume() throws Exception {
        Option option = open(Option.class);
        SeekBar volume = option.findViewById(R.id.skbarMorse);
        volume.setProgress(0);
        tap(option, R.id.chkSemaphore);
        Application app = Application.getInstance();
        // 200 is the volume restored when the flag is unchecked at zero, the same value the
        // damaged-prefs defaults give in RulesTest.
        assertEquals(200, volume.getProgress());
        assertTrue(app.isPlayMors() && app.getVolume() == 200 && !app.isPlaySema());
    }

    @Test
    public void uncheckingTheFlagLeavesItOffInTheNextRound() throws Exception {
        tap(open(Option.class), R.id.chkSemaphore);
        Play play = Robolectric.buildActivity(Play.class).setup().get();
        tap(play, R.id.btnStart);
        ImageView flag = play.findViewById(R.id.imgSe);
        // With the flag off, the image shows R.drawable.aa instead of the flag for the word's
        // letter.
        assertEquals(R.drawable.aa, shadowOf(flag.getBackground()).getCreatedFromResId());
    }

    @Test
    public void helpShowsItsThreePages() throws Exception {
        ViewPager pager = open(Help.class).findViewById(R.id.viewPager);
        int[] pages = {R.drawable.help_1, R.drawable.help_2, R.drawable.ln1};
        assertEquals(pages.length, pager.getAdapter().getCount());
        for (int i = 0; i < pages.length; i++) {
            // instantiateItem builds each page as the pager would, so the image of page i can be
            // read without swiping.
            View page = (View) pager.getAdapter().instantiateItem(pager, i);
            ImageView image = page.findViewById(R.id.imageView);
            assertEquals(pages[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }
}

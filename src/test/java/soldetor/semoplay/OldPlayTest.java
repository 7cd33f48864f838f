package soldetor.semoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static soldetor.semoplay.Game.*;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import soldetor.semoplay.activity.Help;

/** The old game screen, soldetor.semoplay.Play, started by an explicit intent after the splash. */
@RunWith(RobolectricTestRunner.class)
public class OldPlayTest {

    @Test
    public void aRoundShowsTheLetterScoresAndEndsOnAWrongTap() throws Exception {
        Play play = open(Play.class);
        tap(play, R.id.btnStart);
        String word = ReflectionHelpers.getField(play, "rdWord");
        ImageView flag = play.findViewById(R.id.imgSe);
        int drawable = play.getResources().getIdentifier(word.substring(0, 1), "drawable", play.getPackageName());
        assertEquals(drawable, shadowOf(flag.getBackground()).getCreatedFromResId());
        Thread.sleep(1200);
        ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getField(play, "soundPool"));
        String code = soldetor.semoplay.object.Morse.toMorse(word.substring(0, 1));
        assertEquals(code.contains("."), sounds.wasResourcePlayed(R.raw.tic));
        assertEquals(code.contains("-"), sounds.wasResourcePlayed(R.raw.te));
        tap(play, button(play, word, true));
        assertEquals("Score: 1", text(play, R.id.tvYourScore));
        assertEquals("Best: 1", text(play, R.id.tvHighScore));
        tap(play, button(play, ReflectionHelpers.<String>getField(play, "rdWord"), false));
        assertEquals("Replay", text(play, R.id.btnStart));
    }

    @Test
    public void itsTitleShareAndMenuItemsOpenWhatTheySay() throws Exception {
        Play play = open(Play.class);
        tap(play, R.id.titleShare);
        assertEquals("https://play.google.com/store/apps/details?id=soldetor.semoplay", chosen().getStringExtra(Intent.EXTRA_TEXT));
        menu(play, R.id.menu_help);
        assertEquals(Help.class.getName(), started().getComponent().getClassName());
        menu(play, R.id.menu_mailto);
        assertEquals("mailto:feedback@mail.example", chosen().getDataString());
        menu(play, R.id.menu_rate);
        assertEquals("https://play.google.com/store/apps/details?id=soldetor.semoplay", started().getDataString());
        menu(play, R.id.menu_more);
        assertEquals("https://play.google.com/store/search?q=pub:ExampleStudio", started().getDataString());
        shadowOf((ConnectivityManager) play.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        menu(play, R.id.menu_rate);
        assertEquals("You must connect to network!", toast());
    }
}

package soldetor.semoplay.object;

import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import soldetor.semoplay.R;
import soldetor.semoplay.application.Utils;
import soldetor.semoplay.common.Constant;

/**
 * Sounds a character as International Morse code: R.raw.tic for a dot, R.raw.te for a dash, one
 * step every Constant.TIME_DELAY ms on the main thread.
 */
public class Morse {
    private static final String[] LETTERS = {".-", "-...", "-.-.", "-..", ".", "..-.", "--.", "....", "..",
            ".---", "-.-", ".-..", "--", "-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-", "...-", ".--",
            "-..-", "-.--", "--.."};
    private static final String[] DIGITS = {"-----", ".----", "..---", "...--", "....-", ".....", "-....",
            "--...", "---..", "----."};

    private SoundPool soundPool;
    private int soundIdTe;
    private int soundIdTic;
    private float volume;
    private Handler handler = new Handler(Looper.getMainLooper());

    public Morse() {
        Context context = Utils.getActivity();
        soundPool = new SoundPool.Builder().setMaxStreams(Constant.MAX_STREAMS).build();
        soundIdTe = soundPool.load(context, R.raw.te, 1);
        soundIdTic = soundPool.load(context, R.raw.tic, 1);
    }

    /**
     * The code of each letter and digit of the text, joined into one string of '.' and '-'; other
     * characters add nothing.
     */
    public static String toMorse(String text) {
        StringBuilder code = new StringBuilder();
        for (char c : text.toLowerCase().toCharArray()) {
            if (c >= 'a' && c <= 'z') {
                code.append(LETTERS[c - 'a']);
            } else if (c >= '0' && c <= '9') {
                code.append(DIGITS[c - '0']);
            }
        }
        return code.toString();
    }

    /**
     * Takes the Option seek bar's value, 0 to Constant.MAX_MORS_PROGRESS.
     */
    public void setVolume(int volume) {
        this.volume = (float) volume / Constant.MAX_MORS_PROGRESS;
    }

    /**
     * Drops the tones still waiting from the last character, then queues this one's.
     */
    public void play(char c) {
        handler.removeCallbacksAndMessages(null);
        String code = toMorse(String.valueOf(c));
        for (int k = 0; k < code.length(); k++) {
            final int soundId = (code.charAt(k) == '-') ? soundIdTe : soundIdTic;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    soundPool.play(soundId, volume, volume, 1, 0, 1f);
                }
            }, (long) Constant.TIME_DELAY * (k + 1));
        }
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        soundPool.release();
    }
}

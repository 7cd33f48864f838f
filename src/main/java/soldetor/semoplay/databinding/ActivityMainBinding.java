/*
 * Looks up the views of the activity_main layout once and holds them in final fields, so a screen
 * reaches each view through this object. inflate is the only way to build one: it inflates the
 * layout without a parent and wraps its root, which getRoot hands back.
 */
package soldetor.semoplay.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import soldetor.semoplay.R;

/**
 * View binding of layout activity_main, written by hand: the views that ui/MainActivity reads.
 */
public final class ActivityMainBinding {

    private final LinearLayout rootView;
    public final AdView adView;
    public final Button btnA;
    public final Button btnB;
    public final Button btnC;
    public final Button btnD;
    public final Button btnStart;
    public final ImageView imgSe;
    public final SeekBar seekBar;
    public final TextView tvBestScore;
    public final TextView tvYourScore;

    /**
     * Each lookup runs against this root, so an id missing from the layout leaves its field null
     * instead of failing here.
     */
    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        adView = rootView.findViewById(R.id.adView);
        btnA = rootView.findViewById(R.id.btnA);
        btnB = rootView.findViewById(R.id.btnB);
        btnC = rootView.findViewById(R.id.btnC);
        btnD = rootView.findViewById(R.id.btnD);
        btnStart = rootView.findViewById(R.id.btnStart);
        imgSe = rootView.findViewById(R.id.imgSe);
        // Two field names differ from their ids: seekBar reads sbTime, and tvBestScore reads
        // tvHighScore.
        seekBar = rootView.findViewById(R.id.sbTime);
        tvBestScore = rootView.findViewById(R.id.tvHighScore);
        tvYourScore = rootView.findViewById(R.id.tvYourScore);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the layout's own root comes back
        // unattached, and its root layout params are not applied; the cast holds only if that root
        // element is a LinearLayout.
        return new ActivityMainBinding((LinearLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}

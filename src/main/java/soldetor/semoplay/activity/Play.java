/*
 * Runs the letter-guessing game. Each round draws a random four-letter word, shows its first
 * letter as a semaphore image and/or Morse sound, and spreads its four letters over buttons A to
 * D. Start resets the score and begins a run. A correct tap goes through loadIfTrue, which scores,
 * draws a new word and restarts the timer. A wrong tap, or the CountDownTimer finishing, goes to
 * lose, which hides the answer buttons and shows Replay, plus Share after a new best. counter,
 * rdWord, iScore and testshare are state shared by these methods, and onCreate sets the Utils
 * activity before building Admob.
 */
package soldetor.semoplay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import soldetor.semoplay.R;
import soldetor.semoplay.application.Application;
import soldetor.semoplay.application.UIController;
import soldetor.semoplay.application.Utils;
import soldetor.semoplay.application.rand;
import soldetor.semoplay.common.Constant;
import soldetor.semoplay.common.Defines;
import soldetor.semoplay.object.Morse;
import soldetor.semoplay.object.Semaphore;

import java.util.Random;

public class Play extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,Defines {
    private AdView mAdView;

    /**
     * Set by the first back press and cleared 1500 ms later; a second press inside that window
     * exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    // initial
    private AdRequest adRequest;
    /**
     * Interstitial shown from the start button once the rate time has passed, the device is online
     * and the rate dialog no longer applies.
     */
    private Admob ads;

    private Application app;
    private SeekBar sbTime;
    private ImageButton popupMenuBtn;
    private Button btnStart, btnShare, btnA, btnB, btnC, btnD;
    private TextView tvBest, tvScore;
    /**
     * Timer of the current round; replaced on every loadSeekBar call and cancelled on a correct
     * answer, in lose and in onDestroy.
     */
    private CountDownTimer counter;

    private Morse mors;
    private Semaphore sema;

    // play
    private String rdWord = "";
    /**
     * Correct answers in the current run; reset to 0 by Start.
     */
    private int iScore = 0;

    /**
     * Becomes true once this run beats the stored best score; lose shows the Share button only
     * then.
     */
    private Boolean testshare = false;

    /**
     * Density factor multiplied into BTN_H, SPACE and IMG_W to turn layout sizes into pixels in
     * onCreate.
     */
    private float scale = UIController.getInstance().getDpiScaleFactor();

    //-------------------- INITIAL ---------------------------

    private void setTvScore() {
        tvBest.setText(getString(R.string.best_score) + " " + app.getBestScore());
        tvScore.setText(getString(R.string.curr_score) + " " + iScore);
    }

    //------------- BUTTONS -----------------------
    public void LoadBtn(String word) {
        // The word needs at least four characters: every case reads cWord[0] to cWord[3], so a
        // shorter word throws ArrayIndexOutOfBoundsException.
        char[] cWord = word.toUpperCase().toCharArray();

        Random rd = new Random();
        // nextInt(4) returns 0 to 3, choosing a rotation so the answer does not always sit on the
        // same button.
        int rotation = rd.nextInt(4);
        // Each case rotates the letters right by the rotation count, so the answer cWord[0] lands
        // on A, B, C or D for rotation 0, 1, 2 or 3. Example: "WORD" with rotation 2 gives R, D,
        // W, O, putting W on btnC.
        switch (rotation){
            case 0:
                btnA.setText(String.format("%s", cWord[0]));
                btnB.setText(String.format("%s", cWord[1]));
                btnC.setText(String.format("%s", cWord[2]));
                btnD.setText(String.format("%s", cWord[3]));
                break;
            case 1:
                btnA.setText(String.format("%s", cWord[3]));
                btnB.setText(String.format("%s", cWord[0]));
                btnC.setText(String.format("%s", cWord[1]));
                btnD.setText(String.format("%s", cWord[2]));
                break;
            case 2:
                btnA.setText(String.format("%s", cWord[2]));
                btnB.setText(String.format("%s", cWord[3]));
                btnC.setText(String.format("%s", cWord[0]));
                btnD.setText(String.format("%s", cWord[1]));
                break;
            case 3:
                btnA.setText(String.format("%s", cWord[1]));
                btnB.setText(String.format("%s", cWord[2]));
                btnC.setText(String.format("%s", cWord[3]));
                btnD.setText(String.format("%s", cWord[0]));
                break;
        }
    }

    //------------- PLAY -----------------------
    public void Start() {
        // Volume is read again at each start so a change made on the Option screen applies to this
        // run.
        mors.setVolume(app.getVolume());

        iScore = 0;
        tvScore.setText(getString(R.string.curr_score) + " " + iScore);
        // Cleared so Share appears only if this run sets a new best.
        testshare = false;

        btnStart.setVisibility(View.GONE);
        btnShare.setVisibility(View.GONE);

        btnA.setVisibility(View.VISIBLE);
        btnB.setVisibility(View.VISIBLE);
        btnC.setVisibility(View.VISIBLE);
        btnD.setVisibility(View.VISIBLE);

        // Same draw, show and timer steps as loadIfTrue, except that here the sound is played
        // before the flag image is set.
        rdWord = rand.rdWord(4);
        LoadBtn(rdWord);

        if (app.isPlayMors())
            mors.play(rdWord.charAt(0));
        if (app.isPlaySema())
            sema.setImg(rdWord.charAt(0));
        loadSeekBar();
    }

    public void loadIfTrue () {
        // Cancelled first so the old round's onFinish cannot call lose after the next round has
        // begun.
        counter.cancel();

        iScore++;
        // The best score is saved as soon as it is passed, not at the end of the run. Example:
        // best 5, the sixth correct answer stores 6 and sets testshare.
        if (iScore > app.getBestScore()) {
            app.setBestScore(iScore);
            testshare = true;
        }
        setTvScore();

        rdWord = rand.rdWord(4);
        LoadBtn(rdWord);
        if (app.isPlaySema())
            sema.setImg(rdWord.charAt(0));
        if (app.isPlayMors())
            mors.play(rdWord.charAt(0));
        loadSeekBar ();
    }

    public void loadSeekBar () {
        // Counts Constant.TIME_PLAY milliseconds down in 50 ms ticks. The bar shows the ticks
        // left, millisUntilFinished / 50, so 1000 ms left gives progress 20.
        counter = new CountDownTimer(Constant.TIME_PLAY, 50) {
            public void onTick(long millisUntilFinished) {
                int iTime = (int) (millisUntilFinished / 50);
                sbTime.setProgress(iTime);
            }
            public void onFinish() {
                sbTime.setProgress(30);
                lose();
            }
        };
        counter.start();
    }

    //------------- LOSE -----------------------
    public void lose() {
        // Also reached from a wrong tap, where the round's timer would otherwise keep ticking and
        // later call lose a second time.
        counter.cancel();
        // Zero progress marks the round as over; onClick treats any answer tap at progress 0 as
        // wrong.
        sbTime.setProgress(0);

        btnStart.setVisibility(View.VISIBLE);
        if (testshare)
            btnShare.setVisibility(View.VISIBLE);

        btnStart.setText(R.string.replay);

        btnA.setVisibility(View.GONE);
        btnB.setVisibility(View.GONE);
        btnC.setVisibility(View.GONE);
        btnD.setVisibility(View.GONE);

        // Resets the flag to the same '0' image that onCreate shows before the first round.
        sema.setImg('0');
    }

    //------------- ACTIVITY -----------------------
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
        // The Handler belongs to the UI thread, so the flag is cleared there after 1500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 1500);
    }
    //------------- BUTTONS -----------------------
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStart:
                // Starts at once when isPassTime(RATETIME) is false or the device is offline.
                // Otherwise the tap shows the rate dialog (if not rated and not deferred) or an
                // interstitial, and does not begin a round.
                if (!app.isPassTime(RATETIME) || !Utils.isOnline()) {
                    Start();
                }else if (!app.isRated() && !app.isRateLater()) {
                    Utils.showRateDialog();
                }else
                    ads.showInterstitial();
                break;
            case R.id.btnShare:
                // The banner is paused before the screenshot, then resumed and loaded again after
                // the share call.
                mAdView.pause();
                Utils.takeScreenshot();
                Utils.shareImg();
                mAdView.resume();
                mAdView.loadAd(adRequest);
                break;
            case R.id.btnA:
                // A tap counts only if the button shows the word's first letter and the timer has
                // not reached 0; even the right letter loses at progress 0. B, C and D repeat this
                // test.
                if (btnA.getText().toString().equalsIgnoreCase(rdWord.charAt(0)+"") && sbTime.getProgress()!=0)
                    loadIfTrue ();
                else
                    lose();
                break;
            case R.id.btnB:
                if (btnB.getText().toString().equalsIgnoreCase(rdWord.charAt(0)+"") && sbTime.getProgress()!=0)
                    loadIfTrue ();
                else
                    lose();
                break;
            case R.id.btnC:
                if (btnC.getText().toString().equalsIgnoreCase(rdWord.charAt(0)+"") && sbTime.getProgress()!=0)
                    loadIfTrue ();
                else
                    lose();
                break;
            case R.id.btnD:
                if (btnD.getText().toString().equalsIgnoreCase(rdWord.charAt(0)+"") && sbTime.getProgress()!=0)
                    loadIfTrue ();
                else
                    lose();
                break;
            case R.id.titleShare:
                // Shares the app itself, unlike btnShare, which shares a screenshot of the score.
                Utils.shareApp();
                break;
        }
    }


    //------------- ACTIVE -----------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        // Must come before Admob is built below and before any Utils call here, since both act on
        // the stored activity.
        Utils.setActivity(this);
        app = Application.getInstance();

        sema = new Semaphore();
        mors = new Morse();
        mors.setVolume(app.getVolume());

        // The SDK is initialized before the banner request and before Admob starts its
        // interstitial load.
        MobileAds.initialize(this.getApplicationContext(), getString(R.string.admob_app_id));
        mAdView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Its constructor starts loading the first interstitial at once.
        ads = new Admob();

        popupMenuBtn = (ImageButton)findViewById(R.id.popupMenuBtn);
        popupMenuBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick ( View v) {

                // PopupMenu needs API 11; each step below checks the version and the null, so on
                // older versions the button does nothing.
                PopupMenu popupMenu = null;

                if( Build.VERSION.SDK_INT >= 11) {
                    popupMenu = new PopupMenu(Play.this,popupMenuBtn);
                }
                if( Build.VERSION.SDK_INT >= 11 && popupMenu != null) {
                    popupMenu.getMenuInflater().inflate(R.menu.menu_popup, popupMenu.getMenu());
                }
                if( Build.VERSION.SDK_INT >= 11 && popupMenu != null) {
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()){
                                case R.id.menu_option:
                                    Intent option = new Intent(Play.this, soldetor.semoplay.activity.Option.class);
                                    startActivity(option);
                                    break;
                                case R.id.menu_help:
                                    Intent help = new Intent(Play.this, soldetor.semoplay.activity.Help.class);
                                    startActivity(help);
                                    break;
                                case R.id.menu_mailto:
                                    Utils.mailTo();
                                    break;
                                case R.id.menu_info:
                                    Utils.showInfo();
                                    break;
                                case R.id.menu_more:
                                    Utils.linkToMoreApp();
                                    break;
                            }
                            // Returns true for every item, including unmatched ones, so the click
                            // is always reported as handled.
                            return true;
                        }

                    });
                }
                if( Build.VERSION.SDK_INT >= 11 && popupMenu != null) {
                    popupMenu.show();

                }
            }
        });

        // One params object is shared by all six buttons, giving each the same size and margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width is height times 1.618. Example: if BTN_H * scale were 80, height is 80 px and
        // width is (int) 129.44 = 129 px.
        layoutParams.width  = (int) ((BTN_H * scale)*1.618);
        layoutParams.height = (int) (BTN_H * scale);

        int margin = (int) (SPACE*scale);
        layoutParams.setMargins(margin, margin, margin, margin);

        sbTime = (SeekBar) findViewById(R.id.seekBar);
        sbTime.setOnSeekBarChangeListener(this);
        Log.e("sbTime",sbTime.getWidth()+"");

        tvBest = (TextView) findViewById(R.id.tvHighScore);
        tvScore= (TextView) findViewById(R.id.tvYourScore);

        // semaphore flag
        ImageView imgView = (ImageView)findViewById(R.id.imgSe);
        // Square flag image, IMG_W scaled to pixels on both sides.
        LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams((int) (IMG_W * scale), (int) (IMG_W * scale));
        imgView.setLayoutParams(imgLayoutParams);

        // From here on, Semaphore draws into this view; the '0' call sets the image shown before
        // any round.
        sema.setImgView(imgView);
        sema.setImg('0');

        btnStart = (Button) findViewById(R.id.btnStart);
        btnStart.setText(R.string.play);
        btnStart.setOnClickListener(this);
        btnStart.setLayoutParams(layoutParams);

        btnShare = (Button) findViewById(R.id.btnShare);
        btnShare.setText(R.string.share);
        btnShare.setOnClickListener(this);
        // Share and the four answer buttons start hidden, so only Start shows until a round
        // begins.
        btnShare.setVisibility(View.GONE);
        btnShare.setLayoutParams(layoutParams);
        btnA = (Button) findViewById(R.id.btnA);
        btnA.setOnClickListener(this);
        btnA.setVisibility(View.GONE);
        btnA.setLayoutParams(layoutParams);
        btnB = (Button) findViewById(R.id.btnB);
        btnB.setOnClickListener(this);
        btnB.setVisibility(View.GONE);
        btnB.setLayoutParams(layoutParams);
        btnC = (Button) findViewById(R.id.btnC);
        btnC.setOnClickListener(this);
        btnC.setVisibility(View.GONE);
        btnC.setLayoutParams(layoutParams);
        btnD = (Button) findViewById(R.id.btnD);
        btnD.setOnClickListener(this);
        btnD.setVisibility(View.GONE);
        btnD.setLayoutParams(layoutParams);

        // Shows the stored best score and a current score of 0 at launch.
        setTvScore();
    }

    @Override
    public void onDestroy() {
        // counter is null if no round was ever started. Cancelling it stops a pending onFinish
        // from calling lose after the activity is destroyed.
        mors.release();
        if (counter != null) counter.cancel();
        super.onDestroy();
    }

    //------------- SeekBar -----------------------
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { /* nothing */ }
}

/*
 * Runs a timed Morse-code quiz. Each round draws a four-character word, plays the Morse tones of
 * its first character, shows a matching image and puts the four characters on four answer buttons,
 * one of which is correct. onClick routes each press: a correct one goes through loadIfTrue, which
 * scores, saves a new best and starts the next round, while a wrong press or an expired countdown
 * goes to lose, which hides the answers and offers Replay. Round state (rdWord, iScore, iBest,
 * counter) lives on the UI thread, while playMorse and playNext hand the tone queue (playlist, i,
 * timer) to a Timer thread under the activity's lock. A popup menu and a share button open help,
 * feedback mail, store pages or a screenshot share.
 */
package soldetor.semoplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import soldetor.semoplay.activity.Help;
import soldetor.semoplay.application.rand;
import soldetor.semoplay.common.Constant;
import soldetor.semoplay.object.Morse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the click listener for the Play, Share and four answer buttons, all dispatched by view
 * id in onClick; the SeekBar listener methods are empty because the bar only shows time left and
 * is set from code.
 */
public class Play extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    AdView mAdView;
    /**
     * Built once in onCreate and reused for every ad reload after a screenshot share.
     */
    AdRequest adRequest;

    SeekBar sbTime;
    TextView tvBest, tvScore;
    ImageView imgSe;
    Button btnStart, btnShare, btnA, btnB, btnC, btnD;
    /**
     * Word of the current round; its first character is the answer and the next three fill the
     * other buttons.
     */
    String rdWord = "";
    /**
     * iBest starts from the stored value in onCreate; iScore resets in Start and rises by one for
     * each correct answer.
     */
    int iBest = 0, iScore = 0;
    CountDownTimer counter;
    SharedPreferences prefs;
    /**
     * True once the current run has beaten the stored best; lose shows the Share button only then,
     * and Start clears it.
     */
    Boolean testshare = false;


    Timer timer;

    /**
     * Resource ids of the queued tones for one character, with i the index of the last one played;
     * both are read on the Timer thread and guarded by the activity's lock.
     */
    ArrayList<Integer> playlist = new ArrayList<Integer>();
    int i = 0;
    /**
     * Set by a first back press and cleared 2000 ms later; see onBackPressed.
     */
    boolean doubleBackToExitPressedOnce = false;

    ImageButton popupMenuBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        mAdView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //AudioManager settings
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        float currentVolumeIndex = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolumeIndex  = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Ratio of the current to the maximum music volume, used as both channel volumes in every
        // play call; for example 6 of 15 steps gives 0.4. It is read once here, so later volume
        // changes leave it as it was.
        volume = currentVolumeIndex / maxVolumeIndex;
        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // API levels below 21 use the old constructor; from 21 on, the Builder sets game usage
        // attributes with the same stream limit.
        if (Build.VERSION.SDK_INT < 21) {
            soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        } else {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setAudioAttributes(audioAttrib).setMaxStreams(MAX_STREAMS);
            soundPool = builder.build();
        }
        // The returned sample ids, not the raw resource ids, are what playNext passes to
        // soundPool.play.
        soundIdTe = soundPool.load(this, R.raw.te, 1);
        soundIdTic = soundPool.load(this, R.raw.tic, 1);
        // First Timer for tone playback; playMorse replaces it for each new character.
        timer = new Timer();

        popupMenuBtn = (ImageButton) findViewById(R.id.popupMenuBtn);
        popupMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                PopupMenu popup = new PopupMenu(Play.this, popupMenuBtn);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_popup, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override public boolean onMenuItemClick(MenuItem item) {
                        Intent intent;
                        switch(item.getItemId()) {
                            case R.id.menu_help:
                                intent = new Intent(Play.this, Help.class);
                                startActivity(intent);
                                break;
                            case R.id.menu_mailto:
                                mailTo();
                                break;
                            case R.id.menu_rate:
                                // Both store links open only when isOnline reports a network;
                                // otherwise a toast is shown and nothing else happens.
                                if(isOnline()){
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                                }else{
                                    Toast.makeText(Play.this, "You must connect to network!", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case R.id.menu_more:
                                if(isOnline()){
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:ExampleStudio")));
                                }else{
                                    Toast.makeText(Play.this, "You must connect to network!", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            default:
                                break;
                        }
                        // Returning true marks every item, including unmatched ids, as handled.
                        return true;
                    }
                });

                popup.show();
            }
        });

        sbTime = (SeekBar) findViewById(R.id.seekBar);
        sbTime.setOnSeekBarChangeListener(this);
        tvBest = (TextView) findViewById(R.id.tvHighScore);
        tvScore = (TextView) findViewById(R.id.tvYourScore);
        imgSe = (ImageView) findViewById(R.id.imgSe);
        // Same image that lose restores, shown before any round starts.
        imgSe.setBackgroundResource(R.drawable.aa);



        btnStart = (Button) findViewById(R.id.btnStart);
        btnStart.setText("Play");
        btnStart.setOnClickListener(this);

        btnShare = (Button) findViewById(R.id.btnShare);
        btnShare.setText("Share");
        btnShare.setOnClickListener(this);
        // The share and answer buttons stay hidden until lose or Start shows them.
        btnShare.setVisibility(View.GONE);

        btnA = (Button) findViewById(R.id.btnA);
        btnA.setOnClickListener(this);
        btnA.setVisibility(View.GONE);

        btnB = (Button) findViewById(R.id.btnB);
        btnB.setOnClickListener(this);
        btnB.setVisibility(View.GONE);

        btnC = (Button) findViewById(R.id.btnC);
        btnC.setOnClickListener(this);
        btnC.setVisibility(View.GONE);

        btnD = (Button) findViewById(R.id.btnD);
        btnD.setOnClickListener(this);
        btnD.setVisibility(View.GONE);






        prefs = getSharedPreferences("myPrefsKey", MODE_PRIVATE);
        // The best score persists under this key in the private preferences file and is rewritten
        // by loadIfTrue.
        iBest = prefs.getInt("key",0); //0 is the default value.
        tvBest.setText("Best: " +iBest);
        tvScore.setText("Score: " +iScore);
    }


    /**
     * Begins a run: resets the score and the share flag, swaps the Start and Share buttons for the
     * four answers, then loads the first round with the same steps as loadIfTrue, the tone and
     * image calls in the other order.
     */
    public void Start(){
        iScore = 0;
        tvScore.setText("Score: " +iScore);
        testshare = false;
        btnStart.setVisibility(View.GONE);
        btnShare.setVisibility(View.GONE);
        btnA.setVisibility(View.VISIBLE);
        btnB.setVisibility(View.VISIBLE);
        btnC.setVisibility(View.VISIBLE);
        btnD.setVisibility(View.VISIBLE);
        // LoadBtn indexes up to sArr[3], so the word must have at least four characters.
        rdWord = rand.rdWord(4);
        LoadBtn(rdWord);
        playMorse(Morse.toMorse(""+rdWord.charAt(0)));
        setbg(rdWord.charAt(0));
        loadSeekBar();
    }

    /**
     * Ends a run, either from a wrong press or from the countdown's onFinish; cancelling stops the
     * countdown from ticking on, and the bar is reset to 0 for the next run.
     */
    public void lose(){
        counter.cancel();
        sbTime.setProgress(0);
        btnStart.setVisibility(View.VISIBLE);

        // Share appears only when this run set a new best.
        if(testshare) btnShare.setVisibility(View.VISIBLE);

        btnStart.setText("Replay");

        btnA.setVisibility(View.GONE);
        btnB.setVisibility(View.GONE);
        btnC.setVisibility(View.GONE);
        btnD.setVisibility(View.GONE);
        imgSe.setBackgroundResource(R.drawable.aa);
    }

    /**
     * Each round builds a fresh CountDownTimer of Constant.TIME_PLAY ms ticking every 50 ms;
     * loadIfTrue cancels the previous one first, and Start runs only before any round or after
     * lose has cancelled it.
     */
    public void loadSeekBar(){
        counter = new CountDownTimer(Constant.TIME_PLAY,50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Progress counts the 50 ms steps left: 1250 ms remaining gives 25, and 40 ms
                // gives 0.
                int progress = (int) (millisUntilFinished / 50);
                sbTime.setProgress(progress);
            }

            @Override
            public void onFinish() {
                // lose sets the bar back to 0 right after this.
                sbTime.setProgress(30);
                lose();
            }
        };

        counter.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends a plain-text link to this app's store page through a chooser.
            case R.id.titleShare:   //share
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String app_url = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, app_url);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Subject");
                startActivity(Intent.createChooser(shareIntent, "Share"));
                break;
            case R.id.btnStart:
                Start();
                break;
            case R.id.btnA:
                // A press counts only when its label matches the round's first character, case
                // ignored because LoadBtn uppercases the labels, and the bar still shows time
                // left; anything else ends the run. The same check repeats for each button.
                if(btnA.getText().toString().equalsIgnoreCase(""+rdWord.charAt(0)) && sbTime.getProgress() != 0) {
                    loadIfTrue();
                }else {
                    lose();
                }
                break;
            case R.id.btnB:
                if(btnB.getText().toString().equalsIgnoreCase(""+rdWord.charAt(0)) && sbTime.getProgress() != 0) {
                    loadIfTrue();
                }else {
                    lose();
                }
                break;
            case R.id.btnC:
                if(btnC.getText().toString().equalsIgnoreCase(""+rdWord.charAt(0)) && sbTime.getProgress() != 0) {
                    loadIfTrue();
                }else {
                    lose();
                }
                break;
            case R.id.btnD:
                if(btnD.getText().toString().equalsIgnoreCase(""+rdWord.charAt(0)) && sbTime.getProgress() != 0) {
                    loadIfTrue();
                }else {
                    lose();
                }
                break;

            case R.id.btnShare:
                // The ad is paused before the screen is captured, and resumed with a fresh request
                // only after the share chooser is started.
                mAdView.pause();
                // saveBitmap must write the file before ShareImg, which reads the same path back.
                Bitmap bitmap = takeScreenshot();
                saveBitmap(bitmap);
                ShareImg();
                mAdView.resume();
                mAdView.loadAd(adRequest);
                break;
        }


    }

    /**
     * Handles a correct answer: stops the running countdown so its onFinish cannot call lose
     * during the next round, adds a point, then draws and starts a new round.
     */
    public void loadIfTrue(){
        counter.cancel();
        iScore++;
        // Only a strictly higher score is saved, so tying the best leaves the preferences and the
        // share flag untouched.
        if(iScore > iBest){
            iBest = iScore;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", iBest);

            // commit writes synchronously on the UI thread before the next round is drawn.
            editor.commit();
            testshare = true;
        }

        tvScore.setText("Score: " +iScore);
        tvBest.setText("Best: " +iBest);

        rdWord = rand.rdWord(4);
        LoadBtn(rdWord);
        setbg(rdWord.charAt(0));
        playMorse(Morse.toMorse(""+rdWord.charAt(0)));
        loadSeekBar();
    }

    /**
     * Places the word's first four characters on the buttons as a rotation chosen by r, so the
     * answer lands on button A, B, C or D for r = 0, 1, 2, 3 and the rest keep their cyclic order.
     * Example: word "kqzt" with r = 2 gives A=Z, B=T, C=K, D=Q.
     */
    public void LoadBtn(String word){
        char[] sArr = word.toUpperCase().toCharArray();
        Random rand = new Random();
        int r = rand.nextInt(4); //generate between 0 and 3



        switch (r){
            case 0:
                btnA.setText(""+ sArr[0]);
                btnB.setText(""+ sArr[1]);
                btnC.setText(""+ sArr[2]);
                btnD.setText(""+ sArr[3]);
                break;
            case 1:
                btnA.setText(""+ sArr[3]);
                btnB.setText(""+ sArr[0]);
                btnC.setText(""+ sArr[1]);
                btnD.setText(""+ sArr[2]);
                break;
            case 2:
                btnA.setText(""+ sArr[2]);
                btnB.setText(""+ sArr[3]);
                btnC.setText(""+ sArr[0]);
                btnD.setText(""+ sArr[1]);
                break;
            case 3:
                btnA.setText(""+ sArr[1]);
                btnB.setText(""+ sArr[2]);
                btnC.setText(""+ sArr[3]);
                btnD.setText(""+ sArr[0]);
                break;
            // nextInt(4) yields only 0 to 3, so this branch is never taken.
            default:
                break;
        }

    }

    /**
     * Picks the picture for the answer character; only lowercase a to z and the digits 0, 1 and 3
     * match, and any other character leaves the previous picture showing.
     */
    void setbg(char a){
        switch(a) {
            case '0' :
                imgSe.setBackgroundResource(R.drawable.aa);
                break;
            case '1' :
                imgSe.setBackgroundResource(R.drawable.bb);
                break;
            case '3' :
                imgSe.setBackgroundResource(R.drawable.cc);
                break;
            case 'a' :
                imgSe.setBackgroundResource(R.drawable.a);
                break;
            case 'b' :
                imgSe.setBackgroundResource(R.drawable.b);
                break;
            case 'c' :
                imgSe.setBackgroundResource(R.drawable.c);
                break;
            case 'd' :
                imgSe.setBackgroundResource(R.drawable.d);
                break;
            case 'e' :
                imgSe.setBackgroundResource(R.drawable.e);
                break;
            case 'f' :
                imgSe.setBackgroundResource(R.drawable.f);
                break;
            case 'g' :
                imgSe.setBackgroundResource(R.drawable.g);
                break;
            case 'h' :
                imgSe.setBackgroundResource(R.drawable.h);
                break;
            case 'i' :
                imgSe.setBackgroundResource(R.drawable.i);
                break;
            case 'j' :
                imgSe.setBackgroundResource(R.drawable.j);
                break;
            case 'k' :
                imgSe.setBackgroundResource(R.drawable.k);
                break;
            case 'l' :
                imgSe.setBackgroundResource(R.drawable.l);
                break;
            case 'm' :
                imgSe.setBackgroundResource(R.drawable.m);
                break;
            case 'n' :
                imgSe.setBackgroundResource(R.drawable.n);
                break;
            case 'o' :
                imgSe.setBackgroundResource(R.drawable.o);
                break;
            case 'p' :
                imgSe.setBackgroundResource(R.drawable.p);
                break;
            case 'q' :
                imgSe.setBackgroundResource(R.drawable.q);
                break;
            case 'r' :
                imgSe.setBackgroundResource(R.drawable.r);
                break;
            case 's' :
                imgSe.setBackgroundResource(R.drawable.s);
                break;
            case 't' :
                imgSe.setBackgroundResource(R.drawable.t);
                break;
            case 'u' :
                imgSe.setBackgroundResource(R.drawable.u);
                break;
            case 'v' :
                imgSe.setBackgroundResource(R.drawable.v);
                break;
            case 'w' :
                imgSe.setBackgroundResource(R.drawable.w);
                break;
            case 'x' :
                imgSe.setBackgroundResource(R.drawable.x);
                break;
            case 'y' :
                imgSe.setBackgroundResource(R.drawable.y);
                break;
            case 'z' :
                imgSe.setBackgroundResource(R.drawable.z);
                break;
        }
    }

    /**
     * These three callbacks are empty; the bar changes only through setProgress in loadSeekBar and
     * lose.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {}

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}


    /**
     * Returns the root view's drawing cache, which covers the whole window including the ad;
     * caching stays enabled after this call.
     */
    public Bitmap takeScreenshot() {
        View rootView =  findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    public void saveBitmap(Bitmap bitmap) {
        // Fixed file name at the root of external storage, so each share overwrites the previous
        // screenshot.
        File imagePath = new File(Environment.getExternalStorageDirectory() + "/sc_semoplay.png");
        // try-with-resources closes the stream even when compress or flush fails; failures are
        // only logged, and the caller goes on to ShareImg either way.
        try (FileOutputStream fos = new FileOutputStream(imagePath)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
    }
    private void ShareImg(){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");

        String ImgPath = Environment.getExternalStorageDirectory() + "/sc_semoplay.png";
        File imageFileToShare = new File(ImgPath);
        // Shares a file Uri for the same fixed path that saveBitmap writes.
        Uri uri = Uri.fromFile(imageFileToShare);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share image!"));

    }

    /**
     * Opens a mail chooser whose body lists device name, model, OS release, SDK level and display
     * size between dashed lines.
     */
    public void mailTo(){
        String info_detail = "----------------------------------------";
        info_detail += "\nDevice: " + Build.DEVICE +"\nModel: "+Build.MODEL+ "\nRelease: "+ Build.VERSION.RELEASE
                + "\nSDK: " + Build.VERSION.SDK_INT ;
        // Display size in pixels as reported by the default display.
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        String screen = "\nScreen: " + width + "x" + height;
        String detail = info_detail + screen + "\n----------------------------------------\n";
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for SEMO Trainer");
        intent.putExtra(Intent.EXTRA_TEXT, detail);
        startActivity(Intent.createChooser(intent, "Feedback"));
    }



    private AudioManager audioManager;
    private SoundPool soundPool;
    private int soundIdTe;
    private int soundIdTic;
    private float volume;
    /**
     * Upper limit of sounds the pool plays at once, given to both SoundPool setups.
     */
    private static final int MAX_STREAMS=5;
    private static final int streamType=AudioManager.STREAM_MUSIC;


    /**
     * Turns a Morse string into queued tone ids: '.' becomes the tic sample, '-' the te sample,
     * and any other character the ngung entry, for which playNext plays nothing, giving a silent
     * step of one delay. For ".-" the list is tic, te. Synchronized with the Timer tasks so the
     * list is not rebuilt while a task reads it.
     */
    public synchronized void playMorse(String str){
        char[] ca = str.toCharArray();
        playlist.clear();
        // Set to -1 so the first task's increment reads index 0.
        i = -1;
        for(int k=0; k<ca.length; k++){
            if(("" + ca[k]).equals(".")){
                playlist.add(R.raw.tic);
            }else if(("" + ca[k]).equals("-")){
                playlist.add(R.raw.te);
            }else{
                playlist.add(R.raw.ngung);
            }
        }

        // The tones run on this Timer's background thread, not the UI thread, and onDestroy
        // cancels whichever Timer is current. The last letter's Timer stops first, and a task of it
        // that was already running plays nothing, so its tones don't read the new playlist.
        timer.cancel();
        timer = new Timer();

        // An empty Morse string queues nothing and schedules no task.
        if(playlist.size() > 0){
            playNext();
        }
    }


    // Plays the next queued tone after 200 ms and schedules the one after it
    public void playNext() {
        // Captures the Timer this chain belongs to, so the task can tell whether playMorse has
        // since replaced it.
        final Timer owner = timer;
        owner.schedule(new TimerTask() {
            @Override
            public void run() {
                // A list of three entries gives three tasks reading indices 0, 1 and 2. The chain
                // stops when i + 1 reaches the size, so the first tone sounds 200 ms after
                // playMorse. A task whose Timer playMorse has since replaced plays nothing.
                synchronized (Play.this) {
                    if (owner != timer) return;
                    i++;
                    // The Integer from the list is unboxed for ==, so resource ids are compared by
                    // value.
                    if(playlist.get(i) == R.raw.te){
                        soundPool.play(soundIdTe, volume, volume, 1, 0, 1f);
                    }else if(playlist.get(i) == R.raw.tic){
                        soundPool.play(soundIdTic, volume, volume, 1, 0, 1f);
                    }
                    if (i + 1 < playlist.size()) {
                        // Called while holding the lock and with owner still current, so the next
                        // task goes onto the same Timer.
                        playNext();
                    }
                }
            }
        }, Constant.TIME_DELAY);
    }



    @Override
    public void onDestroy(){
        // playlist is assigned where it is declared, so this branch runs; it frees the sound pool
        // and stops the tone Timer.
        if (playlist != null) {
            soundPool.release();
            timer.cancel();
        }
        // counter stays null until the first round starts; cancelling keeps a pending onFinish
        // from calling lose after the activity is gone.
        if (counter != null) counter.cancel();
        super.onDestroy();
    }

    /**
     * A first press only shows a toast and arms the flag; a second press within 2000 ms performs
     * the normal back action, which finishes the activity.
     */
    @Override public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override public void run() { doubleBackToExitPressedOnce=false; } }, 2000);
    }


    /**
     * True when an active network exists and is connected or connecting; getActiveNetworkInfo
     * returns null when there is none.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }



}

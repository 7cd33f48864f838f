/*
 * Settings screen that binds a seek bar to the shared Application volume and a check box to its
 * semaphore-display flag. Both listeners keep one rule between the two controls. Moving the bar to
 * zero while the box is off turns the box on. Unchecking the box while the bar is at zero raises
 * the bar to Constant.MAX_MORS_PROGRESS. Each change is written straight into the Application
 * instance, and Play reads it back from there.
 */
package soldetor.semoplay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import soldetor.semoplay.R;
import soldetor.semoplay.application.Application;
import soldetor.semoplay.common.Constant;

public class Option extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{
    private SeekBar skbMors;
    private CheckBox chkSema;

    /**
     * Taken once when the activity object is built; every read and write on this screen goes
     * through it.
     */
    private Application app = Application.getInstance();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.chkSemaphore:
                // onClick runs after the tap has toggled the box, so !isChecked means it was just
                // unchecked. At volume zero the bar jumps to the maximum and that value is saved.
                // Example: volume 0, box unchecked gives progress MAX_MORS_PROGRESS and the box
                // stays off.
                if (skbMors.getProgress() == 0 && !chkSema.isChecked()) {
                    skbMors.setProgress(Constant.MAX_MORS_PROGRESS);
                    app.setVolume(skbMors.getProgress());
                }
                if (chkSema.isChecked()) {
                    app.setPlaySema(true);
                } else app.setPlaySema(false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);

        skbMors = (SeekBar) findViewById(R.id.skbarMorse);
        skbMors.setOnSeekBarChangeListener(this);
        skbMors.setProgress(app.getVolume());

        chkSema = (CheckBox) findViewById(R.id.chkSemaphore);
        chkSema.setChecked(app.isPlaySema());
        chkSema.setOnClickListener(this);
    }

    //------------- SeekBar -----------------------
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads the bar itself rather than the progress argument. Dragging to 0 with the box off
        // checks the box and saves the flag. The volume is then saved on every change, including
        // the one set from onClick.
        if (skbMors.getProgress() == 0 && !chkSema.isChecked()) {
            chkSema.setChecked(true);
            app.setPlaySema(true);
        }
        app.setVolume(skbMors.getProgress());
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { /* nothing */ }
}

/*
 * Shows the splash layout while a background thread sets the Utils activity and creates the
 * Application and UIController singletons, then opens Play and finishes itself.
 */
package soldetor.semoplay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import soldetor.semoplay.R;
import soldetor.semoplay.application.Application;
import soldetor.semoplay.application.UIController;
import soldetor.semoplay.application.Utils;

public class SplashScreen extends Activity {

    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Kept in a field because inside the Thread subclass, "this" would refer to the thread
        // rather than the activity.
        activity = this;
        /* Initialize the singletons on a background thread,
         * then open the game screen and close this Splash-Screen.*/
        new Thread(){
            public void run(){
                // Play is started in finally, so the game screen opens even if building a
                // singleton throws.
                try{
                    super.run();
                    // Utils holds the splash activity only until Play's onCreate stores itself in
                    // its place.
                    Utils.setActivity(activity);
                    Application.getInstance();
                    UIController.getInstance();
                }catch(Exception e){

                }finally {
                    /* Start the game screen. */
                    Intent mainIntent = new Intent(SplashScreen.this,Play.class);
                    SplashScreen.this.startActivity(mainIntent);
                    SplashScreen.this.finish();
                }
            }
        }.start();
    }
}

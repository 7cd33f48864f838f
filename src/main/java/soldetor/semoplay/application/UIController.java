/*
 * Computes one UI scale factor from the screen size when the class first loads. It reads the
 * display through the activity held by Utils and hands the value out from an eagerly built
 * singleton.
 */
package soldetor.semoplay.application;

import android.util.Log;

public class UIController {

    private float dpiScaleFactor;
    private static UIController ourInstance = new UIController();

    private UIController() {
        float vbWidth = Utils.getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth();
        Log.e("vbWidth", "" + vbWidth);
        float vbHeight = Utils.getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight();
        Log.e("vbHeight", "" + vbHeight);

        // Scale relative to a 720x1280 reference screen
        float scaleFactorX, scaleFactorY;
        scaleFactorX = vbWidth / 720.0f;
        Log.e("scaleFactorX", "" + scaleFactorX);
        scaleFactorY = vbHeight / 1280.0f;
        Log.e("scaleFactorY", "" + scaleFactorY);

        // Taking the smaller axis ratio keeps a 720x1280 layout within the screen, and the result
        // is floored at 0.5. For example, 480x800 gives min(0.667, 0.625) = 0.625, while 320x480
        // gives 0.375, which is raised to 0.5.
        dpiScaleFactor = Math.max(Math.min(scaleFactorX, scaleFactorY), 0.5f);
        Log.e("dpiScaleFactor", "" + dpiScaleFactor);
    }

    public static synchronized UIController getInstance() {
        return ourInstance;
    }

    public float getDpiScaleFactor() {
        return dpiScaleFactor;
    }

}

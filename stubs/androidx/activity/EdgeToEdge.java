/*
 * Stand-in for androidx.activity's EdgeToEdge: the activity versions that hold it need resources
 * that Debian's aapt can't link. It lets the window draw behind transparent system bars.
 */
package androidx.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.Window;

public final class EdgeToEdge {

    public static void enable(ComponentActivity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(false);
        }
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}

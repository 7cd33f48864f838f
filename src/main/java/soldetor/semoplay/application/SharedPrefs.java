/*
 * Wraps the app's private preferences file, Constant.PREFS_FILE, as string reads and writes by
 * key; reading a missing key gives the empty string.
 */
package soldetor.semoplay.application;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import soldetor.semoplay.common.Constant;

public class SharedPrefs {

    private SharedPreferences prefs;

    public SharedPrefs(Activity activity) {
        prefs = activity.getSharedPreferences(Constant.PREFS_FILE, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key) {
        return prefs.getString(key, "");
    }

    public void setStringValue(String key, String value) {
        // commit writes before it returns, unlike apply, and its result is ignored here.
        prefs.edit().putString(key, value).commit();
    }
}

/*
 * Static helpers that act through one shared Activity: opening store pages and other apps,
 * sharing, feedback mail, info and rating dialogs, screenshots and hiding the keyboard. The
 * activity is set by the constructor or by setActivity. Every static method reads it, and so do
 * Application and UIController when they are built, so it must be set first. Links that need the
 * network check isOnline and show a toast instead when there is no connection. takeScreenshot and
 * shareImg build the same external-storage path from the app name, so the image shared is whatever
 * the last screenshot wrote.
 */
package soldetor.semoplay.application;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {

    /**
     * Only one activity is held at a time, and each assignment replaces it for every caller.
     */
    private static Activity activity;

    /**
     * Creating an instance only stores the activity. hideKeyboard is the one member that needs an
     * instance.
     */
    public Utils(Activity activity) {
        Utils.activity = activity;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static String getApplicationName() {
        ApplicationInfo applicationInfo = activity.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // labelRes is 0 when the label is a literal rather than a string resource, and the literal
        // is then used directly.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : activity.getString(stringId);
    }

    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network yields null, which counts as offline.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public static void linkToApp() {
        String packageName = activity.getApplicationContext().getPackageName();
        if (isOnline()) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        } else {
            toastNetworkNotFound();
        }
    }

    /**
     * Same flow as the public linkToApp, but for an arbitrary package. openApp uses it when that
     * package has no launch intent.
     */
    private static void linkToApp(String packageName) {
        if (isOnline()) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        } else {
            toastNetworkNotFound();
        }
    }

    public static void linkToMoreApp() {
        if (isOnline()) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:SampleStudio")));
        } else {
            toastNetworkNotFound();
        }
    }

    public static void mailTo() {
        String appInfo = "----------------------------------------" + "\n" +
                "Device: " + Build.DEVICE + "\n" +
                "Model: " + Build.MODEL + "\n" +
                "Release: " + Build.VERSION.RELEASE + "\n" +
                "SDK: " + Build.VERSION.SDK_INT + "\n" +
                "Screen: " + activity.getWindow().getWindowManager().getDefaultDisplay().getWidth() + "x" + activity.getWindow().getWindowManager().getDefaultDisplay().getHeight();
        // ACTION_SENDTO with a mailto URI narrows the chooser to mail apps. The body carries
        // device, OS and screen details for the report.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + getApplicationName());
        intent.putExtra(Intent.EXTRA_TEXT, appInfo);
        activity.startActivity(Intent.createChooser(intent, "Feedback"));
    }

    public static void openApp(String packageName) {
        Intent LaunchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null launch intent means the package cannot be launched here, so its store listing is
        // opened instead.
        if (LaunchIntent == null) {
            linkToApp(packageName);
        } else {
            LaunchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            activity.startActivity(LaunchIntent);
        }
    }

    public static void setActivity(Activity activity) {
        Utils.activity = activity;
    }

    public static void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String packageName = activity.getApplicationContext().getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, getApplicationName());
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    public static void shareImg() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpg");
        // This must match the path takeScreenshot writes, so takeScreenshot needs to run before
        // this for the shared file to hold a current image.
        String filePath = Environment.getExternalStorageDirectory() + "/" + getApplicationName() + ".jpg";
        Uri uri = Uri.fromFile(new File(filePath));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(intent, "Share image!"));
    }

    public static void showInfo() {
        // Stays empty if the package lookup fails, and the dialog then shows only the support
        // link.
        String versionName = "";
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo pInfo = pm.getPackageInfo(activity.getPackageName(), 0);
            versionName = "Version " + pInfo.versionName + "<br> \u00a9 2016 by SampleStudio";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(getApplicationName());
        dialog.setMessage(Html.fromHtml(versionName + "<br><a href=\"https://support-page.example\">Support page</a>"));

        dialog.setNegativeButton("Close",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }
        );

        AlertDialog alert = dialog.create();
        alert.show();
        // The message view can be found only after show. Giving it a link movement method is what
        // makes the HTML anchor clickable.
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void showRateDialog() {
        String name = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Rate me");
        builder.setMessage("If you enjoy using " + name + ", please take a moment to rate it. Thanks for your support ^^!");
        // Later only sets the in-memory rate-later flag. Rate opens the store and persists isRated
        // through Application.
        builder.setNegativeButton("Later",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Application.getInstance().setRateLater(true);
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton("Rate",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName())));
                        Application.getInstance().setRated(true);
                        dialog.dismiss();
                    }

                });
        builder.show();
    }

    public static void takeScreenshot() {
        View rootView = activity.findViewById(android.R.id.content).getRootView();
        // With the drawing cache enabled, getDrawingCache returns a bitmap of everything under the
        // window's root view.
        rootView.setDrawingCacheEnabled(true);
        Bitmap bitmap = rootView.getDrawingCache();
        File imagePath = new File(Environment.getExternalStorageDirectory() +"/" + getApplicationName() + ".jpg");
        // try-with-resources closes the stream on both success and failure, and errors are only
        // logged.
        try (FileOutputStream fos = new FileOutputStream(imagePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            Log.e("FileNotFoundException", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("IOException", e.getMessage(), e);
        }
    }

    private static void toastNetworkNotFound() {
        Toast.makeText(activity, "Network not available!", Toast.LENGTH_SHORT).show();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, a new unattached View stands in, so the call below still has a
        // view to read a window token from.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

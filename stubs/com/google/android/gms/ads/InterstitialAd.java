/*
 * Stand-in for Google Mobile Ads' interstitial (the SDK is not served here): a load makes it ready
 * at once, and showing it shows a toast in place of the ad and spends it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.Toast;

public class InterstitialAd {

    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Toast.makeText(context, "Ad (no ad service in this build)", Toast.LENGTH_SHORT).show();
    }
}

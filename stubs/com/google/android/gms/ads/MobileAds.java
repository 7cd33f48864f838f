/*
 * Stand-in for Google Mobile Ads' entry point (the SDK is not served here): nothing to start, and
 * the ad-partner settings answer that this build has no ad partners.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.Toast;

public class MobileAds {

    public static void initialize(Context context) {
    }

    public static void initialize(Context context, String applicationCode) {
    }

    public static void showPartnerSettings(Context context) {
        Toast.makeText(context, "Ad partners: none in this build", Toast.LENGTH_SHORT).show();
    }

    public static void unlockPartners(Context context) {
        Toast.makeText(context, "Ad partners: nothing to unlock in this build", Toast.LENGTH_SHORT).show();
    }
}

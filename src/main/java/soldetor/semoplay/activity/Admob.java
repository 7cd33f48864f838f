/*
 * Wraps one interstitial ad. The constructor starts loading it, and showInterstitial either shows
 * the ad once it has loaded or replaces it with a new instance and starts loading again. Every ad
 * is built on the activity stored in Utils, so Utils.setActivity must run before this class is
 * constructed. The two partner methods pass that same activity to MobileAds.
 */
package soldetor.semoplay.activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import soldetor.semoplay.R;
import soldetor.semoplay.application.Utils;

public class Admob {
    /**
     * Built during field initialization, before the constructor body runs, so the Utils activity
     * must already be set when Admob is created.
     */
    private InterstitialAd mInterstitialAd = newInterstitialAd();

    public Admob(){
        loadInterstitial();
    }

    private void loadNextInterstitial() {
        // Reload the ad to prepare for the next time.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

    }

    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(Utils.getActivity());
        interstitialAd.setAdUnitId(Utils.getActivity().getString(R.string.interstitial_ad_unit_id));
        return interstitialAd;
    }

    public void showInterstitial() {
        // A tap while the ad is still loading shows nothing and swaps in a fresh ad whose load
        // starts over.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }else {
            loadNextInterstitial();
        }
    }

    public void showPartnerSettings() {
        MobileAds.showPartnerSettings(Utils.getActivity());
    }

    public void unlockPartners() {
        MobileAds.unlockPartners(Utils.getActivity());
    }
}

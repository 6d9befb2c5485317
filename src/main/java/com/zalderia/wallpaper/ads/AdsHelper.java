/*
 * Holds the ad unit identifiers as static settings and offers a connectivity check plus a one-call
 * interstitial flow. loadInterstitial replaces the shared static interstitialAd with a new one and
 * starts a request. Its listener calls showInterstitial once the ad loads, so the ad appears
 * without a separate show call. showInterstitial reads that same static field, so loadInterstitial
 * must have run first.
 */
package com.zalderia.wallpaper.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdsHelper {

    public static String facebookAdIdOne = "YOUR_FACEBOOK_PLACEMENT_ID_1";
    public static String facebookAdIdTwo = "YOUR_FACEBOOK_PLACEMENT_ID_2";

    public static String interstitialAdUnitId = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static String bannerAdUnitId = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static String nativeAdUnitId = "YOUR_ADMOB_NATIVE_UNIT_ID";
    public static String appId = "YOUR_ADMOB_APP_ID";
    public static com.google.android.gms.ads.InterstitialAd interstitialAd;


    /**
     * A network that is still connecting counts as available; with no active network the result is
     * false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static void loadInterstitial(Context context){
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(interstitialAdUnitId);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }
    /**
     * Does nothing while the ad is still loading, so a call made before the load completes is
     * dropped rather than queued.
     */
    public static void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

}

/*
 * Gives every screen a shared base. On creation it sets up the process-wide ImageLoader singleton
 * if no screen has done so yet. It also offers helpers that subclasses call on themselves: storage
 * permission checks and requests, the folder path where edits are saved, a date preference for the
 * daily refresh, and ad pacing. Ad pacing works through a persistent counter of user actions that
 * decides when to request an interstitial, and through a banner built only when
 * ImageUtils.shouldShowAds allows.
 */
package com.pro.stylt.girlfriendmaker.Activity;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.facebook.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalderia.wallpaper.ads.AdsHelper;
import com.zalderia.wallpaper.dialog.DialogHelper;
import com.zalderia.wallpaper.util.CrashReporter;
import com.zalderia.wallpaper.util.ImageUtils;

import java.io.File;
import java.util.Date;

/**
 * What every screen calls on itself: its context, storage permission, the saved photos, the
 * daily refresh and the ads.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Bound to the main looper, so any Runnable posted to it runs on the UI thread whichever
     * thread posts it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public DialogHelper toastHelper = new DialogHelper();
    private AdView bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ImageLoader is one instance shared by all activities, so only the first screen created
        // configures it; later screens skip this and keep that configuration.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
    }

    /**
     * This, getActivity, getActivityContext and activityContext all return this same activity, so
     * callers may use any of the four interchangeably.
     */
    public Activity getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public Activity getActivityContext() {
        return this;
    }

    public Activity activityContext() {
        return this;
    }

    public boolean hasPermissions() {
        return ImageUtils.hasStorageAccess(this);
    }

    /**
     * Read and write are requested together; the answer comes back to onRequestPermissionsResult
     * carrying the same requestCode, which is how the caller tells its requests apart.
     */
    public void requestPermission(int requestCode) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
    }

    /** The folder the editor saves into and the gallery reads. */
    public static File photoFolder() {
        // Only builds the path and does not create the folder; the save code calls mkdirs itself
        // before writing.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Girlfriend Photo Editor");
    }

    public void reloadPhotos() {
        MyGallaryActivity.readImages();
    }

    /** The daily refresh: today is recorded as the day it last ran. */
    public void refreshContent() {
        // Stores only the day, for example 05-03-2024 style "dd-MM-yyyy", so calling it several
        // times on one day writes the same value.
        ImageUtils.putPref(this, "LAST_META_DATE", ImageUtils.formatDate(new Date().getTime(), "dd-MM-yyyy"));
    }

    /** Counts the user's actions and asks for an interstitial every interstitial_position of them. */
    public void onUserAction() {
        // The counter persists across launches. With interstitial_position set to 3, counts 1 and
        // 2 do nothing, 3 requests an ad, and so do 6, 9 and so on.
        int count = ImageUtils.getPrefInt(this, "Common_Counter", 0) + 1;
        ImageUtils.putPref(this, "Common_Counter", count);
        int every = ImageUtils.getPrefInt(this, "interstitial_position", 0);
        // The every > 0 test keeps a missing or zero setting from reaching the modulo, which would
        // divide by zero; such a setting disables the requests.
        if (every > 0 && count % every == 0) {
            prepareAds();
        }
    }

    public boolean isNetworkAvailableForCrop() {
        return AdsHelper.isNetworkAvailable(this);
    }

    public void logStatus(int code) {
        // getClass() is the concrete subclass, so each screen's messages carry its own class name
        // as the tag.
        CrashReporter.logMessage(getClass().getSimpleName(), "status:" + code);
    }

    /** Asks for an interstitial, which shows once it has loaded. */
    public void prepareAds() {
        AdsHelper.loadInterstitial(getApplicationContext());
    }

    public void showAds() {
        // Shows nothing when no interstitial object exists yet, so calling this before prepareAds
        // is harmless.
        if (AdsHelper.interstitialAd != null) {
            AdsHelper.showInterstitial();
        }
    }

    public void handleInterstitialAd() {
        if (ImageUtils.shouldShowAds(this)) {
            prepareAds();
        }
    }

    public void tryShowInterstitial() {
        showAds();
    }

    public void setupBanner() {
        // Each call makes a new AdView and replaces the previous reference. The view is not
        // attached to any layout here; callers fetch it through getBannerAd and add it themselves.
        bannerAd = new AdView(this, AdsHelper.bannerAdUnitId);
        bannerAd.load();
    }

    public void showBannerIfNeeded() {
        if (ImageUtils.shouldShowAds(this)) {
            setupBanner();
        }
    }

    /**
     * Null until setupBanner has run, for example when showBannerIfNeeded decided not to show ads.
     */
    public AdView getBannerAd() {
        return bannerAd;
    }
}

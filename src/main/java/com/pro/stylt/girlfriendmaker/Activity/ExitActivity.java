/*
 * Exit confirmation screen. "Yes" closes this screen. "No" opens a fresh start screen and then
 * closes this one. "More apps" opens the app list and is shown only when the shared static appList
 * already holds entries at creation time. A native ad is requested at once, rendered into
 * linear_native_ad_fb when it arrives, and released in onDestroy.
 */
package com.pro.stylt.girlfriendmaker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.zalderia.wallpaper.ads.AdsHelper;
import com.zalderia.wallpaper.model.PostItem;
import com.pro.stylt.girlfriendmaker.R;

import java.util.ArrayList;

/**
 * Asks whether to leave the app; also offers the apps the start screen fetched.
 */
public class ExitActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance and outlives this screen; it is read only in
     * onCreate, so filling it later does not change an open screen's button.
     */
    public static ArrayList<PostItem> appList = new ArrayList<>();
    private NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        // The theme may provide no action bar, in which case this returns null.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() ends only this activity; any screens below it on the back stack stay.
                finish();
            }
        });
        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start screen is launched before finishing so the user lands on it instead of
                // on whatever was underneath.
                startActivity(new Intent(getActivity(), GirlfriendStartActivity.class));
                finish();
            }
        });
        View moreApps = findViewById(R.id.btn_more_apps);
        moreApps.setVisibility(appList.isEmpty() ? View.GONE : View.VISIBLE);
        moreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ListAppActivity.class));
            }
        });
        loadNativeAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // nativeAd is null only if onCreate did not get as far as loadNativeAd.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Load errors are ignored, so on failure the ad container simply stays empty.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, AdsHelper.facebookAdIdOne);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is rendered at the library's fixed 300-high size and appended to the
                // container each time onAdLoaded fires.
                View adView = NativeAdView.render(ExitActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                ((LinearLayout) findViewById(R.id.linear_native_ad_fb)).addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
}

/*
 * Shows the finished image from the "result" extra in a Ken Burns pan-and-zoom view, offers share
 * buttons, and loads a Facebook native ad under them. onCreate sets up the image loader, then the
 * views, then the ad, whose load callback renders into a container from this layout. Share buttons
 * whose target app is not installed are hidden. The home button closes the start and main
 * activities through their static references, requests an interstitial when online, and opens a
 * fresh start screen. The native ad is released in onDestroy.
 */
package com.pro.stylt.girlfriendmaker.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.flaviofaria.kenburnsview.Transition;
import com.zalderia.wallpaper.ads.AdsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalderia.wallpaper.util.CrashReporter;
import com.zalderia.wallpaper.util.ImageUtils;
import com.zalderia.wallpaper.util.StringUtils;
import com.pro.stylt.girlfriendmaker.R;

public class ShareNewActivity extends BaseActivity {
    /**
     * Kept so onAdLoaded can render it and onDestroy can release it.
     */
    private NativeAd nativeAd;
    ImageView homeButton;
    ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.share_layout);
        // getStringExtra returns null when the extra is absent. BitmapFactory.decodeFile then
        // returns null, and no image is decoded.
        String path = getIntent().getStringExtra("result");
        initImageLoader();
        setupViews(path);
        // Started after setContentView, because onAdLoaded looks up linear_native_ad_fb in this
        // layout.
        loadNativeAd();
    }

    /**
     * Decodes the image into the Ken Burns view, wires the home and share buttons to imagePath,
     * and hides share buttons for apps that are not installed.
     */
    private void setupViews(final String imagePath) {
        homeButton = this.findViewById(R.id.img_home);
        this.homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static references are null-checked because those activities may already be
                // gone.
                if (GirlfriendStartActivity.currentActivity != null) {
                    GirlfriendStartActivity.currentActivity.finish();
                }
                if (MainActivity.activeActivity != null) {
                    MainActivity.activeActivity.finish();
                }
                // The interstitial is requested with the application context, and only when a
                // network is reported.
                if (AdsHelper.isNetworkAvailable(getApplicationContext())) {
                    AdsHelper.loadInterstitial(getApplicationContext());
                }
                Intent intent = new Intent(getApplicationContext(), GirlfriendStartActivity.class);
                startActivity(intent);
                // Finishing keeps this share screen from staying in the back stack under the new
                // start screen.
                finish();
            }
        });

        KenBurnsView kenBurnsView = findViewById(R.id.crop_photo);
        // decodeFile reads the whole image at full resolution, with no sampling options.
        Bitmap b = BitmapFactory.decodeFile(imagePath);
        kenBurnsView.setImageBitmap(b);
        kenBurnsView.setTransitionListener(new KenBurnsView.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {

            }
        });

        ImageView shareFb = findViewById(R.id.share_facebook);
        shareFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Unlike the ShareActivity buttons, there is no install check at click time;
                    // the visibility checks below hide the button instead.
                    StringUtils.shareToApp(getActivity(), imagePath, getString(R.string.app_name), "com.facebook.katana");
                } catch (Exception e) {
                    CrashReporter.logError(e);
                }
            }
        });

        ImageView shareWhatup = findViewById(R.id.share_whatup);
        shareWhatup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    StringUtils.shareToApp(getActivity(), imagePath, getString(R.string.app_name), "com.whatsapp");
                } catch (Exception e) {
                    CrashReporter.logError(e);
                }
            }
        });

        ImageView shareInstagram = findViewById(R.id.share_instagram);
        shareInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    StringUtils.shareToApp(getActivity(), imagePath, getString(R.string.app_name), "com.instagram.android");
                } catch (Exception e) {
                    CrashReporter.logError(e);
                }
            }
        });

        ImageView shareGoogle = findViewById(R.id.share_gplus);
        shareGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    StringUtils.shareToApp(getActivity(), imagePath, getString(R.string.app_name), "com.google.android.apps.plus");
                } catch (Exception e) {
                    CrashReporter.logError(e);
                }
            }
        });

        ImageView shareTwitter = findViewById(R.id.share_twitter);
        shareTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    StringUtils.shareToApp(getActivity(), imagePath, getString(R.string.app_name), "com.twitter.android");
                } catch (Exception e) {
                    CrashReporter.logError(e);
                }
            }
        });

        ImageView shareOther = findViewById(R.id.share_other);
        shareOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Has no package and no visibility check, so this button always stays available.
                StringUtils.shareImage(getActivity(), imagePath, getString(R.string.app_name));
            }
        });

        findViewById(R.id.iv_close_dialog_ss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Visibility is decided once, during setup. An app installed later shows up only when the
        // screen is created again.
        if (ImageUtils.isAppInstalled(getActivity(), "com.facebook.katana")) {
            shareFb.setVisibility(View.VISIBLE);
        } else {
            shareFb.setVisibility(View.GONE);
        }

        if (ImageUtils.isAppInstalled(getActivity(), "com.whatsapp")) {
            shareWhatup.setVisibility(View.VISIBLE);
        } else {
            shareWhatup.setVisibility(View.GONE);
        }

        if (ImageUtils.isAppInstalled(getActivity(), "com.instagram.android")) {
            shareInstagram.setVisibility(View.VISIBLE);
        } else {
            shareInstagram.setVisibility(View.GONE);
        }

        if (ImageUtils.isAppInstalled(getActivity(), "com.google.android.apps.plus")) {
            shareGoogle.setVisibility(View.GONE);
        } else {
            shareGoogle.setVisibility(View.GONE);
        }

        if (ImageUtils.isAppInstalled(getActivity(), "com.twitter.android")) {
            shareTwitter.setVisibility(View.VISIBLE);
        } else {
            shareTwitter.setVisibility(View.GONE);
        }

    }

    private void initImageLoader() {
        try {
            imageLoader = ImageLoader.getInstance();
            // Configures the singleton with library defaults built from this context; any
            // exception is logged.
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * super is not called, so back does nothing and the home button is the way out of this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // nativeAd is null only if onCreate stopped before loadNativeAd ran.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    private void loadNativeAd() {
        // The placement id comes from AdsHelper.facebookAdIdOne.
        nativeAd = new NativeAd(this, AdsHelper.facebookAdIdOne);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Renders the ad with the 300-height template and appends it to the container, so
                // each successful load adds one more view.
                View adView = NativeAdView.render(ShareNewActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                LinearLayout nativeAdContainer = findViewById(R.id.linear_native_ad_fb);
                nativeAdContainer.addView(adView);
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

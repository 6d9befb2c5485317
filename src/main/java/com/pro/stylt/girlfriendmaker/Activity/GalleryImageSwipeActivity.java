/*
 * Shows the gallery's saved pictures full screen in a swipeable pager that opens at the page given
 * by the "Position" extra, with buttons to share, delete or go back, and a native ad below them.
 * It reads and changes the static MyGallaryActivity.imagePaths list and MyGallaryActivity.adapter
 * instead of keeping its own copy, so the gallery grid and this pager index the same list. The
 * position field follows the selected page, and each share and delete button uses it as the index
 * into that list. After the listeners are attached, the Facebook, WhatsApp, Instagram and Twitter
 * share buttons are hidden when ImageUtils.isAppInstalled reports their app missing. The ad is
 * destroyed with the activity.
 */
package com.pro.stylt.girlfriendmaker.Activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.zalderia.wallpaper.adapter.SwipePagerAdapter;
import com.zalderia.wallpaper.ads.AdsHelper;
import com.zalderia.wallpaper.util.CrashReporter;
import com.zalderia.wallpaper.util.ImageUtils;
import com.zalderia.wallpaper.util.StringUtils;
import com.pro.stylt.girlfriendmaker.R;

import java.io.File;
import java.util.ArrayList;

public class GalleryImageSwipeActivity extends BaseActivity {
    public static ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Index into MyGallaryActivity.imagePaths of the page on screen; it starts from the intent
     * extra and onPageSelected updates it, so the buttons act on the picture the user is looking
     * at.
     */
    int position;
    SwipePagerAdapter adapter;
    ViewPager viewPager;
    private NativeAd nativeAd;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // immersive sticky fullscreen, navigation hidden
        getWindow().getDecorView().setSystemUiVisibility(5894);
        setContentView(R.layout.gallery_image_swipe_layout);
        initViews();
        loadNativeAd();
    }

    private void initViews() {
        // Defaults to 0, the first picture, when the launching intent has no "Position" extra.
        position = getIntent().getIntExtra("Position", 0);
        viewPager = findViewById(R.id.view_pager);
        adapter = new SwipePagerAdapter(getApplicationContext(), MyGallaryActivity.imagePaths);
        viewPager.setAdapter(adapter);
        // Comes after setAdapter, because the pager has no pages to move to until an adapter is
        // attached.
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int page, float offset, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int page) {
                // Keeps position in step with swipes: opening at 2 and swiping forward once
                // selects page 3, so the next share uses imagePaths.get(3).
                position = page;
            }
        });
        ImageView share_facebook = findViewById(R.id.share_facebook);
        share_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure is caught and only logged, so the tap does nothing visible; this
                // covers a position past the end of the list or an error from shareToApp.
                try {
                    String path = MyGallaryActivity.imagePaths.get(position);
                    // Passes the picture path, the app name as text and the target package to
                    // StringUtils.shareToApp; the share buttons differ only in the package name.
                    StringUtils.shareToApp(
                            GalleryImageSwipeActivity.this,
                            path,
                            GalleryImageSwipeActivity.this.getString(R.string.app_name),
                            "com.facebook.katana"
                    );
                } catch (Exception e) {
                    CrashReporter.logError(e);
                }
            }
        });
        ImageView share_whatup = findViewById(R.id.share_whatup);
        share_whatup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String path = MyGallaryActivity.imagePaths.get(position);
                    StringUtils.shareToApp(
                            GalleryImageSwipeActivity.this,
                            path,
                            GalleryImageSwipeActivity.this.getString(R.string.app_name),
                            "com.whatsapp"
                    );
                } catch (Exception e) {
                    CrashReporter.logError(e);
                }
            }
        });
        ImageView share_instagram = findViewById(R.id.share_instagram);
        share_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String path = MyGallaryActivity.imagePaths.get(position);
                    StringUtils.shareToApp(
                            GalleryImageSwipeActivity.this,
                            path,
                            GalleryImageSwipeActivity.this.getString(R.string.app_name),
                            "com.instagram.android"
                    );
                } catch (Exception e) {
                    CrashReporter.logError(e);
                }
            }
        });
        findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String path = MyGallaryActivity.imagePaths.get(position);
                    StringUtils.shareToApp(
                            GalleryImageSwipeActivity.this,
                            path,
                            GalleryImageSwipeActivity.this.getString(R.string.app_name),
                            "com.google.android.apps.plus"
                    );
                } catch (Exception e) {
                    CrashReporter.logError(e);
                }
            }
        });
        ImageView share_twitter = findViewById(R.id.share_twitter);
        share_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String path = MyGallaryActivity.imagePaths.get(position);
                    StringUtils.shareToApp(
                            GalleryImageSwipeActivity.this,
                            path,
                            GalleryImageSwipeActivity.this.getString(R.string.app_name),
                            "com.twitter.android"
                    );
                } catch (Exception e) {
                    CrashReporter.logError(e);
                }
            }
        });
        findViewById(R.id.share_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares through StringUtils.shareImage with no fixed package, so this button is
                // not among those hidden by the install checks below.
                String path = MyGallaryActivity.imagePaths.get(position);
                StringUtils.shareImage(GalleryImageSwipeActivity.this,
                        path,
                        getString(R.string.app_name)
                );
            }
        });
        findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the shown picture only when ImageUtils.isFileAccessible accepts its
                // path; otherwise the tap does nothing. The file is deleted first and its entry
                // removed from the shared list. Then the pager gets a fresh adapter and the
                // gallery's grid adapter is notified, so both views drop the picture before this
                // screen closes. With paths [a, b, c] and position 1, b's file is deleted and the
                // list becomes [a, c].
                String path = MyGallaryActivity.imagePaths.get(position);
                if (ImageUtils.isFileAccessible(getApplicationContext(), path)) {
                    new File(path).delete();
                    Toast.makeText(GalleryImageSwipeActivity.this, "Delete image successfully..", Toast.LENGTH_SHORT).show();
                    MyGallaryActivity.imagePaths.remove(position);
                    adapter = new SwipePagerAdapter(getApplicationContext(), MyGallaryActivity.imagePaths);
                    viewPager.setAdapter(adapter);
                    // MyGallaryActivity.loadImages built this adapter from the same imagePaths
                    // list; notifying it asks the grid behind this screen to redraw after the
                    // removal.
                    MyGallaryActivity.adapter.notifyDataSetChanged();
                    finish();
                }
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Buttons for apps that are not installed take no space in the layout.
        if (ImageUtils.isAppInstalled(getApplicationContext(), "com.facebook.katana")) {
            share_facebook.setVisibility(View.VISIBLE);
        } else {
            share_facebook.setVisibility(View.GONE);
        }
        if (ImageUtils.isAppInstalled(getApplicationContext(), "com.whatsapp")) {
            share_whatup.setVisibility(View.VISIBLE);
        } else {
            share_whatup.setVisibility(View.GONE);
        }
        if (ImageUtils.isAppInstalled(getApplicationContext(), "com.instagram.android")) {
            share_instagram.setVisibility(View.VISIBLE);
        } else {
            share_instagram.setVisibility(View.GONE);
        }
        if (ImageUtils.isAppInstalled(getApplicationContext(), "com.twitter.android")) {
            share_twitter.setVisibility(View.VISIBLE);
        } else {
            share_twitter.setVisibility(View.GONE);
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the native ad created in loadNativeAd; the null check covers a destroy that
        // happens before onCreate reached loadNativeAd.
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Requests one native ad with the id AdsHelper.facebookAdIdOne. On success it renders a
     * HEIGHT_100 NativeAdView and appends it to linear_native_ad_fb. Errors, clicks and
     * impressions are ignored, so the container stays empty when no ad arrives.
     */
    private void loadNativeAd() {
        this.nativeAd = new NativeAd(this, AdsHelper.facebookAdIdOne);
        this.nativeAd.setAdListener(new AdListener() {
            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
                View adView = NativeAdView.render(GalleryImageSwipeActivity.this, nativeAd, NativeAdView.Type.HEIGHT_100);
                ((LinearLayout) GalleryImageSwipeActivity.this.findViewById(R.id.linear_native_ad_fb)).addView(adView);
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        this.nativeAd.loadAd();
    }
}

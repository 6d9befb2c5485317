/*
 * Shows the pictures saved in the "Girlfriend Photo Editor" directory under the public Pictures
 * folder as a grid, or a no-image icon and text when there are none. Tapping a picture opens
 * GalleryImageSwipeActivity at it. onCreate loads a native ad and fetches the image loader, then
 * readImages fills the static imagePaths list, which loadImages wraps in the static adapter. The
 * swipe screen shares both statics: it deletes from imagePaths and notifies adapter, so the grid
 * position passed in the intent must match the list index. Banner and interstitial ads run only
 * when storage access is granted.
 */
package com.pro.stylt.girlfriendmaker.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.zalderia.wallpaper.adapter.GalleryAdapter;
import com.zalderia.wallpaper.ads.AdsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalderia.wallpaper.dialog.DialogHelper;
import com.zalderia.wallpaper.util.CrashReporter;
import com.zalderia.wallpaper.util.ImageUtils;
import com.pro.stylt.girlfriendmaker.R;
import com.pro.stylt.girlfriendmaker.progressview.LoadingIndicator;

import java.io.File;
import java.util.ArrayList;

public class MyGallaryActivity extends BaseActivity {
    /**
     * Shared with GalleryImageSwipeActivity, which notifies it after a delete; loadImages assigns
     * it only when the folder held at least one entry.
     */
    public static GalleryAdapter adapter;
    /**
     * Full paths of the folder's entries, rebuilt by each readImages call; the swipe screen
     * indexes it with the grid position and removes from it on delete.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public static ArrayList<String> imageList = new ArrayList<>();
    ImageView noImageIcon;
    TextView noImageText;
    ImageLoader imageLoader;
    LoadingIndicator progressView;
    private GridView gridView;
    private ImageView backButton;
    private NativeAd nativeAd;
    /**
     * Tag passed with exceptions to CrashReporter.reportCrash in setProgressVisible.
     */
    private String tag = getClass().getSimpleName();
    private DialogHelper dialogHelper = new DialogHelper();
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        // A null or empty path opens nothing, but handleInterstitialAd still runs on every tap.
        // The grid position is sent as the "Position" extra, and the swipe screen uses it directly
        // as an index into imagePaths.
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                String imagePath = adapter.getItemAt(position);
                if (!(imagePath == null || imagePath.length() == 0)) {
                    AdsHelper.loadInterstitial(activityContext());
                    Intent intent = new Intent(getApplicationContext(), GalleryImageSwipeActivity.class);
                    intent.putExtra("Position", position);
                    startActivity(intent);
                }
                handleInterstitialAd();
            } catch (Exception e) {
                // Any failure shows failed_to_save and is logged.
                Toast.makeText(activityContext(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                CrashReporter.logError(e);
            }
        }
    };

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // immersive sticky fullscreen, navigation hidden
        getWindow().getDecorView().setSystemUiVisibility(5894);
        setContentView(R.layout.activity_gallery);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        loadNativeAd();
        initImageLoader();
        initViews();
        // The images are read in initViews whatever this check returns; only the banner and
        // interstitial depend on storage access.
        if (ImageUtils.hasStorageAccess(activityContext())) {
            showBannerIfNeeded();
            handleInterstitialAd();
        }
    }

    private void initImageLoader() {
        try {
            imageLoader = ImageLoader.getInstance();
        } catch (Exception e) {
            CrashReporter.logError(e);
        }

    }

    private void initViews() {
        noImageIcon = findViewById(R.id.img_no_found);
        noImageText = findViewById(R.id.no_img_found);
        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        loadImages();
    }

    private void loadImages() {
        // The folder is read first, so the grid shows the pictures on the first open; an empty
        // or missing folder shows the no-image views.
        readImages();
        if (imagePaths.size() > 0) {
            // The grid and its click listener are set up only when there are pictures; otherwise
            // gridView stays null.
            gridView = findViewById(R.id.gridview);
            adapter = new GalleryAdapter(activityContext(), imagePaths);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(itemClickListener);
        } else {
            noImageIcon.setVisibility(View.VISIBLE);
            noImageText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the saved pictures' folder into imagePaths.
     */
    static void readImages() {
        File dirImg = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Girlfriend Photo Editor");
        String boardPath = String.valueOf(dirImg);
        // list() gives null when the folder does not exist or cannot be read.
        String[] files = dirImg.list();
        // Clearing first makes each call replace the list instead of appending duplicates, and a
        // missing folder leaves the list empty.
        imagePaths.clear();
        if (files != null) {
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // Every name that list() returns is added, whatever kind of entry it is. With
                    // a.jpg and b.png in the folder, the list holds ".../Pictures/Girlfriend Photo
                    // Editor/a.jpg" and ".../b.png", in the order list() gives, which File does
                    // not guarantee.
                    String filepath = boardPath + "/" + files[i];
                    imagePaths.add(filepath);
                }
            }
        }
    }


    /**
     * Showing creates the LoadingIndicator on first use, sets a fixed colour, runs it and returns.
     * Hiding stops it only if it was ever created. A failure is sent to CrashReporter.reportCrash
     * with the class name as tag, and a failure while reporting is reported once more.
     */
    private void setProgressVisible(boolean visible) {
        int color = 0;
        try {
            if (visible) {
                if (this.progressView == null) {
                    this.progressView = new LoadingIndicator(activityContext());
                }
                color = Color.parseColor("#D32F2F");
                this.progressView.setColor(color);
                this.progressView.run();
                return;
            }
            if (this.progressView != null) {
                this.progressView.stop();
            }
        } catch (Exception e) {
            try {
                CrashReporter.reportCrash(activityContext(), this.tag, e);
            } catch (Exception e2) {
                CrashReporter.reportCrash(activityContext(), this.tag, e2);
            }
        }
    }

    public void onBackPressed() {
        // Set before super.onBackPressed() finishes the activity, so the caller receives
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress indicator is stopped for every result, before the request code is checked.
        setProgressVisible(false);
        if (requestCode == 666) {
            // For request 666 this screen closes only on RESULT_OK.
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == 108) {
            // The result code is not checked here; any result for request 108 leads to
            // tryShowInterstitial.
            tryShowInterstitial();
        }
    }

    /**
     * Uses the same native ad flow as the swipe screen: one request, rendered into
     * linear_native_ad_fb on load, errors ignored, and destroyed in onDestroy.
     */
    private void loadNativeAd() {
        this.nativeAd = new NativeAd(this, AdsHelper.facebookAdIdOne);
        this.nativeAd.setAdListener(new AdListener() {
            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
                View adView = NativeAdView.render(MyGallaryActivity.this, nativeAd, NativeAdView.Type.HEIGHT_100);
                ((LinearLayout) MyGallaryActivity.this.findViewById(R.id.linear_native_ad_fb)).addView(adView);
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        this.nativeAd.loadAd();
    }

}

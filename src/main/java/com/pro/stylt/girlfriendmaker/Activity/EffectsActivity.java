/*
 * Shows the image from the "image_uri" extra above a horizontal strip of lookup-filter previews
 * and returns the index of the chosen filter. The file is loaded through ImageLoader after its
 * cache entries are dropped, and the first loaded bitmap becomes originalBitmap and triggers
 * building 21 thumbnail and lookup asset paths for EffectAdapter. Tapping item p runs
 * ApplyFilterTask, which records p as selectedPosition and renders the original through GPUImage
 * with lookup table p-1, or shows the original for p 0. Done returns selectedPosition under
 * "effect_position" with RESULT_OK, and back returns RESULT_CANCELED. The activity also keeps the
 * window immersive and loads a native ad.
 */
package com.pro.stylt.girlfriendmaker.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.zalderia.wallpaper.adapter.EffectAdapter;
import com.zalderia.wallpaper.ads.AdsHelper;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalderia.wallpaper.util.CrashReporter;
import com.zalderia.wallpaper.util.ImageUtils;
import com.pro.stylt.girlfriendmaker.R;
import com.pro.stylt.girlfriendmaker.hlistview.widget.AbsHListView;
import com.pro.stylt.girlfriendmaker.hlistview.widget.HListView;
import com.pro.stylt.girlfriendmaker.progressview.LoadingIndicator;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

public class EffectsActivity extends BaseActivity {
    private ImageView frontImage;
    private NativeAd nativeAd;
    /**
     * One filter and one GPUImage are reused for every tap; each ApplyFilterTask replaces the
     * lookup bitmap and the source image before rendering.
     */
    private GPUImageLookupFilter lookupFilter;
    private GPUImage gpuImage;
    private HListView effectList;
    private EffectAdapter effectAdapter;
    private String imagePath;
    /**
     * originalBitmap is the loaded image and is never filtered in place; filteredBitmap is the
     * latest render and equals the original until a filter is applied.
     */
    private Bitmap originalBitmap, filteredBitmap;
    private String tag = getClass().getSimpleName();
    /**
     * Makes sure the thumbnail lists are built only on the first successful load.
     */
    private boolean thumbsLoaded = false;
    private ArrayList<String> filterThumbPaths = new ArrayList<>();
    /**
     * Matches filterThumbPaths index for index, but ApplyFilterTask reads it with an offset of
     * one.
     */
    private ArrayList<String> lookupPaths = new ArrayList<>();
    private ImageView doneButton;
    ImageLoader imageLoader;
    LoadingIndicator progressDialog;
    /**
     * Captured in onCreate and read again on every focus change.
     */
    int sdkVersion;


    @Override
    @SuppressLint("NewApi")
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Immersive flags are cleared when focus is lost, so they are reapplied on regaining
        // focus. This is done only on KitKat and later.
        if((sdkVersion >= Build.VERSION_CODES.KITKAT) && hasFocus)
        {
            getWindow().getDecorView().setSystemUiVisibility(
                    5894 );
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdkVersion = Build.VERSION.SDK_INT;
        if(sdkVersion >= Build.VERSION_CODES.KITKAT) {
            // immersive sticky fullscreen, restored whenever the system bars reappear
            getWindow().getDecorView().setSystemUiVisibility(5894);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new  View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Reapplies the flags once the fullscreen flag has been cleared.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(
                                5894);
                    }
                }
            });
        }
        setContentView(R.layout.activity_effect);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Without the extra, finish() is the only step, so nativeAd, gpuImage and the views stay
        // null.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("image_uri")) {
            imagePath = getIntent().getExtras().getString("image_uri");
            CrashReporter.logMessage(tag, "file_path::" + imagePath);
            loadNativeAd();
            // initImageLoader must run before setupViews, which hands imageLoader to EffectAdapter
            // and to loadImage.
            initImageLoader();
            lookupFilter = new GPUImageLookupFilter();
            gpuImage = new GPUImage(getContext());
            setupViews();

            if (ImageUtils.shouldShowAds(getContext())) {
                // prepareAds and showAds come from the base class and run only when
                // ImageUtils.shouldShowAds allows.
                prepareAds();
                showAds();
            }
        } else {
            finish();
        }



    }

    private void initImageLoader() {
        try {
            this.imageLoader = ImageLoader.getInstance();
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    private void loadNativeAd() {
        nativeAd = new NativeAd(this, AdsHelper.facebookAdIdOne);
        nativeAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                View adView = NativeAdView.render(EffectsActivity.this, nativeAd, NativeAdView.Type.HEIGHT_100);
                LinearLayout nativeAdContainer = findViewById(R.id.linear_native_ad_fb);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

        });
        nativeAd.loadAd();
    }

    private void setupViews() {
        frontImage = findViewById(R.id.frontImageview);
        doneButton = findViewById(R.id.imgdone);
        doneButton.setOnClickListener(doneClickListener);
        effectList = findViewById(R.id.lsteffect);
        effectAdapter = new EffectAdapter(getContext(), this.imageLoader);
        effectList.setAdapter(effectAdapter);
        // The item listener checks the parent, so only taps in this list apply a filter.
        effectList.setOnItemClickListener(effectClickListener);

        try {
            // The stored path is turned into a file URI for ImageLoader; an exception is only
            // logged and leaves the preview empty.
            loadImage("file:///" + imagePath);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    private void loadImage(String uri) {
        CrashReporter.logMessage(tag, "file_path:" + uri);
        // Both cache entries are removed first to force a fresh decode, so a file rewritten at the
        // same path is not served from cache.
        DiskCacheUtils.removeFromCache(uri, this.imageLoader.getDiskCache());
        MemoryCacheUtils.removeFromCache(uri, this.imageLoader.getMemoryCache());
        this.imageLoader.loadImage(uri, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                CrashReporter.logMessage(EffectsActivity.this.tag, "onLoadingStarted");
                EffectsActivity.this.showProgress(true);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                CrashReporter.logMessage(EffectsActivity.this.tag, "onLoadingFailed");
                EffectsActivity.this.showProgress(false);

            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                CrashReporter.logMessage(EffectsActivity.this.tag, "Image Loaded");
                EffectsActivity.this.showProgress(false);
                // Progress is hidden before showImage, which may start a new progress cycle for
                // the thumbnails.
                EffectsActivity.this.showImage(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                CrashReporter.logMessage(EffectsActivity.this.tag, "onLoadingCancelled");
                EffectsActivity.this.showProgress(false);
            }
        });

    }

    private void showImage(Bitmap bmp) {
        // A null bitmap is ignored, so the previous bitmaps and preview stay in place.
        if (bmp != null) {
            originalBitmap = bmp;
            filteredBitmap = originalBitmap;
            frontImage.setImageBitmap(originalBitmap);
            if (!thumbsLoaded) {
                buildThumbLists();
                thumbsLoaded = true;
            }
        }
    }

    private void buildThumbLists() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress(true);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    // The lists are cleared first so that a rebuild never duplicates entries.
                    filterThumbPaths.clear();
                    lookupPaths.clear();
                    for (int i = 0; i < 21; i++) {
                        filterThumbPaths.add("assets://lookupThumb/filter_" + i + ".png");
                        lookupPaths.add("lookupFliter/lookup" + i + ".png");
                    }
                } catch (Exception e) {
                    try {
                        CrashReporter.logError(e);
                    } catch (Exception ex) {
                        CrashReporter.logError(ex);
                    }

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);

                // The adapter receives the list on the UI thread, after the background step has
                // filled it.
                effectAdapter.setItems(filterThumbPaths);
                showProgress(false);
            }

        }.execute();
    }

    View.OnClickListener doneClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == doneButton) {
                Intent returnIntent = new Intent();
                // Only the index is returned, not the filtered bitmap; if nothing was tapped it is
                // 0.
                returnIntent.putExtra("effect_position", selectedPosition);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }

        }
    };

    AbsHListView.HListItemClickListener effectClickListener = new AbsHListView.HListItemClickListener() {

        @Override
        public void onItemClick(AbsHListView<?> parent, View view, int position, long id) {

            if (parent == effectList) {

                onUserAction();

                // Each tap starts its own task, even while an earlier one is still running.
                ApplyFilterTask task = new ApplyFilterTask(position);
                task.execute();


            }

        }
    };

    private class ApplyFilterTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * The initial value 1 is always overwritten by the constructor.
         */
        int filterIndex = 1;

        public ApplyFilterTask(int filterIndex) {
            this.filterIndex = filterIndex;
            // selectedPosition is recorded when the task is created, before the render finishes.
            selectedPosition = filterIndex;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(true);
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            try {
                // position 0 is the unfiltered original
                if (filterIndex == 0) {
                    filteredBitmap = originalBitmap;
                } else {
                    // Position p uses lookup p-1, so tapping position 3 loads
                    // lookupFliter/lookup2.png. The filter is always applied to originalBitmap, so
                    // effects never stack.
                    lookupFilter.setBitmap(ImageUtils.getBitmapFromAsset(getContext(), lookupPaths.get(filterIndex - 1)));
                    gpuImage.setImage(originalBitmap);
                    gpuImage.setFilter(lookupFilter);
                    filteredBitmap = gpuImage.getBitmapWithFilterApplied();
                }
            } catch (Exception e) {
                // On failure filteredBitmap keeps its previous value, which is then returned and
                // shown.
                CrashReporter.logError(e);
            }
            return filteredBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bmp) {
            super.onPostExecute(bmp);
            showProgress(false);
            // A null result leaves the current preview unchanged.
            if (bmp != null) {
                frontImage.setImageBitmap(bmp);

            }

        }


    }

    /**
     * Creates one LoadingIndicator on first use, recolours it and runs it on show, and dismisses
     * it on hide if it exists. Errors are only logged.
     */
    private void showProgress(boolean shouldShow) {
        if (shouldShow) {
            try {
                if (this.progressDialog == null) {
                    this.progressDialog = new LoadingIndicator(getContext());
                }
                progressDialog.setColor(Color.parseColor("#D32F2F"));
                this.progressDialog.run();
            } catch (Exception ex) {
                try {
                    CrashReporter.logError(ex);
                } catch (Exception e) {
                    CrashReporter.logError(e);
                }
            }
        } else {
            try {
                if (progressDialog != null) {
                    this.progressDialog.dismiss();
                }

            } catch (Exception ex) {
                try {
                    CrashReporter.logError(ex);
                } catch (Exception e) {
                    CrashReporter.logError(e);
                }
            }
        }
    }

    /**
     * Index of the last tapped effect, shared by doneClickListener and ApplyFilterTask; it starts
     * at 0, the unfiltered original.
     */
    int selectedPosition = 0;
}

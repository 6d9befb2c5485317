/*
 * Shows a finished image passed in by file path and lets the user share it to an app, preview it
 * in a full-screen dialog from the save button, or hand it to the system to set as wallpaper.
 * onCreate reads the path from the launching intent, gets the Universal Image Loader singleton,
 * then builds the views, which wire every button to that one path and start loading the preview. A
 * single lazily built loading indicator is shown when a share or load starts, and hidden by the
 * load callbacks and by onActivityResult. The wallpaper flow scans the file into the media store,
 * opens a chooser with request code 108, and calls showAds again when that request returns.
 */
package com.pro.stylt.girlfriendmaker.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.zalderia.wallpaper.ads.AdsHelper;
import com.zalderia.wallpaper.dialog.DialogHelper;
import com.zalderia.wallpaper.util.CrashReporter;
import com.zalderia.wallpaper.util.ImageUtils;
import com.zalderia.wallpaper.util.StringUtils;
import com.pro.stylt.girlfriendmaker.R;
import com.pro.stylt.girlfriendmaker.progressview.LoadingIndicator;

import java.io.File;

public class ShareActivity extends BaseActivity {
    /**
     * Tag for CrashReporter messages. It comes from the runtime class name, so a subclass logs
     * under its own name.
     */
    private String logTag = getClass().getSimpleName();
    /**
     * Filesystem path from the "image_uri" extra. Every share, preview and wallpaper action reads
     * it, and onCreate finishes the activity before any view is built when the extra is missing.
     */
    private String imagePath;
    private ImageView homeButton;
    /**
     * Universal Image Loader singleton. It stays null if getInstance throws, and then the later
     * loadImage and preview calls fail inside their own catch blocks.
     */
    ImageLoader imageLoader;
    /**
     * Created on the first showProgress(true) and reused after that, so repeated shares never
     * stack indicators.
     */
    LoadingIndicator progressView;
    private TextView logoView;
    /**
     * Current preview dialog, kept so the next showBackgroundDialog call can dismiss it before
     * building a new one.
     */
    private Dialog dialog;
    private ImageView shareImageView;
    private LinearLayout saveButton;
    private DialogHelper dialogHelper = new DialogHelper();
    private boolean fromMain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive sticky full screen: the system bars stay hidden, come back on a swipe and hide
        // again, and the layout flags size the content as if the bars were absent so it does not
        // jump.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.activity_share);

        // The support action bar is null when the theme provides none, so it is hidden only if it
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The containsKey check keeps fromMain at false when the launcher did not send the flag.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("from_main")) {
            fromMain = getIntent().getExtras().getBoolean("from_main", false);
        }

        // With no image path there is nothing to show or share, so the else branch closes the
        // screen at once.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("image_uri")) {
            imagePath = getIntent().getExtras().getString("image_uri");
            // The loader has to exist before initViews, because initViews ends by calling
            // loadImage.
            initImageLoader();
            initViews();
            // Ads are prepared and shown only when a network connection is reported.
            if (AdsHelper.isNetworkAvailable(getActivity())) {
                prepareAds();
                showAds();
            }
        } else {
            finish();
        }
    }

    /**
     * Any exception from getInstance is logged and leaves imageLoader null rather than crashing
     * onCreate.
     */
    private void initImageLoader() {
        try {
            imageLoader = ImageLoader.getInstance();
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Binds the layout, attaches a click handler to each share, save, home and wallpaper control,
     * then starts loading the preview image from imagePath.
     */
    private void initViews() {
        shareImageView = findViewById(R.id.shareImageView);
        logoView = findViewById(R.id.img_splash_logo);
        logoView.setTypeface(ImageUtils.getTypeface(getActivity()));

        homeButton = findViewById(R.id.imagehome);
        homeButton.setOnClickListener(homeClickListener);

        saveButton = findViewById(R.id.lysavephoto);
        saveButton.setOnClickListener(saveClickListener);

        LinearLayout shareFacebook = findViewById(R.id.lysharefacebook);
        shareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share runs only when the target package is installed; otherwise a message
                // asks the user to install it. The progress shown here is hidden only from
                // onActivityResult or from the image-load callbacks.
                if (ImageUtils.isAppInstalled(getActivity(), "com.facebook.katana")) {
                    try {
                        showProgress(true);
                        StringUtils.shareToApp(getActivity(), imagePath, getString(R.string.app_name), "com.facebook.katana");
                    } catch (Exception e) {
                        CrashReporter.logError(e);
                    }
                } else {
                    dialogHelper.showMessage(getActivity(), getString(R.string.install_application_first));
                }
            }
        });

        LinearLayout shareWhatsapp = findViewById(R.id.lysharewhatsapp);
        shareWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ImageUtils.isAppInstalled(getActivity(), "com.whatsapp")) {
                    try {
                        showProgress(true);
                        StringUtils.shareToApp(getActivity(), imagePath, getString(R.string.app_name), "com.whatsapp");
                    } catch (Exception e) {
                        CrashReporter.logError(e);
                    }
                } else {
                    dialogHelper.showMessage(getActivity(), getString(R.string.install_application_first));
                }
            }
        });

        LinearLayout shareInsta = findViewById(R.id.lyshareinsta);
        shareInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ImageUtils.isAppInstalled(getActivity(), "com.instagram.android")) {
                    try {
                        showProgress(true);
                        StringUtils.shareToApp(getActivity(), imagePath, getString(R.string.app_name), "com.instagram.android");
                    } catch (Exception e) {
                        CrashReporter.logError(e);
                    }
                } else {
                    dialogHelper.showMessage(getActivity(), getString(R.string.install_application_first));
                }
            }
        });

        // Same installed-app check and share call as the other targets, bound to the lysharemsg
        // view with the Google+ package.
        LinearLayout shareGooglePlus = findViewById(R.id.lysharemsg);
        shareGooglePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ImageUtils.isAppInstalled(getActivity(), "com.google.android.apps.plus")) {
                    try {
                        showProgress(true);
                        StringUtils.shareToApp(getActivity(), imagePath, getString(R.string.app_name), "com.google.android.apps.plus");
                    } catch (Exception e) {
                        CrashReporter.logError(e);
                    }
                } else {
                    dialogHelper.showMessage(getActivity(), getString(R.string.install_application_first));
                }
            }
        });

        LinearLayout shareTwitter = findViewById(R.id.lysharetwitter);
        shareTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ImageUtils.isAppInstalled(getActivity(), "com.twitter.android")) {
                    try {
                        showProgress(true);
                        StringUtils.shareToApp(getActivity(), imagePath, getString(R.string.app_name), "com.twitter.android");
                    } catch (Exception e) {
                        CrashReporter.logError(e);
                    }
                } else {
                    dialogHelper.showMessage(getActivity(), getString(R.string.install_application_first));
                }
            }
        });

        LinearLayout shareMore = findViewById(R.id.lysharemore);
        shareMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No installed-app check here: shareImage gets no package, so the target app is
                // left to the user.
                showProgress(true);
                StringUtils.shareImage(getActivity(), imagePath, getString(R.string.app_name));
            }
        });

        LinearLayout setBackground = findViewById(R.id.lysetBackground);
        setBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the field path, which was read once in onCreate.
                setAsWallpaper(imagePath);
            }
        });

        // A missing file leaves the image view empty and shows no message. A null path makes new
        // File throw NullPointerException, which the catch block logs.
        try {
            File file = new File(imagePath);
            if (file.exists()) {
                loadImage("file:///" + file.getAbsolutePath());
            }
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Turns a file path into a media content Uri by scanning it, then offers the image to apps
     * that accept ACTION_ATTACH_DATA. Falls back to a plain view intent if the chooser cannot
     * start, and shows a failure message if setting up the scan throws.
     */
    public void setAsWallpaper(String imagePath) {
        try {
            File file = new File(imagePath);
            // isFile is false for directories and missing paths, and in that case nothing happens
            // and no message is shown.
            if (file.isFile()) {
                // Scan the file first so a content Uri is available for the chooser
                MediaScannerConnection.scanFile(getActivity(), new String[]{
                                file.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, final Uri picUri) {
                                try {
                                    // Starting activities and hiding the indicator touch the UI,
                                    // so that work is posted to the main thread.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showProgress(false);
                                            CrashReporter.logMessage(logTag, "picUri : " + String.valueOf(picUri));
                                            try {
                                                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                                intent.setDataAndType(picUri, "image/*");
                                                intent.putExtra("mimeType", "image/*");
                                                // Request code 108 is matched in onActivityResult to
                                                // show ads once the user comes back from the
                                                // chooser.
                                                getActivity().startActivityForResult(Intent.createChooser(intent, "Set as:"), 108);
                                            } catch (Exception e) {
                                                CrashReporter.logException(e);
                                                try {
                                                    // Used only if starting the chooser threw. It sends
                                                    // the same Uri as a plain view intent, under the
                                                    // same request code 108.
                                                    Intent intent = new Intent();
                                                    intent.setAction(Intent.ACTION_VIEW);
                                                    intent.setDataAndType(picUri, "image/*");
                                                    getActivity().startActivityForResult(intent, 108);
                                                } catch (Exception e1) {
                                                    CrashReporter.logException(e1);
                                                }
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    CrashReporter.logException(e);
                                    showProgress(false);
                                    dialogHelper.showMessage(getActivity(), getString(R.string.Fail_to_load_image));
                                }
                            }
                        });
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
            showProgress(false);
            dialogHelper.showMessage(getActivity(), getString(R.string.Fail_to_load_image));
        }

    }

    View.OnClickListener homeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A guard so this listener acts only for the home button, even though only that view
            // is given it.
            if (view == homeButton) {
                setResult(RESULT_OK);
                finish();
            }
        }
    };

    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == saveButton) {
                // Opens the full-screen preview of the current image. Nothing is written here.
                showBackgroundDialog(getActivity(), imagePath);
            }
        }
    };

    /**
     * Replaces any open preview with a new transparent full-screen dialog that shows the image at
     * file_path through the shared loader. The dialog is shown only when it has a window.
     */
    public void showBackgroundDialog(Context context, String file_path) {
        // Dismissing first keeps repeated taps from leaving older dialog windows stacked
        // underneath.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context);
        Window window = dialog.getWindow();
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (window != null) {
            dialog.setContentView(R.layout.dialog_shareimage);
            // A transparent window background with MATCH_PARENT size lets the dialog layout's own
            // background cover the whole screen.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Touches outside do not close it, but back still does, since cancelable is left at
            // its default.
            dialog.setCanceledOnTouchOutside(false);

            ImageView image = window.findViewById(R.id.dialog_image);
            try {
                // Clearing both the resource and the bitmap keeps a stale image from showing while
                // the loader decodes the new one.
                image.setImageResource(0);
                image.setImageBitmap(null);
                CrashReporter.logMessage(logTag, "background_path:" + file_path);
                imageLoader.displayImage("file:///" + file_path, image);
            } catch (Exception e) {
                CrashReporter.logError(e);
            }
            // If getWindow returned null, the dialog is built but never shown.
            dialog.show();
        }
    }

    /**
     * Shows or hides the shared indicator. Hiding before the first show does nothing, and any
     * exception from the indicator is logged and swallowed.
     */
    private void showProgress(boolean show) {
        try {
            if (show) {
                if (progressView == null) {
                    progressView = new LoadingIndicator(getActivity());
                }
                // The colour is parsed and reapplied on every show, not only when the indicator is
                // first created.
                int progressColor = Color.parseColor("#D32F2F");
                progressView.setColor(progressColor);
                progressView.run();
            } else {
                if (progressView != null) {
                    progressView.hide();
                }
            }
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Loads the image at imageUrl in the background and puts it into shareImageView, keeping the
     * indicator up only while loading is in progress.
     */
    private void loadImage(String imageUrl) {
        CrashReporter.logMessage(logTag, "file_path:" + imageUrl);
        // Evicting the URL from both the memory and the disk cache makes a file rewritten at the
        // same path decode again instead of returning the old bitmap.
        MemoryCacheUtils.removeFromCache(imageUrl, imageLoader.getMemoryCache());
        DiskCacheUtils.removeFromCache(imageUrl, imageLoader.getDiskCache());
        // Every ending path hides the progress shown at start.
        imageLoader.loadImage(imageUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                CrashReporter.logMessage(logTag, "onLoadingStarted");
                showProgress(true);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                CrashReporter.logMessage(logTag, "onLoadingFailed");
                showProgress(false);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                CrashReporter.logMessage(logTag, "Image Loaded");
                showProgress(false);
                // Runs after the indicator is hidden. A null bitmap leaves the previous content in
                // place.
                showBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                CrashReporter.logMessage(logTag, "onLoadingCancelled");
                showProgress(false);
            }
        });
    }

    private void showBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            shareImageView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any returning result hides the indicator, which covers shares that showed it before
        // leaving the app.
        showProgress(false);
        // Only the wallpaper request (108) shows ads again. Other results just hide the progress.
        if (requestCode == 108) {
            showAds();
        }
    }
}

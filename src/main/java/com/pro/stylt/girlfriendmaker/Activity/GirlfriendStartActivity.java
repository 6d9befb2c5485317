/*
 * Runs the app's start screen. It lays out the menu images as fractions of the display, fetches a
 * list of promoted apps into a horizontal list, and seeds preference defaults on first run. It
 * also counts app opens to decide when to show a rate dialog. onCreate binds views and then calls
 * setupScreenLayout, which schedules the handler tasks. Camera and gallery pickers return through
 * onActivityResult, where the request code picks the branch; that branch resolves photoFile, and
 * openEditor then hands the path to MainActivity. photoFile, the posts list and the pending
 * handler runnables are shared between these callbacks, so the menu click listener cancels the
 * runnables before leaving the screen.
 */
package com.pro.stylt.girlfriendmaker.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.zalderia.wallpaper.ads.AdsHelper;
import com.zalderia.wallpaper.adapter.PostAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalderia.wallpaper.clicksupport.ItemClickSupport;
import com.zalderia.wallpaper.model.PostItem;
import com.zalderia.wallpaper.notification.NotificationAlarmReceiver;
import com.zalderia.wallpaper.offline.PostHolder;
import com.zalderia.wallpaper.offline.PostHolder2;
import com.zalderia.wallpaper.offline.PostHolder3;
import com.zalderia.wallpaper.prefs.AppPrefs;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalderia.wallpaper.requests.RequestQueues;
import com.zalderia.wallpaper.util.AppConstants;
import com.zalderia.wallpaper.util.CrashReporter;
import com.zalderia.wallpaper.util.ImageUtils;
import com.zalderia.wallpaper.util.StringUtils;
import com.zalderia.wallpaper.util.UriResolver;
import com.pro.stylt.girlfriendmaker.R;
import com.pro.stylt.girlfriendmaker.progressview.LoadingIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses handler, toastHelper, getActivityContext, hasPermissions and requestPermission, which are
 * not declared in this class and so come from BaseActivity.
 */
public class GirlfriendStartActivity extends BaseActivity {
    ImageView letsStartButton,shimmerImage,savePhotoButton,moreAppButton,rateUsButton,menuLogo;
    /**
     * Static handle to the live start screen, set in onCreate and cleared in onDestroy only while
     * it still points at this instance.
     */
    public static Activity currentActivity;

    private AlertDialog rateDialog;

    private String logTag = "StartActivitya";

    public RecyclerView recyclerView;
    /**
     * Filled only by parsePosts. The item click listener indexes it by adapter position, and
     * onBackPressed passes it to ExitActivity, so it must stay the same list the adapter was built
     * from.
     */
    public ArrayList<PostItem> posts = new ArrayList<>();

    private static String apiUrl1 = "http://content.example/admin_api/api%20sitker/emoji1/api/api.php";
    private static String apiUrl2 = "http://content.example/admin_api/api%20sitker/emoji2/api/api.php";
    private static String apiUrl3 = "http://content.example/admin_api/api%20sitker/emoji3/api/api.php";

    /**
     * Either the empty file made for the camera before it starts, or a file built from a path
     * resolved in onActivityResult; showSelectedPhoto reads it afterwards.
     */
    File photoFile;

    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer,nativeAdView;

    /**
     * Static and replaced on every loadInterstitialAd call, so onDestroy only destroys the most
     * recent instance.
     */
    public static InterstitialAd interstitialAd;
    ImageLoader imageLoader;
    public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    private LoadingIndicator progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bike_start_layout);
        // Starts the asynchronous native ad load; its callback finds its container views by id,
        // which exist once setContentView has run above.
        initNativeAd();

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {
            // permitAll disables StrictMode checks for the main thread, so disk or network work
            // done there is not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        bindViews();
        // Assigned after bindViews, so the static reference is only published once views and
        // listeners are in place.
        currentActivity = this;

        // With a network connection the promoted apps are fetched; without one, the three slot tag
        // lists are restored from preferences instead.
        if(AdsHelper.isNetworkAvailable(getApplicationContext())){
            fetchPosts();
        }else{

            // A slot is restored only when its saved tap mode is exactly "Offline". The stored
            // list is copied into a new static array of the same size, so an empty list leaves a
            // zero-length array, not null.
            if(AppPrefs.getSaveSlot1Tap(getApplicationContext()).equals("Offline")){
                List<String> list = AppPrefs.getEmojiSlot1Tags(getApplicationContext());

                PostHolder.values = new String[list.size()];

                for (int i = 0; i < list.size(); i++) {

                    PostHolder.values[i] = list.get(i);
                }
            }

            if(AppPrefs.getSaveSlot2Tap(getApplicationContext()).equals("Offline")){
                List<String> list = AppPrefs.getEmojiSlot2Tags(getApplicationContext());

                PostHolder2.values = new String[list.size()];

                for (int i = 0; i < list.size(); i++) {

                    PostHolder2.values[i] = list.get(i);
                }
            }

            if(AppPrefs.getSaveSlot3Tap(getApplicationContext()).equals("Offline")){
                List<String> list = AppPrefs.getEmojiSlot3Tags(getApplicationContext());

                PostHolder3.values = new String[list.size()];

                for (int i = 0; i < list.size(); i++) {

                    PostHolder3.values[i] = list.get(i);
                }
            }
        }
    }

    /**
     * Issues a GET through the shared Volley queue. The response is delivered on the main thread
     * to parsePosts. The error listener does nothing, so a failed request leaves posts empty and
     * the list without an adapter.
     */
    private void fetchPosts() {

        String tmpUrl = "http://content.example/admin_api/api/Photo/mustache.php";
        Log.d("Tag", tmpUrl);

        StringRequest request = new StringRequest(tmpUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parsePosts(response);
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        RequestQueues.getInstance(this).add(request);
    }

    /**
     * Expects an object with a "posts" array whose elements carry "message", "applink" and
     * "appicon" strings. Each element becomes a PostItem appended to the field list, which is
     * never cleared here, so a second call would add to the first call's items.
     */
    private void parsePosts(String response){
        try {
            JSONObject obj = new JSONObject(response);
            // This local array shadows the field; the field is reached through this.posts below.
            JSONArray posts = obj.getJSONArray("posts");
            for (int i = 0; i<posts.length(); i++){
                PostItem post = new PostItem();

                JSONObject c = posts.getJSONObject(i);
                post.setMessage(c.getString("message"));
                post.setAppLink(c.getString("applink"));
                post.setAppIcon(c.getString("appicon"));

                // A missing key makes getString throw, which jumps to the catch. Items added
                // before the bad element stay in the list, but the adapter setup below is skipped.
                this.posts.add(post);
            }

            // The adapter is attached only when at least one post was parsed, so an empty response
            // leaves the list without an adapter.
            if (this.posts.size() > 0){

                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                PostAdapter mAdapter = new PostAdapter(getApplicationContext(), this.posts);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(mAdapter);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the menu images, wires their click handlers and the promoted-app list, and finally
     * sizes everything through setupScreenLayout, which needs all of these views bound.
     */
    private void bindViews(){
        letsStartButton=findViewById(R.id.img_lets_start);
        shimmerImage=findViewById(R.id.img_shimmer);
        savePhotoButton=findViewById(R.id.img_save_photo);
        moreAppButton=findViewById(R.id.img_more_app);
        rateUsButton=findViewById(R.id.img_rate_us);
        menuLogo=findViewById(R.id.menu_logo);

        letsStartButton.setOnClickListener(menuClickListener);
        savePhotoButton.setOnClickListener(menuClickListener);
        letsStartButton.setOnClickListener(menuClickListener);

        moreAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en");
                Intent googlePlay = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(googlePlay);
                } catch (android.content.ActivityNotFoundException e) {
                    Toast.makeText(GirlfriendStartActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });
        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a market: URI from this app's own package name; without an app to handle
                // it, startActivity throws ActivityNotFoundException and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goMarket);
                } catch (android.content.ActivityNotFoundException e) {
                    Toast.makeText(GirlfriendStartActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });


        shimmerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMyGallery();
            }
        });

        // The click position comes from the adapter built over posts, so it indexes the same list.
        recyclerView = findViewById(R.id.recyler_view);
        ItemClickSupport.from(recyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, int currentPosition, View v) {

                        Uri uri = Uri.parse(posts.get(currentPosition).getAppLink());
                        Intent googlePlay = new Intent(Intent.ACTION_VIEW, uri);
                        // The BROWSABLE category, with no explicit component or selector, limits
                        // resolution to activities that accept browsable links.
                        googlePlay.addCategory(Intent.CATEGORY_BROWSABLE);
                        googlePlay.setComponent(null);
                        googlePlay.setSelector(null);
                        try {
                            startActivity(googlePlay);
                        } catch (android.content.ActivityNotFoundException e) {
                            Toast.makeText(GirlfriendStartActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                        }
                    }
                }
        );


        setupScreenLayout();
    }

    int screenWidth,screenHeight;
    /**
     * Sizes and positions the menu images as percentages of the display. Each value multiplies
     * before dividing so integer division does not lose the fraction; with a 1080 × 1920 display
     * the logo becomes 1080*20/100 = 216 wide and 1920*20/100 = 384 high. It then runs first-run
     * setup, stamps screen info and schedules the rate check.
     */
    private void setupScreenLayout() {

        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight=display.getHeight();

//        Common Logo
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(screenWidth*20/100, screenHeight*20/100);
        menuLogo.setLayoutParams(layoutParams);
        menuLogo.setX(screenWidth*30/100);
        menuLogo.setY(screenWidth*30/100);



//        Size==========================================================

        RelativeLayout.LayoutParams letsStartButtonLayout =
                new RelativeLayout.LayoutParams(screenWidth*10/100, screenHeight*9/100);
        RelativeLayout.LayoutParams savePhotoButtonLayout =
                new RelativeLayout.LayoutParams(screenWidth*16/100, screenHeight*10/100);
        RelativeLayout.LayoutParams rateUsButtonLayout =
                new RelativeLayout.LayoutParams(screenWidth*12/100, screenHeight*8/100);

        RelativeLayout.LayoutParams moreAppButtonLayout =
                new RelativeLayout.LayoutParams(screenWidth*16/100, screenHeight*8/100);

        RelativeLayout.LayoutParams shimmerImageLayout =
                new RelativeLayout.LayoutParams(screenWidth*11/100, screenHeight*8/100);



        letsStartButton.setLayoutParams(letsStartButtonLayout);
        shimmerImage.setLayoutParams(shimmerImageLayout);
        savePhotoButton.setLayoutParams(savePhotoButtonLayout);
        moreAppButton.setLayoutParams(moreAppButtonLayout);
        rateUsButton.setLayoutParams(rateUsButtonLayout);


//        Position==========================================================

        rateUsButton.setX(screenWidth*30/100);
        rateUsButton.setY(screenWidth*108/100);

        savePhotoButton.setX(screenWidth*15/100);
        savePhotoButton.setY(screenWidth*77/100);

        shimmerImage.setX(screenWidth*71/100);
        shimmerImage.setY(screenWidth*80/100);

        letsStartButton.setX(screenWidth*45/100);
        letsStartButton.setY(screenWidth*59/100);

        moreAppButton.setX(screenWidth*56/100);
        moreAppButton.setY(screenWidth*109/100);


            // getBannerAd can return null, and load is only called on a non-null banner.
            if (getBannerAd() != null) {
                getBannerAd().load();
            }


        CrashReporter.logMessage(logTag, "---------------------1");

        // An empty LAST_META_DATE marks a first run. Fixed defaults for theme colour, ad flags and
        // ratios are written, and the deferred setup is scheduled two seconds out.
        if(ImageUtils.getPrefString(getActivityContext(),"LAST_META_DATE","").equals("")){

            CrashReporter.logMessage(logTag, "---------------------2");
            ImageUtils.putPref(getActivityContext(),"APP_COLOR_THEME","#D32F2F");
            ImageUtils.putPref(getActivityContext(), AppConstants.disableAccountKey, false);
            ImageUtils.putPref(getActivityContext(), AppConstants.disableAdKey, false);
            ImageUtils.putPref(getActivityContext(), "notification_open", 0);
            ImageUtils.putPref(getActivityContext(), "show_ad_after_days", 0);
            ImageUtils.putPref(getActivityContext(), "rotate_data", true);
            ImageUtils.putPref(getActivityContext(), "reload_ad_view", false);
            ImageUtils.putPref(getActivityContext(), "google_ad_ratio", 100);
            ImageUtils.putPref(getActivityContext(), "facebook_ad_ratio", 0);
            ImageUtils.putPref(getActivityContext(), "show_progress", false);


            // The counters are seeded only while they still read 0, so a stored non-zero value
            // survives; rate_us_count becomes 5, which rateUsCheckTask compares against
            // app_open_count.
            if (ImageUtils.getPrefInt(getActivityContext(), "rate_us_count", 0) == 0) {
                ImageUtils.putPref(getActivityContext(), "rate_us_count", 5);
            }
            if (ImageUtils.getPrefInt(getActivityContext(), "interstitial_position", 0) == 0) {
                ImageUtils.putPref(getActivityContext(), "interstitial_position", 7);
            }

            if (ImageUtils.getPrefInt(getActivityContext(), "direct_position", 0) == 0) {
                ImageUtils.putPref(getActivityContext(), "direct_position", 5);
            }

            if (ImageUtils.getPrefInt(getActivityContext(), "rotate_position", 0) == 0) {
                ImageUtils.putPref(getActivityContext(), "rotate_position", 3);
            }

            // Removing any pending copy first keeps at most one deferredSetupTask queued.
            handler.removeCallbacks(deferredSetupTask);
            handler.postDelayed(deferredSetupTask, 2000);

        }else{
            // On later runs, deferred setup is skipped when LAST_META_DATE equals today's
            // dd-MM-yyyy string and scheduled otherwise.
            String lastDate = ImageUtils.getPrefString(getActivityContext(), "LAST_META_DATE", "");
            if (lastDate.equals(ImageUtils.formatDate(new Date().getTime(), "dd-MM-yyyy"))) {

            }else{
                handler.removeCallbacks(deferredSetupTask);
                handler.postDelayed(deferredSetupTask, 2000);
            }
        }

        handleNotificationExtra();
        try {
            DisplayMetrics dMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
            // Produces text such as " (1080 X 1920 Dpi-480)" from the real display metrics.
            String sInfo = " (" + dMetrics.widthPixels + " X " + dMetrics.heightPixels + " Dpi-" + dMetrics.densityDpi + ")";
            ImageUtils.putPref(getActivityContext(), "screen_information", sInfo);

            // Written only while empty, so it keeps the date of the first run that reached this
            // point.
            if(ImageUtils.getPrefString(getActivityContext(),"last_user_ad_update_date","").length()==0){

                ImageUtils.putPref(getApplicationContext(),"last_user_ad_update_date",ImageUtils.formatDate(new Date().getTime(), "dd-MM-yyyy"));
            }

        } catch (Exception e) {
            CrashReporter.logError(e);
        }

        handleNotificationExtra();
        new NotificationAlarmReceiver().scheduleRepeat(getApplicationContext());
        // Must run before checkDataUpdate, which only clears caches when imageLoader is non-null.
        initImageLoader();
        checkDataUpdate();

        // Increase the app start count
        if (ImageUtils.getPrefInt(getActivityContext(), "app_open_count", 0) != -1) {
            ImageUtils.putPref(getActivityContext(), "app_open_count", ImageUtils.getPrefInt(getActivityContext(), "app_open_count", 0) + 1);
        }
        // The rate check runs three seconds after layout; menuClickListener cancels it if the user
        // leaves first.
        handler.postDelayed(rateUsCheckTask, 3000);

    }

    /**
     * Asks PackageManager for the package's info and maps NameNotFoundException to false.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Records whether the launch intent carried "notify_open" as 1 or 0. An intent with no extras
     * at all leaves the stored value unchanged.
     */
    private void handleNotificationExtra() {

        if (getIntent() != null && getIntent().getExtras() != null) {

            if (getIntent().hasExtra("notify_open")) {

                ImageUtils.putPref(getApplication(), "notification_open", 1);
            }else {
                ImageUtils.putPref(getApplication(), "notification_open", 0);
            }

        }
    }

    /**
     * Takes the image loader singleton; any exception is logged and imageLoader stays null.
     */
    private void initImageLoader() {
        try{
            imageLoader = ImageLoader.getInstance();
            onResume();

        }catch(Exception ex){
            CrashReporter.logException(ex);
        }
    }

    /**
     * Compares the stored last_user_update date with today, both converted from dd-MM-yyyy to
     * yyyy-MM-dd for daysBetween. When more than 7 days have passed and a loader exists, it clears
     * the loader's memory and disk caches and stamps today. For example, a stamp 8 days old clears
     * the caches, while one 7 days old does not.
     */
    public void checkDataUpdate() {

        String updateDate = ImageUtils.getPrefString(getApplicationContext(), "last_user_update", "01-01-2016");

        final String currentDate = ImageUtils.formatDate(new Date().getTime(), "dd-MM-yyyy");

        int differentDay = ImageUtils.daysBetween(ImageUtils.convertDateFormat(updateDate, "dd-MM-yyyy", "yyyy-MM-dd"),
                ImageUtils.convertDateFormat(currentDate, "dd-MM-yyyy", "yyyy-MM-dd"));

        CrashReporter.logMessage(logTag, "last_update:----" + updateDate);
        CrashReporter.logMessage(logTag, "current_update:---->" + currentDate);
        CrashReporter.logMessage(logTag, "day_different:" + differentDay);

        if (differentDay > 7) {
            try {
                if (imageLoader != null) {
                    imageLoader.resume();
                    imageLoader.clearMemoryCache();
                    imageLoader.clearDiskCache();
                    // The stamp is written only inside the loader branch, so with no loader the
                    // same check runs again on the next start.
                    ImageUtils.putPref(getApplicationContext(),"last_user_update",ImageUtils.formatDate(new Date().getTime(), "dd-MM-yyyy"));
                }
            }catch(Exception ex){
                CrashReporter.logException(ex);
            }
        }
    }

    /**
     * Shows the rate dialog only when the user has not chosen rate (count not -1), a network is
     * available and app_open_count has reached rate_us_count. With the seeded threshold of 5, the
     * fifth counted open shows it, because 5 >= 5.
     */
    Runnable rateUsCheckTask = new Runnable() {
        public void run() {

            if(ImageUtils.getPrefInt(getActivityContext(), "app_open_count",0)!=-1){
                if (AdsHelper.isNetworkAvailable(getActivityContext())) {

                    if (ImageUtils.getPrefInt(getActivityContext(), "app_open_count", 0) >=
                            ImageUtils.getPrefInt(getActivityContext(), "rate_us_count", 0)) {

                        showRateDialog();
                    }
                }
            }

        }
    };

    /**
     * Removes its own pending copy, then refreshes content and sets up the banner, but only while
     * the network is available; offline it does nothing until scheduled again.
     */
    Runnable deferredSetupTask = new Runnable() {
        public void run() {
            handler.removeCallbacks(deferredSetupTask);

            if(AdsHelper.isNetworkAvailable(getActivityContext())){
                refreshContent();
                setupBanner();
            }
        }
    };

    /**
     * Cancels both pending tasks and closes progress, toast and rate dialog before acting, so
     * nothing pops up over the next screen. Only letsStartButton and savePhotoButton have
     * branches; other views fall through with no action.
     */
    View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            handler.removeCallbacks(rateUsCheckTask);
            handler.removeCallbacks(deferredSetupTask);

            try{
                showProgress(false);
                toastHelper.dismiss();
                dismissRateDialog();
            }catch(Exception e){
                CrashReporter.logException(e);
            }

            if (view==letsStartButton){
                showPhotoSourceDialog();
            }
            else if (view==savePhotoButton){
                // Opens the other app when PackageManager knows the package; otherwise it opens
                // the store page for it, with a toast if nothing can handle that link.
                String packageName = "com.pro.stylt.stylishphotoeditorforboysfree";

                boolean isAppInstalled = isPackageInstalled(packageName);

                if(isAppInstalled)
                {
                    //This intent will help you to launch if the package is already installed
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
                    startActivity(launchIntent);

                    Log.i("Tag","Application is already installed.");
                }
                else{
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.pro.stylt.stylishphotoeditorforboysfree");
                    Intent googlePlay = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(googlePlay);
                    } catch (android.content.ActivityNotFoundException e) {
                        Toast.makeText(GirlfriendStartActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                    Log.i("Tag","Application is not currently installed.");
                }
            }


        }
    };


    /**
     * Resets app_open_count to 0 before showing, so the threshold restarts whichever way the
     * dialog closes. Rate stores -1, which stops both the counting and the check for good. Remind
     * later, dismiss and cancel all store 0, but dismiss and cancel skip the write when the value
     * is already -1, so the rate choice is not overwritten.
     */
    public void showRateDialog() {

        try{
            dismissRateDialog();

            ImageUtils.putPref(getActivityContext(),"app_open_count",0);

            // Fills the title and message format strings with the app name, and the message also
            // with the store name.
            String title = String.format(getString(R.string.rate_us_title), "" + getString(R.string.app_name));
            String rationale = String.format(getString(R.string.rate_us_desc), "" + getString(R.string.app_name), "Google Play Store");

            AlertDialog.Builder builder = new AlertDialog.Builder(ImageUtils.getThemeContext(getActivityContext()));

            builder.setTitle(title);
            builder.setMessage(rationale);
            builder.setCancelable(true);

            builder.setPositiveButton(R.string.btn_rate_us, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    try{
                        if(dialog != null){
                            dialog.dismiss();
                        }

                        // -1 is written before opening the store listing, so the choice persists
                        // even if opening the listing throws.
                        ImageUtils.putPref(getActivityContext(), "app_open_count", -1);
                        StringUtils.openStoreListing(getActivityContext());

                    }catch(Exception e){
                        CrashReporter.logException(e);
                    }
                }
            });

            builder.setNegativeButton(R.string.btn_remind_later, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    try{
                        if(dialog != null){
                            dialog.dismiss();
                        }

                        ImageUtils.putPref(getActivityContext(), "app_open_count", 0);

                    }catch(Exception e){
                        CrashReporter.logException(e);
                    }
                }
            });

            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {

                    if (ImageUtils.getPrefInt(getActivityContext(), "app_open_count",0) != -1) {
                        ImageUtils.putPref(getActivityContext(), "app_open_count", 0);
                    }
                }
            });

            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface d) {

                    if (ImageUtils.getPrefInt(getActivityContext(), "app_open_count",0) != -1) {
                        ImageUtils.putPref(getActivityContext(), "app_open_count",0);
                    }
                }
            });
            rateDialog = builder.create();
            rateDialog.show();

            // The buttons can only be fetched after show(), so coloring follows it. A malformed
            // stored colour makes parseColor throw into the outer catch while the dialog stays
            // visible.
            String hexColor = ImageUtils.getPrefString(getActivityContext(), "APP_COLOR_THEME","#D32F2F");

            int accentColor = Color.parseColor(hexColor);

            Button negativeButton = rateDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextColor(accentColor);

            Button positiveButton = rateDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(getResources().getColor(R.color.colorPrimary));

        }catch(Exception e){
            CrashReporter.logError(e);
        }
    }

    /**
     * Dismisses when showing, then cancels and drops the reference, so a second call does nothing.
     */
    private void dismissRateDialog(){
        try{
            if(rateDialog != null ){

                if(rateDialog.isShowing()){
                    rateDialog.dismiss();
                }

                rateDialog.cancel();
                rateDialog = null;
            }
        }catch(Exception e){
            CrashReporter.logException(e);
        }
    }

    /**
     * Sets the activity window fullscreen and shows an untitled dialog with a transparent
     * background that stays open on outside taps. Each option cancels the dialog before calling
     * openCamera or openGallery.
     */
    private void showPhotoSourceDialog() {

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_gallery_camera_layout);

        ImageView imgCross = dialog.findViewById(R.id.img_back);
        imgCross.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        ImageView imgCamera = dialog.findViewById(R.id.imgcamera);
        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                openCamera();
            }
        });

        ImageView imgGallery = dialog.findViewById(R.id.imggallery);
        imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                openGallery();
            }
        });

        dialog.show();


        // Get the size of the phone screen
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // Set the width of the dialog proportional to 70% of the screen width
        Double width = metrics.widthPixels * 0.7;
        // On a 1080-pixel-wide display, 1080 * 0.7 = 756.0 gives a 756-pixel dialog whose height
        // wraps its content.
        dialog.getWindow().setLayout(width.intValue(), RadioGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Without permissions it only requests them; onRequestPermissionsResult calls openCamera again
     * once they are granted.
     */
    public void openCamera(){

        if (!hasPermissions()) {
            requestPermission(AppConstants.cameraPermissionRequest);
        } else {

            try {
                launchCameraCapture();
            } catch (Exception e) {
                CrashReporter.logError(e);
            }
        }
    }

    /**
     * Same flow as openCamera, but with the gallery request code, so the permission result reopens
     * the gallery.
     */
    public void openGallery(){

        if (!hasPermissions()) {

            requestPermission(AppConstants.galleryPermissionRequest);

        } else {

            try {
                launchGalleryPick();
            } catch (Exception e) {
                CrashReporter.logError(e);
            }
        }
    }

    /**
     * The progress indicator stays up until onActivityResult hides it. Request code 292 is the one
     * the gallery branch of onActivityResult handles.
     */
    public void launchGalleryPick() {
        // pick an image from the gallery and return control to the calling application
        try{
            showProgress(true);

            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivityForResult( intent , 292 );

        }catch(Exception e){
            CrashReporter.logError(e);
        }
    }

    public void launchCameraCapture(){
        // create Intent to take a picture and return control to the calling application
        try{
            showProgress(true);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.putExtra("android.intent.extra.finishOnCompletion", true);

            // Create a file to save the image
            photoFile = ImageUtils.createImageFile();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CrashReporter.logMessage(logTag,"SDK >= N 24");
                Uri imageUri = FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getPackageName() + ".provider", photoFile);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }else{
                CrashReporter.logMessage(logTag,"SDK: " + Build.VERSION.SDK_INT);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile)); // set the image file name
            }

            startActivityForResult( intent , 191 );

        }catch(Exception e){
            CrashReporter.logError(e);
        }
    }

    boolean mainLaunched = false;

    /**
     * Re-checks hasPermissions instead of reading grantResults and repeats the action that asked.
     * A refusal, or a request code not listed here, leads to no action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == AppConstants.myGalleryPermissionRequest) {

            if (hasPermissions()) {
                openMyGallery();
            }

        } else if(requestCode==AppConstants.galleryPermissionRequest){

            if (hasPermissions()) {
                openGallery();
            }

        }
        else if(requestCode==AppConstants.cameraPermissionRequest){

            if (hasPermissions()) {
                openCamera();
            }

        }

    }

    /**
     * Starts an interstitial load, whose listener shows it as soon as it loads, then opens
     * MyGallaryActivity for a result handled under myGalleryRequest.
     */
    public void openMyGallery(){

        if(!hasPermissions()){
            requestPermission(AppConstants.myGalleryPermissionRequest);
        }else{

            try{

                loadInterstitialAd();
                Intent i = new Intent(getActivityContext(), MyGallaryActivity.class);
                startActivityForResult(i, AppConstants.myGalleryRequest);

            }catch(Exception e){
                CrashReporter.logError(e);
            }
        }
    }


    /**
     * Creates the indicator lazily and reuses it afterwards; hiding does nothing if it was never
     * created.
     */
    private void showProgress(boolean show){
        try{
            if(show){

                if (progressView == null)
                    progressView = new LoadingIndicator(getActivityContext());


                String hexColor = "#D32F2F";

                int color = Color.parseColor(hexColor);

                progressView.setColor(color);
                progressView.setAnimated(true);
                progressView.run();

            }else{

                if(progressView!=null){
                    progressView.dismiss();
                }
            }

        }catch(Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Always hides the progress indicator and toast first, because each picker and editor launch
     * showed them, and then branches on the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
            showProgress(false);
            toastHelper.dismiss();
        }catch(Exception e){
            CrashReporter.logException(e);
        }

        // 9824 is the code openEditor uses: a successful edit finishes this screen, and any other
        // result reloads the photos.
        if (requestCode == 9824) {
            if (resultCode == RESULT_OK) {
                getActivityContext().finish();
            } else {
                reloadPhotos();
            }
        }else if (requestCode == 222) {
            // Returning from request 222 reschedules the deferred setup one second out, keeping at
            // most one copy queued.
            handler.removeCallbacks(deferredSetupTask);
            handler.postDelayed(deferredSetupTask, 1000);
        }else if (requestCode == AppConstants.myGalleryRequest) {
            reloadPhotos();
        }else if (requestCode == 191) {

            if (resultCode == RESULT_OK) {

                // The camera normally writes into photoFile. When that file is missing, the code
                // falls back to a URI in the result intent and resolves it to a file path.
                if( photoFile==null || !photoFile.exists()){

                    if(data != null && data.getData()!=null){
                        Uri pickPath = data.getData();

                        CrashReporter.logMessage(logTag, "fileUri Temp : " + pickPath.getPath());

                        String resolvePath = UriResolver.resolvePath(getActivityContext(), pickPath);

                        if(resolvePath!=null && resolvePath.length()!=0){

                            photoFile = new File(resolvePath);
                            CrashReporter.logMessage(logTag, "fileUri : " + photoFile.getAbsolutePath());
                        }
                    }
                }

                // Runs even when the fallback failed; showSelectedPhoto then shows the
                // missing-picture message.
                showSelectedPhoto();
            }


        }else if (requestCode == 292) {
            if (resultCode == RESULT_OK) {
                if(data != null && data.getData()!=null){
                    // Get the Image from data

                    Uri pickPath = data.getData();

                    CrashReporter.logMessage(logTag, "tmp_fileUri : " + pickPath.getPath());

                    String resolvePath = UriResolver.resolvePath(getActivityContext(), pickPath);

                    // An empty or null resolved path leaves photoFile unchanged, so
                    // showSelectedPhoto decides on whatever file it already held.
                    if(resolvePath!=null && resolvePath.length()!=0){

                        CrashReporter.logMessage(logTag, "selectedImagePath : " + resolvePath);
                        photoFile = new File(resolvePath);

                        CrashReporter.logMessage(logTag, "fileUri : " + photoFile.getAbsolutePath());
                    }

                }

                showSelectedPhoto();

            }
        }else if (requestCode == 108) {
            reloadPhotos();
        }




    }

    /**
     * Opens the editor only when photoFile is set and exists on disk; otherwise it shows the
     * missing-picture message.
     */
    public void showSelectedPhoto(){

        if (photoFile != null && photoFile.exists()) {

            String file_path = photoFile.getAbsolutePath();
            CrashReporter.logMessage(logTag, "file_path::" + file_path);


            openEditor(file_path);

        } else {
            toastHelper.showMessage(getActivityContext(), getString(R.string.Picture_not_exist_in_memory_card));
        }
    }

    /**
     * Resets Common_Counter and the session and starts an interstitial load. It then starts
     * MainActivity for a result under 9824, passing the absolute path in "image_uri".
     */
    private void openEditor(String imagePath){
        if(!hasPermissions()){
            requestPermission(AppConstants.editorPermissionRequest);
        }else{
            try{


                ImageUtils.putPref(getActivityContext(),"Common_Counter",0);
                ImageUtils.resetSession(getActivityContext());
                mainLaunched=true;
                AdsHelper.loadInterstitial(getApplicationContext());
                Intent mainActivity = new Intent(getActivityContext(), MainActivity.class);
                mainActivity.putExtra("image_uri", imagePath);
                startActivityForResult(mainActivity, 9824);

            }catch(Exception e){
                CrashReporter.logException(e);
            }
        }


    }

    /**
     * Creates a native ad and loads it asynchronously. Load errors are ignored, so the container
     * stays empty. Once the ad loads, a layout is inflated into linear_native_ad_fb and filled
     * with the ad's title, social context, body, call to action, icon and media, and an AdChoices
     * view is added.
     */
    private void initNativeAd() {

        nativeAd = new NativeAd(this, AdsHelper.facebookAdIdOne);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                nativeAdContainer  = findViewById(R.id.linear_native_ad_fb);
                LayoutInflater inflater = LayoutInflater.from(getActivityContext());
                nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false);
                nativeAdContainer.addView(nativeAdView);

                ImageView nativeAdIcon    = nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle    = nativeAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia   = nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody          = nativeAdView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction    = nativeAdView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Download and display the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // Download and display the cover image.
                nativeAdMedia.setNativeAd(nativeAd);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(GirlfriendStartActivity.this, nativeAd,true);
                adChoicesContainer.addView(adChoicesView);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Only the title and call-to-action views are registered as clickable for the ad
                // in the container.
                nativeAd.registerViewForInteraction(nativeAdContainer,clickableViews);
            }


            @Override
            public void onAdClicked(Ad ad) {
                // Ad Clicked.
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad Impression logged.
            }
        });

        // Initiate a request to load an ad.
        nativeAd.loadAd();
    }

    /**
     * Creates a new interstitial and starts its load. The listener shows it the moment it loads,
     * so it appears over whatever screen is in front then.
     */
    private void loadInterstitialAd(){

        interstitialAd = new InterstitialAd(this, AdsHelper.facebookAdIdTwo);
        interstitialAd.loadAd();

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

                // Show the ad

                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the interstitial and native ad objects when the screen goes away.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // A newer start screen may already have taken the static reference.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    /**
     * Hands the promoted-app list to ExitActivity through its static field, opens it and finishes
     * this screen, so back never returns here.
     */
    @Override
    public void onBackPressed() {

        ExitActivity.appList = posts;
        startActivity(new Intent(getActivityContext(), ExitActivity.class));
        finish();
    }


}

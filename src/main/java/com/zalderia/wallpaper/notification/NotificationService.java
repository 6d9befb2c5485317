/*
 * Builds and posts a notification each time the alarm receiver starts it, then releases the
 * receiver's wake lock and stops itself. onHandleIntent checks the "send_push" preference. When it
 * is on, the intent is kept in wakefulIntent and a NotificationTask is started. That task's
 * onPostExecute builds and posts the notification, records the time, calls completeWakefulIntent
 * and schedules stopSelf 5000 ms later through the handler created in onCreate. When push is off,
 * the wake lock is released and the service stops at once.
 */
package com.zalderia.wallpaper.notification;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.zalderia.wallpaper.ads.AdsHelper;
import com.zalderia.wallpaper.util.CrashReporter;
import com.zalderia.wallpaper.util.ImageUtils;
import com.zalderia.wallpaper.util.StringUtils;
import com.pro.stylt.girlfriendmaker.Activity.GirlfriendStartActivity;
import com.pro.stylt.girlfriendmaker.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class NotificationService extends IntentService {

    private String logTag = "NotificationLocalService";
    private Handler handler;
    /**
     * Wait after posting before stopSelf runs: 5000 ms, that is, 5 seconds.
     */
    private int delayMillis = 5000;
    /**
     * The alarm's intent, whose wake lock is held until the notification has been posted.
     */
    private Intent wakefulIntent;

    public NotificationService() {
        super("SchedulingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        CrashReporter.logMessage(logTag, "onHandleIntent() called...");
        try {
            boolean isPushNotification=ImageUtils.getBooleanPref(getApplicationContext(),"send_push",true);

            if (isPushNotification) {
                // Kept in a field because the task finishes after onHandleIntent returns and still
                // needs this intent to release the wake lock.
                wakefulIntent = intent;
                ImageUtils.setNotificationState(true,getApplicationContext());
                showNotification();
            }
            else{
                NotificationAlarmReceiver.completeWakefulIntent(intent);
                stopSelf();
            }
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A Handler created with no arguments binds to the looper of the thread running onCreate,
        // which is where stopServiceRunnable later runs.
        handler = new Handler();
    }

    public void showNotification() {

        // The stored date is only logged here; the default string is used until a notification has
        // been recorded.
        String notify_date=ImageUtils.getPrefString(getApplicationContext(),"APP_NOTIFY_DATA_GENERATED", "01-Mar-2016 06:00");
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm", Locale.getDefault());
        String notify_formattedDate = sdf.format(cal.getTime());

        CrashReporter.logMessage(logTag, "notify_date::" + notify_date);
        CrashReporter.logMessage(logTag, "notify_formattedDate::" +notify_formattedDate);

        String title="" + getString(R.string.app_name);
        String description="" + StringUtils.formatText(getString(R.string.default_notification_text));
        // With a null URL, doInBackground skips the download, so the notification uses only the
        // big-text style.
        String bitmapUrl =null;

       new NotificationTask(getApplicationContext(),title,description,bitmapUrl).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CrashReporter.logMessage(logTag, "onDestroy() called...");
    }

    /**
     * Carries the title, text and optional image URL into the background step; the bitmap field
     * passes the downloaded image from doInBackground to onPostExecute.
     */
    private class NotificationTask extends AsyncTask<String, Void, Void> {
        String title;
        String text;
        String imageUrl;
        Context context;

        Bitmap bitmap = null;

        public NotificationTask(Context context, String title, String text, String imageUrl) {
            this.context = context;
            this.imageUrl = imageUrl;
            this.title = title;
            this.text = text;
        }

        @Override
        protected Void doInBackground(String... params) {
            try {

                // Downloads only when a URL is given and a network is available; any failure is
                // logged and leaves bitmap null, so the notification falls back to text.
                if (imageUrl != null && AdsHelper.isNetworkAvailable(context)) {
                    URL url = new URL(imageUrl);
                    URLConnection conn = url.openConnection();
                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                }

            } catch (Exception e) {

                CrashReporter.logError(e);
            }
            return null;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            NotificationCompat.Builder notificationBuilder = null;

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Android 8 and later post nothing without a channel.
                    ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                            new NotificationChannel("daily", title, NotificationManager.IMPORTANCE_DEFAULT));
                }
                // The channel id "daily" matches the channel created just above, whose visible
                // name is the notification title.
                notificationBuilder = new NotificationCompat.Builder(context, "daily");
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(text);
                notificationBuilder.setTicker(title);
                notificationBuilder.setSmallIcon(R.drawable.ic_stat_hd);
                notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
                textStyle.setBigContentTitle(title).bigText(text);
                notificationBuilder.setStyle(textStyle);

            } catch (Exception e) {
                CrashReporter.logError(e);
            }


            // A downloaded image replaces the big-text style with a big-picture style, and the
            // text moves to the summary line.
            if (bitmap != null) {
                CrashReporter.logWarning(logTag, "bitmap != null");
                try {
                    NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                    style.bigPicture(bitmap);
                    style.setBigContentTitle(title);
                    style.setSummaryText(text);

                    assert notificationBuilder != null;
                    // If building failed above, the builder is null and the picture is skipped.
                    if (notificationBuilder != null) {
                        notificationBuilder.setStyle(style);
                    }
                } catch (Exception e) {
                    CrashReporter.logError(e);
                }
            }

            // Posts the notification, whose tap opens the start screen with "notify_open", then
            // records the time shown and notifies ImageUtils.
            try {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                Intent open = new Intent(context, GirlfriendStartActivity.class).putExtra("notify_open", true);
                // If the builder is null here, the exception is caught below and nothing is
                // posted. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                // refreshes its extras.
                notificationBuilder.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT));
                notificationBuilder.setAutoCancel(true);
                // The fixed id 1 makes each new notification replace one still shown instead of
                // stacking beside it.
                notificationManager.notify(1, notificationBuilder.build());
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm", Locale.getDefault());
                String formattedDate = sdf.format(cal.getTime());
                CrashReporter.logMessage(logTag, "formattedDate::" +formattedDate);
                ImageUtils.putPref(getApplicationContext(),"APP_NOTIFY_DATA_GENERATED", formattedDate);
                ImageUtils.onNotificationShown(getApplicationContext());

            } catch (Exception e) {
                CrashReporter.logError(e);
            }
            // Runs whether posting succeeded or not, so the receiver's wake lock is released once
            // the task finishes.
            NotificationAlarmReceiver.completeWakefulIntent(wakefulIntent);

            handler.postDelayed(stopServiceRunnable, delayMillis);
        }
    }

    Runnable stopServiceRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears any other queued copy of this runnable so stopSelf runs once for this post.
            handler.removeCallbacks(stopServiceRunnable);
            try {
                stopSelf();
            } catch (Exception e) {
                CrashReporter.logError(e);
            }
        }
    };

}

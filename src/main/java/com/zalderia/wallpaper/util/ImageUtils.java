/*
 * Static helpers over the default SharedPreferences, SimpleDateFormat, the package manager, assets
 * and storage paths; the class has no fields and keeps no state of its own. The preference getters
 * and putPref all go through prefs, so a value one screen writes under a key is read back by any
 * other screen using the same key. The date helpers parse and format with Locale.US, and
 * convertDateFormat and daysBetween turn a ParseException into a fallback value instead of
 * throwing. shouldShowAds combines a stored flag with a network check, and onNotificationShown
 * reads a counter and then writes it back one higher.
 */
package com.zalderia.wallpaper.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;

import com.zalderia.wallpaper.ads.AdsHelper;
import com.pro.stylt.girlfriendmaker.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Settings, dates, files and device facts that the screens share.
 */
public class ImageUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static int getPrefInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    /**
     * Booleans and Integers keep their type; any other value, null included, is stored as its
     * String.valueOf text, so a Long 5 is saved as "5" and must be read back with getPrefString,
     * not getPrefInt.
     */
    public static void putPref(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // commit writes synchronously, so the caller waits until the preferences are stored.
        editor.commit();
    }

    public static String formatDate(long millis, String pattern) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // callers; the output uses the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    public static String convertDateFormat(String date, String fromPattern, String toPattern) {
        try {
            // Parses with fromPattern and formats again with toPattern; DateFormat.parse may stop
            // before the end of the text, so trailing characters are ignored, while text whose
            // start does not match returns unchanged.
            return new SimpleDateFormat(toPattern, Locale.US).format(new SimpleDateFormat(fromPattern, Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** Whole days from the first to the second yyyy-MM-dd date. */
    public static int daysBetween(String from, String to) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Both dates are parsed as midnight in the default time zone, so the difference is a
            // whole number of days except across a daylight-saving change.
            long millis = format.parse(to).getTime() - format.parse(from).getTime();
            // Rounding instead of truncating absorbs the daylight-saving hour: a 23-hour gap is
            // 23/24 ≈ 0.96 days and rounds to 1, and a 25-hour gap also rounds to 1. A to date
            // earlier than from gives a negative count.
            return (int) Math.round(millis / (double) TimeUnit.DAYS.toMillis(1));
        } catch (ParseException e) {
            // Unparseable input gives 0, the same result as two equal dates.
            return 0;
        }
    }

    /** The same time of day, the given number of days from now. */
    public static long getNextAlarmTime(int days) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls into the next month or year as needed, and a negative count
        // moves into the past.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTimeInMillis();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Only whether the lookup succeeds matters; an unknown package ends in
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getAppCount(Context context) {
        // Counts every application the package manager reports with no filter flags, system apps
        // included.
        return context.getPackageManager().getInstalledApplications(0).size();
    }

    public static boolean hasStorageAccess(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isFileAccessible(Context context, String path) {
        File file = new File(path);
        // The context is not used; the result is true only for an existing regular file the
        // process may write, so a directory or a missing path gives false.
        return file.isFile() && file.canWrite();
    }

    public static boolean shouldShowAds(Context context) {
        // The stored disable flag is checked first, so when it is true the network check never
        // runs; ads show only when the flag is unset or false and a network is available.
        return !getBooleanPref(context, AppConstants.disableAdKey, false) && AdsHelper.isNetworkAvailable(context);
    }

    /** A dialog theme for builders that are given a plain activity context. */
    public static Context getThemeContext(Context context) {
        return new ContextThemeWrapper(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
    }

    public static Typeface getTypeface(Context context) {
        // Each call builds a new Typeface from the asset file, with no caching.
        return Typeface.createFromAsset(context.getAssets(), "fonts/title.ttf");
    }

    public static Bitmap getBitmapFromAsset(Context context, String path) throws IOException {
        // try-with-resources closes the asset stream even if decoding fails; decodeStream returns
        // null rather than throwing for data it cannot decode.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Reading stops when read returns -1 at the end of the stream (or 0). Neither stream is
        // closed or flushed here, so the caller owns both.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    public static void scanFile(Context context, File file) {
        // Hands the file's absolute path to the media scanner so gallery apps index it; the null
        // MIME types and null callback mean the caller gets no notice when the scan ends.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /** A new, not yet written file in the public Pictures folder for the camera to fill. */
    public static File createImageFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs does nothing when the folder already exists.
        dir.mkdirs();
        // The millisecond field in the pattern keeps two calls in the same second from getting the
        // same name.
        return new File(dir, "IMG_" + formatDate(System.currentTimeMillis(), "yyyyMMdd_HHmmss_SSS") + ".jpg");
    }

    /** Removes the crop files that the last edit left in the files folder. */
    public static void resetSession(Context context) {
        File[] files = context.getFilesDir().listFiles();
        // listFiles returns null when the folder cannot be listed, and in that case nothing is
        // deleted.
        if (files != null) {
            for (File file : files) {
                // Only names that start with cropped_ and end in .png are removed; every other
                // file in the folder stays.
                if (file.getName().startsWith("cropped_") && file.getName().endsWith(".png")) {
                    file.delete();
                }
            }
        }
    }

    public static void setNotificationState(boolean shown, Context context) {
        // Passes a boxed Boolean, so putPref stores it with its boolean type.
        putPref(context, "notification_state", shown);
    }

    public static void onNotificationShown(Context context) {
        // An unset counter reads as 0, so the first call stores 1; the sum is an Integer, so
        // putPref stores it as an int.
        putPref(context, "notification_count", getPrefInt(context, "notification_count", 0) + 1);
    }

    public static long getInternalFreeMemory() {
        // Free bytes include blocks reserved for the system, while available bytes count only what
        // an app may use, so the available figure is never larger than the free one.
        return new StatFs(Environment.getDataDirectory().getPath()).getFreeBytes();
    }

    public static long getInternalAvailableMemory() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    /**
     * The same two measures, taken for the shared external storage root instead of the data
     * partition.
     */
    public static long getExternalFreeMemory() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getFreeBytes();
    }

    public static long getExternalAvailableMemory() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }
}

package com.zalderia.wallpaper.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Text and the intents that send a picture or open the store.
 */
public class StringUtils {

    /** Single spaces between words, none at the ends. */
    public static String formatText(String text) {
        // \s+ also folds tabs and line breaks into one space. A null text throws.
        return text.trim().replaceAll("\\s+", " ");
    }

    public static void openStoreListing(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    private static Intent sendIntent(Activity activity, String path, String title) {
        // The authority must match the FileProvider declared in the manifest. A path outside its
        // configured folders makes getUriForFile throw.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, title);
        // Lets the receiving app read the content Uri without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** Sends the picture to the one app with the given package. */
    public static void shareToApp(Activity activity, String path, String title, String packageName) {
        Intent intent = sendIntent(activity, path, title);
        // If that package is not installed, startActivityForResult throws
        // ActivityNotFoundException.
        intent.setPackage(packageName);
        activity.startActivityForResult(intent, AppConstants.shareRequest);
    }

    /** Lets the user choose the app to send the picture to. */
    public static void shareImage(Activity activity, String path, String title) {
        // Both share paths use the same request code, so one result handler covers them.
        activity.startActivityForResult(Intent.createChooser(sendIntent(activity, path, title), title), AppConstants.shareRequest);
    }
}

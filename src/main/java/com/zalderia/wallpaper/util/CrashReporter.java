/*
 * reportCrash writes an exception's stack trace into a string. It then starts a CrashReportTask
 * with the class name, message and trace joined by <br> tags. The logging helpers below take a tag
 * and message or an exception and are called from CrashReportTask.
 */
package com.zalderia.wallpaper.util;

import android.content.Context;

import com.zalderia.wallpaper.ads.AdsHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReporter {

    public static void reportCrash(Context ctx, String errorClass,
                                   Exception exception) {
        // A null context, or no network as reported by AdsHelper.isNetworkAvailable, ends the call
        // without sending anything.
        if (ctx == null) {
            return;
        }
        if (!AdsHelper.isNetworkAvailable(ctx)) {
            return;
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        exception.printStackTrace(printWriter);
        String stacktrace = writer.toString();
        printWriter.close();
        try {
            // A new task is created for each report, because an AsyncTask instance can be executed
            // only once. A null exception message is joined in as "null".
            new CrashReportTask(ctx).execute(new String[]{"CLASS : "
                    + errorClass + "<br>MESSAGE : " + exception.getMessage()
                    + "<br><br>" + stacktrace});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logMessage(String tag, String message) {
    }

    public static void logException(Exception exception) {
    }

    public static void logError(Exception exception) {
    }

    public static void logWarning(String tag, String message) {
    }

}

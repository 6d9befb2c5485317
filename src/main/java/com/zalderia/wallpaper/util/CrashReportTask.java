/*
 * Sends a crash report from a background thread. doInBackground takes the error text as its first
 * argument and gathers the app name and package, build ID, device maker and model with a stored
 * screen-information string, memory and app-count figures, app version, OS release and API level.
 * It posts these as a UTF-8 form to the URL from ReportEndpoint, with field names from
 * ReportParams. Any failure is passed to CrashReporter.logError; the server reply is only passed
 * to CrashReporter.logMessage.
 */
package com.zalderia.wallpaper.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.zalderia.wallpaper.report.ReportEndpoint;
import com.zalderia.wallpaper.report.ReportParams;
import com.pro.stylt.girlfriendmaker.R;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.List;

public class CrashReportTask extends AsyncTask<String, Void, Void> {

    private Context context;

    public CrashReportTask(Context ctx) {
        this.context = ctx;
    }

    @Override
    protected Void doInBackground(String... params) {
        CrashReporter.logMessage("CustomExceptionHandler",
                "Sending to server...");

        // Each field starts empty, so anything not filled before a failure is sent as an empty
        // string.
        String userAppName = "";
        String userDeviceId = "";
        String userDeviceType = "";
        String userErrorReason = "";
        String userAppVersion = "";
        String userOSVersion = "";
        String userApiLevel;

        // a failure here leaves the remaining fields empty
        try {
            userAppName = this.context.getString(R.string.app_name)
                    + "("
                    + this.context.getPackageName()
                    + ")";

            userDeviceId += Build.ID;

            userDeviceType += Build.MANUFACTURER + ": "
                    + Build.MODEL;

            // Replaces the value set just above with one that also appends the stored
            // "screen_information" preference. If ImageUtils throws, the earlier "maker: model"
            // text stays.
            try {
                userDeviceType = Build.MANUFACTURER + ":"
                        + Build.MODEL
                        + ImageUtils.getPrefString(context, "screen_information",
                        "");
            } catch (Exception e) {
                CrashReporter.logError(e);
            }

            // params[0] must exist. With no argument this throws, and the outer catch leaves the
            // reason, version and OS fields empty and sets the API level to empty.
            userErrorReason = params[0];

            // On success, the app-count and memory lines, separated by <br> tags, are placed
            // before the raw error text. On failure, only the text from params[0] is sent.
            try {
                userErrorReason = "USER_APP_COUNT : "
                        + ImageUtils.getAppCount(context)
                        + "<br>USER_INTERNAL_FREE_MEMORY : "
                        + ImageUtils.getInternalFreeMemory()
                        + "<br>USER_INTERNAL_AVAIL_MEMORY : "
                        + ImageUtils.getInternalAvailableMemory()
                        + "<br>USER_EXTERNAL_FREE_MEMORY : "
                        + ImageUtils.getExternalFreeMemory()
                        + "<br>USER_EXTERNAL_AVAIL_MEMORY : "
                        + ImageUtils.getExternalAvailableMemory()
                        + "<br>\n" + params[0];
            } catch (Exception e) {
                CrashReporter.logError(e);
            }

            // A null versionName would be appended as the text "null". A failing package lookup is
            // handled by the outer catch.
            userAppVersion += this.context.getPackageManager()
                    .getPackageInfo(
                            this.context.getPackageName(), 0).versionName;

            userOSVersion += "Android:" + Build.VERSION.RELEASE;

            // userApiLevel has no initial value, so both this line and the catch must assign it
            // before it can be used below.
            userApiLevel = "" + Build.VERSION.SDK_INT;
        } catch (Exception e) {
            CrashReporter.logError(e);
            userApiLevel = "";
        }

        try {
            BasicHttpParams httpParams = new BasicHttpParams();
            // Connecting and waiting for data each time out after 60000 ms, so a stalled server
            // can hold this background thread for up to a minute per phase.
            HttpConnectionParams
                    .setConnectionTimeout(httpParams, 60000);
            HttpConnectionParams.setSoTimeout(httpParams, 60000);

            DefaultHttpClient httpclient = new DefaultHttpClient(
                    httpParams);
            HttpPost httpPost = new HttpPost(ReportEndpoint
                    .getUrl(this.context));

            // The User-Agent comes from the stored "USER_AGENT" preference, with "" passed as the
            // default.
            httpPost.setHeader("User-Agent", ImageUtils.getPrefString(this.context,
                    "USER_AGENT", ""));

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            ReportParams parameterNames = new ReportParams();

            // Nine form fields are sent in all; only the store value and the extra value are fixed
            // rather than taken from the device.
            nameValuePairs.add(new BasicNameValuePair(parameterNames.getAppNameKey(), userAppName));
            nameValuePairs.add(new BasicNameValuePair(parameterNames.getDeviceIdKey(), userDeviceId));
            nameValuePairs.add(new BasicNameValuePair(parameterNames.getDeviceTypeKey(), ""
                    + userDeviceType));
            nameValuePairs.add(new BasicNameValuePair(parameterNames.getErrorReasonKey(), userErrorReason));
            nameValuePairs.add(new BasicNameValuePair(parameterNames.getAppVersionKey(), userAppVersion));
            nameValuePairs.add(new BasicNameValuePair(parameterNames.getOsVersionKey(), userOSVersion));
            nameValuePairs.add(new BasicNameValuePair(parameterNames.getApiLevelKey(), userApiLevel));
            nameValuePairs.add(new BasicNameValuePair(parameterNames.getStoreKey(),
                    "Google Play Store"));
            nameValuePairs.add(new BasicNameValuePair(parameterNames.getExtraKey(), parameterNames
                    .getExtraValue()));

            httpPost.setEntity(new UrlEncodedFormEntity(
                    nameValuePairs, "UTF-8"));

            // execute blocks until the server replies. The response body is read into a string
            // only so it can be logged.
            String serverResponse = EntityUtils.toString(
                    httpclient.execute(httpPost).getEntity());

            CrashReporter.logMessage("CustomExceptionSend", ""
                    + serverResponse);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }

        // Returns null because the task produces no result for the caller.
        return null;
    }
}

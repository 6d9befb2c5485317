package com.zalderia.wallpaper.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.zalderia.wallpaper.client.WebClient;
import com.zalderia.wallpaper.entity.FormEntity;
import com.zalderia.wallpaper.form.FormField;
import com.zalderia.wallpaper.io.EntityReader;
import com.zalderia.wallpaper.params.ConnectionParams;
import com.zalderia.wallpaper.params.ConnectionSettings;
import com.zalderia.wallpaper.report.ReportEndpoint;
import com.zalderia.wallpaper.report.ReportParams;
import com.zalderia.wallpaper.request.PostRequest;
import com.pro.stylt.girlfriendmaker.R;

import java.util.ArrayList;
import java.util.List;

public class CrashReportTask extends AsyncTask<String, Void, Void> {

    private Context context;

    public CrashReportTask(Context ctx) {
        this.context = ctx;
    }

    /**
     * Collects device and app details, then posts them with the report text in params[0]; every
     * failure is swallowed.
     */
    @Override
    protected Void doInBackground(String... params) {
        CrashReporter.logMessage("CustomExceptionHandler",
                "Sending to server...");

        String userAppName = "";
        String userDeviceId = "";
        String userDeviceType = "";
        String userErrorReason = "";
        String userAppVersion = "";
        String userOSVersion = "";
        // Left unassigned here so both the success path and the catch must set it before it is
        // sent.
        String userApiLevel;

        // a failure here leaves the remaining fields empty
        try {
            userAppName = this.context.getString(R.string.app_name)
                    + "("
                    + this.context.getPackageName()
                    + ")";

            userDeviceId += Build.ID;

            // Overwritten by the next block on success; kept only if reading the screen preference
            // throws.
            userDeviceType += Build.MANUFACTURER + ": "
                    + Build.MODEL;

            try {
                userDeviceType = Build.MANUFACTURER + ":"
                        + Build.MODEL
                        + ImageUtils.getPreference(context, "screen_information",
                        "");
            } catch (Exception e) {
                CrashReporter.logError(e);
            }

            // Plain report text, used if building the memory summary below fails.
            userErrorReason = params[0];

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

            // A missing package here jumps to the outer catch, leaving the OS version empty and
            // the API level blank.
            userAppVersion += this.context.getPackageManager()
                    .getPackageInfo(
                            this.context.getPackageName(), 0).versionName;

            userOSVersion += "Android:" + Build.VERSION.RELEASE;

            userApiLevel = "" + Build.VERSION.SDK_INT;
        } catch (Exception e) {
            CrashReporter.logError(e);
            userApiLevel = "";
        }

        try {
            ConnectionParams httpParams = new ConnectionParams();
            // 60,000 ms, so a stalled upload can hold this background task for up to a minute per
            // phase.
            ConnectionSettings
                    .setConnectionTimeout(httpParams, 60000);
            ConnectionSettings.setSocketTimeout(httpParams, 60000);

            WebClient httpclient = new WebClient(
                    httpParams);
            PostRequest httpPost = new PostRequest(ReportEndpoint
                    .getUrl(this.context));

            httpPost.setHeader("User-Agent", ImageUtils.getPreference(this.context,
                    "USER_AGENT", ""));

            List<FormField> nameValuePairs = new ArrayList<FormField>();

            ReportParams parameterNames = new ReportParams();

            nameValuePairs.add(new FormField(parameterNames.getAppNameKey(), userAppName));
            nameValuePairs.add(new FormField(parameterNames.getDeviceIdKey(), userDeviceId));
            nameValuePairs.add(new FormField(parameterNames.getDeviceTypeKey(), ""
                    + userDeviceType));
            nameValuePairs.add(new FormField(parameterNames.getErrorReasonKey(), userErrorReason));
            nameValuePairs.add(new FormField(parameterNames.getAppVersionKey(), userAppVersion));
            nameValuePairs.add(new FormField(parameterNames.getOsVersionKey(), userOSVersion));
            nameValuePairs.add(new FormField(parameterNames.getApiLevelKey(), userApiLevel));
            nameValuePairs.add(new FormField(parameterNames.getStoreKey(),
                    "Google Play Store"));
            nameValuePairs.add(new FormField(parameterNames.getExtraKey(), parameterNames
                    .getExtraValue()));

            // Form body encoded as UTF-8 so non-ASCII stack trace text survives.
            httpPost.setEntity(new FormEntity(
                    nameValuePairs, "UTF-8"));

            String serverResponse = EntityReader.readString(
                    httpclient.execute(httpPost).getEntity());

            CrashReporter.logMessage("CustomExceptionSend", ""
                    + serverResponse);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }

        return null;
    }
}

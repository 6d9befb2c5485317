package com.zalderia.wallpaper.report;

import android.content.Context;

import com.pro.stylt.girlfriendmaker.R;

/**
 * Where crash reports are posted: the report_url setting.
 */
public class ReportEndpoint {
    public static String getUrl(Context context) {
        // Read from the report_url string resource on every call.
        return context.getString(R.string.report_url);
    }
}

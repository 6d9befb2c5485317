/*
 * Fixed form field names for a crash report; each getter returns a constant string. getExtraKey
 * and getExtraValue add one further pair, report_type=crash. The getters are instance methods, so
 * callers need a ReportParams object to read them.
 */
package com.zalderia.wallpaper.report;

/**
 * The form field names of a crash report, and its extra key and value.
 */
public class ReportParams {
    public String getAppNameKey() {
        return "app_name";
    }

    public String getDeviceIdKey() {
        return "device_id";
    }

    public String getDeviceTypeKey() {
        return "device_type";
    }

    public String getErrorReasonKey() {
        return "error_reason";
    }

    public String getAppVersionKey() {
        return "app_version";
    }

    public String getOsVersionKey() {
        return "os_version";
    }

    public String getApiLevelKey() {
        return "api_level";
    }

    public String getStoreKey() {
        return "store";
    }

    public String getExtraKey() {
        return "report_type";
    }

    public String getExtraValue() {
        return "crash";
    }
}

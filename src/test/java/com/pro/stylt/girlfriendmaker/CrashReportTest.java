/*
 * Tests CrashReporter.reportCrash end to end. One test reports while online, waits through
 * TestSupport.idleUntil until the server's report list holds an entry with its message, and then
 * checks each field. The other test removes the active network and checks that no entry arrives.
 * Every message carries a random UUID, so reports from earlier runs or from the other test cannot
 * match.
 */
package com.pro.stylt.girlfriendmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.zalderia.wallpaper.util.CrashReporter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.UUID;

@RunWith(AppTestRunner.class)
public class CrashReportTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The report the stand-in server stored with this message in it, or null. */
    private static JSONObject storedReport(String message) throws Exception {
        // Fetches the server's whole report list again on every call, so polling sees new
        // arrivals.
        try (InputStream in = new URL("http://content.example/crash/reports").openStream()) {
            // A Scanner with the \A delimiter returns the whole body as one token, which is then
            // parsed as a JSON array.
            JSONArray reports = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < reports.length(); i++) {
                // optString gives empty text for an entry without error_reason, so such entries
                // never match; the first match is returned.
                if (reports.getJSONObject(i).optString("error_reason").contains(message)) {
                    return reports.getJSONObject(i);
                }
            }
        }
        return null;
    }

    @Test
    public void aCrashReportedOnlineArrivesWithItsDetails() throws Exception {
        String message = "online-" + UUID.randomUUID();
        CrashReporter.reportCrash(app, "EditorScreen", new IllegalStateException(message));
        TestSupport.idleUntil(() -> storedReport(message) != null);
        JSONObject report = storedReport(message);
        String reason = report.getString("error_reason");
        // The reason starts with class and message lines joined by <br>, followed by the stack
        // trace.
        assertTrue(reason.contains("CLASS : EditorScreen<br>MESSAGE : " + message));
        assertTrue(reason.contains("java.lang.IllegalStateException: " + message));
        // The exception is created in this test method, so its stack trace includes a frame from
        // this class.
        assertTrue(reason.contains("at " + CrashReportTest.class.getName()));
        assertTrue(report.getString("app_name").contains(app.getPackageName()));
        assertEquals(Build.ID, report.getString("device_id"));
        assertTrue(report.getString("device_type").startsWith(Build.MANUFACTURER));
        assertEquals("" + Build.VERSION.SDK_INT, report.getString("api_level"));
        assertEquals("crash", report.getString("report_type"));
    }

    @Test
    public void offlineNothingIsSent() throws Exception {
        // With no active network info, the connectivity check sees the device as offline before
        // the crash is reported.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String message = "offline-" + UUID.randomUUID();
        CrashReporter.reportCrash(app, "EditorScreen", new IllegalStateException(message));
        // The fixed wait plus one pass of queued work gives any send time to reach the server
        // before its absence is asserted.
        Thread.sleep(1000);
        TestSupport.idleUntil(() -> true);
        assertFalse(storedReport(message) != null);
    }
}

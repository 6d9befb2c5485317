/*
 * Checks the notification chain under Robolectric. Opening the start screen schedules an alarm and
 * enables the boot receiver. The alarm receiver schedules the next alarm and starts
 * NotificationService, which posts a notification that reopens the start screen when tapped. A
 * boot broadcast schedules the alarm again. With the "send_push" preference off, the tests expect
 * no alarm, no enabled receiver and no notification.
 */
package com.pro.stylt.girlfriendmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.pro.stylt.girlfriendmaker.Activity.GirlfriendStartActivity;
import com.zalderia.wallpaper.notification.BootReceiver;
import com.zalderia.wallpaper.notification.NotificationAlarmReceiver;
import com.zalderia.wallpaper.notification.NotificationService;
import com.zalderia.wallpaper.util.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class NotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Compares against COMPONENT_ENABLED_STATE_ENABLED exactly, so the manifest's default state
     * counts as not enabled; only an explicit enable by the app makes this true.
     */
    private boolean bootReceiverEnabled() {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class))
                == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    @Test
    public void theStartScreenSetsTheFirstAlarm() {
        Robolectric.buildActivity(GirlfriendStartActivity.class).setup();
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        assertTrue(bootReceiverEnabled());
    }

    @Test
    public void theAlarmPostsTheNotificationAndSetsTheNextOne() throws Exception {
        // Calls onReceive directly instead of broadcasting, so the receiver runs at once on the
        // test thread.
        new NotificationAlarmReceiver().onReceive(app, new Intent(app, NotificationAlarmReceiver.class));
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        // Pops the intent recorded by startService; handing it to buildService gives the service
        // the same intent the receiver sent.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());

        Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 1);
        // The notification may appear only after queued main-looper work, so the test polls
        // instead of asserting right away.
        TestSupport.idleUntil(() -> shadowOf(notifications).size() == 1);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), posted.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notifications.getNotificationChannel(posted.getChannelId()));
        assertEquals(app.getString(R.string.default_notification_text), posted.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent reads the Intent wrapped inside the PendingIntent that a tap on the
        // notification fires.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(GirlfriendStartActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.hasExtra("notify_open"));
    }

    @Test
    public void aRebootSetsTheAlarmAgain() {
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void withoutPushNothingIsSetOrShown() throws Exception {
        // Set before the start screen is built, so the screen's first read already sees push
        // turned off.
        ImageUtils.putPref(app, "send_push", false);
        Robolectric.buildActivity(GirlfriendStartActivity.class).setup();
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertTrue(!bootReceiverEnabled());
        Robolectric.buildService(NotificationService.class, new Intent(app, NotificationService.class)).create().startCommand(0, 1);
        // The sleep gives any background work time to finish, and the single idle pass then runs
        // whatever it posted, so a late notification would still be counted below.
        Thread.sleep(300);
        TestSupport.idleUntil(() -> true);
        assertEquals(0, shadowOf(notifications).size());
    }
}

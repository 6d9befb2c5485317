/*
 * Runs when its alarm fires: it hands the work to NotificationService under a wake lock and then
 * schedules the next alarm, so each firing sets up the one after it. scheduleRepeat first cancels
 * any earlier alarm and disables BootReceiver. Only when the "send_push" preference is true (its
 * default) does it set a new single-shot RTC_WAKEUP alarm and enable BootReceiver again, so with
 * push off the alarm and BootReceiver both stay off. The chosen time is saved under "REPEAT_TIME"
 * and logged.
 */
package com.zalderia.wallpaper.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.zalderia.wallpaper.util.CrashReporter;
import com.zalderia.wallpaper.util.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NotificationAlarmReceiver extends WakefulBroadcastReceiver {

    private String logTag = this.getClass().getSimpleName();
    /**
     * Cached so cancelRepeat can reuse the manager and PendingIntent built by scheduleRepeat; a
     * new receiver instance starts with both null.
     */
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent serviceIntent = new Intent(context, NotificationService.class);
        // The wake lock taken here is held until the service calls completeWakefulIntent with this
        // intent.
        startWakefulService(context, serviceIntent);
        scheduleRepeat(context);
    }

    public void scheduleRepeat(Context context){
        // The previous time is read only for the log message and reads "N/A" when none was saved.
        String previousScheduleDate = ImageUtils.getPrefString(context, "REPEAT_TIME", "N/A");
        CrashReporter.logMessage(logTag, "notification service previous repeated " + previousScheduleDate);
        cancelRepeat(context);
        try {
            boolean isPushNotification=ImageUtils.getBooleanPref(context,"send_push",true);
            if (isPushNotification) {
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(context, NotificationAlarmReceiver.class);
                // Request code 0 with the same explicit intent yields an equal PendingIntent each
                // time, which is what lets cancelRepeat match an alarm set here.
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

                long millis = ImageUtils.getNextAlarmTime(1);
                String scheduleDate = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS aa", Locale.getDefault()).format(new Date(millis));
                CrashReporter.logMessage(logTag, "notification service is repeated " + scheduleDate);
                ImageUtils.putPref(context, "REPEAT_TIME", scheduleDate);

                // set schedules one firing only, so the alarm repeats only because onReceive calls
                // scheduleRepeat again.
                alarmManager.set(AlarmManager.RTC_WAKEUP, millis, pendingIntent);

                // BootReceiver is enabled while an alarm is pending and disabled again by
                // cancelRepeat.
                ComponentName receiver = new ComponentName(context, BootReceiver.class);
                PackageManager pm = context.getPackageManager();
                pm.setComponentEnabledSetting(receiver,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
            }

        } catch (Exception e) {
            CrashReporter.logException(e);
        }

    }

    public void cancelRepeat(Context context) {
        try {
            // On a fresh instance this rebuilds an equal PendingIntent, so an alarm set by an
            // earlier instance can still be matched and cancelled.
            if (alarmManager == null) {
                alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(context, NotificationAlarmReceiver.class);
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            }
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }

            ComponentName receiver = new ComponentName(context, BootReceiver.class);
            PackageManager pm = context.getPackageManager();
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

}

package com.zalderia.wallpaper.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the daily alarm again after a reboot, which clears all alarms.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked so that only the boot-completed broadcast sets the alarm again.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            new NotificationAlarmReceiver().scheduleRepeat(context);
        }
    }
}

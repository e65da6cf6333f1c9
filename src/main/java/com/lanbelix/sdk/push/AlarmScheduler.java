/*
 * Builds a broadcast PendingIntent for the given receiver and sets it as a single wall-clock
 * wakeup alarm, delayMs from now.
 */
package com.lanbelix.sdk.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Schedules a one-off broadcast to a receiver of this app; a later call with the same request code
 * replaces the earlier alarm.
 */
public class AlarmScheduler {

    private AlarmScheduler() {
    }

    public static void scheduleBroadcast(Context context, Class<? extends BroadcastReceiver> receiver, int requestCode, long delayMs) {
        Intent intent = new Intent(context, receiver);
        // API 31 and later require a mutability flag. FLAG_UPDATE_CURRENT with the same request
        // code and receiver reuses one PendingIntent, and that is why a newer alarm replaces the
        // older one.
        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
                : PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // RTC_WAKEUP follows the wall clock and wakes the device; on API 19 and later set()
            // may deliver later than asked.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs, pendingIntent);
        }
    }
}

/*
 * Passes each alarm broadcast to the daily alarm of the SDK's push scheduler.
 */
package com.lanbelix.sdk.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.push.NotificationScheduler;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TerraSDK", "AlarmReceiver.onReceive()");
        NotificationScheduler manager = TerraSdk.getInstance().getPushManager();
        // The scheduler can be null, and then the alarm is silently dropped.
        if (manager != null) {
            manager.getDailyAlarm().handleAlarm(context);
        }
    }
}

/*
 * On each received broadcast, starts the SDK's foreground service unless the private
 * "widget_prefs" store has its "widget_start" flag set.
 */
package com.lanbelix.sdk.notifications;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanbelix.sdk.TerraSdk;

public class BootReceiver extends BroadcastReceiver {

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TerraSDK", "BootReceiver.onReceive()");

        SharedPreferences prefs = context.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE);
        boolean widgetStart = prefs.getBoolean("widget_start", false);
        // A missing flag reads as false, so the service is started when the flag has never been
        // written.
        if (!widgetStart) {
            TerraSdk.getInstance().startForegroundService();
        }

    }
}

/*
 * Writes a debug log line for each broadcast it receives and does nothing else; the intent and
 * context are ignored.
 */
package com.lanbelix.sdk.notifications;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BatteryLevelReceiver extends BroadcastReceiver {

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TerraSDK", "onReceive: ");

    }
}

/*
 * Receives a broadcast and sets the app scan task's cool-down to zero through the TerraSdk
 * singleton, without reading the intent or context.
 */
package com.lanbelix.sdk.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanbelix.sdk.TerraSdk;

public class CoolAlarm extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TerraSDK", "Cool alarm");
        TerraSdk.getInstance().getJunkComponents().getAppScanTask()
                .setCoolDown(0);
    }
}

/*
 * Receives a broadcast and resets the boost state of the junk cleaner obtained from the TerraSdk
 * singleton, without reading the intent or context.
 */
package com.lanbelix.sdk.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanbelix.sdk.TerraSdk;

public class BoostAlarm extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TerraSDK", "Boost alarm");
        TerraSdk.getInstance().getJunkComponents().getJunkCleaner().resetBoost();
    }
}

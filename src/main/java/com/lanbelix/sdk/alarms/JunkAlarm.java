/*
 * Receives a broadcast, marks the junk scan as not done, then refreshes the junk manager's
 * statistics. Both steps go through the TerraSdk singleton, and the intent and context are not
 * read.
 */
package com.lanbelix.sdk.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.junk.JunkManager;

public class JunkAlarm extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TerraSDK", "Junk alarm");
        JunkManager junkManager = TerraSdk.getInstance().getJunkComponents().getJunkManager();
        junkManager.setScanDone(false);
        junkManager.refreshStats();
    }
}

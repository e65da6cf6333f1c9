package com.lanbelix.sdk.notifications;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanbelix.sdk.TerraSdk;

/**
 * Forwards the broadcast intent unchanged to the push manager's onPackageRemoved handler.
 */
public class AppUninstallReceiver extends BroadcastReceiver {
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        // Uses the TerraSdk singleton, so the SDK must be set up before this broadcast arrives.
        TerraSdk.getInstance().getPushManager().onPackageRemoved(intent);
    }
}

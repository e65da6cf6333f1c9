/*
 * Reports each broadcast it receives as an app install to the push manager's install tracker,
 * without reading the intent or its data.
 */
package com.lanbelix.sdk.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanbelix.sdk.TerraSdk;

public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TerraSDK", "App was installed");
        TerraSdk.getInstance().getPushManager().getInstallTracker().onAppInstalled();
    }
}

package com.lanbelix.sdk.battery.util;

import android.content.Context;
import android.os.Build;

/**
 * Device checks for the notification code.
 */
public class AppStateChecker {

    private AppStateChecker() {
    }

    public static boolean isXiaomiDevice(Context context) {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Whether custom notification views get the decorated style; as in PushNotifier, that is on
     * Xiaomi devices.
     */
    public static boolean isEnabled(Context context) {
        return isXiaomiDevice(context);
    }
}

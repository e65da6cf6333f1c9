package com.galdelia.android.identifiers;

import android.content.Context;

/**
 * Stand-in for the helper over the Huawei ads-identifier SDK, which is absent from this build: it
 * reports no ad id.
 */
public class HuaweiAdIdHelper {
    public static Object getAdIdInfo(Context context, int retries) {
        return null;
    }

    public static String getId(Object adIdInfo) {
        return null;
    }

    public static boolean isLimitAdTrackingEnabled(Object adIdInfo) {
        return false;
    }
}

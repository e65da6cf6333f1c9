// Stand-in for the AppLovin SDK (com.applovin.sdk), not the library's code; only the members
// this project calls.
package com.applovin.sdk;

import android.content.Context;

/**
 * Keeps the user's consent flag.
 */
public class AppLovinPrivacySettings {

    private static boolean hasUserConsent;

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        AppLovinPrivacySettings.hasUserConsent = hasUserConsent;
    }

    public static boolean hasUserConsent(Context context) {
        return hasUserConsent;
    }
}

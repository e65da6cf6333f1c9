// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the library's code;
// only the members this project calls.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Keeps the configuration and the context it is given; nothing else needs setting up.
 */
public class MobileAds {

    private static RequestConfiguration requestConfiguration;
    private static Context context;

    private MobileAds() {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }
}

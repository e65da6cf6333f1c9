// Stand-in for AppsFlyer (com.appsflyer:af-android-sdk), not the library's code: only the members
// this project calls. The served library cannot start here: at init it loads a Xiaomi referrer
// library that no registry here serves. This one keeps its state and logs it.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public final class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private String devKey;
    private boolean running;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String key, Object conversionListener, Context context) {
        devKey = key;
        Log.d(TAG, "init");
        return this;
    }

    public void start(Context context) {
        running = true;
        Log.d(TAG, "start");
    }

    public void stop(boolean stop, Context context) {
        running = !stop;
        Log.d(TAG, "stop " + stop);
    }

    public boolean isRunning() {
        return running;
    }
}

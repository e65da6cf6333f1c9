/*
 * Decides when to offer a rating prompt, using a launch count, a start timestamp and a shown flag
 * kept in the Rate_prefs SharedPreferences file. onFirstVisit and postponeRate set the timestamp,
 * onAppOpened counts launches, and markRated keeps the prompt off.
 */
package com.lanbelix.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class RateManager {
    private Context context;

    public RateManager(Context context) {
        this.context = context;
    }

    public boolean isRateEnabled() {
        int starts = getPrefs().getInt("start_app", 0);
        Log.d("RATE", String.valueOf(starts));
        boolean isRateShow = getPrefs().getBoolean("is_rate_show", false);
        long currentTime = System.currentTimeMillis();
        long installTime = getPrefs().getLong("start_time", 0);
        // Counts whole days since start_time, rounded down, so 47 hours gives 1. With no stored
        // start_time the base is 0, so the count runs from the epoch and this test passes.
        int daysOfUsage = (int) ((currentTime - installTime) / DayConstants.ONE_DAY_MILLIS);
        return starts >= 2 && daysOfUsage >= 1 && !isRateShow;
    }

    public void onAppOpened() {
        int value = getPrefs().getInt("start_app", 0);
        value++;
        getPrefs().edit().putInt("start_app", value).apply();
    }

    public void markRated() {
        getPrefs().edit().putBoolean("is_rate_show", true).apply();
    }

    public void postponeRate() {
        getPrefs().edit().putLong("start_time", System.currentTimeMillis()).apply();
        getPrefs().edit().putInt("start_app", 0).apply();
    }

    public SharedPreferences getPrefs() {
        return context.getSharedPreferences("Rate_prefs", Context.MODE_PRIVATE);
    }

    public void onFirstVisit() {
        getPrefs().edit().putLong("start_time", System.currentTimeMillis()).apply();
    }
}

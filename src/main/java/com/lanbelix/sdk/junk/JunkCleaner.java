/*
 * Memory figures come from ActivityManager.MemoryInfo and are given in decimal megabytes.
 * cleanMemory() stops the background processes of every installed application except this one,
 * measures the gain in available memory, sets the "boosted" flag in the "jc_p" preferences and
 * schedules BoostAlarm; resetBoost() clears the flag. Each flag change is pushed to the listeners
 * as needsBoost, which is the inverse of boosted.
 */
package com.lanbelix.sdk.junk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanbelix.sdk.alarms.BoostAlarm;
import com.lanbelix.sdk.push.AlarmScheduler;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Memory boost: reads used and total memory from ActivityManager and stops the background
 * processes of the installed apps. The "boosted" state lasts until BoostAlarm resets it.
 */
public class JunkCleaner {

    private final Context context;

    private final Map<String, BoostListener> listeners = new WeakHashMap<>();

    private final SharedPreferences prefs;

    public JunkCleaner(@NonNull Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("jc_p", Context.MODE_PRIVATE);
    }

    private ActivityManager.MemoryInfo readMemoryInfo() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    /**
     * Total memory in megabytes.
     */
    public long getTotalMemory() {
        // Divides by 10^6 rather than 2^20, so 4,000,000,000 bytes is reported as 4000.
        return readMemoryInfo().totalMem / (1000 * 1000);
    }

    /**
     * Used memory in megabytes.
     */
    public long getUsedMemory() {
        ActivityManager.MemoryInfo info = readMemoryInfo();
        // For example, 4,000,000,000 total bytes with 1,500,000,000 available gives 2500.
        return (info.totalMem - info.availMem) / (1000 * 1000);
    }

    public boolean needsBoost() {
        // A missing flag counts as not boosted, so a fresh install reports that a boost is needed.
        return !prefs.getBoolean("boosted", false);
    }

    public void addListener(@NonNull String tag, @NonNull BoostListener listener) {
        // A duplicate tag is only reported to Crashlytics; the new listener still replaces the old
        // one.
        if (listeners.get(tag) != null) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Boost listener with this tag has been already set"));
        }
        listeners.put(tag, listener);
        listener.onBoostChanged(needsBoost());
    }

    public void removeListener(@NonNull String tag) {
        listeners.remove(tag);
    }

    public void clean() {
        cleanMemory();
    }

    /**
     * Stops the background processes of the installed apps and returns the memory freed, in
     * megabytes.
     */
    public long cleanMemory() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        long availableBefore = readMemoryInfo().availMem;
        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo info : packages) {
            // This app's own package is skipped, so its own processes are not targeted.
            if (!info.packageName.equals(context.getPackageName())) {
                am.killBackgroundProcesses(info.packageName);
            }
        }
        // A drop in available memory is clamped to 0; for example, 1,200,000,000 available before
        // and 1,450,000,000 after gives 250.
        long freed = Math.max(0, readMemoryInfo().availMem - availableBefore) / (1000 * 1000);
        setBoosted(true);
        AlarmScheduler.scheduleBroadcast(context, BoostAlarm.class, 23152, TimeUnit.MINUTES.toMillis(20));
        return freed;
    }

    public void resetBoost() {
        setBoosted(false);
    }

    private void setBoosted(boolean boosted) {
        // The flag is written first and then every listener receives !boosted, so after a clean
        // the listeners see false.
        prefs.edit().putBoolean("boosted", boosted).apply();
        for (BoostListener listener : listeners.values()) {
            listener.onBoostChanged(!boosted);
        }
    }

    public interface BoostListener {

        void onBoostChanged(boolean needsBoost);
    }
}

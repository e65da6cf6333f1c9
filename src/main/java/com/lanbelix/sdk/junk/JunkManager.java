package com.lanbelix.sdk.junk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanbelix.sdk.alarms.JunkAlarm;
import com.lanbelix.sdk.push.AlarmScheduler;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public class JunkManager {

    private final Context context;

    private JunkStats stats;

    private final Map<String, JunkListener> listeners = new WeakHashMap<>();

    private final SharedPreferences prefs;

    public JunkManager(@NonNull Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("jm_p", Context.MODE_PRIVATE);
    }

    private boolean isScanDone() {
        return prefs.getBoolean("fko", false);
    }

    public void addListener(@NonNull String tag, @NonNull JunkListener listener) {
        if (listeners.get(tag) != null) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Junk listener with this tag has been already set"));
        }
        listeners.put(tag, listener);
        if (stats != null) {
            listener.onStatsChanged(stats);
        } else {
            refreshStats();
        }
    }

    public void removeListener(@NonNull String tag) {
        listeners.remove(tag);
    }

    public void refreshStats() {
        if (!isScanDone()) {
            int cache = 5 + new Random().nextInt(20);
            int temp = 10 + new Random().nextInt(15);
            int logs = 15 + new Random().nextInt(30);
            int apks = 10 + new Random().nextInt(25);
            stats = new JunkStats(cache, temp, logs, apks);
        } else {
            stats = new JunkStats(0, 0, 0, 0);
        }
        for (JunkListener listener : listeners.values()) {
            listener.onStatsChanged(stats);
        }
    }

    public void startScan(@NonNull ScanListener listener) {
        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(0);
        List<ApplicationInfo> apps = packages.subList(0, Math.min(packages.size(), 20));
        Timer timer = new Timer();
        // Reports one installed app per tick as scan progress
        timer.scheduleAtFixedRate(new TimerTask() {
            int index = 0;

            @Override
            public void run() {
                if (index < apps.size() - 1) {
                    listener.onProgress((int) (((float) (index + 1) / apps.size()) * 100), apps.get(index).sourceDir);
                    index++;
                } else {
                    listener.onProgress((int) (((float) (index + 1) / apps.size()) * 100), apps.get(index).sourceDir);
                    setScanDone(true);
                    JunkManager.this.stats = new JunkStats(0, 0, 0, 0);
                    AlarmScheduler.scheduleBroadcast(context, JunkAlarm.class, 23151, TimeUnit.MINUTES.toMillis(20));
                    listener.onComplete();
                    timer.purge();
                    timer.cancel();
                    // Listeners are kept and told on the main thread.
                    new Handler(Looper.getMainLooper()).post(JunkManager.this::refreshStats);
                }
            }
        }, 80, 80);
    }

    public boolean needsCleaning() {
        if (stats == null) {
            refreshStats();
        }
        return stats != null && stats.getTotalSize() > 0;
    }

    public void setScanDone(boolean done) {
        prefs.edit().putBoolean("fko", done).apply();
    }

    public interface JunkListener {

        void onStatsChanged(@NonNull JunkStats stats);
    }

    public interface ScanListener {

        void onProgress(int progress, @NonNull String path);

        void onComplete();
    }

    public static class JunkStats {

        private final int cacheSize;

        private final int tempSize;

        private final int logSize;

        private final int apkSize;

        public JunkStats(int cacheSize, int tempSize, int logSize, int apkSize) {
            this.cacheSize = cacheSize;
            this.tempSize = tempSize;
            this.logSize = logSize;
            this.apkSize = apkSize;
        }

        public int getTotalSize() {
            return cacheSize + tempSize + logSize + apkSize;
        }

        public int getApkSize() {
            return apkSize;
        }

        public int getTempSize() {
            return tempSize;
        }

        public int getLogSize() {
            return logSize;
        }

        public int getCacheSize() {
            return cacheSize;
        }
    }
}

/*
 * Scanning here means switching the battery mode. Each of the three scan methods writes the screen
 * brightness mode, the brightness and the screen timeout, saves the chosen mode in the js_p
 * preferences and pushes a fresh estimate to every registered listener. addListener delivers one
 * estimate straight away, for the stored mode, which is normal until a scan has run. The settings
 * are written only while isActive() holds. The mode is saved and listeners are notified either
 * way, so the estimate can change without the screen settings changing. Write failures go to
 * Crashlytics and are not thrown.
 */
package com.lanbelix.sdk.junk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Battery saver: estimates the remaining work time in each of the three modes from the battery
 * level and applies a mode through the screen brightness and timeout settings, which needs the
 * "modify system settings" permission that start() asks for.
 */
public class JunkScanner {

    /**
     * These mode keys are stored under "mode" in js_p and matched by minutesOf.
     */
    private static final String NORMAL = "normal";
    private static final String ULTRA = "ultra";
    private static final String EXTREME = "extreme";

    private final Context context;

    private final Map<String, UsageListener> listeners = new WeakHashMap<>();

    private final SharedPreferences prefs;

    public JunkScanner(@NonNull Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("js_p", Context.MODE_PRIVATE);
    }

    /**
     * True once the app may write the system settings the modes change.
     */
    public boolean isActive() {
        // Below API 23 the permission is granted at install, so Settings.System.canWrite is asked
        // only on newer versions.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    /**
     * Opens the system screen where the user grants the settings permission.
     */
    public void start(Activity activity) {
        // Below API 23 there is no such screen, so nothing happens; isActive() already holds
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }

    public void addListener(@NonNull String tag, @NonNull UsageListener listener) {
        // A duplicate tag is only reported; the put below still replaces the earlier listener.
        if (listeners.get(tag) != null) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Usage listener with this tag has been already set"));
        }
        listeners.put(tag, listener);
        UsageSnapshot snapshot = readSnapshot();
        // The new listener hears at once, with the minutes of the stored mode, even before any
        // scan has run.
        listener.onUsageChanged(snapshot, snapshot.minutesOf(getMode()));
    }

    public void removeListener(@NonNull String tag) {
        listeners.remove(tag);
    }

    public void scanNormal() {
        // Brightness is on the 0-255 system scale and timeouts are in milliseconds. Normal keeps
        // automatic brightness, so 128 is never written, and uses a 1-minute timeout. Ultra sets
        // manual 77 with 30 s, and extreme sets manual 26 with 15 s.
        applyMode(NORMAL, true, 128, 60000);
    }

    public void scanUltra() {
        applyMode(ULTRA, false, 77, 30000);
    }

    public void scanExtreme() {
        applyMode(EXTREME, false, 26, 15000);
    }

    private void applyMode(String mode, boolean automaticBrightness, int brightness, int screenTimeout) {
        if (isActive()) {
            try {
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                        automaticBrightness ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                // In automatic mode the stored level is left as it was.
                if (!automaticBrightness) {
                    Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
                }
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, screenTimeout);
            } catch (RuntimeException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        prefs.edit().putString("mode", mode).apply();
        UsageSnapshot snapshot = readSnapshot();
        for (UsageListener listener : listeners.values()) {
            listener.onUsageChanged(snapshot, snapshot.minutesOf(mode));
        }
    }

    private String getMode() {
        return prefs.getString("mode", NORMAL);
    }

    /**
     * About ten hours on a full battery in the normal mode, more in the saving modes.
     */
    private UsageSnapshot readSnapshot() {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // Without the battery service the level is 0. The clamp below also turns a negative error
        // value from getIntProperty into 0 and caps the level at 100.
        int level = bm != null ? bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) : 0;
        level = Math.max(0, Math.min(100, level));
        // Minutes per percent are 6, 8 and 11, so 50% gives 300, 400 and 550 minutes for normal,
        // ultra and extreme.
        return new UsageSnapshot(level * 6, level * 8, level * 11);
    }

    public interface UsageListener {

        void onUsageChanged(@NonNull UsageSnapshot snapshot, int minutes);
    }

    public static class UsageSnapshot {

        private final int normalMinutes;

        private final int ultraMinutes;

        private final int extremeMinutes;

        public UsageSnapshot(int normalMinutes, int ultraMinutes, int extremeMinutes) {
            this.normalMinutes = normalMinutes;
            this.ultraMinutes = ultraMinutes;
            this.extremeMinutes = extremeMinutes;
        }

        public int normalMinutes() {
            return normalMinutes;
        }

        public int ultraMinutes() {
            return ultraMinutes;
        }

        public int extremeMinutes() {
            return extremeMinutes;
        }

        /**
         * Null or any unknown mode string gets the normal figure, because neither equals() check
         * matches it.
         */
        int minutesOf(String mode) {
            if (EXTREME.equals(mode)) return extremeMinutes;
            if (ULTRA.equals(mode)) return ultraMinutes;
            return normalMinutes;
        }
    }
}

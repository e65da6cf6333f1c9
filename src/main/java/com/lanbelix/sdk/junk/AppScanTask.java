/*
 * Temperature readings come from the sticky battery broadcast. isCritical combines a fixed 35 °C
 * threshold with a cool-down deadline stored under "cool_down" in the "ast_p" preferences. start()
 * sets that deadline 20 minutes ahead. setCoolDown writes the deadline and pushes a fresh reading
 * to every registered listener. Listeners are keyed by tag in a WeakHashMap, so an entry can
 * disappear once its tag string is no longer referenced elsewhere.
 */
package com.lanbelix.sdk.junk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanbelix.sdk.alarms.CoolAlarm;
import com.lanbelix.sdk.apps.AppInfo;
import com.lanbelix.sdk.apps.AppInfoManager;
import com.lanbelix.sdk.push.AlarmScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

/**
 * CPU cooler: reports the device temperature (the battery's reading) and whether it is critical,
 * lists the installed apps, and on start() stops their background processes and begins a
 * cool-down that CoolAlarm ends.
 */
public class AppScanTask {

    /**
     * The comparison is inclusive, so a reading of exactly 35.0 is critical and 34.9 is not.
     */
    private static final float CRITICAL_TEMPERATURE = 35f;

    private final Context context;

    private final AppInfoManager appInfoManager;

    private final Map<String, TemperatureListener> listeners = new WeakHashMap<>();

    private final SharedPreferences prefs;

    public AppScanTask(@NonNull Context context, @NonNull AppInfoManager appInfoManager) {
        this.context = context;
        this.appInfoManager = appInfoManager;
        this.prefs = context.getSharedPreferences("ast_p", Context.MODE_PRIVATE);
    }

    /**
     * Degrees Celsius from the sticky battery broadcast, 0 when there is none.
     */
    public float getTemperature() {
        // Passing a null receiver registers nothing and simply returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null if there is none.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0f;
        }
        // EXTRA_TEMPERATURE is given in tenths of a degree, so 372 becomes 37.2; a missing extra
        // gives 0, which is never critical.
        return battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    public boolean isCritical(float temperature) {
        // Before the stored deadline even a hot reading is not critical; the default of 0 means no
        // cool-down is in effect.
        return temperature >= CRITICAL_TEMPERATURE && System.currentTimeMillis() >= prefs.getLong("cool_down", 0);
    }

    public List<AppInfo> getApps() {
        return new ArrayList<>(appInfoManager.getApps().values());
    }

    public void addListener(@NonNull String tag, @NonNull TemperatureListener listener) {
        // A duplicate tag is only reported to Crashlytics; the new listener still replaces the old
        // one.
        if (listeners.get(tag) != null) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Temperature listener with this tag has been already set"));
        }
        listeners.put(tag, listener);
        float temperature = getTemperature();
        // The new listener is called at once, so it gets the current state without waiting for the
        // next change.
        listener.onTemperatureChanged(temperature, isCritical(temperature));
    }

    public void removeListener(@NonNull String tag) {
        listeners.remove(tag);
    }

    public void start() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (String packageName : appInfoManager.getApps().keySet()) {
            am.killBackgroundProcesses(packageName);
        }
        // setCoolDown also notifies the listeners, which now receive critical == false until the
        // deadline passes or it is reset to 0.
        setCoolDown(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(20));
        // The alarm is scheduled with the same 20-minute span as the deadline set just above.
        AlarmScheduler.scheduleBroadcast(context, CoolAlarm.class, 23153, TimeUnit.MINUTES.toMillis(20));
    }

    /**
     * Time (epoch ms) until which the reading is not reported as critical; 0 ends the cool-down.
     */
    public void setCoolDown(long until) {
        // apply() updates the in-memory preferences immediately, so the isCritical call just below
        // already sees the new deadline.
        prefs.edit().putLong("cool_down", until).apply();
        float temperature = getTemperature();
        boolean critical = isCritical(temperature);
        for (TemperatureListener listener : listeners.values()) {
            listener.onTemperatureChanged(temperature, critical);
        }
    }

    public interface TemperatureListener {

        void onTemperatureChanged(float temperature, boolean critical);
    }
}

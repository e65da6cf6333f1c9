/*
 * Typed accessors over one SharedPreferences file: each getter has a fixed default, and each
 * setter writes with apply(), so a new value is readable at once while the disk write happens in
 * the background.
 */
package com.lanbelix.sdk.push;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Last-shown times and armed flags of the battery alerts, in the "battery_prefs" preferences file.
 */
public class BatteryPrefs {

    private final SharedPreferences prefs;

    public BatteryPrefs(Context context) {
        this.prefs = context.getSharedPreferences("battery_prefs", Context.MODE_PRIVATE);
    }

    public long getLastWarningAlertTime() {
        // The time is 0 until first set, so an interval measured from it counts from the epoch.
        return prefs.getLong("last_warning_alert_time", 0);
    }

    public void setLastWarningAlertTime(long time) {
        prefs.edit().putLong("last_warning_alert_time", time).apply();
    }

    public long getLastCriticalAlertTime() {
        return prefs.getLong("last_critical_alert_time", 0);
    }

    public void setLastCriticalAlertTime(long time) {
        prefs.edit().putLong("last_critical_alert_time", time).apply();
    }

    public long getLastPowerAlertTime() {
        return prefs.getLong("last_power_alert_time", 0);
    }

    public void setLastPowerAlertTime(long time) {
        prefs.edit().putLong("last_power_alert_time", time).apply();
    }

    public boolean isWarningArmed() {
        // Both armed flags default to true, so a fresh install starts with the warning and
        // critical alerts armed.
        return prefs.getBoolean("warning_armed", true);
    }

    public void setWarningArmed(boolean armed) {
        prefs.edit().putBoolean("warning_armed", armed).apply();
    }

    public boolean isCriticalArmed() {
        return prefs.getBoolean("critical_armed", true);
    }

    public void setCriticalArmed(boolean armed) {
        prefs.edit().putBoolean("critical_armed", armed).apply();
    }
}

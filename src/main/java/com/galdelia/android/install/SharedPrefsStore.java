/*
 * Implements PrefsStorage over one private SharedPreferences file, reading and writing string and
 * boolean values by key. A read that finds a value of another type logs the error and returns the
 * caller's default instead of throwing. Writes and removals go through apply, so they are visible
 * in memory at once and reach disk later.
 */
package com.galdelia.android.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharedPrefsStore implements PrefsStorage {
    private final SharedPreferences preferences;

    public SharedPrefsStore(Context context) {
        this.preferences = context.getSharedPreferences("galdeliaInstallPreferences", Context.MODE_PRIVATE);
    }

    @Override
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        // A key stored under another type, such as a string here, makes the read throw
        // ClassCastException, which is caught below.
        try {
            return preferences.getBoolean(key, defaultValue);
        } catch (ClassCastException ex) {
            Log.e("Galdelia", "Tried to retrieve value from shared prefs but got " + ex.getLocalizedMessage());
            return defaultValue;
        }
    }

    @Override
    public String getString(String key, String defaultValue) {
        try {
            return preferences.getString(key, defaultValue);
        } catch (ClassCastException ex) {
            Log.e("Galdelia", "Tried to retrieve value from shared prefs but got " + ex.getLocalizedMessage());
            return defaultValue;
        }
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}

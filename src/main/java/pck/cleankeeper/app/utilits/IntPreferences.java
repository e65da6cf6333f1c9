/*
 * Stores a single int in a private SharedPreferences file; getCount returns 0 until setCount has
 * been called.
 */
package pck.cleankeeper.app.utilits;

import android.content.Context;
import android.content.SharedPreferences;

public class IntPreferences {
    private final Context context;

    public IntPreferences(Context context) {
        this.context = context;
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences("aovsi_prefs", Context.MODE_PRIVATE);
    }

    public void setCount(int count) {
        // apply writes to disk in the background, but getCount in this process sees the new value
        // at once.
        getPrefs().edit().putInt("aovsi_int", count).apply();
    }

    public int getCount() {
        return getPrefs().getInt("aovsi_int", 0);
    }
}

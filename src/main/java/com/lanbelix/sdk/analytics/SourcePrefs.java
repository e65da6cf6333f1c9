/*
 * Persists attribution data (zone, source, server id, conversion id, sender id, country and a map
 * of referrer params) as strings in the source_prefs SharedPreferences file. Setters are
 * package-private and write asynchronously with apply, while public getters read values back for
 * other SDK classes such as RetentionTracker.
 */
package com.lanbelix.sdk.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SourcePrefs {

    private final SharedPreferences prefs;
    private final Gson gson;
    public SourcePrefs(Context context) {
        prefs = context.getSharedPreferences("source_prefs", Context.MODE_PRIVATE);
        gson = new Gson();
    }

    void setZoneId(String zoneId) {
        prefs.edit().putString("zone_id_string", zoneId).apply();
    }

    void setSource(String source) {
        prefs.edit()
                .putString("source_string", source)
                .apply();
    }

    void setServerId(String serverId) {
        prefs.edit()
                .putString("srv_id_string", serverId)
                .apply();
    }

    void setConversionId(String conversionId) {
        prefs.edit()
                .putString("cnv_id_string", conversionId)
                .apply();
    }


    public String getTrackingSource() {
        // Reads the value written by setServerId, or null if none was stored.
        return prefs.getString("srv_id_string", null);
    }

    public boolean hasAttribution() {
        // Judged by sender id alone: true once setSenderId stored a non-empty string; storing null
        // removes the key, so it reads as empty.
        return !prefs.getString("sen_id_string", "").isEmpty();
    }

    void setCountry(String country) {
        prefs.edit()
                .putString("country_string", country)
                .apply();
    }

    void setSenderId(String id) {
        prefs.edit()
                .putString("sen_id_string", id)
                .apply();
    }

    public Map<String, String> getReferrerParams() {
        String json = prefs.getString("params_string", null);
        return json == null
                ? new HashMap<>()
                : gson.fromJson(json, Map.class);
    }

    public String getConversionId() {
        return prefs.getString("cnv_id_string", null);
    }

    public String getTrackingId() {
        // Same value as getConversionId; both read cnv_id_string.
        return getConversionId();
    }

    void setParams(Map<String, String> params) {
        try {
            String json = gson.toJson(params);
            prefs.edit()
                    .putString("params_string", json)
                    .apply();
        } catch (Exception e) {
            // On a serialization failure the exception goes to Crashlytics and the previously
            // stored params stay as they were.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}

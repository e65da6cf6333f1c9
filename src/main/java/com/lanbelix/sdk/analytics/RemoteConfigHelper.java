/*
 * Sets up the shared Firebase Remote Config instance with a local default and a fetch interval,
 * starts a fetch-and-activate when constructed, and answers boolean flag lookups, which see
 * defaults or earlier activated values until that fetch activates.
 */
package com.lanbelix.sdk.analytics;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.lanbelix.sdk.ConsentFlags;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigHelper {
    private final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    private final Task<Boolean> fetchTask;

    private static final Map<String, Object> defaults = new HashMap<>();

    static {
        defaults.put("show_additional_rewarded_ad", false);
    }

    public RemoteConfigHelper() {
        // 0 seconds when ConsentFlags.isEnabled() is true, so each fetch goes to the server;
        // otherwise values fetched within the last 3600 seconds are reused.
        long fetchInterval = ConsentFlags.isEnabled() ? 0 : 3600;

        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.setMinimumFetchIntervalInSeconds(fetchInterval);
        FirebaseRemoteConfigSettings settings = builder.build();

        remoteConfig.setDefaultsAsync(defaults);
        remoteConfig.setConfigSettingsAsync(settings);

        fetchTask = remoteConfig.fetchAndActivate();
        fetchTask.addOnSuccessListener((activated) -> Log.d("TerraSDK", "Remote config was fetched"));
    }

    public boolean isEnabled(String name) {
        // A key with neither a default nor a fetched value returns false.
        return remoteConfig.getBoolean(name);
    }

}

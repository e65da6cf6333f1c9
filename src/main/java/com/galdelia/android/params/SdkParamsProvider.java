/*
 * Supplies two fixed entries for a parameter map: the SDK version string and a per-installation ID
 * kept in PrefsStorage. addParams writes both into the caller's map, so each call may create and
 * save a new ID.
 */
package com.galdelia.android.params;

import com.galdelia.android.EventTracker;
import com.galdelia.android.install.PrefsStorage;
import com.galdelia.android.params.contract.ParamsSource;

import java.util.Map;
import java.util.UUID;

public class SdkParamsProvider extends ParamsSource {
    private final PrefsStorage storage;

    public SdkParamsProvider(PrefsStorage storage) {
        this.storage = storage;
    }

    public String getSdkVersion() {
        // For a pluginName of "abc" the result is "1.12.16-abc"; a null or empty pluginName gives
        // the base version alone.
        String baseVersion = "1.12.16";
        String wrapper = EventTracker.pluginName;
        if (wrapper == null || wrapper.isEmpty()) {
            return baseVersion;
        }
        return String.format("%s-%s", baseVersion, wrapper);
    }

    public String getInstallationId() {
        String key = "analyticsInstallationId";
        String legacyKey = "galdeliaReferenceId";
        String installationId;
        // Moves a value stored under the legacy key to the new key and removes the old one, so
        // later calls read only the new key.
        if (storage.contains(legacyKey)) {
            installationId = storage.getString(legacyKey, null);
            storage.remove(legacyKey);
            storage.putString(key, installationId);
        } else {
            installationId = storage.getString(key, null);
        }
        // Handles both a fresh install and a migrated null value by generating a random UUID and
        // saving it, so later calls return the same ID.
        if (installationId == null) {
            installationId = UUID.randomUUID().toString();
            storage.putString(key, installationId);
        }
        return installationId;
    }

    @Override
    public Map<String, String> addParams(Map<String, String> params) {
        params.put("sdk_version", getSdkVersion());
        params.put("analytics_installation_id", getInstallationId());
        return params;
    }
}

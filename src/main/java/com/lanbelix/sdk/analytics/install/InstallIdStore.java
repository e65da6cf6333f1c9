/*
 * Gives each app install a stable random identifier: the constructor reads it from private
 * preferences or creates and saves a UUID, and subclasses supply the event logging.
 */
package com.lanbelix.sdk.analytics.install;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public abstract class InstallIdStore implements EventLogger {

    private String installId;

    public InstallIdStore(Context context) {
        installId = getPrefs(context).getString("uuid_string", "");
        // Generate and persist a new id when none is stored yet
        if (installId == null || installId.isEmpty()) {
            installId = UUID.randomUUID().toString();
            // apply writes in the background, so the in-memory id is usable at once even before
            // the save finishes.
            getPrefs(context).edit().putString("uuid_string", installId).apply();
        }
    }

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("uuid_prefs", Context.MODE_PRIVATE);
    }

    public String getInstallId() {
        return installId;
    }
}

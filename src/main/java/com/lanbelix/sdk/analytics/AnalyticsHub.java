/*
 * Fans out event logging and user properties to every InstallIdStore registered with addHandler,
 * in registration order; with no handlers each call does nothing.
 */
package com.lanbelix.sdk.analytics;

import android.os.Bundle;

import com.lanbelix.sdk.analytics.install.EventLogger;
import com.lanbelix.sdk.analytics.install.InstallIdStore;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsHub implements EventLogger {
    /**
     * Order of addition is kept and duplicates are allowed, so a handler added twice receives each
     * event twice.
     */
    private final List<InstallIdStore> handlers = new ArrayList<>();

    // Returns the id of the last registered handler, or "" if there is none.
    public String getInstallId() {
        String last = "";
        for (InstallIdStore h : handlers) {
            // Every handler's getInstallId runs on each lookup; earlier results are overwritten,
            // not combined.
            last = h.getInstallId();
        }
        return last;
    }

    @Override
    public void logEventWithParams(String name, android.os.Bundle params) {
        for (InstallIdStore h : handlers) h.logEventWithParams(name, params);
    }

    public void addHandler(InstallIdStore h) {
        handlers.add(h);
    }

    @Override
    public void logEvent(String name) {
        for (InstallIdStore h : handlers) {
            h.logEvent(name);
        }
    }

    @Override
    public void setUserProperty(String key, String value) {
        for (InstallIdStore h : handlers) h.setUserProperty(key, value);
    }

}

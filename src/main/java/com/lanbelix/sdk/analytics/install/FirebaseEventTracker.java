/*
 * Sends analytics through FirebaseAnalytics while inheriting the persisted install id from its
 * base class; each EventLogger method forwards one call, and logEvent passes a null bundle so the
 * event carries no parameters.
 */
package com.lanbelix.sdk.analytics.install;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseEventTracker extends InstallIdStore {

    private final FirebaseAnalytics analytics;

    public FirebaseEventTracker(Context context) {
        super(context);
        analytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void logEventWithParams(String eventName, Bundle params) {
        analytics.logEvent(eventName, params);
    }

    @Override
    public void logEvent(String eventName) {
        analytics.logEvent(eventName, null);
    }

    @Override
    public void setUserProperty(String propertyName, String propertyValue) {
        analytics.setUserProperty(propertyName, propertyValue);
    }
}

// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), not the library's code:
// only the members this project calls. Events and user properties are kept in memory and logged.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private final List<Event> events = new ArrayList<>();
    private final Map<String, String> userProperties = new HashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        events.add(new Event(name, params == null ? null : new Bundle(params)));
        Log.d(TAG, "event " + name + (params == null ? "" : " " + params));
    }

    public synchronized void setUserProperty(String name, String value) {
        userProperties.put(name, value);
        Log.d(TAG, "user property " + name + "=" + value);
    }

    /**
     * The events logged so far, oldest first (a copy).
     */
    public synchronized List<Event> getLoggedEvents() {
        return new ArrayList<>(events);
    }

    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}

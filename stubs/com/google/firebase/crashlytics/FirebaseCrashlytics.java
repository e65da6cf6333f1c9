// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), not the library's
// code: only the members this project calls, under the names it calls them. Recorded exceptions and
// log lines are kept in memory and logged.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    private final List<Throwable> exceptions = new ArrayList<>();
    private final List<String> logLines = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    /**
     * The shared instance, as {@link #getInstance()} (name as the project calls it).
     */
    public static FirebaseCrashlytics vPaAaTsGrahnT() {
        return getInstance();
    }

    public synchronized void recordException(Throwable throwable) {
        exceptions.add(throwable);
        Log.w(TAG, "non-fatal recorded", throwable);
    }

    /**
     * Adds a line to the log kept with later reports.
     */
    public synchronized void log(String message) {
        logLines.add(message);
        Log.d(TAG, message);
    }
}

// Stand-in for Yandex Metrica (com.yandex.android:mobmetricalib), not the library's code: only the
// members this project calls. The served library refuses the project's placeholder API key at
// activation, so it cannot start here; this one keeps what it is sent in memory and logs it.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.yandex.metrica.profile.UserProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class YandexMetrica {
    private static final String TAG = "YandexMetrica";
    private static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, String> profile = Collections.synchronizedMap(new HashMap<>());
    private static YandexMetricaConfig config;
    private static String userProfileId;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig metricaConfig) {
        config = metricaConfig;
        Log.d(TAG, "activated");
    }

    public static void enableActivityAutoTracking(Application application) {
        Log.d(TAG, "activity auto tracking enabled");
    }

    public static void reportEvent(String eventName) {
        reportEvent(eventName, (Map<String, Object>) null);
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        events.add(eventName);
        Log.d(TAG, "event " + eventName + (attributes == null ? "" : " " + attributes));
    }

    public static void setUserProfileID(String profileId) {
        userProfileId = profileId;
    }

    public static void reportUserProfile(UserProfile userProfile) {
        profile.putAll(userProfile.getAttributes());
        Log.d(TAG, "profile " + userProfileId + " " + userProfile.getAttributes());
    }

    /**
     * The names of the events reported so far, in order.
     */
    public static List<String> getReportedEvents() {
        return new ArrayList<>(events);
    }
}

/*
 * Sends analytics events and user-profile attributes to AppMetrica through YandexMetrica. Profiles
 * are tied to the install id that the parent class supplies.
 */
package pck.cleankeeper.app.utilits;

import android.content.Context;
import android.os.Bundle;

import com.lanbelix.sdk.analytics.install.InstallIdStore;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.profile.Attribute;
import com.yandex.metrica.profile.UserProfile;

import java.util.HashMap;
import java.util.Map;

public class YandexAnalyticsTracker extends InstallIdStore {
    public YandexAnalyticsTracker(Context context) {
        super(context);
    }

    /**
     * Copies every bundle entry into a map, replacing null values with the string "null", and
     * reports the event with that map; params itself must not be null.
     */
    @Override
    public void logEventWithParams(String eventName, Bundle params) {    Map<String, Object> eventParameters = new HashMap<String, Object>() ;
        for (String key: params.keySet()) eventParameters.put(key, (params.get (key) == null ? "null" : params.get (key))) ;
        YandexMetrica.reportEvent(eventName, eventParameters);}

    @Override
    public void logEvent(String eventName) {
        YandexMetrica.reportEvent(eventName);
    }

    @Override
    public void setUserProperty(String name, String value) {
        final UserProfile userProfile = UserProfile.newBuilder().apply(Attribute.customString(name).withValue(value)).build();
        // The profile id is set to the install id before each report, so every attribute lands on
        // the same profile.
        YandexMetrica.setUserProfileID(this.getInstallId());
        YandexMetrica.reportUserProfile(userProfile);
    }
}

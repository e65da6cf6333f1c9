// Stand-in for AppsFlyer ad revenue (com.appsflyer.adrevenue.adnetworks.admob), not the library's
// code; only the members this project calls.
package com.appsflyer.adrevenue.adnetworks.admob;

import com.appsflyer.adrevenue.AppsFlyerAdEvent;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.google.android.gms.ads.AdValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a paid AdMob impression into an event for the listener given to the Builder.
 */
public class AppsFlyerAdMobWrapper {

    private final AppsFlyerAdRevenue.AdEventListener adEventListener;
    private final List<Map<String, Object>> recorded = new ArrayList<>();

    public AppsFlyerAdMobWrapper(AppsFlyerAdRevenue.AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    /**
     * The ad is an AppOpenAd, AdView or InterstitialAd; its class name goes into the payload.
     */
    public void recordImpression(Object ad, AdValue adValue) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("ad_type", ad == null ? null : ad.getClass().getSimpleName());
        payload.put("currency", adValue.getCurrencyCode());
        payload.put("value_micros", adValue.getValueMicros());
        payload.put("precision", adValue.getPrecisionType());
        recorded.add(payload);
        if (adEventListener != null) {
            adEventListener.onAdEvent(new AppsFlyerAdEvent("impression", "recordImpression", payload, "google_admob"));
        }
    }

    /**
     * The payloads of the impressions recorded so far, oldest first.
     */
    public List<Map<String, Object>> getRecordedImpressions() {
        return new ArrayList<>(recorded);
    }
}

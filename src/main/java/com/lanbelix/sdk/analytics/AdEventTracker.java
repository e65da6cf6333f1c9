/*
 * Sends ad impression and click events to the injected analytics hub, each tagged with the ad
 * type's enum name and the placement id.
 */
package com.lanbelix.sdk.analytics;

import android.os.Bundle;

public class AdEventTracker {
    private final AnalyticsHub eventLogger;

    public enum AdType {
        INTERSTITIAL,
        REWARDED,
        NATIVE,
        BANNER,
        APP_OPEN
    }

    public AdEventTracker(AnalyticsHub eventLogger) {
        this.eventLogger = eventLogger;
    }

    /**
     * Impressions and clicks carry the same two parameters and differ only in event name, so
     * reports can match them on placementId.
     */
    public void trackImpression(AdType adType, String placementId) {
        Bundle params = new Bundle();
        params.putString("adType", adType.toString());
        params.putString("placementId", placementId);

        eventLogger.logEventWithParams("ad_impression_mine", params);
    }

    public void trackClick(AdType adType, String placementId) {
        Bundle params = new Bundle();
        params.putString("adType", adType.toString());
        params.putString("placementId", placementId);

        eventLogger.logEventWithParams("ad_click_mine", params);
    }
}

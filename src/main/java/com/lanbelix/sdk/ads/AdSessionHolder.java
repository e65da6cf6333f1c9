/*
 * Groups what one ad session needs: the host activity, the analytics hub taken from the TerraSdk
 * singleton, and two trackers built on that same hub, so click, impression and paid reports all go
 * to one dispatcher. AppOpenAdUtil reads these through the getters, and the holder only stores
 * them.
 */
package com.lanbelix.sdk.ads;

import android.app.Activity;

import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.analytics.AdEventTracker;
import com.lanbelix.sdk.analytics.AnalyticsHub;

public class AdSessionHolder {
    private final Activity activity;
    private final AdEventTracker adEventReporter;
    private final AdImpressionTracker impressionTracker;
    private final AnalyticsHub eventDispatcher;

    public AdSessionHolder(Activity activity, AdImpressionTracker.PaidListener paidListener) {
        this.activity = activity;

        // Requires TerraSdk to be initialised first, since the hub and API client come from it.
        eventDispatcher = TerraSdk.getInstance().getEventLogger();
        adEventReporter = new AdEventTracker(eventDispatcher);
        // The paid listener goes to the impression tracker unchanged; the holder itself does not
        // call it.
        impressionTracker = new AdImpressionTracker(eventDispatcher,
                TerraSdk.getInstance().getApiClient(), paidListener);
    }

    public AdImpressionTracker getImpressionTracker() {
        return impressionTracker;
    }

    public AnalyticsHub getEventDispatcher() {
        return eventDispatcher;
    }

    public AdEventTracker getAdEventReporter() {
        return adEventReporter;
    }

    public Activity getActivity() {
        return activity;
    }
}

/*
 * Turns each paid-ad callback for interstitial, app-open and banner ads into one
 * "paid_ad_impression" analytics event, then hands the same arguments on to an optional listener.
 * All three public entry points share logPaidImpression, so the event has the same shape for every
 * ad format. The event is always logged before the listener runs.
 */
package com.lanbelix.sdk.ads;

import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.lanbelix.sdk.analytics.AnalyticsHub;
import com.lanbelix.sdk.api.ApiClient;

public class AdImpressionTracker {

    /**
     * Receiver for the forwarded paid callbacks; each method gets exactly the arguments the
     * tracker was given.
     */
    public interface PaidListener {
        void onInterstitialPaid(InterstitialAd ad, String adUnitId, AdValue value, ResponseInfo info);
        void onAppOpenPaid(AppOpenAd ad, String adUnitId, AdValue value, ResponseInfo info);
        void onBannerPaid(AdView view, String adUnitId, AdValue value, ResponseInfo info);
    }

    private final AnalyticsHub eventLogger;
    private final PaidListener listener;

    /**
     * The listener may be null, in which case events are still logged and nothing is forwarded.
     */
    public AdImpressionTracker(AnalyticsHub eventLogger, ApiClient apiClient, PaidListener listener) {
        this.eventLogger = eventLogger;
        this.listener = listener;
    }

    private void logPaidImpression(String adUnitId, AdValue value, ResponseInfo info) {
        // Converts micros to currency units; for example, 1,500,000 micros becomes 1.5.
        double valueDouble = (double) value.getValueMicros() / 1000000;
        Bundle params = new Bundle();
        params.putString("adUnit", adUnitId);
        params.putString("currency", value.getCurrencyCode());
        params.putDouble("value", valueDouble);
        params.putLong("valueMicros", value.getValueMicros());
        params.putInt("precision", value.getPrecisionType());
        // Bundle keys are case-sensitive, so these lowercase keys are stored as entries separate
        // from valueMicros and adUnit.
        params.putLong("valuemicros", value.getValueMicros());
        params.putString("adunitid", adUnitId);
        // Provider and network are added only when response info is present, and both carry the
        // mediation adapter class name.
        if (info != null) {
            params.putString("provider", info.getMediationAdapterClassName());
            params.putString("network", info.getMediationAdapterClassName());
        }
        eventLogger.logEventWithParams("paid_ad_impression", params);
    }

    public void onInterstitialPaid(InterstitialAd ad, String adUnitId, AdValue value, ResponseInfo info) {
        logPaidImpression(adUnitId, value, info);
        if (listener != null) {
            listener.onInterstitialPaid(ad, adUnitId, value, info);
        }
    }

    public void onAppOpenPaid(AppOpenAd ad, String adUnitId, AdValue value, ResponseInfo info) {
        logPaidImpression(adUnitId, value, info);
        if (listener != null) {
            listener.onAppOpenPaid(ad, adUnitId, value, info);
        }
    }

    public void onBannerPaid(AdView view, String adUnitId, AdValue value, ResponseInfo info) {
        logPaidImpression(adUnitId, value, info);
        if (listener != null) {
            listener.onBannerPaid(view, adUnitId, value, info);
        }
    }
}

/*
 * Loads one interstitial ad unit at a time and shows it on request. Callers use loadInterstitial,
 * or its alias showInterstitial(boolean, listener), to start a load; the loader then receives the
 * result through the InterstitialAdLoadCallback methods. A load that fails is retried up to three
 * times while a network is connected. After an ad closes or fails to show, the loader preloads the
 * next one. The fields loading, showAfterLoaded, interstitialAd, listener and retryCount carry
 * state between the request, the load callbacks and the full-screen callbacks, and handler holds
 * the pending load timeout.
 */
package com.lanbelix.sdk.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lanbelix.sdk.analytics.AdEventTracker;

import java.util.concurrent.TimeUnit;

public class InterstitialLoader extends InterstitialAdLoadCallback {

    public interface InterstitialListener {
        void onAdClosed();

        void onAdShown();

        void onAdFailed();
    }

    private final AdSessionHolder host;
    private final ConsentGate lifecycle;

    /**
     * 10 seconds, which is 10000 ms. If a load started with showAfterLoaded has not finished after
     * this delay, it is logged as "interstitial_timeout".
     */
    private static final long timeoutMillis = TimeUnit.SECONDS.toMillis(10);
    /**
     * Reset to 0 on a successful load and after a final failure. With the limit below, one call can lead to at most 4
     * requests in total (1 first try plus 3 retries).
     */
    private int retryCount = 0;
    /**
     * True from the moment InterstitialAd.load is issued until onAdLoaded or onAdFailedToLoad
     * clears it. While it is set, no second request is started.
     */
    private boolean loading = false;
    /**
     * Set by every loadInterstitial call that passes the lifecycle check, so the most recent
     * caller decides whether onAdLoaded shows the ad.
     */
    private boolean showAfterLoaded;
    private final String adUnitId;
    /**
     * Holds a loaded ad that has not been shown yet. It is cleared once the ad starts showing and
     * again on close, so no ad is ever shown twice.
     */
    private InterstitialAd interstitialAd;
    private InterstitialListener listener;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the loader. It only carries the timeout runnables, and
     * removeCallbacksAndMessages(null) clears them all at once.
     */
    private final Handler handler = new Handler();

    public InterstitialLoader(AdSessionHolder host, ConsentGate lifecycle, String adUnitId) {
        this.lifecycle = lifecycle;
        this.host = host;
        this.adUnitId = adUnitId;
    }

    /**
     * The AdValue is forwarded together with the ResponseInfo that was captured at load time.
     */
    private void reportPaidEvent(InterstitialAd ad, ResponseInfo responseInfo, AdValue adValue) {
        host.getImpressionTracker().onInterstitialPaid(ad, adUnitId, adValue, responseInfo);
    }

    // Reports that the ad did not load within the timeout
    private void onLoadTimeout() {
        Bundle bundle = new Bundle();
        bundle.putString("ad_unit_id", adUnitId);
        host.getEventDispatcher().logEventWithParams("interstitial_timeout", bundle);
    }

    /**
     * Runs on dismissal, on a failed show, or when the app was not resumed. After notifying the
     * listener it preloads the next ad with no listener and no auto-show.
     */
    private void onInterstitialClosed() {
        interstitialAd = null;
        if (listener != null) {
            listener.onAdClosed();
        }
        loadInterstitial(false, null);
    }

    private void showInterstitial() {
        if (interstitialAd != null) {
            Log.d("TerraSDK", "displayInterstitial");

            // onAdShown is called before the lifecycle check, so the listener hears of a show even
            // in the branch that only simulates a close.
            if (listener != null) {
                listener.onAdShown();
            }

            if (lifecycle.isEnabled()) {
                Log.d("TerraSDK", "displayInterstitial: application is resumed");

                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        host.getAdEventReporter().trackClick(AdEventTracker.AdType.INTERSTITIAL, adUnitId);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        Log.d("TerraSDK", "onInterAdClosed");
                        onInterstitialClosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        Log.d("TerraSDK", "displayInterstitial: onAdFailedToShowFullScreenContent " + adError.getMessage());
                        onInterstitialClosed();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        host.getAdEventReporter().trackImpression(AdEventTracker.AdType.INTERSTITIAL, adUnitId);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        // Clearing the ad as soon as it appears means any later request loads a
                        // fresh ad instead of reusing this one.
                        interstitialAd = null;
                        Log.d("TerraSDK", "displayInterstitial: onAdShowedFullScreenContent");
                    }
                });

                // show must run on the UI thread, so the call is posted to the host activity.
                host.getActivity().runOnUiThread(this::doShow);

                Log.d("TerraSDK", "displayInterstitial: interstitial.show() has been called");
            } else {
                // Not resumed: treat the ad as closed shortly after
                new Handler().postDelayed(this::onInterstitialClosed, 100);
            }
        } else {
            // When no ad is ready, showing turns into a load with auto-show, and the current
            // listener is kept.
            loadInterstitial(true, this.listener);
        }
    }

    private void doShow() {
        interstitialAd.show(host.getActivity());
    }

    public void loadInterstitial(boolean showAfterLoaded, InterstitialListener listener) {
        Log.d("TerraSDK", "loadInterstitial(), showAfterLoaded=" + showAfterLoaded + " adUnit=" + adUnitId);
        // When the lifecycle is off, only the listener passed in is told of the failure. The
        // stored listener and flags stay as they were.
        if (!lifecycle.isEnabled()) {
            Log.d("TerraSDK", "loadInterstitial() called out of Lifecycle");
            if (listener != null) {
                listener.onAdFailed();
            }
            return;
        }
        this.listener = listener;
        this.showAfterLoaded = showAfterLoaded;

        if (showAfterLoaded) {
            // Report a timeout if the ad has not loaded after 10s
            handler.postDelayed(this::onLoadTimeout, timeoutMillis);
        }

        // Three cases. With no ad and no load in flight, a request starts. With an ad ready and
        // showAfterLoaded set, the ad is shown now. With a load already in flight, only the
        // updated flags are stored, and onAdLoaded acts on them.
        if (this.interstitialAd == null && !loading) {
            AdRequest request = AdRequestFactory
                    .createAdRequestBuilder(host.getActivity()).build();
            // This loader is passed as the load callback, so the result arrives in onAdLoaded or
            // onAdFailedToLoad.
            InterstitialAd.load(host.getActivity(), adUnitId, request, this);
            loading = true;
        } else if (interstitialAd != null && showAfterLoaded) {
            showInterstitial();
        }
    }

    public void showInterstitial(boolean showAfterLoaded, InterstitialListener listener) {
        loadInterstitial(showAfterLoaded, listener);
    }

    /**
     * This never interrupts an in-flight load. If an ad is already loaded, the call only resets
     * listener and showAfterLoaded.
     */
    public void loadIfIdle() {
        if (!loading) {
            loadInterstitial(false, null);
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        Log.d("TerraSDK", "onInterAdLoaded");
        this.interstitialAd = interstitialAd;
        this.loading = false;
        ResponseInfo responseInfo = interstitialAd.getResponseInfo();

        // The lambda captures the parameter rather than the field, so paid events still report
        // this ad after the field has been cleared.
        this.interstitialAd.setOnPaidEventListener(adValue -> reportPaidEvent(interstitialAd, responseInfo, adValue));

        retryCount = 0;
        // Cancels every pending timeout, including those posted again by retries.
        handler.removeCallbacksAndMessages(null);
        if (showAfterLoaded) {
            showInterstitial();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("TerraSDK", "onInterAdFailed");
        this.loading = false;
        int errorCode = loadAdError.getCode();
        Bundle bundle = new Bundle();
        bundle.putInt("error_code", errorCode);
        host.getEventDispatcher().logEventWithParams("failed_load_inter", bundle);

        // Check for internet connectivity issues
        ConnectivityManager connectivityManager = (ConnectivityManager) host.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Only a connected active network is worth retrying; no active network, or a disconnected
        // one, stops the retries.
        if (networkInfo != null && networkInfo.isConnected()) {
            // Continue with retry logic
        } else {
            // Stop trying immediately if there's no internet connection
            handler.removeCallbacksAndMessages(null);
            if (listener != null) {
                listener.onAdFailed();
            }
            return;
        }

        // Retry Strategy
        if (errorCode != AdRequest.ERROR_CODE_INVALID_REQUEST && retryCount < 3) {
            retryCount++;
            Bundle retryBundle = new Bundle();
            retryBundle.putInt("retry", retryCount);
            host.getEventDispatcher().logEventWithParams("inter_retrying_to_load", retryBundle);
            // The retry reuses the stored flags and listener. With showAfterLoaded set, each retry
            // also posts another 10-second timeout.
            loadInterstitial(showAfterLoaded, this.listener);
            Log.d("TerraSDK", "Retrying to load ad " + retryCount + " time");
        } else {
            // Invalid request or retries exhausted: call the onAdFailed callback
            retryCount = 0;
            handler.removeCallbacksAndMessages(null);
            if (listener != null) {
                listener.onAdFailed();
            }
            Log.d("TerraSDK", "Wasn't able to load ad at all");
        }
    }

}

/*
 * Loads and shows an app open ad for one ad unit, registering itself on construction for activity
 * callbacks, which track the activity to show on, and as a process lifecycle observer. showAd
 * stores a close listener and calls loadAd, which either shows a cached ad under four hours old or
 * requests a new one; a load with a listener present shows the ad at once, while a load without
 * one only caches it. Failed loads are retried up to three times unless the request is invalid or
 * the device is offline. Paid values, clicks, impressions, shows and failures go to the session's
 * trackers and the TerraSdk event logger.
 */
package com.lanbelix.sdk.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.analytics.AdEventTracker;

import java.util.Date;
import java.util.Objects;

public class AppOpenAdUtil implements
        LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private final AdSessionHolder adSession;
    /**
     * Set when display starts and cleared on dismissal or show failure; being static, it is shared
     * by all instances, so one showing ad blocks display in every instance.
     */
    private static boolean isAdShowing = false;
    /**
     * Cached ad; null until a load succeeds, and null again after it is dismissed or fails to
     * show.
     */
    private AppOpenAd appOpenAd = null;
    private final Application application;
    private AdCloseListener closeListener;
    private Activity currentActivity;
    /**
     * Wall-clock milliseconds of the last successful load, compared against the four-hour limit.
     */
    private long loadTimeMillis = 0;
    /**
     * Consecutive load failures; reset on giving up, on dismissal and on show failure.
     */
    private int retryCount = 0;
    private final String adUnitId;

    /**
     * Set only once the ad reaches the screen; static like isAdShowing, so it spans instances.
     */
    private static boolean isAdVisible = false;

    public AppOpenAdUtil(Application application, AdSessionHolder adSession, String adUnitId) {
        this.application = application;
        this.adSession = adSession;
        // Activity tracking begins here, so an activity already running is captured only at its
        // next start or resume.
        this.application.registerActivityLifecycleCallbacks(this);
        this.adUnitId = adUnitId;
        Log.d("AppOpenManager", "AppOpenAdUtil: " + adUnitId);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Serves both preloading and showing; an ad is displayed only when showAd has set
     * closeListener and no ad is already showing.
     */
    public void loadAd() {
        // A cached ad under four hours old is reused, so no second request starts; it is shown
        // here to a caller that asked through showAd.
        if (isAdAvailable()) {
            // Display is skipped when an ad is already showing or no caller asked via showAd;
            // either way no new request is made.
            if (!isAdShowing && closeListener != null) {
                isAdShowing = true;
                displayAd(closeListener);
            }
            return;
        }

        AdRequest.Builder builder = AdRequestFactory.createAdRequestBuilder(application);
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

            // Forwards each paid event, with the loaded ad's response info, to the session's
            // impression tracker.
            private void reportPaid(AppOpenAd ad, AdValue paidValue) {
                adSession.getImpressionTracker()
                        .onAppOpenPaid(ad, adUnitId, paidValue, ad.getResponseInfo());
            }

            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                // The ad and its timestamp are stored first so the availability check and
                // displayAd both see them.
                appOpenAd = ad;
                loadTimeMillis = (new Date()).getTime();
                appOpenAd.setOnPaidEventListener(paidValue -> reportPaid(ad, paidValue));
                // Only shows when a caller has asked through showAd; a plain preload
                // just caches the ad.
                if (!isAdShowing && closeListener != null) {
                    // Raised before displayAd so the loadAd call that follows, and any others,
                    // skip display.
                    isAdShowing = true;
                    displayAd(closeListener);
                    loadAd();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d("APPOPENLOAD", "onAppOpenAdFailed" + loadAdError.getMessage());
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        application.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                // requireNonNull throws if the connectivity service is unavailable rather than
                // continuing with a null manager.
                @SuppressLint("MissingPermission") NetworkInfo netInfo = Objects.requireNonNull(connectivityManager).getActiveNetworkInfo();
                // No active network, or a disconnected one, ends the attempt without a retry and
                // without counting toward the limit.
                if (netInfo == null || !netInfo.isConnected()) {
                    // The caller hears of the failure only if it had asked to show an ad.
                    if (closeListener != null)
                        closeListener.onAdFailed();
                    return;
                }

                // Error code 1 (invalid request) is not retried
                if (loadAdError.getCode() == AdRequest.ERROR_CODE_INVALID_REQUEST || retryCount >= 3) {
                    // Reset so the next request gets a full set of retries; the failure is then
                    // logged and the caller told.
                    retryCount = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("app_open_error", loadAdError.getMessage());
                    TerraSdk
                            .getInstance()
                            .getEventLogger()
                            .logEventWithParams("app_open_failed", bundle);
                    if (closeListener != null)
                        closeListener.onAdFailed();
                    Log.d("AppOpenManager", "Wasn't able to load ad at all");
                } else {
                    // Each retry issues a fresh request; after failures one to three the count
                    // reads 1, 2, 3, so the fourth failure meets the limit and four attempts are
                    // made in all.
                    retryCount++;
                    loadAd();
                    Log.d("APPOPENLOAD", "Retrying to load ad " + retryCount + " time");
                }
            }
        };
        // Requests a portrait ad; the result arrives later on the callback above, so loadAd
        // returns before any ad is cached.
        AppOpenAd.load(application, adUnitId, builder.build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Runs on process ON_START through the lifecycle adapter, and only logs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d("AppOpenManager", "onStart");
    }


    /**
     * Stores the listener for close or failure, then loads unless an ad is both displaying and
     * visible; a call made between display start and visibility still reaches loadAd, where
     * isAdShowing stops a second display.
     */
    public void showAd(AdCloseListener closeListener) {
        this.closeListener = closeListener;
        if (!isAdShowing || !isAdVisible) {
            loadAd();
        } else {
            Log.d("AppOpenManager", "The app open ad is already showing.");
        }
    }

    /**
     * True when an ad is cached and was loaded under four hours ago; the null check comes first,
     * so an unset load time is not judged on its own.
     */
    private boolean isAdAvailable() {
        Log.d("AppOpenManager", "isAdAvailable " + (appOpenAd != null && isAdAvailableHour(4)));
        return appOpenAd != null && isAdAvailableHour(4);
    }

    private boolean isAdAvailableHour(long numHours) {
        // Example: loaded three hours ago, the difference is 10,800,000 ms, below the 14,400,000
        // ms limit for four hours, so the ad counts as fresh.
        long dateDifference = (new Date()).getTime() - loadTimeMillis;
        long numMilliSecondsPerHour = 3600000;
        long expirationTime = numMilliSecondsPerHour * numHours;
        Log.d("AppOpenManager", "isAdAvailableHour " + dateDifference + " " + expirationTime);
        return dateDifference < expirationTime;
    }

    /**
     * Requires appOpenAd to be non-null, which holds because callers reach it only after a
     * successful load or availability check. The callbacks capture the listener parameter, so a
     * later showAd that replaces the field does not redirect these notifications.
     */
    private void displayAd(AdCloseListener closeListener) {
        this.closeListener = closeListener;

        Log.d("AppOpenManager", "Will show ad.");
        FullScreenContentCallback adCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        adSession.getAdEventReporter()
                                .trackClick(AdEventTracker.AdType.APP_OPEN, adUnitId);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing the ad and both flags lets the next showAd start a fresh load
                        // with a full retry count.
                        retryCount = 0;
                        isAdShowing = false;
                        appOpenAd = null;
                        isAdVisible = false;
                        closeListener.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        Log.d("AppOpenManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                        Bundle bundle = new Bundle();
                        bundle.putString("app_open_error", adError.getMessage());
                        TerraSdk
                                .getInstance()
                                .getEventLogger()
                                .logEventWithParams("app_open_failed", bundle);
                        // Cleared as after a dismissal, so the next request loads afresh.
                        retryCount = 0;
                        isAdShowing = false;
                        appOpenAd = null;
                        isAdVisible = false;
                        closeListener.onAdFailed();
                    }

                    @Override
                    public void onAdImpression() {
                        adSession.getAdEventReporter()
                                .trackImpression(AdEventTracker.AdType.APP_OPEN, adUnitId);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Only set once the ad is on screen; together with isAdShowing it blocks
                        // new load requests in showAd.
                        isAdVisible = true;
                        TerraSdk
                                .getInstance()
                                .getEventLogger()
                                .logEvent("app_open_shown");
                    }
                };
        // Attached before show so the dismissal and failure handlers are in place when
        // presentation starts.
        appOpenAd.setFullScreenContentCallback(adCallback);
        // Shows on whichever activity last started or resumed; that becomes null once it is
        // destroyed.
        appOpenAd.show(currentActivity);
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both start and resume record the activity, so the most recent one becomes the show
        // target.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity is cleared; destroying some other activity leaves the current
        // target in place.
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }

    /**
     * Interface definition for a callback to be invoked when an app open ad is complete.
     */
    public interface AdCloseListener {
        /**
         * Method to be invoked when the ad has closed.
         */
        void onAdClosed();

        /**
         * Called when no ad could be loaded, when the device is offline, or when a loaded ad
         * failed to show.
         */
        void onAdFailed();
    }
}

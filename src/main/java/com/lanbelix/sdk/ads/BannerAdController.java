/*
 * Puts an adaptive Google Mobile Ads banner into a host FrameLayout, loads it, retries failed
 * loads, and reports impressions, clicks and paid events. updateBanner is the entry point: it
 * stores the no-network listener and then either tears the banner down through hideBanner or
 * starts a load cycle through loadBanner. Those two methods share the isLoaded flag, so a second
 * load does nothing until a hide has cleared it. When hideBanner has removed the old view,
 * loadBanner builds a new one through attachBanner. retryCount limits retries within one load
 * cycle.
 */
package com.lanbelix.sdk.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.analytics.AdEventTracker;
import com.lanbelix.sdk.api.NativeDtLibrary;

/**
 * Owns one AdView placed inside a host FrameLayout. attachBanner must run before updateBanner, because
 * loadBanner and hideBanner use both adView and container without null checks.
 */
public class BannerAdController {

    private final Context context;
    private AdView adView;
    private final AdSessionHolder adSession;
    private NoNetworkListener listener;
    /**
     * Reset to 0 at the start of each load cycle and raised once per retry, so it caps the retries
     * a single cycle can make.
     */
    private int retryCount = 0;
    private FrameLayout container;
    /**
     * True from the start of loadBanner until hideBanner runs, and read by both to decide whether
     * to act.
     */
    private boolean isLoaded = false;

    public BannerAdController(Context context, AdSessionHolder adSession) {
        this.context = context;
        this.adSession = adSession;
    }

    /**
     * Converts the display width from pixels to dp for the adaptive size call. For example, 1080
     * px at density 2.75 gives 392.7, which the int cast truncates to 392 dp; the SDK then picks
     * the height for the current orientation.
     */
    private AdSize computeAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Return the adaptive banner ad size of the specified width
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * isLoaded ensures the view is torn down once per load cycle; the destroyed view leaves the
     * container, and loadBanner attaches a new one. The container is hidden only when asked, so a
     * forced reload keeps its slot on screen.
     */
    private void hideBanner(final boolean setContainerVisibility) {
        if (isLoaded) {
            isLoaded = false;
            adView.destroy();
            adView.setVisibility(View.GONE);
            container.removeView(adView);
        }
        if (setContainerVisibility) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * After destroying the view, hideBanner(true) hides the container, and it also removes the
     * view if a load cycle is active. A non-null adView means attachBanner has already set
     * container.
     */
    public void destroy() {
        if (adView != null) {
            adView.destroy();
            hideBanner(true);
        }
    }

    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Each call builds a new AdView, decodes the ad unit id taken from the SDK's ads config, and
     * adds the view to the container. The container then gets a minimum height equal to the ad's
     * pixel height, so the slot keeps that height before an ad arrives.
     */
    public void attachBanner(FrameLayout container) {
        this.container = container;
        adView = new AdView(context);
        NativeDtLibrary nativeDtLibrary = new NativeDtLibrary();
        String encodedAdUnitId = TerraSdk.getInstance().getAdsConfig().getIcon();
        String decodedId = nativeDtLibrary.admobDecode(encodedAdUnitId, context);
        // The lambda captures decodedId, so every paid event is reported with the unit id that was
        // set on this view.
        adView.setOnPaidEventListener((value) -> {
            reportPaidEvent(decodedId, value);
        });
        adView.setAdUnitId(decodedId);
        container.addView(adView);
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        container.setMinimumHeight(adSize.getHeightInPixels(context));
    }

    public interface NoNetworkListener {
        void onNoNetwork();
    }

    /**
     * Passes the view currently held in adView, along with its response info, to the session's
     * impression tracker.
     */
    private void reportPaidEvent(String unitId, AdValue value) {
        this.adSession.getImpressionTracker()
                .onBannerPaid(adView, unitId, value, adView.getResponseInfo());
    }

    private void loadBanner() {
        if (!isLoaded) {
            isLoaded = true;
            retryCount = 0;
            // A null parent means hideBanner removed the old view, so a fresh AdView is built and
            // attached. On the first load after attachBanner, the existing view is reused.
            if (adView.getParent() == null) {
                attachBanner(container);
            }
            adView.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
            AdRequest adRequest = AdRequestFactory.createAdRequestBuilder(context).build();
            adView.loadAd(adRequest);
            final AdEventTracker adEventTracker = new AdEventTracker(TerraSdk.getInstance().getEventLogger());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    int code = loadAdError.getCode();
                    Bundle bundle = new Bundle();
                    bundle.putInt("error_code", code);
                    TerraSdk.getInstance().getEventLogger().logEventWithParams("failed_load_banner",  bundle);
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // While offline the listener is told instead of retrying.
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        if (listener != null) {
                            listener.onNoNetwork();
                        }
                    } else
                    if (code != AdRequest.ERROR_CODE_INVALID_REQUEST && retryCount < 3) {
                        AdRequest adRequest = AdRequestFactory.createAdRequestBuilder(context).build();
                        adView.loadAd(adRequest);
                        Log.d("TerraSDK", "Retrying to load banner " + retryCount + " time");
                        retryCount++;
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    adEventTracker.trackImpression(AdEventTracker.AdType.BANNER, adView.getAdUnitId());
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    adEventTracker.trackClick(AdEventTracker.AdType.BANNER, adView.getAdUnitId());
                }
            });
        }
    }

    /**
     * A disabled call stores the listener and does nothing else. Force-hidden, or a scan that is
     * not done, hides the banner and its container. Otherwise a load starts. With force set,
     * hideBanner(false) first clears isLoaded and removes the view, so loadBanner attaches a new
     * AdView and requests again while the container stays visible.
     */
    public void updateBanner(boolean enabled, boolean isForceHidden, boolean wasScanDone, final NoNetworkListener listener, boolean force) {
        this.listener = listener;
        if (!enabled) return;
        if (isForceHidden) {
            hideBanner(true);
        } else {
            if (wasScanDone) {
                if (force) {
                    hideBanner(false);
                }
                loadBanner();
            } else {
                hideBanner(true);
            }
        }
    }
}

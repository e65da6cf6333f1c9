package com.lanbelix.sdk.ads;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.lanbelix.sdk.ConsentFlags;
import com.lanbelix.sdk.Initializable;
import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.api.NativeDtLibrary;
import com.lanbelix.sdk.billing.BillingManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared ad orchestrator. Holds one AdSessionHolder and hands it to the individual
 * ad-type owners it constructs.
 */
public class AdManager implements Initializable {

    // Shared ad host: activity, event logging, ad impression/click reporting.
    private final AdSessionHolder host;

    // Lifecycle and ads config sources passed on to the ad owners.
    private final ConsentGate lifecycle;
    private final NotificationConfig adsConfig;
    private final NativeDtLibrary nativeLib;

    private final Activity activity;

    private BillingManager bannerAd;
    private BannerAdController bannerController;
    private InterstitialLoader interstitialAd;
    private InterstitialLoader rewardedInterstitialAd;
    private AppOpenAdUtil appOpenAd;

    public AdManager(Activity activity, ConsentGate lifecycle, AdImpressionTracker.PaidListener callbacks) {
        this.activity = activity;
        this.lifecycle = lifecycle;

        List<String> testDeviceIds = new ArrayList<>();
        // Every build registers this test device; the entries below are added only when
        // ConsentFlags reports enabled.
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");

        if (ConsentFlags.isEnabled()) {
            testDeviceIds.add("299436C9A182CEF585E573287995DF4F");
            testDeviceIds.add("2407E26A1A2C9E0BBB0E00887D9B41D0");
            testDeviceIds.add("DBD71A08975E2CE8DC9E780F90F13ABE");
            testDeviceIds.add("659973CEF71D705A25AD855AFACD8C47");
            testDeviceIds.add("DAF8706C78265F2944A51ACE09850424");
        }

        this.adsConfig = TerraSdk.getInstance().getAdsConfig();
        this.nativeLib = new NativeDtLibrary();

        // The request configuration is set before MobileAds.initialize so the test device list
        // applies from the first request.
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build();

        MobileAds.setRequestConfiguration(configuration);
        MobileAds.initialize(activity);

        this.host = new AdSessionHolder(activity, callbacks);
    }

    /**
     * Created lazily on first call and then reused, so every caller shares the same
     * BillingManager.
     */
    public BillingManager getBillingManager() {
        if (bannerAd == null) {
            bannerAd = new BillingManager(activity,
                    TerraSdk.getInstance().getApiClient(),
                    TerraSdk.getInstance().getSourcePrefs(),
                    TerraSdk.getInstance().getEventLogger());
        }
        return bannerAd;
    }

    public AppOpenAdUtil getAppOpenAdUtil() {
        if (appOpenAd == null) {
            Activity activity = host.getActivity();
            // The unit id is taken from remote config at first use; later config changes do not
            // reach an ad that has already been built.
            appOpenAd = new AppOpenAdUtil(activity.getApplication(), host, nativeLib.admobDecode(adsConfig.getContentId(), activity));
        }
        return appOpenAd;
    }

    public BannerAdController getBannerHelper() {
        if (bannerController == null) {
            Activity activity = host.getActivity();
            bannerController = new BannerAdController(activity, host);
        }
        return bannerController;
    }

    /**
     * This calls getBillingManager, so querying premium also creates the BillingManager if it did
     * not yet exist.
     */
    public boolean isPremium() {
        if (bannerAd == null) {
            getBillingManager();
        }
        if (bannerAd != null) {
            return this.bannerAd.isBuyer();
        }
        return false;
    }

    public InterstitialLoader getInterstitialLoader() {
        if (interstitialAd == null) {
            Activity activity = host.getActivity();
            // Interstitial and rewarded interstitial are two separate loaders with separate unit
            // ids, and they do not share load state.
            interstitialAd = new InterstitialLoader(host, lifecycle, nativeLib.admobDecode(adsConfig.getIconId(), activity));
        }
        return interstitialAd;
    }

    public InterstitialLoader getRewardedInterstitialAd() {
        if (rewardedInterstitialAd == null) {
            Activity activity = host.getActivity();
            rewardedInterstitialAd = new InterstitialLoader(host, lifecycle, nativeLib.admobDecode(adsConfig.getTextId(), activity));
        }
        return rewardedInterstitialAd;
    }

    /**
     * Loads the rewarded interstitial only when the user is not premium, and only if that loader
     * has no load in flight.
     */
    public void preloadInterstitial() {
        if (!isPremium()) {
            getRewardedInterstitialAd().loadIfIdle();
        }
    }

    public void onStepStarted() {
        preloadInterstitial();
    }

    public void resetAds() {
        preloadInterstitial();
    }

    /**
     * Shows the preloaded rewarded interstitial, only to users who are not premium and only while
     * remote config turns on "show_additional_rewarded_ad".
     */
    public void showInterstitial() {
        if (!isPremium() && TerraSdk.getInstance().getWidgetManager().isEnabled("show_additional_rewarded_ad")) {
            getRewardedInterstitialAd().showInterstitial(true, null);
        }
    }

    /**
     * Premium users see no ads, so there is nothing to wait for.
     */
    public boolean isAdReady() {
        return isPremium();
    }

    /**
     * True when a purchase is active, the state in which BillingManager pauses its listeners.
     */
    public boolean isPauseRequired() {
        return isPremium();
    }

    public boolean isEnabled() {
        return lifecycle.isEnabled();
    }

    @Override
    public void init() {
    }

}

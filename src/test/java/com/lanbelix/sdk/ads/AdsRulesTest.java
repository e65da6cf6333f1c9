/*
 * Robolectric tests drive the SDK's consent, interstitial, banner, app open, paid impression, ad
 * revenue and ad counter classes. They check the results through recorded analytics events, the
 * Outcome listener's call list, shadow counters and stored preferences. The class-level shadows
 * apply to every test, and HeldAppOpen is added only where a test names it. The shadows keep their
 * state in static fields, so setUp resets them. One test restores the remote config defaults in a
 * finally block, and another resets the AdCounter singleton before counting.
 */
package com.lanbelix.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pck.cleankeeper.app.TestSupport.idle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.analytics.SourcePrefs;

import com.google.android.ump.ConsentInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import pck.cleankeeper.app.ActivityHost;
import pck.cleankeeper.app.TestSupport;
import pck.cleankeeper.app.utilits.AdCounter;
import pck.cleankeeper.app.utilits.AdRevenueTracker;

/**
 * Issue 6: the rules the ad, consent and revenue jobs rest on. Here the ad network answers
 * interstitial loads only when a test makes it answer (HeldInterstitial), and the consent lookup
 * finds the status a test sets (AnsweredConsent).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdsRulesTest.HeldInterstitial.class, AdsRulesTest.AnsweredConsent.class})
public class AdsRulesTest {

    // Loads are counted but never answered, so no load callback runs. A test plays the network's
    // side by calling onAdFailedToLoad on the loader, and the count shows whether the loader asked
    // again.
    @Implements(InterstitialAd.class)
    public static class HeldInterstitial {
        static int loads;

        @Implementation
        protected static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
            loads++;
        }
    }

    // Status values follow the UMP ConsentStatus constants: 0 unknown, 1 not required, 2 required,
    // 3 obtained.
    @Implements(ConsentInformation.class)
    public static class AnsweredConsent {
        static int status;
        static boolean formAvailable;

        @Implementation
        protected int getConsentStatus() {
            return status;
        }

        @Implementation
        protected boolean isConsentFormAvailable() {
            return formAvailable;
        }
    }

    // Not among the class-level shadows. It keeps only the latest load callback, so a test can
    // fail a load by hand and then see, from the callback still being the same object, that no
    // second load was issued.
    @Implements(AppOpenAd.class)
    public static class HeldAppOpen {
        static AppOpenAd.AppOpenAdLoadCallback callback;

        @Implementation
        protected static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAd.AppOpenAdLoadCallback loadCallback) {
            callback = loadCallback;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private TestSupport.Recorder events;
    private ActivityHost screens;
    private Activity activity;
    private AdSessionHolder host;

    @Before
    public void setUp() throws Exception {
        // events collects logged analytics events, which the tests query by name with count and
        // last.
        events = TestSupport.Recorder.added();
        screens = new ActivityHost(new Intent(app, Activity.class));
        activity = screens.front();
        host = new AdSessionHolder(activity, null);
        HeldInterstitial.loads = 0;
        // By default consent is not required and no form is available, so a plain request
        // completes without showing anything.
        AnsweredConsent.status = 1;
        AnsweredConsent.formAvailable = false;
    }

    /** Records what a consent request reports. */
    private static class Outcome implements ConsentManager.ConsentListener, InterstitialLoader.InterstitialListener, AppOpenAdUtil.AdCloseListener {
        final List<String> calls = new ArrayList<>();

        @Override public void onFailure(Throwable t) { calls.add("failure"); }
        @Override public void onSuccess() { calls.add("success"); }
        @Override public void onFinished(boolean shouldShowAds) { calls.add("finished " + shouldShowAds); }
        @Override public void onDismissed() { calls.add("dismissed"); }
        @Override public void onAdClosed() { calls.add("closed"); }
        @Override public void onAdShown() { calls.add("shown"); }
        @Override public void onAdFailed() { calls.add("failed"); }
    }

    // Uses the SDK's event logger and calls idle() after the request, so the calls it caused are
    // in the list that is returned.
    private Outcome requestConsent() {
        Outcome outcome = new Outcome();
        new ConsentManager(activity, TerraSdk.getInstance().getEventLogger()).requestConsentInfo(outcome);
        idle();
        return outcome;
    }

    @Test
    public void requiredConsentShowsTheFormAndItsCloseStoresConsent() {
        // With a required status and a form, the form is shown; closing it leaves consent both
        // checked and given, and the last call is finished true.
        AnsweredConsent.status = 2;
        AnsweredConsent.formAvailable = true;
        List<String> calls = requestConsent().calls;
        assertEquals("finished true", calls.get(calls.size() - 1));
        assertTrue(ConsentManager.isConsentChecked(activity));
        assertTrue(ConsentManager.isConsentGiven(activity));
        // Once checked, later requests skip the lookup.
        assertEquals(List.of("finished false"), requestConsent().calls);
    }

    @Test
    public void obtainedConsentIsStoredAtOnceAndTheRemoteFlagSkipsARequiredForm() {
        AnsweredConsent.formAvailable = true;
        // An obtained status is stored as given at once, and no form is shown even though one is
        // available.
        AnsweredConsent.status = 3;
        assertEquals(List.of("finished true"), requestConsent().calls);
        assertTrue(ConsentManager.isConsentGiven(activity));

        // Clearing consent_prefs drops the checked flag; otherwise the next request would skip the
        // lookup.
        activity.getSharedPreferences("consent_prefs", Context.MODE_PRIVATE).edit().clear().commit();
        AnsweredConsent.status = 0;
        TerraSdk.getInstance().getWidgetManager();
        // Remote config turns skip_consent_dialog on (its defaults).
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("skip_consent_dialog", true));
        // The finally block resets the defaults to empty, so the skip flag never reaches other
        // tests, even when the assertion fails.
        try {
            // An unknown status with the flag on reports success, not finished.
            assertEquals(List.of("success"), requestConsent().calls);
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of());
        }
        assertTrue(ConsentManager.isConsentChecked(activity));
        assertFalse(ConsentManager.isConsentGiven(activity));
    }

    @Test
    public void adRequestsAskForNonPersonalisedAdsUntilConsentIsGiven() {
        // npa is the AdMob extra for non-personalised ads, with "1" turning it on. It is set
        // before any request; after a request answered as not required, the extras remain but hold
        // no npa.
        Bundle extras = AdRequestFactory.createAdRequestBuilder(activity).build().getNetworkExtrasBundle(AdMobAdapter.class);
        assertEquals("1", extras.getString("npa"));
        requestConsent();
        extras = AdRequestFactory.createAdRequestBuilder(activity).build().getNetworkExtrasBundle(AdMobAdapter.class);
        assertNotNull(extras);
        assertNull(extras.getString("npa"));
    }

    @Test
    public void interstitialLoadsRetryThreeTimesButNotAnInvalidRequestOrOutsideTheLifecycle() {
        Outcome outcome = new Outcome();
        InterstitialLoader loader = new InterstitialLoader(host, () -> true, "unit");
        // Load count trace: showInterstitial loads once (1), and each of the three no-fill
        // failures (code 3) retries, giving 4 loads and 3 retry events with the listener still
        // silent. The fourth failure issues no load, and the listener hears failed.
        loader.showInterstitial(true, outcome);
        for (int i = 0; i < 3; i++) {
            loader.onAdFailedToLoad(new LoadAdError(3, "No fill"));
        }
        assertEquals(4, HeldInterstitial.loads);
        assertEquals(3, events.count("inter_retrying_to_load"));
        assertTrue(outcome.calls.isEmpty());
        loader.onAdFailedToLoad(new LoadAdError(3, "No fill"));
        assertEquals(4, HeldInterstitial.loads);
        assertEquals(List.of("failed"), outcome.calls);

        Outcome invalid = new Outcome();
        InterstitialLoader once = new InterstitialLoader(host, () -> true, "unit");
        once.showInterstitial(true, invalid);
        // An invalid request error is final on its first occurrence: this loader makes one load
        // (total 5) and fails at once.
        once.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid"));
        assertEquals(5, HeldInterstitial.loads);
        assertEquals(List.of("failed"), invalid.calls);

        Outcome paused = new Outcome();
        // A lifecycle supplier answering false stops the load before it starts, so the total stays
        // 5 and the listener fails straight away.
        new InterstitialLoader(host, () -> false, "unit").showInterstitial(true, paused);
        assertEquals(5, HeldInterstitial.loads);
        assertEquals(List.of("failed"), paused.calls);
    }

    @Test
    public void anUnansweredInterstitialLogsATimeoutAfterTenSeconds() {
        InterstitialLoader loader = new InterstitialLoader(host, () -> true, "unit");
        loader.showInterstitial(true, new Outcome());
        // The timeout is ten seconds: nothing is logged after 9 s, and one event naming the ad
        // unit is logged once 11 s have passed.
        idle(9000);
        assertEquals(0, events.count("interstitial_timeout"));
        idle(2000);
        assertEquals("unit", events.last("interstitial_timeout").getString("ad_unit_id"));

        // A final failure clears the pending timeout.
        InterstitialLoader failed = new InterstitialLoader(host, () -> true, "unit");
        failed.showInterstitial(true, new Outcome());
        failed.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid"));
        // The final failure removed this loader's pending timeout, so 11 s later the count is
        // still 1.
        idle(11000);
        assertEquals(1, events.count("interstitial_timeout"));
    }

    @Test
    public void theBannerShowsAfterAScanHidesOtherwiseAndReloadsWhenForced() {
        FrameLayout container = new FrameLayout(activity);
        BannerAdController banner = new BannerAdController(activity, host);
        banner.attachBanner(container);
        View ad = container.getChildAt(0);

        // updateBanner's flags by position. With the first flag false, no impression is made. With
        // it true, the first call loads (1) and an identical second call does not reload. The
        // fifth flag true forces a reload (2). The third flag false hides the container, and
        // setting it back to true loads again (3). The second flag true also hides it.
        banner.updateBanner(false, false, true, null, false);
        idle();
        assertEquals(0, events.count("ad_impression_mine"));
        banner.updateBanner(true, false, true, null, false);
        idle();
        banner.updateBanner(true, false, true, null, false);
        idle();
        assertEquals(1, events.count("ad_impression_mine"));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, ad.getVisibility());
        banner.updateBanner(true, false, true, null, true);
        idle();
        assertEquals(2, events.count("ad_impression_mine"));

        banner.updateBanner(true, false, false, null, false);
        assertEquals(View.GONE, container.getVisibility());
        banner.updateBanner(true, false, true, null, false);
        idle();
        assertEquals(3, events.count("ad_impression_mine"));
        banner.updateBanner(true, true, true, null, false);
        assertEquals(View.GONE, container.getVisibility());
    }

    /** With no active network a failed load is not retried: the listener hears at once. */
    @Test
    @Config(shadows = HeldAppOpen.class)
    public void aLoadFailingWithNoActiveNetworkIsNotRetried() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        BannerAdController banner = new BannerAdController(activity, host);
        banner.attachBanner(container);
        List<String> offline = new ArrayList<>();
        banner.updateBanner(true, false, true, () -> offline.add("banner"), false);
        idle();
        // With no active network info, the failures below count as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The banner's listener is read from the AdView's private field by reflection, so a
        // refresh failure can be delivered to it directly.
        AdListener refresh = (AdListener) TestSupport.getField(AdView.class, container.getChildAt(0), "adListener");
        // A network error (code 2) while offline runs the offline callback once and makes no new
        // impression, so the count stays 1.
        refresh.onAdFailedToLoad(new LoadAdError(2, "Network error"));
        idle();
        assertEquals(List.of("banner"), offline);
        assertEquals(1, events.count("ad_impression_mine"));

        Outcome interstitial = new Outcome();
        InterstitialLoader loader = new InterstitialLoader(host, () -> true, "unit");
        loader.showInterstitial(true, interstitial);
        loader.onAdFailedToLoad(new LoadAdError(2, "Network error"));
        // Only the initial load took place; the network failure was not retried.
        assertEquals(1, HeldInterstitial.loads);
        assertEquals(List.of("failed"), interstitial.calls);

        Outcome appOpen = new Outcome();
        new AppOpenAdUtil(app, host, "unit").showAd(appOpen);
        AppOpenAd.AppOpenAdLoadCallback first = HeldAppOpen.callback;
        first.onAdFailedToLoad(new LoadAdError(2, "Network error"));
        assertSame(first, HeldAppOpen.callback);
        assertEquals(List.of("failed"), appOpen.calls);
    }

    /** The ad shows over the activity in front, also after an activity behind it has gone. */
    @Test
    public void appOpenAdShowsOverTheActivityInFront() throws Exception {
        AppOpenAdUtil util = new AppOpenAdUtil(app, host, "unit");
        // The first activity is finished and a second one started, so only the one in front is
        // still alive.
        activity.finish();
        screens.start(new Intent(app, Activity.class));
        assertTrue(activity.isDestroyed());
        util.showAd(new Outcome());
        idle();
        Intent ad = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is missing, so the ad was started from an Activity; a start from
        // the application context would need that flag.
        assertEquals(0, ad.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void appOpenAdShowsAndReportsItsCloseAndACachedAdServesFourHours() throws Exception {
        Outcome outcome = new Outcome();
        new AppOpenAdUtil(app, host, "unit").showAd(outcome);
        screens.run(2000);
        assertEquals(List.of("closed"), outcome.calls);
        assertEquals(1, events.count("app_open_shown"));

        AppOpenAdUtil util = new AppOpenAdUtil(app, host, "unit");
        int loads = AppOpenAd.getLoadCount();
        util.loadAd();
        idle();
        util.loadAd();
        idle();
        // Two loadAd calls make one load, because the second finds the ad already loaded.
        // Backdating loadTimeMillis to four hours and one second ago makes the cached ad stale, so
        // the third call loads again (loads + 2).
        assertEquals(loads + 1, AppOpenAd.getLoadCount());
        TestSupport.setField(AppOpenAdUtil.class, util, "loadTimeMillis", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(4) - 1000);
        util.loadAd();
        assertEquals(loads + 2, AppOpenAd.getLoadCount());

        // A caller asking after a preload is shown the cached ad.
        idle();
        Outcome cached = new Outcome();
        util.showAd(cached);
        screens.run(2000);
        assertEquals(List.of("closed"), cached.calls);
        // showAd serves the preloaded ad with no further load.
        assertEquals(loads + 2, AppOpenAd.getLoadCount());
    }

    @Test
    public void aPaidImpressionIsLoggedInCurrencyUnitsAndHandedOn() {
        List<AdValue> handedOn = new ArrayList<>();
        AdImpressionTracker tracker = new AdImpressionTracker(TerraSdk.getInstance().getEventLogger(), null,
                new AdImpressionTracker.PaidListener() {
                    @Override public void onInterstitialPaid(InterstitialAd ad, String unit, AdValue value, ResponseInfo info) { handedOn.add(value); }
                    @Override public void onAppOpenPaid(AppOpenAd ad, String unit, AdValue value, ResponseInfo info) { handedOn.add(value); }
                    @Override public void onBannerPaid(com.google.android.gms.ads.AdView view, String unit, AdValue value, ResponseInfo info) { handedOn.add(value); }
                });
        // 1_500_000 micros of EUR are logged as value 1.5. The micros, precision type 2, currency
        // and ad unit are copied as given.
        AdValue value = new AdValue(2, "EUR", 1_500_000);
        tracker.onBannerPaid(null, "unit", value, new ResponseInfo("Adapter"));
        Bundle paid = events.last("paid_ad_impression");
        assertEquals(1.5, paid.getDouble("value"), 0);
        assertEquals(1_500_000, paid.getLong("valueMicros"));
        assertEquals(2, paid.getInt("precision"));
        assertEquals("EUR", paid.getString("currency"));
        assertEquals("unit", paid.getString("adUnit"));
        // The provider comes from the ResponseInfo; with null info the key is left out entirely.
        assertEquals("Adapter", paid.getString("provider"));
        tracker.onInterstitialPaid(null, "unit", value, null);
        assertFalse(events.last("paid_ad_impression").containsKey("provider"));
        assertEquals(List.of(value, value), handedOn);
    }

    @Test
    public void adRevenueStartsOnlyForInstallsWithoutAConversionId() {
        // A conversion id stored under cnv_id_string makes toggleTracking stop AppsFlyer, even
        // though it was started just before.
        app.getSharedPreferences("source_prefs", Context.MODE_PRIVATE).edit().putString("cnv_id_string", "c1").commit();
        AdRevenueTracker tracker = new AdRevenueTracker(app, new SourcePrefs(app));
        AppsFlyerLib.getInstance().start(app);
        tracker.toggleTracking();
        assertFalse(AppsFlyerLib.getInstance().isRunning());

        app.getSharedPreferences("source_prefs", Context.MODE_PRIVATE).edit().remove("cnv_id_string").commit();
        // With the id removed, the next toggle starts tracking. A 7-micro app open payment then
        // reaches the AppsFlyer ad revenue recorder as value_micros 7.
        tracker.toggleTracking();
        assertTrue(AppsFlyerLib.getInstance().isRunning());
        AdValue value = new AdValue(0, "USD", 7);
        tracker.onAppOpenPaid(null, "unit", value, null);
        idle();
        List<Map<String, Object>> recorded = AppsFlyerAdRevenue.adMobWrapper().getRecordedImpressions();
        assertEquals(7L, recorded.get(recorded.size() - 1).get("value_micros"));
    }

    @Test
    public void theTenthFullScreenAdIsReportedOnce() throws Exception {
        // Clearing the static AdCounter instance makes counting start from zero, whatever earlier
        // tests did.
        TestSupport.setField(AdCounter.class, null, "instance", null);
        AdCounter counter = AdCounter.getInstance(app);
        for (int i = 0; i < 9; i++) {
            counter.incrementAdCounter();
        }
        assertEquals(0, events.count("inter_10"));
        // Nine increments log nothing; the tenth returns 10 and logs inter_10, and the eleventh
        // does not log it again.
        assertEquals(10, counter.incrementAdCounter());
        counter.incrementAdCounter();
        assertEquals(1, events.count("inter_10"));
    }
}

/*
 * Drives the app's own screens through ActivityHost under Robolectric and checks consent, the
 * splash and result interstitials, the banner, paid-impression logging and the analytics that
 * reach Firebase and Yandex. Before each test the SDK is restarted and AdLoaderHolder's revenue
 * tracker cleared, so no state carries over from a previous test. Most tests begin with
 * firstStart, which answers the install referrer, runs the splash until the main screen is in
 * front, then runs 5 s more. The assertions read FirebaseAnalytics' list of logged events; mark
 * takes its size, so eventsSince and logged look only at events logged after that point.
 */
package pck.cleankeeper.app;

import static com.android.billingclient.api.StoreAnswers.purchase;
import static com.android.billingclient.api.StoreAnswers.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pck.cleankeeper.app.TestSupport.idle;
import static pck.cleankeeper.app.TestSupport.restartSdk;
import static pck.cleankeeper.app.TestSupport.setField;
import static pck.cleankeeper.app.TestSupport.topKey;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanbelix.sdk.TerraSdk;
import com.yandex.metrica.YandexMetrica;

import com.google.android.ump.ConsentInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import pck.cleankeeper.app.activ.MainActivity;
import pck.cleankeeper.app.activ.SplashActivity;
import pck.cleankeeper.app.navigations.OfferKey;
import pck.cleankeeper.app.navigations.ResultKey;
import pck.cleankeeper.app.utilits.AdLoaderHolder;

/**
 * Issue 6: ads, consent and analytics, through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {

    /**
     * The Robolectric application, used for the screens' intents, connectivity and analytics
     * lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * TerraSdk is a process singleton holding the first test's application: start this test from a
     * fresh one, as a new process would.
     */
    @Before
    public void freshSdk() throws Exception {
        restartSdk();
        // So is the revenue tracker the splash screen starts.
        setField(AdLoaderHolder.class, AdLoaderHolder.getInstance(), "revenueTracker", null);
    }

    /**
     * The first start as the launcher makes it: the splash screen reads the install referrer, then
     * opens the main screen, whose splash ad has been shown and closed after 5 s.
     */
    private ActivityHost firstStart() throws Exception {
        // Queued before the host starts the splash screen, which reads the referrer.
        PlayStore.answerReferrer("utm_source=google-play&utm_medium=organic");
        ActivityHost host = new ActivityHost(new Intent(app, SplashActivity.class));
        // At most 10 s of looper time to reach the main screen; run(5000) then gives the splash ad
        // time to show and close.
        host.runUntilInFront(MainActivity.class);
        host.run(5000);
        return host;
    }

    /**
     * Event names from index mark to the end, in logged order; a mark of 0 gives them all.
     */
    private List<String> eventsSince(int mark) {
        List<String> names = new ArrayList<>();
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(app).getLoggedEvents();
        for (FirebaseAnalytics.Event event : events.subList(mark, events.size())) {
            names.add(event.name);
        }
        return names;
    }

    /**
     * Walks the whole list and keeps the params of the last event with this name, or null when
     * there is none.
     */
    private Bundle lastParams(String name) {
        Bundle params = null;
        for (FirebaseAnalytics.Event event : FirebaseAnalytics.getInstance(app).getLoggedEvents()) {
            if (event.name.equals(name)) {
                params = event.params;
            }
        }
        return params;
    }

    /**
     * True at the first event after mark with this name whose string param under key equals value;
     * events without params are skipped.
     */
    private boolean logged(int mark, String name, String key, String value) {
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(app).getLoggedEvents();
        for (FirebaseAnalytics.Event event : events.subList(mark, events.size())) {
            if (event.name.equals(name) && event.params != null && value.equals(event.params.getString(key))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The current number of logged events, used as the start index for eventsSince and logged.
     */
    private int mark() {
        return FirebaseAnalytics.getInstance(app).getLoggedEvents().size();
    }

    @Test
    public void firstStartAsksConsentOnceThenTheSplashAdClosesTheSplash() throws Exception {
        // Consent starts false, so the true value asserted after firstStart comes from the consent
        // flow.
        AppLovinPrivacySettings.setHasUserConsent(false, app);
        // Baseline count: the first start adds exactly one consent lookup, and the second host,
        // started straight on the main screen, adds none.
        int lookups = ConsentInformation.getUpdateRequestCount();
        int mark = mark();
        ActivityHost host = firstStart();
        MainActivity first = host.front();
        assertEquals(lookups + 1, ConsentInformation.getUpdateRequestCount());
        assertTrue(AppLovinPrivacySettings.hasUserConsent(app));
        assertEquals(View.GONE, first.findViewById(R.id.splash_group).getVisibility());
        assertEquals("start_flow_ad_closed", lastParams("hide_splash").getString("source"));
        assertTrue(logged(mark, "ad_impression_mine", "adType", "INTERSTITIAL"));

        // A second launch straight into the main screen, with no SDK restart, as a later start of
        // the same process would be.
        ActivityHost again = new ActivityHost(new Intent(app, MainActivity.class));
        again.run(5000);
        MainActivity second = again.front();
        assertEquals(lookups + 1, ConsentInformation.getUpdateRequestCount());
        assertEquals(View.GONE, second.findViewById(R.id.splash_group).getVisibility());
    }

    /**
     * Sets a Wi-Fi network that is always reported available and is connected only when online is
     * true.
     */
    private void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, online));
    }

    @Test
    public void anInterstitialComesBeforeTheResultWhenOneLoads() throws Exception {
        setOnline(false);
        ActivityHost host = firstStart();
        MainActivity main = host.front();

        // Offline no interstitial loads: the result follows at once.
        main.launchAction("System_Id_String", false, null);
        // 10 s lets the offline load attempt fail and the result screen follow.
        host.run(10000);
        assertTrue(topKey(main) instanceof ResultKey);

        main.showMainScreen();
        host.run(2000);
        // Back on the main screen for 2 s, then online, so the next action's interstitial can
        // load.
        setOnline(true);
        int mark = mark();
        main.launchAction("System_Id_String", false, null);
        host.runUntilInFront(AdActivity.class);
        assertTrue(logged(mark, "ad_impression_mine", "adType", "INTERSTITIAL"));
        // The ad covers the screen: the result is under it when it closes.
        assertTrue(host.front() instanceof AdActivity);
        // 2 s lets the ad finish; the host then removes AdActivity and resumes the main screen
        // under it.
        host.run(2000);
        assertSame(main, host.front());
        assertTrue(topKey(main) instanceof ResultKey);
    }

    @Test
    public void theBannerShowsWhereTheScreenAllowsAndNeverForPremium() throws Exception {
        int mark = mark();
        ActivityHost host = firstStart();
        MainActivity main = host.front();
        ViewGroup banner = main.findViewById(R.id.bannerView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());
        assertTrue(logged(mark, "ad_impression_mine", "adType", "BANNER"));

        // The offer screen opened from the premium tap hides the banner, and returning to the main
        // screen shows it again.
        main.onPremiumTapped();
        idle(1000);
        assertTrue(topKey(main) instanceof OfferKey);
        assertEquals(View.GONE, banner.getVisibility());
        main.showMainScreen();
        idle(1000);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // A purchase delivered to the presenter with result code 0 makes the user premium, after
        // which the banner stays hidden even on the main screen.
        update(main.getPresenter(), 0, purchase("weekly", "token-1"));
        idle(1000);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void aPaidImpressionIsLoggedAndReachesAppsFlyerAdRevenue() throws Exception {
        int mark = mark();
        ActivityHost host = firstStart();
        MainActivity main = host.front();
        AdView banner = (AdView) ((ViewGroup) main.findViewById(R.id.bannerView)).getChildAt(0);
        // The paid event carries the banner's ad unit id, in USD, with 0 micros and the AdMob
        // adapter as its network.
        assertTrue(logged(mark, "paid_ad_impression", "adunitid", banner.getAdUnitId()));
        Bundle paid = lastParams("paid_ad_impression");
        assertEquals("USD", paid.getString("currency"));
        assertEquals(0, paid.getLong("valueMicros"));
        assertEquals(AdMobAdapter.class.getName(), paid.getString("network"));
        List<String> types = new ArrayList<>();
        // AppsFlyer recorded both the banner and the splash interstitial shown during firstStart.
        for (Map<String, Object> impression : AppsFlyerAdRevenue.adMobWrapper().getRecordedImpressions()) {
            types.add((String) impression.get("ad_type"));
        }
        assertTrue(types.contains("AdView"));
        assertTrue(types.contains("InterstitialAd"));
    }

    @Test
    public void analyticsReachFirebaseAndYandexAndTheAppLifecycleIsLogged() {
        // One call to the SDK's event logger shows up in both Firebase's and Yandex's event lists.
        TerraSdk.getInstance().getEventLogger().logEvent("ads_issue_probe");
        assertTrue(eventsSince(0).contains("ads_issue_probe"));
        assertTrue(YandexMetrica.getReportedEvents().contains("ads_issue_probe"));

        // ProcessLifecycleOwner moves its lifecycle as the app's activities come and go.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Stopping first puts the lifecycle in CREATED; mark is taken after it, so only the next
        // two moves are counted.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        int mark = mark();
        // From CREATED to RESUMED the registry sends ON_START then ON_RESUME; the ON_STOP that
        // follows sends ON_PAUSE then ON_STOP, which makes the four events asserted below.
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertTrue(eventsSince(mark).containsAll(List.of("app_on_start", "app_on_resume", "app_on_pause", "app_on_stop")));
    }
}

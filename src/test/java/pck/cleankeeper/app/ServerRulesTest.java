/*
 * Robolectric tests that run the SDK's API client, install-referrer tracker, retention tracker and
 * event-tracker client against local HTTP servers that ServerTestSupport starts for each test.
 * Most of the work happens off the main thread, so each test calls await, which keeps pumping the
 * main looper until the expected analytics events, callbacks or server calls show up. The tests
 * then read the servers' recorded calls to check what was sent, in what order and how it was
 * encoded.
 */
package pck.cleankeeper.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pck.cleankeeper.app.TestSupport.await;
import static pck.cleankeeper.app.TestSupport.getField;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.galdelia.android.EventTracker;
import com.galdelia.android.identifiers.ImeiRequester;
import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.analytics.InstallReferrerTracker;
import com.lanbelix.sdk.analytics.RetentionTracker;
import com.lanbelix.sdk.analytics.SourcePrefs;
import com.lanbelix.sdk.api.ApiClient;
import com.lanbelix.sdk.push.TokenStore;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import server.BackendServer;
import server.TrackerServer;

/**
 * The rules issue 8's jobs rest on: the SDK's server errors, the referrer parsing, the retention
 * stages, the tracker client's queue, throttle and encoding, and what it logs.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest extends ServerTestSupport {

    /**
     * Collects the eventType of each JSON body posted to device-usage-statistic, in the order the
     * backend received them, so a test can see which stages were posted back.
     */
    private List<String> statisticTypes() {
        List<String> types = new ArrayList<>();
        for (BackendServer.Call call : backend.calls("device-usage-statistic")) {
            types.add(call.body.get("eventType").getAsString());
        }
        return types;
    }

    @Test
    public void serverErrorsAreLoggedNothingIsMarkedAndTheCheckStaysFailOpen() throws Exception {
        // Starting a backend and closing it right away leaves a URL with nothing listening, so
        // every request below fails to connect.
        BackendServer gone = BackendServer.start();
        // This overrides the URL set in startServers; stopServers restores the run's settings
        // afterwards.
        System.setProperty("terra.api.base.url", gone.url());
        gone.close();
        ApiClient api = TerraSdk.getInstance().getApiClient();
        // The reference stays null until the verify callback runs, which lets await tell whether
        // it has answered at all.
        AtomicReference<Boolean> valid = new AtomicReference<>();
        AtomicBoolean failed = new AtomicBoolean();
        api.verifySubscription("premium_month", "token-9", "cnv-1", null, valid::set);
        api.sendDeviceToken(new TokenStore(app, "token-x"), "token-x");
        api.sendPushClick("push-1");
        // The success callback throws, so a postback reported as sent fails the test; only the
        // failure callback may run.
        api.sendPostback("cnv-1", "srv-1", "event1", () -> fail(), () -> failed.set(true));
        await(() -> valid.get() != null && failed.get() && analytics.events.contains("error_sending_token_device")
                && analytics.events.contains("error_sending_click_push") && analytics.events.contains("error_sending_device_stat"));
        // Verification reports true even when the server cannot be reached.
        assertTrue(valid.get());
        // A new TokenStore reads the same stored state; a pending token shows the failed send did
        // not mark it as delivered.
        assertTrue(new TokenStore(app, "token-x").isTokenPending());
    }

    @Test
    public void nothingIsSentWithoutAConversionIdOrAPurchaseToken() throws Exception {
        ApiClient api = TerraSdk.getInstance().getApiClient();
        AtomicBoolean called = new AtomicBoolean();
        // The callbacks of the three calls below all set the same flag, so any one of them running
        // shows up in the check that follows.
        api.registerSubscription("GPA.2", "premium_month", 1700000000, "token-3", null, null, () -> called.set(true));
        api.sendPostback("", "srv-1", "event3", () -> called.set(true), () -> called.set(true));
        api.verifySubscription("premium_month", "", "cnv-1", null, valid -> called.set(true));
        // The push click is the one call expected to reach the server; waiting for it gives the
        // other calls' background work a chance to finish before the negative checks.
        api.sendPushClick("marker");
        await(() -> !backend.calls("push-click").isEmpty());
        assertFalse(called.get());
        assertTrue(backend.calls("purchases/register").isEmpty());
        assertTrue(backend.calls("device-usage-statistic").isEmpty());
        assertTrue(backend.calls("purchases/check").isEmpty());
    }

    @Test
    public void referrerParsing() throws Exception {
        InstallReferrerTracker referrers = TerraSdk.getInstance().getInstallReferrerTracker();
        // The tracker records its captured flag in this preferences file, so the test reads it
        // directly.
        SharedPreferences prefs = app.getSharedPreferences("ReferrerPrefs", Context.MODE_PRIVATE);

        // An empty referrer fails and is not marked captured, so the next launch asks again.
        PlayStore.answerReferrer("");
        // test() subscribes and records the outcome; an empty answer should end in exactly one
        // error.
        TestObserver<Void> empty = referrers.observeInstallDetails().test();
        await(() -> empty.errorCount() == 1);
        assertFalse(prefs.getBoolean("install_details_has_been_captured", false));

        // Decoded first; a piece without "=" is dropped, a value keeps its own "="; without cnv_id
        // it is captured but nothing is posted back.
        PlayStore.answerReferrer("src=ads%20net&junk&note=a=b");
        TestObserver<Void> organic = referrers.observeInstallDetails().test();
        await(() -> organic.completions() == 1);
        SourcePrefs source = TerraSdk.getInstance().getSourcePrefs();
        // Trace: "src=ads%20net" decodes to src → "ads net", "junk" has no "=" and is dropped, and
        // "note=a=b" splits at the first "=" only, giving note → "a=b".
        assertEquals(Map.of("src", "ads net", "note", "a=b"), source.getReferrerParams());
        // With no cnv_id among the parameters, no tracking id is stored.
        assertNull(source.getTrackingId());
        assertTrue(prefs.getBoolean("install_details_has_been_captured", false));
        assertFalse(referrers.shouldSendPostback());
        assertFalse(analytics.events.contains("postback_should_be_sent"));

        // A later run completes from the stored capture and tells its success callback once.
        InstallReferrerTracker later = new InstallReferrerTracker(app, TerraSdk.getInstance().getEventLogger(),
                TerraSdk.getInstance().getApiClient(), source);
        AtomicInteger told = new AtomicInteger();
        // The counter records how many times the success callback is called; the check below
        // expects exactly one call.
        later.loadReferrerSettings(told::incrementAndGet);
        TestObserver<Void> captured = later.observeInstallDetails().test();
        await(() -> captured.completions() == 1);
        assertEquals(1, told.get());
    }

    @Test
    public void retentionStagesAreSentOnceEachOnTheirDays() throws Exception {
        // A stored conversion id gives the stage postbacks an id to send; the previous test shows
        // that an empty id sends nothing.
        app.getSharedPreferences("source_prefs", Context.MODE_PRIVATE).edit().putString("cnv_id_string", "cnv-3").commit();
        SharedPreferences prefs = app.getSharedPreferences("retention_prefs", Context.MODE_PRIVATE);
        RetentionTracker retention = TerraSdk.getInstance().getRetentionTracker();
        // Trace of days against stages: day 0 sends nothing, 1 sends retention1, 3 sends
        // retention3, 8 sends retention7, and 9 sends nothing new because retention7 has already
        // gone.
        String[] stages = {null, "retention1", "retention3", "retention7", null};
        double[] days = {0.5, 1.5, 3.5, 8.5, 9.5};
        for (int i = 0; i < days.length; i++) {
            // The install time is rewritten before each resume to now minus that many days; for
            // example, 1.5 days is 129600000 ms.
            prefs.edit().putLong("install_time", System.currentTimeMillis() - (long) (days[i] * TimeUnit.DAYS.toMillis(1))).commit();
            retention.onActivityResumed();
            String stage = stages[i];
            if (stage != null) {
                await(() -> analytics.events.contains(stage));
            }
            // The cast truncates 3.5 to 3, and the stored day is updated on every resume,
            // including those that send no stage.
            assertEquals((int) days[i], prefs.getInt("last_retained_day", -1));
        }
        // The three stages post event3, event4 and event5 in that order; the resumes at days 0 and
        // 9 post no statistic.
        assertEquals(List.of("event3", "event4", "event5"), statisticTypes());
    }

    @Test
    public void trackerClientQueuesUntilConnectedAndDropsARepeatInFlight() throws Exception {
        // Presetting this flag makes the client skip its install-referrer step on startup.
        app.getSharedPreferences("galdeliaInstallPreferences", Context.MODE_PRIVATE).edit()
                .putBoolean("galdeliaInstallReferrerSent", true).commit();
        EventTracker client = EventTracker.getInstance(app, "key-1");
        client.trackEvent("first");
        // The same name sent again while the first is still in flight is dropped, so the list
        // below holds each name once.
        client.trackEvent("first");
        await(() -> events().contains("first"));
        client.trackEvent("second");
        client.trackEvent("second");
        await(() -> events().contains("second"));
        client.trackEvent("third");
        await(() -> events().contains("third"));
        assertEquals(List.of("first", "second", "third"), events());
        // The first /v0/event call has no event parameter, so the client's own startup request
        // goes out before any queued event.
        assertFalse(tracker.calls("/v0/event").get(0).params.containsKey("event"));
    }

    @Test
    public void trackerClientRunsItsStartupOnceAndSendsAQueuedReceiptAndAPercentDeeplinkEncodedOnce() throws Exception {
        app.getSharedPreferences("galdeliaInstallPreferences", Context.MODE_PRIVATE).edit()
                .putBoolean("galdeliaInstallReferrerSent", true).commit();
        EventTracker client = EventTracker.getInstance(app, "key-1");
        // A second getInstance with the same key must not rerun the startup; the listener count at
        // the end checks this.
        EventTracker.getInstance(app, "key-1");
        // The literal "%" must be encoded exactly once: "100%" becomes "100%25", while encoding
        // twice would give "100%2525".
        String deeplink = "https://shop.example/?off=100%";
        client.connectWithOptions(deeplink, null);
        // The receipt and signature contain quotes, spaces, "+", "/" and "=", which URL encoding
        // all rewrites.
        client.trackPurchaseWithReceipt("premium", "USD", 1, 4.99, "{\"a\": \"b c\"}", "s+g/=");
        await(() -> !tracker.calls("/v0/purchase").isEmpty());
        Map<String, String> purchase = tracker.calls("/v0/purchase").get(0).params;
        assertEquals(URLEncoder.encode("{\"a\": \"b c\"}", "UTF-8"), purchase.get("receipt"));
        assertEquals(URLEncoder.encode("s+g/=", "UTF-8"), purchase.get("signature"));
        assertEquals(URLEncoder.encode(deeplink, "UTF-8"), tracker.calls("/v0/event").get(0).params.get("deeplink_url"));
        // Device, SDK and advertising-id contributors, each once.
        assertEquals(3, ((List<?>) getField(EventTracker.class, client, "listeners")).size());
    }

    @Test
    public void theDeviceIdIsNotLogged() {
        // Robolectric's TelephonyManager shadow returns this id, so the requester has a known
        // value that it must read but never write to its log tag.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        assertEquals("356938035643809", new ImeiRequester(app).getImei());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ImeiRequester")) {
            assertFalse(item.msg.contains("356938035643809"));
        }
    }

    /**
     * Names of tracked events, skipping /v0/event calls without an event parameter such as the
     * startup request.
     */
    private List<String> events() {
        List<String> names = new ArrayList<>();
        for (TrackerServer.Call call : tracker.calls("/v0/event")) {
            if (call.params.containsKey("event")) {
                names.add(call.params.get("event"));
            }
        }
        return names;
    }

    /**
     * Used as a success callback that must never run.
     */
    private static void fail() {
        throw new AssertionError("succeeded against a stopped server");
    }
}

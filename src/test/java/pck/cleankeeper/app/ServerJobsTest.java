/*
 * Robolectric tests that run the app's referrer, device-token, purchase, push-click, statistics
 * and tracker jobs through its own classes. The app, backend, tracker and analytics fixtures come
 * from ServerTestSupport. Each test stores the preferences it needs, launches an activity, calls
 * ApiClient or drives FirebaseMessaging and AdCounter, then awaits a flag or a recorded call
 * before checking request bodies, headers, analytics properties and stored preferences. statistics
 * and events filter the recorded calls by event name.
 */
package pck.cleankeeper.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pck.cleankeeper.app.TestSupport.await;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.analytics.SourcePrefs;
import com.lanbelix.sdk.api.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pck.cleankeeper.app.activ.MainActivity;
import pck.cleankeeper.app.activ.SplashActivity;
import pck.cleankeeper.app.utilits.AdCounter;
import server.BackendServer;
import server.TrackerServer;

/**
 * Issue 8's jobs, each through the app's own classes against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest extends ServerTestSupport {

    /**
     * Filters device-usage-statistic calls by eventType and keeps their order. A call without an
     * eventType would make get() return null and getAsString throw.
     */
    private List<BackendServer.Call> statistics(String eventType) {
        List<BackendServer.Call> result = new ArrayList<>();
        for (BackendServer.Call call : backend.calls("device-usage-statistic")) {
            if (call.body.get("eventType").getAsString().equals(eventType)) {
                result.add(call);
            }
        }
        return result;
    }

    @Test
    public void installReferrerIsParsedStoredLoggedAndPostedBackOnce() throws Exception {
        // The referrer must be parsed into stored values: cnv_id becomes the tracking id, srv_id
        // the tracking source, and country is logged with the install event.
        PlayStore.answerReferrer("src=push_net&country=de&zone_id=z9&cnv_id=cnv-42&srv_id=srv-7&sen=s1&aovsi=3");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // This flag marks the postback as sent, so the checks below can rely on it.
        await(() -> app.getSharedPreferences("ReferrerPrefs", Context.MODE_PRIVATE).getBoolean("referrer_has_been_sent", false));

        SourcePrefs source = TerraSdk.getInstance().getSourcePrefs();
        assertEquals("cnv-42", source.getTrackingId());
        assertEquals("srv-7", source.getTrackingSource());
        assertTrue(source.hasAttribution());
        assertEquals("push_net", source.getReferrerParams().get("src"));
        assertEquals("de", analytics.last("install_event_mine").getString("country"));
        assertEquals("cnv-42", analytics.properties.get("cnv_id"));
        assertTrue(analytics.events.contains("postback_succeeded"));

        // A second launch takes the captured path and posts nothing again.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> shadowOf(again).getNextStartedActivity() != null);
        List<BackendServer.Call> postbacks = statistics("event1");
        assertEquals(1, postbacks.size());
        JsonObject body = postbacks.get(0).body;
        assertEquals("srv-7", body.get("serverKey").getAsString());
        assertEquals("z9", body.getAsJsonObject("eventParams").get("zone_id").getAsString());
        assertFalse(body.getAsJsonObject("eventParams").has("cnv_id"));
    }

    @Test
    public void deviceTokenIsSentAndMarkedSent() throws Exception {
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        await(() -> app.getSharedPreferences("token_prefs", Context.MODE_PRIVATE).getBoolean("token_success", false));
        List<BackendServer.Call> calls = backend.calls("fcm");
        // The last fcm call is checked, so earlier sends of a token are allowed.
        assertEquals(token, calls.get(calls.size() - 1).body.get("token").getAsString());
        assertEquals(token, app.getSharedPreferences("token_prefs", Context.MODE_PRIVATE).getString("get_token", null));
    }

    @Test
    public void registeredPurchaseChecksValidAndUnknownOneInvalid() throws Exception {
        ApiClient api = TerraSdk.getInstance().getApiClient();
        // A null reference means the callback has not run yet, and await polls until it is set.
        AtomicReference<Boolean> registered = new AtomicReference<>();
        api.registerSubscription("GPA.1", "premium_month", 1700000000, "token-1", "cnv-1", "srv-1", () -> registered.set(true));
        await(() -> registered.get() != null);

        AtomicReference<Boolean> known = new AtomicReference<>();
        AtomicReference<Boolean> unknown = new AtomicReference<>();
        api.verifySubscription("premium_month", "token-1", "cnv-1", "srv-1", known::set);
        api.verifySubscription("premium_month", "token-2", "cnv-1", "srv-1", unknown::set);
        await(() -> known.get() != null && unknown.get() != null);
        assertTrue(known.get());
        // Only the registered token "token-1" verifies; the unregistered "token-2" comes back
        // false.
        assertFalse(unknown.get());
        assertEquals("GPA.1", backend.calls("purchases/register").get(0).body.get("orderId").getAsString());
    }

    @Test
    public void pushClickAndStatisticsReachTheServerWithTheHeaders() throws Exception {
        TestSupport.markReferrerChecked();
        app.getSharedPreferences("ReferrerPrefs", Context.MODE_PRIVATE).edit().putBoolean("referrer_has_been_sent", true).commit();
        app.getSharedPreferences("source_prefs", Context.MODE_PRIVATE).edit().putString("cnv_id_string", "cnv-5").commit();
        // An install time 30 hours back falls on day 1 (30 / 24 = 1), which the final assertion
        // expects in last_retained_day.
        app.getSharedPreferences("retention_prefs", Context.MODE_PRIVATE).edit()
                .putLong("install_time", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(30)).commit();

        Intent intent = new Intent(app, MainActivity.class).putExtra("uuid", "push-77");
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        await(() -> analytics.events.contains("retention1") && !backend.calls("push-click").isEmpty());

        BackendServer.Call click = backend.calls("push-click").get(0);
        assertEquals("push-77", click.body.get("uuid").getAsString());
        BackendServer.Call statistic = statistics("event3").get(0);
        // The push click and the event3 statistic must carry the same headers, with the client id
        // equal to the event logger's install id.
        for (BackendServer.Call call : new BackendServer.Call[]{click, statistic}) {
            assertEquals("0.0.1", call.headers.get("API-VERSION"));
            assertEquals(app.getPackageName(), call.headers.get("API-CLIENT-APP"));
            assertEquals(TerraSdk.getInstance().getEventLogger().getInstallId(), call.headers.get("API-CLIENT-ID"));
            assertTrue(call.headers.containsKey("API-CLIENT-DEVICE-NAME"));
            assertTrue(call.headers.containsKey("API-SID"));
            assertTrue(call.headers.containsKey("API-CLIENT-USER-AGENT"));
        }
        assertEquals(1, app.getSharedPreferences("retention_prefs", Context.MODE_PRIVATE).getInt("last_retained_day", 0));
    }

    @Test
    public void galdeliaConnectsTracksAndRoundTripsTheAttribution() throws Exception {
        // An install the tracker attributed; its referrer was delivered by an earlier connect.
        app.getSharedPreferences("galdeliaInstallPreferences", Context.MODE_PRIVATE).edit()
                .putString("analyticsInstallationId", "user-1").putBoolean("galdeliaInstallReferrerSent", true).commit();
        // The tracker attributes "user-1", and the app must report each value as a user property
        // with a "tj_" prefix.
        tracker.attribute("user-1", Map.of("ad_network", "net_a", "campaign_name", "spring", "campaign_id", "c-17"));
        TestSupport.markReferrerChecked();
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> analytics.properties.containsKey("tj_ad_network"));
        assertEquals("spring", analytics.properties.get("tj_campaign_name"));
        assertEquals("c-17", analytics.properties.get("tj_campaign_id"));
        // The first /v0/event call is the connect: it has no "event" parameter and uses the
        // galdelia_sdk string as its API key.
        TrackerServer.Call connect = tracker.calls("/v0/event").get(0);
        assertFalse(connect.params.containsKey("event"));
        assertEquals(app.getString(R.string.galdelia_sdk), connect.apiKey);

        // Ten increments of the ad counter must reach the tracker as an "inter_10" event.
        for (int i = 0; i < 10; i++) {
            AdCounter.getInstance(app).incrementAdCounter();
        }
        await(() -> events(tracker).contains("inter_10"));
    }

    @Test
    public void galdeliaConnectCarriesTheInstallReferrer() throws Exception {
        PlayStore.answerReferrer("utm_source=google-play&utm_medium=organic");
        TestSupport.markReferrerChecked();
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> app.getSharedPreferences("galdeliaInstallPreferences", Context.MODE_PRIVATE).getBoolean("galdeliaInstallReferrerSent", false));
        // The connect must pass the referrer from the Play Store service unchanged in its
        // "referrer" parameter.
        assertEquals("utm_source=google-play&utm_medium=organic", tracker.calls("/v0/event").get(0).params.get("referrer"));
    }

    private static List<String> events(TrackerServer tracker) {
        List<String> names = new ArrayList<>();
        for (TrackerServer.Call call : tracker.calls("/v0/event")) {
            Map<String, String> params = call.params;
            // Connect calls carry no "event" parameter, so they are left out and only named events
            // are listed, in call order.
            if (params.containsKey("event")) {
                names.add(params.get("event"));
            }
        }
        return names;
    }
}

/*
 * Reads the Play install referrer, turns its query-string parameters into campaign settings, user
 * properties and an optional conversion postback, and reports success to a registered callback.
 * observeInstallDetails wraps captureInstallDetails in a Completable. That method connects the
 * referrer client, and ReferrerStateListener routes the setup result either to readInstallReferrer
 * or to an error. parseReferrer then fills SourcePrefs and the analytics hub. Two
 * SharedPreferences flags persist across launches. One marks a parsed referrer so that later
 * subscriptions complete at once. The other marks a delivered postback so it is not requested
 * again.
 */
package com.lanbelix.sdk.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.lanbelix.sdk.Initializable;
import com.lanbelix.sdk.api.ApiClient;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

public class InstallReferrerTracker implements Initializable {
    /**
     * Holds the two persisted flags, install_details_has_been_captured and referrer_has_been_sent,
     * in the private ReferrerPrefs file.
     */
    private final SharedPreferences prefs;
    private final InstallReferrerClient referrerClient;
    private final ApiClient postbackClient;
    private final SourcePrefs campaignParams;
    private final AnalyticsHub eventLogger;
    /**
     * Set by loadReferrerSettings and null until then, which is why notifySuccess checks it.
     */
    private SuccessCallback successCallback;
    /**
     * In memory only, so it starts false on every process start even when the persisted capture
     * flag is already set.
     */
    private boolean installCaptured = false;

    public InstallReferrerTracker(
            Context context,
            AnalyticsHub eventLogger,
            ApiClient postbackClient,
            SourcePrefs campaignParams
    ) {
        this.eventLogger = eventLogger;
        this.postbackClient = postbackClient;
        this.campaignParams = campaignParams;
        this.prefs = context.getSharedPreferences("ReferrerPrefs", Context.MODE_PRIVATE);
        this.referrerClient = InstallReferrerClient.newBuilder(context).build();
    }

    @Override
    public void init() {
    }

    /**
     * Copies every entry as a string extra; an empty map yields an empty Bundle.
     */
    private Bundle toBundle(Map<String, String> params) {
        Bundle b = new Bundle();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.putString(e.getKey(), e.getValue());
        }
        return b;
    }

    /**
     * Only logs, so referrer_has_been_sent stays false and shouldSendPostback keeps returning true
     * while a conversion id is stored.
     */
    private void onPostbackFailed() {
        eventLogger.logEvent("postback_failed");
    }

    /**
     * The flag is set after the callback runs, so loadReferrerSettings sees it only from this point
     * on.
     */
    private void notifySuccess() {
        if (successCallback != null) {
            successCallback.onSuccess();
        }
        installCaptured = true;
    }

    private interface ReferrerCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * Turns the setup response code into analytics events and a success or failure on the
     * callback. Codes other than OK and the three named failures fail without logging anything.
     */
    private static class ReferrerStateListener implements InstallReferrerStateListener {
        private final AnalyticsHub eventLogger;
        private final ReferrerCallback callback;

        ReferrerStateListener(AnalyticsHub eventLogger, ReferrerCallback callback) {
            this.eventLogger = eventLogger;
            this.callback = callback;
        }

        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            Bundle params = new Bundle();
            switch (responseCode) {
                case InstallReferrerClient.InstallReferrerResponse.OK:
                    eventLogger.logEvent("referrer_connected");
                    callback.onSuccess();
                    break;
                case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                    params.putString("error", "feature_not_supported");
                    eventLogger.logEventWithParams("referrer_connect_failed", params);
                    callback.onFailure();
                    break;
                case InstallReferrerClient.InstallReferrerResponse.PERMISSION_ERROR:
                    params.putString("error", "permission_error");
                    eventLogger.logEventWithParams("referrer_connect_failed", params);
                    callback.onFailure();
                    break;
                case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                    params.putString("error", "service_unavailable");
                    eventLogger.logEventWithParams("referrer_connect_failed", params);
                    callback.onFailure();
                    break;
                default:
                    callback.onFailure();
                    break;
            }
        }

        /**
         * A disconnect after setup is ignored; the emitter is neither completed nor failed here.
         */
        @Override
        public void onInstallReferrerServiceDisconnected() {}
    }

    // Reads the referrer string, parses it and completes or fails the emitter accordingly.
    private void readInstallReferrer(CompletableEmitter emitter) {
        // Stays null if getInstallReferrer throws; the empty check in parseReferrer then fails the
        // emitter.
        String referrer = null;
        try {
            eventLogger.logEvent("referrer client is ready: " + referrerClient.isReady());
            ReferrerDetails response = referrerClient.getInstallReferrer();
            referrer = response.getInstallReferrer();
        } catch (RemoteException e) {
            Bundle params = new Bundle();
            params.putString("error", e.getMessage());
            eventLogger.logEventWithParams("referrer_remote_exception", params);
        }
        // Percent-escapes are decoded before splitting, for example src%3Dfb%26cnv_id%3D42 becomes
        // src=fb&cnv_id=42.
        referrer = Uri.decode(referrer);
        Boolean result = parseReferrer(referrer);
        if (result) {
            // The flag is persisted before completing, so any later subscription takes the
            // early-complete path in captureInstallDetails.
            prefs.edit().putBoolean("install_details_has_been_captured", true).apply();
            // Disposed emitters are skipped because the referrer result may arrive after the
            // subscriber has cancelled.
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        } else {
            if (!emitter.isDisposed()) {
                emitter.onError(new IllegalStateException("parsing was failed"));
            }
        }
    }

    private void captureInstallDetails(CompletableEmitter emitter) throws Exception {
        // Once a referrer has parsed, later runs skip the referrer service entirely and succeed at
        // once; completion notifies the success callback.
        if (prefs.getBoolean("install_details_has_been_captured", false)) {
            emitter.onComplete();
            return;
        }

        // Bridges the listener to the emitter. A connected client goes on to read the referrer,
        // and any setup failure ends the Completable with the same error as a failed parse.
        ReferrerCallback referrerCallback = new ReferrerCallback() {
            @Override
            public void onSuccess() {
                readInstallReferrer(emitter);
            }

            @Override
            public void onFailure() {
                if (!emitter.isDisposed()) {
                    emitter.onError(new IllegalStateException("parsing was failed"));
                }
            }
        };
        referrerClient.startConnection(new ReferrerStateListener(eventLogger, referrerCallback));
        // Disposing the subscription ends the referrer client connection.
        emitter.setCancellable(referrerClient::endConnection);
    }

    /**
     * Returns false only for a null or empty referrer; any other string returns true even if it
     * yields no key=value pair. For example, src=fb&cnv_id=42&x=a=b&y gives src→fb, cnv_id→42 and
     * x→a=b, and drops y because it has no equals sign. A repeated key keeps its last value.
     */
    private Boolean parseReferrer(String referrer) {
        if (TextUtils.isEmpty(referrer)) {
            return false;
        }
        Map<String, String> params = new HashMap<>();
        String[] pairs = referrer.split("&");
        for (String line : pairs) {
            String[] keyValue = line.split("=", 2);
            if (keyValue.length == 2) {
                params.put(keyValue[0], keyValue[1]);
            }
        }
        eventLogger.logEventWithParams("install_event_mine", toBundle(params));

        // The full map is stored first. Each known key is then passed to its own setter and
        // mirrored as a user property, and absent keys call no setter.
        campaignParams.setParams(params);
        if (params.containsKey("src")) {
            campaignParams.setSource(params.get("src"));
            eventLogger.setUserProperty("source_user", params.get("src"));
        }
        if (params.containsKey("country")) {
            campaignParams.setCountry(params.get("country"));
            eventLogger.setUserProperty("country", params.get("country"));
        }
        if (params.containsKey("zone_id")) {
            campaignParams.setZoneId(params.get("zone_id"));
            eventLogger.setUserProperty("zone_id", params.get("zone_id"));
        }
        if (params.containsKey("cnv_id")) {
            campaignParams.setConversionId(params.get("cnv_id"));
            eventLogger.setUserProperty("cnv_id", params.get("cnv_id"));
        }
        if (params.containsKey("srv_id")) {
            campaignParams.setServerId(params.get("srv_id"));
            eventLogger.setUserProperty("srv_id", params.get("srv_id"));
        }
        if (params.containsKey("sen")) {
            campaignParams.setSenderId(params.get("sen"));
            eventLogger.setUserProperty("sen", params.get("sen"));
        }
        // Without a conversion id no postback is attempted, and the parse still counts as success.
        if (!params.containsKey("cnv_id")) {
            return true;
        }

        if (prefs.getBoolean("referrer_has_been_sent", false)) {
            return true;
        }
        eventLogger.logEvent("postback_should_be_sent");
        // parseReferrer returns true without waiting for the postback, so the install counts as
        // captured whether or not delivery succeeds. srv_id is null when that key is absent.
        postbackClient.sendPurchaseEvent(
                params.get("cnv_id"),
                params.get("srv_id"),
                "event1",
                null,
                toBundle(params),
                this::onPostbackSucceeded,
                this::onPostbackFailed
        );

        return true;
    }

    private void onPostbackSucceeded() {
        eventLogger.logEvent("postback_succeeded");
        markPostbackSent();
    }

    /**
     * Public, so callers can record delivery themselves as well as through onPostbackSucceeded.
     */
    public void markPostbackSent() {
        prefs.edit()
                .putBoolean("referrer_has_been_sent", true)
                .apply();
    }

    /**
     * True only while no delivery has been recorded and SourcePrefs holds a conversion id, for
     * example after a referrer with cnv_id whose postback failed.
     */
    public boolean shouldSendPostback() {
        return !prefs.getBoolean("referrer_has_been_sent", false)
                && campaignParams.getConversionId() != null;
    }

    /**
     * Each subscription runs captureInstallDetails again, and notifySuccess runs on every
     * completion, including the early path taken when the persisted flag is already set.
     */
    public Completable observeInstallDetails() {
        return Completable.create(emitter -> captureInstallDetails(emitter))
                .doOnComplete(this::notifySuccess);
    }

    /**
     * Handles both orders of calls. If a capture already completed in this process, the callback
     * runs now; otherwise notifySuccess calls it on completion. Only the latest callback is kept.
     */
    public void loadReferrerSettings(SuccessCallback callback) {
        this.successCallback = callback;
        if (installCaptured) {
            callback.onSuccess();
        }
    }

    public interface SuccessCallback {
        void onSuccess();
    }
}

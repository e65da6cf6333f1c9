/*
 * Wraps one Volley request queue for the SDK's backend calls: each public method builds a request
 * subclass, attaches success and error lambdas and enqueues it. Failures of token, push-click and
 * statistic calls are reported as analytics events through AnalyticsHub with the HTTP status or
 * the error message, while subscription calls only log. Results arrive asynchronously through
 * Runnable or ValidityCallback arguments, any of which may be null. Methods whose conversion id or
 * purchase token is null or empty return before enqueuing anything, so their callbacks never run.
 */
package com.lanbelix.sdk.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.lanbelix.sdk.analytics.AnalyticsHub;
import com.lanbelix.sdk.push.TokenStore;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    private final RequestQueue requestQueue;
    private final Context context;
    private final AnalyticsHub analyticsLogger;

    public ApiClient(Context context,
                     AnalyticsHub analyticsLogger) {
        // Each ApiClient builds its own queue from the given context; Volley runs the requests off
        // the main thread and delivers the listeners below back on the main thread.
        this.requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
        this.context = context;
        this.analyticsLogger = analyticsLogger;
    }

    private void onTokenError(VolleyError error) {
        Log.d("TerraSDK", "Error");

        Bundle bundle = new Bundle();

        // networkResponse is present when the server replied, so a 404 reply is logged as error
        // "404"; without it, such as on a connection failure, the exception message is used
        // instead.
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            bundle.putString("error", String.valueOf(response.statusCode));
        } else {
            bundle.putString("error", error.getMessage());
        }
        analyticsLogger.logEventWithParams("error_sending_token_device", bundle);
    }

    /**
     * Same status-or-message reduction as onTokenError, reported under the click-push event name.
     */
    private void onClickPushError(VolleyError error) {

        Bundle bundle = new Bundle();
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            bundle.putString("error", String.valueOf(response.statusCode));
        } else {
            bundle.putString("error", error.getMessage());
        }
        analyticsLogger.logEventWithParams("error_sending_click_push", bundle);

    }

    private void onDeviceStatError(Runnable callback, VolleyError error) {
        Bundle bundle = new Bundle();
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            // Unlike the other two handlers, this records the whole NetworkResponse's toString
            // rather than only its status code.
            bundle.putString("error", response.toString());
        } else {
            bundle.putString("error", error.getMessage());
        }
        analyticsLogger.logEventWithParams("error_sending_device_stat", bundle);

        // The caller's error callback runs after the analytics event, so it fires on every failed
        // statistic request.
        if (callback != null) {
            callback.run();
        }
    }

    public void registerSubscription(String orderId, String productId, int purchaseTime, String purchaseToken, String conversionId, String serverKey, Runnable callback) {

        Log.d("TerraSDK", "Register subscription started");

        // Without a conversion id nothing is sent and callback is never invoked.
        if (conversionId == null || conversionId.isEmpty()) {
            return;
        }

        PurchaseRegisterRequest request = new PurchaseRegisterRequest(context, orderId, productId, purchaseTime, purchaseToken, conversionId, serverKey,
                response -> {
                    Log.d("TerraSDK", "Register subscription success");
                    if (callback != null) {
                        callback.run();
                    }
                },
                error -> {
                    // Failure is only logged; callback runs on success alone.
                    Log.d("TerraSDK", "Register subscription failed");
                });
        requestQueue.add(request);
    }

    public void sendPurchaseEvent(String conversionId, String serverKey, String eventType, Double eventValue, Bundle params, Runnable successfulCallback, Runnable errorCallback) {

        if (conversionId == null || conversionId.isEmpty()) {
            return;
        }

        // eventValue and params may be null, as sendPostback passes them; success runs
        // successfulCallback, and failure goes through onDeviceStatError, which logs the event and
        // then runs errorCallback.
        StatisticRequest request = new StatisticRequest(context, conversionId, serverKey, eventType, eventValue, params,
                response -> {
                    if (successfulCallback != null) {
                        successfulCallback.run();
                    }
                },
                error -> onDeviceStatError(errorCallback, error));
        requestQueue.add(request);
    }

    public void sendPushClick(String uuid) {
        PushClickRequest request = new PushClickRequest(context, uuid,
                response -> Log.d("FirebaseMes", "Success"),
                error -> onClickPushError(error));
        requestQueue.add(request);
    }

    public void sendPostback(String conversionId, String serverKey, String eventType, Runnable successfulCallback, Runnable errorCallback) {
        // A postback is a purchase event with no value and no extra params, so the same
        // conversion-id guard and callbacks apply.
        sendPurchaseEvent(conversionId, serverKey, eventType, null, null, successfulCallback, errorCallback);
    }

    public void verifySubscription(String productId, String purchaseToken, String conversionId, String serverKey, ValidityCallback callback) {

        Log.d("TerraSDK", "Verification subscription started");

        // An empty token returns without calling callback at all, unlike the failure paths below,
        // which report true.
        if (purchaseToken == null || purchaseToken.isEmpty()) {
            return;
        }

        PurchaseCheckRequest request = new PurchaseCheckRequest(context, productId, purchaseToken, conversionId, serverKey,
                response -> {
                    Log.d("TerraSDK", "Verification subscription success");

                    if (callback != null) {
                        try {
                            // Expects a body shaped like {"data":{"valid":false}}; a missing data
                            // object or valid key throws JSONException.
                            boolean valid = new JSONObject(response).getJSONObject("data").getBoolean("valid");
                            Log.d("TerraSDK", "Verification subscription, valid: " + valid);

                            callback.onResult(valid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response that cannot be parsed is reported as valid.
                            callback.onResult(true);
                        }
                    }
                },
                error -> {
                    Log.d("TerraSDK", "Verification subscription failed");

                    if (callback != null) {
                        // Network and server errors are also reported as valid, so false reaches
                        // the callback only from an explicit valid:false in a successful response.
                        callback.onResult(true);
                    }
                });
        requestQueue.add(request);
    }

    public void sendDeviceToken(TokenStore tokenStore, String token) {
        FcmTokenRequest request = new FcmTokenRequest(context, token,
                response -> {
                    Log.d("TerraSDK", "Success");
                    // Success is persisted under token_success in the TokenStore's preferences; a
                    // failure leaves the flag unchanged and only logs the analytics event.
                    tokenStore.getPrefs().edit().putBoolean("token_success", true).apply();
                },
                error -> onTokenError(error));
        requestQueue.add(request);
    }

    /**
     * Receives the outcome of verifySubscription: true for valid:true and also on every error
     * path.
     */
    public interface ValidityCallback {
        void onResult(boolean valid);
    }
}

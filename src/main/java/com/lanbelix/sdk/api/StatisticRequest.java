/*
 * Builds the "device-usage-statistic" request. The body holds a conversion id run through the
 * native library's process with requestTime and clientId, the event type, and an optional server
 * key, value and parameters. computeHash calls buildBody again, so the conversion id is processed
 * once for the hash and again for the body that is sent.
 */
package com.lanbelix.sdk.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticRequest extends TerraApiRequest {
    private final String conversionId;
    private final String serverKey;
    private final String eventType;
    private final Double eventValue;
    private final Bundle eventParams;

    public StatisticRequest(Context context, String conversionId, String serverKey, String eventType, Double eventValue, Bundle eventParams,
                            Response.Listener<String> responseListener,
                            Response.ErrorListener errorListener) {
        super(context, "device-usage-statistic", responseListener, errorListener);
        this.conversionId = conversionId;
        this.serverKey = serverKey;
        this.eventType = eventType;
        this.eventValue = eventValue;
        this.eventParams = eventParams;
        Log.d("TerraSDK", "StatisticRequest: " + conversionId);
    }

    @Override
    protected String computeHash() {
        final String body = buildBody();
        NativeDtLibrary nativeLib = new NativeDtLibrary();
        return nativeLib.processLight(body, this.requestTime, this.clientId);
    }

    @Override
    protected String buildBody() {
        JSONObject requestBody = new JSONObject();
        try {
            NativeDtLibrary nativeDtLibrary = new NativeDtLibrary();
            String encodedConversionId = nativeDtLibrary.process(conversionId, this.requestTime, this.clientId);

            requestBody.put("conversionId", encodedConversionId);
            requestBody.put("eventType", eventType);
            // Only null omits the key here, so an empty serverKey is still sent.
            if (serverKey != null) {
                requestBody.put("serverKey", serverKey);
            }
            if (eventValue != null) {
                requestBody.put("eventValue", eventValue);
            }
            if (eventParams != null) {
                JSONObject paramsObj = new JSONObject();
                // Removing the key changes the Bundle the caller passed in, so cnv_id is also gone
                // for any later use of that Bundle.
                if (eventParams.containsKey("cnv_id")) {
                    eventParams.remove("cnv_id");
                }
                // Every remaining entry is copied unchanged. For example, {cnv_id: "x", screen:
                // "main"} becomes {"screen": "main"} under eventParams.
                for (String key : eventParams.keySet()) {
                    Object value = eventParams.get(key);
                    paramsObj.put(key, value);
                }
                requestBody.put("eventParams", paramsObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestBody.toString();
    }
}

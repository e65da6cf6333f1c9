/*
 * POSTs a purchase to the purchases/register path as a JSON object of the order fields, and signs
 * that same body string through the base class's API-HASH header.
 */
package com.lanbelix.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseRegisterRequest extends TerraApiRequest {

    private final String orderId;

    private final String productId;

    private final int purchaseTime;

    private final String purchaseToken;

    private final String conversionId;

    private final String serverKey;

    public PurchaseRegisterRequest(Context context, String orderId, String productId, int purchaseTime, String purchaseToken, String conversionId, String serverKey, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(context, "purchases/register", listener, errorListener);
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.conversionId = conversionId;
        this.serverKey = serverKey;
    }


    @Override
    protected String computeHash() {
        // Hashes the exact string buildBody returns, together with the request time and client id
        // captured by the base constructor; because every field is final, the separate buildBody
        // call from getBody yields the same string.
        NativeDtLibrary dynamicData = new NativeDtLibrary();
        return dynamicData.processLight(buildBody(), requestTime, clientId);
    }

    @Override
    protected String buildBody() {

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("orderId", orderId);
            jsonBody.put("productId", productId);
            jsonBody.put("purchaseTime", purchaseTime);
            jsonBody.put("purchaseToken", purchaseToken);
            jsonBody.put("conversionId", conversionId);
            // serverKey is left out entirely when null or empty, so the body then carries only
            // five keys.
            if (!TextUtils.isEmpty(serverKey)) {
                jsonBody.put("serverKey", serverKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody.toString();
    }

}

/*
 * Builds the "purchases/check" request, which sends a product id, purchase token and conversion id
 * as a JSON body. computeHash rebuilds that body and signs it with the native library's
 * processLight, using the inherited requestTime and clientId.
 */
package com.lanbelix.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseCheckRequest extends TerraApiRequest {
    private final String productId;
    private final String purchaseToken;
    private final String conversionId;
    private final String serverKey;

    public PurchaseCheckRequest(Context context, String productId, String purchaseToken, String conversionId, String serverKey, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(context, "purchases/check", responseListener, errorListener);
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.conversionId = conversionId;
        this.serverKey = serverKey;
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
            requestBody.put("productId", productId);
            requestBody.put("purchaseToken", purchaseToken);
            requestBody.put("conversionId", conversionId);
            // serverKey is left out when it is null or empty. For the other fields, JSONObject.put
            // with a null value removes the key, so a null argument is simply absent from the
            // body.
            if (!TextUtils.isEmpty(serverKey)) {
                requestBody.put("serverKey", serverKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestBody.toString();
    }
}

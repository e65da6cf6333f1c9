/*
 * POSTs a push-click notice to the push-click path with a one-key body holding the uuid, hashed
 * the same way as the other request types.
 */
package com.lanbelix.sdk.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PushClickRequest extends TerraApiRequest {

    private final String uuid;

    public PushClickRequest(Context context, String uuid, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(context, "push-click", listener, errorListener);
        this.uuid = uuid;
    }

    @Override
    protected String computeHash() {
        NativeDtLibrary nativeLib = new NativeDtLibrary();
        // The hash covers the body built from uuid, plus requestTime and clientId from the base
        // constructor.
        return nativeLib.processLight(buildBody(), requestTime, clientId);

    }

    @Override
    protected String buildBody() {

        JSONObject jsonBody = new JSONObject();

        // Logs the uuid each time the body is built, which happens at least twice per send: once
        // for the hash and once for the body.
        Log.d("TerraSDK", "getStringBody: " + uuid);
        try {
            jsonBody.put("uuid", uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonBody.toString();
    }
}

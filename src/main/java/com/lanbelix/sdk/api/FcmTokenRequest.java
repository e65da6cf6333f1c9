/*
 * Builds the "fcm" API request, which carries a token together with the device's UTC offset and
 * language as JSON. computeHash rebuilds that same body and signs it with the native library's
 * processLight, using the inherited requestTime and clientId.
 */
package com.lanbelix.sdk.api;

import android.content.Context;

import com.android.volley.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmTokenRequest extends TerraApiRequest {
    private final String token;
    private final String locale;

    public FcmTokenRequest(Context context, String token,
                           Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(context, "fcm", responseListener, errorListener);
        this.token = token;
        // Only the language code of the configuration locale is kept, for example "en". It is read
        // once, at construction.
        this.locale = context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * The "Z" pattern formats with the formatter's default time zone, so the Calendar's GMT zone
     * does not change the result. A device at UTC+2 yields "+0200".
     */
    private String getTimezoneOffset() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        Date currentLocalTime = cal.getTime();
        SimpleDateFormat date = new SimpleDateFormat("Z");
        return date.format(currentLocalTime);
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
            requestBody.put("token", token);
            requestBody.put("timezone", getTimezoneOffset());
            requestBody.put("locale", locale);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestBody.toString();
    }
}

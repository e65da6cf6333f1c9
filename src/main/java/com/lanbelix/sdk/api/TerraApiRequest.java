/*
 * Base for the SDK's POST requests: the constructor captures package name, install id, app version
 * and a timestamp in seconds, and Volley's getBody and getHeaders then ask the subclass for the
 * JSON body and its hash. Because computeHash and getBody each rebuild the body from final fields,
 * the hashed string and the sent bytes match.
 */
package com.lanbelix.sdk.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.lanbelix.sdk.TerraSdk;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Базовый API запрос
 */
public abstract class TerraApiRequest extends StringRequest {

    protected final int requestTime;

    protected final String userAgent;

    protected final String clientId;

    protected final String appPackage;

    private final static String BASE_URL = "https://server.example/";

    public TerraApiRequest(Context context,
                           String path,
                           Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        // The URL is the terra.api.base.url system property when set, otherwise BASE_URL, with the
        // subclass path appended directly and no separator added, so the base must end in a slash.
        super(Request.Method.POST, System.getProperty("terra.api.base.url", BASE_URL) + path, listener, errorListener);

        appPackage = context.getPackageName();
        requestTime = currentTimeSeconds();
        // TerraSdk must already be initialised when any request is constructed, since the install
        // id is read here.
        clientId = TerraSdk.getInstance().getEventLogger().getInstallId();
        String versionName;
        try {
            // If the package lookup fails, versionName becomes empty and API-CLIENT-USER-AGENT is
            // sent as an empty string.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
            e.printStackTrace();
        }
        userAgent = versionName;
    }

    private Integer currentTimeSeconds() {
        // Truncates milliseconds to whole seconds: 1700000123456 ms becomes 1700000123.
        return (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    private String deviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker's name: with manufacturer Maker, model "Maker A1" is returned
        // unchanged while model "A1" becomes "Maker A1"; the prefix match is case-sensitive.
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    @Override
    public byte[] getBody() {
        // Encodes the body with the platform default charset.
        return buildBody().getBytes();
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();

        headers.put("API-VERSION", "0.0.1");
        headers.put("API-CLIENT-APP", appPackage);
        headers.put("API-CLIENT-DEVICE-NAME", deviceName());
        headers.put("API-TIME", Integer.toString(requestTime));
        headers.put("API-CLIENT-ID", clientId);
        // API-TIME and the hash use the same requestTime captured at construction, so the
        // timestamp that is sent matches the one that was hashed.
        headers.put("API-HASH", computeHash());
        headers.put("API-SID", "YOUR_API_SID");
        headers.put("API-CLIENT-USER-AGENT", userAgent);

        return headers;
    }

    protected abstract String computeHash();

    protected abstract String buildBody();
}

package com.galdelia.android.requests;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

/**
 * Builds the keys under which requests are throttled and queued; equal requests get equal keys.
 */
public class Requests {

    /**
     * An event name must be non-empty; an invalid name is only logged.
     */
    public static boolean validateName(String name) {
        if (TextUtils.isEmpty(name)) {
            Log.d("GaldeliaSDK", "Galdelia WARNING: empty event name");
            return false;
        }
        return true;
    }

    public static String intKey(String name, int value) {
        return name + "-" + value;
    }

    public static String valueKey(String name, String value) {
        return name + "-" + value;
    }

    public static String transactionKey(String productId, String currency, int quantity, double price) {
        return productId + "-" + currency + "-" + quantity + "-" + price;
    }

    public static String transactionDataKey(String productId, String currency, int quantity, double price,
                                            String receipt, String receiptSignature) {
        return transactionKey(productId, currency, quantity, price) + "-" + receipt + "-" + receiptSignature;
    }

    public static String adImpressionKey(String adPlatform, JSONObject adData, String sessionId) {
        return adPlatform + "-" + sessionId + "-" + (adData == null ? null : adData.toString());
    }
}

// Stand-in for Play Billing (com.android.billingclient:billing), not the library's code: only the
// members this project calls, under the names it calls them. There is no store behind it.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A purchase read from the store's JSON: "orderId", "productIds" (array) or "productId",
 * "purchaseTime" (ms), "purchaseToken", "purchaseState" (0 purchased, 4 pending) and
 * "acknowledged". The stand-in client never makes one itself.
 */
public final class Purchase {

    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    /**
     * The order id of the purchase (name as called).
     */
    public String vPaAaTsGrahnT() {
        return json.optString("orderId");
    }

    /**
     * The purchased product ids (name as called).
     */
    public List<String> euGTFKzXd9() {
        List<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }

    /**
     * The purchase time in milliseconds since the epoch (name as called).
     */
    public long bcnmxclqUu3c9H0EHjl() {
        return json.optLong("purchaseTime");
    }

    /**
     * The purchase token (name as called).
     */
    public String k4KSA0R7NEiFZ2dDMIQ8Jb5() {
        return json.optString("purchaseToken");
    }

    /**
     * One of {@link PurchaseState} (name as called).
     */
    public int hCUjBd9PWUexMh516U() {
        switch (json.optInt("purchaseState", -1)) {
            case 0:
                return PurchaseState.PURCHASED;
            case 4:
                return PurchaseState.PENDING;
            default:
                return PurchaseState.UNSPECIFIED_STATE;
        }
    }

    /**
     * Whether the purchase has been acknowledged (name as called).
     */
    public boolean DUhA1mRwbWJfY41PG() {
        return json.optBoolean("acknowledged");
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson + " signature: " + signature;
    }

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}

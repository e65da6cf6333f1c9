/*
 * Each constructor fills only the fields its kind of request needs and sets type. Every other
 * field keeps its Java default of null, 0 or 0.0, so readers must check getType() before trusting
 * a getter. The callback is stored as the RequestCallback supertype and narrowed on demand by the
 * two typed getters.
 */
package com.galdelia.android.requests;

import com.galdelia.android.AttributionCallback;
import com.galdelia.android.DeeplinkCallback;
import com.galdelia.android.RequestCallback;

import org.json.JSONObject;

/**
 * A request kept until the next successful connect. The constructor used fixes its type, which
 * names the public method that replays it.
 */
public class PendingRequest {
    private final String type;
    private String name;
    private String value;
    /**
     * A constructor that does not set this field leaves it at 0, so 0 cannot distinguish "unset"
     * from a real value of zero.
     */
    private int intValue;
    private String productId;
    private String currency;
    private int quantity;
    private double price;
    private String receipt;
    private String receiptSignature;
    private RequestCallback callback;
    private String adPlatform;
    private JSONObject adObject;

    public PendingRequest(String eventName) {
        this.type = "eventName";
        this.name = eventName;
    }

    public PendingRequest(String eventName, int value) {
        this.type = "eventNameIntValue";
        this.name = eventName;
        this.intValue = value;
    }

    public PendingRequest(String eventName, String value) {
        this.type = "eventNameValue";
        this.name = eventName;
        this.value = value;
    }

    /**
     * The plain transaction form; the receipt form below differs only by also carrying receipt and
     * receiptSignature.
     */
    public PendingRequest(String productId, String currency, int quantity, double price) {
        this.type = "eventNameTransaction";
        this.productId = productId;
        this.currency = currency;
        this.quantity = quantity;
        this.price = price;
    }

    public PendingRequest(String productId, String currency, int quantity, double price,
                          String receipt, String receiptSignature) {
        this.type = "eventNameTransactionData";
        this.productId = productId;
        this.currency = currency;
        this.quantity = quantity;
        this.price = price;
        this.receipt = receipt;
        this.receiptSignature = receiptSignature;
    }

    /**
     * The key ("eventGetDeeplink" or "eventGetAttributionInfo") is also the type.
     */
    public PendingRequest(String key, RequestCallback callback) {
        // Type and name hold the same key here, so getName() and getType() return the same string.
        this.type = key;
        this.name = key;
        this.callback = callback;
    }

    /**
     * Unlike the callback form, the type is supplied by the caller and may differ from the key
     * kept in name.
     */
    public PendingRequest(String key, String type, int value) {
        this.type = type;
        this.name = key;
        this.intValue = value;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getIntValue() {
        return intValue;
    }

    public String getProductId() {
        return productId;
    }

    public String getCurrency() {
        return currency;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getPrice() {
        return price;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getReceiptSignature() {
        return receiptSignature;
    }

    public DeeplinkCallback getDeeplinkCallback() {
        // Returns null when no callback is stored or when the stored one is of the other kind; for
        // example, a DeeplinkCallback requested through getAttributionCallback() gives null.
        return callback instanceof DeeplinkCallback ? (DeeplinkCallback) callback : null;
    }

    public AttributionCallback getAttributionCallback() {
        return callback instanceof AttributionCallback ? (AttributionCallback) callback : null;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public JSONObject getAdObject() {
        return adObject;
    }
}

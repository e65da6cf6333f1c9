/*
 * Tracks per-product purchase flags: a persisted sent/verified entry per product id and an
 * in-memory seen set. Entries are loaded from SecurePrefs in the constructor, and the whole
 * collection is rewritten as a JSON list after each markSent or markVerified. The seen set is not
 * persisted, so it starts empty in each new instance.
 */
package com.lanbelix.sdk.billing;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PurchaseTracker {

    /**
     * Keyed by productId; load and both mark methods keep each key equal to its entry's productId.
     */
    private final Map<String, ProductEntry> entries = new HashMap<>();
    private final Set<String> seen = new HashSet<>();
    private final Gson gson = new Gson();

    private final SecurePrefs store;

    public PurchaseTracker(SecurePrefs securePrefs) {
        store = securePrefs;

        String json = store.getPurchaseState();
        if (!TextUtils.isEmpty(json)) {
            load(json);
        }
    }

    static class ProductEntry {
        /**
         * The short JSON names pt, sts and vf are the stored format; changing them would make
         * saved entries load with null ids and false flags.
         */
        @SerializedName("pt")
        String productId;
        @SerializedName("sts")
        boolean sent;
        @SerializedName("vf")
        boolean verified;

        public ProductEntry(String productId) {
            this.productId = productId;
        }
    }

    private void save() {
        // Only values are written; load rebuilds the keys from each entry's productId.
        String json = gson.toJson(entries.values());
        store.setPurchaseState(json);
    }

    private void load(String json) {
        Type type = new TypeToken<List<ProductEntry>>() {
        }.getType();
        List<ProductEntry> list = gson.fromJson(json, type);
        // A later entry with the same productId replaces an earlier one.
        for (ProductEntry pe : list) {
            entries.put(pe.productId, pe);
        }
    }

    public boolean isSeen(String productId) {
        return seen.contains(productId);
    }

    public void markSent(String productId) {
        ProductEntry entry = entries.get(productId);
        // A new entry starts with verified false, and markVerified likewise leaves sent false, so
        // the two flags are set independently.
        if (entry == null) entry = new ProductEntry(productId);
        entry.sent = true;
        entries.put(productId, entry);
        save();
    }

    public void addSeen(String productId){
        seen.add(productId);
    }

    public void removeSeen(String productId){
        seen.remove(productId);
    }

    public boolean isSent(String productId) {
        // Returns false for unknown ids instead of dereferencing a missing entry.
        return entries.containsKey(productId) && entries.get(productId).sent;
    }
    public Set<String> getVerifiedIds() {
        Set<String> ids = new HashSet<>();
        for (ProductEntry pe : entries.values())
            if (pe.verified) ids.add(pe.productId);
        return ids;
    }
    public void markVerified(String productId) {
        ProductEntry entry = entries.get(productId);
        if (entry == null) entry = new ProductEntry(productId);
        entry.verified = true;
        entries.put(productId, entry);
        save();
    }

}

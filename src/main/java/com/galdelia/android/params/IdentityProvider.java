package com.galdelia.android.params;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the user's tracking choice. After optOut() the advertising ids are left out of every
 * request and "opt_out" is sent; optIn() sends them again.
 */
public class IdentityProvider {
    private volatile boolean optedOut = false;

    public void optIn() {
        optedOut = false;
    }

    public void optOut() {
        optedOut = true;
    }

    /**
     * Returns the given map, or after opt-out a copy without the advertising ids.
     */
    public Map<String, String> addParams(Map<String, String> params) {
        if (!optedOut) {
            return params;
        }
        Map<String, String> result = new HashMap<>(params);
        result.remove("advertising_id");
        result.remove("limit_ad_tracking");
        result.remove("oaid");
        result.put("opt_out", "1");
        return result;
    }
}

package com.galdelia.android;

import java.util.Map;

/**
 * Receives ad_network, campaign_name, campaign_id and advertising_id for this install, on the
 * main thread.
 */
public interface AttributionCallback extends RequestCallback {
    void onAttributionInfo(Map<String, String> attributionInfo);
}

package com.galdelia.android;

import java.util.Map;

/**
 * Receives the install referrer data returned for this install, on the main thread.
 */
public interface DeeplinkCallback extends RequestCallback {
    void onInstallReferrer(boolean organicInstall, boolean firstLaunch, Map<String, String> params);
}

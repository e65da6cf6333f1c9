/*
 * Contract for sending named analytics events, with or without a parameter bundle, and for setting
 * user properties.
 */
package com.lanbelix.sdk.analytics.install;

import android.os.Bundle;

public interface EventLogger {
    void logEventWithParams(String eventName, Bundle params);
    void logEvent(String eventName);
    void setUserProperty(String propertyName, String propertyValue);
}

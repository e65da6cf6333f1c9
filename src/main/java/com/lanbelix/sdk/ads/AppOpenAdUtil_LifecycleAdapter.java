/*
 * Dispatches process lifecycle events to an AppOpenAdUtil, forwarding only ON_START to its
 * onStart.
 */
package com.lanbelix.sdk.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenAdUtil_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenAdUtil owner;

    AppOpenAdUtil_LifecycleAdapter(AppOpenAdUtil owner) {
        this.owner = owner;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event,
                        boolean onAny,
                        MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // On-any dispatch is ignored because the owner has no handler meant for every event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is given, it must approve the call, which keeps onStart from running
            // twice for one event.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                owner.onStart();
            }
        }
    }
}

package com.lanbelix.sdk.callback;

/**
 * No-argument callback, run once when the awaited work is over.
 */
public interface Callback {
    void invoke();
}

/*
 * Single-method switch that reports whether some feature is turned on.
 */
package com.lanbelix.sdk.ads;

public interface ConsentGate {
    boolean isEnabled();
}

/*
 * Holds one process-wide on/off flag, false until setEnabled is called.
 */
package com.lanbelix.sdk;

public class ConsentFlags {
    private static boolean enabled;

    public static void setEnabled(boolean e) {
        enabled = e;
    }
    public static boolean isEnabled() {
        return enabled;
    }
}

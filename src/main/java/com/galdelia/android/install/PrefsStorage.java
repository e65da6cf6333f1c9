/*
 * Key-value store of strings and booleans; StartupController reads its
 * "galdeliaInstallReferrerSent" flag, false by default, before collecting the install referrer.
 */
package com.galdelia.android.install;

public interface PrefsStorage {
    public void remove(String key);

    public boolean getBoolean(String key, boolean defaultValue);

    public String getString(String key, String defaultValue);

    public boolean contains(String key);

    public void putString(String key, String value);
}

package com.galdelia.android.install;

/**
 * Key-value store contract; the shown implementation keeps values in a private shared-preferences
 * file.
 */
public interface PrefsStorage {
    public void remove(String s);

    public boolean getBoolean(String s, boolean b);

    public String getString(String s, String s2);

    public boolean contains(String s);

    public void putString(String s, String s1);
}

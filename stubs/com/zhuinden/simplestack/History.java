// Stand-in for the simple-stack library (com.zhuinden.simplestack), not the library's code:
// only the members this project calls, written from its callers.
package com.zhuinden.simplestack;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An unmodifiable list of navigation keys; the last key is the one shown. */
public final class History<T> extends AbstractList<T> {
    private final List<T> keys;

    History(List<? extends T> keys) {
        this.keys = Collections.unmodifiableList(new ArrayList<T>(keys));
    }

    /** A history of the one given key. */
    public static <T> History<T> single(T key) {
        return new History<T>(Collections.singletonList(key));
    }

    /** The top (last) key, or null when the history is empty. */
    public <K extends T> K top() {
        return keys.isEmpty() ? null : (K) keys.get(keys.size() - 1);
    }

    /** The root (first) key, or null when the history is empty. */
    public <K extends T> K root() {
        return keys.isEmpty() ? null : (K) keys.get(0);
    }

    @Override
    public T get(int index) {
        return keys.get(index);
    }

    @Override
    public int size() {
        return keys.size();
    }
}

// Stand-in for the simple-stack library (com.zhuinden.simplestack), not the library's code:
// only the members this project calls, written from its callers.
package com.zhuinden.simplestack;

import java.util.List;

/** One move of the backstack from the previous history to the new one. */
public final class StateChange {
    public static final int REPLACE = 0;
    public static final int FORWARD = 1;
    public static final int BACKWARD = -1;

    private final History<Object> previousKeys;
    private final History<Object> newKeys;
    private final int direction;

    StateChange(History<Object> previousKeys, History<Object> newKeys, int direction) {
        this.previousKeys = previousKeys;
        this.newKeys = newKeys;
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }

    public <T> List<T> getPreviousKeys() {
        return (List<T>) previousKeys;
    }

    public <T> List<T> getNewKeys() {
        return (List<T>) newKeys;
    }

    public <T> T topNewKey() {
        return newKeys.top();
    }

    /** True when the new top key equals (equals()) the previous top key. */
    public boolean isTopNewKeyEqualToPrevious() {
        Object top = newKeys.top();
        Object previousTop = previousKeys.top();
        return top == null ? previousTop == null : top.equals(previousTop);
    }
}

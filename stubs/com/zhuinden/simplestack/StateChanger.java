// Stand-in for the simple-stack library (com.zhuinden.simplestack), not the library's code:
// only the members this project calls, written from its callers.
package com.zhuinden.simplestack;

/** Applies a state change; must call {@link Callback#stateChangeComplete()} when done. */
public interface StateChanger {
    void handleStateChange(StateChange stateChange, Callback completionCallback);

    interface Callback {
        void stateChangeComplete();
    }
}

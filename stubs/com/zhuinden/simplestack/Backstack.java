// Stand-in for the simple-stack library (com.zhuinden.simplestack), not the library's code:
// only the members this project calls, written from its callers.
package com.zhuinden.simplestack;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;

/**
 * A history of keys. Each navigation becomes a {@link StateChange} handed to the state changer;
 * navigation asked for while a change is in progress, or while no state changer is set, waits in
 * a queue until the change is complete or a state changer is set.
 */
public class Backstack {
    private History<Object> history = new History<Object>(Collections.emptyList());
    /** The history once every queued change is done; navigation is worked out from it. */
    private History<Object> scheduled;
    private final Queue<Pending> pending = new ArrayDeque<>();
    private StateChanger stateChanger;
    private boolean changing;

    /** Starts with an initial change from an empty history to the given keys. */
    public Backstack(List<?> initialKeys) {
        enqueue(new ArrayList<Object>(initialKeys), StateChange.REPLACE);
    }

    public <T> History<T> getHistory() {
        return (History<T>) history;
    }

    /** Goes to the key: back to it when it is in the history already, otherwise forward onto it. */
    public void goTo(Object key) {
        int index = scheduled.indexOf(key);
        if (index >= 0) {
            enqueue(new ArrayList<Object>(scheduled.subList(0, index + 1)),
                    index == scheduled.size() - 1 ? StateChange.REPLACE : StateChange.BACKWARD);
        } else {
            List<Object> keys = new ArrayList<Object>(scheduled);
            keys.add(key);
            enqueue(keys, StateChange.FORWARD);
        }
    }

    /** Replaces the top key with the given one (adds it to an empty history). */
    public void replaceTop(Object key, int direction) {
        List<Object> keys = new ArrayList<Object>(scheduled);
        if (!keys.isEmpty()) {
            keys.remove(keys.size() - 1);
        }
        keys.add(key);
        enqueue(keys, direction);
    }

    /** Jumps back to the root key, dropping every key above it. */
    public void jumpToRoot() {
        if (scheduled.isEmpty()) {
            return;
        }
        enqueue(new ArrayList<Object>(scheduled.subList(0, 1)),
                scheduled.size() > 1 ? StateChange.BACKWARD : StateChange.REPLACE);
    }

    /** Drops the top key; false when there is nothing to go back to. */
    public boolean goBack() {
        if (scheduled.size() <= 1) {
            return false;
        }
        enqueue(new ArrayList<Object>(scheduled.subList(0, scheduled.size() - 1)), StateChange.BACKWARD);
        return true;
    }

    /** Whether a state changer is set, so navigation is carried out now. */
    public boolean hasStateChanger() {
        return stateChanger != null;
    }

    public void setStateChanger(StateChanger stateChanger) {
        this.stateChanger = stateChanger;
        runNext();
    }

    public void removeStateChanger() {
        this.stateChanger = null;
    }

    private void enqueue(List<Object> newKeys, int direction) {
        scheduled = new History<Object>(newKeys);
        pending.add(new Pending(scheduled, direction));
        runNext();
    }

    private void runNext() {
        if (changing || stateChanger == null || pending.isEmpty()) {
            return;
        }
        Pending next = pending.poll();
        final History<Object> newKeys = next.keys;
        StateChange stateChange = new StateChange(history, newKeys, next.direction);
        changing = true;
        stateChanger.handleStateChange(stateChange, new StateChanger.Callback() {
            private boolean done;

            @Override
            public void stateChangeComplete() {
                if (done) {
                    return;
                }
                done = true;
                history = newKeys;
                changing = false;
                runNext();
            }
        });
    }

    private static final class Pending {
        final History<Object> keys;
        final int direction;

        Pending(History<Object> keys, int direction) {
            this.keys = keys;
            this.direction = direction;
        }
    }
}

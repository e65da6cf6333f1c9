// Stand-in for the simple-stack library (com.zhuinden.simplestack.navigator), not the library's
// code: only the members this project calls, written from its callers.
package com.zhuinden.simplestack.navigator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.zhuinden.simplestack.Backstack;
import com.zhuinden.simplestack.StateChanger;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps one {@link Backstack} per activity. The state changer is set while the activity is
 * resumed and removed while it is paused, so navigation asked for in between waits.
 */
public final class Navigator {
    private static final Map<Context, Backstack> BACKSTACKS = new WeakHashMap<>();

    private Navigator() {
    }

    public static Installer configure() {
        return new Installer();
    }

    /** The backstack installed for this activity, or null when none is. */
    public static Backstack getBackstack(Context context) {
        return BACKSTACKS.get(context);
    }

    /** Handles a back press: false when the history has nothing to go back to. */
    public static boolean onBackPressed(Activity activity) {
        Backstack backstack = getBackstack(activity);
        return backstack != null && backstack.goBack();
    }

    public static final class Installer {
        private StateChanger stateChanger;

        Installer() {
        }

        public Installer setStateChanger(StateChanger stateChanger) {
            this.stateChanger = stateChanger;
            return this;
        }

        /**
         * Creates the activity's backstack with the given history (or keeps the one it has) and
         * sets the state changer, which gets the initial state change at once.
         */
        public Backstack install(Activity activity, ViewGroup container, List<?> initialKeys) {
            Backstack backstack = BACKSTACKS.get(activity);
            if (backstack == null) {
                backstack = new Backstack(initialKeys);
                BACKSTACKS.put(activity, backstack);
                activity.getApplication().registerActivityLifecycleCallbacks(
                        new Lifecycle(activity, backstack, stateChanger));
            }
            backstack.setStateChanger(stateChanger);
            return backstack;
        }
    }

    private static final class Lifecycle implements Application.ActivityLifecycleCallbacks {
        private final Activity activity;
        private final Backstack backstack;
        private final StateChanger stateChanger;

        Lifecycle(Activity activity, Backstack backstack, StateChanger stateChanger) {
            this.activity = activity;
            this.backstack = backstack;
            this.stateChanger = stateChanger;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity == this.activity && stateChanger != null) {
                backstack.setStateChanger(stateChanger);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == this.activity) {
                backstack.removeStateChanger();
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == this.activity) {
                BACKSTACKS.remove(activity);
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}

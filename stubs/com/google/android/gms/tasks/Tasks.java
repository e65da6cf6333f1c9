// Stand-in for the gms Tasks library, not the library's code. The project itself never calls this
// class; the Firebase stand-ins use it to hand out completed tasks.
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result);
    }
}

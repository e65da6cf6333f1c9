package com.galdelia.android.identifiers.threading;

/**
 * Runs submitted work off the caller's thread, one task at a time.
 */
public interface WorkerThread {
    void execute(Runnable runnable);
}

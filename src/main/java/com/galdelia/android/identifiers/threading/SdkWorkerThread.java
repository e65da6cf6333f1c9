package com.galdelia.android.identifiers.threading;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A daemon thread that runs queued tasks in order; a failing task is logged and the next one runs.
 */
public class SdkWorkerThread extends Thread implements WorkerThread {
    private final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

    public SdkWorkerThread(String name) {
        super(name);
        setDaemon(true);
    }

    @Override
    public void execute(Runnable runnable) {
        queue.add(runnable);
    }

    @Override
    public void run() {
        while (true) {
            Runnable task;
            try {
                task = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            try {
                task.run();
            } catch (Throwable t) {
                Log.e("GaldeliaSDK", "Worker task failed", t);
            }
        }
    }
}

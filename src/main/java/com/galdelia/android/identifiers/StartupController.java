package com.galdelia.android.identifiers;

import android.content.Context;
import android.util.Log;

import com.galdelia.android.install.PrefsStorage;
import com.galdelia.android.params.AdvertisingIdParams;
import com.galdelia.android.params.InstallReferrerParams;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Collects the slow startup parameters, the advertising ids and the install referrer, then hands
 * them to the listener and reports ready. start() blocks, so it runs on the SDK worker thread.
 */
public class StartupController {
    /** How long start() waits for the install referrer. */
    private static final long REFERRER_TIMEOUT_MS = 10000;

    public interface StartupListener {
        void onStartupComplete(AdvertisingIdParams adIdParams, InstallReferrerParams referrerParams);
    }

    public StartupListener startupListener;

    private final Context context;
    private final PrefsStorage storage;
    private final AtomicBoolean ready = new AtomicBoolean(false);

    public StartupController(Context context, PrefsStorage storage) {
        this.context = context.getApplicationContext();
        this.storage = storage;
    }

    public AtomicBoolean getReadyFlag() {
        return ready;
    }

    /**
     * The referrer is read only until a connect has delivered it (galdeliaInstallReferrerSent);
     * after that the listener gets null for it.
     */
    public void start() {
        AdvertisingIdParams adIdParams = new AdvertisingIdParams(context);
        InstallReferrerParams referrerParams = null;
        if (!storage.getBoolean("galdeliaInstallReferrerSent", false)) {
            referrerParams = new InstallReferrerParams(context);
            try {
                referrerParams.await(REFERRER_TIMEOUT_MS);
            } catch (InterruptedException e) {
                Log.d("GaldeliaStartup", "Interrupted while waiting for the install referrer");
            }
        }
        if (startupListener != null) {
            startupListener.onStartupComplete(adIdParams, referrerParams);
        }
        ready.set(true);
    }
}

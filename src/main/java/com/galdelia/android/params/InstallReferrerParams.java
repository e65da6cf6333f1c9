package com.galdelia.android.params;

import android.content.Context;

import com.galdelia.android.params.contract.ParamsSource;
import com.galdelia.android.referrer.PlayInstallReferrer;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reads the Play install referrer and adds it as "referrer", with its click and install-begin
 * times in seconds. Nothing is added until the referrer has arrived.
 */
public class InstallReferrerParams extends ParamsSource implements PlayInstallReferrer.PlayReferrerCallback {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile String referrer;
    private volatile long clickTime;
    private volatile long installBeginTime;

    public InstallReferrerParams(Context context) {
        if (!new PlayInstallReferrer(context).requestInstallReferrer(this)) {
            done.countDown();
        }
    }

    /**
     * Waits until the referrer has arrived or is known to be unavailable, at most timeoutMs.
     */
    public void await(long timeoutMs) throws InterruptedException {
        done.await(timeoutMs, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onReferrerReceived(String installReferrer, long clickTime, long installBeginTime) {
        this.clickTime = clickTime;
        this.installBeginTime = installBeginTime;
        this.referrer = installReferrer;
        done.countDown();
    }

    @Override
    public void onReferrerUnavailable() {
        done.countDown();
    }

    @Override
    public Map<String, String> addParams(Map<String, String> params) {
        String value = referrer;
        if (value != null) {
            params.put("referrer", value);
            params.put("referrer_click_ts", String.valueOf(clickTime));
            params.put("install_begin_ts", String.valueOf(installBeginTime));
        }
        return params;
    }
}

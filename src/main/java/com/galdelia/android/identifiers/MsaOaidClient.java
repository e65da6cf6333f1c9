package com.galdelia.android.identifiers;

import android.content.Context;

/**
 * Stand-in for the client over the MSA (MIIT) OAID SDK, which is absent from this build: it
 * reports no OAID.
 */
public class MsaOaidClient {
    public MsaOaidClient(Context context) {
    }

    public String getOaid(long timeoutMs) throws InterruptedException {
        return null;
    }
}

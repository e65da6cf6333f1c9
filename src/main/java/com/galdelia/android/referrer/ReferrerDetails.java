/*
 * Holds one referrer reading: the referrer string plus click and install-begin times.
 */
package com.galdelia.android.referrer;

public class ReferrerDetails {
    /**
     * Takes the install-begin time before the click time, unlike the field order below.
     */
    public ReferrerDetails (
            String installReferrer,
            long installBeginTimestamp,
            long clickTimestamp)
    {
        this.installReferrer = installReferrer;
        this.installBeginTimestamp = installBeginTimestamp;
        this.clickTimestamp = clickTimestamp;
    }

    String installReferrer;
    long clickTimestamp;
    long installBeginTimestamp;
}

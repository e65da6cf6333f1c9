// Stand-in for Play Billing (com.android.billingclient:billing), not the library's code: only the
// members this project calls, under the names it calls them. There is no store behind it.
package com.android.billingclient.api;

public final class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /**
     * The response code, one of {@link BillingClient.BillingResponseCode} (name as called).
     */
    public int uCTJwSdghPSozW8wq() {
        return responseCode;
    }

    /**
     * The debug message (name as called).
     */
    public String vPaAaTsGrahnT() {
        return debugMessage;
    }
}

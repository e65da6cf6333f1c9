// Stand-in for Play Billing (com.android.billingclient:billing), not the library's code: only the
// members this project calls, under the names it calls them. There is no store behind it.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {

    final String purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    /**
     * A new builder (name as called).
     */
    public static Builder uCTJwSdghPSozW8wq() {
        return new Builder();
    }

    public static final class Builder {

        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * Builds the params (name as called).
         */
        public AcknowledgePurchaseParams vPaAaTsGrahnT() {
            return new AcknowledgePurchaseParams(purchaseToken);
        }
    }
}

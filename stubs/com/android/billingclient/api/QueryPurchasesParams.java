// Stand-in for Play Billing (com.android.billingclient:billing), not the library's code: only the
// members this project calls, under the names it calls them. There is no store behind it.
package com.android.billingclient.api;

public final class QueryPurchasesParams {

    final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    /**
     * A new builder (name as called).
     */
    public static Builder vPaAaTsGrahnT() {
        return new Builder();
    }

    public static final class Builder {

        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        /**
         * Builds the params (name as called).
         */
        public QueryPurchasesParams vPaAaTsGrahnT() {
            return new QueryPurchasesParams(productType);
        }
    }
}

// Stand-in for Play Billing (com.android.billingclient:billing), not the library's code: only the
// members this project calls, under the names it calls them. There is no store behind it.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {

    final List<ProductDetailsParams> productDetailsParamsList;

    private BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
    }

    /**
     * A new builder (name as called).
     */
    public static Builder vPaAaTsGrahnT() {
        return new Builder();
    }

    public static final class Builder {

        private List<ProductDetailsParams> productDetailsParamsList = new ArrayList<>();

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            this.productDetailsParamsList = new ArrayList<>(productDetailsParamsList);
            return this;
        }

        /**
         * Builds the params (name as called).
         */
        public BillingFlowParams vPaAaTsGrahnT() {
            return new BillingFlowParams(productDetailsParamsList);
        }
    }

    public static final class ProductDetailsParams {

        final ProductDetails productDetails;
        final String offerToken;

        private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        /**
         * A new builder (name as called).
         */
        public static Builder vPaAaTsGrahnT() {
            return new Builder();
        }

        public static final class Builder {

            private ProductDetails productDetails;
            private String offerToken;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            /**
             * Builds the params (name as called).
             */
            public ProductDetailsParams vPaAaTsGrahnT() {
                return new ProductDetailsParams(productDetails, offerToken);
            }
        }
    }
}

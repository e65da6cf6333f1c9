// Stand-in for Play Billing (com.android.billingclient:billing), not the library's code: only the
// members this project calls, under the names it calls them. There is no store behind it.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {

    final List<Product> productList;

    private QueryProductDetailsParams(List<Product> productList) {
        this.productList = productList;
    }

    /**
     * A new builder (name as called).
     */
    public static Builder vPaAaTsGrahnT() {
        return new Builder();
    }

    public static final class Builder {

        private List<Product> productList = new ArrayList<>();

        public Builder setProductList(List<Product> productList) {
            this.productList = new ArrayList<>(productList);
            return this;
        }

        /**
         * Builds the params (name as called).
         */
        public QueryProductDetailsParams vPaAaTsGrahnT() {
            return new QueryProductDetailsParams(productList);
        }
    }

    public static final class Product {

        final String productId;
        final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        /**
         * A new builder (name as called).
         */
        public static Builder vPaAaTsGrahnT() {
            return new Builder();
        }

        public static final class Builder {

            private String productId;
            private String productType;

            /**
             * Sets the product id (name as called).
             */
            public Builder uCTJwSdghPSozW8wq(String productId) {
                this.productId = productId;
                return this;
            }

            /**
             * Sets the product type, one of {@link BillingClient.ProductType} (name as called).
             */
            public Builder euGTFKzXd9(String productType) {
                this.productType = productType;
                return this;
            }

            /**
             * Builds the product (name as called).
             */
            public Product vPaAaTsGrahnT() {
                return new Product(productId, productType);
            }
        }
    }
}

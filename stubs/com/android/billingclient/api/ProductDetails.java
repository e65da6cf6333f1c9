// Stand-in for Play Billing (com.android.billingclient:billing), not the library's code: only the
// members this project calls, under the names it calls them. There is no store behind it.
package com.android.billingclient.api;

import java.util.List;

/**
 * Details of one product. The stand-in client finds no products, so none is ever made.
 */
public final class ProductDetails {

    private final String productId;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    ProductDetails(String productId, List<SubscriptionOfferDetails> subscriptionOfferDetails) {
        this.productId = productId;
        this.subscriptionOfferDetails = subscriptionOfferDetails;
    }

    /**
     * The product id (name as called).
     */
    public String uCTJwSdghPSozW8wq() {
        return productId;
    }

    /**
     * The subscription offers, or null for a product without them (name as called).
     */
    public List<SubscriptionOfferDetails> hCUjBd9PWUexMh516U() {
        return subscriptionOfferDetails;
    }

    public static final class SubscriptionOfferDetails {

        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        /**
         * The offer token passed to the purchase flow (name as called).
         */
        public String vPaAaTsGrahnT() {
            return offerToken;
        }

        /**
         * The pricing phases of this offer (name as called).
         */
        public PricingPhases uCTJwSdghPSozW8wq() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {

        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        /**
         * The phases in order (name as called).
         */
        public List<PricingPhase> vPaAaTsGrahnT() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {

        private final String formattedPrice;

        PricingPhase(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        /**
         * The price, formatted for display (name as called).
         */
        public String vPaAaTsGrahnT() {
            return formattedPrice;
        }
    }
}

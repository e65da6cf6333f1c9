// Stand-in for Play Billing (com.android.billingclient:billing), not the library's code: only the
// members this project calls, under the names it calls them. There is no store behind it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Connects at once and answers that nothing is bought: no products, no purchases, and a purchase
 * flow that buys nothing.
 */
public final class BillingClient {

    private static final String TAG = "BillingClient";
    /** Response code of a flow that cannot run because there is no store. */
    private static final int BILLING_UNAVAILABLE = 3;

    /** Where the store would report purchase updates. */
    final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Setup finishes with OK, delivered on the main looper.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        post(() -> stateListener.onBillingSetupFinished(ok()));
    }

    /**
     * Ends the connection (name as called).
     */
    public void uCTJwSdghPSozW8wq() {
        Log.d(TAG, "connection ended");
    }

    public BillingResult isFeatureSupported(String feature) {
        return ok();
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         ProductDetailsResponseListener responseListener) {
        post(() -> responseListener.onProductDetailsResponse(ok(), new ArrayList<>()));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        post(() -> responseListener.onQueryPurchasesResponse(ok(), new ArrayList<>()));
    }

    /**
     * Buys nothing: there is no store to show.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.d(TAG, "billing flow not available");
        return new BillingResult(BILLING_UNAVAILABLE, "No store in this build");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener responseListener) {
        post(() -> responseListener.onAcknowledgePurchaseResponse(ok()));
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        /**
         * Enables pending purchases (name as called). Nothing to do without a store.
         */
        public Builder uCTJwSdghPSozW8wq() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds the client (name as called).
         */
        public BillingClient vPaAaTsGrahnT() {
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int OK = 0;
    }

    public @interface ProductType {
        String SUBS = "subs";
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }
}

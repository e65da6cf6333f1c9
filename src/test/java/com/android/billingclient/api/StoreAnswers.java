package com.android.billingclient.api;

import com.lanbelix.sdk.billing.BillingManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test-only answers of the store that the billing stand-in never gives: product details with
 * prices, handed to a BillingManager as a product query result, and purchases, delivered to the
 * PurchasesUpdatedListener it registered with its client.
 */
public final class StoreAnswers {

    private StoreAnswers() {
    }

    /** Delivers products as "id", "price", "id", "price"... to the manager's product load. */
    public static void products(BillingManager manager, String... idsAndPrices) throws Exception {
        List<ProductDetails> list = new ArrayList<>();
        for (int i = 0; i < idsAndPrices.length; i += 2) {
            ProductDetails.PricingPhases phases = new ProductDetails.PricingPhases(
                    Collections.singletonList(new ProductDetails.PricingPhase(idsAndPrices[i + 1])));
            list.add(new ProductDetails(idsAndPrices[i], Collections.singletonList(
                    new ProductDetails.SubscriptionOfferDetails("offer-" + idsAndPrices[i], phases))));
        }
        Method load = BillingManager.class.getDeclaredMethod("onProductsLoaded", List.class);
        load.setAccessible(true);
        load.invoke(manager, list);
    }

    /** The store reports a purchase update with this response code and purchases. */
    public static void update(BillingManager manager, int responseCode, Purchase... purchases) throws Exception {
        Field field = BillingManager.class.getDeclaredField("billingClient");
        field.setAccessible(true);
        BillingClient client = (BillingClient) field.get(manager);
        client.listener.onPurchasesUpdated(new BillingResult(responseCode, ""), new ArrayList<>(List.of(purchases)));
    }

    /** A purchased, unacknowledged subscription. */
    public static Purchase purchase(String productId, String token) throws Exception {
        return new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"" + productId + "\",\"purchaseTime\":1700000000123,"
                + "\"purchaseToken\":\"" + token + "\",\"purchaseState\":0,\"acknowledged\":false}", "");
    }
}

// Stand-in for Play Billing (com.android.billingclient:billing), not the library's code: only the
// members this project calls, under the names it calls them. There is no store behind it.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}

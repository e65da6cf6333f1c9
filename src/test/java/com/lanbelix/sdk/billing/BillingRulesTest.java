/*
 * Checks how a BillingManager grants, registers, checks and takes back purchases that come in
 * through the store's update callback. The manager is built on a Robolectric activity, with the
 * api client, source prefs and event logger of a freshly restarted TerraSdk. Each test runs
 * against a PurchaseServer whose per-path counts show which requests were sent. waitFor runs the
 * main looper so that replies and callbacks arrive before the assertions.
 */
package com.lanbelix.sdk.billing;

import static com.android.billingclient.api.StoreAnswers.purchase;
import static com.android.billingclient.api.StoreAnswers.update;
import static com.lanbelix.sdk.billing.PurchaseServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.lanbelix.sdk.TerraSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pck.cleankeeper.app.TestSupport;

/** BillingManager's purchase rules: processPurchases, handlePurchase and grantPurchases. */
@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest {

    /**
     * Result codes passed as update's second argument; they match Play Billing's OK and
     * USER_CANCELED values.
     */
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;

    private PurchaseServer server;
    private BillingManager billing;

    @Before
    public void setUp() throws Exception {
        // TerraSdk is a process singleton holding the first test's application: start afresh.
        TestSupport.restartSdk();
        // Starting the server points the SDK's base URLs at its local port before the manager is
        // built.
        server = new PurchaseServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        billing = new BillingManager(activity, TerraSdk.getInstance().getApiClient(),
                TerraSdk.getInstance().getSourcePrefs(), TerraSdk.getInstance().getEventLogger());
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void purchaseMakesBuyerUntilTheStoreReportsNone() throws Exception {
        // One-element array, so the lambda can count calls.
        int[] paused = {0};
        billing.addPauseListener(() -> paused[0]++);
        update(billing, OK, purchase("weekly", "t1"));
        assertTrue(billing.isBuyer());
        assertEquals(1, paused[0]);
        // A failed update asks the store again; the stand-in store owns nothing.
        update(billing, USER_CANCELED);
        waitFor(() -> !billing.isBuyer());
        assertFalse(billing.isBuyer());
        // Still 1: losing buyer status does not call the pause listeners again.
        assertEquals(1, paused[0]);
    }

    @Test
    public void purchaseIsRegisteredUntilTheServerConfirmsAndCheckedOnce() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("source_prefs", Context.MODE_PRIVATE)
                .edit().putString("cnv_id_string", "conversion-1").commit();
        // First register gets 500, every later one 200, since the last queued answer repeats:
        // update one registers and fails, update two registers again and succeeds, update three
        // sends nothing.
        server.answer("purchases/register", "500 {}", "200 {}");
        Purchase bought = purchase("yearly", "t2");
        update(billing, OK, bought);
        waitFor(() -> server.count("purchases/register") == 1);
        update(billing, OK, bought);
        waitFor(() -> server.count("purchases/register") == 2);
        update(billing, OK, bought);
        // A condition that never holds runs the full loop, about 5.3 s, so that any late register
        // request would still be counted.
        waitFor(() -> false);
        assertEquals(2, server.count("purchases/register"));
        assertEquals(1, server.count("purchases/check"));
    }

    @Test
    public void purchaseTheServerRejectsIsTakenBackAndCheckedAgain() throws Exception {
        // Every check answers invalid, because a single queued answer repeats.
        server.answer("purchases/check", "200 {\"data\":{\"valid\":false}}");
        Purchase bought = purchase("one_time_offer", "t3");
        update(billing, OK, bought);
        assertTrue(billing.isBuyer());
        waitFor(() -> !billing.isBuyer());
        assertFalse(billing.isBuyer());
        // The rejected purchase, offered again, is checked a second time.
        update(billing, OK, bought);
        waitFor(() -> server.count("purchases/check") == 2);
        assertEquals(2, server.count("purchases/check"));
    }
}

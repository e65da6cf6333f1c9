/*
 * Robolectric tests of the premium screens, the offer timer and the rate dialog, driven through a
 * MainActivity started by ActivityHost. StoreAnswers feeds product details and purchase updates to
 * the activity's presenter, and billingReached reads ShadowLog to tell whether a buy launched a
 * billing flow or was refused. Every test first restarts the SDK, opens a PurchaseServer that
 * tearDown closes, and marks the referrer as checked. Offer timing and rate eligibility are set by
 * moving stored times back in "timer_prefs" and "Rate_prefs" rather than by waiting.
 */
package pck.cleankeeper.app;

import static com.android.billingclient.api.StoreAnswers.products;
import static com.android.billingclient.api.StoreAnswers.purchase;
import static com.android.billingclient.api.StoreAnswers.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pck.cleankeeper.app.TestSupport.idle;
import static pck.cleankeeper.app.TestSupport.markReferrerChecked;
import static pck.cleankeeper.app.TestSupport.restartSdk;
import static pck.cleankeeper.app.TestSupport.setField;
import static pck.cleankeeper.app.TestSupport.text;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.play.core.review.testing.FakeReviewManager;
import com.lanbelix.sdk.RateManager;
import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.billing.PurchaseServer;
import com.lanbelix.sdk.billing.SecurePrefs;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import pck.cleankeeper.app.activ.MainActivity;
import pck.cleankeeper.app.utilits.OfferTimer;

/**
 * Issue 5: premium and rating. The billing stand-in is unpaid; only these tests hand BillingManager
 * product details and purchases (StoreAnswers).
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PurchaseServer server;

    /** TerraSdk is a process singleton holding the first test's application: start afresh. */
    @Before
    public void setUp() throws Exception {
        restartSdk();
        server = new PurchaseServer();
        markReferrerChecked();
    }

    @After
    public void tearDown() {
        // Closing the server here runs even when a test fails, so it does not stay open into the
        // next test.
        server.close();
    }

    private MainActivity start() throws Exception {
        ActivityHost host = new ActivityHost(new Intent(app, MainActivity.class));
        host.run(3000);
        return host.front();
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after each click lets click handlers and screen changes finish before the caller
        // looks at views.
        idle(1000);
    }

    private static boolean shows(MainActivity activity, int id) {
        View view = activity.findViewById(id);
        // isShown is false when any parent is hidden, so a view on a screen that is not showing
        // counts as not shown, and so does a missing id.
        return view != null && view.isShown();
    }

    private void offerStartedAgo(long millis) {
        // Stores the offer start as now minus millis. A value of 13 hours puts the start past the
        // 12-hour window, so the offer has expired.
        app.getSharedPreferences("timer_prefs", Context.MODE_PRIVATE).edit()
                .putLong("offer_timer_start_time", System.currentTimeMillis() - millis).commit();
    }

    /** What reached the billing client: the stand-in logs a launched flow; a refusal is recorded. */
    private static String billingReached() {
        // Logs are read in order and the first match wins. If neither entry appears, the result is
        // null.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("BillingClient") && item.msg.equals("billing flow not available")) return "flow";
            if (item.tag.equals("FirebaseCrashlytics") && item.throwable != null) return item.throwable.getMessage();
        }
        return null;
    }

    @Test
    public void premiumButtonOpensOfferWhileTheTimerRunsThenSubscriptions() throws Exception {
        // The start is placed 12 h − 30 s back, and the window ends 10 s early, so about 20 s
        // remain. The toolbar timer ticks and premium opens the offer; after idle(30000) the
        // window has closed and premium opens subscriptions.
        offerStartedAgo(TimeUnit.HOURS.toMillis(12) - TimeUnit.SECONDS.toMillis(30));
        MainActivity activity = start();
        String before = text(activity, R.id.toolbar_timer);
        idle(2000);
        assertNotEquals(before, text(activity, R.id.toolbar_timer));
        click(activity, R.id.premium);
        assertTrue(shows(activity, R.id.offer_button));
        click(activity, R.id.close);
        assertTrue(shows(activity, R.id.memory_clean_button));
        idle(30000);
        click(activity, R.id.premium);
        assertTrue(shows(activity, R.id.subs_button));
    }

    @Test
    public void subscriptionsShowPricesAndBuyTheChosenPlan() throws Exception {
        offerStartedAgo(TimeUnit.HOURS.toMillis(13));
        MainActivity activity = start();
        // Only the weekly plan is given a price. The yearly label falls back to the
        // subs_yearly_plan string, weekly reaches the flow, and buying yearly is refused with
        // "billing_product_null".
        products(activity.getPresenter(), "weekly", "$1.99");
        click(activity, R.id.premium);
        assertEquals("$1.99 / week", text(activity, R.id.weekly_price));
        assertEquals(activity.getString(R.string.subs_yearly_plan), text(activity, R.id.yearly_price));
        click(activity, R.id.subs_button);
        assertEquals("flow", billingReached());
        // Clearing the log keeps the earlier "flow" entry from being matched again when the yearly
        // attempt is checked.
        ShadowLog.clear();
        click(activity, R.id.yearly_group);
        click(activity, R.id.subs_button);
        assertEquals("billing_product_null", billingReached());
        click(activity, R.id.close);
        assertTrue(shows(activity, R.id.memory_clean_button));
    }

    @Test
    public void offerCountsDownAndBuysTheOneTimeOffer() throws Exception {
        // No start time is stored, so the offer window begins at this launch and premium opens the
        // offer.
        MainActivity activity = start();
        products(activity.getPresenter(), "one_time_offer", "$9.99");
        click(activity, R.id.premium);
        assertEquals("$9.99", text(activity, R.id.new_price));
        String before = text(activity, R.id.timer);
        idle(2000);
        assertNotEquals(before, text(activity, R.id.timer));
        click(activity, R.id.offer_button);
        assertEquals("flow", billingReached());
        click(activity, R.id.close);
        assertTrue(shows(activity, R.id.memory_clean_button));
    }

    @Test
    public void purchaseMakesBuyerClosesTheOfferAndSkipsTheSplash() throws Exception {
        MainActivity activity = start();
        click(activity, R.id.premium);
        assertTrue(shows(activity, R.id.offer_button));
        // 0 is the Play Billing OK response code, and the purchase is for the one-time offer with
        // token "token-1".
        update(activity.getPresenter(), 0, purchase("one_time_offer", "token-1"));
        idle(1000);
        assertTrue(new SecurePrefs(activity).isBuyer());
        assertTrue(activity.getAdHelper().isPremium());
        assertFalse(shows(activity, R.id.offer_button));
        assertTrue(shows(activity, R.id.memory_clean_button));
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A freshly built activity hides splash_group, which shows the buyer state is read again
        // at startup.
        assertEquals(View.GONE, next.findViewById(R.id.splash_group).getVisibility());
    }

    private MainActivity startWithRateDue() throws Exception {
        app.getSharedPreferences("MyLanguage", Context.MODE_PRIVATE).edit().putBoolean("has_visited", true).commit();
        rateDue(1);
        return start();
    }

    /** Starts counted so far (each onCreate counts one) and the day has passed. */
    private void rateDue(int starts) {
        // clear() drops any earlier rate state. Putting start_time two days back means the one-day
        // wait has passed, so only the start count decides.
        app.getSharedPreferences("Rate_prefs", Context.MODE_PRIVATE).edit().clear().putInt("start_app", starts)
                .putLong("start_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)).commit();
    }

    private static Dialog rate(int stars, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.ratingBar1)).setRating(stars);
        dialog.findViewById(button).performClick();
        idle(1000);
        return dialog;
    }

    @Test
    public void rateDialogAfterAResultSendsFiveStarsToTheReview() throws Exception {
        MainActivity activity = startWithRateDue();
        // The Play Store answers the review request.
        FakeReviewManager store = new FakeReviewManager(activity);
        // The helper's reviewManager and reviewInfo fields are pointed at the FakeReviewManager,
        // so a five-star submit goes to the fake review flow.
        setField(activity.getRateDialogHelper().getClass(), activity.getRateDialogHelper(), "reviewManager", store);
        setField(activity.getRateDialogHelper().getClass(), activity.getRateDialogHelper(), "reviewInfo", store.requestReviewFlow().getResult());
        // Opening a result screen and going back with the rate due brings up the dialog. Five
        // stars closes it with no toast and turns rating off.
        activity.requestResultFragment(R.string.boost_name, false, 1);
        idle(1000);
        activity.onBackPressed();
        idle(1000);
        Dialog dialog = rate(5, R.id.submit_btn);
        assertFalse(dialog.isShowing());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(TerraSdk.getInstance().getRateManager().isRateEnabled());
    }

    @Test
    public void rateDialogLaterPostponesAndFewerStarsSendTheToast() throws Exception {
        MainActivity activity = startWithRateDue();
        activity.onPostBack();
        assertFalse(rate(5, R.id.later_btn).isShowing());
        // The default -1 tells a missing key apart from the 0 that "later" must write.
        assertEquals(0, TerraSdk.getInstance().getRateManager().getPrefs().getInt("start_app", -1));
        assertFalse(TerraSdk.getInstance().getRateManager().isRateEnabled());
        // A second due state lets the dialog come back, and a four-star submit shows the "sent"
        // toast instead of the review.
        rateDue(2);
        activity.onPostBack();
        assertFalse(rate(4, R.id.submit_btn).isShowing());
        assertEquals(activity.getString(R.string.sent), ShadowToast.getTextOfLatestToast());
        assertFalse(TerraSdk.getInstance().getRateManager().isRateEnabled());
    }

    @Test
    public void rateWaitsForTwoStartsAndAWholeDay() {
        RateManager rate = new RateManager(app);
        // Trace: after the first visit and two opens within the day, rating is still off.
        // rateDue(1) moves the day back but sets the count to 1, so one more open is needed to
        // turn rating on.
        rate.onFirstVisit();
        rate.onAppOpened();
        rate.onAppOpened();
        assertFalse(rate.isRateEnabled());
        rateDue(1);
        assertFalse(rate.isRateEnabled());
        rate.onAppOpened();
        assertTrue(rate.isRateEnabled());
    }

    @Test
    public void closingSubscriptionsOnAnAttributedFirstVisitOpensTheOffer() throws Exception {
        // A stored sen_id_string makes this start attributed. With the offer expired, closing
        // subscriptions must still open the offer.
        app.getSharedPreferences("source_prefs", Context.MODE_PRIVATE).edit().putString("sen_id_string", "sender").commit();
        offerStartedAgo(TimeUnit.HOURS.toMillis(13));
        MainActivity activity = start();
        click(activity, R.id.premium);
        click(activity, R.id.close);
        assertTrue(shows(activity, R.id.offer_button));
    }

    @Test
    public void offerWindowIsTwelveHoursFromTheFirstStartAndEndsTenSecondsEarly() {
        OfferTimer timer = new OfferTimer(app);
        // The first OfferTimer on empty preferences stores the start, and a second instance must
        // keep that same value.
        assertFalse(timer.isExpired());
        long start = app.getSharedPreferences("timer_prefs", Context.MODE_PRIVATE).getLong("offer_timer_start_time", 0);
        assertFalse(new OfferTimer(app).isExpired());
        assertEquals(start, app.getSharedPreferences("timer_prefs", Context.MODE_PRIVATE).getLong("offer_timer_start_time", 0));
        // Not expired at 12 h − 11 s but expired at 12 h − 9 s, so the window ends at 12 h − 10 s.
        offerStartedAgo(TimeUnit.HOURS.toMillis(12) - TimeUnit.SECONDS.toMillis(11));
        assertFalse(timer.isExpired());
        offerStartedAgo(TimeUnit.HOURS.toMillis(12) - TimeUnit.SECONDS.toMillis(9));
        assertTrue(timer.isExpired());
        TextView text = new TextView(app);
        // A one-element array lets the lambda record that the countdown finished.
        boolean[] finished = {false};
        offerStartedAgo(TimeUnit.HOURS.toMillis(13));
        // With the start 13 hours back, the countdown ends within one idle second, runs the
        // callback and stops running.
        timer.startCountdown(text, () -> finished[0] = true);
        idle(1000);
        assertTrue(finished[0]);
        assertFalse(timer.isRunning());
    }
}

/*
 * Wraps a Play Billing client for three subscription products. init opens the connection through
 * an io-thread stream that retries after 3^n seconds; once it completes, product details are
 * loaded and owned subscriptions are queried again. Loaded details feed startPurchase and a price
 * map handed to a PricesCallback. Purchases, whether from the client listener or from a query, go
 * through processPurchases: each is acknowledged if needed, reported to ApiClient once, and
 * verified once through PurchaseTracker, while SecurePrefs holds the buyer flag that isBuyer
 * reads. The Disposable and productQuery fields act as in-flight guards, and destroy disposes both
 * before calling disposeClient.
 */
package com.lanbelix.sdk.billing;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanbelix.sdk.ConsentFlags;
import com.lanbelix.sdk.Initializable;
import com.lanbelix.sdk.R;
import com.lanbelix.sdk.analytics.AnalyticsHub;
import com.lanbelix.sdk.analytics.SourcePrefs;
import com.lanbelix.sdk.api.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class BillingManager implements Initializable {

    /**
     * Static, so it is built once at class load and every instance queries the same three
     * subscription entries.
     */
    private static final ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();

    private final Activity activity;

    /**
     * Exponent for the connection backoff; it is raised before each delay and reset to 0 only when
     * setup finishes.
     */
    private int connectRetries = 0;
    private int queryRetries = 0;
    private final ApiClient serverApi;
    private final SourcePrefs appInfo;
    private final AnalyticsHub analytics;
    private final SecurePrefs securePrefs;
    private final PurchaseTracker purchaseTokens;
    /**
     * Filled by onProductsLoaded; startPurchase looks products up here by the id it is given.
     */
    private final Map<String, ProductDetails> productDetails = new HashMap<>();
    /**
     * Keyed like productDetails. The same map instance is cleared and refilled on each load, so a
     * callback holding it sees later updates.
     */
    private final HashMap<String, String> prices = new HashMap<>();
    private final Set<PauseListener> pauseListeners = new HashSet<>();
    private final AcknowledgePurchaseResponseListener acknowledgeListener = this::logAcknowledge;
    private final BillingClient billingClient;
    /**
     * Non-null while a connection attempt is running. restartAfterDisconnect sets it back to null
     * so startConnection can run again.
     */
    private Disposable Disposable;
    private PricesCallback pricesCallback = null;
    /**
     * Set after the first successful load, so the prices callback fires from the load path only
     * once. Later callers get the map through setPricesCallback.
     */
    private boolean productsQueried;
    private boolean ready;
    /**
     * Non-null while a details query is in flight, which blocks duplicate queries.
     * onProductsLoaded clears it.
     */
    private Disposable productQuery;

    public BillingManager(Activity activity, ApiClient serverApi,
                          SourcePrefs appInfo, AnalyticsHub analytics) {
        this.activity = activity;
        this.serverApi = serverApi;
        this.appInfo = appInfo;
        this.analytics = analytics;

        securePrefs = new SecurePrefs(activity);
        purchaseTokens = new PurchaseTracker(securePrefs);

        BillingClient.Builder clientBuilder = BillingClient.newBuilder(activity);
        clientBuilder.uCTJwSdghPSozW8wq();
        // Every purchase update from the client is routed to onPurchasesUpdated.
        clientBuilder.setListener(this::onPurchasesUpdated);
        billingClient = clientBuilder.vPaAaTsGrahnT();
    }

    static {
        QueryProductDetailsParams.Product.Builder weekly = QueryProductDetailsParams.Product
                .vPaAaTsGrahnT();
        weekly.uCTJwSdghPSozW8wq("weekly");
        weekly.euGTFKzXd9(BillingClient.ProductType.SUBS);
        productList.add(weekly.vPaAaTsGrahnT());

        QueryProductDetailsParams.Product.Builder yearly = QueryProductDetailsParams.Product
                .vPaAaTsGrahnT();
        yearly.uCTJwSdghPSozW8wq("yearly");
        yearly.euGTFKzXd9(BillingClient.ProductType.SUBS);
        productList.add(yearly.vPaAaTsGrahnT());

        QueryProductDetailsParams.Product.Builder yearlyOffer = QueryProductDetailsParams.Product
                .vPaAaTsGrahnT();
        yearlyOffer.uCTJwSdghPSozW8wq("one_time_offer");
        yearlyOffer.euGTFKzXd9(BillingClient.ProductType.SUBS);
        productList.add(yearlyOffer.vPaAaTsGrahnT());
    }

    public boolean isBuyer() {
        // Logs and then reads the flag again; processPurchases is what sets this flag.
        log(String.valueOf(securePrefs.isBuyer()));
        return securePrefs.isBuyer();
    }

    /**
     * True once the client has finished setup, until it disconnects.
     */
    public boolean isReady() {
        return ready;
    }

    public boolean isSubscriptionSupported() {
        return billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).uCTJwSdghPSozW8wq() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Disposing the connection stream first means a later disconnect callback finds its emitter
     * disposed and signals nothing.
     */
    public void destroy() {
        if (Disposable != null) {
            Disposable.dispose();
            Disposable = null;
        }
        if (productQuery != null) {
            productQuery.dispose();
            productQuery = null;
        }
        disposeClient();
    }

    public void setPricesCallback(PricesCallback pricesCallback) {
        this.pricesCallback = pricesCallback;
        // If details were already loaded, the callback gets the current map at once instead of
        // waiting for a load that will not call it again.
        if (pricesCallback != null && productsQueried) {
            pricesCallback.onPricesLoaded(prices);
        }
    }

    public void startPurchase(String weeklyProd) {

        // Both guards show a toast, record an exception and return without launching a flow.
        if (billingClient == null || !ready) {
            Toast.makeText(activity, activity.getString(R.string.stringRateTitle), Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.vPaAaTsGrahnT().recordException(new IllegalStateException("billing_is_not_initialized"));
            return;
        }

        if (productDetails.isEmpty() || productDetails.get(weeklyProd) == null) {
            Toast.makeText(activity, activity.getString(R.string.stringRateTitle), Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.vPaAaTsGrahnT().recordException(new IllegalStateException("billing_product_null"));
            return;
        }

        // The offer token comes from the first element of the product's list; requireNonNull
        // throws if that list is null.
        String token = Objects.requireNonNull(Objects.requireNonNull(productDetails.get(weeklyProd)).hCUjBd9PWUexMh516U()).get(0).vPaAaTsGrahnT();
        ArrayList<BillingFlowParams.ProductDetailsParams> productsList = new ArrayList<>();
        productsList.add(BillingFlowParams.ProductDetailsParams
                .vPaAaTsGrahnT()
                .setProductDetails(Objects.requireNonNull(productDetails.get(weeklyProd)))
                .setOfferToken(token)
                .vPaAaTsGrahnT());
        BillingFlowParams.Builder flowParams = BillingFlowParams.vPaAaTsGrahnT();
        flowParams.setProductDetailsParamsList(productsList);


        billingClient.launchBillingFlow(activity, flowParams.vPaAaTsGrahnT());

    }

    public void purchaseProduct(String productId) {
        startPurchase(productId);
    }

    public void removePauseListener(PauseListener listener) {
        pauseListeners.remove(listener);
    }

    public void addPauseListener(PauseListener listener) {
        pauseListeners.add(listener);
    }

    @Override
    public void init() {
        // Does nothing if a connection stream is already active, because startConnection checks
        // the Disposable field.
        startConnection();
    }

    private void queryProducts(SingleEmitter<List<ProductDetails>> emitter) throws Exception {

        QueryProductDetailsParams.Builder productParams = QueryProductDetailsParams.vPaAaTsGrahnT();
        productParams.setProductList(productList);
        // The result is handled in onProductDetailsResult, which either succeeds the Single or
        // raises the "retry" error that drives the backoff.
        billingClient.queryProductDetailsAsync(productParams.vPaAaTsGrahnT(), (billingResult, skuDetailsList) -> {

            onProductDetailsResult(emitter, billingResult, skuDetailsList);
        });

    }


    private void handlePurchase(Purchase purchase) {

        // Acknowledgement is sent only for purchases in the PURCHASED state and only when the
        // purchase flag checked next is false.
        if (purchase.hCUjBd9PWUexMh516U()
                == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED) {
            if (!purchase.DUhA1mRwbWJfY41PG()) {

                AcknowledgePurchaseParams.Builder acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.uCTJwSdghPSozW8wq();

                acknowledgePurchaseParams.setPurchaseToken(purchase.k4KSA0R7NEiFZ2dDMIQ8Jb5());
                AcknowledgePurchaseParams acknowledgePurchaseParams1 = acknowledgePurchaseParams.vPaAaTsGrahnT();

                billingClient.acknowledgePurchase(acknowledgePurchaseParams1, acknowledgeListener);

            }
        }

        // Each token is reported to the server once. forgetPurchaseToken marks it sent only after
        // the server call reports back, so a token is reported again on the next pass until that
        // happens.
        if (!purchaseTokens.isSent(purchase.k4KSA0R7NEiFZ2dDMIQ8Jb5())) {

            String conversionId = appInfo.getConversionId();
            String serverKey = appInfo.getTrackingSource();
            // The long value is divided by 1000 and cast to int, so 5000 becomes 5.
            serverApi.registerSubscription(purchase.vPaAaTsGrahnT(), purchase.euGTFKzXd9().get(0), (int) (purchase.bcnmxclqUu3c9H0EHjl() / 1000), purchase.k4KSA0R7NEiFZ2dDMIQ8Jb5(), conversionId, serverKey, () -> forgetPurchaseToken(purchase));
        }
    }

    private void onProductsLoaded(List<ProductDetails> productsDetail) throws Exception {

        // Both maps are cleared first, so products missing from this response disappear rather
        // than keeping stale entries.
        productDetails.clear();

        prices.clear();


        for (ProductDetails details : productsDetail) {

            productDetails.put(details.uCTJwSdghPSozW8wq(), details);

            // The price string is taken from the first element at each level of the details chain.
            prices.put(details.uCTJwSdghPSozW8wq(), Objects.requireNonNull(details.hCUjBd9PWUexMh516U()).get(0).uCTJwSdghPSozW8wq().vPaAaTsGrahnT().get(0).vPaAaTsGrahnT());

        }

        if (!productsQueried) {

            if (pricesCallback != null) {
                pricesCallback.onPricesLoaded(prices);
            }

        }
        productsQueried = true;
        // Clearing the guard lets fetchProductDetails run again, for example after the next
        // successful connection.
        this.productQuery = null;
    }

    private void onProductQueryFailed(Throwable e) throws Exception {
        log("BillingManager querying Product details failed completely");
        analytics.logEvent("query products completely failed");
    }

    private void fetchProductDetails() {
        log("BillingManager querying Product details started");


        if (productQuery != null) {
            return;
        }

        // The query runs on the io scheduler and results come back on the main thread. "retry"
        // errors are retried by applyQueryRetry, and any other error goes to onProductQueryFailed.
        productQuery =
                Single.create(this::queryProducts)
                        .retryWhen(this::applyQueryRetry)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onProductsLoaded, this::onProductQueryFailed);

    }

    private void disposeClient() {
        if (billingClient != null) {
            billingClient.uCTJwSdghPSozW8wq();
        }
    }

    private void startConnection() {
        if (Disposable != null) {
            return;
        }
        log("BillingManager connection started");

        // The Completable completes when setup finishes, which calls restartAfterDisconnect; a
        // disconnect during the attempt raises "retry" and applyConnectRetry schedules another
        // attempt.
        Disposable =
                Completable.create(this::startBillingSetup)
                        .retryWhen(this::applyConnectRetry)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::restartAfterDisconnect, this::onConnectionFailed);

    }

    private void startBillingSetup(CompletableEmitter emitter) throws Exception {
        BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                log("BillingManager connection success");
                // A successful setup resets the backoff, so the next disconnect starts again at 3
                // seconds.
                connectRetries = 0;
                ready = true;
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

                log("BillingManager connection failed");
                ready = false;
                // The emitter may already be disposed, for example after destroy() or a finished
                // attempt. The check avoids signalling on a closed stream.
                if (!emitter.isDisposed()) {
                    emitter.onError(new IllegalStateException("retry"));

                }
            }
        };
        billingClient.startConnection(billingClientStateListener);

    }

    private void onConnectionFailed(Throwable e) throws Exception {
        log("BillingManager connection failed completely");
    }

    /**
     * Runs when the connection stream completes: it frees the guard, then loads products and
     * re-queries purchases.
     */
    private void restartAfterDisconnect() throws Exception {
        Disposable = null;
        fetchProductDetails();
        refreshPurchases();
    }

    // Retries after 3^n seconds while the failure is a "retry" signal
    private Publisher<Long> retryConnection(Throwable e) throws Exception {
        if (e instanceof IllegalStateException && Objects.equals(e.getMessage(), "retry")) {
            // The counter is raised before use, so retries wait 3 s, 9 s, then 27 s, and so on
            // until a success resets it.
            long backoff = (long) (StrictMath.pow(3.0, ++connectRetries) * 1.0);
            return Flowable.timer(backoff, TimeUnit.SECONDS);
        }
        // Any error other than "retry" passes through as an error, which ends the stream and
        // reaches the subscribe error handler.
        return Flowable.error(e);
    }

    private Publisher<Long> retryProductQuery(Throwable e) throws Exception {
        if (e instanceof IllegalStateException && Objects.equals(e.getMessage(), "retry")) {
            analytics.logEvent("query products try to retry");
            // Uses its own counter, so the query backoff is separate from the connection backoff;
            // onProductDetailsResult resets it on OK.
            long backoff = (long) (StrictMath.pow(3.0, ++queryRetries) * 1.0);
            return Flowable.timer(backoff, TimeUnit.SECONDS);
        }
        return Flowable.error(e);
    }

    private Publisher<Long> applyConnectRetry(Flowable<Throwable> imcv) throws Exception {
        // retryWhen resubscribes when the returned timer emits and stops when it emits an error.
        return imcv.flatMap(this::retryConnection);
    }

    private Publisher<Long> applyQueryRetry(Flowable<Throwable> imcv) throws Exception {
        return imcv.flatMap(this::retryProductQuery);
    }

    private void onProductDetailsResult(SingleEmitter<List<ProductDetails>> emitter,
                                        BillingResult billingResult,
                                        List<ProductDetails> productDetailsList) {
        if (billingResult.uCTJwSdghPSozW8wq() == BillingClient.BillingResponseCode.OK) {
            log("BillingManager querying Product details success");
            queryRetries = 0;
            if (!emitter.isDisposed()) {
                emitter.onSuccess(productDetailsList);
            }
        } else {
            log("BillingManager querying Product details failed");
            analytics.logEvent("query products failed: " +
                    billingResult.uCTJwSdghPSozW8wq());
            if (!emitter.isDisposed()) {
                emitter.onError(new IllegalStateException("retry"));
            }
        }
    }

    private void onPurchasesUpdated(BillingResult billingResult,
                                    List<Purchase> purchases) {
        // Only an OK result with a non-empty list is processed directly; cancels, errors and empty
        // lists fall back to a fresh query of owned subscriptions.
        if (billingResult.uCTJwSdghPSozW8wq() == BillingClient.BillingResponseCode.OK
                && purchases != null
                && !purchases.isEmpty()) {
            processPurchases(purchases);
        } else {
            refreshPurchases();
        }
    }

    private void forgetPurchaseToken(Purchase purchase) {
        // Records the token as sent, so handlePurchase skips the server report for it from now on.
        purchaseTokens.markSent(purchase.k4KSA0R7NEiFZ2dDMIQ8Jb5());
    }

    private void onAcknowledged(Purchase purchase, boolean success) {
        // On a failed verification the token is removed from the seen set and purchases are
        // queried again, so grantPurchases verifies it on the next pass.
        if (!success) {
            purchaseTokens.removeSeen(purchase.k4KSA0R7NEiFZ2dDMIQ8Jb5());
            refreshPurchases();
        }
    }

    private void logAcknowledge(BillingResult billingResult) {
        log("PaymentManager acknowledgePurchase: " + billingResult.uCTJwSdghPSozW8wq() + " " + billingResult.vPaAaTsGrahnT());
    }

    private void refreshPurchases() {
        queryPurchases(this::processPurchases);
    }

    private void queryPurchases(PurchasesCallback callback) {
        // Only subscriptions are queried. The billing result is not inspected; the purchase list
        // goes straight to the callback.
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.vPaAaTsGrahnT()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .vPaAaTsGrahnT(),
                (billingResult, purchases) -> callback.onPurchases(purchases));
    }

    private void processPurchases(List<Purchase> purchases) {
        // Acknowledgement and the one-time server report happen for each purchase before the buyer
        // flag is decided.
        for (Purchase purchase : purchases) {
            handlePurchase(purchase);

        }
        // With no purchases the buyer flag is cleared. isBuyer reads this same flag.
        if (purchases.isEmpty()) {
            clearPaymentPending();
        } else {
            Set<String> tokens = purchaseTokens.getVerifiedIds();
            boolean hasNew = false;
            for (Purchase purchase : purchases) {
                // A purchase counts as new when the first id in its list is not among the verified
                // ids. For example, purchases A and B with only A's id verified set the flag and
                // notify the listeners.
                if (!tokens.contains(purchase.euGTFKzXd9().get(0))) {
                    hasNew = true;
                }
            }
            if (hasNew) {
                notifyPurchasesPaused();
            } else {
                clearPaymentPending();
            }
            // Runs whether or not anything was new; the seen set in grantPurchases keeps each
            // token from being verified twice.
            grantPurchases(purchases);
        }
    }

    private void clearPaymentPending() {
        securePrefs.setBuyer(false);
    }

    private void notifyPurchasesPaused() {
        // The flag is written before the listeners run, so a listener that calls isBuyer reads
        // true.
        securePrefs.setBuyer(true);
        for (PauseListener listener : pauseListeners) {
            listener.onPaused();
        }
    }

    private void grantPurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // The token is marked seen before the server call, so another pass that starts while
            // verification is pending does not send it again.
            if (!purchaseTokens.isSeen(purchase.k4KSA0R7NEiFZ2dDMIQ8Jb5())) {
                purchaseTokens.addSeen(purchase.k4KSA0R7NEiFZ2dDMIQ8Jb5());
                String conversionId = appInfo.getConversionId();
                String serverKey = appInfo.getTrackingSource();
                serverApi.verifySubscription(purchase.euGTFKzXd9().get(0), purchase.k4KSA0R7NEiFZ2dDMIQ8Jb5(), conversionId, serverKey, (success) -> onAcknowledged(purchase, success));
            }
        }
    }


    /**
     * Debug output is written only when the debug flag is enabled.
     */
    private void log(String text) {
        if (ConsentFlags.isEnabled()) {
            Log.d("TerraSDK", text);
        }
    }

    public interface PricesCallback {
        void onPricesLoaded(HashMap<String, String> prices);
    }

    public interface ProductIdCallback {
        void onProductId(String productId);
    }

    public interface PauseListener {
        void onPaused();
    }

    private interface PurchasesCallback {
        void onPurchases(List<Purchase> purchases);
    }

    //Get product id of payment with reference to 0 position
    public void fetchFirstProductPrice(ProductIdCallback weeklyId) {
        // Passes the first id of the first owned subscription, or an empty string when the query
        // returns none.
        queryPurchases(purchases -> weeklyId.onProductId(purchases.size() > 0 ? purchases.get(0).euGTFKzXd9().get(0) : ""));
    }

}

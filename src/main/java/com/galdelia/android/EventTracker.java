/*
 * Records app events, purchases, ad impressions and conversion values, and sends them as HTTP
 * requests to a tracking server, holding them in a queue until a connect request has succeeded.
 * getInstance builds one shared instance and runs a startup controller on a worker thread;
 * ConnectTask waits on startupLock for that startup, posts the connect request, sets the static
 * connected flag and then flushPending replays the queue through the public track methods. Every
 * request's parameters come from buildParams, which runs the contributor list, session fields,
 * subversion, deeplink, identity and signature in that order. Repeated calls are held back by
 * isThrottled using stamps in lastSentTimes, and failed sends are put back in pendingRequests
 * under the same key for the next flush. Deeplink and attribution lookups fetch the user record
 * and deliver the result to callbacks on the main thread.
 */
package com.galdelia.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import com.galdelia.android.config.Features;
import com.galdelia.android.config.PurchaseEvents;
import com.galdelia.android.identifiers.StartupController;
import com.galdelia.android.identifiers.Utils;
import com.galdelia.android.install.SharedPrefsStore;
import com.galdelia.android.params.AdvertisingIdParams;
import com.galdelia.android.params.DeviceParams;
import com.galdelia.android.params.IdentityProvider;
import com.galdelia.android.params.InstallReferrerParams;
import com.galdelia.android.params.SdkParamsProvider;
import com.galdelia.android.params.contract.ParamsContributor;
import com.galdelia.android.requests.PendingRequest;
import com.galdelia.android.requests.Requests;

public class EventTracker {
  private Context context;

  public static String pluginName = "";

  /**
   * Process-wide guard: parseInstallReferrer does its work only for the first call, and later
   * calls return without invoking their callback.
   */
  private static final AtomicBoolean referrerRequested = new AtomicBoolean(false);

  public static StoreType getStoreType() {
    return storeType;
  }

  public enum StoreType {
    unspecified,
    googleplay,
    amazon,
    other
  }

  private static StoreType storeType;

  /**
   * Host of every request; the system property galdelia.base.url points the client elsewhere.
   */
  static String baseUrl() {
    return System.getProperty("galdelia.base.url", "https://track.galdelia.com");
  }

  /**
   * Must run once after construction, as getInstance does; until the controller exists,
   * isStartupReady is false and ConnectTask's wait loop has nothing to wake it.
   */
  private void initStartup() {
    this.startupController =
        new StartupController(
            context, new SharedPrefsStore(context));
    // On completion the advertising ID and referrer contributors are appended to the shared list,
    // so only requests built afterwards carry their parameters; a null contributor is skipped.
    this.startupController.startupListener =
        new StartupController.StartupListener() {
          @Override
          public void onStartupComplete(AdvertisingIdParams adIdParams, InstallReferrerParams referrerParams) {
            Log.d("GaldeliaStartup", "Startup completed");
            if (adIdParams != null) {
              listeners.add(adIdParams);
            }
            if (referrerParams != null) {
              listeners.add(referrerParams);
            }
          }
        };

    Utils.runOnWorkerThread(new Runnable() {
        @Override
        public void run() {
          // start() runs while startupLock is held, so a ConnectTask trying to enter the lock
          // blocks until start() returns; notifyAll then wakes any ConnectTask already waiting,
          // which rechecks the ready flag.
          synchronized (startupLock) {
            startupController.start();
            startupLock.notifyAll();
            Log.d("GaldeliaSDK", "Releasing startup lock");
          }
        }
    });
  }

  private static EventTracker _instance = null;
  private String apiKey;
  private String signingKey;
  /**
   * Sent as app_subversion only when non-null and non-zero; zero is treated like absent.
   */
  private Integer appSubversion;

  // Startup lock
  private final Object startupLock;
  private StartupController startupController;
  // Session identification
  private String sessionId;
  private Features features;

  /**
   * Set by connectWithOptions; once set it is added, re-encoded by encodeDeeplink, to every
   * request built afterwards.
   */
  private String deeplinkUrl = null;

  private DeeplinkCallback deeplinkCallback;

  /**
   * Static and written only by ConnectTask.onPostExecute; while true, tracking calls start send
   * tasks directly, while false they are queued and a connect may be started.
   */
  private static final AtomicBoolean connected = new AtomicBoolean(false);

  private final IdentityProvider identityProvider = new IdentityProvider();

  /**
   * Value handed to onInstallReferrer: seeded from the persisted referrer-sent flag, then, when
   * the response has an ad_network, set to true exactly when that network is not "organic".
   */
  private boolean organicInstall = false;

  /**
   * Each contributor adds its fields into every request map; later steps in buildParams overwrite
   * any key a contributor set.
   */
  private final List<ParamsContributor> listeners;

  private long connectDedupeMs = 30000;
  private long eventDedupeMs = 1000;

  /**
   * Maps a dedupe key to its last send stamp in epoch milliseconds; read and renewed by
   * isThrottled, and cleared on successful sends and before each replay so queued items are not
   * dropped by the hold window.
   */
  private Map<String, Long> lastSentTimes = Collections.synchronizedMap(new LinkedHashMap<String, Long>());
  /**
   * Insertion-ordered, so flushPending replays entries in the order they were queued; the queue
   * methods lock on this map so their contains-then-put is one step, and each key holds at most
   * one entry.
   */
  private Map<String, PendingRequest> pendingRequests = Collections.synchronizedMap(new LinkedHashMap<String, PendingRequest>());
  /**
   * Replaced as a whole by parseInstallReferrer on a non-empty response; callbacks receive
   * whatever map is stored, empty until then.
   */
  private Map<String, String> installReferrerParams = new HashMap<>();
  private Map<String, String> attributionInfo = new HashMap<>();

  /**
   * Non-null while a ConnectTask runs and cleared in its onPostExecute; the track methods check it
   * so that they start no second connect while one is running.
   */
  private AsyncTask connectTask = null;

  /**
   * The singleton is created and its startup run once; later calls return it as it is. A null
   * context or API key returns null without touching the instance.
   */
  public static EventTracker getInstance(Context ctx, String apiKey) {
    if (ctx == null || apiKey == null) {
      return null;
    }
    if (_instance == null) {
      // Signing key and subversion are passed as null here, so an instance made by getInstance
      // never adds a signature or app_subversion.
      _instance = new EventTracker(ctx, apiKey, null, null);
      _instance.initStartup();
    }
    return _instance;
  }

  /**
   * Signs the map as it stands, which is why it is the last step of buildParams: fields added
   * earlier are covered, while fields a caller puts in afterwards are not.
   */
  private void addSignature(Map<String, String> params) {
    if (this.signingKey != null) {
      String signature = Utils.hmacSign(params, this.signingKey);
      params.put("signature", signature);
    }
  }

  private void addDeeplinkParam(Map<String, String> params) {
    if (this.deeplinkUrl != null) {
      params.put("deeplink_url", encodeDeeplink(this.deeplinkUrl));
    }
  }

  private void addSessionParams(Map<String, String> params) {
    // sent_at is stamped when the map is built, so a resent request carries a fresh time rather
    // than the time of the first attempt.
    params.put("session_id", this.sessionId);
    params.put("sent_at", String.valueOf(new Date().getTime()));
  }

  private void addSubversion(Map<String, String> params) {
    if (this.appSubversion != null && this.appSubversion != 0) {
      params.put("app_subversion", String.valueOf(this.appSubversion));
    }
  }

  private void notifyListenerParams(Map<String, String> params) {
    for (ParamsContributor listener : this.listeners) {
      listener.addParams(params);
    }
  }

  /**
   * Fills and returns the caller's map. identityProvider.addParams may return a different map,
   * hence the reassignment. An exception in any step is printed and the map is returned as far as
   * it got, so the request is still sent.
   */
  private Map<String, String> buildParams(Map<String, String> params) {
    try {
      notifyListenerParams(params);
      addSessionParams(params);
      addSubversion(params);
      addDeeplinkParam(params);
      params = identityProvider.addParams(params);
      addSignature(params);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return params;
  }

  /**
   * Each call starts from an empty map, so no fields carry over between requests.
   */
  private Map<String, String> baseParams() {
    return buildParams(new HashMap<String, String>());
  }

  /**
   * A non-empty JSON object means the lookup got its data and the pending entry is dropped; a
   * null, empty, unparseable or "{}" response queues the callback again so flushPending retries it
   * after the next successful connect.
   */
  private void handleResponse(String response, String requestKey, RequestCallback callback) {
    if (hasAttributionData(response)) {
      removePending(requestKey);
    } else {
      queueRequest(requestKey, callback);
    }
  }

  private boolean markSent(String key) {
    long now = (new Date()).getTime();
    this.lastSentTimes.put(key, now);
    return true;
  }

  /**
   * Clearing the stamp lets the next call with this key pass isThrottled immediately, which
   * replays and successful sends rely on.
   */
  private boolean removeSent(String key) {
    if (this.lastSentTimes.containsKey(key)) {
      this.lastSentTimes.remove(key);
      return true;
    }
    return false;
  }

  /**
   * This method both checks the throttle and records the first call. If the key is absent it is
   * stamped now and false is returned, so the next call within the hold window reports throttled.
   * Connect calls hold for connectDedupeMs (30 s) and other keys for eventDedupeMs (1 s); once
   * the window has passed the stamp is renewed and false is returned.
   */
  private boolean isThrottled(String key) {
    if (this.lastSentTimes.containsKey(key)) {
      long last = this.lastSentTimes.get(key);
      long elapsed = (new Date()).getTime() - last;
      boolean isConnectEvent = key.equals("connect");
      long hold = isConnectEvent ? connectDedupeMs : eventDedupeMs;
      // For example, a second "purchase" key 400 ms after the first is dropped. At 1200 ms it is
      // let through and its stamp renewed, so a call right after it is dropped again.
      if (elapsed < hold) {
        return true;
      } else {
        this.markSent(key);
      }
    } else {
      this.markSent(key);
    }
    return false;
  }

  /**
   * This strips up to three layers of percent-encoding and then encodes exactly once, so the
   * server receives a deeplink encoded a single time whether it arrived raw or already encoded.
   * For example, "a%2520b" decodes to "a%20b" and then to "a b", and is sent as "a+b". A percent
   * sign that starts no escape ends the decoding, as in "100%", which is sent as "100%25".
   */
  private String encodeDeeplink(String value) {
    try {
      String unquoted = decodeOnce(value);
      String unquoted2 = decodeOnce(unquoted);
      String unquoted3 = decodeOnce(unquoted2);
      if (value.equals(unquoted)) {
        return URLEncoder.encode(unquoted, "UTF-8");
      } else if (unquoted.equals(unquoted2)) {
        return URLEncoder.encode(unquoted2, "UTF-8");
      } else if (unquoted2.equals(unquoted3)) {
        return URLEncoder.encode(unquoted3, "UTF-8");
      }
      // Reached when the value was encoded three times or more; three layers are stripped.
      return URLEncoder.encode(unquoted3, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * URLDecoder throws IllegalArgumentException on a malformed escape such as "%zz" or a trailing
   * "%"; returning the input unchanged makes encodeDeeplink's equality checks stop at that layer.
   * A "+" decodes to a space.
   */
  private static String decodeOnce(String value) throws UnsupportedEncodingException {
    try {
      return URLDecoder.decode(value, "UTF-8");
    } catch (IllegalArgumentException notEncoded) {
      return value;
    }
  }

  /**
   * Returns false when the name is already queued, so repeated calls while disconnected leave a
   * single entry; the other queue methods below follow the same rule with keys built by Requests.
   */
  private boolean queueEvent(String eventName) {
    synchronized (this.pendingRequests) {
      Requests.validateName(eventName);
      if (this.pendingRequests.containsKey(eventName)) {
        return false;
      }
      PendingRequest req = new PendingRequest(eventName);
      this.pendingRequests.put(eventName, req);
      return true;
    }
  }

  private boolean queueEventInt(String eventName, int value) {
    synchronized (this.pendingRequests) {
      String key = Requests.intKey(eventName, value);
      if (this.pendingRequests.containsKey(key)) {
        return false;
      }
      PendingRequest req = new PendingRequest(eventName, value);
      this.pendingRequests.put(key, req);
      return true;
    }
  }

  private boolean queueEventValue(String event, String value) {
    synchronized (this.pendingRequests) {
      String key = Requests.valueKey(event, value);
      if (this.pendingRequests.containsKey(key)) {
        return false;
      }
      PendingRequest req = new PendingRequest(event, value);
      this.pendingRequests.put(key, req);
      return true;
    }
  }

  private boolean queuePurchase(String productId, String currency, int quantity, double price) {
    synchronized (this.pendingRequests) {
      String key = Requests.transactionKey(productId, currency, quantity, price);
      if (this.pendingRequests.containsKey(key)) {
        return false;
      }
      PendingRequest request =
          new PendingRequest(productId, currency, quantity, price);
      this.pendingRequests.put(key, request);
      return true;
    }
  }

  private boolean queuePurchaseData(String product_id, String currency, int quantity, double price,
                                    String receipt, String receipt_signature) {
    synchronized (this.pendingRequests) {
      String key = Requests.transactionDataKey(product_id, currency, quantity, price, receipt, receipt_signature);
      if (this.pendingRequests.containsKey(key)) {
        return false;
      }
      PendingRequest request =
        new PendingRequest(product_id, currency, quantity, price, receipt, receipt_signature);
      this.pendingRequests.put(key, request);
      return true;
    }
  }

  /**
   * Used for callback lookups, keyed by the request name such as "eventGetDeeplink"; the
   * PendingRequest keeps the callback so flushPending can hand it back to getDeeplink or
   * getAttributionInfo.
   */
  private boolean queueRequest(String key, RequestCallback request) {
    synchronized (this.pendingRequests) {
      if (this.pendingRequests.containsKey(key)) {
        return false;
      }
      PendingRequest req = new PendingRequest(key, request);
      this.pendingRequests.put(key, req);
      return true;
    }
  }

  /**
   * The key includes the value, so different conversion values queue as separate entries, while
   * the stored name "requestConversionUpdate" is what flushPending validates.
   */
  private boolean queueConversionUpdate(int conversionValue) {
    synchronized (this.pendingRequests) {
      String key = Requests.intKey("requestConversionUpdate", conversionValue);
      if (this.pendingRequests.containsKey(key)) {
        return false;
      }
      PendingRequest req = new PendingRequest(key, "requestConversionUpdate", conversionValue);
      this.pendingRequests.put(key, req);
      return true;
    }
  }

  private boolean isPending(String key) {
    return this.pendingRequests.containsKey(key);
  }

  private boolean removePending(String key) {
    if (this.pendingRequests.containsKey(key)) {
      this.pendingRequests.remove(key);
      return true;
    }
    return false;
  }

  /**
   * False until initStartup has created the controller; after that it reads the controller's ready
   * flag.
   */
  private boolean isStartupReady() {
    if (this.startupController == null) {
      return false;
    }
    return this.startupController.getReadyFlag().get();
  }

  /**
   * Callback requests are throttled but have no pending exception. When disconnected the request
   * waits in the queue, and a connect is started unless one is already running.
   */
  private void dispatchRequest(String key, RequestCallback callback) {
    if (isThrottled(key)) {
      return;
    }
    if (connected.get()) {
      executeRequest(key, callback);
    } else {
      queueRequest(key, callback);
      // Only starts a connect when none is running; a running ConnectTask flushes this queued
      // request on success.
      if (connectTask == null) {
        connect();
      }
    }
  }

  /**
   * Only the two callback lookups are accepted, and the cast requires the callback to be of the
   * matching type; any other name throws IllegalStateException. dispatchRequest is only called
   * with these two names.
   */
  private void executeRequest(String eventName, RequestCallback callback) {
    switch (eventName) {
      case "eventGetDeeplink":
        new DeeplinkTask((DeeplinkCallback) callback)
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        break;
      case "eventGetAttributionInfo":
        new AttributionInfoTask((AttributionCallback) callback)
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        break;
      default:
        throw new IllegalStateException("Unexpected event name in executing request with callback: " + eventName);
    }
  }

  /**
   * Maps the failed task's type back to the queue method that rebuilds the same key. Ad impression
   * types match no case and fall through to false, so they are not queued again.
   */
  private boolean retryFailedEvent(EventSendTask failedTask) {
    switch (failedTask.type) {
      case "eventName":
        return queueEvent(failedTask.eventName);
      case "eventNameValue":
        return queueEventValue(failedTask.eventName, failedTask.eventValue);
      case "eventNameTransaction":
        return queuePurchase(failedTask.productId, failedTask.currency, failedTask.quantity, failedTask.price);
      case "eventNameIntValue":
        return queueEventInt(failedTask.eventName, failedTask.value);

      case "eventNameTransactionData":
        return queuePurchaseData(failedTask.productId, failedTask.currency, failedTask.quantity, failedTask.price,
                failedTask.receipt, failedTask.receipt_signature);
    }
    return false;
  }

  /**
   * Gates the platform-specific ad methods only; trackAdImpression itself is not checked against
   * the feature.
   */
  private boolean isIlrdEnabled() {
    if (!features.isEnabled(Features.ILRD_FEATURE)) {
        Log.d("GaldeliaSDK", "Received ILRD data, but ILRD feature is not enabled");
        return false;
    }
    return true;
  }

  /**
   * Any JSON object with at least one field counts: "{}" gives false, "{\"a\":1}" gives true, and
   * a non-object such as "[1]" throws inside and gives false.
   */
  private boolean hasAttributionData(String response) {
    if (TextUtils.isEmpty(response)) {
      return false;
    }
    try {

      JSONObject result = new JSONObject(response);

      if (result.length() > 0) {
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Invalid JSON response, do nothing and try again later
    }
    return false;
  }

  /**
   * Runs from ConnectTask.onPostExecute after connected has been set true, so each public call
   * below sends directly instead of queueing again. Each entry's throttle stamp is cleared first
   * so the replay is not dropped as a repeat of the original call.
   */
  private void flushPending() {
    synchronized (this.pendingRequests) {
      for (Map.Entry<String, PendingRequest> entry : this.pendingRequests.entrySet()) {
        PendingRequest pending = entry.getValue();
        String type = pending.getType();
        // For plain events the dedupe key is the event name itself, so the name is what gets
        // cleared.
        if (type.equals("eventName")) {
          String event = pending.getName();
          Requests.validateName(event);
          removeSent(event);
          trackEvent(pending.getName());
        } else if (type.equals("eventNameValue")) {
          removeSent(Requests.valueKey(pending.getName(), pending.getValue()));
          trackEventWithValue(pending.getName(), pending.getValue());
        } else if (type.equals("eventNameIntValue")) {
          removeSent(Requests.intKey(pending.getName(), pending.getIntValue()));
          trackEventWithIntValue(pending.getName(), pending.getIntValue());
        } else if (type.equals("eventNameTransaction")) {
          removeSent(Requests.transactionKey(pending.getProductId(), pending.getCurrency(),
              pending.getQuantity(), pending.getPrice()));
          trackPurchase(pending.getProductId(), pending.getCurrency(),
              pending.getQuantity(), pending.getPrice());
        } else if (type.equals("eventNameTransactionData")) {
          removeSent(Requests.transactionDataKey(pending.getProductId(), pending.getCurrency(),
                  pending.getQuantity(), pending.getPrice(), pending.getReceipt(), pending.getReceiptSignature()));
          // The queue holds the receipt and signature encoded; the entry point encodes them again.
          try {
            trackPurchaseWithReceipt(pending.getProductId(), pending.getCurrency(), pending.getQuantity(),
                    pending.getPrice(), URLDecoder.decode(pending.getReceipt(), "UTF-8"),
                    URLDecoder.decode(pending.getReceiptSignature(), "UTF-8"));
          } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
          }
        } else if (type.equals("eventGetDeeplink")) {
          removeSent("eventGetDeeplink");
          getDeeplink(pending.getDeeplinkCallback());
        } else if (type.equals("eventGetAttributionInfo")) {
          removeSent("eventGetAttributionInfo");
          getAttributionInfo(pending.getAttributionCallback());
        } else if (type.equals("eventAdImpressionDataAppLovin")) {
          removeSent(Requests.adImpressionKey(pending.getAdPlatform(), pending.getAdObject(), this.sessionId));
          trackAppLovinAd(pending.getAdObject());
        } else if (type.equals("eventAdImpressionDataIronSource")) {
          removeSent(Requests.adImpressionKey(pending.getAdPlatform(), pending.getAdObject(), this.sessionId));
          trackIronSourceAd(pending.getAdObject());
        } else if (type.equals("eventAdImpressionDataHyperBid")) {
          removeSent(Requests.adImpressionKey(pending.getAdPlatform(), pending.getAdObject(), this.sessionId));
          trackHyperBidAd(pending.getAdObject());
        } else if (type.equals("eventAdImpressionDataAdMob")) {
          removeSent(Requests.adImpressionKey(pending.getAdPlatform(), pending.getAdObject(), this.sessionId));
          trackAdMobAd(pending.getAdObject());
        } else if (type.equals("eventAdImpressionDataTopOn")) {
          removeSent(Requests.adImpressionKey(pending.getAdPlatform(), pending.getAdObject(), this.sessionId));
          trackTopOnAd(pending.getAdObject());
        } else if (type.equals("eventAdImpressionData") && pending.getAdPlatform() != null) {
          removeSent(Requests.adImpressionKey(pending.getAdPlatform(), pending.getAdObject(), this.sessionId));
          trackAdImpression(pending.getAdPlatform(), pending.getAdObject());
        } else if (type.equals("requestConversionUpdate")) {
          String event = pending.getName();
          Requests.validateName(event);
          removeSent(event);
          trackConversionUpdate(pending.getIntValue());
        }
      }
      // The whole queue is emptied once every entry has been replayed; a replay whose send fails
      // is queued again later by its task's onPostExecute.
      this.pendingRequests.clear();
    }
  }

  /**
   * Also stamps Utils.lastSentAt with the construction time.
   */
  private EventTracker(List<ParamsContributor> listeners, String apiKey,
                       String signingKey, Integer appSubversion) {
    this.apiKey = apiKey;
    this.signingKey = signingKey;
    this.appSubversion = appSubversion;
    this.startupLock = new Object();
    this.sessionId = UUID.randomUUID().toString();
    this.features = new Features();
    this.listeners = listeners;
    Utils.lastSentAt = (new Date()).getTime();
  }

  private static List<ParamsContributor> createListeners(Context ctx) {
    // The startup adds to the list while event tasks go through it on other threads.
    List<ParamsContributor> listeners = new CopyOnWriteArrayList<>();
    listeners.add(new DeviceParams(ctx));
    listeners.add(new SdkParamsProvider(new SharedPrefsStore(ctx)));
    return listeners;
  }

  /**
   * The stored context is the application context, so the long-lived instance holds no reference
   * to an Activity passed in by the caller.
   */
  private EventTracker(Context ctx, String apiKey, String signingKey, Integer appSubversion) {
    this(createListeners(ctx), apiKey, signingKey, appSubversion);
    context = ctx.getApplicationContext();
  }

  /**
   * Connects without changing the opt mode or the deeplink.
   */
  public void connect() {
    connectWithOptions(null, null);
  }

  public void trackEvent(String eventName) {
    if (!TextUtils.isEmpty(eventName)) {
      Requests.validateName(eventName);

      // A repeat within the hold window goes on only when the same key is already queued; there
      // queueEvent is a no-op and no extra connect is started while one runs. For example, two
      // calls 200 ms apart while disconnected leave one queued event.
      if (isThrottled(eventName) && !isPending(eventName)) {
        return;
      }

      // Both branches queue the event; the second also starts a connect. connect is itself
      // throttled for 30 s, so if the last attempt was within that window the event waits in the
      // queue for a later connect.
      if (!connected.get()) {
        if (connectTask != null) {
          queueEvent(eventName);
        } else {
          queueEvent(eventName);
          connect();
        }
      } else {
        new EventSendTask(eventName).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      }
    } else {
      Log.d("GaldeliaSDK",
          "Galdelia WARNING: Your event was not sent because the eventName was not valid.");
    }
  }

  public void getDeeplink(DeeplinkCallback deeplinkCallback) {
    dispatchRequest("eventGetDeeplink", deeplinkCallback);
  }

  /**
   * The opt mode is matched without regard to case; values other than "optin" and "optout" change
   * nothing.
   */
  public void connectWithOptions(String deeplinkUrl, String optMode) {
    Log.d("GaldeliaSDK", "Connecting...");

    if (optMode != null) {
      if (optMode.toLowerCase().equals("optin")) {
        optIn();
      } else if (optMode.toLowerCase().equals("optout")) {
        optOut();
      }
    }

    // A null deeplink keeps the one stored earlier.
    if (deeplinkUrl != null) {
      this.deeplinkUrl = deeplinkUrl;
    }

    // isThrottled runs first and renews the "connect" stamp whenever the window has passed, even
    // when a task is already running and this call is dropped.
    if (!isThrottled("connect") && connectTask == null) {
      connectTask = new ConnectTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    } else {
      Log.d("GaldeliaSDK", "Dropping duplicate connect call");
    }
  }

  public void trackEventWithValue(String name, String value) {
    // Both name and value must be non-empty; the dedupe key combines them through
    // Requests.valueKey.
    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
      String eventKey = Requests.valueKey(name, value);
      if (isThrottled(eventKey) && !isPending(eventKey)) {
        return;
      }
      if (!connected.get()) {
        if (connectTask != null) {
          queueEventValue(name, value);
        } else {
          queueEventValue(name, value);
          connect();
        }
      } else {
        new EventSendTask(name, value).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      }
    } else {
      Log.d("GaldeliaSDK",
          "Galdelia WARNING: Your event was not sent because the eventName or eventValue was not valid.");
    }
  }

  public void trackEventWithIntValue(String name, int value) {
    if (!TextUtils.isEmpty(name)) {
      String eventKey = Requests.intKey(name, value);

      // queue the event if it has already been queued and waiting to be sent
      if (isThrottled(eventKey) && !isPending(eventKey)) {
        return;
      }

      if (!connected.get()) {
        if (connectTask != null) {
          queueEventInt(name, value);
        } else {
          queueEventInt(name, value);
          connect();
        }
      } else {
        // A value of 0 is accepted here, but EventSendTask sends no value field when the int is 0.
        new EventSendTask(name, value).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      }
    } else {
      Log.d(
          "GaldeliaSDK",
          "Galdelia WARNING: Your event was not sent because the eventName or eventValue is not valid.");
    }
  }

  public void getAttributionInfo(AttributionCallback callback) {
    dispatchRequest("eventGetAttributionInfo", callback);
  }

  public void trackPurchase(String productName, String currencyCode, int quantity, double unitPrice) {
    // The currency must be listed in PurchaseEvents.currencyCodes and the quantity must be at least
    // 1. The price is not checked.
    if (TextUtils.isEmpty(productName) || TextUtils.isEmpty(currencyCode)
        || !PurchaseEvents.currencyCodes.contains(currencyCode) || quantity <= 0) {
      Log.d("GaldeliaSDK",
          "Galdelia WARNING: Your purchase was not sent because you didn't have valid parameters.");
      return;
    }
    String productKey = Requests.transactionKey(productName, currencyCode, quantity, unitPrice);
    // A repeat with the same key inside the hold window is dropped outright; unlike the event
    // methods there is no bypass for an already queued purchase.
    if (isThrottled(productKey)) {
      return;
    }
    if (!connected.get()) {
      if (connectTask != null) {
        queuePurchase(productName, currencyCode, quantity, unitPrice);
      } else {
        queuePurchase(productName, currencyCode, quantity, unitPrice);
        connect();
      }
    } else {
      new EventSendTask(productName, currencyCode, quantity, unitPrice)
          .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
  }

  /**
   * Receipt and signature are URL-encoded before any validation, and the dedupe key and queue use
   * the encoded forms, matching the key flushPending rebuilds from the stored values. If encoding
   * fails, the purchase is sent without receipt data.
   */
  public void trackPurchaseWithReceipt(String productName, String currencyCode, int quantity,
                                       double unitPrice, String signedData, String signature) {
      String encodedSignedData;
      String encodedSignature;

    try {
        encodedSignedData = URLEncoder.encode(signedData, "UTF-8");
        encodedSignature = URLEncoder.encode(signature, "UTF-8");
    } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
        trackPurchase(productName, currencyCode, quantity, unitPrice);
        return;
    }

    if (TextUtils.isEmpty(productName) || TextUtils.isEmpty(currencyCode)
            || !PurchaseEvents.currencyCodes.contains(currencyCode) || quantity <= 0) {
      Log.d("GaldeliaSDK",
              "Galdelia WARNING: Your purchase was not sent because you didn't have valid parameters.");
      return;
    }

    String productKey = Requests.transactionDataKey(productName, currencyCode, quantity, unitPrice, encodedSignedData, encodedSignature);
    if (isThrottled(productKey)) {
        return;
    }
    if (!connected.get()) {
      if (connectTask != null) {
        queuePurchaseData(productName, currencyCode, quantity, unitPrice, encodedSignedData, encodedSignature);
      } else {
        queuePurchaseData(productName, currencyCode, quantity, unitPrice, encodedSignedData, encodedSignature);
        connect();
      }
    } else {
      new EventSendTask(productName, currencyCode, quantity, unitPrice, encodedSignedData, encodedSignature)
              .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
  }

  /**
   * Each platform method checks the ILRD feature, then passes a fixed platform name that selects
   * the endpoint, the field prefix and the revenue field in EventSendTask.
   */
  public void trackIronSourceAd(JSONObject ad) {
    if (isIlrdEnabled()) {
      trackAdImpression("ironsource", ad);
    }
  }

  public void trackHyperBidAd(JSONObject ad) {
    if (isIlrdEnabled()) {
      trackAdImpression("hyperbid", ad);
    }
  }

  public void trackAdMobAd(JSONObject ad) {
    if (isIlrdEnabled()) {
      trackAdImpression("admob", ad);
    }
  }

  public void trackAppLovinAd(JSONObject ad) {
    if (isIlrdEnabled()) {
      trackAdImpression("applovin", ad);
    }
  }

  public void trackTopOnAd(JSONObject ad) {
    if (isIlrdEnabled()) {
      trackAdImpression("topon", ad);
    }
  }

  /**
   * Sends immediately: there is no throttle, no connection check and no queueing here, so an
   * impression can go out before any connect has succeeded.
   */
  public void trackAdImpression(String adPlatform, JSONObject ad) {
    new EventSendTask(adPlatform, ad).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Mirrors trackEventWithIntValue, but sends through ConversionUpdateTask to its own endpoint.
   */
  public void trackConversionUpdate(int conversionValue) {
    Log.d("GaldeliaSDK", "update conversion value " + conversionValue);
    String eventKey = Requests.intKey("requestConversionUpdate", conversionValue);
    if (isThrottled(eventKey) && !isPending(eventKey)) {
      return;
    }
    if (connected.get()) {
        new ConversionUpdateTask(conversionValue).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    } else {
        queueConversionUpdate(conversionValue);
        if (connectTask == null) {
            connect();
        }
    }
  }

  public void optIn() {
    identityProvider.optIn();
  }

  public void optOut() {
    identityProvider.optOut();
  }

  private void parseInstallReferrer(DeeplinkCallback callback, String response, boolean firstLaunch) {
    if (referrerRequested.get()) {
      return;
    }

    referrerRequested.set(true);

    Map<String, String> params = new HashMap<>();
    // DeeplinkTask calls this only with a non-null response, so a null here would skip parsing and
    // reuse the stored maps.
    if (response != null) {
      try {
        JSONObject result = new JSONObject(response);

        if (result.length() > 0) {
          JSONArray names = result.names();

          for (int i = 0; i < names.length(); i++) {
            // Each top-level field is copied under its own name; installReferrerParams is replaced
            // only after every field has been copied, so an exception midway leaves the previous
            // map in place.
            params.put(names.getString(i), result.getString(names.getString(i)));
          }

          installReferrerParams = params;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      organicInstall = context.getSharedPreferences("galdeliaInstallPreferences", Context.MODE_PRIVATE).getBoolean(
          "galdeliaInstallReferrerSent", false);

      // Check if organic
      if (params.get("ad_network") != null) {
        organicInstall = !Objects.equals(params.get("ad_network"), "organic");
      }
    }

    // The callback runs on the main thread with the stored values, which are the previous ones if
    // this response could not be parsed.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        callback.onInstallReferrer(organicInstall, firstLaunch, installReferrerParams);
      }
    });
  }

  /**
   * Not guarded like the referrer parse, so every successful lookup updates and reports. Only four
   * fields are copied; a missing one is stored with a null value through optString's null
   * fallback.
   */
  private void parseAttributionInfo(AttributionCallback callback, String response) {
    Map<String, String> params = new HashMap<>();

    if (response != null) {
      try {
        JSONObject result = new JSONObject(response);

        if (result.length() > 0) {
          params.put("ad_network", result.optString("ad_network", null));
          params.put("campaign_name", result.optString("campaign_name", null));
          params.put("campaign_id", result.optString("campaign_id", null));
          params.put("advertising_id", result.optString("advertising_id", null));

          this.attributionInfo = params;
        }
      } catch (Exception e) {
        e.printStackTrace();
        // Invalid JSON response, do nothing and try again later
      }
    }

    // When the response is null or not a non-empty object, the callback receives the attribution
    // map stored by an earlier call, empty at first.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        callback.onAttributionInfo(EventTracker.this.attributionInfo);
      }
    });
  }

  /**
   * One task per send. The constructor chosen sets the type that retryFailedEvent switches on, the
   * dedupe key shared with the queue and the throttle, and the endpoint; fields that do not apply
   * keep their defaults.
   */
  private class EventSendTask extends AsyncTask<Void, Void, Boolean> {
    private String key;

    private String productId;
    private String currency;
    private int quantity;
    private double price;

    private String receipt;
    private String receipt_signature;

    private String type;
    private String eventName;
    private String eventValue;
    private int value = 0;

    private String adPlatform;
    private JSONObject adData;

    /**
     * Default endpoint for named events; the purchase and ad impression constructors replace it.
     */
    private String url = baseUrl() + "/v0/event";

    @Override
    protected Boolean doInBackground(Void... args) {
      Map<String, String> params;
      String event;

      try {
        // Ad impression tasks have no event name and send an empty event field.
        event = (eventName == null) ? "" : eventName;
        params = baseParams();

        params.put("event", event);
        // An int value is sent only when it is non-zero and there is no string value; a string
        // value replaces it.
        if (eventValue == null && value != 0) {
          params.put("value", Integer.toString(value));
        }
        if (eventValue != null) {
          params.put("value", eventValue);
        }

        // Purchase fields are added only for tasks built by the two purchase constructors, the
        // only ones that point url at the purchase endpoint.
        if (url.equals(baseUrl() + "/v0/purchase")) {
          params.put("currency", currency);
          params.put("product_id", productId);
          params.put("quantity", String.valueOf(quantity));
          params.put("price", String.valueOf(price));

            if (receipt_signature != null) {
                params.put("signature", receipt_signature);
            }

            if (receipt != null) {
                params.put("receipt", receipt);
            }
        }

        if (!TextUtils.isEmpty(adPlatform) && adData != null) {
          String prefix;
            String revenueName = "revenue";
          // AppLovin data goes under the "max" prefix; an unknown platform uses its own name as
          // prefix and reads publisher_revenue.
          switch (adPlatform) {
            case "applovin":
              prefix = "max";
              break;
            case "ironsource":
              prefix = "ironsource";
              break;
            case "hyperbid":
              prefix = "hyperbid";
              revenueName = "publisher_revenue";
              break;
            case "admob":
              prefix = "admob";
              revenueName = "value_micros";
              break;
            case "topon":
              prefix = "topon";
              revenueName = "publisher_revenue";
              break;
            default:
              prefix = adPlatform;
              revenueName = "publisher_revenue";
          }

          params.put("ad_revenue_mediation", adPlatform);

          try{
            double adDataRevenue;
            double adDataRevenueDecimal;
            // AdMob reports revenue in micros and the others in units. For example, AdMob
            // value_micros 1500000 gives "1.5" and "1500000", while a publisher_revenue of 0.5
            // elsewhere gives "0.5" and "500000".
            if ("admob".equals(adPlatform)) {
              adDataRevenue = adData.getDouble(revenueName);
              adDataRevenueDecimal = adDataRevenue / 1_000_000.0d;
            } else {
              adDataRevenueDecimal = adData.getDouble(revenueName);
              adDataRevenue = adDataRevenueDecimal * 1_000_000.0d;
            }
            // Locale.ENGLISH fixes "." as the decimal separator, and the long pattern avoids
            // grouping and scientific notation while keeping up to 43 fraction digits.
            NumberFormat nf = DecimalFormat.getInstance(Locale.ENGLISH);
            ((DecimalFormat)nf).applyPattern("################################################.###########################################");
            String decimal = nf.format(adDataRevenueDecimal);
            if (decimal != null) {
              params.put(prefix+"[publisher_revenue_decimal]", decimal);
            }
            String micro = nf.format(adDataRevenue);
            if (micro != null) {
              params.put(prefix+"[publisher_revenue_micro]", micro);
            }
          } catch (Exception e){
            e.printStackTrace();
          }


          // Every ad field is copied as prefix[key]; an exception here leaves the outer catch,
          // which reports the send as failed.
          Iterator<String> keys = adData.keys();
          while (keys.hasNext()) {
            String key = keys.next();
            params.put(prefix + "[" + key + "]", adData.getString(key));
          }
        }

        // The Basic credential is the API key alone, URL-safe Base64 without line breaks.
        String authKey = "Basic " + Base64.encodeToString(apiKey.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", authKey);

        return (new HttpClient()).post(url, params, headers);

      } catch (Exception ignored) {
      }
      return false;
    }

    @Override
    protected void onPostExecute(Boolean status) {
      // Success clears the queue entry and the throttle stamp; failure queues the task again, and
      // it waits there for the next successful connect to flush it, as nothing here starts a
      // connect.
      if (status) {
        removePending(key);
        removeSent(key);
      } else {
        retryFailedEvent(this);
      }
    }

    /**
     * Each constructor builds its key with the same Requests function the queue and flushPending
     * use, so removePending on success finds the queued entry.
     */
    private EventSendTask(String event) {
      Requests.validateName(event);
      this.type = "eventName";
      this.key = event;
      this.eventName = event;
    }

    private EventSendTask(String event, String eventVal) {
      this.type = "eventNameValue";
      this.key = Requests.valueKey(event, eventVal);
      this.eventName = event;
      this.eventValue = eventVal;
    }

    private EventSendTask(String event, int value) {
      this.type = "eventNameIntValue";
      this.key = Requests.intKey(event, value);
      this.eventName = event;
      this.value = value;
    }

    private EventSendTask(String products_name, String currency_code, int quantity, double unit_price) {
      this.type = "eventNameTransaction";
      this.key = Requests.transactionKey(products_name, currency_code, quantity, unit_price);
      this.url = baseUrl() + "/v0/purchase";
      this.productId = products_name;
      this.currency = currency_code;
      this.quantity = quantity;
      this.price = unit_price;
    }

    private EventSendTask(String products_name, String currency_code, int quantity, double unit_price, String receipt, String receiptSignature) {
        this.type = "eventNameTransactionData";
        this.key = Requests.transactionDataKey(products_name, currency_code, quantity, unit_price, receipt, receiptSignature);
        this.url = baseUrl() + "/v0/purchase";
        this.productId = products_name;
        this.currency = currency_code;
        this.quantity = quantity;
        this.price = unit_price;
        this.receipt = receipt;
        this.receipt_signature = receiptSignature;
    }

    /**
     * Known platforms get their own endpoint and a distinct type; any other name goes to the
     * generic endpoint with the generic type.
     */
    private EventSendTask(String adPlatform, JSONObject adData) {
      switch (adPlatform) {
        case "applovin":
          this.type = "eventAdImpressionDataAppLovin";
          this.url = baseUrl() + "/v0/ad_impressions/max";
          break;
        case "ironsource":
          this.type = "eventAdImpressionDataIronSource";
          this.url = baseUrl() + "/v0/ad_impressions/ironsource";
          break;
        case "hyperbid":
          this.type = "eventAdImpressionDataHyperBid";
          this.url = baseUrl() + "/v0/ad_impressions/hyperbid";
          break;
          case "admob":
              this.type = "eventAdImpressionDataAdMob";
              this.url = baseUrl() + "/v0/ad_impressions/admob";
              break;
          case "topon":
              this.type = "eventAdImpressionDataTopOn";
              this.url = baseUrl() + "/v0/ad_impressions/topon";
              break;
        default:
          this.type = "eventAdImpressionData";
          this.url = baseUrl() + "/v0/ad_impression";
          break;
      }
      this.adPlatform = adPlatform;
      this.key = Requests.adImpressionKey(adPlatform, adData, sessionId);
      this.adData = adData;
    }
  }

  /**
   * Fetches the user record for the deeplink callback. If startup is not ready it waits 5 s once
   * and then requests anyway.
   */
  private class DeeplinkTask extends AsyncTask<DeeplinkCallback, Void, String> {
    private final DeeplinkCallback callback;

    public DeeplinkTask(DeeplinkCallback callback) {
      this.callback = callback;
    }
    @Override
    protected String doInBackground(DeeplinkCallback... deeplinkCallbacks) {
      boolean firstLaunch = false;
      Map<String, String> params;
      String response = null;
      final SharedPreferences prefs =
          context.getSharedPreferences("galdeliaInstallPreferences", Context.MODE_PRIVATE);
      // The first-launch flag reads true until the first lookup and is committed as false before
      // the request, so only the first lookup reports firstLaunch as true.
      firstLaunch = prefs.getBoolean("galdeliaFirstLaunchKey", true);
      if (isStartupReady()) {
        if (firstLaunch) {
          prefs.edit().putBoolean("galdeliaFirstLaunchKey", false).commit();
        }
        params = baseParams();
        // The GET carries the API key as a parameter and sends no Authorization header.
        params.put("api_key", apiKey);

        HttpClient httpClient = new HttpClient();
        response = httpClient.get(baseUrl() + "/v0/user", params);
        if (response != null) {
          parseInstallReferrer(callback, response, firstLaunch);
        }
        return response;
      } else {
        EventTracker.this.deeplinkCallback = callback;
        try {
          Thread.sleep(5000);
          if (firstLaunch) {
            prefs.edit().putBoolean("galdeliaFirstLaunchKey", false).commit();
          }
          params = baseParams();
          params.put("api_key", apiKey);

          HttpClient httpClient = new HttpClient();
          response = httpClient.get(baseUrl() + "/v0/user", params);
          if (response != null)
            parseInstallReferrer(callback, response, firstLaunch);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        return response;
      }
    }

    @Override
    protected void onPostExecute(String response) {
      // handleResponse drops the queue entry on a usable response and queues the callback again
      // otherwise.
      handleResponse(response, "eventGetDeeplink", callback);
    }
  }

  /**
   * Tries up to five times and sleeps 5 s after each attempt that got no response, whether startup
   * was not ready or the GET returned null; five failures take about 25 s. An interrupt ends the
   * loop at once.
   */
  private class AttributionInfoTask extends AsyncTask<Void, Void, String> {
    private final AttributionCallback callback;

    public AttributionInfoTask(AttributionCallback callback) {
      this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... args) {
      Map<String, String> params;
      String response = null;

      int attempts = 0;

      while (response == null && attempts < 5) {
        try {
          attempts++;
          Log.d("GaldeliaSDK", "Attempting to retrieve getAttributionInfo, attempt " + attempts + " of 5");

          if (isStartupReady()) {
            params = baseParams();
            params.put("api_key", apiKey);

            HttpClient httpClient = new HttpClient();
            response = httpClient.get(baseUrl() + "/v0/user", params);
          }

          // The callback is invoked only on a non-null response; after five failures it is not
          // called here, and onPostExecute queues the request again.
          if (response != null) {
            parseAttributionInfo(callback, response);
            break;
          } else {
            Thread.sleep(5000);
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
          break;
        }
      }

      return response;
    }

    @Override
    protected void onPostExecute(String response) {
      handleResponse(response, "eventGetAttributionInfo", callback);
    }
  }

  private class ConversionUpdateTask extends AsyncTask<Void, Void, Boolean> {
      private String key;
      private Integer conversionValue;
      private Map<String, String> params;

      @Override
      protected Boolean doInBackground(Void... args) {

          boolean status = false;

          try {
              Log.d("GaldeliaSDK", "Starting conversion task");
              String authKey = "Basic " + Base64.encodeToString(apiKey.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);

              Map<String, String> headers = new HashMap<String, String>();
              headers.put("Authorization", authKey);

              // conversion_value goes into the map before buildParams, so it is part of what
              // addSignature signs.
              Map<String, String> extras = new HashMap<>();
              extras.put("conversion_value", this.conversionValue.toString());

              params = buildParams(extras);

              status = (new HttpClient()).post(baseUrl() + "/v0/conversion-values", params, headers);
          } catch (Exception e) {
              e.printStackTrace();
          }

          return status;
      }

      @Override
      protected void onPostExecute(Boolean status) {
          // Failure queues the same value again under the same key; the next successful connect
          // replays it.
          if (status) {
              removePending(key);
          } else {
              queueConversionUpdate(conversionValue);
          }
      }

      private ConversionUpdateTask(Integer conversionValue) {
          this.conversionValue = conversionValue;
          this.key = Requests.intKey("requestConversionUpdate", conversionValue);
      }
  }

  /**
   * The connect request; its success flips the static connected flag and triggers flushPending.
   */
  private class ConnectTask extends AsyncTask<Void, Void, Boolean> {
    private Map<String, String> params;

    @Override
    protected Boolean doInBackground(Void... args) {

      boolean status = false;

      try {
        Log.d("GaldeliaSDK", "Starting connect task");
        String authKey = "Basic " + Base64.encodeToString(apiKey.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", authKey);

        Log.d("GaldeliaSDK", "Ready to connect - lock available? " + isStartupReady());

        // Connect waits on the startup lock until the worker thread running
        // startupController.start() has finished, so the connect params include the advertising ID
        // and referrer contributors.
        synchronized (startupLock) {
          // The loop rechecks readiness after every wake-up, covering spurious wake-ups and a
          // notifyAll that ran before this task got the lock.
          while (!isStartupReady()) {
            startupLock.wait();
          }
          Log.d("GaldeliaSDK", "Acquired startup lock, sending connect.");
          params = baseParams();
          // Connect posts the base parameters alone to the event endpoint, with no event field.
          status = (new HttpClient()).post(baseUrl() + "/v0/event", params, headers);
        }

      } catch (Exception e) {
        e.printStackTrace();
      }

      return status;
    }

    @Override
    protected void onPostExecute(Boolean status) {
      // Once a successful connect carried a "referrer" parameter, the persisted flag is set;
      // parseInstallReferrer later reads it for organicInstall.
      if (status && params != null && params.containsKey("referrer")) {
        SharedPreferences prefs = context.getSharedPreferences("galdeliaInstallPreferences", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("galdeliaInstallReferrerSent", false)) {
          Log.d("GaldeliaSDK", "Confirmed referral sent");
          prefs.edit().putBoolean("galdeliaInstallReferrerSent", true).apply();
        }
      }

      synchronized (connected) {
        // A failed connect sets the flag to false, so later tracking calls queue again and start a
        // new connect.
        connected.set(status);
      }
      // Cleared before flushing so a later tracking call can start a new connect if this one
      // failed.
      connectTask = null;

      if (status) {
        flushPending();
      }
    }
  }
}

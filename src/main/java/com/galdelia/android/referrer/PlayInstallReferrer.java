/*
 * Reads the Google Play install referrer. The client and listener are reached through reflection,
 * but the response-code constants are imported from InstallReferrerClient, so the library is
 * needed at compile time. connect builds a client, wraps this object in a proxy for the
 * state-listener interface and calls startConnection. The service answers through invoke, which
 * passes the code to handleResponseCode: success reads the referrer details and hands them to
 * callback, and a disconnect code retries. finished, guarded by lock, stops further work once a
 * referrer has been handed over, and retryCount carries over between attempts.
 */
package com.galdelia.android.referrer;

import android.content.Context;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.galdelia.android.identifiers.Reflection;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class PlayInstallReferrer implements InvocationHandler {

    /**
     * Receives the referrer string with the click and install-begin times read from getters ending
     * in Seconds, or a signal that none is available.
     */
    public interface PlayReferrerCallback {
        void onReferrerReceived(
                String installReferrer,
                long clickTime,
                long installBeginTime);
        void onReferrerUnavailable();
    }

    /**
     * Monitor guarding finished and the setup sequence in connect.
     */
    private final Object lock;
    private final Context appContext;
    /**
     * Set only after a referrer has been handed over; from then on connect returns false and
     * scheduleRetry returns at once.
     */
    private boolean finished;
    private Object referrerClient;
    /**
     * Never reset, so the cap of three retries covers every call to requestInstallReferrer on this
     * object.
     */
    private int retryCount = 0;
    /**
     * May stay null if connect is called directly; every place that reports a result checks it
     * first.
     */
    public PlayReferrerCallback callback;

    public PlayInstallReferrer(Context context) {
        // Keeps only the application context; a null context throws here.
        appContext = context.getApplicationContext();
        lock = new Object();
        finished = false;
    }

    /**
     * Returns true once startConnection is invoked without throwing; the outcome of the connection
     * comes later through invoke.
     */
    private boolean connectWithListener(
            Class listenerClass,
            Object listenerInstance) {
        try {
            Reflection.invokeInstanceMethod(
                    referrerClient,
                    "startConnection",
                    new Class[]{listenerClass},
                    listenerInstance);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Allows at most three retries after the first attempt, each one second apart; after the third
     * the client is closed and the referrer reported unavailable. The sleep blocks the calling
     * thread, and nothing retries once a referrer has been delivered.
     */
    private void scheduleRetry() {
        synchronized (lock) {
            if (finished) {
                return;
            }
        }
        retryCount++;
        // Failures raise the count to 1, 2 and 3, each of which sleeps one second and reconnects;
        // the fourth makes it 4, closes the client and reports unavailable.
        if (retryCount > 3) {
            disconnect();
            if (callback != null)
                callback.onReferrerUnavailable();
            return;
        }
        long retryDelaySeconds = 1;
        try {
            Thread.sleep(retryDelaySeconds*1000);
            // Runs on the same thread after the sleep, and connect closes the old client first.
            connect();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * If details is null, the first log line throws, and the catch turns the missing referrer into
     * a retry rather than an unavailable report. An exception from the callback also leads to a
     * retry, and finished is set only after the callback returns.
     */
    private void handleReferrerResponse() {
        try {
            Object referrerDetails = fetchInstallReferrer();
            ReferrerDetails details = readReferrerDetails(referrerDetails);
            Log.d("Galdelia", "installReferrer: " + details.installReferrer);
            Log.d("Galdelia", "clickTime: " + details.clickTimestamp);
            Log.d("Galdelia", "installBeginTime: " + details.installBeginTimestamp);
            if (callback != null)
                callback.onReferrerReceived(
                        details.installReferrer,
                        details.clickTimestamp,
                        details.installBeginTimestamp);
            synchronized (lock) {
                finished = true;
            }
            disconnect();
        } catch (Exception e) {
            scheduleRetry();
        }
    }

    /**
     * Returns null when there is no client or the reflective call throws.
     */
    private Object fetchInstallReferrer() {
        Object client = this.referrerClient;
        if (client == null) {
            return null;
        }
        try {
            return Reflection.invokeInstanceMethod(
                    client,
                    "getInstallReferrer",
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The proxy routes every call on the listener interface to invoke on this object; null is
     * returned if the interface cannot be proxied.
     */
    private Object createListenerProxy(Class listenerClass) {
        try {
            return Proxy.newProxyInstance(
                    listenerClass.getClassLoader(),
                    new Class[]{listenerClass},
                    this);
        } catch (IllegalArgumentException | NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the Play library's listener interface cannot be loaded, which makes
     * connect return false.
     */
    private Class loadListenerClass() {
        try {
            return Class.forName(
                    "com.android.installreferrer.api.InstallReferrerStateListener");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Codes 1 to 3 report the referrer as unavailable without retrying and close the client.
     * Unknown codes just close the client.
     */
    private void handleResponseCode(int code) {
        Log.d("Galdelia", "installReferrer client response: " + code);
        switch (code) {
            // connection established
            case InstallReferrerClient.InstallReferrerResponse.OK:
                handleReferrerResponse();
                break;
            // service disconnected
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED:
                scheduleRetry();
                break;
            // referrer cannot be obtained on this device
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
            case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                if (callback != null)
                    callback.onReferrerUnavailable();
                disconnect();
                break;
            default:
                disconnect();
                break;
        }
    }

    /**
     * A failing newBuilder or build is printed and gives null, so connect returns false.
     */
    private Object buildReferrerClient(Context context) {
        try {
            Object builder = Reflection.invokeStaticMethod(
                    "com.android.installreferrer.api.InstallReferrerClient",
                    "newBuilder",
                    new Class[] { Context.class },
                    context);
            return Reflection.invokeInstanceMethod(builder,
                    "build",
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Errors from endConnection are printed and ignored; the reference is dropped either way, so
     * repeated calls do nothing.
     */
    private void disconnect() {
        Object client = referrerClient;
        if (client == null) {
            return;
        }
        try {
            Reflection.invokeInstanceMethod(
                    client,
                    "endConnection",
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        referrerClient = null;
    }

    /**
     * The (long) casts unbox a Long, so a missing getter or a null or non-Long result throws, and
     * the caller turns that into a retry.
     */
    private ReferrerDetails readReferrerDetails(Object referrerDetails)
            throws Exception
    {
        if (referrerDetails == null) {
            return null;
        }
        String installReferrer = (String) Reflection.invokeInstanceMethod(referrerDetails,
                "getInstallReferrer",
                null);
        long clickTimestamp = (long) Reflection.invokeInstanceMethod(referrerDetails,
                "getReferrerClickTimestampSeconds",
                null);
        long installBeginTimestamp = (long) Reflection.invokeInstanceMethod(referrerDetails,
                "getInstallBeginTimestampSeconds",
                null);
        // Install-begin time comes before click time, matching the constructor.
        return new ReferrerDetails (
                installReferrer,
                installBeginTimestamp,
                clickTimestamp);
    }

    public boolean connect() {
        // Counts attempts from 1, since retryCount is 0 on the first call.
        Log.d("Galdelia", "Attempting to retrieve Play Store referral info, attempt " + (retryCount + 1));
        synchronized (lock) {
            // Closes any earlier client, so a retry never leaves two connections open.
            disconnect();
            if (finished) {
                return false;
            }
            if (appContext == null) {
                return false;
            }
            referrerClient = buildReferrerClient(appContext);
            if (referrerClient == null) {
                return false;
            }
            Class listenerClass = loadListenerClass();
            if (listenerClass == null) {
                return false;
            }
            Object listener = createListenerProxy(listenerClass);
            if (listener == null) {
                return false;
            }
            return connectWithListener(listenerClass, listener);
        }
    }

    /**
     * Rejects a null callback because results are reported only through it; otherwise it stores
     * the callback and starts the first attempt.
     */
    public boolean requestInstallReferrer(PlayReferrerCallback callback) {
        if (callback == null) {
            Log.e("Galdelia", "getInstallReferrer callback is null");
            return false;
        }
        this.callback = callback;
        return connect();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method == null) {
            return null;
        }
        String methodName = method.getName();
        if (methodName == null) {
            return null;
        }
        // The proxy passes null for calls without arguments, so this lets the length check work.
        if (args == null) {
            args = new Object[0];
        }
        if (methodName.equals("onInstallReferrerSetupFinished")) {
            if (args.length != 1) {
                Log.d("Galdelia", "InstallReferrer onInstallReferrerSetupFinished responseCode no result");
                return null;
            }

            Object responseCode = args[0];
            if (!(responseCode instanceof Integer)) {
                Log.d("Galdelia", "InstallReferrer onInstallReferrerSetupFinished responseCode not int");
                return null;
            }
            int code = (Integer) responseCode;
            handleResponseCode(code);
        } else if (methodName.equals("onInstallReferrerServiceDisconnected")) {
            Log.d("Galdelia", "InstallReferrer onInstallReferrerServiceDisconnected");
        }
        return null;
    }
}

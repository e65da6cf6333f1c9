/*
 * Reads the Huawei install referrer through reflection, so the Huawei library is needed only at
 * runtime. connect builds a client with newBuilder and build, loads the state-listener interface
 * and wraps this object in a dynamic proxy for it, then calls startConnection. The service answers
 * through invoke, which passes the response code to handleResponseCode. Success reads the referrer
 * details and hands them to callback, a disconnect code retries, and other codes report the
 * referrer unavailable or just close the client. The finished flag, guarded by lock, stops further
 * connects and retries once an outcome is settled, and retryCount carries over between attempts.
 */
package com.galdelia.android.referrer;

import android.content.Context;
import android.util.Log;

import com.galdelia.android.identifiers.Reflection;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HuaweiInstallReferrer implements InvocationHandler {

    /**
     * Receives the referrer string with the click and install-begin times read from getters ending
     * in Seconds, or a signal that no referrer is available.
     */
    public interface HuaweiReferrerCallback {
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
     * Set after a referrer is handed over or codes 1 to 3 arrive; from then on connect returns
     * false and scheduleRetry does nothing.
     */
    private boolean finished;
    /**
     * Current client, or null when none is held; disconnect clears it.
     */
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
    public HuaweiReferrerCallback callback;

    /**
     * A null context makes connect return false without building a client.
     */
    public HuaweiInstallReferrer(Context context) {
        appContext = context;
        lock = new Object();
        finished = false;
    }

    /**
     * A null details reports the referrer as unavailable instead, and the log lines run only for
     * non-null details.
     */
    private void dispatchReferrer(ReferrerDetails details) {
        if (details != null) {
            Log.d("HuaweiInstallReferrer", "installReferrer: " + details.installReferrer);
            Log.d("HuaweiInstallReferrer", "clickTime: " + details.clickTimestamp);
            Log.d("HuaweiInstallReferrer", "installBeginTime: " + details.installBeginTimestamp);
        }
        if (callback != null) {
            if (details != null) {
                callback.onReferrerReceived(
                        details.installReferrer,
                        details.clickTimestamp,
                        details.installBeginTimestamp);
            } else {
                callback.onReferrerUnavailable();
            }
        }
    }

    /**
     * Returns true once startConnection is invoked without throwing; the outcome of the connection
     * comes later through invoke. Any reflection failure is printed and gives false.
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
     * Allows at most three retries after the first attempt, each one second apart, and blocks the
     * calling thread while waiting; after the third the client is closed and the referrer reported
     * unavailable. Nothing is retried after finished is set.
     */
    private void scheduleRetry() {
        synchronized (lock) {
            if (finished) {
                return;
            }
        }
        retryCount++;
        // With the first attempt at count 0, failures raise it to 1, 2 and 3, each of which sleeps
        // and reconnects; the fourth makes it 4 and gives up.
        if (retryCount > 3) {
            disconnect();
            if (callback != null)
                callback.onReferrerUnavailable();
            return;
        }
        long retryDelaySeconds = 1;
        try {
            Thread.sleep(retryDelaySeconds*1000);
            // Runs on the same thread after the sleep, and connect closes the old client before
            // building a new one.
            connect();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when there is no client or the call throws; that null becomes a null
     * ReferrerDetails and an unavailable report.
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
     * Returns null when the Huawei library is absent, which makes connect return false.
     */
    private Class loadListenerClass() {
        try {
            return Class.forName(
                    "com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any exception while reading or handing over the referrer, including one thrown by the
     * callback, leads to a retry instead. finished is set only after the callback returns.
     */
    private void onReferrerSuccess() {
        try {
            Object referrerDetails = fetchInstallReferrer();
            ReferrerDetails details = readReferrerDetails(referrerDetails);
            dispatchReferrer(details);
            synchronized (lock) {
                finished = true;
            }
            disconnect();
        } catch (Exception e) {
            scheduleRetry();
        }
    }

    /**
     * Codes 1 to 3 report unavailable without a retry, finish the reader and close the client.
     * Unknown codes only close the client.
     */
    private void handleResponseCode(int code) {
        Log.d("HuaweiInstallReferrer", "installReferrer client response: " + code);
        switch (code) {
            // connection established
            case 0:
                onReferrerSuccess();
                break;
            // service disconnected
            case -1:
                scheduleRetry();
                break;
            // referrer cannot be obtained on this device
            case 1:
            case 2:
            case 3:
                if (callback != null)
                    callback.onReferrerUnavailable();
                synchronized (lock) {
                    finished = true;
                }
                disconnect();
                break;
            default:
                disconnect();
                break;
        }
    }

    /**
     * Returns null if the builder or client cannot be created, which makes connect return false.
     */
    private Object buildReferrerClient(Context context) {
        try {
            String clientClassName =
                    "com.huawei.hms.ads.installreferrer.api.InstallReferrerClient";
            Object builder = Reflection.invokeStaticMethod(clientClassName,
                    "newBuilder",
                    new Class[]{ Context.class },
                    context);
            if (builder == null) {
                return null;
            }
            // Disable test mode on the builder.
            builder.getClass().getDeclaredMethod("setTest", Boolean.TYPE).invoke(builder, false);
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
     * later calls do nothing until connect builds a new client.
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
     * Throws if a getter is missing; the (long) casts unbox a Long, so a null or non-Long result
     * also throws, and the caller turns that into a retry.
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
        // Arguments follow the constructor's order, with the install-begin time before the click
        // time.
        return new ReferrerDetails(
                installReferrer,
                installBeginTimestamp,
                clickTimestamp);
    }

    /**
     * Also called again by scheduleRetry; each call first closes any existing client, so at most
     * one is held. It returns false without connecting once finished is set or when any reflective
     * setup step fails.
     */
    public boolean connect() {
        Log.d("HuaweiInstallReferrer", "Attempting to retrieve Huawei referral info, attempt " + retryCount);
        synchronized (lock) {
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
    public boolean requestInstallReferrer(HuaweiReferrerCallback callback) {
        if (callback == null) {
            Log.e("HuaweiInstallReferrer", "getInstallReferrer callback is null");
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
        // The proxy passes null for calls without arguments, so this lets the length check below
        // work.
        if (args == null) {
            args = new Object[0];
        }
        if (methodName.equals("onInstallReferrerSetupFinished")) {
            if (args.length != 1) {
                Log.d("HuaweiInstallReferrer", "InstallReferrer onInstallReferrerSetupFinished responseCode no result");
                return null;
            }

            Object responseCode = args[0];
            if (!(responseCode instanceof Integer)) {
                Log.d("HuaweiInstallReferrer", "InstallReferrer onInstallReferrerSetupFinished responseCode not int");
                return null;
            }
            int code = (Integer) responseCode;
            handleResponseCode(code);
        } else if (methodName.equals("onInstallReferrerServiceDisconnected")) {
            Log.d("HuaweiInstallReferrer", "InstallReferrer onInstallReferrerServiceDisconnected");
        }
        return null;
    }
}

package com.galdelia.android.identifiers;

import android.util.Base64;

import com.galdelia.android.identifiers.threading.SdkWorkerThread;
import com.galdelia.android.identifiers.threading.WorkerThread;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Utility functions
 *
 */
public class Utils {
    public static long lastSentAt = 0;

    private static WorkerThread workerThread;

    /**
     * Joins the pieces with the given delimiter.
     *
     * @param pieces The String[] pieces of data to join
     * @param delim  The delimiter to use on the join
     * @return String
     */
    public static String join(String[] pieces, String delim) {
        StringBuilder sb = new StringBuilder();
        // An empty array gives an empty string; the delimiter is placed only between pieces, e.g.
        // {"a","b"} with "." gives "a.b".
        for (int i = 0; i < pieces.length; i++) {
            sb.append(pieces[i]);
            if (i != (pieces.length - 1))
                sb.append(delim);
        }

        return sb.toString();
    }

    /**
     * Signs selected fields of the input data, joined by dots,
     * with HmacSHA256 using the given key.
     *
     * @param inputData    the fields to sign
     * @param signingKey the key used for the signature
     * @return String base64 encoded signature, or an empty string on failure
     */
    public static String hmacSign(Map<String, String> inputData, String signingKey) {
        String encoded = "";
        // The fields are joined in a fixed order,
        // bundle_id.platform.session_id.galdelia_id.sdk_version.sent_at; changing the order changes
        // the signature. A missing key contributes the text "null".
        String value = inputData.get("bundle_id") + ".";
        value += inputData.get("platform") + ".";
        value += inputData.get("session_id") + ".";
        value += inputData.get("galdelia_id") + ".";
        value += inputData.get("sdk_version") + ".";
        value += inputData.get("sent_at");

        try {
            Mac sha256 = Mac.getInstance("HmacSHA256");
            // getBytes() and the value's getBytes() use the platform default charset, so non-ASCII
            // keys or values depend on it.
            SecretKeySpec key = new SecretKeySpec(signingKey.getBytes(), "HmacSHA256");
            sha256.init(key);
            // Base64.DEFAULT adds a trailing newline to the output.
            encoded = Base64.encodeToString(sha256.doFinal(value.getBytes()), Base64.DEFAULT);
        } catch (NoSuchAlgorithmException archEx) {
            archEx.printStackTrace();
        } catch (InvalidKeyException keyEx) {
            keyEx.printStackTrace();
        }

        return encoded;
    }

    /**
     * Helper is string empty function
     *
     * @param value the string to check
     * @return true if the string is null or has no characters
     */
    public static Boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static synchronized void runOnWorkerThread(Runnable runnable) {
        // The worker thread is created lazily on first use and reused after that.
        if (workerThread == null) {
            // start our own worker thread
            SdkWorkerThread thread = new SdkWorkerThread("GaldeliaSDKThread");
            thread.start();
            workerThread = thread;
        }
        workerThread.execute(runnable);
    }

    public static long jitterBackoff(int depth) {
        // The upper bound grows as depth squared and is capped at 3600, e.g. depth 10 gives up to
        // 100 and depth 70 is capped at 3600.
        double delayInSeconds = Math.min(3600, Math.pow(depth, 2));
        // The result is uniform between 0 and the bound, so even a deep retry can return 0.
        return Math.round(Math.random() * delayInSeconds);
    }

    public static <T> T[] concatArrays(T[] a, T[] b) {
        // copyOf keeps the runtime type of a, so the result has a's component type with b appended
        // after it.
        final T[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }
}

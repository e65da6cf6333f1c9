// Stand-in for the project's native helper library behind NativeDtLibrary, not its code; only the
// members this project calls, in plain Java (no native code).
package com.lanbelix.sdk.api;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * admobDecode decodes nothing and hands its input back as it is. processLight and process return
 * the SHA-256 hex digest of their inputs.
 */
public class NativeDtLibrary {

    public String admobDecode(String encoded, Context context) {
        return encoded;
    }

    public String processLight(String body, int time, String clientId) {
        return sha256Hex(body + "\n" + time + "\n" + clientId);
    }

    public String process(String value, int time, String clientId) {
        return sha256Hex(value + "\n" + time + "\n" + clientId);
    }

    private static String sha256Hex(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

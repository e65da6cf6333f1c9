/*
 * Stores purchase state and a buyer flag in the ss_pref_test SharedPreferences file as AES-GCM
 * ciphertext encoded as uppercase hex. The constructor derives the key as the SHA-256 digest of a
 * fixed string and builds one GCM parameter set that every encrypt and decrypt call reuses. When
 * either operation throws, it returns its input unchanged instead of propagating the exception.
 */
package com.lanbelix.sdk.billing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurePrefs {
    private final SharedPreferences prefs;
    private final SecretKeySpec key;
    private final GCMParameterSpec spec;

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public SecurePrefs(Context ctx) {
        prefs = ctx.getSharedPreferences("ss_pref_test", Context.MODE_PRIVATE);

        MessageDigest d = null;

        try {
            d = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If SHA-256 is unavailable this stays empty, and SecretKeySpec rejects an empty key with
        // IllegalArgumentException.
        byte[] dd = new byte[0];

        if (d != null) {
            // The 32-byte digest gives an AES-256 key.
            dd = d.digest("android_id".getBytes(StandardCharsets.UTF_8));
        }

        key = new SecretKeySpec(dd, "AES");
        byte[] iv = new byte[]{-6, -16, -96, -47, 92, -56, 84, -17, 67, 30, -86, -89};
        // 128 is the authentication tag length in bits; doFinal appends the tag to the ciphertext
        // and checks it when decrypting.
        spec = new GCMParameterSpec(128, iv);
    }

    @SuppressLint("GetInstance")
    private String encrypt(String msg) {
        try {
            final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, spec);
            byte[] ciphertext = cipher.doFinal(msg.getBytes(StandardCharsets.UTF_8));
            Log.d("TerraSDK", "encryptMsgTry: " + bytesToHex(ciphertext));
            return bytesToHex(ciphertext);
        }catch (Exception e){
            Log.d("TerraSDK", "encryptMsgError: " + e.getMessage());
            Log.d("TerraSDK", "encryptMsgDontTry: " + msg);
            return msg;
        }
    }

    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        byte[] out = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            int hi = Character.digit(hex.charAt(i), 16);
            // Two hex digits make one byte, high nibble first, so "1F" becomes (1 << 4) + 15 = 31;
            // an odd length makes charAt(i + 1) throw, which decrypt catches.
            int lo = Character.digit(hex.charAt(i + 1), 16);
            out[i / 2] = (byte) ((hi << 4) + lo);
        }
        return out;
    }

    @SuppressLint("GetInstance")
    private String decrypt(String msg) {
        try {
            byte[] ciphertext = hexToBytes(msg);
            final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, spec);
            byte[] plainBytes = cipher.doFinal(ciphertext);
            // The platform default charset is UTF-8 on Android, matching the UTF-8 bytes encrypt
            // produced.
            String plaintext = new String(plainBytes);
            Log.d("TerraSDK", "decryptMsgTry: " + plaintext);
            return plaintext;
        }catch (Exception e){
            Log.d("TerraSDK", "decryptMsgError: " + e.getMessage());
            Log.d("TerraSDK", "decryptMsgDontTry: " + msg);
            return msg;
        }
    }
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns a negative byte into 0..255 before splitting into nibbles, so byte -1
            // becomes 255 and is written as "FF".
            int v = bytes[i] & 0xFF;
            hexChars[i * 2] = HEX_DIGITS[v >>> 4];
            hexChars[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(hexChars);
    }
    public String getPurchaseState() {
        String encrypted = prefs.getString("purch_st", null);
        // Null when nothing was stored; PurchaseTracker treats that as empty through
        // TextUtils.isEmpty.
        return encrypted == null ? null : decrypt(encrypted);
    }

    public boolean isBuyer() {
        String encrypted = prefs.getString("is_b", null);
        // A missing entry reads as not a buyer; only a decrypted value of exactly "yes" counts.
        return encrypted == null ? false : decrypt(encrypted).equals("yes");
    }

    public void setPurchaseState(String state) {
        String encrypted = encrypt(state);
        prefs.edit()
                .putString("purch_st", encrypted)
                .apply();
    }

    public void setBuyer(boolean isBuyer) {
        // The flag is stored as the text "yes" or "no", which isBuyer compares after decrypting.
        String isBuyerStr = isBuyer ? "yes" : "no";
        prefs.edit()
                .putString("is_b", encrypt(isBuyerStr))
                .apply();
    }
}

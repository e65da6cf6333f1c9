package com.galdelia.android.identifiers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * This class requests Imei and stores it.
 *
 */
public class ImeiRequester {

    /**
     * stored value for Imei
     */
    private String imei;

    /**
     * Constructor.
     *
     * @param context used to get the telephony service
     */
    @SuppressLint("MissingPermission")
    public ImeiRequester(Context context) {

        // With a null context the constructor returns early and getImei() stays null.
        if (context == null) {
            Log.e("ImeiRequester", "invalid input param");
            return;
        }

        final TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Any failure, including a missing permission, is logged and leaves the value null instead
        // of propagating.
        try {
            imei = mTelephonyManager.getDeviceId();
            Log.d("ImeiRequester", "IMEI read");
        } catch (SecurityException e) {
            Log.e("ImeiRequester", "IMEI request failed with SecurityException");
        } catch (Exception e) {
            Log.e("ImeiRequester", "IMEI request failed");
        }
    }

    /**
     * Returns the stored Imei
     *
     * @return the Imei, or null if it could not be requested
     */
    public String getImei() {
        return imei;
    }
}

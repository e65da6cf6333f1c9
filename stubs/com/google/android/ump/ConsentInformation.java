// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform), not
// the library's code; only the members this project calls.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Consent state. Every lookup succeeds, on the main looper, and finds that no consent is
 * required and that no form is available.
 */
public class ConsentInformation {

    private static int updateRequestCount;

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        updateRequestCount++;
        new Handler(Looper.getMainLooper()).post(successListener::onConsentInfoUpdateSuccess);
    }

    public int getConsentStatus() {
        return ConsentStatus.NOT_REQUIRED;
    }

    public boolean isConsentFormAvailable() {
        return false;
    }

    /**
     * How many lookups were asked for in this process.
     */
    public static int getUpdateRequestCount() {
        return updateRequestCount;
    }

    /**
     * The consent states getConsentStatus reports.
     */
    public @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}

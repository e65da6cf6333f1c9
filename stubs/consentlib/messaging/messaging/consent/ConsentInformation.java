// Stand-in for the consent library (consentlib.messaging.messaging.consent), not the library's
// code; only the members this project calls.
package consentlib.messaging.messaging.consent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Consent state. Every lookup succeeds, on the main looper, and finds that no consent is
 * required and that no form is available.
 */
public class ConsentInformation {

    /**
     * Consent not required; the project counts 1 and 3 as consent given.
     */
    private static final int STATUS_NOT_REQUIRED = 1;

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
        return STATUS_NOT_REQUIRED;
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

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}

// Stand-in for the consent library (consentlib.messaging.messaging.consent), not the library's
// code; only the members this project calls.
package consentlib.messaging.messaging.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Entry point: hands out the consent state and loads the (empty) consent form on the main looper.
 */
public class ConsentPlatform {

    private ConsentPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener successListener,
                                       OnConsentFormLoadFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(() -> successListener.onConsentFormLoadSuccess(new ConsentForm()));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}

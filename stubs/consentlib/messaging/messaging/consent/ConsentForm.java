// Stand-in for the consent library (consentlib.messaging.messaging.consent), not the library's
// code; only the members this project calls.
package consentlib.messaging.messaging.consent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A consent form with nothing to show: show reports it dismissed without an error, on the main
 * looper.
 */
public class ConsentForm {

    ConsentForm() {
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}

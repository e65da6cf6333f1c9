/*
 * Runs the User Messaging Platform consent flow for an activity and records the outcome in private
 * shared preferences as two flags: consent checked and consent given. requestConsentInfo starts
 * the flow. If the checked flag is already stored, it reports onFinished(false) at once. Otherwise
 * it requests a consent info update, then either settles without a form or loads and shows one.
 * Outcomes reach the caller through ConsentListener. The static flag readers let other code, such
 * as ad request building, read the stored decision without an instance.
 */
package com.lanbelix.sdk.ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanbelix.sdk.TerraSdk;
import com.lanbelix.sdk.analytics.AnalyticsHub;
import com.lanbelix.sdk.callback.Callback;

public class ConsentManager {

    private final Activity activity;
    private final AnalyticsHub eventLogger;
    /**
     * Set by requestConsentInfo and never cleared; getConsentState returns it.
     */
    private boolean requested;

    public ConsentManager(Activity activity, AnalyticsHub eventLogger) {
        this.activity = activity;
        this.eventLogger = eventLogger;
    }

    /**
     * Fires onDismissed on the listener before the form is shown, then shows it; the dismissal
     * callback reports the final result.
     */
    private void showForm(final ConsentListener listener, ConsentForm consentForm) {
        eventLogger.logEvent("consent_form_showing");
        listener.onDismissed();
        consentForm.show(this.activity, formError -> {
            onConsentFormDismissed(listener, formError);
        });
    }

    private void saveConsentGiven(Context context) {
        getPrefs(context)
                .edit()
                .putBoolean("consent_was_given", true)
                .apply();
    }

    /**
     * A form error is only logged: both flags are stored and onFinished(true) is reported whether
     * or not the form failed.
     */
    private void onConsentFormDismissed(ConsentListener listener, FormError formError) {
        if (formError != null) {
            Log.e("Consent", "formError = " + formError.getMessage());
        }
        saveConsentChecked(this.activity);
        saveConsentGiven(this.activity);
        listener.onFinished(true);
    }

    public static void saveConsentChecked(Context context) {
        getPrefs(context)
                .edit()
                .putBoolean("consent_was_checked", true)
                .apply();
    }

    /**
     * Loads a form, then either shows it or reports onFailure with a ConsentFormException.
     */
    private void loadConsentForm(final ConsentListener listener) {
        UserMessagingPlatform.loadConsentForm(
                activity,
                consentForm -> showForm(listener, consentForm),
                formError -> onLoadFormError(listener, formError)
        );
    }

    public static boolean isConsentGiven(Context context) {
        return getPrefs(context).getBoolean("consent_was_given", false);
    }

    /**
     * Both flags live in the same private preferences file, which static and instance methods
     * share.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("consent_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Runs after a successful consent info update. Status REQUIRED or UNKNOWN counts as consent
     * required, and a form is loaded only when consent is required and the skip_consent_dialog
     * widget flag is off.
     */
    private void onConsentInfoUpdated(ConsentInformation consentInformation, ConsentListener listener) {
        Log.e("Consent", "ConsentStatus = " + consentInformation.getConsentStatus());
        if (consentInformation.isConsentFormAvailable()) {
            Log.e("Consent", "ConsentForm is Available");
            eventLogger.logEvent("consent_form_available");
            int consentStatus = consentInformation.getConsentStatus();
            final boolean consentRequired =
                    (consentStatus == ConsentInformation.ConsentStatus.REQUIRED ||
                            consentStatus == ConsentInformation.ConsentStatus.UNKNOWN);
            boolean skipConsentGate = consentRequired && TerraSdk.getInstance()
                    .getWidgetManager()
                    .isEnabled("skip_consent_dialog");
            // Example: status REQUIRED with the skip flag enabled lands here. It stores only the
            // checked flag and calls onSuccess, so isConsentGiven stays false and ad requests stay
            // non-personalised.
            if (!consentRequired || skipConsentGate) {
                ConsentManager.saveConsentChecked(this.activity);
                // NOT_REQUIRED or OBTAINED stores consent as given and finishes with true.
                boolean allowPersonalisedAds = consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED ||
                        consentStatus == ConsentInformation.ConsentStatus.OBTAINED;
                if (allowPersonalisedAds) {
                    saveConsentGiven(this.activity);
                    listener.onFinished(true);
                } else {
                    listener.onSuccess();
                }
            } else {
                loadConsentForm(listener);
            }
        } else {
            // When no form is available, both flags are stored and onFinished(true) is reported.
            Log.e("Consent", "ConsentForm is NOT Available");
            ConsentManager.saveConsentChecked(this.activity);
            saveConsentGiven(this.activity);
            listener.onFinished(true);
        }
    }

    /**
     * Wraps a form load error in a ConsentFormException that carries its code and message.
     */
    private void onLoadFormError(ConsentListener listener, FormError formError) {
        Log.e("Consent", "loadConsentForm.onError: formError = " + formError.getMessage());
        listener.onFailure(new ConsentFormException(formError.getErrorCode(), formError.getMessage()));
    }

    public static boolean isConsentChecked(Context context) {
        return getPrefs(context).getBoolean("consent_was_checked", false);
    }

    public boolean getConsentState() {
        return requested;
    }

    /**
     * Sets requested before any lookup, so getConsentState is true even when the check was already
     * stored and onFinished(false) fires right away.
     */
    public void requestConsentInfo(final ConsentListener listener) {
        this.requested = true;
        // A stored checked flag skips the consent info request entirely and reports
        // onFinished(false) instead of true.
        if (ConsentManager.isConsentChecked(this.activity)) {
            listener.onFinished(false);
        } else {
            ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
            paramsBuilder.setTagForUnderAgeOfConsent(false);
            ConsentRequestParameters params = paramsBuilder.build();
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this.activity);
            // Success continues in onConsentInfoUpdated; an update failure reaches the listener as
            // onFailure with a ConsentFormException.
            consentInformation.requestConsentInfoUpdate(
                    this.activity,
                    params,
                    () -> onConsentInfoUpdated(consentInformation, listener),
                    formError -> {
                        Log.d("AtlasKit", "onConsentInfoUpdateFailure: formError = " + formError.getMessage());
                        listener.onFailure(new ConsentFormException(formError.getErrorCode(), formError.getMessage()));
                    }
            );
        }
    }

    /**
     * Outcomes of the consent flow. The onFinished flag is true when this call settled consent and
     * false only when the checked flag was already stored.
     */
    public interface ConsentListener {

        void onFailure(Throwable t);

        void onSuccess();

        void onFinished(boolean shouldShowAds);

        void onDismissed();
    }

    /**
     * Collapses failure, success and finish into the same callback invoke, ignoring the flag and
     * the error. onDismissed does nothing, so only outcome calls reach the callback.
     */
    public static class CallbackAdapter implements ConsentListener {

        private final Callback callback;

        public CallbackAdapter(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Throwable t) {
            callback.invoke();
        }

        @Override
        public void onSuccess() {
            callback.invoke();
        }

        @Override
        public void onFinished(boolean shouldShowAds) {
            callback.invoke();
        }

        @Override
        public void onDismissed() {
        }
    }
}

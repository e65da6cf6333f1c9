// Stand-in for the consent library (consentlib.messaging.messaging.consent), not the library's
// code; only the members this project calls.
package consentlib.messaging.messaging.consent;

/**
 * Parameters of a consent lookup; holds the under-age flag.
 */
public class ConsentRequestParameters {

    private final boolean underAgeOfConsent;

    private ConsentRequestParameters(boolean underAgeOfConsent) {
        this.underAgeOfConsent = underAgeOfConsent;
    }

    public static class Builder {

        private boolean underAgeOfConsent;

        public Builder setUnderAgeOfConsent(boolean underAgeOfConsent) {
            this.underAgeOfConsent = underAgeOfConsent;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(underAgeOfConsent);
        }
    }
}

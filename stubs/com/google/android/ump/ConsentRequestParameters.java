// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform), not
// the library's code; only the members this project calls.
package com.google.android.ump;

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

        public Builder setTagForUnderAgeOfConsent(boolean underAgeOfConsent) {
            this.underAgeOfConsent = underAgeOfConsent;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(underAgeOfConsent);
        }
    }
}

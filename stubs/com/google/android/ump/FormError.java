// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform), not
// the library's code; only the members this project calls.
package com.google.android.ump;

/**
 * An error from a consent lookup or form: a code and a message.
 */
public class FormError {

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}

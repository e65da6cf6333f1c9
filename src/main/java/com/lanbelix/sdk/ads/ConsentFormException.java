package com.lanbelix.sdk.ads;

/**
 * The message holds the error code and the error message.
 */
public class ConsentFormException extends RuntimeException {

    public ConsentFormException(int errorCode, String errorMessage) {
        super(errorCode + ": " + errorMessage);
    }
}

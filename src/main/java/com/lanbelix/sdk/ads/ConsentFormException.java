package com.lanbelix.sdk.ads;

/**
 * Both arguments are accepted and not passed to RuntimeException, so getMessage() returns null.
 */
public class ConsentFormException extends RuntimeException {

    public ConsentFormException(int errorCode, String errorMessage) {
    }
}

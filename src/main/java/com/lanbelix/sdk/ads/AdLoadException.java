/*
 * Unchecked exception type with no message or fields of its own.
 */
package com.lanbelix.sdk.ads;

public class AdLoadException extends RuntimeException {
}

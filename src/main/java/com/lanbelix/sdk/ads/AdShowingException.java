/*
 * Unchecked exception type for ad showing failures; it adds no members.
 */
package com.lanbelix.sdk.ads;

public class AdShowingException extends RuntimeException {

}

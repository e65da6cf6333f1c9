package com.lanbelix.sdk;

/**
 * Generated string resource id holder.
 */
public final class R$string {

  public static final int stringRateMessage = 2131820643;

  public static final int stringRateTitle = 2131820942;

  private R$string() {}
}

package com.lanbelix.sdk;

/**
 * Generated resource id holder; values must match the packaged resources.
 */
public final class R$drawable {

  public static final int rateDialogIcon = 2131231058;

  private R$drawable() {}
}

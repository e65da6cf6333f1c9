package com.lanbelix.sdk;

/**
 * Generated layout id holder.
 */
public final class R$layout {

  public static final int rateDialogLayout = 2131558567;

  private R$layout() {}
}

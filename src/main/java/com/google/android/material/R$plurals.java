/*
 * Holds a single named int constant, 2131689474, in a class that cannot be instantiated.
 */
package com.google.android.material;

public final class R$plurals {
  public static final int plurals_2131689474 = 2131689474;
  
  private R$plurals() {}
}

/*
 * Holds three named int constants whose values match their names, and the private constructor
 * blocks instantiation.
 */
package com.google.android.material;

public final class R$integer {
  public static final int integer_2131427330 = 2131427330;
  
  public static final int integer_2131427371 = 2131427371;
  
  public static final int integer_2131427385 = 2131427385;
  
  private R$integer() {}
}

/*
 * Holds twenty-two named int constants, each equal to the number in its name, listed in ascending
 * order with no duplicates.
 */
package com.google.android.material;

/**
 * Each field is a static final int set from a literal, so the compiler inlines its value at every
 * use site, and callers must be recompiled after a change.
 */
public final class R$string {
  public static final int string_2131820581 = 2131820581;
  
  public static final int string_2131820586 = 2131820586;
  
  public static final int string_2131820587 = 2131820587;
  
  public static final int string_2131820588 = 2131820588;
  
  public static final int string_2131820593 = 2131820593;
  
  public static final int string_2131820656 = 2131820656;
  
  public static final int string_2131820715 = 2131820715;
  
  public static final int string_2131820749 = 2131820749;
  
  public static final int string_2131820785 = 2131820785;
  
  public static final int string_2131820786 = 2131820786;
  
  public static final int string_2131820799 = 2131820799;
  
  public static final int string_2131820800 = 2131820800;
  
  public static final int string_2131820801 = 2131820801;
  
  public static final int string_2131820802 = 2131820802;
  
  public static final int string_2131820805 = 2131820805;
  
  public static final int string_2131820811 = 2131820811;
  
  public static final int string_2131820816 = 2131820816;
  
  public static final int string_2131820830 = 2131820830;
  
  public static final int string_2131820831 = 2131820831;
  
  public static final int string_2131820832 = 2131820832;
  
  public static final int string_2131820833 = 2131820833;
  
  /**
   * Largest value in this class, 2131820873, and the private constructor below keeps the class
   * from being instantiated.
   */
  public static final int string_2131820873 = 2131820873;
  
  private R$string() {}
}

/*
 * Holds twenty-seven named int constants, each equal to the number in its name, in ascending order
 * from 2131558442 to 2131558551.
 */
package com.google.android.material;

/**
 * As compile-time constants, these values are inlined into the classes that reference them, so
 * every user must be recompiled before an edit here takes effect.
 */
public final class R$layout {
  public static final int layout_2131558442 = 2131558442;
  
  public static final int layout_2131558446 = 2131558446;
  
  public static final int layout_2131558447 = 2131558447;
  
  public static final int layout_2131558449 = 2131558449;
  
  public static final int layout_2131558450 = 2131558450;
  
  public static final int layout_2131558451 = 2131558451;
  
  public static final int layout_2131558452 = 2131558452;
  
  public static final int layout_2131558453 = 2131558453;
  
  public static final int layout_2131558454 = 2131558454;
  
  public static final int layout_2131558455 = 2131558455;
  
  public static final int layout_2131558456 = 2131558456;
  
  /**
   * The sequence jumps from 2131558456 to 2131558495 here, so values are not contiguous and must
   * be referenced by name rather than by offset.
   */
  public static final int layout_2131558495 = 2131558495;
  
  public static final int layout_2131558496 = 2131558496;
  
  public static final int layout_2131558497 = 2131558497;
  
  public static final int layout_2131558499 = 2131558499;
  
  public static final int layout_2131558500 = 2131558500;
  
  public static final int layout_2131558501 = 2131558501;
  
  public static final int layout_2131558535 = 2131558535;
  
  public static final int layout_2131558536 = 2131558536;
  
  public static final int layout_2131558537 = 2131558537;
  
  public static final int layout_2131558539 = 2131558539;
  
  public static final int layout_2131558541 = 2131558541;
  
  public static final int layout_2131558544 = 2131558544;
  
  public static final int layout_2131558545 = 2131558545;
  
  public static final int layout_2131558548 = 2131558548;
  
  public static final int layout_2131558550 = 2131558550;
  
  public static final int layout_2131558551 = 2131558551;
  
  /**
   * Private, so no instance can be created and the class serves only as a holder.
   */
  private R$layout() {}
}

/*
 * Five int arrays are paired with position constants, where each run of index constants restarts
 * at zero for the next array. index0–index4 cover attrs0, index5–index11 cover attrs1,
 * index12–index21 cover attrs2, index22–index33 cover attrs3, and index34–index35 cover attrs4.
 * Each run's last value equals its array's length minus one.
 */
package androidx.core;

public final class R$styleable
{
  /**
   * Slots 3 and 4 hold the same values as R$attr.attr2 and R$attr.attr1, so index3 and index4
   * select those entries.
   */
  public static final int[] attrs0 = { 16843173, 16843551, 16844359, 2130968625, 2130969202 };
  public static final int[] attrs1 = { 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102 };
  /**
   * Ten entries, so index12 through index21 span 0 to 9.
   */
  public static final int[] attrs2 = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969094, 2130969103, 2130969104, 2130969105, 2130969779 };
  /**
   * Twelve entries, the largest array here; index22 through index33 cover positions 0 to 11.
   */
  public static final int[] attrs3 = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
  /**
   * Its first entry equals the first entry of attrs0, so the same value is read through index0 or
   * index34 depending on the array.
   */
  public static final int[] attrs4 = { 16843173, 16844052 };
  public static final int index0 = 0;
  public static final int index1 = 1;
  public static final int index2 = 2;
  public static final int index3 = 3;
  public static final int index4 = 4;
  /**
   * index5 restarts at 0 because it addresses attrs1, not attrs0.
   */
  public static final int index5 = 0;
  public static final int index6 = 1;
  public static final int index7 = 2;
  public static final int index8 = 3;
  public static final int index9 = 4;
  public static final int index10 = 5;
  public static final int index11 = 6;
  /**
   * index12 restarts at 0 for attrs2.
   */
  public static final int index12 = 0;
  public static final int index13 = 1;
  public static final int index14 = 2;
  public static final int index15 = 3;
  public static final int index16 = 4;
  public static final int index17 = 5;
  public static final int index18 = 6;
  public static final int index19 = 7;
  public static final int index20 = 8;
  public static final int index21 = 9;
  /**
   * index22 restarts at 0 for attrs3.
   */
  public static final int index22 = 0;
  public static final int index23 = 1;
  public static final int index24 = 2;
  public static final int index25 = 3;
  public static final int index26 = 4;
  public static final int index27 = 5;
  public static final int index28 = 6;
  public static final int index29 = 7;
  public static final int index30 = 8;
  public static final int index31 = 9;
  public static final int index32 = 10;
  public static final int index33 = 11;
  /**
   * index34 and index35 address the two entries of attrs4.
   */
  public static final int index34 = 0;
  public static final int index35 = 1;
  private R$styleable()
  {
  }
}

/*
 * Pairs two int arrays with position constants that index into them. The index constants are
 * grouped by array, and each group starts again at zero for its own array.
 */
package androidx.coordinatorlayout;

public final class R$styleable
{
  /**
   * Two entries, read through index0 (slot 0) and index1 (slot 1).
   */
  public static final int[] attrs0 = { 2130969201, 2130969589 };
  public static final int index0 = 0;
  public static final int index1 = 1;
  /**
   * Seven entries, addressed by index2 through index8, which map to slots 0 through 6.
   */
  public static final int[] attrs1 = { 16842931, 2130969212, 2130969213, 2130969214, 2130969263, 2130969273, 2130969274 };
  public static final int index2 = 0;
  public static final int index3 = 1;
  public static final int index4 = 2;
  public static final int index5 = 3;
  public static final int index6 = 4;
  public static final int index7 = 5;
  public static final int index8 = 6;
  private R$styleable()
  {
  }
}

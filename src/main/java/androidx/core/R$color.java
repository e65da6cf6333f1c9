/*
 * Holds one int constant; the private constructor keeps the class static-only.
 */
package androidx.core;

public final class R$color
{
  public static final int color0 = 2131100290;
  private R$color()
  {
  }
}

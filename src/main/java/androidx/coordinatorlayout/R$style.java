/*
 * Holds one int constant, reached statically because the private constructor prevents instances.
 */
package androidx.coordinatorlayout;

public final class R$style
{
  public static final int style0 = 2131887205;
  private R$style()
  {
  }
}

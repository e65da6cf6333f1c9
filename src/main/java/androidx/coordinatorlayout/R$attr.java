/*
 * Holds one int constant; the private constructor blocks instances, so access is only static.
 */
package androidx.coordinatorlayout;

public final class R$attr
{
  public static final int attr0 = 2130968909;
  private R$attr()
  {
  }
}

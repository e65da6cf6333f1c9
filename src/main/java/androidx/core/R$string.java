/*
 * Holds one int constant; the private constructor leaves only static access.
 */
package androidx.core;

public final class R$string
{
  public static final int string0 = 2131820924;
  private R$string()
  {
  }
}

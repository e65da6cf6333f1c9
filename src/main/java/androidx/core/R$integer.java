/*
 * Holds one int constant, used statically because the private constructor prevents instances.
 */
package androidx.core;

public final class R$integer
{
  public static final int integer0 = 2131427394;
  private R$integer()
  {
  }
}

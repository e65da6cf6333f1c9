/*
 * Three int constants, reachable only through the class because the constructor is private.
 */
package androidx.core;

public final class R$layout
{
  public static final int layout0 = 2131558572;
  public static final int layout1 = 2131558561;
  public static final int layout2 = 2131558560;
  private R$layout()
  {
  }
}

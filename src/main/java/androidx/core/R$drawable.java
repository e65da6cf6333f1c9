/*
 * Five int constants, reachable only statically since the constructor is private.
 */
package androidx.core;

public final class R$drawable
{
  public static final int drawable0 = 2131231140;
  public static final int drawable1 = 2131231138;
  public static final int drawable2 = 2131231139;
  public static final int drawable3 = 2131231133;
  public static final int drawable4 = 2131231132;
  private R$drawable()
  {
  }
}

/*
 * Three int constants; the values of attr2 and attr1 also appear in
 * androidx.core.R$styleable.attrs0.
 */
package androidx.core;

public final class R$attr
{
  public static final int attr0 = 2130969408;
  public static final int attr1 = 2130969202;
  public static final int attr2 = 2130968625;
  private R$attr()
  {
  }
}

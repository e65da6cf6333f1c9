/*
 * Ten int constants in a class that cannot be instantiated. They are static final primitives with
 * constant initializers, so their values are copied into any class that reads them.
 */
package androidx.core;

public final class R$dimen
{
  public static final int dimen0 = 2131165842;
  public static final int dimen1 = 2131165843;
  public static final int dimen2 = 2131165837;
  public static final int dimen3 = 2131165831;
  public static final int dimen4 = 2131165834;
  public static final int dimen5 = 2131165839;
  public static final int dimen6 = 2131165841;
  /**
   * dimen7 and dimen8 take values below the rest of the group.
   */
  public static final int dimen7 = 2131165307;
  public static final int dimen8 = 2131165306;
  public static final int dimen9 = 2131165840;
  private R$dimen()
  {
  }
}

/*
 * Holds eight distinct int constants for drawable entries; all eight names also appear in
 * R$animator and R$attr, each with a different value there, and a private constructor blocks
 * instantiation.
 */
package com.google.android.material;

public final class R$drawable
{
  public static final int bcnmxclqUu3c9H0EHjl = 2131231120;
  public static final int euGTFKzXd9 = 2131231097;
  public static final int hCUjBd9PWUexMh516U = 2131231119;
  public static final int k4KSA0R7NEiFZ2dDMIQ8Jb5 = 2131231122;
  public static final int rX5yckOhZ5lDyVJclGWMPkr6 = 2131231130;
  public static final int uCTJwSdghPSozW8wq = 2131231095;
  public static final int vPaAaTsGrahnT = 2131230942;
  public static final int wty0s8102MUzx8 = 2131231124;

  private R$drawable() {}
}

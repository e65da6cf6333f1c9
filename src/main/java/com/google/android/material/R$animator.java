/*
 * Holds twelve distinct int constants for animator entries and no behaviour; every name here also
 * appears in R$attr, where it carries a different value.
 */
package com.google.android.material;

public final class R$animator
{
  /**
   * Same name as R$attr.BmJRpnRDLp, but 2130837534 here against 2130968839 there, so the two are
   * not interchangeable.
   */
  public static final int BmJRpnRDLp = 2130837534;
  public static final int DUhA1mRwbWJfY41PG = 2130837532;
  public static final int GMuN1Ow3rGw3TMWD09uMhqhdl = 2130837535;
  public static final int bBfiLj3SWaIJxW3HaTSBXoz29nQ = 2130837533;
  public static final int bcnmxclqUu3c9H0EHjl = 2130837527;
  public static final int euGTFKzXd9 = 2130837515;
  public static final int hCUjBd9PWUexMh516U = 2130837516;
  public static final int k4KSA0R7NEiFZ2dDMIQ8Jb5 = 2130837528;
  public static final int rX5yckOhZ5lDyVJclGWMPkr6 = 2130837530;
  public static final int uCTJwSdghPSozW8wq = 2130837514;
  public static final int vPaAaTsGrahnT = 2130837513;
  public static final int wty0s8102MUzx8 = 2130837529;

  private R$animator() {}
}

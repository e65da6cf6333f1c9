/*
 * Gives sixteen distinct int constants for color entries; each name here also appears in R$attr
 * with another value.
 */
package com.google.android.material;

public final class R$color
{
  public static final int BmJRpnRDLp = 2131100232;
  public static final int DUhA1mRwbWJfY41PG = 2131100230;
  public static final int GMuN1Ow3rGw3TMWD09uMhqhdl = 2131100237;
  /**
   * Shares its name with R$attr and R$dimen, where it is 2130968859 and 2131165352; only
   * 2131100285 applies to color entries.
   */
  public static final int H5EJTmmfHpURMFUK = 2131100285;
  public static final int bBfiLj3SWaIJxW3HaTSBXoz29nQ = 2131100231;
  public static final int bcnmxclqUu3c9H0EHjl = 2131099779;
  public static final int bm8SQ67JTZBr7MKgyKxwO1ueAy = 2131100289;
  public static final int dW18zBqwoDM5 = 2131100286;
  public static final int euGTFKzXd9 = 2131099777;
  public static final int hCUjBd9PWUexMh516U = 2131099778;
  public static final int k4KSA0R7NEiFZ2dDMIQ8Jb5 = 2131099780;
  public static final int oBymHRTw3Q = 2131100262;
  public static final int rX5yckOhZ5lDyVJclGWMPkr6 = 2131100229;
  public static final int uCTJwSdghPSozW8wq = 2131099773;
  public static final int vPaAaTsGrahnT = 2131099745;
  public static final int wty0s8102MUzx8 = 2131100228;

  /**
   * Blocks instantiation, since nothing here needs an instance.
   */
  private R$color() {}
}

/*
 * Lists forty-two distinct int constants for attribute entries and nothing else: no methods, no
 * instance state. Every name here also occurs in R$dimen, and some also occur in R$animator,
 * R$color or R$drawable. Each of those classes binds the name to a different number, so code must
 * take the value from the class that matches the kind of entry it needs. Fields run in name order,
 * not value order.
 */
package com.google.android.material;

public final class R$attr
{
  /**
   * Each field is a compile-time constant, so the Java compiler copies its value into any class
   * that reads it; after a number here changes, those readers keep the old value until they are
   * recompiled.
   */
  public static final int BmJRpnRDLp = 2130968839;
  public static final int BraH7HmFu7zKT2Z = 2130969011;
  public static final int DUhA1mRwbWJfY41PG = 2130968834;
  public static final int Dwr5i6wQz5Ak2AIX = 2130969409;
  public static final int EAVSkl4fSEMdY = 2130969331;
  public static final int EiGLZsWYQO2cyxVhE = 2130969585;
  public static final int F0N4tcMZkrm4clFiCdP3YGUp1c = 2130969372;
  public static final int FN5bl7aJ0IIl1Wrme4L18uedwb = 2130969168;
  public static final int GMuN1Ow3rGw3TMWD09uMhqhdl = 2130968848;
  public static final int H5EJTmmfHpURMFUK = 2130968859;
  public static final int JLs8UhgVATltiVomk1HWJqF9RQ = 2130969339;
  public static final int JR3hSHmR6kAEbv2YOWc79Vl = 2130969588;
  public static final int KXmsHlmDM7mx6uT = 2130969382;
  public static final int N5LBGvxbn5PKx = 2130969713;
  public static final int ODpICiStwdC = 2130969701;
  public static final int PByaZ2lxX9EoNoL84KHmLtSL = 2130969406;
  public static final int QTdzdWkeuET1PtEHErbnIiXbRE8RP = 2130969342;
  public static final int X2u4mjENJqcLfz4bnDV = 2130969587;
  public static final int XHGfkMz0w6EJPxqW9uLLMG = 2130969670;
  public static final int Xzq1sRoeU72Do8Ip3X4lUUngYqU = 2130969638;
  public static final int YO3Nm5VZKXf9sxrW9RcBUn189 = 2130969286;
  public static final int bBfiLj3SWaIJxW3HaTSBXoz29nQ = 2130968835;
  public static final int bcnmxclqUu3c9H0EHjl = 2130968756;
  public static final int bm8SQ67JTZBr7MKgyKxwO1ueAy = 2130969009;
  public static final int dW18zBqwoDM5 = 2130968864;
  public static final int e9HjZr93I16MPa = 2130969013;
  public static final int euGTFKzXd9 = 2130968703;
  public static final int fxrnlfInzF4GZQfg = 2130969750;
  public static final int hCUjBd9PWUexMh516U = 2130968705;
  public static final int iXJkqEXkcyTHtazJaTHH = 2130969475;
  public static final int k4KSA0R7NEiFZ2dDMIQ8Jb5 = 2130968770;
  public static final int kbxaxqPIl7OYz = 2130969586;
  public static final int oBymHRTw3Q = 2130968854;
  public static final int ozwwD7ZLkcYMB1dRlyru = 2130969012;
  public static final int pAwe3E0NUTgjSY5MroAHq = 2130969343;
  public static final int pZsjl7eilaqlnRbxMBlCTXR = 2130969318;
  public static final int rX5yckOhZ5lDyVJclGWMPkr6 = 2130968798;
  public static final int rjqTg1uJO2ITNsBJoIDHjYThHvdXF = 2130969317;
  public static final int tBGBOgEnijo6yXhWtUSQK = 2130969584;
  public static final int uCTJwSdghPSozW8wq = 2130968675;
  public static final int vPaAaTsGrahnT = 2130968654;
  public static final int wty0s8102MUzx8 = 2130968785;

  /**
   * Private and empty, so the class cannot be instantiated from outside; it serves only as a
   * holder for the static constants.
   */
  private R$attr() {}
}

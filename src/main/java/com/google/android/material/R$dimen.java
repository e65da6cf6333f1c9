/*
 * Supplies seventy-six distinct int constants for dimension entries, the largest of these holder
 * classes, with no methods or instance state. Every R$attr name recurs here, and thirty-four names
 * appear only here among the sibling classes. A name shared with another class never has the same
 * number in both. Values are compile-time constants, so readers compiled against an older copy
 * keep the old numbers until rebuilt.
 */
package com.google.android.material;

public final class R$dimen
{
  /**
   * BmJRpnRDLp is 2131165336 here, 2130968839 in R$attr, 2131100232 in R$color and 2130837534 in
   * R$animator; the numbers are unrelated, so each must come from its own class.
   */
  public static final int BmJRpnRDLp = 2131165336;
  public static final int BraH7HmFu7zKT2Z = 2131165358;
  /**
   * CMfLjsvEjrPskAc0U35n has no field of the same name in any sibling class, unlike the R$attr
   * names around it.
   */
  public static final int CMfLjsvEjrPskAc0U35n = 2131165704;
  public static final int D9HITBtbpUQ1lNbT = 2131165815;
  public static final int DBy88EbSMFzAjKJ = 2131165728;
  /**
   * This value (2131165330) and bBfiLj3SWaIJxW3HaTSBXoz29nQ (2131165331) differ by one, yet name
   * order does not follow number order, so values that sit next to each other can be far apart in
   * the listing.
   */
  public static final int DUhA1mRwbWJfY41PG = 2131165330;
  public static final int Dwr5i6wQz5Ak2AIX = 2131165623;
  public static final int EAA7nyCdlLsJep = 2131165761;
  public static final int EAVSkl4fSEMdY = 2131165616;
  public static final int ECrCkZg8G5IceedAZd4buHG5tfv = 2131165792;
  public static final int EiGLZsWYQO2cyxVhE = 2131165633;
  public static final int F0N4tcMZkrm4clFiCdP3YGUp1c = 2131165620;
  public static final int FCmlkpeo3z9yLGLauA = 2131165812;
  public static final int FN5bl7aJ0IIl1Wrme4L18uedwb = 2131165600;
  public static final int GMuN1Ow3rGw3TMWD09uMhqhdl = 2131165342;
  public static final int GgPJ82FQsBtsoDI = 2131165684;
  public static final int H5EJTmmfHpURMFUK = 2131165352;
  public static final int JLs8UhgVATltiVomk1HWJqF9RQ = 2131165617;
  public static final int JR3hSHmR6kAEbv2YOWc79Vl = 2131165642;
  public static final int KNHK2lpr61 = 2131165774;
  public static final int KXmsHlmDM7mx6uT = 2131165621;
  public static final int LADWgkt20lwt5KR = 2131165762;
  public static final int LExVpPPdiTmj = 2131165803;
  public static final int N5LBGvxbn5PKx = 2131165649;
  public static final int OAShkfj0FbxCo8DzQ15uWjW = 2131165776;
  public static final int ODpICiStwdC = 2131165648;
  public static final int PByaZ2lxX9EoNoL84KHmLtSL = 2131165622;
  public static final int PC0wY0DFwJW7gY0ZOZbidiNICG = 2131165689;
  public static final int QJJbCQNwJrq4FtuSO = 2131165706;
  public static final int QTdzdWkeuET1PtEHErbnIiXbRE8RP = 2131165618;
  public static final int RShBUbUoT64dBK65 = 2131165763;
  public static final int TVigbx2LwSImUcegm90 = 2131165688;
  public static final int X2u4mjENJqcLfz4bnDV = 2131165641;
  public static final int XHGfkMz0w6EJPxqW9uLLMG = 2131165647;
  public static final int XUUceLrae3OJ7ZFpzrn3Sa4cVycl = 2131165797;
  public static final int Xzq1sRoeU72Do8Ip3X4lUUngYqU = 2131165643;
  public static final int Y9hVTPRKPL9LZz = 2131165801;
  public static final int YAlrkFjwnm0rdgUCuhFbsVyGSebe = 2131165730;
  public static final int YO3Nm5VZKXf9sxrW9RcBUn189 = 2131165606;
  public static final int YiMyvaCGSE9A2WC1C = 2131165682;
  public static final int bBfiLj3SWaIJxW3HaTSBXoz29nQ = 2131165331;
  public static final int bcnmxclqUu3c9H0EHjl = 2131165319;
  public static final int bft9c2VaXhJJFOWkm2E = 2131165702;
  public static final int bm8SQ67JTZBr7MKgyKxwO1ueAy = 2131165357;
  public static final int bpXEAO0crZ = 2131165690;
  public static final int coHN77iq90nK0iF3NCg = 2131165705;
  public static final int d4TxIWg7lxQE = 2131165816;
  public static final int dW18zBqwoDM5 = 2131165355;
  public static final int e9HjZr93I16MPa = 2131165599;
  /**
   * vPaAaTsGrahnT (2131165311), uCTJwSdghPSozW8wq (2131165312) and this field (2131165313) hold
   * the three smallest values, yet they appear spread through the list in name order.
   */
  public static final int euGTFKzXd9 = 2131165313;
  public static final int fxrnlfInzF4GZQfg = 2131165681;
  public static final int gDalM0nx86O3fdOqbh = 2131165817;
  public static final int hCUjBd9PWUexMh516U = 2131165318;
  public static final int i4xUT1AB4N3HGv = 2131165805;
  public static final int iXJkqEXkcyTHtazJaTHH = 2131165624;
  public static final int k4KSA0R7NEiFZ2dDMIQ8Jb5 = 2131165321;
  public static final int kbxaxqPIl7OYz = 2131165640;
  public static final int kyut25zZhXWLV6tfgEgUts2Q = 2131165804;
  public static final int l3vhSrxb3hAsH0DT6zr = 2131165781;
  public static final int lRIT6u7w9f3vbxkSh6dt8MIWMMGx = 2131165807;
  public static final int nVSZQ6vgRFws5UgK = 2131165795;
  public static final int oBymHRTw3Q = 2131165351;
  public static final int ozwwD7ZLkcYMB1dRlyru = 2131165598;
  public static final int pAwe3E0NUTgjSY5MroAHq = 2131165619;
  public static final int pZsjl7eilaqlnRbxMBlCTXR = 2131165615;
  public static final int qRRLHgnXFV9nsDX9FWpmO = 2131165749;
  public static final int rX5yckOhZ5lDyVJclGWMPkr6 = 2131165326;
  public static final int rjqTg1uJO2ITNsBJoIDHjYThHvdXF = 2131165610;
  public static final int sdzALXGJgaJA1Sp6kzcqyQNE = 2131165786;
  public static final int skjaHb0KOK = 2131165818;
  public static final int tBGBOgEnijo6yXhWtUSQK = 2131165632;
  public static final int uCTJwSdghPSozW8wq = 2131165312;
  public static final int vPaAaTsGrahnT = 2131165311;
  public static final int wty0s8102MUzx8 = 2131165322;
  public static final int xPN36GNlSzscrTqTXG8YI = 2131165703;
  /**
   * xnyIQXd7jS holds 2131165823, the largest value in the class, so the values run from 2131165311
   * to 2131165823 with gaps: 76 fields cover far fewer than the 513 numbers in that range.
   */
  public static final int xnyIQXd7jS = 2131165823;

  /**
   * Private constructor, so no instance can be created outside the class.
   */
  private R$dimen() {}
}

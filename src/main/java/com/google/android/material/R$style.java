/*
 * Holds thirty-eight named int constants, each equal to the number in its name, in ascending order
 * from 2131886356 to 2131887204. They sit inside a final class that cannot be instantiated.
 */
package com.google.android.material;

/**
 * Because the fields are compile-time constants, other classes hold copies of their values after
 * compilation. Changing a value here without recompiling those classes leaves them with the old
 * number.
 */
public final class R$style {
  public static final int style_2131886356 = 2131886356;
  
  public static final int style_2131886532 = 2131886532;
  
  public static final int style_2131886586 = 2131886586;
  
  public static final int style_2131886596 = 2131886596;
  
  public static final int style_2131886630 = 2131886630;
  
  public static final int style_2131886868 = 2131886868;
  
  /**
   * This field starts a run of seven consecutive values, 2131886933 through 2131886939. 2131886940
   * is skipped before the run resumes at 2131886941, so values that look consecutive cannot be
   * assumed to be.
   */
  public static final int style_2131886933 = 2131886933;
  
  public static final int style_2131886934 = 2131886934;
  
  public static final int style_2131886935 = 2131886935;
  
  public static final int style_2131886936 = 2131886936;
  
  public static final int style_2131886937 = 2131886937;
  
  public static final int style_2131886938 = 2131886938;
  
  public static final int style_2131886939 = 2131886939;
  
  public static final int style_2131886941 = 2131886941;
  
  public static final int style_2131886942 = 2131886942;
  
  public static final int style_2131886943 = 2131886943;
  
  public static final int style_2131887092 = 2131887092;
  
  public static final int style_2131887093 = 2131887093;
  
  public static final int style_2131887101 = 2131887101;
  
  public static final int style_2131887113 = 2131887113;
  
  public static final int style_2131887115 = 2131887115;
  
  public static final int style_2131887119 = 2131887119;
  
  public static final int style_2131887120 = 2131887120;
  
  public static final int style_2131887125 = 2131887125;
  
  public static final int style_2131887126 = 2131887126;
  
  public static final int style_2131887127 = 2131887127;
  
  public static final int style_2131887129 = 2131887129;
  
  public static final int style_2131887132 = 2131887132;
  
  public static final int style_2131887133 = 2131887133;
  
  public static final int style_2131887134 = 2131887134;
  
  public static final int style_2131887157 = 2131887157;
  
  public static final int style_2131887158 = 2131887158;
  
  public static final int style_2131887168 = 2131887168;
  
  public static final int style_2131887169 = 2131887169;
  
  public static final int style_2131887170 = 2131887170;
  
  public static final int style_2131887192 = 2131887192;
  
  public static final int style_2131887200 = 2131887200;
  
  public static final int style_2131887204 = 2131887204;
  
  /**
   * Private constructor, so no instances can be created from outside the class and only the static
   * fields are read.
   */
  private R$style() {}
}

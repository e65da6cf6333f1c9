/*
 * Holds a fixed table of named int constants, each field's value equal to the number in its name,
 * for other code to reference by name. Nothing is computed or stored at run time, and the class
 * only groups the constants. Each field is a static final int set from a literal, so the Java
 * compiler copies its value into any class that uses it. A changed value therefore only takes
 * effect in callers that are recompiled.
 */
package com.google.android.material;

/**
 * Being final, with the private constructor below, the class can be neither subclassed nor
 * instantiated, so only its static fields are used.
 */
public final class R$id {
  /**
   * Values run in strictly ascending order with no duplicates, from 2131361946 here to 2131362652
   * at the end. All of them are positive and below Integer.MAX_VALUE of 2147483647.
   */
  public static final int id_2131361946 = 2131361946;
  
  public static final int id_2131361966 = 2131361966;
  
  public static final int id_2131361988 = 2131361988;
  
  public static final int id_2131362021 = 2131362021;
  
  /**
   * Values are not consecutive, so one cannot be derived from another by arithmetic. This field is
   * 2131362021 plus one, yet the next field jumps to 2131362147.
   */
  public static final int id_2131362022 = 2131362022;
  
  public static final int id_2131362147 = 2131362147;
  
  public static final int id_2131362256 = 2131362256;
  
  public static final int id_2131362257 = 2131362257;
  
  public static final int id_2131362258 = 2131362258;
  
  public static final int id_2131362260 = 2131362260;
  
  public static final int id_2131362261 = 2131362261;
  
  public static final int id_2131362263 = 2131362263;
  
  public static final int id_2131362264 = 2131362264;
  
  public static final int id_2131362266 = 2131362266;
  
  public static final int id_2131362274 = 2131362274;
  
  public static final int id_2131362290 = 2131362290;
  
  public static final int id_2131362292 = 2131362292;
  
  public static final int id_2131362293 = 2131362293;
  
  public static final int id_2131362294 = 2131362294;
  
  public static final int id_2131362295 = 2131362295;
  
  public static final int id_2131362301 = 2131362301;
  
  public static final int id_2131362302 = 2131362302;
  
  public static final int id_2131362303 = 2131362303;
  
  public static final int id_2131362304 = 2131362304;
  
  public static final int id_2131362305 = 2131362305;
  
  public static final int id_2131362306 = 2131362306;
  
  public static final int id_2131362309 = 2131362309;
  
  public static final int id_2131362310 = 2131362310;
  
  public static final int id_2131362311 = 2131362311;
  
  public static final int id_2131362312 = 2131362312;
  
  public static final int id_2131362316 = 2131362316;
  
  public static final int id_2131362318 = 2131362318;
  
  public static final int id_2131362322 = 2131362322;
  
  public static final int id_2131362341 = 2131362341;
  
  public static final int id_2131362342 = 2131362342;
  
  public static final int id_2131362343 = 2131362343;
  
  public static final int id_2131362344 = 2131362344;
  
  public static final int id_2131362345 = 2131362345;
  
  public static final int id_2131362346 = 2131362346;
  
  public static final int id_2131362464 = 2131362464;
  
  public static final int id_2131362490 = 2131362490;
  
  public static final int id_2131362509 = 2131362509;
  
  public static final int id_2131362510 = 2131362510;
  
  public static final int id_2131362606 = 2131362606;
  
  public static final int id_2131362608 = 2131362608;
  
  public static final int id_2131362609 = 2131362609;
  
  public static final int id_2131362610 = 2131362610;
  
  public static final int id_2131362611 = 2131362611;
  
  public static final int id_2131362612 = 2131362612;
  
  public static final int id_2131362613 = 2131362613;
  
  public static final int id_2131362652 = 2131362652;
  
  private R$id() {}
}

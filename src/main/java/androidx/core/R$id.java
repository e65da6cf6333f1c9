/*
 * Sixty-five int constants, id0 through id64, in a class with a private constructor so it is never
 * instantiated. All 65 values are distinct. Any two fields can therefore be told apart by value,
 * and all of them can serve together as switch labels. As compile-time constants they are copied
 * into the classes that use them, so a changed value only reaches callers that are recompiled.
 */
package androidx.core;

public final class R$id
{
  /**
   * Fields are ordered by name as text rather than by number, which is why id1 is followed by id10
   * to id19 before id2.
   */
  public static final int id0 = 2131361818;
  public static final int id1 = 2131361824;
  public static final int id10 = 2131361835;
  public static final int id11 = 2131361827;
  public static final int id12 = 2131361819;
  public static final int id13 = 2131362362;
  public static final int id14 = 2131361821;
  public static final int id15 = 2131361832;
  public static final int id16 = 2131361864;
  public static final int id17 = 2131362577;
  public static final int id18 = 2131361836;
  public static final int id19 = 2131362575;
  public static final int id2 = 2131362568;
  public static final int id20 = 2131362212;
  public static final int id21 = 2131362578;
  public static final int id22 = 2131362190;
  public static final int id23 = 2131361837;
  public static final int id24 = 2131362364;
  public static final int id25 = 2131362570;
  public static final int id26 = 2131361833;
  public static final int id27 = 2131362576;
  public static final int id28 = 2131362363;
  public static final int id29 = 2131361857;
  public static final int id3 = 2131362571;
  public static final int id30 = 2131361965;
  public static final int id31 = 2131362618;
  public static final int id32 = 2131361865;
  public static final int id33 = 2131362572;
  public static final int id34 = 2131361828;
  public static final int id35 = 2131362246;
  public static final int id36 = 2131361817;
  public static final int id37 = 2131361812;
  public static final int id38 = 2131362461;
  public static final int id39 = 2131361823;
  public static final int id4 = 2131361816;
  public static final int id40 = 2131362460;
  public static final int id41 = 2131362569;
  public static final int id42 = 2131361822;
  public static final int id43 = 2131361826;
  public static final int id44 = 2131361810;
  public static final int id45 = 2131362245;
  public static final int id46 = 2131361811;
  public static final int id47 = 2131361839;
  public static final int id48 = 2131361813;
  public static final int id49 = 2131361856;
  public static final int id5 = 2131361838;
  public static final int id50 = 2131362579;
  public static final int id51 = 2131362616;
  public static final int id52 = 2131361820;
  public static final int id53 = 2131361825;
  public static final int id54 = 2131361834;
  public static final int id55 = 2131361830;
  public static final int id56 = 2131362573;
  public static final int id57 = 2131361815;
  public static final int id58 = 2131361829;
  public static final int id59 = 2131362597;
  public static final int id6 = 2131362574;
  public static final int id60 = 2131361840;
  /**
   * id61 and id62 hold the two smallest values, 2131361809 and 2131361808. Those values open a run
   * that climbs by one up to 2131361840 in id60, which is 33 consecutive values.
   */
  public static final int id61 = 2131361809;
  public static final int id62 = 2131361808;
  public static final int id63 = 2131361814;
  public static final int id64 = 2131362567;
  public static final int id7 = 2131361831;
  public static final int id8 = 2131362598;
  /**
   * id9 starts the values above that run; they are spaced unevenly, for example 2131361854 here
   * and 2131361856 in id49.
   */
  public static final int id9 = 2131361854;
  private R$id()
  {
  }
}

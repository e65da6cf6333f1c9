/*
 * Holds the attribute tables that Android's styled-attribute lookup works from. Each int array
 * lists attribute resource IDs in a fixed order, and each int constant is a zero-based position
 * into one of those arrays. A caller passes an array to obtainStyledAttributes, gets back a
 * TypedArray whose entries follow the same order, and reads each entry with a position constant.
 * Only the numbers tie a constant to its array, so an array's order and the constants that point
 * into it must change together. The class has only static members and no behaviour.
 */
package com.google.android.material;

/**
 * The class is final and its constructor is private, so it can be neither subclassed nor
 * instantiated and works only as a holder of static data. The int fields are compile-time
 * constants, which Java copies into calling classes when those classes are compiled. Renumbering a
 * position here therefore does not reach already-compiled callers until they are rebuilt. The
 * arrays are different: callers read them through the field at run time.
 */
public final class R$styleable
{

	/**
	 * Eight entries, so positions 0 through 7 are valid. The IDs ascend, with the three smaller
	 * values first. ID 2130969010 sits at position 3 here. The same ID also appears in other
	 * arrays at other positions, so a position only has meaning against the array it was made for.
	 */
	public static final int vPaAaTsGrahnT[] = {
		16842964, 16843919, 16844096, 2130969010, 2130969034, 2130969281, 2130969282, 2130969590
	};
	/**
	 * Three consecutive IDs, 2130969277 to 2130969279, at positions 0 to 2. Any position constant
	 * of 3 or more reads past the end of the TypedArray built from this list.
	 */
	public static final int bBfiLj3SWaIJxW3HaTSBXoz29nQ[] = {
		2130969277, 2130969278, 2130969279
	};
	/**
	 * Twelve entries, so valid positions run from 0 to 11. The IDs ascend from 2130968663 up to
	 * 2130969788.
	 */
	public static final int H5EJTmmfHpURMFUK[] = {
		2130968663, 2130968673, 2130968674, 2130968676, 2130968677, 2130968678, 2130969136, 2130969137, 2130969350, 2130969410, 
		2130969787, 2130969788
	};
	/**
	 * Nine entries at positions 0 to 8. The one smaller ID, 16843065, comes first, and the larger
	 * IDs follow in ascending order.
	 */
	public static final int pAwe3E0NUTgjSY5MroAHq[] = {
		16843065, 2130969124, 2130969159, 2130969361, 2130969522, 2130969524, 2130969762, 2130969765, 2130969767
	};
	/**
	 * Twelve entries. ID 2130969010 sits at position 1 here but at position 3 in the eight-entry
	 * array above. Reading that attribute therefore needs the constant 1 with this array and the
	 * constant 3 with that one.
	 */
	public static final int X2u4mjENJqcLfz4bnDV[] = {
		2130968671, 2130969010, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969127, 2130969403, 2130969422, 
		2130969424, 2130969425
	};
	/**
	 * Two entries, so only positions 0 and 1 can be used against this list.
	 */
	public static final int xPN36GNlSzscrTqTXG8YI[] = {
		16843072, 2130969173
	};
	/**
	 * Twenty-two entries at positions 0 to 21. Positions 13 to 19 hold the same seven IDs,
	 * 2130969307 through 2130969428, as the seven-entry array further down, where they sit at
	 * positions 0 to 6. Positions 20 and 21 hold 2130969516 and 2130969519, a pair that closes
	 * several other arrays too.
	 */
	public static final int QJJbCQNwJrq4FtuSO[] = {
		16843039, 16843040, 16843840, 2130968671, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968693, 
		2130968694, 2130968695, 2130969111, 2130969307, 2130969308, 2130969309, 2130969422, 2130969424, 2130969425, 2130969428, 
		2130969516, 2130969519
	};
	/**
	 * Thirteen entries at positions 0 to 12. Positions 8 to 12 hold 2130968898, 899, 901, 902 and
	 * 904. The eleven-entry array further down holds that run with 900 and 903 added, at positions
	 * 0 to 6. For example, 2130968901 is position 10 here and position 3 there.
	 */
	public static final int gDalM0nx86O3fdOqbh[] = {
		16843071, 16843072, 2130968733, 2130968734, 2130968735, 2130968737, 2130968738, 2130968739, 2130968898, 2130968899, 
		2130968901, 2130968902, 2130968904
	};
	/**
	 * Forty-two entries, so valid positions run from 0 to 41. Only this array and the 67-entry one
	 * further down can take position constants from 35 to 41, because the next longest array stops
	 * at position 34. Positions 37 and 38 hold 2130969516 and 2130969519.
	 */
	public static final int xnyIQXd7jS[] = {
		16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968759, 2130968760, 2130968764, 
		2130968765, 2130968767, 2130968768, 2130968769, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 
		2130968777, 2130968782, 2130968783, 2130968784, 2130968786, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 
		2130968815, 2130968816, 2130969025, 2130969125, 2130969140, 2130969144, 2130969492, 2130969516, 2130969519, 2130969526, 
		2130969692, 2130969708
	};
	/**
	 * Seven entries at positions 0 to 6. IDs 2130969513 and 2130969545 sit at positions 4 and 6
	 * here.
	 */
	public static final int odE8kIQtzaJrpmWF3poLXo[] = {
		2130968758, 2130968778, 2130968779, 2130968780, 2130969513, 2130969544, 2130969545
	};
	/**
	 * Twenty entries, all in the larger ID range, at positions 0 to 19. The IDs ascend from
	 * 2130968954 to 2130969707.
	 */
	public static final int gNxmvECjvP3eigUZ[] = {
		2130968954, 2130968984, 2130968985, 2130968989, 2130969016, 2130969063, 2130969108, 2130969113, 2130969114, 2130969160, 
		2130969162, 2130969163, 2130969462, 2130969463, 2130969466, 2130969467, 2130969468, 2130969577, 2130969689, 2130969707
	};
	/**
	 * Two entries, 2130968806 and 2130968809, at positions 0 and 1.
	 */
	public static final int o0o4TatlXD7wfOKMW6vSTbZHL7o9[] = {
		2130968806, 2130968809
	};
	/**
	 * Three entries. ID 2130969338 sits at position 1 here and is the only entry of a one-element
	 * array further down, where it is position 0.
	 */
	public static final int AhTlgoeF11TmmE1qW7[] = {
		2130968807, 2130969338, 2130969514
	};
	/**
	 * Twenty-three entries at positions 0 to 22. The IDs include the consecutive run from
	 * 2130969036 to 2130969043, which fills positions 4 to 11.
	 */
	public static final int MKNhBZnvrb7K[] = {
		2130968821, 2130968822, 2130968823, 2130968905, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 
		2130969042, 2130969043, 2130969050, 2130969106, 2130969353, 2130969499, 2130969501, 2130969591, 2130969734, 2130969736, 
		2130969737, 2130969744, 2130969748
	};
	/**
	 * Two consecutive IDs, 2130969215 and 2130969216, at positions 0 and 1.
	 */
	public static final int tLLogmG1EU62hNbfwhhHQHBdCC88[] = {
		2130969215, 2130969216
	};
	/**
	 * Six entries. ID 2130969010 is position 1, 2130969125 is position 3 and 2130969526 is
	 * position 4. All three IDs recur at different positions in longer arrays.
	 */
	public static final int fK2oWsd9J4P9I[] = {
		2130968820, 2130969010, 2130969044, 2130969125, 2130969526, 2130969539
	};
	/**
	 * Two entries. Its first ID, 2130968685, is also the only entry of the one-element array
	 * below, so position 0 reads the same attribute from either list.
	 */
	public static final int aPQ1JQIAhXMQ6Yzgt1SohsEjOpx[] = {
		2130968685, 2130968686
	};
	/**
	 * Seventeen entries at positions 0 to 16. The first, 16842766, is the only ID below the
	 * 2130000000 range. The rest ascend up to 2130969782.
	 */
	public static final int SOu2Ox6DxgjTdABZ4qZ[] = {
		16842766, 2130968671, 2130968672, 2130968699, 2130969010, 2130969025, 2130969056, 2130969057, 2130969125, 2130969138, 
		2130969352, 2130969461, 2130969492, 2130969516, 2130969519, 2130969526, 2130969782
	};
	/**
	 * One entry, so 0 is the only valid position. Constants of 1 or more index past the end of any
	 * TypedArray built from this list.
	 */
	public static final int i3UH9bNnzeU425j39YZpG9[] = {
		2130968685
	};
	/**
	 * Two entries, at positions 0 and 1.
	 */
	public static final int ESVcTOEoZZ2Xxpyte5V7bkAHZiSn[] = {
		2130969190, 2130969285
	};
	/**
	 * Three entries. The two smaller IDs come first and 2130969107 is last, at position 2.
	 */
	public static final int cKpF124GEkgbQsQt5[] = {
		16843017, 16843264, 2130969107
	};
	/**
	 * Seven entries that match positions 13 to 19 of the twenty-two-entry array above, shifted
	 * down by 13. ID 2130969424 is position 4 here and position 17 there, so constants for one
	 * list cannot be reused on the other.
	 */
	public static final int YdpcztnRtMAVHQc[] = {
		2130969307, 2130969308, 2130969309, 2130969422, 2130969424, 2130969425, 2130969428
	};
	/**
	 * Two entries, at positions 0 and 1.
	 */
	public static final int FLSZMwis9HHxaspbMZtA3B9cc[] = {
		2130969157, 2130969161
	};
	/**
	 * Three entries. ID 16843296 is at position 0, followed by 2130969541 and 2130969542.
	 */
	public static final int zLFyPfK62apq79sCp[] = {
		16843296, 2130969541, 2130969542
	};
	/**
	 * Twenty-one entries at positions 0 to 20. Positions 1 to 4 hold 16843191 to 16843194, the
	 * same four IDs that open the ten-entry array below at positions 0 to 3.
	 */
	public static final int VzuHSKML2Q9qN[] = {
		16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968671, 2130968672, 2130968915, 2130969010, 
		2130969139, 2130969141, 2130969142, 2130969143, 2130969145, 2130969146, 2130969492, 2130969516, 2130969519, 2130969592, 
		2130969593
	};
	/**
	 * Three entries. It shares 2130969513 and 2130969545 with the seven-entry array above, but
	 * here they sit at positions 1 and 2 instead of 4 and 6.
	 */
	public static final int j7yLRB3tNAY7GfISJLgYV32Z[] = {
		2130968757, 2130969513, 2130969545
	};
	/**
	 * Ten entries at positions 0 to 9. The consecutive IDs 2130968940 to 2130968943 fill positions
	 * 1 to 4.
	 */
	public static final int P01iWbfOZSyL5ARCddogf8Pqu1[] = {
		16843277, 2130968940, 2130968941, 2130968942, 2130968943, 2130969409, 2130969476, 2130969813, 2130969814, 2130969815
	};
	/**
	 * Ten entries. Positions 0 to 3 hold 16843191 to 16843194, which the twenty-one-entry array
	 * above holds one place later, at positions 1 to 4.
	 */
	public static final int zLY1bRrXuQJmSDWsNmVN0BRjkVRxo[] = {
		16843191, 16843192, 16843193, 16843194, 2130969171, 2130969183, 2130969184, 2130969191, 2130969192, 2130969196
	};
	/**
	 * Thirteen entries at positions 0 to 12. ID 16843237 comes first, and the larger IDs follow in
	 * ascending order.
	 */
	public static final int jWzFpsDsI2kDaW52afMbddV5[] = {
		16843237, 2130968736, 2130968759, 2130968761, 2130968762, 2130968763, 2130968764, 2130969492, 2130969516, 2130969519, 
		2130969586, 2130969592, 2130969593
	};
	/**
	 * Three entries. The two-entry array below is this list without its middle ID. So 2130969783
	 * is position 2 here but position 1 there, while 2130968731 is position 0 in both.
	 */
	public static final int PnjlpWpa2hLxwoMyRFS95MYfN[] = {
		2130968731, 2130968751, 2130969783
	};
	/**
	 * Five entries at positions 0 to 4. The last ID, 2130969207, stands well above the other four.
	 */
	public static final int T0EA6OH1YCDTDgqInCK1a92gILo1[] = {
		2130968957, 2130968959, 2130968960, 2130968962, 2130969207
	};
	/**
	 * Two entries, 2130968731 and 2130969783, the outer pair of the three-entry array above.
	 */
	public static final int QuP8pdA8FEya3vajoPlXMIihAMg[] = {
		2130968731, 2130969783
	};
	/**
	 * Two entries, 2130969516 and 2130969519. The same pair appears inside many longer arrays at
	 * various positions, for example at 37 and 38 in the forty-two-entry array.
	 */
	public static final int HoXwNd5cbtLtJAlt68sqvGgnkCDr[] = {
		2130969516, 2130969519
	};
	/**
	 * Three entries. Positions 1 and 2 hold the same IDs as the next array, so constants 1 and 2
	 * read the same attributes from both lists. Only position 0 differs between them.
	 */
	public static final int mIqKEAbeGsDv[] = {
		16843958, 16844159, 2130969284
	};
	/**
	 * Shares positions 1 and 2 with the array above. Its position 0 holds 16842804 instead of
	 * 16843958.
	 */
	public static final int W5GFQioKuVSiFM2QP2bI3ml7Sd3V[] = {
		16842804, 16844159, 2130969284
	};
	/**
	 * Five entries at positions 0 to 4.
	 */
	public static final int ZoWygpGECC4J2[] = {
		2130969303, 2130969305, 2130969403, 2130969601, 2130969735
	};
	/**
	 * Five entries. The three smaller IDs are at positions 0 to 2, and 2130969306 and 2130969516
	 * are at positions 3 and 4.
	 */
	public static final int Ju0IqrtXZ53qloFZ[] = {
		16843093, 16843097, 16843173, 2130969306, 2130969516
	};
	/**
	 * Fourteen entries at positions 0 to 13. All of them are in the larger ID range, ascending
	 * from 2130968671.
	 */
	public static final int YT7RF0iGTa3HlRbKLqYUKiANB[] = {
		2130968671, 2130969010, 2130969169, 2130969170, 2130969175, 2130969176, 2130969180, 2130969181, 2130969182, 2130969194, 
		2130969195, 2130969196, 2130969205, 2130969357
	};
	/**
	 * Five entries at positions 0 to 4. The last two IDs, 2130969422 and 2130969428, also sit at
	 * positions 16 and 19 of the twenty-two-entry array.
	 */
	public static final int BoNaOfVC7Q7CiN5E7Boyq0ObJuV[] = {
		2130969118, 2130969178, 2130969358, 2130969422, 2130969428
	};
	/**
	 * Thirty-five entries, so valid positions run from 0 to 34. It is the third longest array, so
	 * position constants from 35 upward cannot address it.
	 */
	public static final int OWlA4HjW2o[] = {
		16842931, 16842964, 16842973, 16843039, 2130968702, 2130968959, 2130968960, 2130969001, 2130969010, 2130969118, 
		2130969170, 2130969172, 2130969174, 2130969175, 2130969176, 2130969177, 2130969182, 2130969183, 2130969184, 2130969185, 
		2130969186, 2130969187, 2130969188, 2130969189, 2130969193, 2130969196, 2130969197, 2130969357, 2130969516, 2130969519, 
		2130969595, 2130969596, 2130969597, 2130969598, 2130969756
	};
	/**
	 * One entry, 2130969338, readable only at position 0.
	 */
	public static final int IwVorH4Kd3V[] = {
		2130969338
	};
	/**
	 * Two entries, at positions 0 and 1.
	 */
	public static final int b5RLr9riuSg2ziVUPeWBhQeOv[] = {
		2130969362, 2130969786
	};
	/**
	 * One entry, so only position 0 is valid.
	 */
	public static final int kKILCgjskM5xowRR0bpVWqEWI45Tk[] = {
		2130969165
	};
	/**
	 * One entry, so only position 0 is valid.
	 */
	public static final int ImFJKALnkroJH66M8xRgk7hL78[] = {
		2130968692
	};
	/**
	 * Ten entries at positions 0 to 9. The first five IDs are consecutive, and 2130968915 is
	 * skipped between positions 4 and 5.
	 */
	public static final int sy3bEcWeH5cwIcBv43osW[] = {
		2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920
	};
	/**
	 * Eleven entries. The run from 2130968898 to 2130968904 fills positions 0 to 6, and the
	 * 2130969516, 2130969519, 2130969592, 2130969593 tail fills positions 7 to 10.
	 */
	public static final int hysr2hXjva02slFsI[] = {
		2130968898, 2130968899, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904, 2130969516, 2130969519, 2130969592, 
		2130969593
	};
	/**
	 * Twenty-two entries at positions 0 to 21. The five smaller IDs come first, at positions 0 to
	 * 4.
	 */
	public static final int VZt9PcXmaV6i5SKG8[] = {
		16842766, 16842788, 16843078, 16843486, 16843487, 2130969116, 2130969117, 2130969203, 2130969204, 2130969716, 
		2130969717, 2130969718, 2130969719, 2130969720, 2130969724, 2130969725, 2130969726, 2130969730, 2130969762, 2130969763, 
		2130969764, 2130969766
	};
	/**
	 * Eight entries at positions 0 to 7. ID 16843039 comes first, and the larger IDs ascend after
	 * it.
	 */
	public static final int B6Y6IgI6ekg1g4JlSL9tUeALFD[] = {
		16843039, 2130968612, 2130968630, 2130968668, 2130968671, 2130968672, 2130969010, 2130969348
	};
	/**
	 * One entry, 2130969783. The same ID is position 2 of the three-entry array and position 1 of
	 * its two-entry subset, and it is position 0 here.
	 */
	public static final int UPed5A7u3TPriHObkOK8BwBXZPhO[] = {
		2130969783
	};
	/**
	 * Twenty-six entries in the larger range, nearly consecutive from 2130969614. Positions 0 to
	 * 21 map straight onto 2130969614 to 2130969635. After that the IDs skip 636 and 638, so
	 * position 22 holds 637 and position 23 holds 639. An entry's ID cannot be found by adding its
	 * position to the first ID past position 21.
	 */
	public static final int vZNj5F7ZhllP9i0ZJ[] = {
		2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622, 2130969623, 
		2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 
		2130969634, 2130969635, 2130969637, 2130969639, 2130969640, 2130969641
	};
	/**
	 * Sixteen entries at positions 0 to 15. Twelve smaller IDs come before four larger ones.
	 */
	public static final int wC88i8MZDPjk8JoYShzdsbR[] = {
		16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 
		16843692, 16844165, 2130969095, 2130969104, 2130969646, 2130969702
	};
	/**
	 * One entry, so only position 0 is valid.
	 */
	public static final int ftKUXpNndhnj0EwWjmiLf9pYJWdb[] = {
		2130969697
	};
	/**
	 * Sixty-seven entries, so valid positions run from 0 to 66. It is the only array long enough
	 * for the position constants from 42 to 66. For example, a constant of 66 reads its last
	 * entry, 2130969607.
	 */
	public static final int uquvrkZTSpAr8dVPepI1[] = {
		16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968706, 2130968707, 2130968708, 
		2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968921, 2130968922, 
		2130968923, 2130968924, 2130968925, 2130968926, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 
		2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969035, 2130969120, 2130969121, 
		2130969122, 2130969123, 2130969130, 2130969131, 2130969132, 2130969133, 2130969432, 2130969433, 2130969434, 2130969435, 
		2130969436, 2130969445, 2130969446, 2130969447, 2130969457, 2130969458, 2130969459, 2130969516, 2130969519, 2130969578, 
		2130969579, 2130969580, 2130969581, 2130969582, 2130969605, 2130969606, 2130969607
	};
	/**
	 * Three entries. ID 16842804 is at position 0, followed by 2130969023 and 2130969024.
	 */
	public static final int TZoCQ7Bij96Uey[] = {
		16842804, 2130969023, 2130969024
	};
	/**
	 * Eight entries. Seven smaller IDs fill positions 0 to 6, and 2130968671 is last at position
	 * 7.
	 */
	public static final int TXuCaUP37D0rMmyOej[] = {
		16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968671
	};

	/**
	 * The position constants start here, listed by name rather than grouped by array, so
	 * neighbouring constants need not index the same list. Every value is zero-based and none is
	 * negative. No array is empty, so 0 is a valid position in every one of them.
	 */
	public static final int A0bVC2sPKNPWIkFH = 2;
	public static final int A3DqvuBF50YJbYhq3oi1Dd8xcQ7 = 2;
	public static final int A948P2lfG8X9IjyBctp8fGiwsEAq = 3;
	public static final int A98w1xgQ2U1F4elOF = 11;
	/**
	 * A value of 1 is valid for every array except the six one-entry arrays, where only position 0
	 * exists.
	 */
	public static final int AHbMLNoy07KDXJIQrqnW21wuRdzSY = 1;
	public static final int ASDaqwREV7aWyu40eKkuUOM = 21;
	public static final int Ag9ah33fkYhYKEOdIIt = 0;
	public static final int AgaSnBUhSbs5Mbae = 5;
	public static final int AnrfH66B1wk = 17;
	public static final int Av0QOqLhkRkBeI1B05MiAEZ0IDMxR = 6;
	public static final int B5vSyB64qpBZ = 19;
	/**
	 * Fifty-nine exceeds the last position of every array except the sixty-seven-entry one, so
	 * that is the only list this constant can address.
	 */
	public static final int BUoqYjKwA4l = 59;
	public static final int BXFd1TQA4p2e = 0;
	public static final int BZcfteP0tYjW44MWTALlEbXBNcwnw = 8;
	public static final int BhiEKZbOGGhzRtUauDZdsittG2SSP = 8;
	public static final int BmJRpnRDLp = 0;
	public static final int BraH7HmFu7zKT2Z = 2;
	public static final int Bsa5vkleUXa3CkKkM4FYyOMC5P3i = 8;
	public static final int C36Y6Flqx0fBvZW6J5 = 1;
	public static final int CE34tsvRzugrv = 0;
	/**
	 * Thirty-six is past the thirty-five-entry array's last position, 34. That leaves the
	 * forty-two-entry and sixty-seven-entry arrays as the only lists it can index.
	 */
	public static final int CFRbxzzTny2JciSIN = 36;
	public static final int CKYQqCcAUvAmdNYMKJ7CpW = 18;
	public static final int CMfLjsvEjrPskAc0U35n = 0;
	public static final int Caxzc0Apo7KWS = 0;
	public static final int CjJKk4DFaETuKrdqiPGN = 10;
	public static final int D3gphi4Impu90o = 17;
	public static final int D6UJucDZ3Ry9b = 10;
	public static final int D9HITBtbpUQ1lNbT = 19;
	public static final int DBy88EbSMFzAjKJ = 0;
	public static final int DCxa7i55GT = 9;
	public static final int DERvUERX1bhTPsOxh = 0;
	public static final int DEuRTEgSVrKO7L1xiI3x2Mg1cweJ = 22;
	public static final int DUZsAFcDON = 20;
	public static final int DUhA1mRwbWJfY41PG = 7;
	public static final int DdbBNRbanJAlnIVbaC2WWGwK9lBc = 6;
	public static final int DpIJvTLJq1uagMA = 29;
	public static final int Dwr5i6wQz5Ak2AIX = 4;
	public static final int EAA7nyCdlLsJep = 3;
	public static final int EAVSkl4fSEMdY = 9;
	public static final int ECrCkZg8G5IceedAZd4buHG5tfv = 10;
	public static final int ERwF0hnSIctYfvo = 9;
	public static final int EZnFHoo2AUb = 12;
	public static final int EiGLZsWYQO2cyxVhE = 7;
	public static final int Ej9JwU9Big7OhZjoN2tOJLO = 17;
	public static final int EofA5wqkw7 = 2;
	public static final int EsjkYr39aMBOFhSV2md2r = 26;
	public static final int EtZboTY7HTn9IQggBKVxTV = 10;
	public static final int EtbVcfMnXDAxmbF85UJEb = 14;
	public static final int Ev7ANOpI97mB0lxgCoBdo = 15;
	public static final int F04nEWiKMyclt = 0;
	public static final int F0N4tcMZkrm4clFiCdP3YGUp1c = 1;
	public static final int F4SOdpfthNw366QA = 20;
	public static final int FAffab9ai2nylUsnBCqRu6oPodvp = 4;
	public static final int FCCB7wepSe8G1k2 = 8;
	public static final int FCmlkpeo3z9yLGLauA = 18;
	public static final int FEiGBZxIIYHCjokIiA0dFHZYOf = 11;
	public static final int FFeusJvXlNKq1rRkh6xap0dmf = 5;
	public static final int FJQ3j5rZYIcm4pYnvyHPEE = 1;
	public static final int FN5bl7aJ0IIl1Wrme4L18uedwb = 5;
	public static final int FONxP0hTgSLL3psqkvkbVl = 26;
	public static final int Fg00dgkO5eUYIOWxze3lKnnD = 1;
	/**
	 * Forty-seven can index only the sixty-seven-entry array, since the next longest array ends at
	 * position 41.
	 */
	public static final int Fw15sptpyut = 47;
	public static final int FyFsEowWbdVySyO5Tlb600Q = 2;
	public static final int GHa8IeYeq5EPqKdgE = 0;
	public static final int GL4imUcX4rK5kWh0plYk8 = 15;
	public static final int GMuN1Ow3rGw3TMWD09uMhqhdl = 1;
	public static final int GTRrJkI0pAtn4EJ9BxVVWevlnjGf = 6;
	public static final int Gg17jhiwGl = 23;
	public static final int GgPJ82FQsBtsoDI = 7;
	public static final int Ghh0qKs25a3Dw6u7fnDV1YmRCzVNK = 4;
	public static final int Gm97JcWEmAXcTv1njlrnnyvTKl = 3;
	public static final int H2s76OUjnm7KjaL3DO = 45;
	public static final int H7Akv4bwXn5Xq = 4;
	public static final int H9o3LY4FGVapi3Y = 25;
	public static final int HI0f3nV07TEG9LMYl8XTsS4MP = 7;
	public static final int HcyxOdFwySsb = 2;
	/**
	 * Fifty, like every constant above 41, addresses only the sixty-seven-entry array.
	 */
	public static final int HfUud6G6EHgXxYEJ5ABWwIOLY3Fpy = 50;
	public static final int HkkXHC0uVHU = 1;
	public static final int Hr9LPDxPE6JQTWD0KeU9E7NVYju = 5;
	public static final int HulIbfSymjpqw = 1;
	public static final int HvjzQyMSa8ufJ19bxED = 0;
	public static final int HyFTTVr6Mvnd = 27;
	public static final int IBZcryNRrMME8GmLTQsxhsfheZXRE = 14;
	public static final int ISXBOCiedVxaWiDPN1vlCu694fK = 1;
	public static final int IUPOHe56V3U8bA4HRx3k9W0 = 28;
	public static final int InIGKMpVfHsq0cVN = 7;
	public static final int IozLidOlnK8DrwSLLNg = 7;
	public static final int Irn90KpWkO4q4Keow4WQ53cczjnc = 5;
	public static final int IxfySQ2ql7QHyjNxdqegob = 4;
	public static final int J2mOoYMOz48eEfYnxBA3a8e = 12;
	public static final int JAyxSykLXYVmDJh86wgy84Mlqb = 20;
	public static final int JD8bwYjQBt5IHc98tlwOAMDkO3 = 27;
	public static final int JHUly9exoN5f7S6g7MvkjMp9rX = 0;
	public static final int JKsKngN5mx = 5;
	public static final int JLs8UhgVATltiVomk1HWJqF9RQ = 10;
	public static final int JR3hSHmR6kAEbv2YOWc79Vl = 0;
	public static final int JY9HXwsP9cD6k5FLZ3NJFRJ8h4HH = 18;
	public static final int Jaq58QL1k56FxYF1xMbgT61Y4nsP = 27;
	public static final int Jc5p1K8x3bNGc = 0;
	public static final int JhkPRULqMRPLXnPk5Ay5yMcNA = 0;
	public static final int JmafRvcFbXxxh5bBc = 0;
	public static final int JmeNXztGm4b5 = 1;
	public static final int JsItwNinqhUjf46y = 0;
	public static final int K22rZx237YKTceeNKCNTITokXw = 1;
	public static final int K5prCeecBqKtR3KKzPudf9pAc7F = 4;
	public static final int K9D53iO9Z7uuHzC0myeba7u9XSP = 4;
	public static final int KNHK2lpr61 = 6;
	public static final int KXmsHlmDM7mx6uT = 2;
	public static final int Km7iiQotvEeCv56B165 = 4;
	public static final int Kp0sdRB16RpDWn = 11;
	public static final int KwxwacMfS6hOrtTG92e3N1Yv8ynM = 0;
	public static final int L0bSAwkc0K5Kfy0I = 7;
	public static final int L0lQq2dEbjosWmTWHb7rMk1mIIm = 15;
	public static final int LA9m2BgldGPzbwgy = 30;
	public static final int LADWgkt20lwt5KR = 4;
	public static final int LB2GqcQABpWFWd2ug4dD = 9;
	public static final int LExVpPPdiTmj = 14;
	public static final int LWPxtibLDEXl9E19Ivr = 11;
	public static final int Ldz40BqDomEuEuiNosvhWN = 25;
	public static final int LiHV7mBmEXySomPR = 17;
	public static final int LnOE8lTEF8zUaer = 32;
	public static final int LuzesoE11bBXwpnwYXBL2Hz = 4;
	public static final int MKJa0kTHyoNkw08IMa84iB80CXyE = 18;
	public static final int MQsMIsTr5t6 = 13;
	public static final int MTuIJxZlGquB3nQqfOpAlW = 14;
	public static final int MXt8ww5tjR1LNIH4 = 23;
	public static final int MolhgtzKdtBKSJR33RG8 = 33;
	public static final int Mtp8r9zSIwTjH9vNEOlQU3 = 19;
	public static final int N12ZWQcu7otC3s = 14;
	public static final int N5LBGvxbn5PKx = 4;
	public static final int N81uKKZxkp5QMfsB = 7;
	public static final int N8oWdcI3f7yO4Eyg4msxQWWmy5N0 = 0;
	/**
	 * Fifty-one can index only the sixty-seven-entry array.
	 */
	public static final int NDSdlJYvP0 = 51;
	public static final int NGLTPd8Fpjurleb6p75cwh4G4j = 54;
	public static final int NGPoUPEL8k6M5 = 9;
	public static final int NIkLq17VFS9OhBLwmsHxxeZm = 40;
	public static final int NKRah6jSjII4oOVoR7DqW7Pb = 3;
	public static final int NLwlMd25smvjQf5nxzeV = 19;
	public static final int NZxpWioaLvve5 = 32;
	public static final int NavnPSayYja1iH5v5U2 = 2;
	public static final int NbwmCeNjaUsaitVbsI0Cq = 11;
	/**
	 * Forty-three is above 41, the last position of the forty-two-entry array, so only the
	 * sixty-seven-entry array can take it.
	 */
	public static final int NqsMhuDhBDoXjtbnueDqeJslKq = 43;
	public static final int O19QJxRNLD96BLLCjiWjcqIANzGD = 6;
	public static final int OAShkfj0FbxCo8DzQ15uWjW = 7;
	public static final int ODpICiStwdC = 3;
	public static final int OQass25XbqN8jnptQmaux = 20;
	public static final int OZvOtESB3w = 5;
	public static final int OfJSdw2Fsxv5tHIrsoMUB = 5;
	public static final int OqzoA8s3juzNF5KOT669T = 3;
	public static final int OsVAEODOddogQSnK1GZewp = 48;
	public static final int Ow2D6g1tSWwjZldNEsRBL7v = 5;
	public static final int P8CN3Q3jBtR = 3;
	public static final int P9aKiYDnxYHTmBfFye8yzD6 = 2;
	public static final int P9xXdqIzFR = 18;
	public static final int PByaZ2lxX9EoNoL84KHmLtSL = 3;
	public static final int PC0wY0DFwJW7gY0ZOZbidiNICG = 9;
	public static final int PIbAGqU0JFf2JQGqihc3HvS6 = 49;
	public static final int PMTQqbPIxnmBmt = 17;
	public static final int POBDupR18DF = 0;
	public static final int PWm1xxnRwvDEcOVWiKo4IAr = 1;
	public static final int PZIQF3LQvZfFvTEHancuBh9P21 = 6;
	public static final int Pfl2fmU0VT6Q5H = 2;
	public static final int Ph8lRJBXCbYaKY6oVlxlyLmE = 1;
	public static final int PrBWrblbFfnAMsLbmjLVFVry2Us = 7;
	public static final int QAxJZsylwPGT = 3;
	public static final int QKTTuB6XXYdBilHV7S7LTs8DV = 1;
	public static final int QTdzdWkeuET1PtEHErbnIiXbRE8RP = 11;
	public static final int QXtnfhrWXmyuwY = 8;
	public static final int QpsQHrjHHY80Z = 1;
	public static final int RBYbc9Mu6iRvmBgVutiR7aXWmC4 = 19;
	public static final int RRO2W07AQIiXInepvsN99 = 36;
	public static final int RShBUbUoT64dBK65 = 5;
	public static final int RiCH6pL53wUzYHDjwWOgsM = 1;
	public static final int RkBHvirRWO3W7A95470sY4cG5MW = 0;
	public static final int RualsDpX29YjQz9mHeaclH81M = 40;
	public static final int SBL6ecKeyHVM2vS = 0;
	public static final int SOqkswGrbF = 0;
	public static final int SPDmlddyOIBRYI7xEDLYkomcwqAJW = 0;
	public static final int SXtw9ZXQ2NUzib6wOY1piY4avf = 37;
	public static final int SdvyBgfczbznplh = 12;
	public static final int SgOdeCSTh3Lf7S06d0GcmvQSciNJb = 4;
	public static final int ShCgpfBlPg7TQ5Ke1MsEIkCHB = 31;
	public static final int SlAIcmsv6glBkWwqTJp7j = 2;
	public static final int Swes6og52Hn3MRJ9E = 12;
	public static final int T1QEAPIZE2 = 3;
	public static final int T4v1WbF4qBRbfK7GS4ZAztnPW = 0;
	public static final int T6dbkG72A6ChGWhf8Vng75s4x = 0;
	public static final int THZr7cT0m7JbnWbsLNGI4adktHAmJ = 56;
	public static final int TIjJ5V3kTBY1QtaU4rzEqKfxClzcB = 8;
	/**
	 * Sixty-two addresses the sixty-seven-entry array, where position 62 holds 2130969582.
	 */
	public static final int TJM6VDliRUvqUKrWt7XC2BG = 62;
	public static final int TPtaUewjrKcZERua = 8;
	public static final int TRPIIopurypvN = 20;
	public static final int TVigbx2LwSImUcegm90 = 8;
	public static final int ThnEwIuQMm0O0b = 6;
	public static final int TysOfeBG8s7BatkQhRaa1FTmBVui9 = 1;
	public static final int TzuGHHMptGCON1Y8a = 22;
	public static final int U4phsFC67oefGjzQb9CwXUU = 4;
	public static final int UHJXDSjnDTraGrmjO = 16;
	public static final int URv6sdgAkb = 11;
	public static final int UpF4hI4jVdMAkuYaSRCw5919 = 32;
	public static final int UutMT5vz8VUx = 14;
	public static final int UzvqePbIkRuiT9iplL7TBR = 2;
	public static final int V7QcFfjKgVCvPrxfcuwG8J = 12;
	public static final int V7armFia5grucNMH = 0;
	public static final int VKGxVigySy8c = 4;
	public static final int VLs3jMBDWx7j = 9;
	public static final int VVgLJCpfoGRSXDAjUlbb = 46;
	public static final int VgbAlX3dLenhNUuMwVRc = 13;
	public static final int Vq6Jwolngi9aK = 3;
	public static final int WBtWMiE4nRvcZ1zIgnbQQ37E = 0;
	public static final int WEm9xBaPMLWEoQOm = 4;
	public static final int WQq8H1ygqfZpVKoy997FhcWgN = 1;
	public static final int WSI1bDZoTn = 18;
	public static final int WURmUwlMhrVjdwf3nNJYX75EhT = 0;
	public static final int WXFqtAuXZnwa = 4;
	public static final int WpSxRpszcyyO2 = 3;
	public static final int X0rx4nShiAPCi2kMKiyJOPlV = 13;
	public static final int XEDfir7udXRV4QKOZWFFU = 0;
	public static final int XGKjUAwfL8m = 13;
	public static final int XHGfkMz0w6EJPxqW9uLLMG = 2;
	public static final int XHa5CqAMhtVjIyPQW = 38;
	public static final int XS9DutAKAEZ9ye9TsOwK = 10;
	public static final int XUUceLrae3OJ7ZFpzrn3Sa4cVycl = 12;
	public static final int XZIQt4ZW6PkbOK8u3gUwuv4kchy = 0;
	public static final int Xzq1sRoeU72Do8Ip3X4lUUngYqU = 1;
	public static final int Y13DLfNMv4XzqTKSVgRsOWBrT = 6;
	public static final int Y5bh8thuEV1XLmdF3X9UQ1Tr3W7e = 5;
	public static final int Y87ayfIMyqDDzlTeJ2 = 1;
	public static final int Y9hVTPRKPL9LZz = 13;
	public static final int YAlrkFjwnm0rdgUCuhFbsVyGSebe = 1;
	public static final int YBdf6JXlZUS6 = 21;
	public static final int YC3htl9MKopnDOKDKTU = 24;
	public static final int YO3Nm5VZKXf9sxrW9RcBUn189 = 6;
	public static final int YQr5VO043Q4KMUsX3xC2eEj2TWuJX = 4;
	public static final int Ybm9D8YfXg5foZLS = 10;
	public static final int YdCsV7kETHhywnrU = 5;
	public static final int YiMyvaCGSE9A2WC1C = 6;
	public static final int YoLgzEHWro5UY8LnSb4QTwYuO5IN = 2;
	public static final int YwMyPfUHLB02vI7tRChKeej = 6;
	public static final int YwdLfi0muKFNIK = 12;
	public static final int Z4DikOPKyzjxUoek = 9;
	public static final int Z6t2wotbzcBUwstYycisxXCUfntd = 2;
	public static final int Z7iyeXcmdClwKgp6fdTwIa = 7;
	public static final int ZfLr83w3bNyXvKHz0TW4xaCbOcY = 4;
	public static final int a0iwr8xhJMdQUy0aAkn8a = 0;
	public static final int a0pB51ruIMjE = 1;
	public static final int aAx19FxwCpVWAiBv7N = 3;
	public static final int abHvBkKx7MvQLYYQ = 37;
	public static final int acqBKzkNjDP7Hgbgs3CPV = 5;
	public static final int agxpNGCnBGy6dCYY5vv = 6;
	public static final int b9Dt2ikve2kDtFE9TN1WdFli7 = 61;
	public static final int bAjyGNzxkQAKzWbD = 4;
	public static final int bVGPUFdHgNyApdK7n1r7RHtUqZ = 16;
	public static final int bcnmxclqUu3c9H0EHjl = 3;
	public static final int bft9c2VaXhJJFOWkm2E = 11;
	public static final int bm8SQ67JTZBr7MKgyKxwO1ueAy = 1;
	public static final int bpWRi3GB6z4hYdXk6ZupdO = 9;
	public static final int bpXEAO0crZ = 10;
	public static final int bxlscvVwyOCZMpu3XlgXz61n = 4;
	public static final int bylRfrWYbwKZlRmjb9 = 15;
	public static final int c05CbAmVCi2wA5V0Wf = 6;
	public static final int c6D5xBrYvs5NjkJsNCLToyGCA = 3;
	/**
	 * Thirty-five is the first value past the thirty-five-entry array's last position, 34, so it
	 * fits only the two longer arrays.
	 */
	public static final int cJ4E9oKPWU4 = 35;
	public static final int cKvrXMx5bZm7VxbZqpoc4EW = 2;
	public static final int cmPBMxPNHKLURjSfm9Yee = 9;
	public static final int coHN77iq90nK0iF3NCg = 1;
	public static final int crISMgnQ5i0xmK1Vzjg96 = 5;
	public static final int cwv7ziTkcSIOE = 33;
	public static final int d4TxIWg7lxQE = 20;
	public static final int d560YRNTvTBobIKXx = 10;
	public static final int d9BLzLalogKY = 0;
	/**
	 * Sixty-five addresses the sixty-seven-entry array, where position 65 holds 2130969606.
	 */
	public static final int dIa3pYP4tA09HKPAiqfT = 65;
	public static final int dMNPT8pcy6hIZ = 1;
	public static final int dP0V20owUQOeDZeDKqfBw4q = 12;
	public static final int dVyDNiQw5XORWpBzdo2W4JViT = 6;
	public static final int dW18zBqwoDM5 = 0;
	public static final int ddy41CojVZyIF4ntrndBdkVZf8 = 33;
	public static final int djY8fgpGItFCPpSfT6a = 0;
	public static final int dxi3R6N6vuT8L = 8;
	public static final int e9HjZr93I16MPa = 4;
	public static final int eALFMvMkwumEkCz1VchG7uO = 3;
	public static final int eJynM7O8vMIGgfp = 13;
	public static final int eKIseiulohCbjQ9cAD0ye = 5;
	public static final int egbRtQMvupQpb2q3EiYq = 1;
	public static final int emoHPe0v3nVN36nG8kHWUOI0 = 1;
	public static final int eoJMNqeaBnC96S6lfiKQWUFa = 3;
	public static final int euGTFKzXd9 = 1;
	public static final int euQWGB4zaR97 = 10;
	public static final int ezBOxUsADGUT18La3NvOb = 2;
	public static final int f0cezKDQ3TtV4 = 29;
	public static final int f2LYlJKwy75AQrAsQT = 20;
	public static final int f3YG4JrtL7VfeCbU8uBn2Xwr0 = 11;
	public static final int fJAAK8Nta2bScv1JzmLMzN = 31;
	public static final int fXcq768IbFtkP6B2uxsHIltwmgQg = 1;
	public static final int fnH83N3r7jDN0Yg6P = 2;
	public static final int foB3ngsBGl1Q9qGtPQr = 12;
	public static final int fxrnlfInzF4GZQfg = 5;
	public static final int gJ6JYDzHXJOP5 = 7;
	public static final int gKm7WWz4LI3H5j3bu178ivKJNLP = 0;
	public static final int gPUnDXknEEfL0s4gaVVRldf = 2;
	public static final int gPZMsdNtFdO = 10;
	public static final int gVBJtY5XTGuNqgeMUW7RvAjGJ = 22;
	public static final int gY1jS0pQQDAOl62JIrgCk7R8Qj = 1;
	public static final int gYLaG8hM9qLZDwrtprDLJm = 9;
	public static final int gjEDjN6bJ0S2D5g = 30;
	public static final int gjRMhN5EFbYbJ = 3;
	public static final int goasTgWPCceftlr = 4;
	public static final int guAFx111HwR4iuwf = 25;
	public static final int hCUjBd9PWUexMh516U = 2;
	public static final int hI6PHRQrjhiBg5N01X = 11;
	public static final int hRaHBTNBDjG7CruhJkzJeGkI6 = 13;
	public static final int hU25Q5arzYfGIfgRTu4h5ytiDWhls = 6;
	public static final int hZCYqCkvJZIDLh7SUw = 6;
	public static final int heU34lABTpQC = 60;
	public static final int htbET9EYojU5eM18MHkTD1L22 = 9;
	public static final int i4xUT1AB4N3HGv = 16;
	public static final int iRz38XexYwi = 52;
	/**
	 * Forty-one is the last position of the forty-two-entry array, where it holds 2130969708, and
	 * is also valid in the sixty-seven-entry array.
	 */
	public static final int iWGSen4ZvEE6A1WYFRnta4xgtT = 41;
	public static final int iXJkqEXkcyTHtazJaTHH = 5;
	public static final int iXNXedUIiiWQLvT = 19;
	public static final int igmP6NokCe58C = 5;
	public static final int ihoTL4skTfNMiKOl = 16;
	public static final int isgSFdQUupGf4jWyb77eTf6jr2S = 22;
	public static final int j4ab1x16Mu8EvXN0 = 9;
	public static final int jFvlRuaHwmmltfKN = 23;
	public static final int jR7VZI8cmZDNvjwT7 = 3;
	public static final int jdIShosy7Cn = 6;
	public static final int jepWI13NSY76I = 1;
	public static final int jmKxvgO7LH1 = 44;
	public static final int jnx19AYSGQb = 2;
	public static final int jxmReF9O1bX3L = 3;
	public static final int k4KSA0R7NEiFZ2dDMIQ8Jb5 = 4;
	public static final int k9weSJOZgoVEZ8z977 = 2;
	public static final int kTSIueP8ut6dSrKOeAD8HoeUf = 5;
	public static final int kYzEs6qBxRCSa = 0;
	public static final int kZRUDg5r8CUuGkLtX = 0;
	public static final int kbc9nO6DxGCGfn6vyRfnKdF = 3;
	public static final int kbxaxqPIl7OYz = 8;
	public static final int knnv8n7JJDdjm3aqL0NoEr = 8;
	/**
	 * Sixty-three addresses the sixty-seven-entry array, where position 63 holds 2130969605.
	 */
	public static final int ku47Z7UOwZ8bK = 63;
	public static final int kwuaRtretIkLbMhDKX = 3;
	public static final int kyut25zZhXWLV6tfgEgUts2Q = 15;
	public static final int l3vhSrxb3hAsH0DT6zr = 8;
	public static final int l6Rh3og1QoTSR = 41;
	public static final int lAtlq57LdQg = 2;
	public static final int lBn6ioAwi4OBcSdzEeGGf3yg = 1;
	public static final int lRIT6u7w9f3vbxkSh6dt8MIWMMGx = 17;
	public static final int lV9NMMnPxwgj8fVHFBXzu = 24;
	public static final int lX9sXsTqOdTcgYlG = 0;
	public static final int lnfkyyeji0cu = 34;
	public static final int m8IP43mwpUnE2SDWl69olh5Ewmsx = 7;
	public static final int mD93QbI55vDN7eTaKLsKsn55S4 = 21;
	public static final int mEaQLpsmPrzlvF2MW175 = 9;
	public static final int mFNnSBSfbt = 39;
	public static final int mSfDxlIKNxyhbxGda = 7;
	public static final int mZmi3PRhnLmiKbdaGFbF = 9;
	public static final int mnZgyO174py8xMI2cdt = 17;
	public static final int mngkDivlAO6z = 2;
	public static final int mtDSVXPhRATt2 = 4;
	public static final int mvIYZqd2EQFN134SiJ = 26;
	public static final int mxxf7TuKAvC10ldiuasUWI4oGq = 0;
	public static final int nVSZQ6vgRFws5UgK = 11;
	public static final int nYcA2HYRpY1PF2FzSZjN = 0;
	public static final int niliGBz9hD2g6pgv76Y = 7;
	public static final int noARSpatDal0EJMRod5aM0qXh = 8;
	public static final int ns1TnvdmLIe8IknponBo6lQwsgccM = 5;
	public static final int nxZU687IKIiU5gjsuNYk2Lw2Ll7h = 0;
	public static final int o2908YMOA7mCI = 6;
	public static final int oBymHRTw3Q = 2;
	public static final int oCIr0EGlePuU = 10;
	public static final int oFUzfdcnWMdXmTSBfzwsV = 7;
	public static final int oGUTiMX9v6MFgX6XzPvL52oqqX = 4;
	public static final int oKsGRvQShqRsCC = 14;
	public static final int oLuWFwG4BS20kzESw2ZsCctC = 3;
	public static final int oNuYrAoU2MbxyKkOJq283JXO6KR = 9;
	public static final int oQLLcH3DlQ0 = 1;
	public static final int oVDocZgWxiccKjiUwZjbCTLMOHdOS = 0;
	public static final int oWRxjlslHlOPYJAO = 4;
	public static final int olYAq5doSOvepsTau4kIm = 2;
	public static final int ozwwD7ZLkcYMB1dRlyru = 3;
	public static final int p7Mu8wFEtnWytefTvdf = 10;
	public static final int pFTm2yJo8e = 34;
	public static final int pLFBIEbD252wjSplfEryiU = 5;
	public static final int pOfu9dWhASdX90297nRY3 = 2;
	public static final int pOyQpSsXVont9rUm49cWrBEXIoI = 1;
	public static final int pWMJTR24bKHZNkDoJJj0uCAaP0fQ = 0;
	public static final int pZsjl7eilaqlnRbxMBlCTXR = 8;
	public static final int pbWEh6PmIseQIkjS72waOOfvu = 30;
	public static final int pgXK98E4gILKl = 2;
	public static final int pk09VnAMCE8YI9UZZPD9qc5Xdz = 1;
	public static final int pu5q1DrjXoNOuMzH = 15;
	public static final int q30GJb56MIlt4ZMgCM1VjG4 = 1;
	public static final int q4DOAknaMcBp3 = 4;
	public static final int qOrKpQK8rc9gbqYPrmsOauq79gJu = 1;
	public static final int qRRLHgnXFV9nsDX9FWpmO = 2;
	public static final int qgZWRav1sMxnhtHD6cN8db2uvi = 3;
	public static final int qmxL4p27By = 5;
	public static final int qq5PqjjI1u = 7;
	public static final int qrN8PHhmzsOygoI = 55;
	public static final int rBHklw2LqwZzATPV4T = 35;
	public static final int rMAdB3zey1pyl = 11;
	public static final int rUULMgwdSY = 2;
	public static final int rX5yckOhZ5lDyVJclGWMPkr6 = 6;
	public static final int rY9MQ5YeckIY26fVV673868 = 31;
	public static final int raOl99g6KmqOWUhdcNdgedtJ = 2;
	public static final int rdRKu1xEPAPFZLdZH = 2;
	public static final int rdmfbnrzufJDi0x66QsngXR = 1;
	public static final int rhGx71oizlc3gRD = 6;
	public static final int riqxBVJZSE3Ygx1VXJnC = 21;
	public static final int rjqTg1uJO2ITNsBJoIDHjYThHvdXF = 7;
	public static final int rmws06ZlyVWNPJ1qwtJmZBoSht = 53;
	public static final int rnCPDjpMPH = 8;
	public static final int rnohMLB0Yz6DKCGLOQq6hX6 = 25;
	public static final int rplzkfUB4VOO2zC5HJHFyq8 = 22;
	public static final int s6FRG6dEPUK0T6vGahHbRkur = 24;
	public static final int s87t0TjXHNqXvHMzSLloKpWzuY0ml = 8;
	public static final int sRi1uZ0goz3we = 3;
	public static final int sVmgJO4DqptQkSEtyupZv = 39;
	public static final int sdzALXGJgaJA1Sp6kzcqyQNE = 9;
	public static final int seeQ8hKF40r = 3;
	public static final int sgTPkBaoq18Nf5cUCG = 4;
	public static final int siew9NjHZxPVHt = 0;
	public static final int sk0tWSzKtR52SafvDvUPi = 1;
	public static final int skjaHb0KOK = 3;
	public static final int snrVvGnVibfVhsGYhPIVbT2MRNhZ = 1;
	public static final int t7rHObYMnYXytme1uYkQ = 7;
	public static final int tBGBOgEnijo6yXhWtUSQK = 6;
	public static final int tDHvVFvdy91JFcUdFDdZIko6Bfn5 = 3;
	public static final int tN5Ncx54xoouFMlwgYm0sFjlJqRbJ = 1;
	public static final int tXYuYk6Ji6r42e = 11;
	public static final int tb5Q5tCdPSQLSxpaQQRwH = 12;
	public static final int tkZcFIKF63MH1vITNn = 15;
	public static final int tmiyw2HcBraCJW5j = 3;
	public static final int tyAVaT6cGylVLz7 = 12;
	public static final int uCTJwSdghPSozW8wq = 0;
	public static final int uRwsZPpI152ZfYd = 28;
	public static final int uVgCj3PSS5S1eb = 10;
	public static final int ubfJAZJi4llcCrIOMfnW7Yzmg9 = 2;
	public static final int uufcKjorA8jLlf = 13;
	public static final int uwKu4M2gon2io9wlxPLwXilaGm = 1;
	public static final int v5SrL3jYo5Y7Jwhv3uPfGEWSxkYC = 24;
	/**
	 * Sixty-four addresses the sixty-seven-entry array, where position 64 holds 2130969605.
	 */
	public static final int vQzxLwPueH = 64;
	public static final int vRXPUViQHIxI9 = 18;
	public static final int vic0VYwLIuMtEkuuf = 42;
	public static final int vlordQtKUbIl1MqThjxWFM8Lbh = 10;
	public static final int vxc3gxydGXWAep8lpadPj = 2;
	public static final int w69SnTKUwBvIJPM0th6MY = 0;
	public static final int w9ydhsvOwVSYbMqMOUqNehNoj = 16;
	public static final int wRsrFOc0ucEsHBrEpKEJl = 19;
	public static final int wY4uNH0vTRAVANee7KziHjQoxzi3D = 16;
	public static final int wmGBVqlaveQo1nFst5Ma = 19;
	public static final int wntasOrvI5ipowDnRfnoOAp3GlU = 0;
	public static final int wty0s8102MUzx8 = 5;
	public static final int wwKE36KuqxvcTWUWDAlYh64UXq = 2;
	public static final int xSRlJC3CYcXI9X3HHwHTse0mv = 0;
	public static final int xZbHzS7BLOBsvpnh1kyJeoOsrphi = 9;
	public static final int xeJARa18pPiTDI = 15;
	public static final int xk9tN7AjydAGN = 16;
	public static final int xptt0LNCXwBIvnWloLL08jkX = 8;
	public static final int xs6DtTsd4PXpn = 34;
	public static final int xsNMEwVr8Vw1uQ = 5;
	public static final int xuCm9ilD6umArqpQFcejcCb6t = 2;
	public static final int xyaqMlby7Xmi = 21;
	public static final int xzkiBtx0S4RdBXlu8QUIf3gk = 7;
	public static final int y748UcslzKCk42Jwy = 4;
	public static final int yOvRK7kCoIW = 6;
	public static final int yQnrViut3wGhXibfgCTuIWZPW = 12;
	public static final int yZqhE8h6qcL = 13;
	public static final int yb0ucT0AVU5BEP = 15;
	public static final int ydemBhlFtTHfc9y9wlkufmRM = 14;
	public static final int yoWJpTffs9yWIn6lGPWDZ = 14;
	public static final int yqlipFp15gX1SNX = 1;
	public static final int z100bNI2AVJNcDEZfo3odSTaf = 16;
	public static final int zGKQ1WbmbYSSb = 1;
	public static final int zQVsmZ9OPaEajo = 2;
	public static final int zUHOD2e2BefcXgZ = 6;
	public static final int zYozKCarDW1jK92b6BozObuXf = 23;
	public static final int zlGFcLLtZgx = 11;
	public static final int zleq5685Vzbvn9 = 0;
	public static final int zqmwxXnVQ0oh0JKuDyhkvga = 7;
	public static final int zt1OXysrwmhXqoN6XN5yrbVx = 16;
	public static final int zv2GcBC6eDi = 20;
	/**
	 * Sixty-six is the largest position constant. It equals the last position of the
	 * sixty-seven-entry array, which holds 2130969607, so that array's length bounds every
	 * constant in the class.
	 */
	public static final int zxmZXnnKUOX19uUGPt = 66;
	public static final int zy9r0jCG4X21rz4q6PmOXRqz0 = 21;

	/**
	 * The empty private constructor means no instance can be created from outside the class.
	 * Together with the final modifier, this leaves the static fields as the only way to use the
	 * class.
	 */
	private R$styleable()
	{
	}
}

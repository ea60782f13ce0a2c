/*
 * Four week star type constants with codes 0 to 3, built like VoteStage. The private constructor
 * registers each instance in __values by index, and the two convert methods look instances up by
 * int code or by exact name.
 */
package com.duowan.HUYA;

public final class WeekStarType {
	public static final int _CommonWeekStar = 0;
	public static final int _FaceWeekStar = 1;
	public static final int _GameStar = 2;
	public static final int _RecreationStar = 3;

	/**
	 * Sized for exactly four constants and declared before them so it exists when the constructors
	 * run. Adding a constant means enlarging this array.
	 */
	private static WeekStarType[] __values = new WeekStarType[4];
	public static final WeekStarType CommonWeekStar = new WeekStarType(_CommonWeekStar, _CommonWeekStar, "CommonWeekStar");
	public static final WeekStarType FaceWeekStar = new WeekStarType(_FaceWeekStar, _FaceWeekStar, "FaceWeekStar");
	public static final WeekStarType GameStar = new WeekStarType(_GameStar, _GameStar, "GameStar");
	public static final WeekStarType RecreationStar = new WeekStarType(_RecreationStar, _RecreationStar, "RecreationStar");

	public int value() {
		return __value;
	}

	/**
	 * For example, convert(3) returns RecreationStar, while convert(9) fails the assert if
	 * assertions are enabled and otherwise returns null.
	 */
	public static WeekStarType convert(int val) {
		for (int __i = 0; __i < __values.length; __i++) {
			if (__values[__i].value() == val) {
				return __values[__i];
			}
		}
		assert false;
		return null;
	}

	/**
	 * The name must match toString exactly, including case; a null argument matches nothing and
	 * ends at the assert or null.
	 */
	public static WeekStarType convert(String val) {
		for (int __i = 0; __i < __values.length; __i++) {
			if (__values[__i].toString().equals(val)) {
				return __values[__i];
			}
		}
		assert false;
		return null;
	}

    @Override
    public String toString() {
        return __T;
    }

    private WeekStarType(int index, int val, String s) {
        __T = s;
        __value = val;
        __values[index] = this;
    }

	private String __T = new String();

	private int __value;
}

/*
 * Names the winner of a two-sided show as none, first or second. The codes 0 to 2 are mirrored by
 * objects that convert can look up by code or by name.
 */
package com.duowan.HUYA;

public final class ShowWinId {
	public static final int _SHOW_WIN_ID_NONE = 0;
	public static final int _SHOW_WIN_ID_FIRST = 1;
	public static final int _SHOW_WIN_ID_SECOND = 2;
	// must be initialized before the constants below register themselves
	private static ShowWinId[] __values = new ShowWinId[3];
	public static final ShowWinId SHOW_WIN_ID_NONE = new ShowWinId(0, 0, "SHOW_WIN_ID_NONE");
	public static final ShowWinId SHOW_WIN_ID_FIRST = new ShowWinId(1, 1, "SHOW_WIN_ID_FIRST");
	public static final ShowWinId SHOW_WIN_ID_SECOND = new ShowWinId(2, 2, "SHOW_WIN_ID_SECOND");

	public String toString() {
		return this.__T;
	}

	public int value() {
		return this.__value;
	}

	public static ShowWinId convert(int val) {
		for (int __i = 0; __i < __values.length; __i++) {
			if (__values[__i].value() == val) {
				return __values[__i];
			}
		}
		assert false;
		return null;
	}

	/**
	 * Compares the requested string exactly against each constant's name, so
	 * convert("SHOW_WIN_ID_FIRST") returns SHOW_WIN_ID_FIRST. A null or differently cased name
	 * matches nothing and falls through to the assertion.
	 */
	public static ShowWinId convert(String val) {
		for (int __i = 0; __i < __values.length; __i++) {
			if (__values[__i].toString().equals(val)) {
				return __values[__i];
			}
		}
		assert false;
		return null;
	}

	private ShowWinId(int index, int val, String s) {
		this.__T = s;
		this.__value = val;
		__values[index] = this;
	}

	private int __value;
	private String __T = new String();
}

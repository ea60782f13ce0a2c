/*
 * Defines three show kinds (sing, dance and chat) as int codes 1 to 3 and as objects, with convert
 * mapping a code or a name back to the object.
 */
package com.duowan.HUYA;

public final class ShowType {
	public static final int _ESHOW_SING = 1;
	public static final int _ESHOW_DANCE = 2;
	public static final int _ESHOW_CHAT = 3;
	// must be initialized before the constants below register themselves
	private static ShowType[] __values = new ShowType[3];
	public static final ShowType ESHOW_SING = new ShowType(0, 1, "ESHOW_SING");
	public static final ShowType ESHOW_DANCE = new ShowType(1, 2, "ESHOW_DANCE");
	public static final ShowType ESHOW_CHAT = new ShowType(2, 3, "ESHOW_CHAT");

	public String toString() {
		return this.__T;
	}

	public int value() {
		return this.__value;
	}

	/**
	 * Matches on the value, not the array slot: convert(1) returns ESHOW_SING from slot 0.
	 * convert(0) finds nothing, so it asserts or returns null.
	 */
	public static ShowType convert(int val) {
		for (int __i = 0; __i < __values.length; __i++) {
			if (__values[__i].value() == val) {
				return __values[__i];
			}
		}
		assert false;
		return null;
	}

	public static ShowType convert(String val) {
		for (int __i = 0; __i < __values.length; __i++) {
			if (__values[__i].toString().equals(val)) {
				return __values[__i];
			}
		}
		assert false;
		return null;
	}

	private ShowType(int index, int val, String s) {
		this.__T = s;
		this.__value = val;
		__values[index] = this;
	}

	private int __value;
	private String __T = new String();
}

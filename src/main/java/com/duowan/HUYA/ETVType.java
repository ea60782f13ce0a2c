/*
 * Three TV kinds, codes 0 to 2, are kept as singletons in a three-slot values table that class
 * initialisation fills; convert turns a code or exact name back into the instance.
 */
package com.duowan.HUYA;

/** 通用TV类型 */
public final class ETVType {
	/** 黑白电视 */
	public final static int _ETV_TYPE_BLACK_WHITE = 0;

	/** 小彩电 */
	public final static int _ETV_TYPE_COLOR = 1;

	/** 大彩电 */
	public final static int _ETV_TYPE_LARGE_COLOR = 2;

	private static ETVType[] values = new ETVType[3];

	public final static ETVType ETV_TYPE_BLACK_WHITE = new ETVType(_ETV_TYPE_BLACK_WHITE, 0, "ETV_TYPE_BLACK_WHITE");
	public final static ETVType ETV_TYPE_COLOR = new ETVType(_ETV_TYPE_COLOR, 1, "ETV_TYPE_COLOR");
	public final static ETVType ETV_TYPE_LARGE_COLOR = new ETVType(_ETV_TYPE_LARGE_COLOR, 2, "ETV_TYPE_LARGE_COLOR");

	public int value() {
		return __value;
	}

	public static ETVType convert(int value) {
		for(int i = 0; i < values.length; ++i) {
			if(values[i].value() == value) {
				return values[i];
			}
		}
		assert false;
		return null;
	}

	/**
	 * Linear comparison of names; an unknown or null name, which equals nothing, ends in the
	 * assert or a null return.
	 */
	public static ETVType convert(String value) {
		for(int i = 0; i < values.length; ++i) {
			if(values[i].toString().equals(value)) {
				return values[i];
			}
		}
		assert false;
		return null;
	}

	public String toString() {
		return __T;
	}

	private ETVType(int index, int value, String s) {
		__T = s;
		__value = value;
		values[index] = this;
	}

	/**
	 * Set once in the constructor; neither field changes afterwards.
	 */
	private String __T = new String();
	private int __value;
}

/*
 * Nine TV colour choices are singletons whose codes run 0 to 8 in declaration order; the code is
 * that position, not the hex digits in the name. Each constructor writes its instance into the
 * values table during class initialisation, and convert then scans that table by code or name.
 */
package com.duowan.HUYA;

/** TV颜色类型 */
public final class ETVColor {

	/** 白色 */
	public final static int _ETV_RGB_FFFFFF = 0;

	/** 绿色 */
	public final static int _ETV_RGB_9FDE33 = 1;

	/** 33DE65 */
	public final static int _ETV_RGB_33DE65 = 2;

	/** 青色 */
	public final static int _ETV_RGB_50DBDB = 3;

	/** 蓝色 */
	public final static int _ETV_RGB_1ABBFF = 4;

	/** 粉色 */
	public final static int _ETV_RGB_FF76B6 = 5;

	/** 红色 */
	public final static int _ETV_RGB_FF5151 = 6;

	/** 橙色 */
	public final static int _ETV_RGB_FF8300 = 7;

	/** 黄色 */
	public final static int _ETV_RGB_FFDE00 = 8;

	/**
	 * Allocated before the instances below, since static fields initialise in textual order and
	 * the constructors write into this array.
	 */
	private static ETVColor[] values = new ETVColor[9];

	public final static ETVColor ETV_RGB_FFFFFF = new ETVColor(_ETV_RGB_FFFFFF, 0, "ETV_RGB_FFFFFF");
	public final static ETVColor ETV_RGB_9FDE33 = new ETVColor(_ETV_RGB_9FDE33, 1, "ETV_RGB_9FDE33");
	public final static ETVColor ETV_RGB_33DE65 = new ETVColor(_ETV_RGB_33DE65, 2, "ETV_RGB_33DE65");
	public final static ETVColor ETV_RGB_50DBDB = new ETVColor(_ETV_RGB_50DBDB, 3, "ETV_RGB_50DBDB");
	public final static ETVColor ETV_RGB_1ABBFF = new ETVColor(_ETV_RGB_1ABBFF, 4, "ETV_RGB_1ABBFF");
	public final static ETVColor ETV_RGB_FF76B6 = new ETVColor(_ETV_RGB_FF76B6, 5, "ETV_RGB_FF76B6");
	public final static ETVColor ETV_RGB_FF5151 = new ETVColor(_ETV_RGB_FF5151, 6, "ETV_RGB_FF5151");
	public final static ETVColor ETV_RGB_FF8300 = new ETVColor(_ETV_RGB_FF8300, 7, "ETV_RGB_FF8300");
	public final static ETVColor ETV_RGB_FFDE00 = new ETVColor(_ETV_RGB_FFDE00, 8, "ETV_RGB_FFDE00");

	public int value() {
		return __value;
	}

	/**
	 * For example, convert(6) scans slots 0 to 6 and returns ETV_RGB_FF5151; a code such as 9
	 * finds nothing.
	 */
	public static ETVColor convert(int value) {
		for(int i = 0; i < values.length; ++i) {
			if(values[i].value() == value) {
				return values[i];
			}
		}
		assert false;
		return null;
	}

	public static ETVColor convert(String value) {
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

	/**
	 * Registration happens here, so an instance is reachable from convert only once its
	 * constructor has run.
	 */
	private ETVColor(int index, int value, String s) {
		__T = s;
		__value = value;
		values[index] = this;
	}

	private String __T = new String();
	private int __value;
}

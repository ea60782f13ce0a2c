/*
 * Three scene kinds with codes 0, -1 and -2 are held as singletons at slots 0, 1 and 2.
 */
package com.duowan.HUYA;

public final class EUPSceneType {
	/** slideshow usage */
	public final static int _EUPWEBINDEX = 0;

	/** match usage */
	public final static int _EUPMATCH = -1;

	/** tools list on yy live */
	public final static int _EUPLIVETOOL = -2;

	private static EUPSceneType[] values = new EUPSceneType[3];

	/**
	 * The slot counts up from 0 while the code counts down from 0, so each slot is the negated
	 * code.
	 */
	public final static EUPSceneType EUPWEBINDEX = new EUPSceneType(0, 0, "EUPWEBINDEX");
	public final static EUPSceneType EUPMATCH = new EUPSceneType(1, -1, "EUPMATCH");
	public final static EUPSceneType EUPLIVETOOL = new EUPSceneType(2, -2, "EUPLIVETOOL");

	public int value() {
		return __value;
	}

	/**
	 * Matches negative codes like any other: convert(-2) returns EUPLIVETOOL from slot 2, while
	 * convert(2) finds no entry and asserts or returns null.
	 */
	public static EUPSceneType convert(int value) {
		for(int i = 0; i < values.length; ++i) {
			if(values[i].value() == value) {
				return values[i];
			}
		}
		assert false;
		return null;
	}

	public static EUPSceneType convert(String value) {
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

	private EUPSceneType(int index, int value, String s) {
		__T = s;
		__value = value;
		values[index] = this;
	}

	private String __T = new String();
	private int __value;
}

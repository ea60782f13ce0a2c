/*
 * Holds the two PK kinds, common (0) and face (1), as singletons registered by code in the values
 * table during class initialisation, with convert giving back the same instance for a code or
 * name.
 */
package com.duowan.HUYA;

/** PK类型 */
public final class EPKType {
	/** 普通PK */
	public final static int _E_PK_COMMON = 0;

	/** 颜值PK */
	public final static int _E_PK_FACE = 1;

	private static EPKType[] values = new EPKType[2];

	public final static EPKType E_PK_COMMON = new EPKType(_E_PK_COMMON, 0, "E_PK_COMMON");
	public final static EPKType E_PK_FACE = new EPKType(_E_PK_FACE, 1, "E_PK_FACE");

	public int value() {
		return __value;
	}

	/**
	 * Returns the shared instance, so callers may compare results with ==.
	 */
	public static EPKType convert(int value) {
		for(int i = 0; i < values.length; ++i) {
			if(values[i].value() == value) {
				return values[i];
			}
		}
		assert false;
		return null;
	}

	public static EPKType convert(String value) {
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

	private EPKType(int index, int value, String s) {
		__T = s;
		__value = value;
		values[index] = this;
	}

	private String __T = new String();
	private int __value;
}

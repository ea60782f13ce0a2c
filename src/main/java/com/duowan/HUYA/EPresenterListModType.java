/*
 * Two singletons for changing a presenter list, add with code 1 and remove with code 2, are kept
 * in a values table indexed from 0.
 */
package com.duowan.HUYA;

/** 主播列表修改类型 */
public final class EPresenterListModType {
	/** 增加 */
	public final static int _EPresenterListMode_Add = 1;

	/** 移除 */
	public final static int _EPresenterListMode_Remove = 2;

	private static EPresenterListModType[] values = new EPresenterListModType[2];

	public final static EPresenterListModType EPresenterListMode_Add = new EPresenterListModType(0, 1, "EPresenterListMode_Add");
	public final static EPresenterListModType EPresenterListMode_Remove = new EPresenterListModType(1, 2, "EPresenterListMode_Remove");

	public int value() {
		return __value;
	}

	/**
	 * Because codes start at 1, slot 0 holds code 1; convert(2) returns EPresenterListMode_Remove
	 * and convert(0) matches nothing, leading to the assert or null.
	 */
	public static EPresenterListModType convert(int value) {
		for(int i = 0; i < values.length; ++i) {
			if(values[i].value() == value) {
				return values[i];
			}
		}
		assert false;
		return null;
	}

	public static EPresenterListModType convert(String value) {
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
	 * Index and value are passed separately since they are off by one here.
	 */
	private EPresenterListModType(int index, int value, String s) {
		__T = s;
		__value = value;
		values[index] = this;
	}

	private String __T = new String();
	private int __value;
}

/*
 * Wraps the single message flag, code 1, in one singleton kept in a one-slot values table.
 */
package com.duowan.HUYA;

public final class EMsgFlagType {
	/**通过长连接发送的notify枚举值*/
	public final static int _EMSGFLAGTYPE_NOTIFY = 1;

	private static EMsgFlagType[] values = new EMsgFlagType[1];

	/**
	 * Slot 0 but code 1: the table index and the code differ, so convert(1) finds this instance
	 * while convert(0) matches nothing and asserts or returns null.
	 */
	public final static EMsgFlagType EMSGFLAGTYPE_NOTIFY = new EMsgFlagType(0, _EMSGFLAGTYPE_NOTIFY, "EMSGFLAGTYPE_NOTIFY");

	public int value() {
		return __value;
	}

	public static EMsgFlagType convert(int value) {
		for(int i = 0; i < values.length; ++i) {
			if(values[i].value() == value) {
				return values[i];
			}
		}
		assert false;
		return null;
	}

	public static EMsgFlagType convert(String value) {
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

	private EMsgFlagType(int index, int value, String s) {
		__T = s;
		__value = value;
		values[index] = this;
	}

	private String __T = new String();
	private int __value;
}

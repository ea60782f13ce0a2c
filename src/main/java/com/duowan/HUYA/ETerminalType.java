/*
 * Five client terminal kinds are singletons with codes 1 to 5, stored at slots 0 to 4 so each slot
 * is one below its code.
 */
package com.duowan.HUYA;

public final class ETerminalType {
	/**客户端*/
	public final static int _ETerminalTypePC = 1;

	public final static int _ETerminalTypeAndroid = 2;

	public final static int _ETerminalTypeIos = 3;

	public final static int _ETerminalTypeWinPhone = 4;

	public final static int _ETerminalTypeWeb = 5;

	/**
	 * Exactly five slots; every constructor call below fills one, so convert never meets an empty
	 * slot.
	 */
	private static ETerminalType[] values = new ETerminalType[5];

	public final static ETerminalType ETerminalTypePC = new ETerminalType(0, 1, "ETerminalTypePC");
	public final static ETerminalType ETerminalTypeAndroid = new ETerminalType(1, 2, "ETerminalTypeAndroid");
	public final static ETerminalType ETerminalTypeIos = new ETerminalType(2, 3, "ETerminalTypeIos");
	public final static ETerminalType ETerminalTypeWinPhone = new ETerminalType(3, 4, "ETerminalTypeWinPhone");
	public final static ETerminalType ETerminalTypeWeb = new ETerminalType(4, 5, "ETerminalTypeWeb");

	public int value() {
		return __value;
	}

	/**
	 * For example, convert(5) passes slots 0 to 3 and returns ETerminalTypeWeb from slot 4;
	 * convert(0) matches nothing and asserts or returns null.
	 */
	public static ETerminalType convert(int value) {
		for(int i = 0; i < values.length; ++i) {
			if(values[i].value() == value) {
				return values[i];
			}
		}
		assert false;
		return null;
	}

	public static ETerminalType convert(String value) {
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
	 * index is the table slot, value the code that value() reports.
	 */
	private ETerminalType(int index, int value, String s) {
		__T = s;
		__value = value;
		values[index] = this;
	}

	private String __T = new String();
	private int __value;
}

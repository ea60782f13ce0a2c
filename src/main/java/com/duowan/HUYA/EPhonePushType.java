/*
 * Lists eight push categories whose codes are distinct powers of two, 1 through 128, so each sets
 * one separate bit of an int. The singletons go to slots 0 to 7 in declaration order while the
 * code doubles from slot to slot.
 */
package com.duowan.HUYA;

public final class EPhonePushType {
	public final static int _kNotice = 1;

	public final static int _kFeedback = 2;

	public final static int _kInformation = 4;

	public final static int _kGuess = 8;

	public final static int _kSubNotice = 16;

	public final static int _kScript = 32;

	public final static int _kUpEvent = 64;

	/** 推荐主播 */
	public final static int _kRecom = 128;

	/**
	 * Eight slots, filled by the eight constructors below.
	 */
	private static EPhonePushType[] values = new EPhonePushType[8];

	/**
	 * Slot i holds code 1 << i; for example slot 5 is kScript with 32.
	 */
	public final static EPhonePushType kNotice = new EPhonePushType(0, 1, "kNotice");
	public final static EPhonePushType kFeedback = new EPhonePushType(1, 2, "kFeedback");
	public final static EPhonePushType kInformation = new EPhonePushType(2, 4, "kInformation");
	public final static EPhonePushType kGuess = new EPhonePushType(3, 8, "kGuess");
	public final static EPhonePushType kSubNotice = new EPhonePushType(4, 16, "kSubNotice");
	public final static EPhonePushType kScript = new EPhonePushType(5, 32, "kScript");
	public final static EPhonePushType kUpEvent = new EPhonePushType(6, 64, "kUpEvent");
	public final static EPhonePushType kRecom = new EPhonePushType(7, 128, "kRecom");

	public int value() {
		return __value;
	}

	/**
	 * Matches one code only: a combined value such as 3 (1 | 2) equals no single entry and so
	 * asserts or returns null.
	 */
	public static EPhonePushType convert(int value) {
		for(int i = 0; i < values.length; ++i) {
			if(values[i].value() == value) {
				return values[i];
			}
		}
		assert false;
		return null;
	}

	public static EPhonePushType convert(String value) {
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

	private EPhonePushType(int index, int value, String s) {
		__T = s;
		__value = value;
		values[index] = this;
	}

	private String __T = new String();
	private int __value;
}

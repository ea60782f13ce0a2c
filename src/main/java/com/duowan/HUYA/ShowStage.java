/*
 * Defines the four stages of a show as named int codes 0 to 3, each also available as an object.
 * convert maps a code or a name back to that object by scanning the registered instances.
 */
package com.duowan.HUYA;

public final class ShowStage {
	public static final int _ESTAGE_BETA_VOTE = 0;
	public static final int _ESTAGE_BETA_PLAYING = 1;
	public static final int _ESTAGE_BETA_RESULT = 2;
	public static final int _ESTAGE_BETA_END = 3;
	// must be initialized before the constants below register themselves
	private static ShowStage[] __values = new ShowStage[4];
	public static final ShowStage ESTAGE_BETA_VOTE = new ShowStage(0, 0, "ESTAGE_BETA_VOTE");
	public static final ShowStage ESTAGE_BETA_PLAYING = new ShowStage(1, 1, "ESTAGE_BETA_PLAYING");
	public static final ShowStage ESTAGE_BETA_RESULT = new ShowStage(2, 2, "ESTAGE_BETA_RESULT");
	public static final ShowStage ESTAGE_BETA_END = new ShowStage(3, 3, "ESTAGE_BETA_END");

	public String toString() {
		return this.__T;
	}

	public int value() {
		return this.__value;
	}

	/**
	 * Linear search over the registered stages. For example, convert(2) returns
	 * ESTAGE_BETA_RESULT. An unknown code trips the assertion when assertions are enabled and
	 * otherwise returns null.
	 */
	public static ShowStage convert(int val) {
		for (int __i = 0; __i < __values.length; __i++) {
			if (__values[__i].value() == val) {
				return __values[__i];
			}
		}
		assert false;
		return null;
	}

	public static ShowStage convert(String val) {
		for (int __i = 0; __i < __values.length; __i++) {
			if (__values[__i].toString().equals(val)) {
				return __values[__i];
			}
		}
		assert false;
		return null;
	}

	private ShowStage(int index, int val, String s) {
		this.__T = s;
		this.__value = val;
		__values[index] = this;
	}

	private int __value;
	private String __T = new String();
}

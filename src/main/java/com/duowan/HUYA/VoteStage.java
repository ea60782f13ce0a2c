/*
 * Fixed set of five vote stage constants with int codes 0 to 4, written as a class rather than a
 * Java enum. Each constructor call files its instance into the static __values array at its index,
 * and convert maps an int code or an exact name back to that instance.
 */
package com.duowan.HUYA;

public final class VoteStage {
	public static final int _ESTAGE_READY = 0;
	public static final int _ESTAGE_VOTINGING = 1;
	public static final int _ESTAGE_END = 2;
	public static final int _ESTAGE_SHUTDOWN = 3;
	public static final int _ESTAGE_NONE = 4;

	/**
	 * Must stay declared above the constants, because static initializers run in text order and
	 * each constructor writes into this array. The size 5 must also match the constant count; a
	 * sixth constant would throw ArrayIndexOutOfBoundsException.
	 */
	private static VoteStage[] __values = new VoteStage[5];
	public static final VoteStage ESTAGE_READY = new VoteStage(_ESTAGE_READY, _ESTAGE_READY, "ESTAGE_READY");
	public static final VoteStage ESTAGE_VOTINGING = new VoteStage(_ESTAGE_VOTINGING, _ESTAGE_VOTINGING, "ESTAGE_VOTINGING");
	public static final VoteStage ESTAGE_END = new VoteStage(_ESTAGE_END, _ESTAGE_END, "ESTAGE_END");
	public static final VoteStage ESTAGE_SHUTDOWN = new VoteStage(_ESTAGE_SHUTDOWN, _ESTAGE_SHUTDOWN, "ESTAGE_SHUTDOWN");
	public static final VoteStage ESTAGE_NONE = new VoteStage(_ESTAGE_NONE, _ESTAGE_NONE, "ESTAGE_NONE");

	public int value() {
		return __value;
	}

	/**
	 * Linear scan; for example, convert(2) returns ESTAGE_END. An unknown code trips the assert
	 * when assertions are on and otherwise returns null.
	 */
	public static VoteStage convert(int val) {
		for (int __i = 0; __i < __values.length; __i++) {
			if (__values[__i].value() == val) {
				return __values[__i];
			}
		}
		assert false;
		return null;
	}

	/**
	 * Matches the exact, case-sensitive name from toString: "ESTAGE_END" is found, but
	 * "estage_end" falls through to the assert or null.
	 */
	public static VoteStage convert(String val) {
		for (int __i = 0; __i < __values.length; __i++) {
			if (__values[__i].toString().equals(val)) {
				return __values[__i];
			}
		}
		assert false;
		return null;
	}

    @Override
    public String toString() {
        return __T;
    }

    /**
     * Each constant passes the same number as index and val, so the array position equals the
     * code.
     */
    private VoteStage(int index, int val, String s) {
        __T = s;
        __value = val;
        __values[index] = this;
    }

	private String __T = new String();

	private int __value;
}

/*
 * Defines two fixed option constants, each pairing an int value with a name, and looks them up by
 * either one.
 */
package com.duowan.HUYA;

// 选项枚举值
public final class OptionIdSeq {
    private int __value;
    private String __T = new String();
    public static final int _EOPTION_ID_ONE = 1;
    public static final int _EOPTION_ID_TWO = 2;

    // must be initialised before the constants below register themselves
    private static OptionIdSeq[] __values = new OptionIdSeq[2];

    public static final OptionIdSeq EOPTION_ID_ONE = new OptionIdSeq(0, _EOPTION_ID_ONE, "EOPTION_ID_ONE");
    public static final OptionIdSeq EOPTION_ID_TWO = new OptionIdSeq(1, _EOPTION_ID_TWO, "EOPTION_ID_TWO");

    /**
     * index is the slot in __values and val is the value carried on the wire; for EOPTION_ID_TWO
     * these are 1 and 2.
     */
    private OptionIdSeq(int index, int val, String s) {
        this.__T = s;
        this.__value = val;
        __values[index] = this;
    }

    /**
     * Scans __values linearly, so convert(2) returns EOPTION_ID_TWO; an unknown value fails the
     * assertion or, with assertions off, returns null.
     */
    public static OptionIdSeq convert(int val) {
        for (int __i = 0; __i < __values.length; __i++) {
            if (__values[__i].value() == val) {
                return __values[__i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Matches against the name given at construction, so convert("EOPTION_ID_ONE") returns
     * EOPTION_ID_ONE.
     */
    public static OptionIdSeq convert(String val) {
        for (int __i = 0; __i < __values.length; __i++) {
            if (__values[__i].toString().equals(val)) {
                return __values[__i];
            }
        }
        assert false;
        return null;
    }

    public int value() {
        return this.__value;
    }

    public String toString() {
        return this.__T;
    }

}

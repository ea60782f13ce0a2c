/*
 * Defines three selection positions, first to third, both as int codes 1 to 3 and as matching
 * singleton objects. The objects are registered in a three-slot lookup array, where each object's
 * slot is its code minus one. convert maps a code or a name back to its object by scanning that
 * array.
 */
package com.duowan.HUYA;

public final class SelectIndex {
    public static final int _SELECT_FST = 1;
    public static final int _SELECT_SND = 2;
    public static final int _SELECT_TRD = 3;
    /**
     * Declared before the three objects because the constructor writes into it during static
     * initialisation.
     */
    private static SelectIndex[] __values = new SelectIndex[3];
    public static final SelectIndex SELECT_FST = new SelectIndex(0, 1, "SELECT_FST");
    public static final SelectIndex SELECT_SND = new SelectIndex(1, 2, "SELECT_SND");
    public static final SelectIndex SELECT_TRD = new SelectIndex(2, 3, "SELECT_TRD");
    private String __T = new String();
    private int __value;

    private SelectIndex(int index, int value, String str) {
        this.__T = str;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * For example, convert(2) checks slots 0 and 1 and returns SELECT_SND. Any code outside 1 to 3
     * returns null, or raises AssertionError when assertions are enabled.
     */
    public static SelectIndex convert(int value) {
        for (int __i = 0; __i < __values.length; __i++) {
            if (__values[__i].value() == value) {
                return __values[__i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Needs the exact stored name, such as "SELECT_TRD". Any other string, including null, takes
     * the unmatched path.
     */
    public static SelectIndex convert(String value) {
        for (int __i = 0; __i < __values.length; __i++) {
            if (__values[__i].toString().equals(value)) {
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

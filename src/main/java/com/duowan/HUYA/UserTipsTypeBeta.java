/*
 * Uses the same pattern as a two-entry table: codes 1 and 2 map to singletons stored in slots 0
 * and 1 of __values. The array is declared first so the constructors can fill it.
 */
package com.duowan.HUYA;

public final class UserTipsTypeBeta {

    private static UserTipsTypeBeta[] __values = new UserTipsTypeBeta[2];

    /**
     * 宣传可投票提示
     */
    public final static int _UTIPS_SHOW_VOTE = 1;

    /**
     * 开始计时提示
     */
    public final static int _UTIPS_SHOW_START = 2;

    /**
     * 宣传可投票提示
     */
    public final static UserTipsTypeBeta UTIPS_SHOW_VOTE = new UserTipsTypeBeta(0, _UTIPS_SHOW_VOTE, "UTIPS_SHOW_VOTE");

    /**
     * 开始计时提示
     */
    public final static UserTipsTypeBeta UTIPS_SHOW_START = new UserTipsTypeBeta(1, _UTIPS_SHOW_START, "UTIPS_SHOW_START");

    public int value() {
        return __value;
    }

    /**
     * For example, convert(2) returns UTIPS_SHOW_START; an unknown code fails the assert when
     * assertions are on and otherwise returns null.
     */
    public static UserTipsTypeBeta convert(int val) {
        for (int __i = 0; __i < __values.length; __i++) {
            if (__values[__i].value() == val) {
                return __values[__i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Does an exact name match against toString; no match behaves as in the code lookup.
     */
    public static UserTipsTypeBeta convert(String val) {
        for (int __i = 0; __i < __values.length; __i++) {
            if (__values[__i].toString().equals(val)) {
                return __values[__i];
            }
        }
        assert false;
        return null;
    }

    public String toString() {
        return __T;
    }

    private UserTipsTypeBeta(int index, int val, String s) {
        __T = s;
        __value = val;
        __values[index] = this;
    }

    private int __value;
    private String __T = new String();
}

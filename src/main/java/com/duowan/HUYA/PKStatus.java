/*
 * Defines six PK status codes both as plain int constants and as singleton objects, and maps
 * between them by value or by name. Each object's constructor stores it in a shared array at the
 * slot equal to its value, so the array ends up ordered 0 to 5 even though the constants are
 * declared in another order.
 */
package com.duowan.HUYA;

public final class PKStatus {
    public static final int _E_PK_END = 5;
    public static final int _E_PK_MODE = 0;
    public static final int _E_PK_READY = 1;
    public static final int _E_PK_ROUND_CDTOSTART = 4;
    public static final int _E_PK_ROUND_FINISH = 3;
    public static final int _E_PK_ROUND_GOING = 2;
    // Must be initialized before the constants below, whose constructor registers them here.
    private static PKStatus[] __values = new PKStatus[6];
    public static final PKStatus E_PK_END = new PKStatus(5, "E_PK_END");
    public static final PKStatus E_PK_MODE = new PKStatus(0, "E_PK_MODE");
    public static final PKStatus E_PK_READY = new PKStatus(1, "E_PK_READY");
    public static final PKStatus E_PK_ROUND_CDTOSTART = new PKStatus(4, "E_PK_ROUND_CDTOSTART");
    public static final PKStatus E_PK_ROUND_FINISH = new PKStatus(3, "E_PK_ROUND_FINISH");
    public static final PKStatus E_PK_ROUND_GOING = new PKStatus(2, "E_PK_ROUND_GOING");
    private String __T;
    private int __value;

    /**
     * Scans the six slots for a matching value, so 3 returns E_PK_ROUND_FINISH; an unmatched value
     * returns null, or throws AssertionError when assertions are enabled.
     */
    public static PKStatus convert(int index) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == index) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Matches the exact, case-sensitive name given to the constructor, such as E_PK_READY; an
     * unknown name behaves like an unmatched value above.
     */
    public static PKStatus convert(String str) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(str)) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    private PKStatus(int index, String str) {
        this.__T = new String();
        this.__T = str;
        this.__value = index;
        // The index must lie within 0 to 5, the array's length, or class initialization fails with
        // an index error.
        __values[index] = this;
    }

    public int value() {
        return this.__value;
    }

    public String toString() {
        return this.__T;
    }
}

/*
 * Defines an enum-style type with three fixed levels whose values equal their slots, 0 to 2.
 * convert maps a number or a name back to the shared instance, and value and toString hand those
 * out again.
 */
package com.duowan.HUYA;

public final class HotLevel {
    public static final int _EHOT_LV_BURSTLIGHT = 2;
    public static final int _EHOT_LV_LOWER = 0;
    public static final int _EHOT_LV_RECOMMEND = 1;
    /**
     * Declared before the three constants so the array exists when their constructors store
     * themselves into it; placed below them, it would still be null during class initialization.
     */
    private static HotLevel[] __values = new HotLevel[3];
    public static final HotLevel EHOT_LV_LOWER = new HotLevel(0, 0, "EHOT_LV_LOWER");
    public static final HotLevel EHOT_LV_RECOMMEND = new HotLevel(1, 1, "EHOT_LV_RECOMMEND");
    public static final HotLevel EHOT_LV_BURSTLIGHT = new HotLevel(2, 2, "EHOT_LV_BURSTLIGHT");
    private String __T = new String();
    private int __value;

    private HotLevel(int index, int value, String str) {
        this.__T = str;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * A linear scan: convert(2) returns EHOT_LV_BURSTLIGHT, while an unknown value fails the
     * assert or, with assertions off, returns null.
     */
    public static HotLevel convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public static HotLevel convert(String str) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(str)) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public int value() {
        return this.__value;
    }

    @Override
    public String toString() {
        return this.__T;
    }
}

/*
 * An int-backed enum-style type for three target kinds. Each constant stores its name and value in
 * the constructor and registers itself in __values at its index. convert looks a constant up by
 * value or by name. When nothing matches, convert fails its assertion if assertions are enabled,
 * and returns null otherwise.
 */
package com.duowan.HUYA;

public final class ActivityType {
    // 活动ID
    public final static int _AT_ACTIVITY = 0;
    // 频道ID
    public final static int _AT_CHANNEL = 1;
    // 主播ID
    public final static int _AT_PRESENTER = 2;

    /**
     * Must stay above the constants: static initializers run in order, and each constructor writes
     * into this array.
     */
    private static ActivityType[] __values = new ActivityType[3];
    public final static ActivityType AT_ACTIVITY = new ActivityType(0, _AT_ACTIVITY, "AT_ACTIVITY");
    public final static ActivityType AT_CHANNEL = new ActivityType(1, _AT_CHANNEL, "AT_CHANNEL");
    public final static ActivityType AT_PRESENTER = new ActivityType(2, _AT_PRESENTER, "AT_PRESENTER");

    public int value() {
        return __value;
    }

    public static ActivityType convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public static ActivityType convert(String name) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(name)) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public String toString() {
        return __T;
    }

    /**
     * Field initializers run before this body, so the empty string given to __T is always replaced
     * by name.
     */
    private ActivityType(int index, int value, String name) {
        __T = name;
        this.__value = value;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value;

}

/*
 * An int-backed enum-style type with two award modes. Each constant registers itself in __values
 * when built. The convert overloads scan that array by value or by name, and return null when
 * nothing matches and assertions are off.
 */
package com.duowan.HUYA;

/*
 * 抽奖奖励模式
 */
public final class EAwardMode {
    public final static int _EL_AWARD_MODE_EQUAL = 0;
    public final static int _EL_AWARD_MODE_EQUAL_LESS = 1;

    /**
     * Declared ahead of the constants because static fields initialize in order and the
     * constructors fill this array.
     */
    private static EAwardMode[] __values = new EAwardMode[2];
    /**
     * Index and value coincide: convert(0) gives EL_AWARD_MODE_EQUAL, and convert(1) gives
     * EL_AWARD_MODE_EQUAL_LESS.
     */
    public final static EAwardMode EL_AWARD_MODE_EQUAL = new EAwardMode(0, _EL_AWARD_MODE_EQUAL, "EL_AWARD_MODE_EQUAL");
    public final static EAwardMode EL_AWARD_MODE_EQUAL_LESS = new EAwardMode(1, _EL_AWARD_MODE_EQUAL_LESS, "EL_AWARD_MODE_EQUAL_LESS");

    public int value() {
        return __value;
    }

    public static EAwardMode convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public static EAwardMode convert(String name) {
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

    private EAwardMode(int index, int value, String name) {
        __T = name;
        this.__value = value;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value;

}

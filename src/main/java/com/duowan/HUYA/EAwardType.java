/*
 * An int-backed enum-style type for five award kinds, whose values run from -1 to 3. Each constant
 * registers itself in __values. convert maps a value or a name back to the constant, and returns
 * null on no match when assertions are off.
 */
package com.duowan.HUYA;

/**
 * 抽奖
 * 中奖的类型
 */
public final class EAwardType {
    // 空(尚未中奖)
    public final static int _EL_NULL_AWARD = -1;
    // 豆奖励
    public final static int _EL_BEAN_AWARD = 0;
    // 特殊奖项
    public final static int _EL_SPECIAL_AWARD = 1;
    // 额外奖项
    public final static int _EL_EXTRA_AWARD = 2;
    // 自定义奖项
    public final static int _EL_DIY_AWARD = 3;

    /**
     * Must come before the constants, since their constructors store themselves into it during
     * static initialization.
     */
    private static EAwardType[] __values = new EAwardType[5];
    /**
     * Values are offset from indexes by one (index = value + 1). EL_NULL_AWARD has value -1 at
     * index 0, so convert(-1) returns it.
     */
    public final static EAwardType EL_NULL_AWARD = new EAwardType(0, _EL_NULL_AWARD, "EL_NULL_AWARD");
    public final static EAwardType EL_BEAN_AWARD = new EAwardType(1, _EL_BEAN_AWARD, "EL_BEAN_AWARD");
    public final static EAwardType EL_SPECIAL_AWARD = new EAwardType(2, _EL_SPECIAL_AWARD, "EL_SPECIAL_AWARD");
    public final static EAwardType EL_EXTRA_AWARD = new EAwardType(3, _EL_EXTRA_AWARD, "EL_EXTRA_AWARD");
    public final static EAwardType EL_DIY_AWARD = new EAwardType(4, _EL_DIY_AWARD, "EL_DIY_AWARD");

    public int value() {
        return __value;
    }

    /**
     * Scans all five slots by value. Any value outside -1 to 3, such as 4, returns null when
     * assertions are off.
     */
    public static EAwardType convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public static EAwardType convert(String name) {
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

    private EAwardType(int index, int value, String name) {
        __T = name;
        this.__value = value;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value;

}

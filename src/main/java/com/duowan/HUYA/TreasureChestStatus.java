/*
 * Defines five treasure-chest status constants with values 0 to 4, built as an enum-like class.
 * The constructor records each instance in the static __values table by slot, and the convert
 * overloads look constants up in it by value or by name.
 */
package com.duowan.HUYA;

public final class TreasureChestStatus {

    // 定义数组保存Key值
    private static TreasureChestStatus[] __values = new TreasureChestStatus[5];
    public static final TreasureChestStatus ECHEST_NONE = new TreasureChestStatus(
            0, 0, "ECHEST_NONE");
    public static final TreasureChestStatus ECHEST_FAll = new TreasureChestStatus(
            1, 1, "ECHEST_FAll");
    public static final TreasureChestStatus ECHEST_AWARD_ING = new TreasureChestStatus(
            2, 2, "ECHEST_AWARD_ING");
    public static final TreasureChestStatus ECHEST_AWARD_END = new TreasureChestStatus(
            3, 3, "ECHEST_AWARD_END");
    public static final TreasureChestStatus ECHEST_AWARD_DIS = new TreasureChestStatus(
            4, 4, "ECHEST_AWARD_DIS");
    public static final int _ECHEST_NONE = 0;
    public static final int _ECHEST_FAll = 1;
    public static final int _ECHEST_AWARD_ING = 2;
    public static final int _ECHEST_AWARD_END = 3;
    public static final int _ECHEST_AWARD_DIS = 4;
    // 定义Value值
    private int __value;
    // 定义属于哪个枚举对象的标志
    private String __T = new String();

    /**
     * The slot and the value are the same number for each constant, e.g. ECHEST_AWARD_DIS uses 4
     * for both.
     */
    private TreasureChestStatus(int index, int value, String T) {
        __T = T;
        __value = value;
        __values[index] = this;
    }

    // 根据value转化成枚举变量
    public static TreasureChestStatus convert(int value) {
        int i = 0;
        for (i = 0; i < __values.length; i++) {
            if (__values[i].value() == value)
                return __values[i];
        }
        assert false;
        return null;
    }

    // 根据变量转化成枚举变量
    public static TreasureChestStatus convert(String T) {
        int i = 0;
        for (i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(T))
                return __values[i];
        }
        assert false;
        return null;
    }

    // Read only
    public int value() {
        return __value;
    }

    // Read only
    public String toString() {
        return __T;
    }

}

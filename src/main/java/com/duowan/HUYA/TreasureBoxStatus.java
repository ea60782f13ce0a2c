/*
 * Defines five treasure-box status constants in an enum-like class, with values 0 to 4. Each
 * constructor call registers its instance in the static __values table, and convert scans that
 * table to map an int value or a name back to the constant.
 */
package com.duowan.HUYA;

public final class TreasureBoxStatus {

    // 定义数组保存Key值
    private static TreasureBoxStatus[] __values = new TreasureBoxStatus[5];
    public static final TreasureBoxStatus EBOX_NONE = new TreasureBoxStatus(0,
            0, "EBOX_NONE");
    public static final TreasureBoxStatus EBOX_FAll = new TreasureBoxStatus(1,
            1, "EBOX_FAll");
    public static final TreasureBoxStatus EBOX_AWARD_ING = new TreasureBoxStatus(
            2, 2, "EBOX_AWARD_ING");
    public static final TreasureBoxStatus EBOX_AWARD_END = new TreasureBoxStatus(
            3, 3, "EBOX_AWARD_END");
    public static final TreasureBoxStatus EBOX_AWARD_DIS = new TreasureBoxStatus(
            4, 4, "EBOX_AWARD_DIS");
    public static final int _EBOX_NONE = 0;
    public static final int _EBOX_FAll = 1;
    public static final int _EBOX_AWARD_ING = 2;
    public static final int _EBOX_AWARD_END = 3;
    public static final int _EBOX_AWARD_DIS = 4;
    // 定义Value值
    private int __value;
    // 定义属于哪个枚举对象的标志
    private String __T = new String();

    /**
     * For every constant here the slot index equals the value, e.g. EBOX_AWARD_ING is slot 2 with
     * value 2.
     */
    private TreasureBoxStatus(int index, int value, String T) {
        __T = T;
        __value = value;
        __values[index] = this;
    }

    // 根据value转化成枚举变量
    public static TreasureBoxStatus convert(int value) {
        int i = 0;
        for (i = 0; i < __values.length; i++) {
            if (__values[i].value() == value)
                return __values[i];
        }
        assert false;
        return null;
    }

    // 根据变量转化成枚举变量
    public static TreasureBoxStatus convert(String T) {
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

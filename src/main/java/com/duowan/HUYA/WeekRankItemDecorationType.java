/*
 * Enumerates decoration kinds as three constants filed in a shared array by slot, with each code
 * one above its slot.
 */
package com.duowan.HUYA;

/**
 * 周星星榜榜单排名的修饰信息
 */
public final class WeekRankItemDecorationType {
    /**
     * Built before the constants so their constructors can fill it; AC_GUEST_LEVEL, for instance,
     * is __values[0], yet getValue() returns 1.
     */
    public static WeekRankItemDecorationType[] __values = new WeekRankItemDecorationType[3];

    public static final WeekRankItemDecorationType AC_GUEST_LEVEL = new WeekRankItemDecorationType(0, 1, "EWeekRankItemDecorationType_ACGuestLevel");
    public static final WeekRankItemDecorationType BOTTOM_PATTERN = new WeekRankItemDecorationType(2, 3, "EWeekRankItemDecorationType_BottomPattern");
    public static final WeekRankItemDecorationType UBP_LEVEL = new WeekRankItemDecorationType(1, 2, "EWeekRankItemDecorationType_UBP_LEVEL");
    public String __T = new String();

    public int __value;

    /**
     * A slot index of 3 or more throws ArrayIndexOutOfBoundsException.
     */
    public WeekRankItemDecorationType(int i, int i2, String str) {
        this.__T = str;
        this.__value = i2;
        __values[i] = this;
    }

    public int getValue() {
        return this.__value;
    }

    @Override
    public String toString() {
        return this.__T;
    }
}

/*
 * Enumerates rank list kinds as three fixed constants filed in a shared array, where each slot
 * index equals its code, so __values[1] is LOVE_RANK and returns 1.
 */
package com.duowan.HUYA;

public final class RankListType {
    public static RankListType[] __values = new RankListType[3];
    public static final RankListType ALL_RANK = new RankListType(0, 0, "E_ALL_RANK");
    public static final RankListType DISS_RANK = new RankListType(2, 2, "E_DISS_RANK");
    public static final RankListType LOVE_RANK = new RankListType(1, 1, "E_LOVE_RANK");
    public String __T = new String();
    public int __value;

    public RankListType(int i, int i2, String str) {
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

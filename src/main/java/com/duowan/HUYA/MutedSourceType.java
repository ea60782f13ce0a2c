/*
 * Enumerates sources that can be muted as fixed constants, each filed in a shared array at its
 * slot index; here every slot index equals the code getValue returns, so __values[n].getValue() is
 * n for n from 0 to 8.
 */
package com.duowan.HUYA;

public final class MutedSourceType {
    /**
     * Has to be initialized before the constants below, since each constructor writes itself into
     * it.
     */
    public static MutedSourceType[] __values = new MutedSourceType[9];
    public static final MutedSourceType DEFAULT_BARRAGE = new MutedSourceType(0, 0, "Muted_DefaultBarrage");
    public static final MutedSourceType FANS_RANK = new MutedSourceType(2, 2, "Muted_FansRank");
    public static final MutedSourceType FANS_SUPPORT = new MutedSourceType(4, 4, "Muted_FansSurport");
    public static final MutedSourceType ON_SEND_ITEM = new MutedSourceType(7, 7, "Muted_OnSendItem");
    public static final MutedSourceType ON_USER_ENTER_NOTICE = new MutedSourceType(8, 8, "Muted_OnUserEnterNotic");
    public static final MutedSourceType VIP_BAR = new MutedSourceType(3, 3, "Muted_VipBar");
    public static final MutedSourceType WEEK_HEART_BLOCK_RANK = new MutedSourceType(6, 6, "Muted_WeekHeartBlockRank");
    public static final MutedSourceType WEEK_HEART_STIR_RANK = new MutedSourceType(5, 5, "Muted_WeekHeartStirRank");
    public static final MutedSourceType WEEK_RANK = new MutedSourceType(1, 1, "Muted_WeekRank");
    public String __T = new String();
    public int __value;

    public MutedSourceType(int i, int i2, String str) {
        this.__T = str;
        this.__value = i2;
        // The nine constants fill indexes 0 to 8 once each, so no slot stays null after class
        // initialization.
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

/*
 * Enumerates page types as fixed constants, each filed in a shared array by slot index, with a
 * separate code and a text name; codes are the negated slots, except SDK_RECRUIT at slot 5 with
 * code -7.
 */
package com.duowan.HUYA;

/**
 * 定义一些部件的位置
 */
public final class EupPageType {
    /**
     * Must be declared above the constants, because each one stores itself here while it is being
     * built.
     */
    public static EupPageType[] __values = new EupPageType[6];

    public static final EupPageType GAME_LIST = new EupPageType(4, -4, "EUPGAMELIST");

    public static final EupPageType INDEX = new EupPageType(0, 0, "EUPINDEX");

    public static final EupPageType LIST = new EupPageType(3, -3, "EUPLIST");

    public static final EupPageType LIVE_TOOL = new EupPageType(2, -2, "EUPLIVETOOL");

    public static final EupPageType MATCH = new EupPageType(1, -1, "EUPMATCH");

    public static final EupPageType SDK_RECRUIT = new EupPageType(5, -7, "EUPSDKERCRUIT");
    public String __T = new String();

    public int __value;

    public EupPageType(int i, int i2, String str) {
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

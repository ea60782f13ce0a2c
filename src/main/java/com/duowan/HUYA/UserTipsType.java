/*
 * Maps the eight named tip codes, 1 through 8, to singleton objects that carry both the code and
 * its name. Each private constructor call stores its instance in the shared __values array at the
 * given slot, which is always one less than the code. The two convert methods scan that array by
 * code or by name.
 */
package com.duowan.HUYA;

public final class UserTipsType {

    /**
     * Must be declared before the constants below, because static initializers run in order and
     * each constant's constructor writes into this array.
     */
    private static UserTipsType[] __values = new UserTipsType[8];

    /**
     * 开播提示
     */
    public final static int _UTIPS_PLAY_START = 1;

    /**
     * 无打赏
     */
    public final static int _UTIPS_ITEM_NONE = 2;

    /**
     * 礼物推荐即将
     */
    public final static int _UTIPS_RECOMMEND_SOON = 3;

    /**
     * 超级选择即将
     */
    public final static int _UTIPS_BURSTLIGHT_SOON = 4;

    /**
     * 礼物推荐已到
     */
    public final static int _UTIPS_RECOMMEND = 5;

    /**
     * 超级刷屏已到
     */
    public final static int _UTIPS_BURSTLIGHT = 6;

    /**
     * 超级刷屏倒计时
     */
    public final static int _UTIPS_DBURSTLIGHT = 7;

    /**
     * 人气飙升
     */
    public final static int _UTIPS_HEAT_UP = 8;

    /**
     * 开播提示
     */
    public final static UserTipsType UTIPS_PLAY_START = new UserTipsType(0, _UTIPS_PLAY_START, "UTIPS_PLAY_START");

    /**
     * 无打赏
     */
    public final static UserTipsType UTIPS_ITEM_NONE = new UserTipsType(1, _UTIPS_ITEM_NONE, "UTIPS_ITEM_NONE");

    /**
     * 礼物推荐即将
     */
    public final static UserTipsType UTIPS_RECOMMEND_SOON = new UserTipsType(2, _UTIPS_RECOMMEND_SOON, "UTIPS_RECOMMEND_SOON");

    /**
     * 超级选择即将
     */
    public final static UserTipsType UTIPS_BURSTLIGHT_SOON = new UserTipsType(3, _UTIPS_BURSTLIGHT_SOON, "UTIPS_BURSTLIGHT_SOON");

    /**
     * 礼物推荐已到
     */
    public final static UserTipsType UTIPS_RECOMMEND = new UserTipsType(4, _UTIPS_RECOMMEND, "UTIPS_RECOMMEND");

    /**
     * 超级刷屏已到
     */
    public final static UserTipsType UTIPS_BURSTLIGHT = new UserTipsType(5, _UTIPS_BURSTLIGHT, "UTIPS_BURSTLIGHT");

    /**
     * 超级刷屏倒计时
     */
    public final static UserTipsType UTIPS_DBURSTLIGHT = new UserTipsType(6, _UTIPS_DBURSTLIGHT, "UTIPS_DBURSTLIGHT");

    /**
     * 人气飙升
     */
    public final static UserTipsType UTIPS_HEAT_UP = new UserTipsType(7, _UTIPS_HEAT_UP, "UTIPS_HEAT_UP");

    public int value() {
        return __value;
    }

    /**
     * Linear scan by code: for example, convert(5) walks slots 0 to 4 and returns UTIPS_RECOMMEND.
     * With no match, the assert throws only when assertions are enabled; otherwise null comes
     * back.
     */
    public static UserTipsType convert(int val) {
        for (int __i = 0; __i < __values.length; __i++) {
            if (__values[__i].value() == val) {
                return __values[__i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Matches the exact, case-sensitive name that toString returns, so convert("UTIPS_HEAT_UP")
     * gives the code 8 entry, and null input finds nothing.
     */
    public static UserTipsType convert(String val) {
        for (int __i = 0; __i < __values.length; __i++) {
            if (__values[__i].toString().equals(val)) {
                return __values[__i];
            }
        }
        assert false;
        return null;
    }

    public String toString() {
        return __T;
    }

    private UserTipsType(int index, int val, String s) {
        __T = s;
        __value = val;
        __values[index] = this;
    }

    private int __value;
    private String __T = new String();
}

/*
 * Maps the six presenter tip kinds between wire integers, singleton objects and constant names, as
 * a hand-built enum. Each constructor call files its instance into the shared __values array at
 * the given slot, and both convert methods scan that array in slot order. Values 1 to 6 sit in
 * slots 0 to 5.
 */
package com.duowan.HUYA;

/**
 * 主持人提示类型
 */
public final class PresenterTipsTypeBeta {
    /**
     * 唱歌
     */
    public static final int _PTIPS_BETA_SING = 1;
    /**
     * 跳舞
     */
    public static final int _PTIPS_BETA_DANCE = 2;
    /**
     * 聊天
     */
    public static final int _PTIPS_BETA_CHAT = 3;
    /**
     * 倒计时投票
     */
    public static final int _PTIPS_BETA_COUNTDOWN_VOTE = 4;
    /**
     * 倒计时演出
     */
    public static final int _PTIPS_BETA_COUNTDOWN_SHOW = 5;
    /**
     * 演出结束
     */
    public static final int _PTIPS_BETA_SHOW_END = 6;

    // 必须先于下面的实例创建，构造函数会写入此数组
    private static PresenterTipsTypeBeta[] __values = new PresenterTipsTypeBeta[6];

    /**
     * The slot and the value differ by one (slot 0 holds value 1), so __values must never be
     * indexed by a wire value.
     */
    public static final PresenterTipsTypeBeta PTIPS_BETA_SING = new PresenterTipsTypeBeta(0, _PTIPS_BETA_SING, "PTIPS_BETA_SING");
    public static final PresenterTipsTypeBeta PTIPS_BETA_DANCE = new PresenterTipsTypeBeta(1, _PTIPS_BETA_DANCE, "PTIPS_BETA_DANCE");
    public static final PresenterTipsTypeBeta PTIPS_BETA_CHAT = new PresenterTipsTypeBeta(2, _PTIPS_BETA_CHAT, "PTIPS_BETA_CHAT");
    public static final PresenterTipsTypeBeta PTIPS_BETA_COUNTDOWN_VOTE = new PresenterTipsTypeBeta(3, _PTIPS_BETA_COUNTDOWN_VOTE, "PTIPS_BETA_COUNTDOWN_VOTE");
    public static final PresenterTipsTypeBeta PTIPS_BETA_COUNTDOWN_SHOW = new PresenterTipsTypeBeta(4, _PTIPS_BETA_COUNTDOWN_SHOW, "PTIPS_BETA_COUNTDOWN_SHOW");
    public static final PresenterTipsTypeBeta PTIPS_BETA_SHOW_END = new PresenterTipsTypeBeta(5, _PTIPS_BETA_SHOW_END, "PTIPS_BETA_SHOW_END");

    private String __T = new String();
    private int __value;

    private PresenterTipsTypeBeta(int index, int value, String T) {
        __T = T;
        __value = value;
        __values[index] = this;
    }

    /**
     * Linear search over all six slots: convert(4) stops at slot 3 and returns
     * PTIPS_BETA_COUNTDOWN_VOTE. An unknown value such as 0 or 7 trips the assertion when
     * assertions are enabled, and otherwise yields null.
     */
    public static PresenterTipsTypeBeta convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Matches the exact, case-sensitive constant name; a null or unknown name falls through to the
     * same assert-then-null path.
     */
    public static PresenterTipsTypeBeta convert(String value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(value)) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public int value() {
        return __value;
    }

    public String toString() {
        return __T;
    }
}

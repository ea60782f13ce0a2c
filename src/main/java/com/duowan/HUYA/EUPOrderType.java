package com.duowan.HUYA;

/**
 * Which ordered list of active events is asked for: the activity index, the recruitment list or
 * the events under the live tools.
 */
public final class EUPOrderType {
    public final static int _EUPActIndexRuleOrder = 1;
    public final static int _EUPActRecruitRuleOrder = 2;
    public final static int _EUPLiveToolBottomOrder = 3;

    public final static EUPOrderType EUPActIndexRuleOrder =
            new EUPOrderType(_EUPActIndexRuleOrder, "EUPActIndexRuleOrder");
    public final static EUPOrderType EUPActRecruitRuleOrder =
            new EUPOrderType(_EUPActRecruitRuleOrder, "EUPActRecruitRuleOrder");
    public final static EUPOrderType EUPLiveToolBottomOrder =
            new EUPOrderType(_EUPLiveToolBottomOrder, "EUPLiveToolBottomOrder");

    private final int __value;
    private final String __T;

    private EUPOrderType(int value, String s) {
        __value = value;
        __T = s;
    }

    public int value() {
        return __value;
    }

    public String toString() {
        return __T;
    }
}

package com.duowan.HUYA;

/**
 * The kinds of prop template a props list is asked for; callers OR the values into one mask.
 */
public final class PropsTemplateType {
    public final static int _NORMAL = 1;
    public final static int _LIVING = 2;

    public final static PropsTemplateType NORMAL = new PropsTemplateType(_NORMAL, "NORMAL");
    public final static PropsTemplateType LIVING = new PropsTemplateType(_LIVING, "LIVING");

    private final int __value;
    private final String __T;

    private PropsTemplateType(int val, String s) {
        __T = s;
        __value = val;
    }

    public int value() {
        return __value;
    }

    @Override
    public String toString() {
        return __T;
    }
}

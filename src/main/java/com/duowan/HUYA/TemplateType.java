package com.duowan.HUYA;

/**
 * Prop template kinds a props list request asks for, as bits of one mask beside
 * PropsTemplateType's NORMAL (1) and LIVING (2): the virtual-avatar template props and the props
 * shared across platforms.
 */
public final class TemplateType {
    public final static int _VIRTUAL_TEMPLATE = 4;
    public final static int _CROSS_PLATFORM_PROPS = 8;

    public final static TemplateType VIRTUAL_TEMPLATE = new TemplateType(_VIRTUAL_TEMPLATE, "VIRTUAL_TEMPLATE");
    public final static TemplateType CROSS_PLATFORM_PROPS = new TemplateType(_CROSS_PLATFORM_PROPS, "CROSS_PLATFORM_PROPS");

    private final int __value;
    private final String __T;

    private TemplateType(int val, String s) {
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

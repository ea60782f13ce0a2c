/*
 * An int-backed enum-style type for twelve client terminal kinds. Each constant is built with an
 * array slot, a value and a name, and it registers itself in __values at that slot. value and
 * toString expose the value and the name. The two convert overloads scan every slot in order and
 * return the first constant whose value or name matches.
 */
package com.duowan.HUYA;

public final class ClientTermType {
    // PC端
    public final static int _ENUM_CLIENT_TERM_TYPE_PC = 1;
    // 网页端
    public final static int _ENUM_CLIENT_TERM_TYPE_WEB = 2;
    // 安卓端
    public final static int _ENUM_CLIENT_TERM_TYPE_ANDROID = 3;
    // 苹果端
    public final static int _ENUM_CLIENT_TERM_TYPE_IPHONE = 4;
    // 苹果ipad
    public final static int _ENUM_CLIENT_TERM_TYPE_IPAD = 5;
    // 安卓pad版
    public final static int _ENUM_CLIENT_TERM_TYPE_ANDROID_PAD = 6;
    // 通过PC客户端启动
    public final static int _ENUM_CLIENT_TERM_TYPE_LAUCH_PC = 7;
    // 通过安卓启动
    public final static int _ENUM_CLIENT_TERM_TYPE_LAUCH_APP_ANDROID = 8;
    // 通过苹果启动
    public final static int _ENUM_CLIENT_TERM_TYPE_LAUCH_APP_IOS = 9;
    // 通过安卓助手启动
    public final static int _ENUM_CLIENT_TERM_TYPE_LAUCH_ASIST_ANDROID = 10;
    // 通过苹果助手启动
    public final static int _ENUM_CLIENT_TERM_TYPE_LAUCH_ASIST_IOS = 11;
    // 通过OBS启动
    public final static int _ENUM_CLIENT_TERM_TYPE_LAUCH_OBS = 12;

    /**
     * The size must equal the number of constants. An index past the end throws during class
     * initialization. An unfilled slot makes both convert overloads throw NullPointerException
     * when they reach it.
     */
    private static ClientTermType[] __values = new ClientTermType[12];
    /**
     * Each constant sits at index value - 1. For example, ENUM_CLIENT_TERM_TYPE_LAUCH_PC has value
     * 7 at index 6. So convert(7) returns it, and convert(0) or convert(13) returns null.
     */
    public final static ClientTermType ENUM_CLIENT_TERM_TYPE_PC = new ClientTermType(0, _ENUM_CLIENT_TERM_TYPE_PC, "ENUM_CLIENT_TERM_TYPE_PC");
    public final static ClientTermType ENUM_CLIENT_TERM_TYPE_WEB = new ClientTermType(1, _ENUM_CLIENT_TERM_TYPE_WEB, "ENUM_CLIENT_TERM_TYPE_WEB");
    public final static ClientTermType ENUM_CLIENT_TERM_TYPE_ANDROID = new ClientTermType(2, _ENUM_CLIENT_TERM_TYPE_ANDROID, "ENUM_CLIENT_TERM_TYPE_ANDROID");
    public final static ClientTermType ENUM_CLIENT_TERM_TYPE_IPHONE = new ClientTermType(3, _ENUM_CLIENT_TERM_TYPE_IPHONE, "ENUM_CLIENT_TERM_TYPE_IPHONE");
    public final static ClientTermType ENUM_CLIENT_TERM_TYPE_IPAD = new ClientTermType(4, _ENUM_CLIENT_TERM_TYPE_IPAD, "ENUM_CLIENT_TERM_TYPE_IPAD");
    public final static ClientTermType ENUM_CLIENT_TERM_TYPE_ANDROID_PAD = new ClientTermType(5, _ENUM_CLIENT_TERM_TYPE_ANDROID_PAD, "ENUM_CLIENT_TERM_TYPE_ANDROID_PAD");
    public final static ClientTermType ENUM_CLIENT_TERM_TYPE_LAUCH_PC = new ClientTermType(6, _ENUM_CLIENT_TERM_TYPE_LAUCH_PC, "ENUM_CLIENT_TERM_TYPE_LAUCH_PC");
    public final static ClientTermType ENUM_CLIENT_TERM_TYPE_LAUCH_APP_ANDROID = new ClientTermType(7, _ENUM_CLIENT_TERM_TYPE_LAUCH_APP_ANDROID, "ENUM_CLIENT_TERM_TYPE_LAUCH_APP_ANDROID");
    public final static ClientTermType ENUM_CLIENT_TERM_TYPE_LAUCH_APP_IOS = new ClientTermType(8, _ENUM_CLIENT_TERM_TYPE_LAUCH_APP_IOS, "ENUM_CLIENT_TERM_TYPE_LAUCH_APP_IOS");
    public final static ClientTermType ENUM_CLIENT_TERM_TYPE_LAUCH_ASIST_ANDROID = new ClientTermType(9, _ENUM_CLIENT_TERM_TYPE_LAUCH_ASIST_ANDROID, "ENUM_CLIENT_TERM_TYPE_LAUCH_ASIST_ANDROID");
    public final static ClientTermType ENUM_CLIENT_TERM_TYPE_LAUCH_ASIST_IOS = new ClientTermType(10, _ENUM_CLIENT_TERM_TYPE_LAUCH_ASIST_IOS, "ENUM_CLIENT_TERM_TYPE_LAUCH_ASIST_IOS");
    public final static ClientTermType ENUM_CLIENT_TERM_TYPE_LAUCH_OBS = new ClientTermType(11, _ENUM_CLIENT_TERM_TYPE_LAUCH_OBS, "ENUM_CLIENT_TERM_TYPE_LAUCH_OBS");

    public int value() {
        return __value;
    }

    /**
     * A linear scan over the twelve slots. The first constant whose value equals the argument
     * wins; the values are distinct, so at most one can match.
     */
    public static ClientTermType convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    /**
     * The match is exact and case-sensitive against the constant names. A null name matches
     * nothing, so the method returns null when assertions are off.
     */
    public static ClientTermType convert(String name) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(name)) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public String toString() {
        return __T;
    }

    /**
     * Called only by the static initializers, once per constant, so each slot of __values is
     * written exactly once.
     */
    private ClientTermType(int index, int value, String name) {
        __T = name;
        this.__value = value;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value;

}

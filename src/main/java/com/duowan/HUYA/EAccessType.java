/*
 * An int-backed enum-style type for two ways of reaching an interface. The constants register
 * themselves in __values. convert maps a value or a name back to a constant, and returns null on
 * no match when assertions are off.
 */
package com.duowan.HUYA;

/**
 * 访问接口的方式
 */
public final class EAccessType {
    // 通过服务访问
    public final static int _Live_ACCESS_SERVICE = 0;
    // 通过http访问
    public final static int _Live_ACCESS_HTTP = 1;

    /**
     * Must precede the constants, which write into it from their constructors during static
     * initialization.
     */
    private static EAccessType[] __values = new EAccessType[2];
    /**
     * Here the index equals the value. So convert(0) returns Live_ACCESS_SERVICE, convert(1)
     * returns Live_ACCESS_HTTP, and convert(2) returns null.
     */
    public final static EAccessType Live_ACCESS_SERVICE = new EAccessType(0, _Live_ACCESS_SERVICE, "Live_ACCESS_SERVICE");
    public final static EAccessType Live_ACCESS_HTTP = new EAccessType(1, _Live_ACCESS_HTTP, "Live_ACCESS_HTTP");

    public int value() {
        return __value;
    }

    public static EAccessType convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public static EAccessType convert(String name) {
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

    private EAccessType(int index, int value, String name) {
        __T = name;
        this.__value = value;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value;

}

/*
 * An int-backed enum-style type with two constants, mono and stereo. Each constant registers
 * itself in __values. convert maps a value or a name back to its constant, and returns null on no
 * match when assertions are off.
 */
package com.duowan.HUYA;

/**
 * 单双声道
 */
public final class ChannelLayout {
    // 单声道
    public final static int _ECL_Mono = 1;
    // 双声道
    public final static int _ECL_Stereo = 2;

    /**
     * Declared before the constants because their constructors fill it during static
     * initialization.
     */
    private static ChannelLayout[] __values = new ChannelLayout[2];
    /**
     * The array index and the value differ: index 0 holds value 1. So convert(1) returns ECL_Mono,
     * and convert(0) finds no match.
     */
    public final static ChannelLayout ECL_Mono = new ChannelLayout(0, _ECL_Mono, "ECL_Mono");
    public final static ChannelLayout ECL_Stereo = new ChannelLayout(1, _ECL_Stereo, "ECL_Stereo");

    public int value() {
        return __value;
    }

    public static ChannelLayout convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public static ChannelLayout convert(String name) {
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

    private ChannelLayout(int index, int value, String name) {
        __T = name;
        this.__value = value;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value;

}

/*
 * An int-backed enum-style type for two kinds, with the values 1 and 2. Each constant registers
 * itself in __values. convert maps a value or a name back to the constant, and returns null on no
 * match when assertions are off.
 */
package com.duowan.HUYA;

/**
 * 混流的类型
 */
public final class VelnoFenType {
    // 低延时混流
    public final static int _ECMT_LowLatency = 1;
    // 流畅混流
    public final static int _ECMT_Smooth = 2;

    /**
     * Declared before the constants because their constructors write into it while the class
     * initializes.
     */
    private static VelnoFenType[] __values = new VelnoFenType[2];
    /**
     * The value is the index plus one: convert(2) returns ECMT_Smooth, and convert(0) returns
     * null.
     */
    public final static VelnoFenType ECMT_LowLatency = new VelnoFenType(0, _ECMT_LowLatency, "ECMT_LowLatency");
    public final static VelnoFenType ECMT_Smooth = new VelnoFenType(1, _ECMT_Smooth, "ECMT_Smooth");

    public int value() {
        return __value;
    }

    public static VelnoFenType convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public static VelnoFenType convert(String name) {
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

    private VelnoFenType(int index, int value, String name) {
        __T = name;
        this.__value = value;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value;

}

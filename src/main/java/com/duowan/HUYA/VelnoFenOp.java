/*
 * An int-backed enum-style type for three operations, with the values 1 to 3. Each constant
 * registers itself in __values. convert maps a value or a name back to the constant, and returns
 * null on no match when assertions are off.
 */
package com.duowan.HUYA;

/**
 * 对混流的操作（增加/修改/删除一路流）
 */
public final class VelnoFenOp {
    // 新增一路流
    public final static int _ECMO_Add = 1;
    // 修改一路流
    public final static int _ECMO_Mod = 2;
    // 删除一路流
    public final static int _ECMO_Del = 3;

    /**
     * Must stay above the constants, which store themselves into it during static initialization.
     */
    private static VelnoFenOp[] __values = new VelnoFenOp[3];
    /**
     * Each value is its index plus one. So convert(3) returns ECMO_Del, and convert(0) finds
     * nothing.
     */
    public final static VelnoFenOp ECMO_Add = new VelnoFenOp(0, _ECMO_Add, "ECMO_Add");
    public final static VelnoFenOp ECMO_Mod = new VelnoFenOp(1, _ECMO_Mod, "ECMO_Mod");
    public final static VelnoFenOp ECMO_Del = new VelnoFenOp(2, _ECMO_Del, "ECMO_Del");

    public int value() {
        return __value;
    }

    public static VelnoFenOp convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public static VelnoFenOp convert(String name) {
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

    private VelnoFenOp(int index, int value, String name) {
        __T = name;
        this.__value = value;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value;

}

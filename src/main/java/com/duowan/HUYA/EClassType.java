/*
 * An int-backed enum-style type for three levels, with the values -2, -1 and 0. Each constant
 * registers itself in __values. convert maps a value or a name back to the constant, and returns
 * null on no match when assertions are off.
 */
package com.duowan.HUYA;

public final class EClassType {
    // 顶级
    public final static int _EL_TOP_CLASS = -2;
    // 第一级
    public final static int _EL_FIRST_CLASS = -1;
    // 其他级别
    public final static int _EL_OTHER_CLASS = 0;

    /**
     * Declared before the constants because static initialization runs top to bottom and the
     * constructors fill this array.
     */
    private static EClassType[] __values = new EClassType[3];
    /**
     * Index = value + 2 here: EL_TOP_CLASS has value -2 at index 0. So convert(0) returns
     * EL_OTHER_CLASS, and convert(1) returns null.
     */
    public final static EClassType EL_TOP_CLASS = new EClassType(0, _EL_TOP_CLASS, "EL_TOP_CLASS");
    public final static EClassType EL_FIRST_CLASS = new EClassType(1, _EL_FIRST_CLASS, "EL_FIRST_CLASS");
    public final static EClassType EL_OTHER_CLASS = new EClassType(2, _EL_OTHER_CLASS, "EL_OTHER_CLASS");

    public int value() {
        return __value;
    }

    public static EClassType convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public static EClassType convert(String name) {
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

    private EClassType(int index, int value, String name) {
        __T = name;
        this.__value = value;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value;

}

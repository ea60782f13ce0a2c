/*
 * Defines three rank types (values 0 to 2) as shared instances, each registered at its own index
 * in a static table. value(), toString() and the two convert overloads translate between an
 * instance, its int and its name.
 */
package com.duowan.HUYA;

@SuppressWarnings({"unused"})
public final class ERankType {
    private String __T = new String();
    private int __value;

    // Sized to exactly three entries to match the constants; the loops in convert read every slot,
    // so none may stay null.
    private static ERankType[] __values = new ERankType[3];
    public static final int _OVERALL = 0;
    public static final ERankType OVERALL = new ERankType(0, _OVERALL, "OVERALL");
    public static final int _PCU = 1;
    public static final ERankType PCU = new ERankType(1, _PCU, "PCU");
    public static final int _FAMLE = 2;
    public static final ERankType FAMLE = new ERankType(2, _FAMLE, "FAMLE");

    public int value() {
        return __value;
    }

    public static ERankType convert(int value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert (false);
        return null;
    }

    public static ERankType convert(String value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].toString().equals(value)) {
                return __values[i];
            }
        }
        assert (false);
        return null;
    }

    @Override
    public String toString() {
        return __T;
    }

    // The empty string assigned to __T at the field declaration is replaced here by the constant's
    // name, which toString and convert(String) rely on.
    private ERankType(int index, int value, String str) {
        __T = str;
        __value = value;
        __values[index] = this;
    }

}

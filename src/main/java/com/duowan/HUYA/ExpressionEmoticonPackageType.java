/*
 * Represents two emoticon package types, valued 0 and 1, as shared instances stored in a static
 * table. value() and toString() give the int and the name, and the two convert methods look either
 * one up to find the registered instance.
 */
package com.duowan.HUYA;

@SuppressWarnings({"unused"})
public final class ExpressionEmoticonPackageType {
    private String __T = new String();
    private int __value;

    // Two slots for the two constants; it must be initialized before them, or the first
    // constructor call would store into a null array.
    private static ExpressionEmoticonPackageType[] __values = new ExpressionEmoticonPackageType[2];
    public static final int _ExpressionEmoticonPackageTypeSmall = 0;
    public static final ExpressionEmoticonPackageType ExpressionEmoticonPackageTypeSmall = new
            ExpressionEmoticonPackageType(0, _ExpressionEmoticonPackageTypeSmall, "ExpressionEmoticonPackageTypeSmall");
    public static final int _ExpressionEmoticonPackageTypeFrame = 1;
    public static final ExpressionEmoticonPackageType ExpressionEmoticonPackageTypeFrame = new
            ExpressionEmoticonPackageType(1, _ExpressionEmoticonPackageTypeFrame, "ExpressionEmoticonPackageTypeFrame");

    public int value() {
        return __value;
    }

    public static ExpressionEmoticonPackageType convert(int value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert (false);
        return null;
    }

    // Name matching is exact and case-sensitive, so only the two full constant names resolve and
    // any other string yields null.
    public static ExpressionEmoticonPackageType convert(String value) {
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

    // Fills the table slot at index with this instance, making every constant reachable through
    // convert once class initialization completes.
    private ExpressionEmoticonPackageType(int index, int value, String str) {
        __T = str;
        __value = value;
        __values[index] = this;
    }

}

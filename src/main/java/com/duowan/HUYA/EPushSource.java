/*
 * Defines two push sources as fixed instances registered in a static table by the private
 * constructor. value() and toString() give the int and the name, and the convert overloads map
 * either back to the same shared object by linear search.
 */
package com.duowan.HUYA;

@SuppressWarnings({"unused"})
public final class EPushSource {
    private String __T = new String();
    private int __value;

    private static EPushSource[] __values = new EPushSource[2];
    public static final int _kSubscribeNotify = 1;
    public static final EPushSource kSubscribeNotify = new EPushSource(0, _kSubscribeNotify,
            "kSubscribeNotify");
    public static final int _kGambleNotify = 2;
    public static final EPushSource kGambleNotify = new EPushSource(1, _kGambleNotify,
            "kGambleNotify");

    public int value() {
        return __value;
    }

    public static EPushSource convert(int value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert (false);
        return null;
    }

    // Uses case-sensitive equals on the exact constant name, so "kGambleNotify" matches and
    // "kgamblenotify" does not. A null argument matches nothing, since equals(null) is false.
    public static EPushSource convert(String value) {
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

    private EPushSource(int index, int value, String str) {
        __T = str;
        __value = value;
        __values[index] = this;
    }

}

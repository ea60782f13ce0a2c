/*
 * Represents an open or closed notification switch as two shared instances, valued 0 and 1. The
 * instances are registered in a static table and looked up by value or by name through the convert
 * methods.
 */
package com.duowan.HUYA;

@SuppressWarnings({"unused"})
public final class EPushSwitch {
    private String __T = new String();
    private int __value;

    private static EPushSwitch[] __values = new EPushSwitch[2];
    public static final int _kNotifyOpen = 0;
    public static final EPushSwitch kNotifyOpen = new EPushSwitch(0, _kNotifyOpen, "kNotifyOpen");
    public static final int _kNotifyClose = 1;
    public static final EPushSwitch kNotifyClose = new EPushSwitch(1, _kNotifyClose, "kNotifyClose");

    public int value() {
        return __value;
    }

    // Compares values slot by slot. For example, convert(1) checks index 0 (value 0), then index
    // 1, and returns kNotifyClose.
    public static EPushSwitch convert(int value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert (false);
        return null;
    }

    public static EPushSwitch convert(String value) {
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

    // Each call overwrites the slot at index, so two constants given the same index would leave
    // only the later one reachable through convert.
    private EPushSwitch(int index, int value, String str) {
        __T = str;
        __value = value;
        __values[index] = this;
    }

}

/*
 * Holds a single support flag as a registered instance, and converts between that instance, its
 * int value 1 and its name through a one-slot static table.
 */
package com.duowan.HUYA;

@SuppressWarnings({"unused"})
public final class EOnTVSupport {
    private String __T = new String();
    private int __value;

    private static EOnTVSupport[] __values = new EOnTVSupport[1];
    public static final int _ETV_SUPPORT_SENTITEM_MODE = 1;
    // Stored at table index 0 but carrying value 1, because slot position and value are
    // independent. So convert(1) returns this constant, while convert(0) finds nothing and yields
    // null.
    public static final EOnTVSupport ETV_SUPPORT_SENTITEM_MODE = new EOnTVSupport(0,
            _ETV_SUPPORT_SENTITEM_MODE, "ETV_SUPPORT_SENTITEM_MODE");

    public int value() {
        return __value;
    }

    public static EOnTVSupport convert(int value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert (false);
        return null;
    }

    public static EOnTVSupport convert(String value) {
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

    private EOnTVSupport(int index, int value, String str) {
        __T = str;
        __value = value;
        __values[index] = this;
    }

}

/*
 * Encodes two video statistics error codes, valued 1 and 2, as registered instances. These are
 * looked up by int or by name through linear searches of a two-slot table.
 */
package com.duowan.HUYA;

@SuppressWarnings({"unused"})
public final class EVideoStatErrorCode {
    private String __T = new String();
    private int __value;

    private static EVideoStatErrorCode[] __values = new EVideoStatErrorCode[2];
    // Values start at 1 while indices start at 0, so convert(0) matches neither entry and returns
    // null after the assert.
    public static final int _ERR_PACKET = 1;
    public static final EVideoStatErrorCode ERR_PACKET = new EVideoStatErrorCode(0, _ERR_PACKET, "ERR_PACKET");
    public static final int _ERR_EMPTY = 2;
    public static final EVideoStatErrorCode ERR_EMPTY = new EVideoStatErrorCode(1, _ERR_EMPTY, "ERR_EMPTY");

    public int value() {
        return __value;
    }

    public static EVideoStatErrorCode convert(int value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert (false);
        return null;
    }

    // The name must match exactly; for example, "ERR_EMPTY" returns the second constant.
    public static EVideoStatErrorCode convert(String value) {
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

    private EVideoStatErrorCode(int index, int value, String str) {
        __T = str;
        __value = value;
        __values[index] = this;
    }

}

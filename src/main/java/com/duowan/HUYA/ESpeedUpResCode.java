/*
 * Maps a speed-up result to fail (-1) or success (0) through two registered instances. The convert
 * methods recover an instance from either its int code or its name.
 */
package com.duowan.HUYA;

@SuppressWarnings({"unused"})
public final class ESpeedUpResCode {
    private String __T = new String();
    private int __value;

    private static ESpeedUpResCode[] __values = new ESpeedUpResCode[2];
    // The negative value sits at table index 0, so table order does not follow numeric order;
    // convert(-1) returns SRC_FAIL and convert(0) returns SRC_SUCCESS.
    public static final int _SRC_FAIL = -1;
    public static final ESpeedUpResCode SRC_FAIL = new ESpeedUpResCode(0, _SRC_FAIL, "SRC_FAIL");
    public static final int _SRC_SUCCESS = 0;
    public static final ESpeedUpResCode SRC_SUCCESS = new ESpeedUpResCode(1, _SRC_SUCCESS, "SRC_SUCCESS");

    public int value() {
        return __value;
    }

    public static ESpeedUpResCode convert(int value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert (false);
        return null;
    }

    // Name lookup walks both slots; any string other than the two exact constant names ends at the
    // assert and returns null.
    public static ESpeedUpResCode convert(String value) {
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

    private ESpeedUpResCode(int index, int value, String str) {
        __T = str;
        __value = value;
        __values[index] = this;
    }

}

/*
 * Enumerates nine stream types whose int values are sparse (0, 1, 3 to 8, then 15) while their
 * table indices run 0 to 8. The private constructor registers each instance. The convert methods
 * search by value or by name, so a number outside the listed values resolves to nothing.
 */
package com.duowan.HUYA;

@SuppressWarnings({"unused"})
public final class EStreamType {
    private String __T = new String();
    private int __value;

    // Length 9 matches the nine constants exactly; it is a count of entries, not the largest
    // value.
    private static EStreamType[] __values = new EStreamType[9];
    public static final int _ST_YY_UDP = 0;
    public static final EStreamType ST_YY_UDP = new EStreamType(0, _ST_YY_UDP, "ST_YY_UDP");
    public static final int _ST_WS_RTMP = 1;
    public static final EStreamType ST_WS_RTMP = new EStreamType(1, _ST_WS_RTMP, "ST_WS_RTMP");
    // Value 2 is skipped, so this constant sits at index 2 with value 3. convert(2) walks all nine
    // slots without a match and reaches the assert.
    public static final int _ST_AL_RTMP = 3;
    public static final EStreamType ST_AL_RTMP = new EStreamType(2, _ST_AL_RTMP, "ST_AL_RTMP");
    public static final int _ST_YY_RTMP = 4;
    public static final EStreamType ST_YY_RTMP = new EStreamType(3, _ST_YY_RTMP, "ST_YY_RTMP");
    public static final int _ST_HUYA_UDP = 5;
    public static final EStreamType ST_HUYA_UDP = new EStreamType(4, _ST_HUYA_UDP, "ST_HUYA_UDP");
    public static final int _ST_TX_RTMP = 6;
    public static final EStreamType ST_TX_RTMP = new EStreamType(5, _ST_TX_RTMP, "ST_TX_RTMP");
    public static final int _ST_XY_RTMP = 7;
    public static final EStreamType ST_XY_RTMP = new EStreamType(6, _ST_XY_RTMP, "ST_XY_RTMP");
    public static final int _ST_JS_RTMP = 8;
    public static final EStreamType ST_JS_RTMP = new EStreamType(7, _ST_JS_RTMP, "ST_JS_RTMP");
    // The largest value, 15, is stored in the last slot (index 8), so looking it up scans every
    // entry before matching.
    public static final int _ST_HUYA_RTMP = 15;
    public static final EStreamType ST_HUYA_RTMP = new EStreamType(8, _ST_HUYA_RTMP, "ST_HUYA_RTMP");

    public int value() {
        return __value;
    }

    public static EStreamType convert(int value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert (false);
        return null;
    }

    public static EStreamType convert(String value) {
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

    private EStreamType(int index, int value, String str) {
        __T = str;
        __value = value;
        __values[index] = this;
    }

}

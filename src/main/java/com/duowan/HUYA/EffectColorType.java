/*
 * Names four effect colors valued 0 to 3 as shared instances, which the private constructor
 * records in a static table. value() and toString() expose each instance's int and name. The
 * convert overloads reverse either mapping by scanning the table, returning null when nothing
 * matches and assertions are off.
 */
package com.duowan.HUYA;

@SuppressWarnings({"unused"})
public final class EffectColorType {
    private String __T = new String();
    private int __value;

    // Four slots, one per color constant, populated during class initialization before any convert
    // call can run.
    private static EffectColorType[] __values = new EffectColorType[4];
    public static final int _EFFECTCOLORTYPE_GREEN = 0;
    public static final EffectColorType EFFECTCOLORTYPE_GREEN = new
            EffectColorType(0, _EFFECTCOLORTYPE_GREEN, "EFFECTCOLORTYPE_GREEN");
    public static final int _EFFECTCOLORTYPE_BLUE = 1;
    public static final EffectColorType EFFECTCOLORTYPE_BLUE = new
            EffectColorType(1, _EFFECTCOLORTYPE_BLUE, "EFFECTCOLORTYPE_BLUE");
    public static final int _EFFECTCOLORTYPE_RED = 2;
    public static final EffectColorType EFFECTCOLORTYPE_RED = new
            EffectColorType(2, _EFFECTCOLORTYPE_RED, "EFFECTCOLORTYPE_RED");
    public static final int _EFFECTCOLORTYPE_GOLD = 3;
    public static final EffectColorType EFFECTCOLORTYPE_GOLD = new
            EffectColorType(3, _EFFECTCOLORTYPE_GOLD, "EFFECTCOLORTYPE_GOLD");

    public int value() {
        return __value;
    }

    // For example, convert(2) checks values 0 and 1, then returns EFFECTCOLORTYPE_RED at index 2;
    // convert(4) scans all four and falls through.
    public static EffectColorType convert(int value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert (false);
        return null;
    }

    public static EffectColorType convert(String value) {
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
        // Returns the exact name passed to the constructor, so
        // convert(EFFECTCOLORTYPE_GOLD.toString()) yields EFFECTCOLORTYPE_GOLD.
        return __T;
    }

    private EffectColorType(int index, int value, String str) {
        __T = str;
        __value = value;
        __values[index] = this;
    }

}

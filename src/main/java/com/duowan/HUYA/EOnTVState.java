/*
 * Models four TV states as fixed instances of a final class with a private constructor. Each
 * constant records its name and int value, and registers itself in a static table at the given
 * index. The two convert methods search that table to map an int or a name back to the shared
 * instance.
 */
package com.duowan.HUYA;

@SuppressWarnings({"unused"})
public final class EOnTVState {
    private String __T = new String();
    private int __value;

    // Declared before the constants because static initializers run top to bottom and every
    // constructor call writes into this array. Its length of 4 must equal the number of constants,
    // or convert would dereference an empty slot.
    private static EOnTVState[] __values = new EOnTVState[4];
    public static final int _ETV_STATE_NONE = 0;
    public static final EOnTVState ETV_STATE_NONE = new EOnTVState(0, _ETV_STATE_NONE,
            "ETV_STATE_NONE");
    public static final int _ETV_STATE_START = 1;
    public static final EOnTVState ETV_STATE_START = new EOnTVState(1, _ETV_STATE_START,
            "ETV_STATE_START");
    public static final int _ETV_STATE_SETTLE = 2;
    public static final EOnTVState ETV_STATE_SETTLE = new EOnTVState(2, _ETV_STATE_SETTLE,
            "ETV_STATE_SETTLE");
    public static final int _ETV_STATE_RESULT = 3;
    public static final EOnTVState ETV_STATE_RESULT = new EOnTVState(3, _ETV_STATE_RESULT,
            "ETV_STATE_RESULT");

    public int value() {
        return __value;
    }

    public static EOnTVState convert(int value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        // Reached only when no entry matches. The assert throws AssertionError only when
        // assertions are enabled; otherwise the caller receives null and must check for it.
        assert (false);
        return null;
    }

    public static EOnTVState convert(String value) {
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

    private EOnTVState(int index, int value, String str) {
        __T = str;
        __value = value;
        __values[index] = this;
    }

}

/*
 * Defines four named hot-id values, 0 through 3, as single shared instances that can be looked up
 * by number or by name. Each private constructor call registers its instance in a static array at
 * its index.
 */
package com.duowan.HUYA;

public final class ShowHotId {
    public static final int _SHOW_HOT_ID_BOTH = 3;
    public static final int _SHOW_HOT_ID_FIRST = 1;
    public static final int _SHOW_HOT_ID_NONE = 0;
    public static final int _SHOW_HOT_ID_SECOND = 2;
    /**
     * This array must be declared above the four constants. Static fields initialize in text order
     * and each constructor writes into the array, so moving it below them would throw a
     * NullPointerException during class loading.
     */
    private static ShowHotId[] __values = new ShowHotId[4];
    public static final ShowHotId SHOW_HOT_ID_BOTH = new ShowHotId(3, 3, "SHOW_HOT_ID_BOTH");
    public static final ShowHotId SHOW_HOT_ID_FIRST = new ShowHotId(1, 1, "SHOW_HOT_ID_FIRST");
    public static final ShowHotId SHOW_HOT_ID_NONE = new ShowHotId(0, 0, "SHOW_HOT_ID_NONE");
    public static final ShowHotId SHOW_HOT_ID_SECOND = new ShowHotId(2, 2, "SHOW_HOT_ID_SECOND");
    private String __T = new String();
    private int __value;

    private ShowHotId(int index, int value, String s) {
        this.__T = s;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * Scans all four slots in index order. An unknown value trips the assertion only when
     * assertions are enabled; otherwise the method returns null.
     */
    public static ShowHotId convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public static ShowHotId convert(String s) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(s)) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public int value() {
        return this.__value;
    }

    public String toString() {
        return this.__T;
    }
}

/*
 * Defines an enum-style set of seven item levels whose values run from 1 to 7 while their slots in
 * __values run from 0 to 6. convert looks an instance up by value or by name, and value and
 * toString return those two.
 */
package com.duowan.HUYA;

public final class ItemLevel {
    public static final int _ItemLevel_BIGGIFT = 5;
    public static final int _ItemLevel_FACEU = 6;
    public static final int _ItemLevel_L1 = 1;
    public static final int _ItemLevel_L2 = 2;
    public static final int _ItemLevel_L3 = 3;
    public static final int _ItemLevel_L4 = 4;
    public static final int _ItemLevel_Sign = 7;
    /**
     * Must stay above the constants below, since each of their constructors writes into it during
     * class initialization; its length of 7 matches the number of constants.
     */
    private static ItemLevel[] __values = new ItemLevel[7];
    public static final ItemLevel ItemLevel_L1 = new ItemLevel(0, 1, "ItemLevel_L1");
    public static final ItemLevel ItemLevel_L2 = new ItemLevel(1, 2, "ItemLevel_L2");
    public static final ItemLevel ItemLevel_L3 = new ItemLevel(2, 3, "ItemLevel_L3");
    public static final ItemLevel ItemLevel_L4 = new ItemLevel(3, 4, "ItemLevel_L4");
    public static final ItemLevel ItemLevel_BIGGIFT = new ItemLevel(4, 5, "ItemLevel_BIGGIFT");
    public static final ItemLevel ItemLevel_FACEU = new ItemLevel(5, 6, "ItemLevel_FACEU");
    public static final ItemLevel ItemLevel_Sign = new ItemLevel(6, 7, "ItemLevel_Sign");
    private String __T = new String();
    private int __value;

    private ItemLevel(int index, int value, String str) {
        this.__T = str;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * Matches on value, not on slot: convert(5) checks slots 0 to 4 and returns ItemLevel_BIGGIFT
     * from slot 4, while convert(0) matches nothing and so fails the assert or returns null.
     */
    public static ItemLevel convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Names must match exactly, case included, as in "ItemLevel_Sign"; a null str matches nothing
     * and ends in the assert or a null result.
     */
    public static ItemLevel convert(String str) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(str)) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public int value() {
        return this.__value;
    }

    @Override
    public String toString() {
        return this.__T;
    }
}

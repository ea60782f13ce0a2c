/*
 * Defines an enum-style type with four item states whose values equal their slots, 0 to 3. convert
 * finds a state by value or by name, and value and toString return those two.
 */
package com.duowan.HUYA;

public final class ItemStatus {
    public static final int _ItemStatus_Added = 1;
    public static final int _ItemStatus_NULL = 0;
    public static final int _ItemStatus_PreShelves = 2;
    public static final int _ItemStatus_Shelves = 3;
    /**
     * Has to be declared before the four constants, because their constructors fill it during
     * class initialization.
     */
    private static ItemStatus[] __values = new ItemStatus[4];
    public static final ItemStatus ItemStatus_NULL = new ItemStatus(0, 0, "ItemStatus_NULL");
    public static final ItemStatus ItemStatus_Added = new ItemStatus(1, 1, "ItemStatus_Added");
    public static final ItemStatus ItemStatus_PreShelves = new ItemStatus(2, 2, "ItemStatus_PreShelves");
    public static final ItemStatus ItemStatus_Shelves = new ItemStatus(3, 3, "ItemStatus_Shelves");
    private String __T = new String();
    private int __value;

    private ItemStatus(int index, int value, String str) {
        this.__T = str;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * convert(3) scans up to slot 3 and returns ItemStatus_Shelves, while a value outside 0 to 3
     * fails the assert or returns null when assertions are disabled.
     */
    public static ItemStatus convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    /**
     * The comparison is exact and case-sensitive against names such as "ItemStatus_Added", and no
     * match ends in the assert or a null result.
     */
    public static ItemStatus convert(String str) {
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

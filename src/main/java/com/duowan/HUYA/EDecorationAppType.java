/*
 * Ten singleton instances pair int codes from 100 to 10800 with their names. Each constructor
 * files its instance into a shared array at a given slot, and convert looks entries up by code or
 * by name.
 */
package com.duowan.HUYA;

public final class EDecorationAppType
{
    public static final int _KDecorationAppTypeNobleEmoticon = 10800;
    public static final int _kDecorationAppTypeAdmin = 10100;
    public static final int _kDecorationAppTypeChannel = 10000;
    public static final int _kDecorationAppTypeCommon = 100;
    public static final int _kDecorationAppTypeFans = 10400;
    public static final int _kDecorationAppTypeGuard = 10300;
    public static final int _kDecorationAppTypeNoble = 10200;
    public static final int _kDecorationAppTypeStamp = 10700;
    public static final int _kDecorationAppTypeVIP = 10500;
    public static final int _kDecorationAppTyperPurpleDiamond = 10600;
    /**
     * Slots follow ascending code, not declaration order: slot 0 holds 100, slot 1 holds 10000,
     * and so on up to slot 9, which holds 10800.
     */
    private static EDecorationAppType[] values = new EDecorationAppType[10];
    /**
     * Declared first, but stored in the last slot, index 9.
     */
    public static final EDecorationAppType KDecorationAppTypeNobleEmoticon = new EDecorationAppType(9, 10800, "KDecorationAppTypeNobleEmoticon");
    public static final EDecorationAppType kDecorationAppTypeAdmin = new EDecorationAppType(2, 10100, "kDecorationAppTypeAdmin");
    public static final EDecorationAppType kDecorationAppTypeChannel = new EDecorationAppType(1, 10000, "kDecorationAppTypeChannel");
    public static final EDecorationAppType kDecorationAppTypeCommon = new EDecorationAppType(0, 100, "kDecorationAppTypeCommon");
    public static final EDecorationAppType kDecorationAppTypeFans = new EDecorationAppType(5, 10400, "kDecorationAppTypeFans");
    public static final EDecorationAppType kDecorationAppTypeGuard = new EDecorationAppType(4, 10300, "kDecorationAppTypeGuard");
    public static final EDecorationAppType kDecorationAppTypeNoble = new EDecorationAppType(3, 10200, "kDecorationAppTypeNoble");
    public static final EDecorationAppType kDecorationAppTypeStamp = new EDecorationAppType(8, 10700, "kDecorationAppTypeStamp");
    public static final EDecorationAppType kDecorationAppTypeVIP = new EDecorationAppType(6, 10500, "kDecorationAppTypeVIP");
    public static final EDecorationAppType kDecorationAppTyperPurpleDiamond = new EDecorationAppType(7, 10600, "kDecorationAppTyperPurpleDiamond");
    private String name = new String();
    private int value;

    /**
     * The scan runs from slot 0 upward, so convert(10300) compares against 100, 10000, 10100 and
     * 10200 before returning the slot 4 entry. A code between the listed ones, such as 10050,
     * matches nothing.
     */
    public static EDecorationAppType convert(int val)
    {
        for (int i = 0; i < values.length; i++)
        {
            if (values[i].value() != val)
                continue;
            return values[i];
        }
        assert (false);
        return null;
    }

    /**
     * Matching is exact and case-sensitive against the stored name, so "kDecorationAppTypeNoble"
     * finds slot 3, and a null argument never matches.
     */
    public static EDecorationAppType convert(String text)
    {
        for (int i = 0; i < values.length; i++)
        {
            if (!values[i].toString().equals(text))
                continue;
            return values[i];
        }
        assert (false);
        return null;
    }

    /**
     * Every slot from 0 to 9 must be filled exactly once, because an empty slot would make both
     * convert loops throw NullPointerException when they reach it.
     */
    private EDecorationAppType(int index, int val, String s)
    {
        this.name = s;
        this.value = val;
        values[index] = this;
    }

    public int value()
    {
        return this.value;
    }

    public String toString()
    {
        return this.name;
    }
}

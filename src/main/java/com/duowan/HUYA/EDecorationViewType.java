/*
 * Three singleton instances tie the int codes 0, 1 and 2 to their names, each stored in a shared
 * array at the slot equal to its code, and convert resolves either form back to the instance.
 */
package com.duowan.HUYA;

public final class EDecorationViewType
{
    public static final int _kDecorationViewTypeCustomized = 0;
    public static final int _kDecorationViewTypeIcon = 2;
    public static final int _kDecorationViewTypeText = 1;
    /**
     * The array is sized to the instance count and declared ahead of the instances, because their
     * constructors fill it during class initialisation.
     */
    private static EDecorationViewType[] values = new EDecorationViewType[3];
    public static final EDecorationViewType kDecorationViewTypeCustomized = new EDecorationViewType(0, 0, "kDecorationViewTypeCustomized");
    /**
     * Declared second but placed at slot 2, its code, so the array order runs Customized, Text,
     * Icon.
     */
    public static final EDecorationViewType kDecorationViewTypeIcon = new EDecorationViewType(2, 2, "kDecorationViewTypeIcon");
    public static final EDecorationViewType kDecorationViewTypeText = new EDecorationViewType(1, 1, "kDecorationViewTypeText");
    private String name = new String();
    private int value;

    public static EDecorationViewType convert(int val)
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

    public static EDecorationViewType convert(String text)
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

    private EDecorationViewType(int index, int val, String s)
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

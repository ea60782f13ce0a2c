/*
 * Four singleton instances tie the int codes 0 to 3 to their names. The constructor registers each
 * one in a shared array, and the two convert methods search that array.
 */
package com.duowan.HUYA;

public final class ELAnncScope
{
    public static final int _ELAnncScope_Channel = 1;
    public static final int _ELAnncScope_Game = 2;
    public static final int _ELAnncScope_None = 0;
    public static final int _ELAnncScope_World = 3;
    private static ELAnncScope[] values = new ELAnncScope[4];
    public static final ELAnncScope ELAnncScope_Channel = new ELAnncScope(1, 1, "ELAnncScope_Channel");
    public static final ELAnncScope ELAnncScope_Game = new ELAnncScope(2, 2, "ELAnncScope_Game");
    public static final ELAnncScope ELAnncScope_None = new ELAnncScope(0, 0, "ELAnncScope_None");
    public static final ELAnncScope ELAnncScope_World = new ELAnncScope(3, 3, "ELAnncScope_World");
    private String name = new String();
    private int value;

    /**
     * Returns the instance whose code equals val, for example ELAnncScope_Game for 2; any value
     * outside 0 to 3 falls through to the assertion.
     */
    public static ELAnncScope convert(int val)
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

    public static ELAnncScope convert(String text)
    {
        for (int i = 0; i < values.length; i++)
        {
            if (!values[i].toString().equals(text))
                continue;
            return values[i];
        }
        // With assertions disabled, a name that matches no entry yields null, so the result can be
        // null.
        assert (false);
        return null;
    }

    private ELAnncScope(int index, int val, String s)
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

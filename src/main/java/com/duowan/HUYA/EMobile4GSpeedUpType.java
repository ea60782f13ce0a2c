/*
 * Four singleton instances tie the int codes 0 to 3 to their names. The constructors register them
 * in a shared array at the slot equal to the code, and convert searches it by code or by name.
 */
package com.duowan.HUYA;

public final class EMobile4GSpeedUpType
{
    public static final int _E_ALY = 3;
    public static final int _E_CNM = 2;
    public static final int _E_TEL = 1;
    public static final int _E_UNI = 0;
    private static EMobile4GSpeedUpType[] values = new EMobile4GSpeedUpType[4];
    /**
     * Declared first but stored in the last slot, so scans visit E_UNI, E_TEL, E_CNM and E_ALY in
     * that order.
     */
    public static final EMobile4GSpeedUpType E_ALY = new EMobile4GSpeedUpType(3, 3, "E_ALY");
    public static final EMobile4GSpeedUpType E_CNM = new EMobile4GSpeedUpType(2, 2, "E_CNM");
    public static final EMobile4GSpeedUpType E_TEL = new EMobile4GSpeedUpType(1, 1, "E_TEL");
    public static final EMobile4GSpeedUpType E_UNI = new EMobile4GSpeedUpType(0, 0, "E_UNI");
    private String name = new String();
    private int value;

    public static EMobile4GSpeedUpType convert(int val)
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

    public static EMobile4GSpeedUpType convert(String text)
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
     * Runs during class initialisation for each constant, after the values array has been created.
     */
    private EMobile4GSpeedUpType(int index, int val, String s)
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

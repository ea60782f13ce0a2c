/*
 * Three singleton instances tie the int codes 0 to 2 to their names in a shared array at the slot
 * equal to the code, and convert resolves a code or a name.
 */
package com.duowan.HUYA;

public final class EOnTVAwardMode
{
    public static final int _ETV_AWARD_MODE_AUTO = 1;
    public static final int _ETV_AWARD_MODE_MANUAL = 0;
    public static final int _ETV_AWARD_MODE_SENTITEM = 2;
    private static EOnTVAwardMode[] values = new EOnTVAwardMode[3];
    /**
     * Declared first but stored at slot 1; declaration order does not affect scan order, which
     * follows the slots.
     */
    public static final EOnTVAwardMode ETV_AWARD_MODE_AUTO = new EOnTVAwardMode(1, 1, "ETV_AWARD_MODE_AUTO");
    public static final EOnTVAwardMode ETV_AWARD_MODE_MANUAL = new EOnTVAwardMode(0, 0, "ETV_AWARD_MODE_MANUAL");
    public static final EOnTVAwardMode ETV_AWARD_MODE_SENTITEM = new EOnTVAwardMode(2, 2, "ETV_AWARD_MODE_SENTITEM");
    private String name = new String();
    private int value;

    public static EOnTVAwardMode convert(int val)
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

    public static EOnTVAwardMode convert(String text)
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

    private EOnTVAwardMode(int index, int val, String s)
    {
        this.name = s;
        this.value = val;
        values[index] = this;
    }

    public int value()
    {
        return this.value;
    }

    /**
     * Returns the stored name, which is what convert(String) compares against, so
     * convert(ETV_AWARD_MODE_SENTITEM.toString()) returns that same instance.
     */
    public String toString()
    {
        return this.name;
    }
}

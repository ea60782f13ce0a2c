/*
 * Five singleton instances tie the int codes 0 to 4 to their names. They are registered in a
 * shared array whose slot equals the code and are looked up by code or by name through convert.
 */
package com.duowan.HUYA;

public final class ELAnncTerm
{
    public static final int _ELAnncTerm_ASType = 4;
    public static final int _ELAnncTerm_CD = 1;
    public static final int _ELAnncTerm_None = 0;
    public static final int _ELAnncTerm_Order = 2;
    public static final int _ELAnncTerm_TicketNum = 3;
    /**
     * The array length of 5 matches the number of instances. Adding an instance means raising this
     * size and giving the new instance an unused slot, or the constructor throws
     * ArrayIndexOutOfBoundsException.
     */
    private static ELAnncTerm[] values = new ELAnncTerm[5];
    public static final ELAnncTerm ELAnncTerm_ASType = new ELAnncTerm(4, 4, "ELAnncTerm_ASType");
    public static final ELAnncTerm ELAnncTerm_CD = new ELAnncTerm(1, 1, "ELAnncTerm_CD");
    public static final ELAnncTerm ELAnncTerm_None = new ELAnncTerm(0, 0, "ELAnncTerm_None");
    public static final ELAnncTerm ELAnncTerm_Order = new ELAnncTerm(2, 2, "ELAnncTerm_Order");
    public static final ELAnncTerm ELAnncTerm_TicketNum = new ELAnncTerm(3, 3, "ELAnncTerm_TicketNum");
    private String name = new String();
    private int value;

    public static ELAnncTerm convert(int val)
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
     * Compares against toString, which returns the stored name, so convert("ELAnncTerm_CD")
     * returns the code 1 instance.
     */
    public static ELAnncTerm convert(String text)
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

    private ELAnncTerm(int index, int val, String s)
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

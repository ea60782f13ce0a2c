/*
 * Two singleton instances tie the codes 0 and 1 to their names in a shared array, which both
 * convert methods scan.
 */
package com.duowan.HUYA;

public final class EMsgNoticeType
{
    public static final int _MSGNOTICE_TYPE_ROOMCHAT = 0;
    public static final int _MSGNOTICE_TYPE_SYSMSG = 1;
    private static EMsgNoticeType[] values = new EMsgNoticeType[2];
    public static final EMsgNoticeType MSGNOTICE_TYPE_ROOMCHAT = new EMsgNoticeType(0, 0, "MSGNOTICE_TYPE_ROOMCHAT");
    public static final EMsgNoticeType MSGNOTICE_TYPE_SYSMSG = new EMsgNoticeType(1, 1, "MSGNOTICE_TYPE_SYSMSG");
    private String name = new String();
    private int value;

    /**
     * Needs at most two comparisons: 0 returns MSGNOTICE_TYPE_ROOMCHAT, 1 returns
     * MSGNOTICE_TYPE_SYSMSG, and anything else reaches the assertion.
     */
    public static EMsgNoticeType convert(int val)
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

    public static EMsgNoticeType convert(String text)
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

    private EMsgNoticeType(int index, int val, String s)
    {
        this.name = s;
        this.value = val;
        values[index] = this;
    }

    /**
     * Returns the int code set at construction, so convert(x.value()) returns x itself.
     */
    public int value()
    {
        return this.value;
    }

    public String toString()
    {
        return this.name;
    }
}

/*
 * Three singleton instances tie the int codes 0, 1 and 2 to their names, held in a shared array at
 * the slot equal to each code, with convert resolving a code or a name.
 */
package com.duowan.HUYA;

public final class ELotteryState
{
    public static final int _EL_STATE_NOT_START = 0;
    public static final int _EL_STATE_SETTLE_OK = 2;
    public static final int _EL_STATE_START = 1;
    private static ELotteryState[] values = new ELotteryState[3];
    public static final ELotteryState EL_STATE_NOT_START = new ELotteryState(0, 0, "EL_STATE_NOT_START");
    /**
     * Declared before EL_STATE_START, yet stored at slot 2, after it.
     */
    public static final ELotteryState EL_STATE_SETTLE_OK = new ELotteryState(2, 2, "EL_STATE_SETTLE_OK");
    public static final ELotteryState EL_STATE_START = new ELotteryState(1, 1, "EL_STATE_START");
    private String name = new String();
    private int value;

    public static ELotteryState convert(int val)
    {
        for (int i = 0; i < values.length; i++)
        {
            if (values[i].value() != val)
                continue;
            return values[i];
        }
        // Any code other than 0, 1 or 2 reaches this line. It throws AssertionError only when
        // assertions are enabled; otherwise null is returned.
        assert (false);
        return null;
    }

    public static ELotteryState convert(String text)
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

    private ELotteryState(int index, int val, String s)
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

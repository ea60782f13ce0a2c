/*
 * Three singleton instances tie the int codes 2, 3 and 4 to their names, storing them in a shared
 * array at slots 0, 1 and 2, and convert maps a code or a name back to the instance.
 */
package com.duowan.HUYA;

public final class ELotterySettleState
{
    public static final int _EL_SETTLE_STATE_ERR = 4;
    public static final int _EL_SETTLE_STATE_NOT_ENOUGH = 3;
    public static final int _EL_SETTLE_STATE_SUCCESS = 2;
    private static ELotterySettleState[] values = new ELotterySettleState[3];
    public static final ELotterySettleState EL_SETTLE_STATE_ERR = new ELotterySettleState(2, 4, "EL_SETTLE_STATE_ERR");
    public static final ELotterySettleState EL_SETTLE_STATE_NOT_ENOUGH = new ELotterySettleState(1, 3, "EL_SETTLE_STATE_NOT_ENOUGH");
    public static final ELotterySettleState EL_SETTLE_STATE_SUCCESS = new ELotterySettleState(0, 2, "EL_SETTLE_STATE_SUCCESS");
    private String name = new String();
    private int value;

    /**
     * Codes start at 2, so convert(0) and convert(1) find no entry, while convert(3) returns
     * EL_SETTLE_STATE_NOT_ENOUGH from slot 1.
     */
    public static ELotterySettleState convert(int val)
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

    public static ELotterySettleState convert(String text)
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
     * The index is the array slot, not the code; here each slot is the code minus 2.
     */
    private ELotterySettleState(int index, int val, String s)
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

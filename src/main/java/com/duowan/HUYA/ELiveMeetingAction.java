/*
 * Sixteen singleton instances tie int codes to their names. Each constructor writes its instance
 * into a shared array at an explicit slot, and the convert methods scan that array to turn a code
 * or a name back into its instance.
 */
package com.duowan.HUYA;

public final class ELiveMeetingAction
{
    public static final int _LIVEMEETING_APPLY_SEAT = 3;
    public static final int _LIVEMEETING_APPLY_TIMEOUT = 21;
    public static final int _LIVEMEETING_CANCEL_APPLY = 4;
    public static final int _LIVEMEETING_HAERTBEAT_TIMEOUT = 22;
    public static final int _LIVEMEETING_HEARTBEAT = 8;
    public static final int _LIVEMEETING_KICK_USER = 7;
    public static final int _LIVEMEETING_KILL_BY_SELF = 23;
    public static final int _LIVEMEETING_LEAVE_SEAT = 9;
    public static final int _LIVEMEETING_LOCK_SEAT = 1;
    public static final int _LIVEMEETING_MUTE = 10;
    public static final int _LIVEMEETING_OFFER_SEAT = 5;
    public static final int _LIVEMEETING_REJECT_SEAT = 6;
    public static final int _LIVEMEETING_SILENCE = 12;
    public static final int _LIVEMEETING_UNLOCK_SEAT = 2;
    public static final int _LIVEMEETING_UNMUTE = 11;
    public static final int _LIVEMEETING_UNSILENCE = 13;
    /**
     * Slot and code differ here: codes 1 to 13 sit in slots 0 to 12, and codes 21, 22 and 23 sit
     * in slots 13, 14 and 15, so values[code] is not a valid lookup.
     */
    private static ELiveMeetingAction[] values = new ELiveMeetingAction[16];
    public static final ELiveMeetingAction LIVEMEETING_APPLY_SEAT = new ELiveMeetingAction(2, 3, "LIVEMEETING_APPLY_SEAT");
    /**
     * Code 21 is stored in slot 13, directly after the code 13 entry.
     */
    public static final ELiveMeetingAction LIVEMEETING_APPLY_TIMEOUT = new ELiveMeetingAction(13, 21, "LIVEMEETING_APPLY_TIMEOUT");
    public static final ELiveMeetingAction LIVEMEETING_CANCEL_APPLY = new ELiveMeetingAction(3, 4, "LIVEMEETING_CANCEL_APPLY");
    public static final ELiveMeetingAction LIVEMEETING_HAERTBEAT_TIMEOUT = new ELiveMeetingAction(14, 22, "LIVEMEETING_HAERTBEAT_TIMEOUT");
    public static final ELiveMeetingAction LIVEMEETING_HEARTBEAT = new ELiveMeetingAction(7, 8, "LIVEMEETING_HEARTBEAT");
    public static final ELiveMeetingAction LIVEMEETING_KICK_USER = new ELiveMeetingAction(6, 7, "LIVEMEETING_KICK_USER");
    public static final ELiveMeetingAction LIVEMEETING_KILL_BY_SELF = new ELiveMeetingAction(15, 23, "LIVEMEETING_KILL_BY_SELF");
    public static final ELiveMeetingAction LIVEMEETING_LEAVE_SEAT = new ELiveMeetingAction(8, 9, "LIVEMEETING_LEAVE_SEAT");
    public static final ELiveMeetingAction LIVEMEETING_LOCK_SEAT = new ELiveMeetingAction(0, 1, "LIVEMEETING_LOCK_SEAT");
    public static final ELiveMeetingAction LIVEMEETING_MUTE = new ELiveMeetingAction(9, 10, "LIVEMEETING_MUTE");
    public static final ELiveMeetingAction LIVEMEETING_OFFER_SEAT = new ELiveMeetingAction(4, 5, "LIVEMEETING_OFFER_SEAT");
    public static final ELiveMeetingAction LIVEMEETING_REJECT_SEAT = new ELiveMeetingAction(5, 6, "LIVEMEETING_REJECT_SEAT");
    public static final ELiveMeetingAction LIVEMEETING_SILENCE = new ELiveMeetingAction(11, 12, "LIVEMEETING_SILENCE");
    public static final ELiveMeetingAction LIVEMEETING_UNLOCK_SEAT = new ELiveMeetingAction(1, 2, "LIVEMEETING_UNLOCK_SEAT");
    public static final ELiveMeetingAction LIVEMEETING_UNMUTE = new ELiveMeetingAction(10, 11, "LIVEMEETING_UNMUTE");
    public static final ELiveMeetingAction LIVEMEETING_UNSILENCE = new ELiveMeetingAction(12, 13, "LIVEMEETING_UNSILENCE");
    private String name = new String();
    private int value;

    /**
     * A linear scan is used rather than indexing because the codes are not contiguous. convert(22)
     * passes slots 0 to 13 and returns LIVEMEETING_HAERTBEAT_TIMEOUT from slot 14, while codes 0
     * and 14 to 20 match nothing.
     */
    public static ELiveMeetingAction convert(int val)
    {
        for (int i = 0; i < values.length; i++)
        {
            if (values[i].value() != val)
                continue;
            return values[i];
        }
        // With assertions disabled, an unknown code returns null instead of throwing.
        assert (false);
        return null;
    }

    /**
     * Name matching uses String.equals on the exact spelling, so "LIVEMEETING_HAERTBEAT_TIMEOUT"
     * matches, while any difference in case or spelling does not.
     */
    public static ELiveMeetingAction convert(String text)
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
     * Slots must be unique and all 16 must be filled. A repeated index would overwrite an earlier
     * entry and leave another slot null, and the convert loops would then throw
     * NullPointerException.
     */
    private ELiveMeetingAction(int index, int val, String s)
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

/*
 * Snapshot of a room's link state: the owner's state plus the seat list, with queries over the
 * seats. Every instance seat query returns false or null unless both parts are non-null and the
 * owner's switch is non-zero. The static helpers compare two seats or read a seat's state or
 * action code. LinkModel uses them to detect transitions between snapshots.
 */
package com.duowan.live.live.living.anchorlink;

import com.duowan.HUYA.MVideoSytaToStat;
import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.live.one.module.yysdk.YY;

import java.util.ArrayList;

public class LinkData {
    /**
     * These are the values getIState is compared against: 0 none, 1 inviting, 2 linking. seatState
     * maps a null seat to STATE_NULL.
     */
    static final int STATE_NULL = 0;
    static final int STATE_INVITING = 1;
    static final int STATE_LINKING = 2;

    public MVideoSytaToStat mOwnerState;
    public ArrayList<MVideoMicSeatStat> mSeats;

    public LinkData(MVideoSytaToStat ownerState, ArrayList<MVideoMicSeatStat> seats) {
        mOwnerState = ownerState;
        mSeats = seats;
    }

    /**
     * Returns the first non-null seat whose uid matches. The result is null when the switch is off
     * or no seat matches.
     */
    private MVideoMicSeatStat seatStat(long uid) {
        MVideoMicSeatStat result = null;
        if (isSwitchOn()) {
            for (MVideoMicSeatStat seat : mSeats) {
                if (seat != null && seat.getLUid() == uid) {
                    result = seat;
                    break;
                }
            }
        }
        return result;
    }

    public MVideoMicSeatStat mySeatStat() {
        return seatStat(YY.getUid());
    }

    /**
     * True if any non-null seat has state 1. invitingSeat below returns the first such seat using
     * the same scan.
     */
    public boolean hasInviting() {
        boolean result = false;
        if (isSwitchOn()) {
            for (MVideoMicSeatStat seat : mSeats) {
                if (seat != null) {
                    if (seat.getIState() == 1) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    MVideoMicSeatStat invitingSeat() {
        MVideoMicSeatStat result = null;
        if (isSwitchOn()) {
            for (MVideoMicSeatStat seat : mSeats) {
                if (seat != null) {
                    if (seat.getIState() == 1) {
                        result = seat;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * True if any non-null seat has state 2.
     */
    public boolean hasLinking() {
        boolean result = false;
        if (isSwitchOn()) {
            for (MVideoMicSeatStat seat : mSeats) {
                if (seat != null) {
                    if (seat.getIState() == 2) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * True whenever the current user has a seat entry in any state, so a seat that is only being
     * invited also counts. hasMeData returns the same value.
     */
    boolean isMeLinking() {
        return mySeatStat() != null;
    }

    public boolean hasMeData() {
        return isMeLinking();
    }

    public static boolean isInviting(MVideoMicSeatStat seatstat) {
        return seatState(seatstat) == STATE_INVITING;
    }

    public static boolean isLinking(MVideoMicSeatStat seatstat) {
        return seatState(seatstat) == STATE_LINKING;
    }

    /**
     * Depends only on the owner uid matching YY.getUid(), not on the switch or the seat list.
     */
    public boolean isMeOwner() {
        return mOwnerState != null && mOwnerState.getLOwnerUid() == YY.getUid();
    }

    private boolean isValid() {
        return mOwnerState != null && mSeats != null;
    }

    private boolean isSwitchOn() {
        return isValid() && mOwnerState.getISwitch() != 0;
    }


    /**
     * Two nulls count as the same, and one null against a seat does not. Otherwise the two states
     * are compared. For example, old null against new state 1 gives false, which LinkModel treats
     * as a new invite.
     */
    public static boolean isSameState(MVideoMicSeatStat lhs, MVideoMicSeatStat rhs) {
        return (lhs == null && rhs == null) || (lhs != null && rhs != null && lhs.getIState() == rhs.getIState());
    }

    /** The inviter (room owner) hung up (action 6) while the seat was still being invited. */
    public static boolean isCancelInvite(MVideoMicSeatStat oldSeatStat, MVideoMicSeatStat newSeatStat) {
        return isInviting(oldSeatStat) && newSeatStat != null && newSeatStat.getICurAction() == 6;
    }

    /** The invitee rejected the invite (action 5). */
    public static boolean isReject(MVideoMicSeatStat seatStat) {
        return seatStat != null && seatStat.getICurAction() == 5;
    }

    /** The invite ran out with no answer (action 9). */
    public static boolean isInviteTimeout(MVideoMicSeatStat seatStat) {
        return seatStat != null && seatStat.getICurAction() == 9;
    }

    static int seatState(MVideoMicSeatStat seatstat) {
        int state = STATE_NULL;
        if (seatstat != null) {
            state = seatstat.getIState();
        }
        return state;
    }

    /**
     * Prefers the old seat's nick and falls back to the new seat's. The result is "" when both
     * seats are null.
     */
    static String seatNick(MVideoMicSeatStat oldSeatStat, MVideoMicSeatStat newSeatStat) {
        String nick = "";
        if (oldSeatStat != null) {
            nick = oldSeatStat.getSNick();
        } else if (newSeatStat != null) {
            nick = newSeatStat.getSNick();
        }
        return nick;
    }
}

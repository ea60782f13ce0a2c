/*
 * Static queries over a link status snapshot, which is a conversation record (MVideoSytaToStat)
 * plus its list of seats (MVideoMicSeatStat). The per-seat lookups require the conversation's
 * switch to be nonzero and return null, -1 or false otherwise. They then scan the seats in list
 * order, skip null entries and return the first match. The current user is identified by comparing
 * against YY.getUid().
 */
package com.duowan.live.live.living.newlinkmic;

import com.duowan.HUYA.MVideoSytaToStat;
import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.auk.util.L;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

public class SytaToHelper {

    /**
     * Seat state values compared with getIState(); STATE_NULL is also what seatState reports for a
     * missing seat.
     */
    static final int STATE_NULL = 0;

    static final int STATE_INVITING = 1;

    static final int STATE_LINKING = 2;

    /**
     * conversation must be non-null, since isSwitchOn dereferences it. An empty seat list with the
     * switch on is logged as a data error.
     */
    public static MVideoMicSeatStat getMySeat(MVideoSytaToStat conversation, ArrayList<MVideoMicSeatStat> seats) {
        if (!isSwitchOn(conversation)) {
            return null;
        }

        if (FP.empty(seats)) {
            L.error("bug, service data error");
            return null;
        }

        for (MVideoMicSeatStat stat : seats) {
            if (stat != null && stat.lUid == YY.getUid()) {
                return stat;
            }
        }

        return null;
    }

    private static boolean isSwitchOn(MVideoSytaToStat data) {
        return 0 != data.getISwitch();
    }

    public static boolean meIsRoomOwner(long lOwnerUid) {
        return YY.getUid() == lOwnerUid;
    }

    public static boolean meIsRoomOwner(YYServiceCallback.AnchorLinkStatNotify data) {
        return data != null && data.tStat != null && meIsRoomOwner(data.tStat.lOwnerUid);
    }

    /**
     * Two missing seats count as the same. One missing and one present count as different even if
     * the present seat is in state 0, because seatState is only compared when both exist.
     */
    static boolean inSameLinkState(MVideoMicSeatStat newStat, MVideoMicSeatStat oldStat) {

        if (newStat == null && oldStat == null) {
            return true;
        }

        if (newStat != null && oldStat != null) {
            return seatState(newStat) == seatState(oldStat);
        }

        return false;
    }

    /**
     * True if any seat is in STATE_LINKING (2). Once data is non-null, tStat and vSeats must be
     * non-null as well.
     */
    public static boolean hasLinking(YYServiceCallback.AnchorLinkStatNotify data) {
        if (data == null || data.tStat.iSwitch == 0) {
            return false;
        }

        for (MVideoMicSeatStat stat : data.vSeats) {
            if (stat != null && stat.getIState() == STATE_LINKING) {
                return true;
            }
        }

        return false;
    }

    public static MVideoMicSeatStat seatByPos(MVideoSytaToStat conversation, ArrayList<MVideoMicSeatStat> seats, int pos) {
        if (conversation == null || FP.empty(seats) || !isSwitchOn(conversation)) {
            return null;

        }

        for (MVideoMicSeatStat item : seats) {
            if (item != null && item.getIPos() == pos) {
                return item;
            }
        }

        return null;
    }

    /**
     * Returns -1 when the user is not found or the switch is off; validPos rejects -1.
     */
    public static int posByUid(MVideoSytaToStat conversation, ArrayList<MVideoMicSeatStat> seats, long lUid) {
        if (conversation == null || FP.empty(seats) || !isSwitchOn(conversation)) {
            return -1;
        }

        for (MVideoMicSeatStat item : seats) {
            if (item != null && item.getLUid() == lUid) {
                return item.getIPos();
            }
        }

        return -1;
    }

    public static int seatState(MVideoMicSeatStat stat) {

        if (stat == null) {
            return STATE_NULL;
        }

        return stat.getIState();
    }

    /**
     * Accepts positions 1 through 5 inclusive. Example: -1 from posByUid gives false, so isMeInPos
     * is false when the user has no seat.
     */
    public static boolean validPos(int pos) {
        return 1 <= pos && pos <= 5;
    }


    public static boolean isMeInPos(MVideoSytaToStat conversation, ArrayList<MVideoMicSeatStat> seats) {
        return validPos(posByUid(conversation, seats, YY.getUid()));
    }

    public static boolean isMeInPos(YYServiceCallback.AnchorLinkStatNotify data) {
        return data != null && isMeInPos(data.tStat, data.vSeats);
    }

    /**
     * conversation and seats must be non-null, since there is no empty-list guard here. An empty
     * list simply yields false.
     */
    public static boolean hasLinking(MVideoSytaToStat conversation, ArrayList<MVideoMicSeatStat> seats) {

        if (!isSwitchOn(conversation)) {
            return false;
        }

        for (MVideoMicSeatStat stat : seats) {
            if (stat != null && stat.getIState() == STATE_LINKING) {
                return true;
            }
        }

        return false;
    }


}

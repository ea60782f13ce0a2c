package com.dallevex.live.link.multilink.module;

import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.HUYA.MVideoSytaToStat;
import com.dallevex.component.login.api.LoginApi;

import java.util.List;

/**
 * Static queries over a link session (its stat and seat list) for the signed-in user. A null stat,
 * a closed session (switch 0) or a null seat list count as no link.
 */
public class SytaToStatUtils {

    /**
     * Seat states: 1 invited and waiting, 2 joined.
     */
    public static final int SEAT_INVITED = 1;
    public static final int SEAT_JOINED = 2;

    public static boolean isSelfUid(long uid) {
        return uid != 0 && uid == LoginApi.getUid();
    }

    private static boolean isOpen(MVideoSytaToStat stat, List<MVideoMicSeatStat> seats) {
        return stat != null && stat.iSwitch != 0 && seats != null;
    }

    /**
     * The signed-in user's seat, or null when it holds none.
     */
    public static MVideoMicSeatStat findSelfSeat(MVideoSytaToStat stat, List<MVideoMicSeatStat> seats) {
        if (!isOpen(stat, seats)) {
            return null;
        }
        for (MVideoMicSeatStat seat : seats) {
            if (seat != null && isSelfUid(seat.lUid)) {
                return seat;
            }
        }
        return null;
    }

    /**
     * True when some seat has joined the link.
     */
    public static boolean hasActiveSeat(MVideoSytaToStat stat, List<MVideoMicSeatStat> seats) {
        if (!isOpen(stat, seats)) {
            return false;
        }
        for (MVideoMicSeatStat seat : seats) {
            if (seat != null && seat.iState == SEAT_JOINED) {
                return true;
            }
        }
        return false;
    }
}

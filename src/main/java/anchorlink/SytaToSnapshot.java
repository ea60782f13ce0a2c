package anchorlink;

import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.HUYA.MVideoSytaToStat;
import com.dallevex.live.link.multilink.module.SytaToStatUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * One state of an anchor link session as the link panels show it: the session stat and its
 * seats, with the seat count and the number of pending matches. Both parts may be null (no
 * session yet).
 */
public class SytaToSnapshot {

    public MVideoSytaToStat sytaToStat;
    public ArrayList<MVideoMicSeatStat> seats;
    public int maxSeats;
    public int pendingCount;

    public SytaToSnapshot(MVideoSytaToStat sytaToStat, ArrayList<MVideoMicSeatStat> seats) {
        this.sytaToStat = sytaToStat;
        this.seats = seats;
    }

    /**
     * The session id, 0 while no session is known.
     */
    public long getSessionId() {
        return sytaToStat == null ? 0 : sytaToStat.lSessionId;
    }

    public static boolean isInvited(MVideoMicSeatStat seat) {
        return seat != null && seat.iState == SytaToStatUtils.SEAT_INVITED;
    }

    public static boolean isJoined(MVideoMicSeatStat seat) {
        return seat != null && seat.iState == SytaToStatUtils.SEAT_JOINED;
    }

    /**
     * True when a session is open.
     */
    public boolean hasData() {
        return sytaToStat != null && sytaToStat.iSwitch != 0;
    }

    public boolean isOwner() {
        return sytaToStat != null && SytaToStatUtils.isSelfUid(sytaToStat.lOwnerUid);
    }

    public MVideoMicSeatStat getSelfSeat() {
        return SytaToStatUtils.findSelfSeat(sytaToStat, seats);
    }

    /**
     * True when the signed-in user is invited to or has joined a seat.
     */
    public boolean isSelfSeated() {
        MVideoMicSeatStat selfSeat = getSelfSeat();
        return isInvited(selfSeat) || isJoined(selfSeat);
    }

    /**
     * True when the signed-in user is invited and has not answered yet.
     */
    public boolean isSelfInvited() {
        return isInvited(getSelfSeat());
    }

    public boolean hasActiveSeat() {
        return SytaToStatUtils.hasActiveSeat(sytaToStat, seats);
    }

    /**
     * True while some seat has joined the open session.
     */
    public boolean isLinkOn() {
        return hasJoinedSeat();
    }

    public boolean hasJoinedSeat() {
        return countJoinedSeats() > 0;
    }

    public boolean hasInvitingSeat() {
        if (!hasData() || seats == null) {
            return false;
        }
        for (MVideoMicSeatStat seat : seats) {
            if (isInvited(seat)) {
                return true;
            }
        }
        return false;
    }

    public int countJoinedSeats() {
        if (!hasData() || seats == null) {
            return 0;
        }
        int count = 0;
        for (MVideoMicSeatStat seat : seats) {
            if (isJoined(seat)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Seats held by a user, invited or joined.
     */
    public int countOccupiedSeats() {
        if (!hasData() || seats == null) {
            return 0;
        }
        int count = 0;
        for (MVideoMicSeatStat seat : seats) {
            if (seat != null && seat.lUid != 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * The anchors taking part besides the owner: every held seat.
     */
    public int countParticipants() {
        return countOccupiedSeats();
    }

    /**
     * True while the session runs a melee PK: its context then carries the melee time limit.
     */
    public boolean isSuperMeleePk() {
        if (sytaToStat == null) {
            return false;
        }
        Map<String, String> context = sytaToStat.tContext;
        return context != null && context.containsKey("MeleeLimitTime");
    }
}

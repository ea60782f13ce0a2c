/*
 * Pairs two mic seat stats; only the first has a getter.
 */
package app.sytato;

import com.duowan.HUYA.MVideoMicSeatStat;

public class SeatStatPair {
    public MVideoMicSeatStat seatStat;
    public MVideoMicSeatStat otherSeatStat;

    public SeatStatPair(MVideoMicSeatStat s, MVideoMicSeatStat o) {
        this.seatStat = s;
        this.otherSeatStat = o;
    }

    public MVideoMicSeatStat getSeatStat() {
        return seatStat;
    }
}

/*
 * Joins a link stat with a pair of seat stats, both replaceable later.
 */
package app.sytato;

import com.duowan.HUYA.MVideoSytaToStat;

public class SytaToStatPair {
    public MVideoSytaToStat linkStat;
    public SeatStatPair seatInfo;

    public SytaToStatPair(MVideoSytaToStat s, SeatStatPair info) {
        this.linkStat = s;
        this.seatInfo = info;
    }
}

/*
 * Holds one seat-stat object in a public mutable field; no other behavior.
 */
package com.dallevex.live.link.multilink.ui;

import com.duowan.HUYA.MVideoMicSeatStat;

public class SeatStatHolder {

    public MVideoMicSeatStat seatStat;

    public SeatStatHolder(MVideoMicSeatStat seatStat) {
        this.seatStat = seatStat;
    }

}

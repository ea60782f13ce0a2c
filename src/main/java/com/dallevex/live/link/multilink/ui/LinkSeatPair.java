/*
 * Pairs one call-state object with one seat-stat object in public mutable fields; the constructor
 * just stores both references.
 */
package com.dallevex.live.link.multilink.ui;

import com.duowan.HUYA.MVideoSytaToStat;
import com.duowan.HUYA.MVideoMicSeatStat;

public class LinkSeatPair {

    public MVideoSytaToStat sytaToStat;
    public MVideoMicSeatStat seatStat;

    public LinkSeatPair(MVideoSytaToStat sytaToStat, MVideoMicSeatStat seatStat) {
        this.sytaToStat = sytaToStat;
        this.seatStat = seatStat;
    }

}

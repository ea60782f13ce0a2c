/*
 * Holds two seat state records, seatStat and oldSeatStat, for one seat. The fields are
 * package-private, so code in this package can read or replace them without the getters and
 * setters.
 */
package com.duowan.live.live.living.newlinkmic.data;

import com.duowan.HUYA.MVideoMicSeatStat;

public class MultiLinkActionSeatData {
    MVideoMicSeatStat seatStat;
    MVideoMicSeatStat oldSeatStat;

    public MultiLinkActionSeatData(MVideoMicSeatStat seatStat, MVideoMicSeatStat oldSeatStat) {
        this.seatStat = seatStat;
        this.oldSeatStat = oldSeatStat;
    }

    public MVideoMicSeatStat getSeatStat() {
        return seatStat;
    }

    public void setSeatStat(MVideoMicSeatStat seatStat) {
        this.seatStat = seatStat;
    }

    public MVideoMicSeatStat getOldSeatStat() {
        return oldSeatStat;
    }

    public void setOldSeatStat(MVideoMicSeatStat oldSeatStat) {
        this.oldSeatStat = oldSeatStat;
    }


}

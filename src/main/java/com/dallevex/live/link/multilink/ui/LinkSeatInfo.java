/*
 * Pairs one seat's MVideoMicSeatStat with its RecentData, storing both references exactly as the
 * constructor receives them.
 */
package com.dallevex.live.link.multilink.ui;

import com.duowan.HUYA.MVideoMicSeatStat;
import com.duowan.live.live.living.multilink.RecentData;

public class LinkSeatInfo {
    public RecentData recentData;
    public MVideoMicSeatStat seatStat;

    public LinkSeatInfo(MVideoMicSeatStat seatStat, RecentData recentData) {
        this.recentData = recentData;
        this.seatStat = seatStat;
    }
}

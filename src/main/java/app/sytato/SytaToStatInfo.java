/*
 * Bundles a link stat, a list of seat stats and the notify message they belong to, all kept as
 * passed and changeable afterwards.
 */
package app.sytato;

import com.duowan.HUYA.MVideoSytaToStat;
import com.duowan.HUYA.MVideoSytaToStatNotify;
import com.duowan.HUYA.MVideoMicSeatStat;

import java.util.ArrayList;

public class SytaToStatInfo {
    public MVideoSytaToStat linkStat;
    public ArrayList<MVideoMicSeatStat> seatStats;
    public MVideoSytaToStatNotify notify;

    public SytaToStatInfo(MVideoSytaToStat linkStat, ArrayList<MVideoMicSeatStat> seatStats, MVideoSytaToStatNotify notify) {
        this.linkStat = linkStat;
        this.seatStats = seatStats;
        this.notify = notify;
    }
}

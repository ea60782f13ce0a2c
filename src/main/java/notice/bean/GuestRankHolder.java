/*
 * Pairs a RankListType, stored in the field named notice, with a GuestWeekRankChangeBanner; both
 * are final and are set only by the constructor.
 */
package notice.bean;

import com.duowan.HUYA.GuestWeekRankChangeBanner;
import com.duowan.HUYA.RankListType;

public class GuestRankHolder {
    public final RankListType notice;
    public final GuestWeekRankChangeBanner guestBanner;

    public GuestRankHolder(RankListType notice, GuestWeekRankChangeBanner banner) {
        this.notice = notice;
        this.guestBanner = banner;
    }
}

package rankdata;

import com.duowan.HUYA.RevenueHourRankNotice;

/**
 * Wraps a single RevenueHourRankNotice; the reference is stored as given and can later be
 * reassigned.
 */
public class RevenueHourNoticeHolder {
    public RevenueHourRankNotice notice;

    public RevenueHourNoticeHolder(RevenueHourRankNotice revenueHourRankNotice) {
        this.notice = revenueHourRankNotice;
    }
}

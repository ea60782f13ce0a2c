package rankdata;

import com.duowan.HUYA.RevenueDayRankNotice;

/**
 * Wraps a single RevenueDayRankNotice in one public field that the constructor sets.
 */
public class RevenueDayNoticeHolder {
    public RevenueDayRankNotice notice;

    public RevenueDayNoticeHolder(RevenueDayRankNotice revenueDayRankNotice) {
        this.notice = revenueDayRankNotice;
    }
}

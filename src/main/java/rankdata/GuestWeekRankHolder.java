package rankdata;

import com.duowan.HUYA.GuestWeekRankListRsp;
import com.duowan.HUYA.RankListType;

/**
 * Pairs a GuestWeekRankListRsp with the RankListType it belongs to; both fields stay mutable.
 */
public class GuestWeekRankHolder {
    public RankListType value;
    public GuestWeekRankListRsp rsp;

    public GuestWeekRankHolder(RankListType value, GuestWeekRankListRsp rsp) {
        this.value = value;
        this.rsp = rsp;
    }
}

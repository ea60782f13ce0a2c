package rankdata;

import com.duowan.HUYA.GetRevenueHourRankRsp;

/**
 * Holds one GetRevenueHourRankRsp, set by the constructor and left mutable.
 */
public class RevenueHourRankHolder {
    public GetRevenueHourRankRsp rsp;

    public RevenueHourRankHolder(GetRevenueHourRankRsp getRevenueHourRankRsp) {
        this.rsp = getRevenueHourRankRsp;
    }
}

package rankdata;

import com.duowan.HUYA.GetRevenueDayRankRsp;

/**
 * Holds one GetRevenueDayRankRsp in a mutable public field.
 */
public class RevenueDayRankHolder {
    public GetRevenueDayRankRsp rsp;

    public RevenueDayRankHolder(GetRevenueDayRankRsp rsp) {
        this.rsp = rsp;
    }
}

package rankdata;

import com.duowan.HUYA.RankListType;

/**
 * Asks the week-rank presenter for a guest rank list of the given type (the hate list); the answer is a HateRankUsers.
 */
public class HateRankListRequest {
    public RankListType value;

    public HateRankListRequest(RankListType value) {
        this.value = value;
    }
}

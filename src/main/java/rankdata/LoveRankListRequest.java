package rankdata;

import com.duowan.HUYA.RankListType;

/**
 * Asks the week-rank presenter for a guest rank list of the given type (the love list); the answer is a UserInfoListHolder.
 */
public class LoveRankListRequest {
    public RankListType value;

    public LoveRankListRequest(RankListType value) {
        this.value = value;
    }
}

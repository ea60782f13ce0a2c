package rankdata;

import com.duowan.HUYA.RankListType;

/**
 * Holds a single RankListType in a public field that can be reassigned.
 */
public class RankListTypeUpdate {
    public RankListType value;

    public RankListTypeUpdate(RankListType value) {
        this.value = value;
    }
}

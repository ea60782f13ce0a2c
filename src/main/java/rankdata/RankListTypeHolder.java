package rankdata;

import com.duowan.HUYA.RankListType;

/**
 * Wraps a single RankListType value in a mutable public field.
 */
public class RankListTypeHolder {
    public RankListType value;

    public RankListTypeHolder(RankListType value) {
        this.value = value;
    }
}

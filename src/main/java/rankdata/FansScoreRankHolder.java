/*
 * Wraps one FansScoreRankPanelRsp so that it travels as a single object.
 */
package rankdata;

import com.duowan.HUYA.FansScoreRankPanelRsp;

public class FansScoreRankHolder {
    public FansScoreRankPanelRsp panel;

    public FansScoreRankHolder(FansScoreRankPanelRsp fansScoreRankPanelRsp) {
        this.panel = fansScoreRankPanelRsp;
    }
}

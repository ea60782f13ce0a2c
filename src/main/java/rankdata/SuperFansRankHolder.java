package rankdata;

import com.duowan.HUYA.SuperFansRankPanelRsp;

/**
 * Wraps one SuperFansRankPanelRsp so that it travels as a single object.
 */
public class SuperFansRankHolder {
    public SuperFansRankPanelRsp panel;

    public SuperFansRankHolder(SuperFansRankPanelRsp superFansRankPanelRsp) {
        this.panel = superFansRankPanelRsp;
    }
}

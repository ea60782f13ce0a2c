/*
 * Event that carries a list of VideoGoodDetail items. The constructor stores the given list
 * reference as is, and toString prints that list.
 */
package app.event2;

import com.duowan.HUYAVIDEO.VideoGoodDetail;

import java.util.ArrayList;

public class SendCommodityInfoEvent {
    public ArrayList<VideoGoodDetail> commodityInfos;

    public SendCommodityInfoEvent(ArrayList<VideoGoodDetail> mCommodityInfos) {
        this.commodityInfos = mCommodityInfos;
    }

    @Override
    public String toString() {
        return "SendCommodityInfoEvent{" +
                "commodityInfos=" + commodityInfos +
                '}';
    }
}

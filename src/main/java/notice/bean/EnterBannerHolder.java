/*
 * Holds one of two shapes: the message constructor leaves cardItem and dradeVex null, and the card
 * constructor leaves enterMsg null, so readers must check which fields are set.
 */
package notice.bean;

import com.duowan.HUYA.EnterBannerUserCardItem;
import com.duowan.HUYA.SpecialUserEnterMsg;
import com.duowan.HUYA.VipEnterBanner;

public class EnterBannerHolder {
    public SpecialUserEnterMsg enterMsg;
    public EnterBannerUserCardItem cardItem;
    public VipEnterBanner dradeVex;

    public EnterBannerHolder(SpecialUserEnterMsg msg) {
        enterMsg = msg;
    }

    public EnterBannerHolder(EnterBannerUserCardItem item, VipEnterBanner vipEnterBanner) {
        cardItem = item;
        dradeVex = vipEnterBanner;
    }
}

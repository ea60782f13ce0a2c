package rankdata;

import com.duowan.HUYA.VipBarItem;

import java.util.ArrayList;

/**
 * The room's VIP list for the VIP rank panel: the total count, the rows delivered (which may be
 * fewer), the badge name shown as the fans' source, and the default badge url. The list is kept,
 * not copied.
 */
public class VipBarListNotify {
    public long vipCount;
    public ArrayList<VipBarItem> vipBarItems;
    public String fansSource;
    public String defaultBadgeUrl;

    public VipBarListNotify(long vipCount, ArrayList<VipBarItem> vipBarItems, String fansSource, String defaultBadgeUrl) {
        this.vipCount = vipCount;
        this.vipBarItems = vipBarItems;
        this.fansSource = fansSource;
        this.defaultBadgeUrl = defaultBadgeUrl;
    }
}

package rankdata;

import com.duowan.HUYA.VipBarItem;
import com.dallevex.giftlist.callback.GiftListCallback;

import java.util.ArrayList;

/**
 * Bundles a list of VipBarItem entries with a name, id and tag, and with the response state
 * reported by GiftListCallback.
 */
public class GiftListHolder {
    public String name;
    public String tag;
    public long id;
    public ArrayList<VipBarItem> items;
    public GiftListCallback.RESPONSE_STATE state;

    /**
     * The constructor takes its arguments in the order items, name, id, tag, state, which is not
     * the order in which the fields are declared.
     */
    public GiftListHolder(ArrayList<VipBarItem> items, String name, long id, String tag, GiftListCallback.RESPONSE_STATE state) {
        this.items = items;
        this.name = name;
        this.id = id;
        this.tag = tag;
        this.state = state;
    }
}

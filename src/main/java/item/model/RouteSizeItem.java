/*
 * Item model extending BaseItem2 with text, hint and level; its count, route and size data start
 * null, while the strings start empty.
 */
package item.model;

import com.duowan.HUYA.ItemCount;
import com.duowan.HUYA.ItemRoute;
import com.duowan.HUYA.ItemSize;

import java.util.ArrayList;

public class RouteSizeItem extends BaseItem2 {

    public String text = "";
    public String hint = "";
    public int level = 0;
    public ArrayList<ItemCount> counts = null;
    public ArrayList<ItemRoute> routes = null;//线路
    public ItemSize size = null;
}

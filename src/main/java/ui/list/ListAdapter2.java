/*
 * Backs an Android list view with ListItem objects built by reflection. addItems turns each
 * element of an ItemBatch into an instance of itemClass and appends it. getView inflates layoutId
 * when no view is recycled, then hands the row view, the shared click event and the whole item
 * list to the item, which fills in the row. clear empties the list and invalidates the data set.
 */
package ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.duowan.live.common.generallistcenter.GeneralClickEvent;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class ListAdapter2<T extends ListItem> extends BaseAdapter {

    /**
     * Filled by addItems, so every element is an instance of itemClass.
     */
    public List<ListItem> items = new ArrayList();
    public int layoutId;
    public Class<T> itemClass;
    public Context context;

    public ListAdapter2(Context context, Class<T> itemClass,
                        int layoutId) {
        this.context = context;
        this.itemClass = itemClass;
        this.layoutId = layoutId;
    }

    public void clear() {
        items.clear();
        notifyDataSetInvalidated();
    }

    public List<ListItem> getItems() {
        return items;
    }

    @Override
    public ListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    public void addItems(ItemBatch batch) throws NoSuchMethodException, IllegalAccessException,
            InvocationTargetException, InstantiationException {
        List list = new ArrayList();
        int count = batch.items.size();
        // Looks up a public constructor with the same parameter order as ListItem's. An exception
        // from this lookup or from any newInstance leaves items unchanged, because new rows are
        // gathered in a local list first.
        Constructor<T> constructor = itemClass.getConstructor(
                int.class, boolean.class, int.class, int.class, Object.class);
        for (int idx = 0; idx < count; ++idx) {
            // Each row gets its index and the batch size: with 3 elements, index 0 sets isBegin
            // and index 2 sets isEnd. An empty batch adds nothing.
            list.add(constructor.newInstance(batch.viewType,
                    batch.inEdit, idx, count, batch.items.get(idx)));
        }

        if (list.size() > 0) {
            items.addAll(list);
        }
    }

    public GeneralClickEvent clickEvent;

    public void setClickEvent(GeneralClickEvent clickEvent) {
        this.clickEvent = clickEvent;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, layoutId, null);
        }
        // The click event is set again on every bind, so a later setClickEvent reaches rows as
        // they are redrawn.
        getItem(position).setGeneralClickEvent(clickEvent);
        getItem(position).setViewData(convertView, items);
        return convertView;
    }


}

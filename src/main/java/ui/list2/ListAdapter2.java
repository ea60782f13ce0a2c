/*
 * Adapts a generic list to the wheel picker's adapter interface. Count, item lookup and index
 * search all read the one public list.
 */
package ui.list2;

import java.util.List;

import com.contrarywind.adapter.WheelAdapter;

public class ListAdapter2<T> implements WheelAdapter {

    public List<T> items;

    public ListAdapter2(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {

        // An out-of-range position returns an empty string instead of throwing. For example,
        // position 3 on a three-item list returns "".
        if (position >= 0 && position < this.items.size()) {
            return this.items.get(position);
        }

        return "";

    }

    @Override
    public int indexOf(Object o) {
        return items.indexOf(o);
    }
}

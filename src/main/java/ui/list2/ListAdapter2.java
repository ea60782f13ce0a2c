package ui.list2;

import java.util.List;

import ui.list.ListSource;

public class ListAdapter2<T> implements ListSource {

    public List<T> items;

    public ListAdapter2(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {

        // Positions outside 0..size-1 return an empty string instead of throwing an exception.
        if (position >= 0 && position < this.items.size()) {
            return this.items.get(position);
        }

        return "";

    }
}

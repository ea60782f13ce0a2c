package com.contrarywind.adapter;

/**
 * Stand-in for the PickerView library's (com.contrarywind:wheelview, not served by any registry)
 * wheel adapter: the items a WheelView shows.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}

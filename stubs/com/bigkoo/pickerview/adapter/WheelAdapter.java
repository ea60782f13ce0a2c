package com.bigkoo.pickerview.adapter;

/**
 * Stand-in for the older PickerView library's (com.bigkoo:pickerview, not served by any registry)
 * wheel adapter: the items a wheel shows.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}

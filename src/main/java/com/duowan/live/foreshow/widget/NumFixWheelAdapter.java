/*
 * Feeds a picker wheel from a fixed list of integers. Each item shows as its number followed by an
 * optional unit label, and a shown string maps back to its position. Positions outside the list
 * read as 0 instead of throwing.
 */
package com.duowan.live.foreshow.widget;

import com.bigkoo.pickerview.adapter.WheelAdapter;

import java.util.List;

/**
 * 数值型的wheel adapter
 */
public class NumFixWheelAdapter implements WheelAdapter {
    private List<Integer> mList;
    private String mLable = "";

    public NumFixWheelAdapter(List<Integer> list) {
        this.mList = list;
    }

    @Override
    public String getItem(int index) {
        // The bounds check goes through getItemsCount, which is 0 for a null list, so a null list
        // always yields "0" plus the label.
        if (index >= 0 && index < getItemsCount()) {
            int value = mList.get(index);
            return value + mLable;
        }
        return 0 + mLable;
    }

    public void setUnit(String lable) {
        this.mLable = lable;
    }

    @Override
    public int getItemsCount() {
        return null == mList ? 0 : mList.size();
    }

    @Override
    public int indexOf(Object o) {
        String temp = (String) o;
        // Removes every occurrence of the label, then parses the rest: with unit "kg", "30kg"
        // becomes 30. Text that is not an integer after removal makes parseInt throw
        // NumberFormatException.
        int val = Integer.parseInt(temp.replace(mLable, ""));
        for (int i = 0; i < getItemsCount(); i++) {
            int itemVal = mList.get(i);
            if (itemVal == val) {
                return i;
            }
        }
        // A value that is not in the list maps to position 0, the same answer as for the first
        // item.
        return 0;
    }

    public int getValByIndex(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return mList.get(index);
        }
        return 0;
    }
}

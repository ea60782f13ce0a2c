/*
 * Feeds a picker wheel with the consecutive integers from minValue to maxValue inclusive, each
 * shown with an optional unit label. Items are computed from their position rather than stored,
 * and the no-argument constructor covers 0 to 9.
 */
package com.duowan.live.foreshow.widget;

import com.bigkoo.pickerview.adapter.WheelAdapter;

/**
 * 数字型的wheel adapter
 */
public class NumericWheelAdapter implements WheelAdapter {
    public static final int DEFAULT_MAX_VALUE = 9;

    private static final int DEFAULT_MIN_VALUE = 0;
    private int minValue;
    private int maxValue;
    private String mLable = "";

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public NumericWheelAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }


    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // The position is an offset from the minimum: with min 5, index 2 shows 7.
            int value = minValue + index;
            return value + mLable;
        }
        return 0 + mLable;
    }

    public void setUnit(String lable) {
        this.mLable = lable;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive, so 0..9 gives 10 items. When max is below min the count is zero
        // or negative, and getItem then always falls back to "0".
        return maxValue - minValue + 1;
    }

    @Override
    public int indexOf(Object o) {
        String temp = (String) o;
        // The inverse of getItem with no range check: with min 5, "12" returns 7 even when max is
        // 9.
        return Integer.parseInt(temp.replace(mLable, "")) - minValue;
    }
}

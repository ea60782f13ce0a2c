/*
 * A ListView measured at the full height of all its items, so it never scrolls itself and can sit
 * inside a scrolling parent.
 */
package com.duowan.live.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class NonScrollListView extends ListView {

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public NonScrollListView(Context context) {
        super(context);
    }

    /**
     * MeasureSpec keeps its mode in the top two bits, so the size must fit in 30 bits;
     * Integer.MAX_VALUE >> 2 (536870911) is the largest value that fits.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest AT_MOST height so every item is laid out
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}

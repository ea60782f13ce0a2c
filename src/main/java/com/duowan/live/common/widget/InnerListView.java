package com.duowan.live.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list inside a scrolling page: it lays out every item at full height (see NonScrollListView).
 */
public class InnerListView extends NonScrollListView {

    public InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerListView(Context context) {
        super(context);
    }
}

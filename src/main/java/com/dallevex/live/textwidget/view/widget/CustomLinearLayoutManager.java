/*
 * A LinearLayoutManager whose vertical scrolling can be switched off at runtime; horizontal
 * scrolling is left to the superclass.
 */
package com.dallevex.live.textwidget.view.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * Starts true, so a new manager scrolls like its superclass until setScrollEnabled(false) is
     * called.
     */
    public boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    /**
     * This returns false whenever scrolling is disabled. Otherwise the superclass canScrollVertically() decides.
     */
    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}

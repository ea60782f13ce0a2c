/*
 * A vertical LinearLayoutManager whose vertical scrolling can be switched off, and which absorbs
 * exceptions from layout and scrolling instead of letting them propagate. canScrollVertically
 * reads the scrollEnabled flag on each call, so a change made through the field or
 * setScrollEnabled applies to later scroll attempts.
 */
package com.dallevex.messageboard.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.util.L;

public class WrapLinearLayoutManager extends LinearLayoutManager {
    /**
     * Public and mutable; true by default, so a new manager scrolls normally until it is disabled.
     */
    public boolean scrollEnabled = true;

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Returning false turns off predictive item animations, so RecyclerView skips the pre-layout
     * pass it would otherwise run for them.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    public WrapLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException thrown during layout is caught, so that layout pass is
        // dropped rather than crashing.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            L.error("TAG", "meet a IOOBE in RecyclerView");
        }
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled;
    }

    @Override
    public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any exception while scrolling yields 0, which reports that no distance was consumed.
        try{
            return super.scrollVerticallyBy(dx, recycler, state);
        }catch (Exception e){
            L.error("WrapContentLinearLayout", "scrollVertically error happen!!!");
            return 0;
        }
    }
}

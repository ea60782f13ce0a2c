/*
 * GridLayoutManager whose smooth scrolls go through its own CenterHelper. A target is brought to
 * the middle of the list, or to its start edge when it equals the position last passed to
 * setCenterPosition.
 */
package com.duowan.live.beauty.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CenterGridManager extends GridLayoutManager implements CenterHelper.ICenterManager {

    public CenterGridManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CenterGridManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Each manager owns its own helper, so a recorded center position is never shared between
     * lists.
     */
    public CenterHelper centerHelper = new CenterHelper();

    @Override
    public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
        centerHelper.smoothScrollToPosition(view, state, position, this);
    }

    @Override
    public void setCenterPosition(int centerPosition) {
        centerHelper.setCenteredPosition(centerPosition);
    }
}

/*
 * Linear counterpart of CenterGridManager. It delegates smoothScrollToPosition and
 * setCenterPosition to its own CenterHelper and passes the three LinearLayoutManager constructors
 * through unchanged.
 */
package com.duowan.live.beauty.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager implements CenterHelper.ICenterManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CenterHelper centerHelper = new CenterHelper();

    @Override
    public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
        centerHelper.smoothScrollToPosition(view, state, position, this);
    }

    @Override
    public void setCenterPosition(int centeredPosition) {
        // Records a position so that the next smooth scroll to exactly that position aligns it to
        // the start edge instead of centering it.
        centerHelper.setCenteredPosition(centeredPosition);
    }

}

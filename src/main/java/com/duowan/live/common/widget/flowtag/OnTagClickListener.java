package com.duowan.live.common.widget.flowtag;

import android.view.View;

/**
 * A tag of a FlowTagLayout was tapped.
 */
public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}

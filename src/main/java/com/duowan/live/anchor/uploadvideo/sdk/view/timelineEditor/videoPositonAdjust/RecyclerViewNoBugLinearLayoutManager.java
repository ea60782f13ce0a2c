/*
 * A LinearLayoutManager whose onLayoutChildren catches any exception from the standard layout
 * pass, logs its message and returns, so the RecyclerView keeps running.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.timelineEditor.videoPositonAdjust;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import log.Logger;

public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public RecyclerViewNoBugLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // When an exception is caught, this layout pass may be left unfinished; nothing is
        // rethrown.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            Logger.error("RecyclerViewNoBugLinearLayoutManager", e.getMessage());
        }
    }
}

/*
 * Offers four fixed VR stream layouts in a bottom dialog list and reports the one the user picks.
 * The caller gets the fragment through getInstance, sets the current live flag with
 * setCurrentLiveFlag and calls show. The first onViewCreated builds the four items and marks the
 * one whose flag equals the current value. Tapping a row sends that item to
 * dialogFragmentEventWrapper when it is set, then dismisses the dialog.
 */
package com.duowan.live.thirdpush;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.duowan.live.thirdpush.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.dallevex.live.ui.base.PortraitDialogFragment;
import com.dallevex.live.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import galsafen.StreamModeItem;
import util.SafeLists;

public class VRLiveStreamTypeListFragment extends PortraitDialogFragment {
    private static final String TAG = "VRLiveStreamTypeListFragment";

    private RecyclerView mRecyclerView;
    private VRLiveStreamModeAdapter mAdapter;
    /**
     * The default flag is 1, which matches the first option. It is read only when the items are
     * first built.
     */
    private int liveFlag = 1;

    /**
     * The list always holds four items, with flags 1, 5, 1024 and 1026 in that order. For example,
     * liveFlag 5 selects only the second item. A flag outside these four leaves every item
     * unselected.
     */
    private List<StreamModeItem> getStreamTypeItems() {
        List<StreamModeItem> list = new ArrayList<>();

        StreamModeItem streamModeItem0 = new StreamModeItem("单目360", 1, liveFlag == 1);
        StreamModeItem streamModeItem1 = new StreamModeItem("双目360上下", 5, liveFlag == 5);
        StreamModeItem streamModeItem2 = new StreamModeItem("单目180", 1024, liveFlag == 1024);
        StreamModeItem streamModeItem3 = new StreamModeItem("双目180左右", 1026, liveFlag == 1026);

        SafeLists.add(list, streamModeItem0);
        SafeLists.add(list, streamModeItem1);
        SafeLists.add(list, streamModeItem2);
        SafeLists.add(list, streamModeItem3);

        return list;
    }

    /**
     * Puts spacing above every row after the first, so the gap falls only between rows.
     */
    public static class StreamTypeSpaceDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public StreamTypeSpaceDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int pos = parent.getChildAdapterPosition(view);
            // The first row keeps no top offset. A view without an adapter position reports -1 and
            // is still spaced.
            if (pos == 0) return;
            outRect.top = spacing;
        }
    }

    /**
     * The fragment is looked up by TAG first, so a shown instance is reused instead of being
     * duplicated.
     */
    public static VRLiveStreamTypeListFragment getInstance(FragmentManager fm) {
        VRLiveStreamTypeListFragment f = (VRLiveStreamTypeListFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new VRLiveStreamTypeListFragment();
        }
        return f;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hyzs_thirdpush_vr_mode_list;
    }

    @Override
    public int getWindowHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.getWindow().setDimAmount(0.5f);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created only on the first view creation. Changing liveFlag afterwards
        // does not update the highlighted row.
        if (mAdapter == null) {
            mAdapter = new VRLiveStreamModeAdapter();
            mAdapter.setOnItemClick(new BaseRecyclerAdapter.OnItemClick<StreamModeItem>() {
                @Override
                public void onItemClick(StreamModeItem item, int position) {
                    // The chosen StreamModeItem is the dispatched payload, and the dialog is
                    // dismissed even when no wrapper is set.
                    if (dialogFragmentEventWrapper != null) {
                        dialogFragmentEventWrapper.dispatchEvent(item);
                    }
                    dismiss();
                }
            });

            mAdapter.setDatas(getStreamTypeItems());
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_vr_mode);
        mRecyclerView.setLayoutManager(getRecyclerViewLayoutManager());
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // Change animations are switched off and then the animator is removed entirely, so rows
        // update without any animation.
        mRecyclerView.setItemAnimator(null);
        // Rows are 32dp apart, twice the bitrate list's gap, converted to pixels for the current
        // density.
        mRecyclerView.addItemDecoration(new StreamTypeSpaceDecoration(DensityUtil.dip2px(getActivity(), 32f)));
        mRecyclerView.setAdapter(mAdapter);
    }

    public void show(FragmentManager fm) {
        // Calling show on an instance that is already added or showing returns early, which avoids
        // adding the same fragment twice.
        if (isAdded() || isShow()) {
            return;
        }
        super.show(fm, TAG);
    }

    public void setCurrentLiveFlag(int liveFlag) {
        this.liveFlag = liveFlag;
    }
}

/*
 * Shows the available VR bitrate options in a bottom dialog list and reports the user's choice.
 * The caller fetches the instance through getInstance, sets the current bitrate and then calls
 * show. When the view is created, the fragment builds BitrateItem rows from VrBitrateConfig,
 * marking the row whose rate equals the current bitrate. A tap passes the chosen item to
 * dialogFragmentEventWrapper, if there is one, and then dismisses the dialog.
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
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.List;

import galsafen.BitrateItem;
import app.galsafen.BitrateOption;
import app.galsafen.VrBitrateConfig;
import util.SafeLists;

public class VRLiveBitrateListFragment extends PortraitDialogFragment {

    private static final String TAG = "VRLiveBitrateListFragment";

    private RecyclerView mRecyclerView;
    private VRLiveBitrateAdapter mAdapter;
    /**
     * The default is 6000 until setCurrentBitrate changes it. The value only affects the items
     * built on the first onViewCreated.
     */
    private int bitrate = 6000;

    /**
     * The list holds one item per configured option, in config order, and an item is selected only
     * when its rate equals the current bitrate. For example, with options at 4000 and 6000 and
     * bitrate 6000, only the second item is selected. If no rate matches, no item is selected, and
     * an empty or absent config gives an empty list.
     */
    private List<BitrateItem> getBitrateItem() {

        List<BitrateItem> list = new ArrayList<>();

        List<BitrateOption> bitrateOptions = VrBitrateConfig.getBitrates();

        if (!FP.isCollectionEmpty(bitrateOptions)) {

            for (BitrateOption option : bitrateOptions) {
                BitrateItem bitrateItem = new BitrateItem(option.getTitle(), option.getRate(), bitrate == option.getRate());
                SafeLists.add(list, bitrateItem);
            }
        }

        return list;
    }

    /**
     * Adds a top gap to every row except the first, so the gaps appear only between rows.
     */
    public static class BitrateSpaceDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public BitrateSpaceDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int pos = parent.getChildAdapterPosition(view);
            // Position 0 gets no gap. A view with no adapter position reports -1, so it still gets
            // the gap.
            if (pos == 0) return;
            outRect.top = spacing;
        }
    }

    /**
     * A fragment already registered under TAG is reused, so repeated calls do not stack a second
     * dialog.
     */
    public static VRLiveBitrateListFragment getInstance(FragmentManager fm) {
        VRLiveBitrateListFragment f = (VRLiveBitrateListFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new VRLiveBitrateListFragment();
        }
        return f;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hyzs_thirdpush_vr_bitrate_list;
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
        // The adapter and its items are built only once. A later setCurrentBitrate call does not
        // change the highlighted row of an adapter that already exists.
        if (mAdapter == null) {
            mAdapter = new VRLiveBitrateAdapter();
            mAdapter.setOnItemClick(new BaseRecyclerAdapter.OnItemClick<BitrateItem>() {
                @Override
                public void onItemClick(BitrateItem item, int position) {
                    // The selected BitrateItem itself is the event payload, and the dialog closes
                    // whether or not a listener is attached.
                    if (dialogFragmentEventWrapper != null) {
                        dialogFragmentEventWrapper.dispatchEvent(item);
                    }
                    dismiss();
                }
            });

            mAdapter.setDatas(getBitrateItem());
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_vr_mode);
        mRecyclerView.setLayoutManager(getRecyclerViewLayoutManager());
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        // Turning off change animations is made redundant by the next line, which removes the item
        // animator altogether, so rows update without animation.
        mRecyclerView.setItemAnimator(null);
        // Rows are spaced 16dp apart, converted to pixels for this activity's screen density.
        mRecyclerView.addItemDecoration(new BitrateSpaceDecoration(DensityUtil.dip2px(getActivity(), 16f)));
        mRecyclerView.setAdapter(mAdapter);
    }

    public void show(FragmentManager fm) {
        // If the fragment is already added or showing, the call does nothing, which avoids an
        // IllegalStateException from adding it twice.
        if (isAdded() || isShow()) {
            return;
        }
        super.show(fm, TAG);
    }

    public void setCurrentBitrate(int bitrate) {
        this.bitrate = bitrate;
    }
}

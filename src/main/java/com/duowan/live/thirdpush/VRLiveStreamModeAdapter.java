/*
 * Binds StreamModeItem values to rows of the shared VR mode item layout. Each row gets a
 * StreamModeHolder that shows the item's title and mirrors the item's selected flag on the text
 * view, following the same pattern as the bitrate adapter.
 */
package com.duowan.live.thirdpush;

import android.view.View;
import android.widget.TextView;

import com.duowan.live.thirdpush.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;

import galsafen.StreamModeItem;

public class VRLiveStreamModeAdapter extends BaseRecyclerAdapter<StreamModeItem> {
    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.hyzs_thirdpush_vr_mode_item;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int viewType) {
        return new StreamModeHolder(view, viewType);
    }

    /**
     * The holder looks up the TextView once in initView, and setData then reuses it for each item
     * bound to the row.
     */
    public static class StreamModeHolder extends ItemViewHolder<StreamModeItem, VRLiveStreamModeAdapter> {
        private TextView mTvMode;

        public StreamModeHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void initView(View view) {
            mTvMode = view.findViewById(R.id.tv_live_mode);
        }

        @Override
        public void setData(StreamModeItem data, int position) {
            mTvMode.setText(data.title);
            // Both branches set the selected state, so a reused row never keeps the highlight from
            // an earlier item.
            if (data.selected) {
                mTvMode.setSelected(true);
            } else {
                mTvMode.setSelected(false);
            }
        }
    }
}

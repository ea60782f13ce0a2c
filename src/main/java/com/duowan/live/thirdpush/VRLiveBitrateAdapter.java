/*
 * Binds a list of BitrateItem values to rows of the shared VR mode item layout. For each row the
 * adapter creates a BitrateHolder, which shows the item's title and reflects its selected flag on
 * the text view.
 */
package com.duowan.live.thirdpush;

import android.view.View;
import android.widget.TextView;

import com.duowan.live.thirdpush.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;

import galsafen.BitrateItem;

public class VRLiveBitrateAdapter extends BaseRecyclerAdapter<BitrateItem> {
    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.hyzs_thirdpush_vr_mode_item;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int viewType) {
        return new BitrateHolder(view, viewType);
    }

    /**
     * The holder caches the row's TextView in initView, and setData then fills it for each
     * position.
     */
    public static class BitrateHolder extends ItemViewHolder<BitrateItem, VRLiveBitrateAdapter> {

        private TextView mTvMode;

        public BitrateHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void initView(View view) {
            mTvMode = view.findViewById(R.id.tv_live_mode);
        }

        @Override
        public void setData(BitrateItem data, int position) {
            mTvMode.setText(data.title);
            // The selected state is set explicitly in both branches. Holders are reused, so a row
            // that was once selected would otherwise keep its selected look.
            if (data.selected) {
                mTvMode.setSelected(true);
            } else {
                mTvMode.setSelected(false);
            }
        }
    }
}

/*
 * Shows channel-type groups as a vertical list in which each row has a title and its own grid of
 * channel types. setDatas keeps only groups that report channel types and rebinds the whole list.
 * Each row's ChannelAllTypeHolder builds a nested ChannelTypeAdapter grid that uses this adapter's
 * spanCount and itemCallback, so both must be set before rows are created. Clicks on the nested
 * items reach itemCallback directly, not through this adapter.
 */
package com.dallevex.live.channel.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.duowan.live.R;
import com.duowan.live.channelsetting.entities.ChannelType;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.channel.ChannelTypeInfo;

import util.SafeLists;

public class ChannelGroupTypeAdapter extends BaseRecyclerAdapter<ChannelTypeInfo> {
    /**
     * Column count for each nested grid. It is read in initView, so it is fixed once the first
     * holder exists.
     */
    private int spanCount;
    /**
     * Passed to each nested ChannelTypeAdapter when its holder is created. Holders that already
     * exist keep the callback they were given, so set this before the list is shown.
     */
    private ChannelTypeAdapter.OnItemCallback itemCallback;

    public ChannelGroupTypeAdapter(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.hyzs_item_channel_all_type;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int viewType) {
        return new ChannelAllTypeHolder(view, viewType);
    }

    public void setItemCallback(ChannelTypeAdapter.OnItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }


    @Override
    public void setDatas(List<ChannelTypeInfo> datas) {
        if (mDataSource == null) {
            mDataSource = new ArrayList<>();
        } else {
            SafeLists.clear(mDataSource);
        }
        for (int i = 0; i < datas.size(); i++) {
            ChannelTypeInfo t = SafeLists.get(datas, i, null);
            if (t != null && t.hasChannelTypes()) {
                SafeLists.add(mDataSource, t);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A single group row: a title and a nested RecyclerView that has its own adapter for the
     * group's channel types.
     */
    public class ChannelAllTypeHolder extends ItemViewHolder<ChannelTypeInfo, ChannelGroupTypeAdapter> {

        TextView mTvTypeTitle;
        RecyclerView mRcvType;
        ChannelTypeAdapter mChannelTypeAdapter;

        public ChannelAllTypeHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void initView(View root) {
            mTvTypeTitle = root.findViewById(R.id.tv_type_title);
            mRcvType = root.findViewById(R.id.rcv_type);
            ((SimpleItemAnimator) mRcvType.getItemAnimator()).setSupportsChangeAnimations(false);
            mRcvType.setLayoutManager(new GridLayoutManager(mRcvType.getContext(), spanCount));
            mChannelTypeAdapter = new ChannelTypeAdapter();
            mRcvType.setAdapter(mChannelTypeAdapter);

            // The callback is copied here, at view creation, not at bind time.
            mChannelTypeAdapter.setItemCallback(itemCallback);
        }

        @Override
        public boolean isOnItemClick() {
            return false;
        }

        @Override
        public void setData(ChannelTypeInfo data, int position) {

            String title = data.getChannelName();
            // A null group name hides the title row. An empty name still shows an empty title.
            if (title != null) {
                mTvTypeTitle.setVisibility(View.VISIBLE);
                mTvTypeTitle.setText(title);
            } else {
                mTvTypeTitle.setVisibility(View.GONE);
            }

            List<ChannelType> channelTypeList = data.getChannelTypes();
            // A null channel-type list hides the nested grid, so a recycled holder does not show
            // the previous group's items.
            if (channelTypeList != null) {
                mRcvType.setVisibility(View.VISIBLE);
                mChannelTypeAdapter.setMaxCount(data.getChannelId());
                mChannelTypeAdapter.setDatas(channelTypeList);
            } else {
                mRcvType.setVisibility(View.GONE);
            }
        }
    }
}

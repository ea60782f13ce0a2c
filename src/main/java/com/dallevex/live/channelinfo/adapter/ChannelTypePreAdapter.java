/*
 * Recycler adapter that renders each ChannelItem as a selectable channel-type card and reports
 * taps through an ITypeAction callback. The holder is an inner class, so it reads the adapter's
 * mContext for colours and strings, and reads its mTypeAction at click time. setData takes all
 * styling from item.getInfo(): background, icon, title and description colours, checked state and
 * orientation. The title and description text come from item.getChannelType().
 */
package com.dallevex.live.channelinfo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.channel2.ChannelItem;
import androidx.core.content.ContextCompat;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;

public class ChannelTypePreAdapter extends BaseRecyclerAdapter<ChannelItem> {
    public Context mContext;
    /**
     * May stay null; taps are then ignored. Because it is read when the tap happens, setting it
     * after items are bound still takes effect.
     */
    public ITypeAction mTypeAction;


    public ChannelTypePreAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.hyzs_channelinfo_item_channel_type_choost_pre;
    }

    @Override
    public ItemViewHolder<ChannelItem, ? extends BaseRecyclerAdapter> getViewHolder(View view, int viewType) {
        return new ChannelTypePreHolder(view, viewType);
    }

    public void setTypeAction(ITypeAction action) {
        mTypeAction = action;
    }

    public interface ITypeAction {
        void onTypeSelected(ChannelItem item, int position);
    }

    /**
     * initView has to run before setData, since setData uses the views it looks up without null
     * checks.
     */
    public class ChannelTypePreHolder extends ItemViewHolder<ChannelItem, ChannelTypePreAdapter> {
        private View mItemView;
        private ImageView mIvChannelPreIcon;
        private TextView mTvChannelPreTitle;
        private TextView mTvChannelPreDirection;
        private TextView mTvChannelPreDesc;
        private ImageView mIvChannelPreCheck;

        public ChannelTypePreHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void initView(View itemView) {
            mItemView = itemView;
            mIvChannelPreIcon = itemView.findViewById(R.id.iv_channel_pre_icon);
            mTvChannelPreTitle = itemView.findViewById(R.id.tv_channel_pre_title);
            mTvChannelPreDirection = itemView.findViewById(R.id.tv_channel_pre_direction);
            mTvChannelPreDesc = itemView.findViewById(R.id.tv_channel_pre_desc);
            mIvChannelPreCheck = itemView.findViewById(R.id.iv_channel_pre_check);
        }

        @Override
        public void setData(final ChannelItem item, final int position) {
            mItemView.setBackgroundResource(item.getInfo().getBackgroundRes());
            mIvChannelPreIcon.setImageResource(item.getInfo().getIconRes());
            // The info getters return colour resource ids, resolved here against mContext; the
            // direction label shares the title colour.
            mTvChannelPreTitle.setTextColor(ContextCompat.getColor(mContext, item.getInfo().getTitleColor()));
            mTvChannelPreDirection.setTextColor(ContextCompat.getColor(mContext, item.getInfo().getTitleColor()));
            mTvChannelPreDesc.setTextColor(ContextCompat.getColor(mContext, item.getInfo().getDescColor()));
            mIvChannelPreCheck.setImageResource(item.getInfo().isChecked() ? R.drawable.hyzs_channelinfo_bg_channel_pre_check : R.drawable.hyzs_channelinfo_bg_channel_pre_uncheck);
            mTvChannelPreTitle.setText(item.getChannelType().getsChineseName());
            mTvChannelPreDesc.setText(item.getChannelType().getSGameDesc());
            int orientation = item.getInfo().getOrientation();
            // The name comparison comes first, so an item whose Chinese name equals the
            // hyzs_channelinfo_pre_other string gets an empty direction whatever its orientation.
            if(mContext.getResources().getString(R.string.hyzs_channelinfo_pre_other).equals(item.getChannelType().getsChineseName())){
                mTvChannelPreDirection.setText("");
            }else if (orientation == 1) {
                mTvChannelPreDirection.setText(mContext.getResources().getString(R.string.hyzs_channelinfo_pre_Orientatio_portrait));
            } else if (orientation == 2){
                mTvChannelPreDirection.setText(mContext.getResources().getString(R.string.hyzs_channelinfo_pre_Orientatio));
            } else if(orientation == 0){
                mTvChannelPreDirection.setText(mContext.getResources().getString(R.string.hyzs_channelinfo_pre_Orientatio_land));
            } else {
                mTvChannelPreDirection.setText("");
            }

            // A new listener is set on every bind, capturing this item and position, so a recycled
            // view reports the item it currently shows.
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTypeAction != null) {
                        mTypeAction.onTypeSelected(item, position);
                    }
                }
            });
        }
    }

}

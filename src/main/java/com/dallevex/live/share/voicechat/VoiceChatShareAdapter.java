/*
 * Recycler adapter that shows each XBaseShareItem as one row, using the base share item layout for
 * every view type. getViewHolder creates a ShareItemView per row. The holder looks up its title
 * and icon views once in initView and fills them from the item in setData.
 */
package com.dallevex.live.share.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;

public class VoiceChatShareAdapter extends BaseRecyclerAdapter<XBaseShareItem> {

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.hyzs_base_share_item;
    }

    @Override
    public ItemViewHolder getViewHolder(View convertView, int viewType) {
        return new ShareItemView(convertView, viewType, this);
    }

    /**
     * Row holder for one share item. Its view fields are assigned only in initView, so setData
     * needs initView to have run first.
     */
    public static class ShareItemView extends ItemViewHolder<XBaseShareItem, VoiceChatShareAdapter> {

        private TextView mTvShareText;
        private ImageView mIvShareIcon;

        public ShareItemView(View view, int viewType, VoiceChatShareAdapter voiceChatShareAdapter) {
            super(view, viewType, voiceChatShareAdapter);
        }

        @Override
        public void initView(View view) {
            mTvShareText = (TextView) findItemView(view, R.id.tv_share_title);
            mIvShareIcon = (ImageView) findItemView(view, R.id.iv_share_icon);
        }

        @Override
        public void setData(XBaseShareItem shareItem, int position) {
            // The text comes from the item's title, and the icon is set from the item's drawable
            // resource id.
            mTvShareText.setText(shareItem.getTitle());
            mIvShareIcon.setImageResource(shareItem.getIconRes());
        }
    }
}

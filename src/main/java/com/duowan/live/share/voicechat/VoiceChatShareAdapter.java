/*
 * A RecyclerView adapter that shows XBaseShareItem entries in one shared item layout.
 * getViewHolder creates a ShareItemView for each row. BaseRecyclerAdapter then has that holder
 * bind the item's title and icon.
 */
package com.duowan.live.share.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.share.R;

public class VoiceChatShareAdapter extends BaseRecyclerAdapter<XBaseShareItem> {

    @Override
    protected int getLayoutResource(int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return R.layout.voice_chat_share_item;
    }

    @Override
    protected ItemViewHolder getViewHolder(View view, int viewType) {
        return new ShareItemView(view, viewType, this);
    }

    private static class ShareItemView extends ItemViewHolder<XBaseShareItem, VoiceChatShareAdapter>{

        private TextView mTvShareText;
        private ImageView mIvShareIcon;

        public ShareItemView(View itemView, int viewType, VoiceChatShareAdapter adapter) {
            super(itemView, viewType, adapter);
        }

        @Override
        protected void initView(View view) {
            // Lookups run once per holder, so setData only rebinds.
            mTvShareText = (TextView) findItemView(view, R.id.tv_share_text);
            mIvShareIcon = (ImageView) findItemView(view, R.id.iv_share_icon);
        }

        @Override
        protected void setData(XBaseShareItem data, int position) {
            // The item must be non-null, and getIconRes must return a valid drawable resource id.
            mTvShareText.setText(data.getTitle());
            mIvShareIcon.setImageResource(data.getIconRes());
        }
    }
}

/*
 * Binds share-channel items to a recycler list: each row inflates the voice chat share item layout
 * and shows the item's title text and icon resource.
 */
package com.duowan.live.live.living.voicechat.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;
import com.duowan.live.live.living.common.BaseRecyclerAdapter;

public class VoiceChatShareAdapter extends BaseRecyclerAdapter<XBaseShareItem>{

    @Override
    protected int getLayoutResource(int viewType) {
            return R.layout.voice_chat_share_item;
    }

    @Override
    protected ItemViewHolder getViewHolder(View view, int viewType) {
            return new ShareItemView(view, this);
    }

    /**
     * Holds the row's text and icon views; initView looks them up once, so setData only assigns
     * values when a row is bound or reused.
     */
    private static class ShareItemView extends ItemViewHolder<XBaseShareItem, VoiceChatShareAdapter> {

        private TextView mTvShareText;
        private ImageView mIvShareIcon;

        public ShareItemView(View itemView, VoiceChatShareAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View item) {
            mTvShareText = (TextView) findView(item, R.id.tv_share_text);
            mIvShareIcon = (ImageView) findView(item, R.id.iv_share_icon);
        }

        @Override
        protected void setData(XBaseShareItem data, int pos) {
            // Both views are overwritten on every bind, so no earlier item's title or icon
            // survives when a row is reused.
            mTvShareText.setText(data.getTitle());
            mIvShareIcon.setImageResource(data.getIconRes());
        }

    }


}

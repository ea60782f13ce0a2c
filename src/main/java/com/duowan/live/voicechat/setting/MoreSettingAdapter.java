/*
 * Binds each MoreSettingActionData to one grid tile: the adapter gives every view type the same
 * layout, and MoreSettingViewHolder fills in the icon, the label and the unread badge.
 */
package com.duowan.live.voicechat.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.live.living.voicechat.setting.MoreSettingActionData;
import com.duowan.live.one.util.Utils;

/**
 * The tiles of the more-settings panel: icon, text and an unread badge.
 */
public class MoreSettingAdapter extends BaseRecyclerAdapter<MoreSettingActionData> {

    @Override
    public int getLayoutResource(int viewType) {
        // Every view type inflates this one tile layout, because all tiles look alike.
        return R.layout.voice_chat_more_setting_item;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int viewType) {
        return new MoreSettingViewHolder(view, viewType, this);
    }

    public static class MoreSettingViewHolder extends ItemViewHolder<MoreSettingActionData, MoreSettingAdapter> {

        private ImageView mIvIcon;
        private TextView mTvContent;
        private TextView mCountText;

        public MoreSettingViewHolder(View itemView, int itemType, MoreSettingAdapter adapter) {
            super(itemView, itemType, adapter);
        }

        @Override
        public void initView(View rootView) {
            mIvIcon = findItemView(rootView, R.id.iv_icon);
            mTvContent = findItemView(rootView, R.id.tv_content);
            // tv_unread_number is the badge that setData shows or hides.
            mCountText = findItemView(rootView, R.id.tv_unread_number);
        }

        @Override
        public void setData(MoreSettingActionData data, int position) {
            // data.text is a string resource id, and it is read through the application context,
            // not the item view's context.
            mTvContent.setText(ArkValue.gContext.getText(data.text));
            mIvIcon.setImageResource(data.drawableResId);
            // Only a positive count shows the badge. Zero or a negative count hides it with GONE,
            // so a recycled tile never keeps an earlier tile's number.
            if (data.unreadNumber > 0) {
                mCountText.setVisibility(View.VISIBLE);
                mCountText.setText(Utils.getUnReadCount(data.unreadNumber));
            } else {
                mCountText.setVisibility(View.GONE);
            }
        }
    }
}

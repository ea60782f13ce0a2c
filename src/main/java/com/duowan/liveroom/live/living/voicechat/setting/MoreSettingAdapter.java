/*
 * Binds each MoreSettingItem into a grid cell of the settings panel. The item's text and icon
 * resources fill the cell, and its unreadCount chooses between a numeric badge, a plain dot or
 * neither. Every view type uses the same layout. The holder looks up its four views once in
 * initView and fills them on each setData call.
 */
package com.duowan.liveroom.live.living.voicechat.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.liveroom.R;
import com.hy.component.im.utils.ImUtils;

public class MoreSettingAdapter extends BaseRecyclerAdapter<MoreSettingItem> {

    @Override
    protected int getLayoutResource(int viewType) {
        return R.layout.voice_chat_more_setting_item;
    }

    @Override
    protected ItemViewHolder getViewHolder(View view, int viewType) {
        return new MoreSettingViewHolder(view, viewType, this);
    }

    private static class MoreSettingViewHolder extends ItemViewHolder<MoreSettingItem, MoreSettingAdapter> {

        private ImageView mIvIcon;
        private TextView mTvContent;
        private TextView mCountText;//未读消息个数
        private View mViewPoint;//新消息提示

        public MoreSettingViewHolder(View itemView, int type, MoreSettingAdapter baseRecyclerAdapter) {
            super(itemView, type, baseRecyclerAdapter);
        }

        @Override
        protected void initView(View view) {
            // Lookups run once per holder, and the views are reused as cells are recycled through
            // setData.
            mIvIcon = findItemView(view, R.id.iv_icon);
            mTvContent = findItemView(view, R.id.tv_content);
            mCountText = findItemView(view, R.id.tv_unread_number);
            mViewPoint = findItemView(view, R.id.item_point);
        }

        @Override
        protected void setData(MoreSettingItem moreSettingItem, int position) {
            mTvContent.setText(ArkValue.gContext.getText(moreSettingItem.textRes));
            mIvIcon.setImageResource(moreSettingItem.iconRes);
            // There are three states. A positive count, such as 5, shows the text from
            // ImUtils.formatUnreadCount and hides the dot. Exactly 0 shows only the dot. A
            // negative count hides both.
            if (moreSettingItem.unreadCount > 0) {
                mCountText.setVisibility(View.VISIBLE);
                mViewPoint.setVisibility(View.GONE);
                mCountText.setText(ImUtils.formatUnreadCount(moreSettingItem.unreadCount));
            } else if (moreSettingItem.unreadCount == 0) { //有新消息，未读消息数为0时，点处理
                mCountText.setVisibility(View.GONE);
                mViewPoint.setVisibility(View.VISIBLE);
            } else {
                mCountText.setVisibility(View.GONE);
                mViewPoint.setVisibility(View.GONE);
            }
        }
    }

}

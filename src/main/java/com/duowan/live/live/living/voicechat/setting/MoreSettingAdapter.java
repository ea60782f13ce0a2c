/*
 * Binds MoreSettingActionData items to rows, using one layout for every view type. Each row shows
 * the item's label and icon, plus a count badge when its unread number is positive. The base
 * adapter calls getLayoutResource and getViewHolder; the holder then looks up its child views in
 * initView and fills them in setData.
 */
package com.duowan.live.live.living.voicechat.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.live.living.common.BaseRecyclerAdapter;
import com.duowan.live.one.util.Utils;

public class MoreSettingAdapter extends BaseRecyclerAdapter<MoreSettingActionData> {


    @Override
    protected int getLayoutResource(int viewType) {
        return R.layout.voice_chat_more_setting_item;
    }

    @Override
    protected ItemViewHolder getViewHolder(View itemView, int viewType) {
        return new MoreSettingViewHolder(itemView,this);
    }

    /**
     * Holds the row's icon, label and badge views, which are looked up once in initView and reused
     * whenever setData rebinds the row.
     */
    private static class MoreSettingViewHolder extends ItemViewHolder<MoreSettingActionData,MoreSettingAdapter> {

        private ImageView mIvIcon;
        private TextView mTvContent;
        private TextView mCountText;

        public MoreSettingViewHolder(View itemView, MoreSettingAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View item) {
            mIvIcon = findView(item, R.id.iv_icon);
            mTvContent = findView(item, R.id.tv_content);
            mCountText = findView(item,R.id.tv_unread_number);
        }

        @Override
        protected void setData(MoreSettingActionData data,int position) {
            // text is a string resource id, resolved through the application context.
            mTvContent.setText(BaseApp.gContext.getText(data.text));
            mIvIcon.setImageResource(data.drawableResId);
            // The else branch matters because a recycled row may still show the previous item's
            // badge; a count of zero or less hides it with GONE.
            if(data.unreadNumber > 0){
                mCountText.setVisibility(View.VISIBLE);
                mCountText.setText(Utils.getUnReadCount(data.unreadNumber));
            }else {
                mCountText.setVisibility(View.GONE);
            }
        }
    }
}

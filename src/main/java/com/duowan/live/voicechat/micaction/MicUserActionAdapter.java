/*
 * Recycler adapter that lists the actions offered for a mic user, one text row per MicUserAction,
 * with every row using the same item layout.
 */
package com.duowan.live.voicechat.micaction;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;

import action.MicUserAction;

public class MicUserActionAdapter extends BaseRecyclerAdapter<MicUserAction> {

    @Override
    public int getLayoutResource(int position) {
        return R.layout.hyzs_voice_chat_mic_user_action_item;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int viewType) {
        return new ActionViewHolder(view, viewType, this);
    }

    public static class ActionViewHolder extends ItemViewHolder<MicUserAction, MicUserActionAdapter> {

        /**
         * Resources come from the application context in ArkValue, so the holder needs no activity
         * to look up strings and colours.
         */
        private Resources mResources = ArkValue.gContext.getResources();

        private TextView mTvText;

        public ActionViewHolder(View itemView, int itemType, MicUserActionAdapter adapter) {
            super(itemView, itemType, adapter);
        }

        @Override
        public void initView(View rootView) {
            mTvText = findItemView(rootView, R.id.tv_text);
        }

        @Override
        public void setData(MicUserAction item, int position) {
            // A textRes of 0 falls back to the cancel string, so an action without a label still
            // shows as a cancel row; every row uses the same text colour.
            mTvText.setText(mResources.getString(item.textRes == 0 ? R.string.hyzs_cancel : item.textRes));
            mTvText.setTextColor(mResources.getColor(R.color.hyzs_text_light_black));
        }
    }
}

/*
 * Renders each mic action row as one text label in a recycler list. The base adapter inflates the
 * item layout, builds an ActionViewHolder per row and passes each row's data to setData. A row
 * whose resId is 0 shows the cancel string instead of its own label, and every row uses the same
 * light-black text color.
 */
package com.duowan.live.live.living.voicechat.micaction;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.live.living.common.BaseRecyclerAdapter;

public class MicUserActionAdapter extends BaseRecyclerAdapter<MicUserActionData> {

    @Override
    protected int getLayoutResource(int viewType) {
        return R.layout.voice_chat_mic_user_action_item;
    }

    @Override
    protected BaseRecyclerAdapter.ItemViewHolder getViewHolder(View itemView, int viewType) {
        return new ActionViewHolder(itemView, this);
    }

    private static class ActionViewHolder extends ItemViewHolder<MicUserActionData, MicUserActionAdapter> {

        private TextView mTvText;
        private Resources mResources;

        public ActionViewHolder(View itemView, MicUserActionAdapter adapter) {
            super(itemView, adapter);
            // Resources come from the application-wide context, not from the item view's context.
            mResources = BaseApp.gContext.getResources();
        }

        @Override
        protected void initView(View item) {
            mTvText = (TextView) findView(item, R.id.tv_text);
        }

        @Override
        protected void setData(MicUserActionData data, int position) {
            mTvText.setText(mResources.getString(data.resId == 0 ? R.string.cancel : data.resId));
            mTvText.setTextColor(mResources.getColor(R.color.text_light_black));
        }
    }
}

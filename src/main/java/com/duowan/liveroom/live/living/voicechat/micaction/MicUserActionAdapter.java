/*
 * Recycler adapter that draws each MicUserAction as one text row from a single item layout; the
 * dialog fills its list and receives row clicks through the base adapter's item-click hook.
 */
package com.duowan.liveroom.live.living.voicechat.micaction;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.liveroom.R;

public class MicUserActionAdapter extends BaseRecyclerAdapter<MicUserAction> {

    @Override
    protected int getLayoutResource(int viewType) {
        return R.layout.voice_chat_mic_user_action_item;
    }

    @Override
    protected ItemViewHolder getViewHolder(View itemView, int viewType) {
        return new ActionViewHolder(itemView, viewType, this);
    }


    private static class ActionViewHolder extends ItemViewHolder<MicUserAction, MicUserActionAdapter> {
        /**
         * Resources come from the application context held in ArkValue, not from the item view, so
         * strings and colours resolve the same for every row.
         */
        private Resources mResources = ArkValue.gContext.getResources();
        private TextView mTvText;

        /**
         * The adapter passes its view type into this position parameter; it is forwarded unchanged
         * to the base holder.
         */
        public ActionViewHolder(View itemView, int position, MicUserActionAdapter adapter) {
            super(itemView, position, adapter);
        }

        @Override
        protected void initView(View itemView) {
            mTvText = (TextView) findItemView(itemView, R.id.tv_text);
        }

        @Override
        protected void setData(MicUserAction data, int position) {
            // an action without its own text shows "cancel"
            int textRes;
            if (data.textRes == 0) {
                textRes = R.string.cancel;
            } else {
                textRes = data.textRes;
            }
            mTvText.setText(mResources.getString(textRes));
            // Every row gets the same colour, whichever action it stands for.
            mTvText.setTextColor(mResources.getColor(R.color.text_light_black));
        }
    }
}

/*
 * Recycler adapter for VirtualActorEmotion rows in a landscape grid. Every row gets a fixed
 * background. An emotion with a positive resource id shows its local drawable, its description and
 * a gesture badge; otherwise the icon and label are handed to VirtualAdapterUtil to load. A tap on
 * a row goes to the Listener with its position and emotion.
 */
package com.duowan.live.virtual.fragment.land;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.virtual.adapter.VirtualAdapterUtil;
import com.dallevex.live.virtualbase.bean.VirtualActorEmotion;

public class VirtualEmotionAdapterLand extends BaseRecyclerAdapter<VirtualActorEmotion> {
    Listener mListener;

    @Override
    public int getLayoutResource(int iDataViewType) {
        return R.layout.list_item_virtual_emotion_land;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int iDataViewType) {
        return new Holder(view, iDataViewType);
    }

    /**
     * Returns this for chaining. With no listener set, taps are ignored.
     */
    public VirtualEmotionAdapterLand setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    /**
     * The position is captured at bind time, so the list must be rebound after it changes for taps
     * to match their rows.
     */
    public void onBindViewHolder(ItemViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        final int positionFinal = position;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickEmotion(positionFinal, getDataList().get(positionFinal));
                }
            }
        });
    }

    public interface Listener {
        void onClickEmotion(int position, VirtualActorEmotion emotion);
    }

    public static class Holder extends ItemViewHolder<VirtualActorEmotion, VirtualEmotionAdapterLand> {

        private TextView mName;
        private ImageView mIcon;
        private ImageView mDeleteImage;
      ImageView ivVirtualBg;
        ImageView imgVirtualSub;
        /**
         * mName, mIcon and mDeleteImage go through findItemView. The badge and background views
         * use plain findViewById.
         */
        public Holder(View itemView, int dataViewType) {
            super(itemView, dataViewType);
            mName = findItemView(itemView, R.id.tv_name);
            mIcon = findItemView(itemView, R.id.iv_icon);
            mDeleteImage = findItemView(itemView, R.id.iv_delete);
            imgVirtualSub = itemView.findViewById(R.id.imgVirtualSub);
            ivVirtualBg = itemView.findViewById(R.id.iv_virtual_bg);
        }

        @Override
        public void initView(View itemView) {

        }

        @Override
        public void setData(VirtualActorEmotion emotion, int index) {
            // Holders are recycled, so the background is set again on every bind.
            ivVirtualBg.setBackgroundResource(R.drawable.virtual_emotion_item_bg);
            // A resId above 0 marks a local drawable. 0 or below means none, and loading is
            // delegated.
            if (emotion.getResId() > 0) {
               // INVISIBLE rather than GONE keeps the badge's space, so rows stay aligned.
               if (emotion.supportGesture){
                   imgVirtualSub.setVisibility(View.VISIBLE);
               }else {
                   imgVirtualSub.setVisibility(View.INVISIBLE);
               }
                // Clears any background left on the recycled icon view before setting the
                // drawable.
                mIcon.setBackgroundDrawable(null);
                mIcon.setImageResource(emotion.getResId());
                mName.setText(emotion.emotionDesc);
            } else {
                // Clears the old bitmap so a recycled row shows no earlier icon while loading. The
                // name view is handed to the helper instead of being set here.
                mIcon.setImageBitmap(null);
                imgVirtualSub.setVisibility(View.INVISIBLE);
                VirtualAdapterUtil.loadEmotionIcon(emotion, mName, mIcon);
            }
        }
    }
}

/*
 * Recycler adapter for the avatar emotion picker. Rows with a positive local resource id draw that
 * drawable and its description directly, and show a gesture badge when the emotion supports
 * gestures. Other rows hand off to VirtualAdapterUtil.loadEmotionIcon, which loads the icon
 * remotely and uses the view tag to discard stale results. Clicks pass the clicked emotion and its
 * bind-time position to an optional Listener.
 */
package com.duowan.live.virtual.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.dallevex.live.virtualbase.bean.VirtualActorEmotion;

public class VirtualEmotionAdapter extends BaseRecyclerAdapter<VirtualActorEmotion> {

    Listener mListener;
    @Override
    public ItemViewHolder getViewHolder(View view, int viewType) {
        return new Holder(view, viewType, this);
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.virtual_item_virtual_emotion;
    }

    public static class Holder extends ItemViewHolder<VirtualActorEmotion, VirtualEmotionAdapter> {
        ImageView iv_icon;
        TextView tv_name;
        ImageView imgVirtualSub;
        ImageView ivVirtualBg;

        private final VirtualEmotionAdapter adapter;

        public Holder(View itemView, int viewType, VirtualEmotionAdapter adapter) {
            super(itemView, viewType);
            this.adapter = adapter;
        }

        @Override
        public void initView(View itemView) {
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            imgVirtualSub = (ImageView) itemView.findViewById(R.id.imgVirtualSub);
            ivVirtualBg = (ImageView) itemView.findViewById(R.id.iv_virtual_bg);
        }

        @Override
        public void setData(VirtualActorEmotion data, int position) {
            ivVirtualBg.setBackgroundResource(R.drawable.virtual_emotion_item_bg);
            // A resource id of zero or less means there is no bundled icon, so the remote path is
            // taken.
            if (data.getResId() > 0) {
                if (data.supportGesture) {
                    imgVirtualSub.setVisibility(View.VISIBLE);
                } else {
                    imgVirtualSub.setVisibility(View.INVISIBLE);
                }
                iv_icon.setImageResource(data.getResId());
                tv_name.setText(data.emotionDesc);
                iv_icon.setBackgroundResource(R.drawable.virtual_emotion_item_bg);
            } else {
                // The badge is hidden on the remote path regardless of gesture support.
                imgVirtualSub.setVisibility(View.INVISIBLE);
                VirtualAdapterUtil.loadEmotionIcon(data, tv_name, iv_icon);
            }
        }

    }

    /**
     * Returns this for chaining; passing null disables click forwarding.
     */
    public VirtualEmotionAdapter setListener(Listener listener) {
        this.mListener = listener;
        return this;
    }
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int positionFinal) {
        super.onBindViewHolder(holder, positionFinal);
        // positionFinal is captured at bind time. The size check keeps get from throwing
        // IndexOutOfBoundsException when the list has shrunk below that position before the click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   if (mListener != null && getDataList() != null && getDataList().size() > positionFinal) {
                                                       mListener.onClick(getDataList().get(positionFinal), positionFinal);
                                                   }
                                               }
                                           }
        );
    }

    /**
     * Receives the clicked emotion together with the position it was bound at.
     */
    public interface Listener {
        void onClick(VirtualActorEmotion emotion, int position);
    }
}

/*
 * Recycler adapter that lists Virtual3DPKGameModel entries in list_item_virtual_game_land rows,
 * each showing an icon and a name. A tap on a row goes to the Listener with that row's position
 * and model.
 */
package com.duowan.live.virtual.fragment.land;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;

public class SolriDexLandAdapter extends BaseRecyclerAdapter<Virtual3DPKGameModel> {
    Listener mListener;
    @Override
    public int getLayoutResource(int iDataViewType) {
        return R.layout.list_item_virtual_game_land;
    }
    @Override
    public ItemViewHolder getViewHolder(View view, int iDataViewType) {
        return new Holder(view, iDataViewType);
    }

    /**
     * Returns this so it can be chained. With no listener set, taps are ignored.
     */
    public SolriDexLandAdapter setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Each bind replaces the row's click listener. The index is fixed at bind time and read from
     * getDataList when tapped, so the list must be rebound after it changes.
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
        void onClickEmotion(int position, Virtual3DPKGameModel emotion);
    }

    /**
     * Looks up the row views once, in the constructor. setData fills the icon from a drawable
     * resource id and the name from the model.
     */
    public static class Holder extends ItemViewHolder<Virtual3DPKGameModel, SolriDexLandAdapter> {

        private TextView mName;
        private ImageView mIcon;
        private ImageView mDeleteImage;

        public Holder(View itemView, int dataViewType) {
            super(itemView, dataViewType);
            mName = findItemView(itemView, R.id.tv_name);
            mIcon = findItemView(itemView, R.id.iv_icon);
            mDeleteImage = findItemView(itemView, R.id.iv_delete);
        }
        @Override
        public void initView(View itemView) {
        }
        @Override
        public void setData(Virtual3DPKGameModel emotion, int index) {
            mIcon.setImageResource(emotion.getIconResId());
            mName.setText(emotion.getName());
        }
    }
}

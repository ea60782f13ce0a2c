/*
 * Recycler adapter for the detail grid of a custom-avatar category, with one row per item bean.
 * Each row is either a normal item or a custom entry. A normal item gets an icon URL resolved from
 * its name and a highlight background when selected. A custom entry shows its own layout instead.
 * Row clicks are forwarded as adapter positions to an optional listener set with setListener.
 */
package com.duowan.live.virtual.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.telbera.bean.HuyaVirtualActorItemInfoBean;

import imageloader.ImageLoader;

import dalretia.VirtualIconResolver;

public class VirtualCustomCateDetailListAdapter extends BaseRecyclerAdapter<HuyaVirtualActorItemInfoBean> {
    private static final String TAG = "VirtualCustomCateDetail";
    //列表点击事件
    VirtualAdapterListener mListener;


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.list_item_virtual_cate_detail_3d;
    }

    public VirtualAdapterListener getListener() {
        return mListener;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int viewType) {
        return new Holder(view, viewType);
    }

    /**
     * Returns this so creation and listener setup can be chained; passing null turns click
     * forwarding off.
     */
    public VirtualCustomCateDetailListAdapter setListener(VirtualAdapterListener mListener) {
        this.mListener = mListener;
        return this;
    }

    public static class Holder extends ItemViewHolder<HuyaVirtualActorItemInfoBean, VirtualCustomCateDetailListAdapter> {
        private ImageView mIcon;
        private LinearLayout ll_custom;

        public Holder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void initView(View itemView) {
            mIcon = findItemView(this.itemView, R.id.iv_icon);
            ll_custom = findItemView(this.itemView, R.id.ll_custom);
        }

        @Override
        public void setData(HuyaVirtualActorItemInfoBean data, int position) {
            // Both branches set the visibility of both views, because a recycled holder may still
            // carry the state of the other kind of row.
            if (!data.isShowCustom()) {
                ll_custom.setVisibility(View.GONE);
                mIcon.setVisibility(View.VISIBLE);
                int resId = data.getResId();
                Log.i(TAG, "VirtualCustomCateDetail  name = " + data.getItemInfo().name);
                if (data.isSelect()) {
                    mIcon.setBackgroundResource(R.drawable.virtual_bg_virtual_model_selected);
                } else {
                    // Clearing is needed so a recycled row that was selected before does not keep
                    // the highlight.
                    mIcon.setBackground(null);
                }
                ImageLoader.loadImage(mIcon.getContext(), mIcon, VirtualIconResolver.resolveIconUrl(data.getItemInfo().name),
                        R.drawable.default_photo_circle, null);
            } else if (data.isShowCustom()) {
                ll_custom.setVisibility(View.VISIBLE);
                mIcon.setVisibility(View.GONE);
                mIcon.setBackground(null);
                // The fixed face image goes into the icon view, which this branch has just hidden,
                // while the custom layout is what shows.
                ImageLoader.loadImageRes(mIcon.getContext(), mIcon, R.drawable.virtual_image_cate_face, R.drawable.virtual_icon_presenter_avatar_default, null);
            }
        }
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // The position is read when the click happens rather than captured at bind time, so it
        // follows rows that have moved since binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) mListener.onClickPosition(holder.getAdapterPosition());
            }
        });
        super.onBindViewHolder(holder, position);
    }
}

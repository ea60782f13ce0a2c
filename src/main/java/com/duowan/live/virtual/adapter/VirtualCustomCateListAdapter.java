/*
 * Recycler adapter for the list of material categories in avatar customisation. Each row loads an
 * icon whose URL is resolved from the item name. When the bean is selected, the row switches to
 * the name's "_selected" variant and shows an indicator. Clicks report the current adapter
 * position to an optional listener.
 */
package com.duowan.live.virtual.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.telbera.bean.HuyaVirtualActorMaterialItemBean;

import imageloader.ImageLoader;

import dalretia.VirtualIconResolver;

public class VirtualCustomCateListAdapter extends BaseRecyclerAdapter<HuyaVirtualActorMaterialItemBean> {
    private static final String TAG = "VirtualCustomCateListAd";

    //列表点击事件
    VirtualAdapterListener mListener;


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.list_item_virtual_cate_list_3d;
    }

    public VirtualAdapterListener getListener() {
        return mListener;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int viewType) {
        return new Holder(view, viewType);
    }

    public VirtualCustomCateListAdapter setListener(VirtualAdapterListener mListener) {
        this.mListener = mListener;
        return this;
    }

    public static class Holder extends ItemViewHolder<HuyaVirtualActorMaterialItemBean, VirtualCustomCateListAdapter> {
        private ImageView mIcon;
        private ImageView imgVirtualIndica;

        public Holder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void initView(View itemView) {
            mIcon = findItemView(this.itemView, R.id.iv_icon);
            imgVirtualIndica = findItemView(this.itemView, R.id.imgVirtualIndica);
        }

        @Override
        public void setData(HuyaVirtualActorMaterialItemBean data, int position) {
            // Rows with no bean, no item or an empty name return here, so their views keep
            // whatever an earlier bind left in them.
            if (data == null || data.getItem() == null || TextUtils.isEmpty(data.getItem().name)) {
                return;
            }
            boolean isSelector = data.isSelect();
            String iconName = data.getItem().name;
            // For example, a selected item named "abc" looks up the icon "abc_selected", and an
            // unselected one looks up "abc".
            if (isSelector) {
                iconName += "_selected";
            }
            ImageLoader.loadImage(mIcon.getContext(), mIcon, VirtualIconResolver.resolveIconUrl(iconName),
                    R.drawable.default_photo_circle, null);
            // INVISIBLE rather than GONE keeps the indicator's space in the layout whether or not
            // the row is selected.
            imgVirtualIndica.setVisibility(isSelector ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time, so the listener gets the row's current position rather than
                // the one it was bound at.
                if (mListener != null) mListener.onClickPosition(holder.getAdapterPosition());
            }
        });
        super.onBindViewHolder(holder, position);
    }
}

/*
 * Lists material categories as icons whose images are loaded by URL from each item's name, with a
 * separate indicator view marking the selected one. BaseRecyclerAdapter inflates the row layout,
 * builds a Holder and feeds it each item. Each row click is reported as a position to an optional
 * VirtualAdapterListener.
 */
package com.dallevex.live.virtual3d.telbera.edit.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.duowan.live.R;
import com.duowan.live.telbera.bean.HuyaVirtualActorMaterialItemBean;
import com.duowan.live.virtual.adapter.VirtualAdapterListener;
import com.dallevex.live.virtual3d.telbera.edit.ui.adapter.base.BaseRecyclerAdapter;
import com.dallevex.live.virtual3d.telbera.edit.ui.adapter.base.ItemViewHolder;

import app.virtual.delegate.VirtualContextDelegate;
import app.virtual.delegate.TelbeRaDelegate;
import app.virtual.delegate.VirtualLogDelegate;

import dalretia.VirtualIconResolver;

public class VirtualCustomCateListAdapter extends BaseRecyclerAdapter<HuyaVirtualActorMaterialItemBean> {

    public VirtualAdapterListener listener;

    // 设置adapter监听器
    public VirtualCustomCateListAdapter setAdapterListener(VirtualAdapterListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.list_item_virtual_cate_list_3d;
    }

    @Override
    public ItemViewHolder getViewHolder(View itemView, int viewType) {
        return new Holder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // This is set on every bind and replaces the whole-row listener the base class installed
        // in onCreateViewHolder, so row clicks go to listener and not to the base adapter's
        // OnItemClick. The position is read when the click happens, so it reflects moves made
        // after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickPosition(holder.getAdapterPosition());
                }
            }
        });
        super.onBindViewHolder(holder, position);
    }

    public static class Holder extends ItemViewHolder<HuyaVirtualActorMaterialItemBean, VirtualCustomCateListAdapter> {

        private ImageView mIcon;
        private ImageView imgVirtualIndica;

        public Holder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void initView(View itemView) {
            mIcon = (ImageView) findItemView(itemView, R.id.iv_icon);
            imgVirtualIndica = (ImageView) findItemView(itemView, R.id.imgVirtualIndica);
        }

        @Override
        public void setData(HuyaVirtualActorMaterialItemBean virtualCustomMaterialList, int position) {
            HuyaVirtualActorMaterialItemBean item = virtualCustomMaterialList;

            // A null item, a null inner item or an empty name returns before any view is touched,
            // so a recycled row keeps showing whatever it last displayed.
            if (item == null || item.getItem() == null || TextUtils.isEmpty(item.getItem().name)){
                return;
            }

            boolean isSelect = item.isSelect();
            String iconName = item.getItem().name;
            // The selected state fetches a different image by suffixing the name, for example
            // "hair" becomes "hair_selected".
            if (isSelect) {
                iconName = iconName + "_selected";
            }
            if (VirtualContextDelegate.isDebuggable()){
                VirtualLogDelegate.debug("VirtualCustomCateListAd", "VirtualCustomCateListAd" + "  name = " + iconName + "  type = "+item.getItem().type);
            }
            TelbeRaDelegate.displayImageFromPath(mIcon.getContext(), mIcon, VirtualIconResolver.resolveIconUrl(iconName),R.drawable.default_photo_circle);

            // INVISIBLE keeps the indicator's space, so the row's size does not change between
            // selected and unselected.
            imgVirtualIndica.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);

        }
    }
}

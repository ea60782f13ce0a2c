/*
 * Binds a HuyaVirtualActorItemInfoBean to a row in one of two looks. A normal item shows the icon
 * view, hides the custom layout and loads the icon from a URL resolved from the item's name. A
 * custom item shows the custom layout, hides the icon and loads a fixed face drawable into it.
 */
package com.dallevex.live.virtual3d.telbera.edit.ui.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.live.R;
import com.duowan.live.telbera.bean.HuyaVirtualActorItemInfoBean;
import com.dallevex.live.virtual3d.telbera.edit.ui.adapter.base.ItemViewHolder;

import app.virtual.delegate.TelbeRaDelegate;

import dalretia.VirtualIconResolver;

public class VirtualCustomCateDetailListAdapter$Holder extends ItemViewHolder<HuyaVirtualActorItemInfoBean, Object> {

    private ImageView mIcon;
    private LinearLayout ll_custom;

    public VirtualCustomCateDetailListAdapter$Holder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    @Override
    public void initView(View itemView) {
    }

    @Override
    public void setData(HuyaVirtualActorItemInfoBean info, int position) {
        if (!info.isShowCustom()) {
            ll_custom.setVisibility(View.GONE);
            mIcon.setVisibility(View.VISIBLE);

            info.getResId();

            Log.i("VirtualCustomCateDetail", "VirtualCustomCateDetail" + "  name = " + info.getItemInfo().name);

            // Selection only changes the icon's background. Clearing it to null on the other
            // branch matters because a recycled holder keeps the previous row's background.
            if (info.isSelect()) {
                mIcon.setBackgroundResource(R.drawable.bg_virtual_model_selected);
            } else {
                mIcon.setBackground(null);
            }

            TelbeRaDelegate.displayImageFromPath(mIcon.getContext(), mIcon, VirtualIconResolver.resolveIconUrl(info.getItemInfo().name),R.drawable.default_photo_circle);
        } else if (info.isShowCustom()) {
            ll_custom.setVisibility(View.VISIBLE);
            mIcon.setVisibility(View.GONE);
            // Cleared here too, so a recycled holder that last showed a selected item does not
            // keep its highlight.
            mIcon.setBackground(null);

            TelbeRaDelegate.displayImageFromRes(mIcon.getContext(), mIcon, R.drawable.virtual_image_cate_face, R.drawable.default_photo_circle);
        }

    }
}

/*
 * Shows a list of colours as rounded swatches. Each row's background is a GradientDrawable built
 * by getColorDrawable from the item's colour string, and a selected row also shows a selection
 * image on top. Binding and layout inflation come from BaseRecyclerAdapter, and row clicks go to
 * an optional VirtualAdapterListener as positions.
 */
package com.dallevex.live.virtual3d.telbera.edit.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.duowan.live.virtual.adapter.VirtualAdapterListener;

import com.duowan.live.R;
import com.duowan.live.telbera.bean.HuyaVirtualActorColorItemBean;
import com.dallevex.live.virtual3d.telbera.edit.ui.adapter.base.BaseRecyclerAdapter;
import com.dallevex.live.virtual3d.telbera.edit.ui.adapter.base.ItemViewHolder;
import com.dallevex.mtp.utils.DensityUtil;

import app.virtual.delegate.VirtualContextDelegate;
import app.virtual.delegate.VirtualLogDelegate;

public class VirtualCustomColorListAdapter extends BaseRecyclerAdapter<HuyaVirtualActorColorItemBean> {

    public VirtualAdapterListener listener;

    // 设置adapter监听器
    public VirtualCustomColorListAdapter setAdapterListener(VirtualAdapterListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.list_item_virtual_cate_color_3d;
    }

    @Override
    public ItemViewHolder getViewHolder(View itemView, int viewType) {
        return new Holder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // This replaces the row listener set by the base class, so clicks bypass its OnItemClick.
        // The position is read at click time, and -1 (RecyclerView.NO_POSITION, for a row being
        // removed or not yet laid out) is dropped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != -1) {
                    listener.onClickPosition(pos);
                }
            }
        });
        super.onBindViewHolder(holder, position);
    }

    public static class Holder extends ItemViewHolder<HuyaVirtualActorColorItemBean, VirtualCustomColorListAdapter> {

        private ImageView mIcon;

        public Holder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void initView(View itemView) {
            mIcon = (ImageView) findItemView(itemView, R.id.iv_icon);
        }

        @Override
        public void setData(HuyaVirtualActorColorItemBean colorInfo, int position) {
            // A new drawable is built on every bind, so rows never share one drawable's state.
            GradientDrawable drawable = VirtualCustomColorListAdapter.getColorDrawable(colorInfo.getItem().colorRGBA);
            mIcon.setBackground(drawable);

            // The selection image goes in the foreground source while the swatch stays the
            // background. Clearing it on unselected rows stops a recycled holder from keeping the
            // mark.
            if (colorInfo.isSelect()) {
                mIcon.setImageResource(R.drawable.virtual_image_color_selected);
            } else {
                mIcon.setImageDrawable(null);
            }
        }
    }

    /**
     * Input must be "0x" plus 6 or 8 hex digits (length 8 or 10). Empty, unprefixed or
     * wrong-length input is replaced by "0xff9000ff". A right-length string with non-hex digits is
     * not replaced and makes Color.parseColor throw.
     */
    public static GradientDrawable getColorDrawable(String fillColorParam) {

        VirtualLogDelegate.debug("VirtualCustomColorListA", " fillColorParam = " + fillColorParam);

        if (TextUtils.isEmpty(fillColorParam))
            fillColorParam = "0xff9000ff";

        if (!fillColorParam.startsWith("0x"))
            fillColorParam = "0xff9000ff";

        if (fillColorParam.length() != 8 && fillColorParam.length() != 10)
            fillColorParam = "0xff9000ff";

        // The input has alpha last, but Color.parseColor wants it first, so the last two digits
        // move to the front. For example, "0x11223344" gives temp "11223344", endColor "44",
        // beginColor "112233" and then "#44112233".
        if (fillColorParam.length() == 10) {
//          0xRRGGBBAA -> #AARRGGBB
            String temp = fillColorParam.substring(2);
            String endColor = temp.substring(6);
            String beginColor = temp.substring(0, 6);
            fillColorParam = "#" + endColor + beginColor;
        } else if (fillColorParam.length() == 8) {
//          0xRRGGBB -> #RRGGBB
            fillColorParam = fillColorParam.replace("0x", "#");
        }

        // Sizes are given in dip and converted to pixels with the application context, so the 2
        // dip border and 15 dip corner radius scale with screen density.
        int strokeWidth = DensityUtil.dipToPx(VirtualContextDelegate.getContext(), 2.0F);
        int roundRadius = DensityUtil.dipToPx(VirtualContextDelegate.getContext(), 15.0F);
        // The border is always opaque white, whatever the fill colour.
        int strokeColor = Color.parseColor("#ffffff");
        int fillColor = Color.parseColor(fillColorParam);

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);// 内部填充颜色
        gd.setCornerRadius(roundRadius);// 边框圆弧
        gd.setStroke(strokeWidth, strokeColor);// 边框宽度，颜色
        return gd;
    }

}

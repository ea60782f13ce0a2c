/*
 * Shows each VirtualAllColorItem as a rounded swatch with a white border, with the selected-state
 * image laid over it when the item is selected. getColorDrawable turns the item's 0x-prefixed
 * color string into the #-prefixed form that Color.parseColor accepts and builds the drawable, and
 * the Holder applies it in setData.
 */
package com.dallevex.live.virtual3d.telbera.edit.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.duowan.live.R;
import com.duowan.live.virtual.model.image.VirtualAllColorItem;
import com.dallevex.live.virtual3d.telbera.edit.ui.adapter.base.BaseRecyclerAdapter;
import com.dallevex.live.virtual3d.telbera.edit.ui.adapter.base.ItemViewHolder;
import com.dallevex.mtp.utils.DensityUtil;

import app.virtual.delegate.VirtualContextDelegate;
import app.virtual.delegate.VirtualLogDelegate;

public class VirtualAllColorAdapter extends BaseRecyclerAdapter<VirtualAllColorItem> {

    @Override
    public int getLayoutResource(int i) {
        // The same layout for every view type; i is ignored.
        return R.layout.list_item_virtual_cate_color_all_3d;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int i) {
        return new Holder(view, i);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int i) {
        // Adds nothing to the base binding.
        super.onBindViewHolder(itemViewHolder, i);
    }

    public static class Holder extends ItemViewHolder<VirtualAllColorItem, VirtualAllColorAdapter> {
        private ImageView mIcon;

        public Holder(View view, int i) {
            super(view, i);
        }

        @Override
        public void initView(View view) {
        }

        @Override
        public void setData(VirtualAllColorItem virtualAllColorItem, int i) {
            // The background carries the color, so the image slot stays free for the selection
            // marker, which is cleared for unselected items because holders are reused.
            mIcon.setBackground(getColorDrawable(virtualAllColorItem.getColorRGBA()));
            if (virtualAllColorItem.isSelect()) {
                mIcon.setImageResource(R.drawable.virtual_image_color_selected);
            } else {
                mIcon.setImageDrawable(null);
            }

        }
    }

    /**
     * 获取颜色item的背景
     * fillColorParam 是 0xRRGGBBAA格式
     */
    public static GradientDrawable getColorDrawable(String fillColorParam) {
        // Falls back to 0xff9000ff when the input is null or empty, when it lacks the lowercase
        // "0x" prefix, or when its length is neither 8 nor 10. Only prefix and length are checked.
        // A string with non-hex digits reaches Color.parseColor, which throws
        // IllegalArgumentException.
        VirtualLogDelegate.debug("VirtualAllColorAdapter", " fillColorParam = " + fillColorParam);
        String actualColor = "0xff9000ff";
        if (!TextUtils.isEmpty(fillColorParam)) {
            actualColor = fillColorParam;
        }
        if (!actualColor.startsWith("0x")) {
            actualColor = "0xff9000ff";
        }
        if (actualColor.length() != 10 && actualColor.length() != 8) {
            actualColor = "0xff9000ff";
        }
        //添加了alpha值，需要转换为Color.parseColor(fillColor定义的格式)
        if (actualColor.length() == 10) {
            // Ten characters means 0xRRGGBBAA: after dropping 0x, the last two digits move to the
            // front to give #AARRGGBB. For example, 0x11223380 becomes #80112233.
            actualColor = actualColor.substring(2);
            actualColor = "#" + actualColor.substring(6) + actualColor.substring(0, 6);
        } else if (actualColor.length() == 8) {
            // Eight characters leave six digits, so 0xRRGGBB becomes #RRGGBB with full opacity.
            actualColor = actualColor.replace("0x", "#");
        }

        // Sizes are in dp converted to pixels: a 2 dp stroke and a 20 dp corner radius.
        int strokeWidth = DensityUtil.dip2px(VirtualContextDelegate.getContext(), 2);
        int roundRadius = DensityUtil.dip2px(VirtualContextDelegate.getContext(), 20);
        int strokeColor = Color.parseColor("#ffffff");
        int fillColor = Color.parseColor(actualColor);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor); // 背景颜色值
        gd.setCornerRadius(roundRadius);
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }
}

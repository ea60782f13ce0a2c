/*
 * Recycler adapter for colour swatches in avatar customisation. getColorDrawable turns a colour
 * string from the config into a rounded drawable with a white edge. Each row uses that drawable as
 * the icon background and overlays a check image when the bean is selected. Clicks are forwarded
 * as the current adapter position to an optional listener, and ignored when the row has no
 * position.
 */
package com.duowan.live.virtual.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.telbera.bean.HuyaVirtualActorColorItemBean;
import com.dallevex.mtp.utils.DensityUtil;

public class VirtualCustomColorListAdapter extends BaseRecyclerAdapter<HuyaVirtualActorColorItemBean> {
    private static final String TAG = "VirtualCustomColorListA";

    //列表点击事件
    VirtualAdapterListener mListener;

    /**
     * Builds a rounded swatch: fill from the config colour, 2dp white stroke, 15dp corner radius.
     * Input that is empty, lacks "0x" or has the wrong length falls back to 0xff9000ff.
     */
    public static GradientDrawable getColorDrawable(String fillColorParam) {
        L.debug(TAG, " fillColorParam = " + fillColorParam);
        // The three checks run in order and each resets to the same default, so after them the
        // string is always "0x" followed by 6 or 8 characters.
        if (TextUtils.isEmpty(fillColorParam)) {
            fillColorParam = "0xff9000ff";
        }
        if (!fillColorParam.startsWith("0x")) {
            fillColorParam = "0xff9000ff";
        }
        if (fillColorParam.length() != 8 && fillColorParam.length() != 10) {
            fillColorParam = "0xff9000ff";
        }
        // 0xRRGGBBAA -> #AARRGGBB, 0xRRGGBB -> #RRGGBB
        if (fillColorParam.length() == 10) {
            String colorWithoutPrefix = fillColorParam.substring(2);
            // Worked example: "0x11223344" gives "11223344", then "44" + "112233" = "#44112233".
            // The default "0xff9000ff" becomes "#ffff9000".
            fillColorParam = "#" + colorWithoutPrefix.substring(6) + colorWithoutPrefix.substring(0, 6);
        } else if (fillColorParam.length() == 8) {
            fillColorParam = fillColorParam.replace("0x", "#");
        }

        // Sizes are converted from dp to pixels through the application context, so they scale
        // with screen density.
        int borderSize = DensityUtil.dip2px(ArkValue.gContext, 2.0F);
        int radius = DensityUtil.dip2px(ArkValue.gContext, 15.0F);
        int strokeColorNormal = Color.parseColor("#ffffff");
        // Characters after the prefix are not checked to be hex digits, so a string such as
        // "0xzzzzzz" reaches this call and Color.parseColor throws IllegalArgumentException.
        int fillColorNormal = Color.parseColor(fillColorParam);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColorNormal);
        gd.setCornerRadius(radius);
        gd.setStroke(borderSize, strokeColorNormal);
        return gd;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.list_item_virtual_cate_color_3d;
    }

    public VirtualAdapterListener getListener() {
        return mListener;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int viewType) {
        return new Holder(view, viewType);
    }

    public VirtualCustomColorListAdapter setListener(VirtualAdapterListener mListener) {
        this.mListener = mListener;
        return this;
    }

    public static class Holder extends ItemViewHolder<HuyaVirtualActorColorItemBean, VirtualCustomColorListAdapter> {
        private ImageView mIcon;

        public Holder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void initView(View itemView) {
            mIcon = findItemView(this.itemView, R.id.iv_icon);
        }

        @Override
        public void setData(HuyaVirtualActorColorItemBean data, int position) {
            // A new drawable is built on every bind, so the background matches the bound item's
            // colour even in a recycled row.
            mIcon.setBackground(getColorDrawable(data.getItem().colorRGBA));
            if (data.isSelect()) {
                mIcon.setImageResource(R.drawable.virtual_image_color_selected);
            } else {
                // Clearing the image is needed so a recycled row that was selected does not keep
                // the check mark.
                mIcon.setImageDrawable(null);
            }
        }
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, which is returned when the holder is no longer
                // tied to an adapter position, for example during removal; such clicks are
                // dropped.
                if (mListener != null && pos != -1) mListener.onClickPosition(pos);
            }
        });
        super.onBindViewHolder(holder, position);
    }
}

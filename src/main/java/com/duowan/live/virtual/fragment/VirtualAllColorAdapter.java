/*
 * Binds a RecyclerView of colour swatches. Each Holder sets its icon's background to a rounded,
 * white-outlined drawable built from the item's RGBA string and overlays a selected image on the
 * chosen item. Clicks are forwarded to an optional VirtualAdapterListener with the holder's
 * current adapter position. getColorDrawable is public and static, so other code can build the
 * same swatch from a 0x-prefixed hex string.
 */
package com.duowan.live.virtual.fragment;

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
import com.duowan.live.virtual.adapter.VirtualAdapterListener;
import com.duowan.live.virtual.model.image.VirtualAllColorItem;
import com.dallevex.mtp.utils.DensityUtil;

public class VirtualAllColorAdapter extends BaseRecyclerAdapter<VirtualAllColorItem> {

    private static final String TAG = "VirtualAllColorAdapter";

    VirtualAdapterListener mListener;

    public static class Holder extends ItemViewHolder<VirtualAllColorItem, VirtualAllColorAdapter> {

        private ImageView mIcon;


        public Holder(View itemView, int length) {
            super(itemView, length);
        }

        @Override
        public void initView(View itemView) {
            mIcon = (ImageView) findItemView(itemView, R.id.iv_icon);
        }

        @Override
        public void setData(VirtualAllColorItem data, int position) {
            // Background and image are both set on every bind, so a recycled holder never keeps
            // the previous item's colour or selection mark.
            mIcon.setBackground(VirtualAllColorAdapter.getColorDrawable(data.getColorRGBA()));
            if (data.isSelect()) {
                mIcon.setImageResource(R.drawable.virtual_image_color_selected);
            }else{
                mIcon.setImageDrawable(null);
            }
        }
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.list_item_virtual_cate_color_all_3d;
    }

    @Override
    public ItemViewHolder getViewHolder(View v, int viewType) {
        return new Holder(v,viewType);
    }

    public VirtualAllColorAdapter setListener(VirtualAdapterListener listner){
        mListener = listner;
        return this;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The base bind runs before the click listener is attached; the listener reads
        // getAdapterPosition at click time rather than the bound position, so the reported index
        // follows later list changes.
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onClickPosition(holder.getAdapterPosition());
                }
            }
        });
    }

    public static GradientDrawable getColorDrawable(String colorStrVp) {
        L.debug(TAG," fillColorParam = " + colorStrVp);
        // An empty string, one without the 0x prefix, or one not 8 or 10 characters long falls
        // back to the default 0xff9000ff. Non-hex digits still reach parseColor, which throws
        // IllegalArgumentException.
        if (TextUtils.isEmpty(colorStrVp)) {
            colorStrVp = "0xff9000ff";
        }
        if (!colorStrVp.startsWith("0x")) {
            colorStrVp = "0xff9000ff";
        }
        if (colorStrVp.length() != 8 && colorStrVp.length() != 10) {
            colorStrVp = "0xff9000ff";
        }

        String colorStr;
        // A 10-character value such as 0xAABBCCDD becomes #DDAABBCC, because the last two hex
        // digits move to the front to fit parseColor's alpha-first #AARRGGBB form; an 8-character
        // value like 0x112233 becomes #112233.
        if (colorStrVp.length() == 10) {
            String strCut = colorStrVp.substring(2);
            colorStr = "#" + strCut.substring(6) + strCut.substring(0, 6);
        } else if (colorStrVp.length() == 8) {
            colorStr = colorStrVp.replace("0x", "#");
        } else {
            colorStr = colorStrVp;
        }

        int mStrokWidth = DensityUtil.dip2px(ArkValue.gContext, 2);
        // Uses the same stroke width as the other colour adapter's swatch but a corner radius of
        // 20 instead of 15; both values are converted with DensityUtil.dip2px.
        int mCornerRadius = DensityUtil.dip2px(ArkValue.gContext, 20);
        int mLineColor = Color.parseColor("#ffffff");
        int mFillColor = Color.parseColor(colorStr);

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(mFillColor); // 这里获取要充满颜色的View的颜色
        gd.setCornerRadius(mCornerRadius); // 这里获取要充满圆角的View的圆角
        gd.setStroke(mStrokWidth, mLineColor);
        return gd;
    }



}

/*
 * Binds a RecyclerView list of colour choices. Each Holder either shows a fixed icon cell or
 * paints its frame with a rounded, white-outlined swatch built from the item's colour string, and
 * it overlays a mark on selected items. Clicks are reported to an optional Listener by adapter
 * position. getColorDrawable turns a 0x-prefixed hex string into the #-form that Color.parseColor
 * accepts.
 */
package com.duowan.live.virtual.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.dallevex.mtp.utils.DensityUtil;

public class TelbeRaHairColorListAdapter extends BaseRecyclerAdapter<TelbeRaHairColorItem> {

    private static final String TAG = "TelbeRaHairColorListAdapter";
    public static class Holder extends ItemViewHolder<TelbeRaHairColorItem, TelbeRaHairColorListAdapter> {
        private static final String TAG = "Holder";
        private ImageView mIcon;
        private FrameLayout rliconParent;
        public Holder(View itemView, int length, TelbeRaHairColorListAdapter adapter) {
            super(itemView, length, adapter);
        }

        @Override
        public void initView(View itemView) {
            mIcon = (ImageView) findItemView(itemView, R.id.iv_icon);
            rliconParent = (FrameLayout) findItemView(itemView, R.id.rliconParent);
        }


        @Override
        public void setData(TelbeRaHairColorItem data, int position) {

            // Images are cleared in both branches because holders are recycled; without this, a
            // previously selected row's mark would stay on an unselected item.
            if (data.isSelected()) {
                mIcon.setImageDrawable(null);
                mIcon.setImageResource(R.drawable.virtual_hair_color_select);
            }else{
                mIcon.setImageDrawable(null);
            }

            // An icon item drops the swatch background and replaces any selection mark set above
            // with the icon image, so selection is never shown on icon items.
            if(data.isIcon()){
                rliconParent.setBackground(null);
                mIcon.setImageDrawable(null);
                mIcon.setImageResource(R.drawable.virtual_image_hair_icon);
            }else{
                rliconParent.setBackground(getColorDrawable(data.colorString));
            }

        }
    }


    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.list_item_virtual_cate_image_color_3d;
    }

    @Override
    public ItemViewHolder getViewHolder(View v, int viewType) {
        return new Holder(v, viewType, this);
    }

    Listener mListener;

    public TelbeRaHairColorListAdapter setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The position is read from the holder at click time, not captured from this bind, so it
        // stays correct after items move; NO_POSITION, returned while the holder has no adapter
        // position, is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position = holder.getAdapterPosition();
                if (mListener != null && position != RecyclerView.NO_POSITION) {
                    mListener.onClick(position);
                }
            }
        });

        super.onBindViewHolder(holder, position);
    }

    public interface Listener {
        void onClick(int position);
    }

    public Listener getListener(){

        return mListener;
    }

    private static GradientDrawable getColorDrawable(String colorStrVp) {
        L.debug(TAG," fillColorParam = " + colorStrVp);
        // Empty, unprefixed or wrong-length input falls back to 0x00000000; non-hex digits still
        // reach Color.parseColor, which throws IllegalArgumentException.
        if (TextUtils.isEmpty(colorStrVp)) {
            colorStrVp = "0x00000000";
        }
        if (!colorStrVp.startsWith("0x")) {
            colorStrVp = "0x00000000";
        }
        if (colorStrVp.length() != 8 && colorStrVp.length() != 10) {
            colorStrVp = "0x00000000";
        }

        String colorStr;
        // A 10-character value has its last two digits moved to the front to fit parseColor's
        // #AARRGGBB order, e.g. 0x11223344 becomes #44112233; an 8-character 0x112233 simply
        // becomes #112233.
        if (colorStrVp.length() == 10) {
            String strCut = colorStrVp.substring(2);
            colorStr = "#" + strCut.substring(6) + strCut.substring(0, 6);
        } else if (colorStrVp.length() == 8) {
            colorStr = colorStrVp.replace("0x", "#");
        } else {
            colorStr = colorStrVp;
        }

        // The swatch gets a white stroke of 2 and a corner radius of 15, both passed through
        // DensityUtil.dip2px with the global application context.
        int mStrokWidth = DensityUtil.dip2px(ArkValue.gContext, 2);
        int mCornerRadius = DensityUtil.dip2px(ArkValue.gContext, 15);
        int mLineColor = Color.parseColor("#ffffff");
        int mFillColor = Color.parseColor(colorStr);

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(mFillColor); // 这里获取要充满颜色的View的颜色
        gd.setCornerRadius(mCornerRadius); // 这里获取要充满圆角的View的圆角
        gd.setStroke(mStrokWidth, mLineColor);
        return gd;
    }


}

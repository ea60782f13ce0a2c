/*
 * Shows the hair colour swatches. Each cell's background is a rounded rectangle filled with the
 * colour from the view model, with a white border, and a check image is drawn on top of the
 * selected swatch. When the view model holds a negative colour value, the colour is rebuilt from
 * the bean's HSV fields and stored back on the view model. setSelectItem keeps a single selection
 * by instance identity and redraws the list.
 */
package com.duowan.live.virtual.dress.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.virtual.dress.ui.viewmodel.RalsaVexColorViewModel;
import com.dallevex.live.HUYA.dress.data.PelsaRiaMaterialColorGroupInfoLocalBean;
import com.dallevex.mtp.utils.DensityUtil;

import java.util.List;

import app.virtual.delegate.VirtualContextDelegate;

public class Virtual2DDressHairColorListAdapter extends BaseRecyclerAdapter<RalsaVexColorViewModel> {

    private static final String TAG = "Virtual2DDressHairColor";

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.virtual_dress_color_item;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int viewType) {
        return new Holder(view, viewType, this);
    }

    public static class Holder extends ItemViewHolder<RalsaVexColorViewModel, Virtual2DDressHairColorListAdapter> {

        private static final String TAG = "Holder";

        private FrameLayout rliconParent;
        private ImageView mIcon;


        public Holder(View itemView, int viewType, Virtual2DDressHairColorListAdapter adapter) {
            super(itemView, viewType, adapter);
        }

        @Override
        public void initView(View convertView) {
            mIcon = findItemView(itemView, R.id.iv_icon);
            rliconParent = findItemView(itemView, R.id.rliconParent);
        }

        @Override
        public void setData(RalsaVexColorViewModel data, int location) {

            if (data.isSelected()) {
                // The drawable is cleared first in both branches, so a recycled cell never keeps
                // the check mark from a previous item.
                mIcon.setImageDrawable(null);
                mIcon.setImageResource(R.drawable.virtual_hair_color_select);
            } else {
                mIcon.setImageDrawable(null);
            }

            PelsaRiaMaterialColorGroupInfoLocalBean bean = data.getBean();
            // A swatch without a bean keeps whatever background the recycled view had; only the
            // check image is updated.
            if (bean == null) {
                return;
            }

            int colorRgbInt = data.getColorRgb();
            // A negative stored value triggers the rebuild. Color.HSVToColor reads hue in degrees
            // from 0 to 360 and saturation and value from 0 to 1, so the bean's fields are used as
            // given in those units.
            if (colorRgbInt < 0) {
                float[] hsv = new float[3];
                hsv[0] = bean.iHue;
                hsv[1] = bean.iSaturation;
                hsv[2] = bean.iValue;
                colorRgbInt = Color.HSVToColor(hsv);

                if (VirtualContextDelegate.isDebuggable()) {
                    L.debug(TAG, "colorRgbInt=" + colorRgbInt);
                    L.debug(TAG, "hsv[0]=" + hsv[0]);
                    L.debug(TAG, "hsv[1]=" + hsv[1]);
                    L.debug(TAG, "hsv[2]=" + hsv[2]);
                }
                data.setColorRgb(colorRgbInt);
            }
            GradientDrawable rgbDrawable = getColorDrawable(colorRgbInt);
            rliconParent.setBackground(rgbDrawable);
        }

        /**
         * Builds the swatch shape: a 15dp corner radius and a 2dp white stroke, converted to
         * pixels with the application context. A new drawable is created on every bind, so cells
         * share no drawable state.
         */
        private static GradientDrawable getColorDrawable(int rgbInt) {
            int radius = 2;
            int strokeWidth = 15;
            int strokeColor = Color.parseColor("#ffffff");

            int strokeWidthi = DensityUtil.dpToPx(ArkValue.gContext, radius);
            int radiusi = DensityUtil.dpToPx(ArkValue.gContext, strokeWidth);


            GradientDrawable gd = new GradientDrawable();
            gd.setColor(rgbInt);     //颜色
            gd.setCornerRadius(radiusi);   //弧度
            gd.setStroke(strokeWidthi, strokeColor); //边框
            return gd;
        }


    }


    public void setSelectItem(RalsaVexColorViewModel data) {
        List<RalsaVexColorViewModel> list = getDataList();
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            // Compares by reference, so the argument must be the same instance that sits in the
            // adapter's list; an equal copy selects nothing and clears every swatch.
            if (list.get(i) == data) {
                list.get(i).setSelected(true);
            } else {
                list.get(i).setSelected(false);
            }
        }

        notifyDataSetChanged();
    }

}

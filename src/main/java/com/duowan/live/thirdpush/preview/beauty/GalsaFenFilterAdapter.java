/*
 * Shows each filter config as a list row with an icon and a name, and marks the selected row with
 * a theme-coloured stroke and a bold label. getViewHolder creates a holder for each row. The
 * holder's initView finds the row's three views once and styles the stroke, and setData refreshes
 * them each time a row is bound.
 */
package com.duowan.live.thirdpush.preview.beauty;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.beauty.filter.BeautyFilterAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean;
import app.device.AppConfig;

import androidx.core.content.ContextCompat;

public class GalsaFenFilterAdapter extends BeautyFilterAdapter {
    /**
     * Public and non-final, so the row layout can be swapped. Any replacement must still contain
     * tv_beauty_text, iv_beauty and iv_beauty_stroke, or initView gets null views.
     */
    public int layoutResId = R.layout.hyzs_beauty_filter_operator_item;

    @Override
    public int getLayoutResource(int viewType) {
        return layoutResId;
    }

    @Override
    public ItemViewHolder getViewHolder(View view, int viewType) {
        return new VROperatorHolder(view, viewType, this);
    }

    public static class VROperatorHolder extends ItemViewHolder<LiveBeautyFilterConfigBean, GalsaFenFilterAdapter> {
        private TextView mName;
        private ImageView mIcon;
        private ImageView mIvBeautyStroke;

        public VROperatorHolder(View itemView, int type, GalsaFenFilterAdapter adapter) {
            super(itemView, type, adapter);

        }

        @Override
        public void initView(View view) {
            mName = findItemView(this.itemView, R.id.tv_beauty_text);
            mIcon = findItemView(this.itemView, R.id.iv_beauty);
            mIvBeautyStroke = findItemView(this.itemView, R.id.iv_beauty_stroke);
            // The cast assumes the resource inflates to a GradientDrawable; any other drawable
            // type throws ClassCastException here. The stroke is then drawn 2dp wide in the app
            // theme colour.
            GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(view.getContext(), R.drawable.hyzs_bg_beauty_style_select);
            gradientDrawable.setStroke(DisplayUtil.dpToPx(2.0F), AppConfig.getInstance().getThemeColor());
            mIvBeautyStroke.setBackground(gradientDrawable);
        }

        @Override
        public void setData(LiveBeautyFilterConfigBean data, int position) {
            mIcon.setImageResource(data.getIconResId());
            mName.setText(data.getFilterName());
            // INVISIBLE rather than GONE keeps the stroke's space in the layout, so rows do not
            // shift when the selection moves.
            mIvBeautyStroke.setVisibility(data.isSelected() ? View.VISIBLE : View.INVISIBLE);
            mName.setSelected(data.isSelected());
            mName.setTypeface(data.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}

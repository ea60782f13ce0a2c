/*
 * A recycler adapter for text color swatches. Each ViewHolder paints fill, stroke and selection
 * icons from a ColorItem, and it shows the selection icon only on the row whose position equals
 * the adapter's selectedPosition.
 */
package com.dallevex.live.themelive.input;

import android.view.View;
import android.widget.ImageView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.BaseRecyclerAdapter;
import com.duowan.live.common.adapter.ItemViewHolder;

public class TextStrokeInputLayout$ColorAdapter extends BaseRecyclerAdapter<ColorItem> {
    /**
     * Position of the highlighted swatch. Changing it redraws nothing in this class; rows reflect
     * the new value only when they are bound again.
     */
    public int selectedPosition;

    public static class ViewHolder extends ItemViewHolder<ColorItem, TextStrokeInputLayout$ColorAdapter> {
        ImageView ivColor;
        ImageView ivStrokeColor;
        ImageView ivSelected;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        /**
         * The constructor used by getViewHolder. It hands this adapter in, and setData reaches the
         * adapter back through getCallback().
         */
        public ViewHolder(View itemView, int viewType, TextStrokeInputLayout$ColorAdapter adapter) {
            super(itemView, viewType, adapter);
        }

        @Override
        public void initView(View itemView) {
            ivColor = itemView.findViewById(R.id.iv_color);
            ivStrokeColor = itemView.findViewById(R.id.iv_stroke_color);
            ivSelected = itemView.findViewById(R.id.iv_selected);
        }

        @Override
        public void setData(ColorItem item, int position) {
            // The icon resource is set even on hidden rows, so a row that later becomes selected
            // already has its icon once it is rebound.
            ivSelected.setVisibility(getCallback().selectedPosition == position ? View.VISIBLE : View.GONE);
            ivSelected.setImageResource(item.selectedIconRes);
            ivColor.setImageResource(item.fillColorRes);
            ivStrokeColor.setImageResource(item.strokeColorRes);
        }
    }

    @Override
    public int getLayoutResource(int viewType) {
        return R.layout.hyzs_item_text_style_color;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType, this);
    }
}

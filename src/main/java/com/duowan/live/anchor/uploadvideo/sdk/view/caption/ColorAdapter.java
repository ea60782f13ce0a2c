/*
 * Binds caption color items into swatch cells and marks one selected cell. Each cell shows its
 * color, or a fixed grey swatch with a "none" icon when the item has no color string. The
 * selection is a single index held in the adapter, which setSelectedPosition stores before
 * refreshing all rows.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.caption;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionColorItem;

public class ColorAdapter extends SimpleRecyclerAdapter<SimpleRecyclerAdapter.BaseViewHolder, CaptionColorItem> {

    /**
     * -1 means nothing is selected, since no row index equals it.
     */
    public int selectedPosition = -1;
    
    @Override
    public BaseViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return new ColorViewHolder(layoutInflater.inflate(R.layout.item_video_color, viewGroup, false));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, int i, CaptionColorItem colorItem) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) baseViewHolder;
        
        // A null item returns early, so the recycled cell keeps whatever it showed when last
        // bound.
        if(colorItem == null) {
            return;
        }
        
        // A null or empty color stands for a "no color" choice: the none icon shows over the fixed
        // grey.
        if(TextUtils.isEmpty(colorItem.color)) {
            colorViewHolder.noneView.setVisibility(View.VISIBLE);
            colorViewHolder.colorView.setBackgroundColor(Color.parseColor("#ff666666"));
        } else {
            colorViewHolder.noneView.setVisibility(View.INVISIBLE);
            // A non-empty color string that Color.parseColor cannot read throws here during
            // binding.
            colorViewHolder.colorView.setBackgroundColor(Color.parseColor(colorItem.color));
        }
        
        if(i == selectedPosition) {
            colorViewHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            colorViewHolder.selectedMark.setVisibility(View.GONE);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row, not only the old and new selection, so the old mark clears and the
        // new one shows.
        notifyDataSetChanged();
    }
    
    public static class ColorViewHolder extends SimpleRecyclerAdapter.BaseViewHolder {

        public View colorView;
        public ImageView noneView;
        public View selectedMark;
        
        public ColorViewHolder(View itemView) {
            super(itemView);

            colorView = findView(R.id.item_color);
            selectedMark = findView(R.id.item_color_select);
            noneView = (ImageView) findView(R.id.item_color_none);
        }
    }
}

/*
 * Shows filter presets as a row of preview tiles and highlights the tile at selectedPosition. Each
 * bind loads the preview PNG from the app assets, hides the extra filter icon on the first tile,
 * and sets the mask and text colour according to the selection. setSelectedPosition changes the
 * index and rebinds all rows.
 */
package com.duowan.live.anchor.uploadvideo.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter;
import com.duowan.live.anchor.uploadvideo.sdk.data.FilterConfig;

import bitmap.BitmapLoader;
import androidx.core.content.ContextCompat;

public class FilterAdapter extends SimpleRecyclerAdapter<SimpleRecyclerAdapter.BaseViewHolder, FilterConfig> {

    /**
     * A plain list index, not tied to any FilterConfig, so it keeps pointing at the same slot if
     * the data is replaced; 0 is the first tile.
     */
    public int selectedPosition = 0;

    @Override
    public BaseViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return new FilterViewHolder(layoutInflater.inflate(R.layout.item_video_fx, parent, false));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position, final FilterConfig item) {
        FilterViewHolder holder1 = (FilterViewHolder) holder;
        if (null == item) {
            return;
        }
        holder1.nameText.setText(item.getName());
        // Decodes the bitmap on every bind from the path video_edit_sdk/res/<imageName>.png; for
        // example, an imageName of warm reads video_edit_sdk/res/warm.png.
        Bitmap lutBit = BitmapLoader.loadAsset(ArkValue.gContext, "video_edit_sdk/res/" + item.getImageName() + ".png");
        holder1.imageView.setImageBitmap(lutBit);
        // Position 0 never shows the filter icon, whatever its config holds.
        if(position == 0) {
            holder1.filterImage.setVisibility(View.GONE);
        } else {
            holder1.filterImage.setVisibility(View.VISIBLE);
        }
        // Only the selected tile gets the mask and full white text, and every other tile gets the
        // 50 percent transparent colour. Both branches set both views because a recycled row may
        // carry the other state.
        if(position == selectedPosition){
            holder1.maskLayout.setVisibility(View.VISIBLE);
            holder1.nameText.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.ve_white));
        } else {
            holder1.maskLayout.setVisibility(View.GONE);
            holder1.nameText.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_white_transparency_50_percent));
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public static class FilterViewHolder extends SimpleRecyclerAdapter.BaseViewHolder {

        public FrameLayout maskLayout;
        public ImageView imageView;
        public ImageView filterImage;
        public TextView nameText;

        public FilterViewHolder(View itemView) {
            super(itemView);
            maskLayout = (FrameLayout) findView(R.id.ve_item_mask);
            imageView = (ImageView) findView(R.id.ve_item_img);
            filterImage = (ImageView) findView(R.id.ve_item_filter_img);
            nameText = (TextView) findView(R.id.ve_item_tv);
        }
    }
}

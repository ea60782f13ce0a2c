/*
 * Lists transition effects as rows with a name label, a preview image loaded from bundled assets,
 * and a highlight on the selected row. bindItem draws each row as selected or not by comparing its
 * position with selectedIndex, and setSelectedIndex moves the highlight by storing the new index
 * and rebinding every row.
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
import com.duowan.live.anchor.uploadvideo.sdk.data.TransitionInfo;
import bitmap.BitmapLoader;
import androidx.core.content.ContextCompat;

/**
 * <p>video effects adapter
 */
public class TransitionAdapter extends SimpleRecyclerAdapter<SimpleRecyclerAdapter.BaseViewHolder, TransitionInfo> {
    /**
     * Starts at 0, so the first row is highlighted before any selection is made; an index outside
     * the list highlights no row.
     */
    public int selectedIndex = 0;

    public static class TransitionHolder extends BaseViewHolder {
        public TextView label;
        public ImageView image;
        public FrameLayout container;

        public TransitionHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) findView(R.id.ve_item_fl);
            label = (TextView) findView(R.id.ve_item_tv);
            image = (ImageView) findView(R.id.ve_item_img);
        }
    }

    @Override
    public BaseViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new TransitionAdapter.TransitionHolder(inflater.inflate(R.layout.item_video_transition, parent, false));
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, TransitionInfo item) {
        TransitionAdapter.TransitionHolder transHolder = (TransitionAdapter.TransitionHolder) holder;

        // A null item returns early, leaving the reused row's label, image and colours unchanged.
        if (item == null)
            return;

        transHolder.label.setText(item.getName());

        // The asset path is "video_edit_sdk/res/" + getName() + ".png". The bitmap is loaded inside
        // bindItem each time a row binds.
        Bitmap imageBitmap = BitmapLoader.loadAsset(ArkValue.gContext, "video_edit_sdk/res/" + item.getName() + ".png");
        // For a name "fade" the bitmap comes from video_edit_sdk/res/fade.png.
        transHolder.image.setImageBitmap(imageBitmap);
        // Both branches set background and text colour because holders are reused; the selected
        // row gets the select background and white text, the others the plain background and
        // half-transparent white.
        if (position == selectedIndex) {
            transHolder.container.setBackground(ContextCompat.getDrawable(ArkValue.gContext, R.drawable.ve_bg_color_select));
            transHolder.label.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.ve_white));
        } else {
            transHolder.container.setBackground(ContextCompat.getDrawable(ArkValue.gContext, R.drawable.ve_bg_color));
            transHolder.label.setTextColor(ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_white_transparency_50_percent));
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // notifyDataSetChanged rebinds all rows, so the old highlight is cleared and the new one
        // drawn.
        notifyDataSetChanged();
    }
}

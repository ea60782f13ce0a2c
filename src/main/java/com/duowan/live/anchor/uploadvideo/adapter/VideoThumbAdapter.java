/*
 * Shows clip thumbnails, each after the first with a connect button, and highlights the button at
 * selectedIndex. A click on another button only reports the index through the listener. The caller
 * must call setSelectedIndex for the highlight to move.
 */
package com.duowan.live.anchor.uploadvideo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter;
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo;

import image.ImageLoader;

public class VideoThumbAdapter extends SimpleRecyclerAdapter<SimpleRecyclerAdapter.BaseViewHolder, ClipInfo> {

    public interface ThumbListener {
        void onThumbClick(int index);
    }

    public ThumbListener listener;

    /**
     * Index 0 never has a visible button, so the default selection highlights nothing visible
     * until it is changed.
     */
    public int selectedIndex = 0;

    @Override
    public BaseViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return new ThumbViewHolder(layoutInflater.inflate(R.layout.item_video_thumb, parent, false));
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position, final ClipInfo item) {
        ThumbViewHolder holder1 = (ThumbViewHolder) holder;
        if (null == item) {
            return;
        }
        ImageLoader.load(holder1.thumbImage, item.getFilePath(), R.drawable.ve_no_cover);
        // Position 0 hides its connect button, and every later clip shows one.
        if (position == 0) {
            holder1.connectButton.setVisibility(View.GONE);
        } else {
            holder1.connectButton.setVisibility(View.VISIBLE);
        }
        if(selectedIndex == position){
            holder1.connectButton.setImageResource(R.drawable.ve_icon_connect_select);
        } else {
            holder1.connectButton.setImageResource(R.drawable.ve_icon_connect);
        }
        // The handler captures the bind-time position, which stays valid because each selection
        // change rebinds all rows. Clicking the already selected button does nothing.
        holder1.connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedIndex == position) {
                    return;
                }
                if (null != listener) {
                    listener.onThumbClick(position);
                }
            }
        });
    }

    /**
     * Rebinds every row, since both the old and the new selected buttons change their icon.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setListener(ThumbListener listener) {
        this.listener = listener;
    }

    public static class ThumbViewHolder extends SimpleRecyclerAdapter.BaseViewHolder {

        public ImageView thumbImage;
        public ImageView connectButton;

        public ThumbViewHolder(View itemView) {
            super(itemView);
            connectButton = (ImageView) findView(R.id.item_add_img);
            thumbImage = (ImageView) findView(R.id.item_img);
        }
    }
}

/*
 * Binds caption menu items into rows of the item_home_menu layout, filling title and icon views
 * that use the same ids as the edit action row.
 */
package com.duowan.live.anchor.uploadvideo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionMenuItem;

public class HomeMenuAdapter extends SimpleRecyclerAdapter<SimpleRecyclerAdapter.BaseViewHolder, CaptionMenuItem> {
    public int selectedIndex = 0;

    public static class HomeMenuHolder extends BaseViewHolder {
        public ImageView icon;
        public TextView title;

        public HomeMenuHolder(View itemView) {
            super(itemView);
            icon = (ImageView) findView(R.id.iv_edit_action);
            title = (TextView) findView(R.id.tv_edit_action);
        }
    }

    @Override
    public BaseViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new HomeMenuAdapter.HomeMenuHolder(inflater.inflate(R.layout.item_home_menu, parent, false));
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, CaptionMenuItem findItem) {
        // The cast assumes holders from createViewHolder; a null item returns early, so a reused
        // row keeps the title and icon it showed before.
        HomeMenuAdapter.HomeMenuHolder menuHolder = (HomeMenuAdapter.HomeMenuHolder) holder;

        if(null == findItem) {
            return;
        }

        menuHolder.title.setText(findItem.getTitle());
        // getIconRes must be a drawable resource id, since setImageResource loads it directly.
        menuHolder.icon.setImageResource(findItem.getIconRes());
    }
}

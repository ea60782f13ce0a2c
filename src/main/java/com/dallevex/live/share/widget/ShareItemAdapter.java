/*
 * Renders each share item as an icon with an optional label for the share view. getView inflates
 * or reuses a cell, and bindView fills it from the item.
 */
package com.dallevex.live.share.widget;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.widget.sharecore.BaseShareAdapter;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;

public final class ShareItemAdapter implements BaseShareAdapter {

    /**
     * Set once by the constructor. When false, the label is hidden with GONE, so it takes no
     * space.
     */
    public boolean showTitle = false;

    /**
     * Applied on every bind, so setTitleColor affects only cells bound afterwards.
     */
    public int titleColor = Color.parseColor("#666666");

    public ShareItemAdapter(boolean title) {
        showTitle = title;
    }

    @Override
    public View getView(int index, LayoutInflater inflater, View convertView, ViewGroup parent) {
        // A recycled view is returned unchanged, and bindView refills every field, so no stale
        // icon or text remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hyzs_base_share_item, null);
        }
        return convertView;
    }

    @Override
    public void bindView(int index, View convertView, XBaseShareItem item) {
        {
            ImageView iv = (ImageView) convertView.findViewById(R.id.iv_share_icon);
            TextView tv = (TextView) convertView.findViewById(R.id.tv_share_title);
            tv.setVisibility(showTitle ? View.VISIBLE : View.GONE);
            iv.setImageResource(item.getIconRes());
            tv.setText(item.getTitle());
            tv.setTextColor(titleColor);
        }
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

}

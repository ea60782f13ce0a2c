/*
 * Supplies and fills the view for one share-target cell. createView inflates the share item layout
 * only when no recycled view is passed in, and bindView then sets the icon and title from the
 * item, hides the title unless showTitle is set, and applies titleColor. Both fields are read at
 * bind time, so changing them affects only views bound afterwards.
 */
package com.duowan.live.anchor.uploadvideo.share;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.widget.sharecore.BaseShareAdapter;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;

/**
 * desc: 分享item适配器
 */
public final class ShareItemAdapter implements BaseShareAdapter {
    public boolean showTitle = false;
    public int titleColor = Color.parseColor("#666666");

    public ShareItemAdapter(boolean showText) {
        this.showTitle = showText;
    }

    @Override
    public View createView(int position, LayoutInflater inflater, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hyzs_base_share_item, null);
        }
        return convertView;
    }

    @Override
    public void bindView(int itemIndex, View convertView, XBaseShareItem item) {
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_share_icon);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_share_title);
        // GONE rather than INVISIBLE, so a hidden title takes no space in the cell.
        textView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        icon.setImageResource(item.getIconRes());
        textView.setText(item.getTitle());
        textView.setTextColor(titleColor);
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}

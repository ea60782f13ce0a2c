/*
 * Supplies the view for each item in a share panel. createView inflates the share item layout only
 * when no recycled view is offered. bindView then fills that view's icon and title from the share
 * item, and hides the title when titleVisible is false.
 */
package com.dallevex.live.share.channel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.widget.sharecore.BaseShareAdapter;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;

public class ChannelShareAdapter implements BaseShareAdapter {

    /**
     * Read on every bindView call, so a change affects only items bound afterwards.
     */
    public boolean titleVisible;
    public int columns;

    public ChannelShareAdapter(boolean titleVisible, int columns) {
        this.titleVisible = titleVisible;
        this.columns = columns;
    }

    @Override
    public View createView(int position, LayoutInflater inflater, View convertView, ViewGroup parent) {
        // A recycled view is returned untouched. Inflating with a null parent means the layout
        // params of the XML root are not applied.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hyzs_base_share_item, null);
        }

        return convertView;
    }

    @Override
    public void bindView(int position, View convertView, XBaseShareItem item) {
        ImageView ivIcon = convertView.findViewById(R.id.iv_share_icon);
        TextView tvTitle = convertView.findViewById(R.id.tv_share_title);
        // Visibility is set again on every bind, so a recycled view always matches the current
        // titleVisible.
        tvTitle.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
        ivIcon.setImageResource(item.getIconRes());
        tvTitle.setText(item.getTitle());
    }
}

/*
 * Supplies the views for a share panel. Each cell is an icon with a title that is shown only when
 * the adapter was built with isShowTitle true; the no-argument constructor hides it.
 */
package com.duowan.live.live.channelsetting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.widget.sharecore.BaseShareAdapter;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;

public class ChannelPortraitShareAdapter implements BaseShareAdapter {
    private boolean mIsShowTitle = false;

    public ChannelPortraitShareAdapter() {
        this(false);
    }

    public ChannelPortraitShareAdapter(boolean isShowTitle){
        this.mIsShowTitle = isShowTitle;
    }

    @Override
    public View getContentView(int position, LayoutInflater inflater, View convertView, ViewGroup parent) {
        // Inflates with a null parent when there is no view to reuse; an existing convertView is
        // returned unchanged and filled later in bindView.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.channel_portrait_share_item, null);
        }
        return convertView;
    }

    @Override
    public void bindView(int position, View convertView, XBaseShareItem iShareItem) {
        ImageView iv = (ImageView) convertView.findViewById(R.id.share_icon_iv);
        TextView tv = (TextView) convertView.findViewById(R.id.share_title_tv);
        // The title text is set even when the title view is GONE.
        tv.setVisibility(mIsShowTitle ? View.VISIBLE : View.GONE);
        iv.setImageResource(iShareItem.getIconRes());
        tv.setText(iShareItem.getTitle());
    }
}

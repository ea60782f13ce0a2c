/*
 * Turns share items into grid cells that show an icon and, when enabled, a title, with an optional
 * override for the text colour.
 */
package com.duowan.live.live.living.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.common.widget.sharecore.BaseShareAdapter;
import com.duowan.live.common.widget.sharecore.XBaseShareItem;

public final class PortraitShareAdapter implements BaseShareAdapter {

    private boolean mIsShowTitle = false;
    /**
     * Opaque white also means "no override". bindView recolours the title only when mColor
     * differs, so setTextColor(0xFFFFFFFF) keeps the layout's own colour, while
     * setTextColor(0xFF000000) makes the title black.
     */
    private int mColor = 0xFFFFFFFF;

    public PortraitShareAdapter(boolean isShowTitle) {
        mIsShowTitle = isShowTitle;
    }

    /**
     * The default builds cells with titles hidden.
     */
    public PortraitShareAdapter() {
        this(false);
    }

    public void setTextColor(int color){
        mColor = color;
    }

    @Override
    public View getContentView(int position, LayoutInflater inflater, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when one is given; new cells are inflated without a parent.
        return null == convertView ? inflater.inflate(R.layout.pub_portrait_share_item, null) : convertView;
    }

    @Override
    public void bindView(int position, View convertView, XBaseShareItem shareItem) {
        ImageView iv = (ImageView) convertView.findViewById(R.id.share_icon_iv);
        TextView tv = (TextView) convertView.findViewById(R.id.share_title_tv);
        tv.setVisibility(mIsShowTitle ? View.VISIBLE : View.GONE);
        iv.setImageResource(shareItem.getIconRes());
        tv.setText(shareItem.getTitle());
        if(mColor != 0xFFFFFFFF){
            tv.setTextColor(mColor);
        }
    }
}

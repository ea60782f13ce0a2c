package com.duowan.live.common.widget.sharecore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes and fills the cell of one share item in an XBaseShareView.
 */
public interface BaseShareAdapter {
    View getContentView(int position, LayoutInflater inflater, View convertView, ViewGroup parent);

    void bindView(int position, View convertView, XBaseShareItem shareItem);
}

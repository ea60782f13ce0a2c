package com.duowan.live.common.widget.sharecore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes and fills the cell of one share item in an XBaseShareView.
 */
public interface BaseShareAdapter {
    default View getContentView(int position, LayoutInflater inflater, View convertView, ViewGroup parent) {
        return getView(position, inflater, convertView, parent);
    }

    /** The same cell under the other names that adapters give it; the last keeps convertView. */
    default View getView(int position, LayoutInflater inflater, View convertView, ViewGroup parent) {
        return createView(position, inflater, convertView, parent);
    }

    default View createView(int position, LayoutInflater inflater, View convertView, ViewGroup parent) {
        return convertView;
    }

    void bindView(int position, View convertView, XBaseShareItem shareItem);
}

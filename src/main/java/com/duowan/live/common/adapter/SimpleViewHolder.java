package com.duowan.live.common.adapter;

import android.view.View;

/**
 * A holder for a row that shows only its layout (a footer or tip), with nothing to bind.
 */
public class SimpleViewHolder<T, VX> extends ItemViewHolder<T, VX> {

    public SimpleViewHolder(View itemView, int viewType, VX callback) {
        super(itemView, viewType, callback);
    }

    @Override
    public void initView(View itemView) {
    }

    @Override
    public void setData(T dataSource, int position) {
    }
}

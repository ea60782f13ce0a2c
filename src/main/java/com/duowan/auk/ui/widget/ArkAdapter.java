package com.duowan.auk.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over an item list: rows are inflated from the given layouts (one per view type)
 * and filled by bindView.
 */
public abstract class ArkAdapter<T> extends ArrayAdapter<T> {

    private final int[] mLayoutIds;

    public ArkAdapter(Context context, int[] layoutIds) {
        super(context, 0);
        mLayoutIds = layoutIds;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, mLayoutIds.length);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(mLayoutIds[getItemViewType(position)], parent, false);
        }
        bindView(view, getItem(position), position);
        return view;
    }

    public List<T> getDataSourceCopy() {
        List<T> items = new ArrayList<>(getCount());
        for (int i = 0; i < getCount(); i++) {
            items.add(getItem(i));
        }
        return items;
    }

    protected abstract void bindView(View view, T item, int position);
}

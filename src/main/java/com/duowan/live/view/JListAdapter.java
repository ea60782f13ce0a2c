package com.duowan.live.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The old app's list adapter: one row layout, inflated once per row view. A new row view goes to
 * createViewHolder (where subclasses keep a holder in its tag); each shown row goes to bindView,
 * which by default hands the row's item to bindItem.
 */
public class JListAdapter<T> extends BaseAdapter {
    private final Context context;
    private final int itemLayoutId;
    private List<T> data = new ArrayList<T>();

    public JListAdapter(Context context, int itemLayoutId) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
    }

    public Context getContext() {
        return context;
    }

    /** Shows the given list (the adapter keeps the list itself; null shows nothing). */
    public void setData(List<T> list) {
        data = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
            createViewHolder(view);
        }
        bindView(view, position);
        return view;
    }

    /** Called once for each new row view. */
    protected void createViewHolder(View view) {
    }

    /** Shows the row at position in view. */
    public void bindView(View view, int position) {
        bindItem(view, getItem(position));
    }

    /** Shows item in its row view. */
    public void bindItem(View view, T item) {
    }

    /** A row's views, found under the row view. */
    public static class JViewHolder<T> {
        public final View itemView;

        public JViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** Shows item (at position, where the caller knows it) in the row. */
        public void bind(int position, T item) {
        }
    }
}

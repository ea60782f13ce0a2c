/*
 * Backs an Android list view with a copied list of items, inflating each row once and reusing it
 * through a holder kept in the view's tag. On every call, getView asks subclasses for a layout for
 * the row's view type. On first inflation it builds the holder, then it hands the holder and the
 * item at that position to bindViewHolder. getItem can serve the list back to front when mReversed
 * is set, and a null list counts as empty.
 */
package com.duowan.live.common.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public Context mContext;

    /**
     * Starts empty but becomes null after setItems(null); getCount and getItem guard against that,
     * while getItems returns whatever is held.
     */
    public ArrayList<T> mItems = new ArrayList<T>();
    public LayoutInflater mInflater;

    public ArrayList<T> getItems() {
        return mItems;
    }

    // when set, items are served in reverse order
    public boolean mReversed = false;
    public boolean mLandscape;

    public BaseListAdapter(final Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Orientation is read only here, when the adapter is built.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLandscape = true;
        }
    }

    public Context getContext() {
        return mContext;
    }


    public void setItems(ArrayList<T> items) {

        if (items == null) {
            mItems = null;
            notifyDataSetInvalidated();
        } else {
            // A shallow copy, so later changes to the caller's list don't reach the adapter until
            // setItems is called again.
            mItems = (ArrayList<T>) items.clone();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public T getItem(int position) {
        if (mItems == null || position < 0 || position >= mItems.size())
            return null;
        if (mReversed) {
            // Maps the shown position onto the list from its end: with 5 items, position 0 reads
            // index 4 and position 4 reads index 0.
            final int realPosition = mItems.size() - position - 1;
            if (realPosition >= mItems.size())
                return null;
            return mItems.get(realPosition);
        }
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder;

        // Only a fresh inflation creates a holder; a recycled convertView is expected to carry the
        // holder stored in its tag earlier.
        if (convertView == null) {
            convertView = mInflater.inflate(getItemLayout(type), parent, false);
            holder = createViewHolder(convertView, type);
            holder.view = convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getItem returns null for an out-of-range position or a null list, so bindViewHolder can
        // receive a null entity.
        bindViewHolder(holder, getItem(position), position, type);
        return convertView;
    }

    public static class ViewHolder {
        public View view;
    }


    public abstract void bindViewHolder(ViewHolder holder, T entity, int position, int type);

    public abstract int getItemLayout(int type);

    public abstract ViewHolder createViewHolder(View convertView, int type);

}

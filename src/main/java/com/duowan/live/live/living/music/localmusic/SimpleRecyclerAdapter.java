/*
 * Generic RecyclerView adapter that holds a list of data items and leaves view creation and
 * per-item binding to subclasses through two abstract hooks. The framework's create and bind calls
 * delegate to those hooks. Binding first attaches any registered click and long-click listeners to
 * the item view, then passes the item at that position. Listeners therefore reach only rows bound
 * after they are registered.
 */
package com.duowan.live.live.living.music.localmusic;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleRecyclerAdapter<T extends SimpleRecyclerAdapter.SimpleRecyclerViewHolder, D> extends RecyclerView.Adapter<T> {

    /**
     * Starts empty. setDatas may replace it with the caller's own list or with null, and
     * getItemCount reports null as zero items.
     */
    protected List<D> mDataSource = new ArrayList<>();
    private OnItemClickListener mListener;

    public abstract void onBindViewHolder(T holder, int position, D data);

    public abstract T createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    /**
     * Keeps the given list itself, not a copy, so later changes to it (including appends by
     * addDatas) show up in the adapter. Redraws every row.
     */
    public void setDatas(List<D> datas) {
        mDataSource = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, creating one if setDatas left it null. A null argument adds
     * nothing but still triggers a full refresh.
     */
    public void addDatas(List<D> datas) {
        if (datas != null) {
            if (mDataSource == null)
                mDataSource = new ArrayList<>();
            mDataSource.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, the same one getData returns, and may be null.
     */
    public List<D> getDataList() {
        return mDataSource;
    }

    public List<D> getData() {
        return mDataSource;
    }

    @Override
    public int getItemCount() {
        return mDataSource != null ? mDataSource.size() : 0;
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        final T holder = createViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SimpleRecyclerViewHolder holder, int position) {
        // The position is read at click time through getLayoutPosition, not captured at bind, so
        // it reflects moves since this row was bound.
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mListener.onItemClick(holder.itemView, pos);
                }
            });
        }
        if (mLongListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mLongListener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
        // The cast holds because every holder comes from onCreateViewHolder, which builds T. Bind
        // is never reached with a null list, because getItemCount is then zero.
        onBindViewHolder((T) holder, position, mDataSource.get(position));
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }


    public interface OnItemLongClickListener {
        public void onItemLongClick(View view, int position);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    private OnItemLongClickListener mLongListener;

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mLongListener = listener;
    }


    public static class SimpleRecyclerViewHolder extends RecyclerView.ViewHolder {

        public SimpleRecyclerViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * K is inferred from the assignment target. The cast is unchecked, so asking for the wrong
         * view type fails with a ClassCastException at the caller.
         */
        public <K extends View> K findView(int id) {
            return (K) itemView.findViewById(id);
        }
    }
}

/*
 * A generic RecyclerView adapter that keeps a list of items, inflates each row from a layout the
 * subclass picks, and sends row clicks to one listener. onCreateViewHolder inflates the row, wraps
 * it in the subclass's holder and makes the adapter the row's click listener. onBindViewHolder
 * gives the item to the holder and stores it as the row's tag, and onClick reads that tag back and
 * looks up its index in the list.
 */
package com.duowan.live.live.living.common;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView封装，直接继承ItemViewHolder，实现BaseRecyclerAdapter， 提供泛型等即可
 */

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ItemViewHolder>
        implements View.OnClickListener {
    protected List<T> mDataSource = new ArrayList<>();
    private OnItemClick<T> mOnItemClick;

    /**
     * Keeps the given list reference rather than a copy and redraws every row; a null list makes
     * getItemCount report zero rows.
     */
    public void setDatas(List<T> list) {
        this.mDataSource = list;
        notifyDataSetChanged();
    }

    /** Appends the items to the rows shown; a null or empty list changes nothing. */
    public void addDatas(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (mDataSource == null) {
            mDataSource = new ArrayList<>();
        }
        // start is read before addAll so the notification covers only the new rows, e.g. 3 old
        // items plus 2 new ones inserts rows 3 and 4.
        int start = mDataSource.size();
        mDataSource.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /** The adapter's own list: changes to it show after a notify. */
    public List<T> getData() {
        return mDataSource;
    }

    public void setOnItemClick(OnItemClick<T> onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return mDataSource != null ? mDataSource.size() : 0;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(getLayoutResource(viewType), viewGroup,
                false);

        ItemViewHolder viewHolder = getViewHolder(itemView, viewType);

        // Every row shares this adapter as its click listener, and onClick tells rows apart by the
        // tag set in onBindViewHolder.
        viewHolder.itemView.setOnClickListener(this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        T data = mDataSource.get(position);
        holder.setData(data, position);
        // Storing the item as the tag lets onClick find it from the clicked view alone.
        holder.itemView.setTag(data);
    }

    @Override
    public void onClick(View v) {
        T data = (T) v.getTag();
        if (mOnItemClick != null) {
            // indexOf returns the first equal element, so with duplicate items the first match's
            // row is reported, and an item no longer in the list gives -1.
            mOnItemClick.onItemClick(data, mDataSource != null ? mDataSource.indexOf(data) : -1);
        }
    }

    protected abstract int getLayoutResource(int viewType);

    protected abstract ItemViewHolder getViewHolder(View itemView, int viewTyp);

    /**
     * Listeners take the clicked item, or the item and its row; the adapter calls the two-argument
     * form, which hands on to the one-argument form unless it is overridden.
     */
    public interface OnItemClick<T> {
        default void onItemClick(T data) {
        }

        default void onItemClick(T data, int position) {
            onItemClick(data);
        }
    }

    /**
     * Y is the adapter type; the weak reference means getAdapter returns null once the adapter has
     * been garbage collected.
     */
    public static abstract class ItemViewHolder<T, Y extends BaseRecyclerAdapter> extends RecyclerView.ViewHolder {
        protected WeakReference<Y> mAdapter;

        public ItemViewHolder(View itemView, Y adapter) {
            super(itemView);
            this.mAdapter = new WeakReference<>(adapter);
            // initView runs inside this constructor, before a subclass's own field initialisers
            // have run, so it cannot depend on them.
            initView(itemView);
        }

        protected Y getAdapter() {
            return mAdapter != null && mAdapter.get() != null ? mAdapter.get() : null;
        }

        protected abstract void initView(View itemView);

        protected abstract void setData(T data, int position);

        public <V extends View> V findView(View view, int id) {
            return (V) view.findViewById(id);
        }
    }

}

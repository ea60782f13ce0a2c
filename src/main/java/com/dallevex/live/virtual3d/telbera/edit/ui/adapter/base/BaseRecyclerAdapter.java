/*
 * Base RecyclerView adapter that holds a list of items, inflates a layout chosen by the subclass
 * for each view type, and hands each item to an ItemViewHolder subclass. Clicks come back through
 * the holder: the adapter registers itself as the holder's OnHolderClickListener. A whole-row
 * click then reads the item stored in the row's tag and passes it to the optional OnItemClick.
 */
package com.dallevex.live.virtual3d.telbera.edit.ui.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.live.R;
import com.duowan.live.common.adapter.OnHolderClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ItemViewHolder>
        implements OnHolderClickListener {
    /**
     * Not final and never assigned here, so it is 0 unless other code sets it. It is the click
     * type sent with every row click.
     */
    public static int CLICK_TYPE_ITEM;

    protected List<T> mDataSource = new ArrayList<>();
    protected OnItemClick<T> mOnItemClick;

    public interface OnItemClick<T> {
        void onItemClick(T info, int clickType);
    }

    @Override
    public int getItemCount() {
        return mDataSource != null ? mDataSource.size() : 0;
    }

    public abstract int getLayoutResource(int viewType);

    public abstract ItemViewHolder getViewHolder(View itemView, int viewType);

    public void setOnItemClick(OnItemClick<T> onItemClick) {
        mOnItemClick = onItemClick;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating with attachToRoot false gives the row the parent's layout params and leaves
        // adding it to RecyclerView.
        ItemViewHolder holder = getViewHolder(inflater.inflate(getLayoutResource(viewType), parent, false), viewType);
        holder.setOnHolderClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        T item = mDataSource.get(position);
        holder.setData(item, position);
        // The item is stored in the row's tag so onItemClick can recover it without a position.
        holder.itemView.setTag(R.id.tag_id, item);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(View itemView) {
        Object tag = itemView.getTag(R.id.tag_id);
        if (mOnItemClick != null) {
            mOnItemClick.onItemClick((T) tag, CLICK_TYPE_ITEM);
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Keeps the caller's list itself, without copying it. A null list is replaced by an empty
     * one, so it gives zero rows.
     */
    public void setDatas(List<T> data) {
        this.mDataSource = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, which after setDatas is the caller's own list, so that list
     * grows too.
     */
    public void addDatas(List<T> data) {
        if (data != null)
            this.mDataSource.addAll(data);
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return this.mDataSource;
    }

    public void onDestroy() {
        mOnItemClick = null;
        mDataSource.clear();
    }
}

/*
 * Drives a RecyclerView from a list of data, with subclasses supplying a layout and an
 * ItemViewHolder for each view type. Each holder created here registers the adapter as its click
 * listener. Binding stores the item and its position as tags on the row view. A row click reads
 * those tags back in onItemClick(View) and forwards the item to the OnItemClick callback. Rows
 * whose position has no item get a null item tag, are not bound, and only log when clicked.
 */
package com.duowan.live.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.auk.util.L;
import com.duowan.live.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> implements OnHolderClickListener {
    private static final String TAG = "BaseRecyclerAdapter";
    protected List<T> mDataSource = new ArrayList<>();
    protected OnItemClick<T> mOnItemClick;

    /**
     * Passed as clickType for every whole-row click; it is a mutable static, so changing it
     * affects all adapters.
     */
    public static int CLICK_TYPE_ITEM = 0;

    /**
     * Drops the callback and empties the list; if the list came from setDatas, the caller's own
     * list is cleared too.
     */
    public void onDestroy(){
        mOnItemClick = null;
        mDataSource.clear();
    }

    public void setOnItemClick(OnItemClick<T> clickListener) {
        mOnItemClick = clickListener;
    }

    public interface OnItemClick<T> {
        void onItemClick(T t, int clickType);
    }


    public T getData(int position) {
        // Returns null past the end of the list, e.g. position 3 of a 3-item list.
        if (mDataSource.size() > position) {
            return mDataSource.get(position);
        }
        return null;
    }

    public List<T> getDataList() {
        return mDataSource;
    }

    @Override
    public int getItemCount() {
        return mDataSource != null ? mDataSource.size() : 0;
    }

    public void setDatas(List<T> datas) {
        // Keeps the caller's list itself rather than a copy, so outside changes to it show after
        // the next notify; null becomes a new empty list.
        mDataSource = datas != null ? datas : new ArrayList<T>();
        notifyDataSetChanged();
    };

    public void addDatas(List<T> datas) {
        if (datas != null) {
            mDataSource.addAll(datas);
        }
        // The whole list is refreshed even when nothing was added.
        notifyDataSetChanged();
    };

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        T data = getData(position);
        // Tags are written before the null check so a recycled row never keeps the previous item's
        // tags.
        holder.itemView.setTag(R.id.tag_id, data);
        holder.itemView.setTag(R.id.tag_position_id, position);
        if (data == null) return;
        holder.setData(data, position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder viewHolder = getViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(getLayoutResource(viewType), parent, false),
                viewType);
        // Makes this adapter receive row and child clicks; the holder keeps it only through a weak
        // reference.
        viewHolder.setOnHolderClickListener(this);
        return viewHolder;
    }

    /**
     * 布局资源文件
     *
     * @param viewType viewType
     * @return item layout
     */
    abstract public int getLayoutResource(int viewType);

    /**
     * 根据layout 布局文件，生成对应的holder
     *
     * @param view     itemView
     * @param viewType typeView
     * @return ItemViewHolder
     */
    abstract public ItemViewHolder getViewHolder(View view, int viewType);

    /**
     * Child-view clicks registered with initOnClickListener arrive here and do nothing unless a
     * subclass overrides this.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(View v) {
        Object data = v.getTag(R.id.tag_id);
        if (data != null ) {
            Object tag = v.getTag(R.id.tag_position_id);
            if (tag instanceof Integer) {
                // The position comes from the tag written at bind time, not from the holder's
                // current adapter position.
                onItemClick((T) data, (Integer) v.getTag(R.id.tag_position_id));
            }else{
                L.info(TAG, "onItemClick return tag_position_id:" + tag);
            }
        }else{
            L.info(TAG, "onItemClick return tag_id:" + data);
        }
    }

    public void onItemClick(T dataSource, int position) {
        L.info(TAG, "onItemClick: " + getClass().getSimpleName() + " data：" + dataSource + ",position:" + position);
        if (mOnItemClick != null) {
            // The position is logged but not passed on; the callback gets only the item and
            // CLICK_TYPE_ITEM.
            mOnItemClick.onItemClick(dataSource, CLICK_TYPE_ITEM);
        }
    }

}

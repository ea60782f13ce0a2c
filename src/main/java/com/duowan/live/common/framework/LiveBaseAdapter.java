/*
 * List adapter that keeps a copy of its data, can show it reversed, and builds rows through
 * subclass hooks: getView inflates getLayoutId(type) only when there is no recycled view, stores
 * getViewHolder's result in the view's tag, then calls bindView with the item.
 */
package com.duowan.live.common.framework;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public abstract class LiveBaseAdapter<T> extends BaseAdapter {

    private ImageLoader mImageLoader = ImageLoader.getInstance();
    protected Context mContext;
    protected ArrayList<T> mDataSource = new ArrayList<T>();
    protected LayoutInflater mInflater;
    /**
     * Set once from the orientation at construction and not updated afterward.
     */
    protected boolean mIsLandscape;
    /**
     * Applied only in getItem; getCount and getItemId ignore it.
     */
    private boolean mIsOrderReverce = false;

    public LiveBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIsLandscape = true;
        }
    }

    public void setDataSource(ArrayList<T> dataSource) {
        if (dataSource == null) {
            // Null is kept as null, so getCount then reports 0 and getItem returns null.
            mDataSource = null;
            notifyDataSetInvalidated();
        } else {
            // This is a shallow copy, so later additions or removals on the caller's list do not
            // reach the adapter until setDataSource runs again.
            mDataSource = (ArrayList<T>) dataSource.clone();
            notifyDataSetChanged();
        }
    }

    public void setOrderReverse(boolean isReverse) {
        this.mIsOrderReverce = isReverse;
    }

    public ArrayList<T> getDataSource() {
        return mDataSource;
    }

    @Override
    public int getCount() {
        return null == mDataSource ? 0 : mDataSource.size();
    }

    @Override
    public T getItem(int position) {
        if (null == mDataSource || position < 0 || position >= mDataSource.size()) {
            return null;
        }
        if (mIsOrderReverce) {
            // Maps the position from the end: with 5 items, position 0 returns index 4 and
            // position 4 returns index 0.
            return mDataSource.get(mDataSource.size() - position - 1);
        } else {
            return mDataSource.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            // Only freshly inflated views get a holder; recycled ones reuse the tag set here.
            convertView = mInflater.inflate(getLayoutId(viewType), parent,
                    false);
            viewHolder = getViewHolder(convertView, viewType);
            // rootView is set after getViewHolder returns, so that method cannot read it.
            viewHolder.rootView = convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        bindView(viewHolder, getItem(position), position, viewType);

        return convertView;
    }

    protected Context getContext() {
        return mContext;
    }

    /**
     * 绑定组件
     *
     * @param holder
     */
    protected abstract void bindView(ViewHolder holder, T t, int position, int viewType);

    /**
     * 获取viewHolder
     *
     * @param convertView
     * @return
     */
    protected abstract ViewHolder getViewHolder(View convertView, int viewType);

    /**
     * 根据viewType返回对应的layout id
     *
     * @param viewType
     * @return
     */
    protected abstract int getLayoutId(int viewType);

    /**
     * Pauses the shared ImageLoader singleton, which affects all its users and not only this
     * adapter.
     */
    public void pause() {
        mImageLoader.pause();
    }

    public void resume() {
        mImageLoader.resume();
    }

    public static class ViewHolder {
        public View rootView;

        protected ViewHolder() {

        }
    }
}

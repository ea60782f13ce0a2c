/*
 * Backs a list view with a capped, in-order list of message items, dropping the oldest once the
 * cap is passed. Each item supplies its own layout, view type, view holder and binding. getView
 * only inflates the layout, caches the holder in the view tag and asks the item to bind. add and
 * addAll append, trim and then call notifyDataSetChanged so the list redraws.
 */
package com.duowan.live.live.living.voicechat.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.live.live.living.voicechat.message.item.IMessageItem;
import com.duowan.live.live.living.voicechat.message.item.ViewHolder;

import java.util.ArrayList;
import java.util.List;

class MessageAdapter extends BaseAdapter {
    private static final String TAG = "MessageAdapter";
    private final int mMaxSize;
    private List<IMessageItem> mDataSource = new ArrayList<>();
    private LayoutInflater mInflater;

    MessageAdapter(Context context, int maxSize) {
        mInflater = LayoutInflater.from(context);
        mMaxSize = maxSize;
    }

    @Override
    public int getCount() {
        return mDataSource.size();
    }

    @Override
    public int getItemViewType(int position) {
        IMessageItem messageItem = getItem(position);
        return messageItem != null ? messageItem.getViewType() : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Item view types must fall in 0 to 2, since the framework rejects types at or above this
        // count.
        return 3;
    }

    @Override
    public IMessageItem getItem(int i) {
        // Positions past the end give null, which getItemViewType maps to type 0 and for which
        // getView returns no view.
        if (i < mDataSource.size()) {
            return mDataSource.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IMessageItem messageItem = getItem(position);
        if (messageItem == null) {
            return null;
        }

        ViewHolder holder;
        if (convertView == null) {
            int layoutId = messageItem.getLayoutId();
            convertView = mInflater.inflate(layoutId, parent, false);
            holder = messageItem.createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The framework hands back a recycled view of the same view type, so its tag holds the
            // holder made for that type.
            holder = (ViewHolder) convertView.getTag();
        }

        messageItem.bindView(holder);
        return convertView;
    }

    public void add(IMessageItem item) {
        if (item == null) {
            L.error(TAG, "addAll item is null.");
            return;
        }
        mDataSource.add(item);
        if (mDataSource.size() > mMaxSize) {
            mDataSource.remove(0);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<IMessageItem> list) {
        if (FP.empty(list)) {
            L.error(TAG, "addAll items is empty.");
            return;
        }
        mDataSource.addAll(list);
        if (mDataSource.size() > mMaxSize) {
            // Drops the whole oldest excess in one step. For example, 95 held plus 10 added with a
            // cap of 100 clears positions 0 to 4.
            mDataSource.subList(0, mDataSource.size() - mMaxSize).clear();
        }
        notifyDataSetChanged();
    }
}

/*
 * Shows voice chat messages in a ListView whose adapter reads a private item list. Each
 * IMessageItem supplies its row layout, view holder, view type and binding, so the adapter only
 * routes calls to the item at a position. addItem and addAll append and then notify the adapter.
 * The normal transcript mode scrolls to new rows only when the last row is already visible.
 */
package com.duowan.live.live.living.voicechat.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.duowan.live.live.living.voicechat.message.item.IMessageItem;
import com.duowan.live.live.living.voicechat.message.item.ViewHolder;
import com.duowan.live.live.living.voicechat.message.item.ViewType;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice chat room's public screen: a list of message items, each building and binding its own
 * row. New items are appended at the bottom and the list follows them while it is at the end.
 */
public class MessageListView extends ListView {

    /**
     * Changed only through addItem and addAll, and each change is followed by a notify, so the
     * adapter's count never lags the list.
     */
    private final List<IMessageItem> mItems = new ArrayList<>();
    private final MessageAdapter mAdapter = new MessageAdapter();

    public MessageListView(Context context) {
        this(context, null);
    }

    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
        setAdapter(mAdapter);
    }

    public void addItem(IMessageItem item) {
        if (item == null) {
            return;
        }
        mItems.add(item);
        mAdapter.notifyDataSetChanged();
    }

    public void addAll(List<IMessageItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        mItems.addAll(items);
        mAdapter.notifyDataSetChanged();
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public IMessageItem getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id; items are only appended, so an item's position never
            // changes.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Each item's getViewType must lie in 0 to ViewType.SIZE - 1, because ListView
            // recycles rows by these type numbers.
            return ViewType.SIZE;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).getViewType();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IMessageItem item = getItem(position);
            // Rows are recycled per view type, so a recycled row already holds this type's holder.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutId(), parent, false);
                convertView.setTag(item.createViewHolder(convertView));
            }
            // Binding runs for new and recycled rows alike, so a reused row never keeps the
            // previous item's content.
            item.bindView((ViewHolder) convertView.getTag());
            return convertView;
        }
    }
}

/*
 * Holds the chat board's message list for a RecyclerView and caps it at MAX_MESSAGE_COUNT by
 * dropping the oldest entries. Every row uses one layout and one MessageViewHolder, and each
 * BaseTextMessage binds itself into that row. Enter messages collapse: when the newest stored item
 * is also an EnterMessage, the new one replaces it instead of stacking, so at most one sits at the
 * tail.
 */
package com.duowan.live.live.living.messageboard.newboard.adapter;

import android.view.View;

import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.live.living.common.BaseRecyclerAdapter;
import com.duowan.live.live.living.messageboard.newboard.messageitem.BaseTextMessage;
import com.duowan.live.live.living.messageboard.newboard.messageitem.EnterMessage;

import java.util.List;

@SuppressWarnings({ "WeakerAccess", "unused" })
public class ChatMessageAdapter extends BaseRecyclerAdapter<BaseTextMessage> {

    public final static int DELETE_MESSAGE_COUNT = 50;
    public final static int MAX_MESSAGE_COUNT = 300;//最多
    private static final String TAG = "ChatMessageAdapter";
    private boolean mCanNotify = true;

    @Override
    protected int getLayoutResource(int viewType) {
        //所有的item可用一个类型(显示的内容不一样了)
        int layoutId = R.layout.pub_live_new_message;
        return layoutId;
    }

    @Override
    protected ItemViewHolder getViewHolder(View v, int viewType) {
        return new MessageViewHolder(v, this);
    }

    @Override
    public void setDatas(List<BaseTextMessage> items) {
        // Appends to the stored items instead of replacing them; with 280 stored and 40 added, the
        // 320 exceed the cap and the first 20 are cleared.
        if (FP.empty(items)) {
            L.error(TAG, "addAll items is empty.");
            return;
        }
        mDataSource.addAll(items);
        if (mDataSource.size() > MAX_MESSAGE_COUNT) {
            mDataSource.subList(0, (mDataSource.size() - MAX_MESSAGE_COUNT)).clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void addDatas(List<BaseTextMessage> items) {
        if (FP.empty(items)) {
            L.error(TAG, "addAll items is empty.");
            return;
        }

        // Each enter message is checked against the list's current tail, which may be an item
        // added earlier in this same loop, so a batch of several enter messages in a row leaves
        // only the last one.
        for (BaseTextMessage item : items) {
            if (item instanceof EnterMessage) {
                BaseTextMessage lastMessage = getLastMessage();
                if (lastMessage != null && lastMessage instanceof EnterMessage) {
                    mDataSource.remove(lastMessage);
                    mDataSource.add(item);
                } else {
                    mDataSource.add(item);
                }
            } else {
                mDataSource.add(item);
            }
        }

        // Trimming runs once after the whole batch, so the list can exceed 300 while the loop is
        // running.
        if (mDataSource.size() > MAX_MESSAGE_COUNT) {
            int removeCount = mDataSource.size() - MAX_MESSAGE_COUNT;
            mDataSource.subList(0, removeCount).clear();
            notifyItemRangeRemoved(0, removeCount);
        }
        notifyDataSetChanged();
    }

    public void add(BaseTextMessage item) {
        if(item instanceof EnterMessage){
            BaseTextMessage lastMessage = getLastMessage();
            if (lastMessage != null && lastMessage instanceof EnterMessage) {
                mDataSource.remove(lastMessage);
                mDataSource.add(item);
            } else {
                mDataSource.add(item);
            }
        }else{
            mDataSource.add(item);
        }

        // One add grows the list by at most one, so removing the single oldest entry brings it
        // back to the cap.
        if (mDataSource.size() > MAX_MESSAGE_COUNT) {
            mDataSource.remove(0);
        }
        // Unlike the batch methods, this refresh is skipped while mCanNotify is false.
        notifyDataChange();
    }

    public BaseTextMessage getLastMessage() {
        return mDataSource != null && mDataSource.size() > 0 ? mDataSource.get(mDataSource.size() - 1) : null;

    }

    private void setNotifyOnChange(boolean canNotify) {
        mCanNotify = canNotify;
    }

    public void notifyDataChange() {
        if (mCanNotify) {
            notifyDataSetChanged();
        }

    }
}

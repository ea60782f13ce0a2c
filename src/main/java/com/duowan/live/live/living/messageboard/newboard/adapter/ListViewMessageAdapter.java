/*
 * Backs a ListView of danmaku messages, where each BaseTextMessage supplies its own row layout and
 * binds itself into the row. Every insertion goes through handleEnterMessage. It keeps an
 * enter-room notice at the bottom only while messages keep arriving within two seconds of the last
 * enter message. Afterwards the list is trimmed to the maximum size passed to the constructor.
 */
package com.duowan.live.live.living.messageboard.newboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.live.live.living.messageboard.newboard.MessageViewType;
import com.duowan.live.live.living.messageboard.newboard.messageitem.BaseTextMessage;
import com.duowan.live.live.living.messageboard.newboard.messageitem.EnterMessage;

import java.util.ArrayList;
import java.util.List;

public class ListViewMessageAdapter extends BaseAdapter {
    private static final String TAG = "MessageAdapter";
    private static final int ENTER_MESSAGE_MIN_TIME = 2 * 1000;// 同时只显示一个某某进入房间, 缓存两秒(就是2秒只显示一个某某进入房间)


    private List<BaseTextMessage> mDataSource = new ArrayList<>();
    private LayoutInflater mInflater;
    private final int mMaxSize;
    /**
     * Time of the most recent EnterMessage. Only enter messages update it, and it starts at zero,
     * so the first check always falls outside the two-second window.
     */
    private long mLastEnterMsgTime;

    public ListViewMessageAdapter(Context context, int maxSize) {
        mInflater = LayoutInflater.from(context);
        mMaxSize = maxSize;
    }

    @Override
    public int getCount() {
        return mDataSource.size();
    }

    @Override
    public int getItemViewType(int pos) {
        BaseTextMessage mdata = getItem(pos);
        return mdata != null ? mdata.mViewType.getType() : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Values from getItemViewType must lie between zero and this count minus one for ListView
        // view recycling to work.
        return MessageViewType.values().length;
    }

    @Override
    public BaseTextMessage getItem(int pos) {
        return pos < mDataSource.size() ? mDataSource.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        final BaseTextMessage mdata = getItem(pos);
        if (mdata == null) {
            return null;
        }

        View convertViewTmp;
        if (convertView == null) {
            convertView = mInflater.inflate(mdata.getItemLayoutId(), parent, false);
            // The inflated view is tagged with itself, so the tag read back on reuse is the same
            // view that gets returned.
            convertView.setTag(convertView);
            convertViewTmp = convertView;
        } else {
            convertViewTmp = (View) convertView.getTag();
        }
        mdata.bindView(convertViewTmp);
        return convertView;
    }

    /**
     * 显示弹幕消息
     */
    public void add(BaseTextMessage item) {
        if (item == null) {
            L.error(TAG, "addAll item is null.");
            return;
        }
        handleEnterMessage(item);

        // Removing only the head is enough, because handleEnterMessage grows the list by at most
        // one.
        if (mDataSource.size() > mMaxSize) {
            mDataSource.remove(0);
        }
        notifyDataSetChanged();
    }

    private void handleEnterMessage(BaseTextMessage item) {
        long ctime = System.currentTimeMillis();
        BaseTextMessage lastMsg = getLastMessage();
        if (lastMsg != null) {
            boolean lastMsgIsEnterMsg = lastMsg instanceof EnterMessage;
            // Within two seconds of the last enter message, a new enter message replaces the
            // trailing one, and any other message is inserted just above it so the notice stays
            // last. For example, enter A at 0 s and chat B at 1 s give [.., B, A].
            if (ctime - mLastEnterMsgTime < ENTER_MESSAGE_MIN_TIME) {
                if (lastMsgIsEnterMsg) {
                    if (item instanceof EnterMessage) {
                        mDataSource.remove(lastMsg);
                        mDataSource.add(item);
                    } else {
                        mDataSource.add(mDataSource.size() - 1, item);
                    }
                } else {
                    mDataSource.add(item);
                }
            } else {
                if (lastMsgIsEnterMsg) {
                    mDataSource.remove(lastMsg);
                }
                mDataSource.add(item);
            }
        } else {
            mDataSource.add(item);
        }

        if (item instanceof EnterMessage) {
            mLastEnterMsgTime = ctime;
        }
    }

    public void addAll(List<BaseTextMessage> items) {
        if (FP.empty(items)) {
            L.error(TAG, "addAll items is empty.");
            return;
        }
        for (BaseTextMessage item : items) {
            handleEnterMessage(item);
        }

        if (mDataSource.size() > mMaxSize) {
            mDataSource.subList(0, mDataSource.size() - mMaxSize).clear();
        }
        notifyDataSetChanged();
    }

    private BaseTextMessage getLastMessage() {
        return mDataSource != null && mDataSource.size() > 0 ? mDataSource.get(mDataSource.size() - 1) : null;
    }

    public void clear() {
        mDataSource.clear();
    }
}

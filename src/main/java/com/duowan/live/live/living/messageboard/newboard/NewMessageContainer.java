/*
 * Message board view that buffers incoming text messages in a size-bounded LruCacheList and
 * flushes them into a ListView adapter every 200 ms. The buffer's capacity is a total of message
 * sizes, and the oldest messages are evicted once the total exceeds it. init builds the views and
 * buffer unless in edit mode, onCreate starts the flush timer, and onDestroy stops it and releases
 * everything. addMessage is valid only between init and onDestroy.
 */
package com.duowan.live.live.living.messageboard.newboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.live.living.messageboard.newboard.adapter.ListViewMessageAdapter;
import com.duowan.live.live.living.messageboard.newboard.messageitem.BaseTextMessage;
import com.duowan.live.one.util.EasyTimer;
import com.duowan.live.one.util.SafeRunnable;

public class NewMessageContainer extends BaseViewContainer<NewMessagePresenter> {

    public static final String TAG = "RecyclerMessageContainer";
    /**
     * Budget is 1 * 1024 * 1024 = 1048576 units of getMessageSize; messages beyond it are evicted
     * oldest-first before they are ever shown.
     */
    private static final int CACHE_SIZE = 1 * 1024 * 1024;
    private static final int UPDATE_TIME = 200;
    private static final int UPGRADE_SPEED_COUNT = 200;
    private static final int MESSAGE_UPDATE_COUNT = 3;

    private LruCacheList<BaseTextMessage> mMessageCache;
    private ListViewMessageAdapter mMessageAdapter;
    private ListView mMessageList;
    private EasyTimer mTimer;

    public NewMessageContainer(Context context) {
        super(context);
    }

    public NewMessageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewMessageContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        if (!isInEditMode()) {
            UIUtils.inflate(getContext(), R.layout.pub_live_new_message_board, this, true);
            mMessageList = (ListView) findViewById(R.id.lv_message_list);

            // Weighting each message by getMessageSize makes the cap a sum of sizes rather than a
            // count of messages.
            mMessageCache = new LruCacheList<BaseTextMessage>(CACHE_SIZE) {
                @Override
                protected int sizeOf(BaseTextMessage value) {
                    return value != null ? value.getMessageSize() : 1;
                }
            };

            mMessageAdapter = new ListViewMessageAdapter(getContext(), UPGRADE_SPEED_COUNT);
            mMessageList.setAdapter(mMessageAdapter);
        }
    }

    @Override
    public NewMessagePresenter createPresenter() {
        return new NewMessagePresenter(this);
    }

    /**
     * Called on each timer tick. The isEmpty check is needed because getList throws for a count of
     * 0. getList(getCount()) drains every buffered message in arrival order. For example, 5
     * buffered messages added to 10 existing rows produce 15 rows, and the selection of index 14
     * scrolls to the newest.
     */
    private void timeout() {
        if (mMessageAdapter == null || mMessageCache == null) {
            return;
        }
        if (!mMessageCache.isEmpty() && mMessageList != null) {
            mMessageAdapter.addAll(mMessageCache.getList(mMessageCache.getCount()));
            mMessageList.setSelection(mMessageAdapter.getCount() - 1);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Stopping any earlier timer first keeps a repeated onCreate from leaving two timers
        // ticking.
        stopTimer();
        mTimer = new EasyTimer();
        mTimer.setRunnable(new UpdateRunnable(this));
        mTimer.setDuration(UPDATE_TIME);
        mTimer.start();
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer stops before the fields are nulled; timeout's null checks cover a tick that
        // still arrives.
        stopTimer();
        if (mMessageAdapter != null) {
            mMessageAdapter.clear();
        }
        mMessageAdapter = null;
        if (mMessageCache != null) {
            mMessageCache.clear();
            mMessageCache = null;
        }
        mMessageList = null;
    }

    public void addMessage(BaseTextMessage item) {
        // Throws if the cache was never built (edit mode) or was released by onDestroy. Added
        // items appear only on the next flush.
        mMessageCache.add(item);
    }

    public void notifyAdapter() {
        // The null check covers the adapter being released by onDestroy before the posted runnable
        // runs.
        BaseApp.runAsync(new Runnable() {
            @Override
            public void run() {
                if (mMessageAdapter != null) {
                    mMessageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initRecyclerView() {
    }

    private static class UpdateRunnable extends SafeRunnable<NewMessageContainer> {
        private UpdateRunnable(NewMessageContainer wrapper) {
            super(wrapper);
        }

        @Override
        public void runImpl() {
            // Each tick flushes the buffer through timeout.
            mWrapper.get().timeout();
        }
    }
}

/*
 * Throttles gift broadcasts per sender before they reach the message board. push either shows a
 * gift at once or parks it in an LRU map keyed by sender uid. A one-second Timer started by
 * start() runs dealTimeout, which shows parked gifts whose cooldown has run out. stop() cancels
 * the timer, and start must be called again to resume. The view is held weakly, and every display
 * step first checks that it still exists.
 */
package com.duowan.live.live.living.messageboard.newboard.helper;

import android.os.SystemClock;
import android.util.LruCache;

import com.duowan.HUYA.SendItemSubBroadcastPacket;
import com.duowan.auk.util.L;
import com.duowan.live.live.living.messageboard.newboard.NewMessageContainer;
import com.duowan.live.live.living.messageboard.newboard.messageitem.PropMessage;
import com.duowan.live.one.module.props.PropsMgr;
import com.duowan.live.one.module.props.prop.PropItem;
import com.duowan.live.one.module.yysdk.Properties;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CoolDownHelper {

    private static final int MAX_SIZE = 500;
    private static final String TAG = CoolDownHelper.class.getSimpleName();
    /**
     * Pending gift per sender uid, at most 500 entries; once full, the least recently used sender
     * is evicted.
     */
    private LruCache<Long, Data> mCacheDatas = new LruCache<Long, Data>(MAX_SIZE);
    private WeakReference<NewMessageContainer> mView;
    private Timer mTimer = null;

    public CoolDownHelper(NewMessageContainer view) {
        mView = new WeakReference<NewMessageContainer>(view);
    }

    public void start() {
        if (mTimer == null) {
            mTimer = new Timer();
            // First run is immediate, then every 1000 ms on the Timer's own thread rather than the
            // UI thread.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    dealTimeout();
                }
            }, 0, 1000);
        }
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    public void push(SendItemSubBroadcastPacket message) {
        if (Properties.disableGiftCD.get()) {
            if (mView != null && mView.get() != null) {
                mView.get().addMessage(new PropMessage(message, false));
            }
        } else {
            PropItem propItem = PropsMgr.instance().getPropsItemById(message.iItemType);
            if (propItem == null) {
                L.error(TAG, "propItem == null, itemType=%d", message.iItemType);
                return;
            }

            Data data = mCacheDatas.get(message.lSenderUid);
            // A new batch from a sender who has a parked gift shows the parked one first, so its
            // cooldown wait does not hold back the new one.
            if (data != null && message.getIItemGroup() == 1) {//继续弹前一收礼的消息，防止间断消息的CD时间延误
                if (mView != null && mView.get() != null) {
                    mView.get().addMessage(new PropMessage(data.message, true));
                }
                mCacheDatas.remove(message.lSenderUid);
            }

            if (propItem.getIDisplayCd() <= 0) {
                if (mView != null && mView.get() != null) {
                    mView.get().addMessage(new PropMessage(message, false));
                }
                return;
            }

            // With a count of 10, group 7 gives 7 % 10 != 0 and is parked, replacing any gift
            // already parked for that sender, while group 10 or group 1 is shown at once.
            if (message.getIItemGroup() != 1 && message.getIItemGroup() % propItem.getICount() != 0) {
                mCacheDatas.put(message.lSenderUid, new Data(SystemClock.uptimeMillis(), propItem.getIDisplayCd(), message));
            } else {
                mCacheDatas.remove(message.lSenderUid);
                if (mView != null && mView.get() != null) {
                    mView.get().addMessage(new PropMessage(message, true));
                }
            }
        }
    }

    private void dealTimeout() {
        long currTime = SystemClock.uptimeMillis();
        // Iterates over a snapshot copy so the live cache can change during the loop.
        Map<Long, Data> map = mCacheDatas.snapshot();
        if(null == map){
            return;
        }

        Iterator<Map.Entry<Long, Data>> itr = map.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<Long, Data> item = itr.next();
            if (item == null) {
                return;
            }

            Data data = item.getValue();
            if (data == null) {
                continue;
            }

            // displayCd is in seconds; with a cooldown of 3 and a push at 10000 ms uptime, every
            // tick before 13000 skips the entry.
            if (currTime - data.pushTime < data.displayCd * 1000) {
                continue;
            }

            if (mView != null && mView.get() != null) {
                mView.get().addMessage(new PropMessage(data.message, true));
            }

            itr.remove();
            synchronized (mCacheDatas) {
                // Removes the live entry only if it is still this Data, so a gift pushed for the
                // same sender after the snapshot stays parked.
                if (mCacheDatas.get(item.getKey()) == data) {
                    mCacheDatas.remove(item.getKey());
                }
            }
        }
    }

    private class Data {
        long pushTime;
        int displayCd;
        SendItemSubBroadcastPacket message;

        Data(long time, int cd, SendItemSubBroadcastPacket mes) {
            pushTime = time;
            displayCd = cd;
            message = mes;
        }
    }
}

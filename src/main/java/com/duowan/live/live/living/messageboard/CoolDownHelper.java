/*
 * Holds back prop messages while a prop's display cooldown runs, keeping at most one pending
 * message per sender uid. push either shows a message through the container at once or parks it; a
 * one-second Timer hands dealTimeout to BaseApp.runAsync, which shows parked entries whose
 * cooldown has passed. A later parked message from the same sender replaces the earlier one
 * without showing it. start must be called for parked messages to be released, and stop cancels
 * that timer.
 */
package com.duowan.live.live.living.messageboard;

import android.os.SystemClock;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.props.PropsMgr;
import com.duowan.live.one.module.props.prop.PropItem;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

class CoolDownHelper {
    private static final String TAG = CoolDownHelper.class.getSimpleName();

    /**
     * Held weakly, so once the container is collected show does nothing.
     */
    private WeakReference<MessageContainer> mView;
    private Map<Long, Data> mCacheDatas = new HashMap<>();

    private Timer mTimer = null;

    CoolDownHelper(MessageContainer view) {
        mView = new WeakReference<>(view);
    }

    void start() {
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    BaseApp.runAsync(new Runnable() {
                        @Override
                        public void run() {
                            dealTimeout();
                        }
                    });

                }
            }, 0, 1 * 1000);
        }
    }

    void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    void push(ViewerMessage.PropMessage message) {
        PropItem propItem = PropsMgr.instance().getProp(message.mItemType);
        if (propItem == null) {
            L.error(TAG, "propItem == null, itemType=%d", message.mItemType);
        } else {
            Data data = mCacheDatas.get(message.mSenderUid);
            // A new group-1 message first flushes that sender's pending message, marked as having
            // a cooldown.
            if (data != null && message.mGroup == 1) {
                data.message.mHasCd = true;
                show(data.message);
                mCacheDatas.remove(message.mSenderUid);
            }

            // Cooldown is in seconds; 0 or less shows the message at once with mHasCd false.
            if (propItem.getIDisplayCd() > 0) {

                // With a prop count of 10, group 7 is parked, while groups 1 and 20 are shown now
                // and clear any pending entry.
                if (message.mGroup != 1 &&
                        (message.mGroup % propItem.getICount()) != 0) {
                    mCacheDatas.put(message.mSenderUid, new Data(SystemClock.uptimeMillis(),
                            propItem.getIDisplayCd(), message));
                } else {
                    mCacheDatas.remove(message.mSenderUid);
                    message.mHasCd = true;
                    show(message);
                }
            } else {
                message.mHasCd = false;
                show(message);
            }
        }
    }

    private void show(ViewerMessage.PropMessage message) {
        if (mView.get() != null) {
            mView.get().pubProp(message);
        }
    }

    private void dealTimeout() {
        long currTime = SystemClock.uptimeMillis();
        Iterator<Map.Entry<Long, Data>> itr = mCacheDatas.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<Long, Data> item = itr.next();

            if (item != null) {
                Data data = item.getValue();

                // displayCd is in seconds and uptime in milliseconds: pushed at 10000 with
                // displayCd 3, the message is shown once currTime reaches 13000, up to one tick
                // late.
                if (data != null && (currTime - data.pushTime) >= data.displayCd * 1000) {
                    data.message.mHasCd = true;
                    show(data.message);
                    // Removing through the iterator keeps the loop over the map valid.
                    itr.remove();
                }

            }


        }
    }

    private class Data {
        long pushTime;
        short displayCd;
        ViewerMessage.PropMessage message;

        Data(long pushTime, short displayCd, ViewerMessage.PropMessage message) {
            this.pushTime = pushTime;
            this.displayCd = displayCd;
            this.message = message;
        }
    }
}

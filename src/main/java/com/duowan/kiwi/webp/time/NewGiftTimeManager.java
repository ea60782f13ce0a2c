/*
 * Schedules gift banners into at most two on-screen slots, with a FIFO waiting list. An added
 * stream waits until startNext finds a free slot, then gets that slot index in start, and
 * GiftStream uses it for its vertical position. A combo gift is first offered to a running stream
 * of the same gift and is queued only when none accepts it. Each stream's onEnd frees its slot and
 * starts the next waiting stream.
 */
package com.duowan.kiwi.webp.time;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.LinkedList;

public class NewGiftTimeManager implements StreamBase.Listener {
    private static String TAG = "NewGiftTimeManager";
    private static final int MAX_SIZE = 2;
    
    private Context mContext = null;
    private RelativeLayout mParentView = null;
    private boolean isFromRight = false;

    private StreamBase[] mRunningArr = new StreamBase[MAX_SIZE];
    private LinkedList<StreamBase> mWaitingList = new LinkedList<StreamBase>();
    
    public NewGiftTimeManager(RelativeLayout parentView, Context context) {
        mParentView = parentView;
        mContext = context;
    }

    public void addAnimationItem(StreamBase item) {
        mWaitingList.add(item);
        startNext();
    }

    /**
     * Direction is fixed per stream when it is built here, and the StreamBase overload does not
     * apply isFromRight.
     */
    public void addAnimationItem(final GiftAnimationItem _item) {
        GiftStream item = new GiftStream(mContext, mParentView, _item);
        item.isFromRight(isFromRight);

        boolean isCountValid = false;
        // A count of 1 or less never merges. Higher counts go to the first running same-gift
        // stream that still accepts counts.
        if (_item.mRepeatTimes <= 1) {
            // 非连击，不做合并
            isCountValid = false;
        } else {
            // 检查所有的当前动画，有没有可以匹配的
            for (StreamBase e: mRunningArr) {
                if (e == null) {
                    continue;
                }

                if (e.isSame(item) && e.addRepeatItem(_item.mRepeatTimes)) {
                    isCountValid = true;
                    break;
                }
            }
        }

        if (!isCountValid) {
            mWaitingList.add(item);
        }

        startNext();
    }

    /**
     * Starts at most one stream per call, and onEnd calls it again as each slot frees up. A null
     * entry is dropped and starts nothing on this call.
     */
    private void startNext() {
        if(mWaitingList.isEmpty()) {
            return;
        }
        int emptyIndex = emptyIndex();
        if (emptyIndex == -1) {
            return;
        }
        
        StreamBase item = mWaitingList.getFirst();
        mWaitingList.removeFirst();

        if(item == null) {
            return;
        }
        mRunningArr[emptyIndex] = item;
        startItem(item, emptyIndex);
    }
    
    private void startItem(StreamBase item, int pos) {
        if (item != null) {
            item.setListener(this);
            item.start(pos);
        }
    }

    /**
     * Detaches the listener, frees the slot by identity and fills it from the waiting list.
     */
    public void onEnd(StreamBase target) {
        target.setListener(null);

        removeRunningItem(target);

        startNext();
    }

    /**
     * Empties the queue and the slots without stopping running streams. Their later onEnd frees
     * nothing and just starts the next waiting item.
     */
    public void clean() {
        mWaitingList.clear();
        clearRunningItem();
    }

    /**
     * Affects banners added after this call.
     */
    public void isFromRight(boolean isFromRight) {
        this.isFromRight = isFromRight;
    }

    private int emptyIndex() {
    	for(int i=0; i<mRunningArr.length; i++) {
    		if(mRunningArr[i] == null) {
    			return i;
    		}
    	}
    	return -1;
    }
    
    private void removeRunningItem(StreamBase item) {
        for(int i=0; i<mRunningArr.length; i++) {
            if (mRunningArr[i] == item) {
                mRunningArr[i] = null;
            }
        }
    }

    private void clearRunningItem() {
        for (int i = 0; i < mRunningArr.length; i++) {
            mRunningArr[i] = null;
        }
    }
}

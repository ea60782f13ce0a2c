/*
 * Queues entry streams and plays them one at a time in arrival order. addAnimationItem appends to
 * the waiting list, and startNext moves the head to the running list only when nothing is running.
 * The stream's onEnd callback removes it and pulls the next item.
 */
package com.duowan.kiwi.webp.time;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import java.util.LinkedList;

public class VipTimeManager implements StreamBase.Listener
{
    private static String TAG = "VipTimeManager";

    private Context mContext = null;
    private Activity mActivity = null;
    private RelativeLayout mParentView = null;

    private LinkedList<StreamBase> mRunningList = new LinkedList<StreamBase>();
    private LinkedList<StreamBase> mWaitingList = new LinkedList<StreamBase>();

    public VipTimeManager(RelativeLayout parentView, Context context, Activity activity) {
        mParentView = parentView;
        mContext = context;
        mActivity = activity;
    }

    public void addAnimationItem(StreamBase item) {
        mWaitingList.add(item);
        startNext();
    }

    private void startNext() {
        // The running list holds at most one item, so a new item waits while another plays.
        if (!mWaitingList.isEmpty() && mRunningList.isEmpty()) {
            StreamBase item = mWaitingList.getFirst();
            mWaitingList.removeFirst();
            // A null head is discarded, and nothing starts until the next add or end.
            if (null != item) {
                mRunningList.add(item);
                startItem(item, 0);
            }
        }
    }

    private void startItem(StreamBase item, int offset) {
        if (null != item) {
            item.setListener(this);
            item.start(offset);
        }
    }

    @Override
    public void onEnd(StreamBase target) {
        mRunningList.remove(target);
        startNext();
    }

    /**
     * Drops queued and running entries without stopping a stream that is playing; its later onEnd
     * finds nothing to remove or start.
     */
    public void clean() {
        mWaitingList.clear();
        mRunningList.clear();
    }
}

/*
 * Queues objects and releases one per UITimer tick. addPush appends to the list, and each
 * onTimeout sends the head and then removes it, so objects leave in insertion order spaced by the
 * timer interval. Stopping the timer keeps queued objects for the next start.
 */
package com.duowan.live.one.timePush;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;

import java.util.ArrayList;
import java.util.List;

public class AddListTimePush implements UITimer.OnTimeoutListener {
    private static final String TAG = "AddListTimePush";

    private List<Object> mObjectList = new ArrayList<>();
    private UITimer mUITimer = new UITimer();

    public AddListTimePush() {
        init();
    }

    public AddListTimePush(long timeInterval) {
        mUITimer.setTimeInterval(timeInterval);
        init();
    }

    private void init() {
        mUITimer.setOnTimeoutListener(this);
    }

    public void onStart() {
        mUITimer.start();
    }

    public void onStop() {
        mUITimer.stop();
    }

    public void addPush(Object object) {
        // Null is logged and dropped, so the queue never holds null.
        if (object == null) {
            L.error(TAG, "object == null");
        } else {
            mObjectList.add(object);
        }
    }

    @Override
    public void onTimeout() {
        if (!mObjectList.isEmpty()) {
            ArkUtils.send(mObjectList.get(0));
            mObjectList.remove(0);
        }
    }
}

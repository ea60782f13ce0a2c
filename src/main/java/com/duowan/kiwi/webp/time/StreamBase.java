/*
 * Base for one banner animation: the manager sets a Listener, calls start with a slot index and
 * waits for onEnd. By default, isSame and addRepeatItem refuse merges.
 */
package com.duowan.kiwi.webp.time;

public abstract class StreamBase {
    protected Listener mListener = null;

    public static interface Listener {
        void onEnd(StreamBase target);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public boolean isSame(StreamBase item) {
        return false;
    }

    public boolean addRepeatItem(int group) {
        return false;
    }

    public abstract boolean isRunning();
    public abstract void start(int pos);
    public abstract void stop();
}

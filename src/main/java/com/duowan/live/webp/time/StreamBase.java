/*
 * Base for one banner shown in a slot. start runs startImpl and posts a ten-second timeout on the
 * main handler. When the timeout fires, the stream cleans itself and reports the end to its
 * listener. onEnd cancels the pending timeout and reports the end. restartRepeatTimeout swaps any
 * pending timeout for a five-second one. By default no two streams are treated as the same and
 * repeats are refused, so subclasses override isSame and addRepeatItem to allow merging.
 */
package com.duowan.live.webp.time;

import android.widget.RelativeLayout;

import com.duowan.auk.ArkValue;
import com.duowan.auk.NoProguard;
import com.duowan.live.one.util.WeakRefRunnable;

import java.lang.ref.WeakReference;

public abstract class StreamBase implements NoProguard {

    protected static final int TIMEOUT = 10000; // 礼物10秒超时
    private static final int REPEAT_TIMEOUT = 5000; // 礼物连送的

    public interface Listener {
        void onEnd(StreamBase item);
    }

    public WeakReference<RelativeLayout> mParentView = null;
    /**
     * This Runnable is the nested class below, not java.lang.Runnable.
     */
    protected Runnable mTimeoutRunnable = new Runnable(this);

    private Listener mListener = null;

    private void timeout() {
        // Cleans the view before notifying, and the listener then frees the slot.
        clean();
        final Listener listener = mListener;
        if (listener != null) {
            listener.onEnd(StreamBase.this);
        }
    }

    /**
     * 续上连送时间
     */
    public boolean addRepeatItem(int mRepeatTimes, int giftLevel) {
        return false;
    }

    public boolean isSame(StreamBase newStream) {
        return false;
    }

    public void onEnd() {
        ArkValue.gMainHandler.removeCallbacks(mTimeoutRunnable);
        final Listener listener = mListener;
        if (listener != null) {
            listener.onEnd(StreamBase.this);
        }
    }

    public void restartRepeatTimeout() {
        // Removing first keeps a single pending timeout: a repeat arriving 3 seconds into play
        // moves the end to 8 seconds.
        ArkValue.gMainHandler.removeCallbacks(mTimeoutRunnable);
        ArkValue.gMainHandler.postDelayed(mTimeoutRunnable, REPEAT_TIMEOUT);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void start(int index) {
        startImpl(index);
        ArkValue.gMainHandler.postDelayed(mTimeoutRunnable, TIMEOUT);
    }

    public void stop() {
        // Unlike a timeout, this does not call clean.
        onEnd();
    }

    public abstract void startImpl(int index);

    public abstract void clean();

    public abstract boolean isRunning();

    public static class Runnable extends WeakRefRunnable<StreamBase> {

        public Runnable(StreamBase item) {
            super(item);
        }

        @Override
        public void runImpl() {
            StreamBase item = mWrapper.get();
            item.timeout();
        }

    }
}

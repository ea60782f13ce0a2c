/*
 * Calls a Listener's onTimeout from an EasyTimer set to a 1000 ms duration. start creates the
 * timer only if none exists, and stop stops and drops it so a later start builds a fresh one. With
 * no listener set, a timeout does nothing.
 */
package com.duowan.live.one.library.media.manager.rtmp;

import com.duowan.live.one.util.EasyTimer;
import com.duowan.live.one.util.WeakRefRunnable;

public class LastBitrateGetter {

    private static final int TIME = 1000;

    public interface Listener {
        void onTimeout();
    }

    private EasyTimer mTimer;
    /**
     * Built once per instance and reused by every timer that start creates.
     */
    private Runnable mRunnable = new Runnable(this);
    private Listener mListener;

    public void start() {
        // A second start while running does nothing, so the running timer is not reset.
        if (mTimer == null) {
            mTimer = new EasyTimer();
            mTimer.setDuration(TIME);
            mTimer.setRunnable(mRunnable);
            mTimer.start();
        }
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    private void timeout() {
        if (mListener != null) {
            mListener.onTimeout();
        }
    }

    /**
     * Lets the timer reach the owner through WeakRefRunnable's wrapper() rather than holding it
     * directly.
     */
    private static class Runnable extends WeakRefRunnable<LastBitrateGetter> {

        public Runnable(LastBitrateGetter wrapper) {
            super(wrapper);
        }

        @Override
        public void runImpl() {
            wrapper().timeout();
        }
    }

}

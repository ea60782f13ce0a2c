package com.dallevex.live.whiteboard.helper;

import android.os.Handler;

import whiteboard.WhiteboardConfig;

/**
 * Sends a beat every period on its handler (the action) and counts the beats that got no answer:
 * reset() is the answer; each beat sent while earlier ones are unanswered tells the callback how
 * many are lost.
 */
public class HeartBeatTimer {

    public interface OnAction {
        void onSendBeat();
    }

    public interface OnCallback {
        void onBeatLost(int count);
    }

    private Handler mHandler;
    private OnAction mAction;
    private OnCallback mCallback;
    private int mUnanswered;
    private boolean mRunning;

    private final Runnable mBeat = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            if (mUnanswered > 0 && mCallback != null) {
                mCallback.onBeatLost(mUnanswered);
            }
            mUnanswered++;
            if (mAction != null) {
                mAction.onSendBeat();
            }
            mHandler.postDelayed(this, WhiteboardConfig.connectTimeoutMillis);
        }
    };

    public HeartBeatTimer setHandler(Handler handler) {
        mHandler = handler;
        return this;
    }

    public HeartBeatTimer setAction(OnAction action) {
        mAction = action;
        return this;
    }

    public HeartBeatTimer setCallback(OnCallback callback) {
        mCallback = callback;
        return this;
    }

    public void start() {
        if (mRunning || mHandler == null) {
            return;
        }
        mRunning = true;
        mUnanswered = 0;
        mHandler.post(mBeat);
    }

    /** The other side answered: no beat is lost. */
    public void reset() {
        mUnanswered = 0;
    }

    public void stop() {
        mRunning = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(mBeat);
        }
    }
}

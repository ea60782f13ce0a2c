package com.duowan.live.one.module.live.heartbeat;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;

/**
 * A heartbeat request sent every duration ms on the main thread between startHeartBeat and
 * stopHeartBeat. startHeartBeat builds the request with initHeartBeatReq; each beat refreshes it
 * with updateHeartBeatReq, sends it with onHeartBeat and then tells the listener.
 */
public abstract class BaseHeartBeat<T> {

    public interface HeartBeatListener {
        void onHeartBeatError(VolleyError error);

        void afterHeartBeat();
    }

    protected T mHeartBeatReq;
    protected final long mDuration;
    protected final HeartBeatListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mRunning;

    private final Runnable mBeat = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            updateHeartBeatReq();
            onHeartBeat();
            if (mListener != null) {
                mListener.afterHeartBeat();
            }
            mHandler.postDelayed(this, mDuration);
        }
    };

    public BaseHeartBeat(long duration, HeartBeatListener listener) {
        mDuration = duration;
        mListener = listener;
    }

    /**
     * The first beat goes at once; a second start while running does nothing.
     */
    public void startHeartBeat() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mHeartBeatReq = initHeartBeatReq();
        mHandler.post(mBeat);
    }

    public void stopHeartBeat() {
        mRunning = false;
        mHandler.removeCallbacks(mBeat);
    }

    protected abstract void onHeartBeat();

    protected abstract T initHeartBeatReq();

    protected abstract T updateHeartBeatReq();
}

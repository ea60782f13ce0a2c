package com.dallevex.live.utils.timePush;

import android.os.Handler;
import android.os.Looper;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Throttles full-list updates: each push replaces the pending list of its class, and once per
 * interval, on the main thread, the latest list of each class is sent through ArkUtils.send, so a
 * burst of pushes reaches the views as one update.
 */
public class FullListTimePush {
    private static final String TAG = "FullListTimePush";
    private static final long DEFAULT_INTERVAL = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<Class<?>, Object> mPending = new LinkedHashMap<>();
    private final long mInterval;
    private boolean mStarted;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            List<Object> toSend;
            synchronized (mPending) {
                toSend = new ArrayList<>(mPending.values());
                mPending.clear();
            }
            for (Object object : toSend) {
                ArkUtils.send(object);
            }
            if (mStarted) {
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public FullListTimePush() {
        this(DEFAULT_INTERVAL);
    }

    public FullListTimePush(long interval) {
        mInterval = interval;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.postDelayed(mTick, mInterval);
    }

    /**
     * Stops the timer and drops what was not sent yet.
     */
    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mTick);
        synchronized (mPending) {
            mPending.clear();
        }
    }

    /**
     * Null is logged and dropped.
     */
    public void push(Object object) {
        if (object == null) {
            L.error(TAG, "object == null");
            return;
        }
        synchronized (mPending) {
            mPending.put(object.getClass(), object);
        }
    }
}

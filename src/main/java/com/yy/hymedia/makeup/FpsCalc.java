/*
 * Measures the frame rate over windows of at least one second of elapsed realtime, starting at the
 * first onDraw call.
 */
package com.yy.hymedia.makeup;

import android.os.SystemClock;
import android.util.Log;

/**
 * Counts the frames drawn and logs the frame rate once a second.
 */
public class FpsCalc {
    private static final String TAG = "FpsCalc";
    private long mStartTime = -1;
    private int mFrames;

    public void onDraw() {
        long now = SystemClock.elapsedRealtime();
        if (mStartTime < 0) {
            mStartTime = now;
        }
        mFrames++;
        long elapsed = now - mStartTime;
        if (elapsed >= 1000) {
            // The rate is the average over the window: for example, 31 frames over 1020 ms logs
            // about 30.4.
            Log.d(TAG, "fps: " + (mFrames * 1000f / elapsed));
            mStartTime = now;
            mFrames = 0;
        }
    }
}

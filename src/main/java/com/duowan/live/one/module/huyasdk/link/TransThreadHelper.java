/*
 * Owns one background HandlerThread. onStart() starts it and binds a Handler to its looper, post()
 * queues runnables on it, and onStop() quits it; runnables posted before onStart() are silently
 * dropped.
 */
package com.duowan.live.one.module.huyasdk.link;

import android.os.Handler;
import android.os.HandlerThread;

class TransThreadHelper {
    private HandlerThread mHandlerThread = null;
    private Handler mHandler = null;

    public void onStart() {
        mHandlerThread = new HandlerThread("HuyaPriraRiaTrans");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    public void onStop() {
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
    }

    public void post(Runnable r) {
        if (mHandler != null) {
            try {
                // Any exception thrown while posting is printed and not passed on to the caller.
                mHandler.post(r);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Process-wide singleton that owns one background HandlerThread and lets callers queue Runnables
 * on it, so work posted through post or postDelayed runs one task at a time on that thread. The
 * holder class builds the instance, and starts the thread, on the first getInstance call, which
 * class initialisation makes thread-safe.
 */
package com.duowan.live.data;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class DataCenter {

    private HandlerThread thread;
    private DataHandler handler;

    public static DataCenter getInstance() {
        return InstanceCls.instance;
    }

    private DataCenter() {
        thread = new HandlerThread("Database Op thread");
        thread.start();
        // getLooper blocks until the started thread has prepared its looper, which is why start
        // must come first.
        handler = new DataHandler(this, thread.getLooper());
    }

    private static class DataHandler extends Handler {
        public DataHandler(DataCenter center, Looper looper) {
            super(looper);
        }
    }

    private static class InstanceCls {
        private static DataCenter instance = new DataCenter();
    }

    public static void post(Runnable r) {
        getInstance().handler.post(r);
    }

    public static void postDelayed(Runnable r, long d) {
        // d is the delay in milliseconds before r runs on the background thread.
        getInstance().handler.postDelayed(r, d);
    }
}

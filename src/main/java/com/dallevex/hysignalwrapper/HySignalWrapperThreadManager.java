/*
 * Runs two Android HandlerThreads, started when the class loads, one for requests and one for
 * responses, each with a Handler on its looper. Posted work runs in posting order on each thread.
 */
package com.dallevex.hysignalwrapper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

class HySignalWrapperThreadManager {
    private static HandlerThread sReqThread = new HandlerThread("HySignalWrapperReqThread");
    private static HandlerThread sRspThread = new HandlerThread("HySignalWrapperRspThread");

    private static Handler sRequestHandler;
    private static Handler sResponseHandler;

    static {
        sReqThread.start();
        sRspThread.start();
        sRequestHandler = new Handler(sReqThread.getLooper());
        sResponseHandler = new Handler(sRspThread.getLooper());
    }

    static void deliverOnRequestThread(Runnable r) {
        // Runs inline when already on the request looper, so a nested call finishes before the
        // caller continues instead of queueing behind it.
        if (sRequestHandler.getLooper() == Looper.myLooper()) {
            r.run();
        } else {
            sRequestHandler.post(r);
        }
    }

    static void postOnRequestThrad(Runnable r) {
        sRequestHandler.post(r);
    }

    static void postOnResponseThread(Runnable r) {
        sResponseHandler.post(r);
    }
}

/*
 * Runs a dedicated thread with its own Looper and a VideoHandler bound to it, and lets another
 * thread block until that handler exists. run() prepares the looper, builds the handler, sets
 * ready and then loops. When the loop ends or anything is thrown, the finally block calls
 * release() and marks the thread exited. ready and exited are shared with waitUntilReady through
 * lock.
 */
package com.dallevex.mint.client.base.video;

import android.os.Looper;
import android.util.Log;

import com.didiglobal.booster.instrument.ShadowThread;

import log.MintLogFacade;

public class VideoThread extends Thread{
    private static final String TAG = "VideoThread";
    /**
     * Written by run() on this thread and read by other threads through getHandler.
     */
    public volatile VideoHandler handler;
    public final Object lock = new Object();           // guards ready and exited
    public boolean ready = false;
    private boolean exited = false;
    public VideoThread(String name){
       super("\u200bcom.huya.mint.client.base.video.VideoThread");
       setName(ShadowThread.makeThreadName(name, "\u200bcom.huya.mint.client.base.video.VideoThread"));
    }
    public VideoHandler getHandler(){
        return handler;
    }
    /**
     * 线程要求的释放
     */
    public final void release(){
        MintLogFacade.info(TAG, "release...");
        // Any Throwable, including one raised when the handler was never created, is logged here,
        // so run()'s finally block still marks the thread exited.
        try {
            handler.stopStream(null, true);
            handler.releaseEglCore();
        }catch (Throwable e){
            MintLogFacade.logErrorArgs(TAG, "stopStream exception=%s", Log.getStackTraceString(e));
            e.printStackTrace();
        }
    }

    public void waitUntilReady(){
        synchronized(lock){
            // Also stops waiting once exited is set, so a thread that failed before becoming ready
            // cannot leave the caller blocked forever.
            while (!ready && !exited) {
                try {
                    lock.wait();
                } catch (InterruptedException ie) { /* not expected */ }
            }
        }
    }

    @Override
    public void run(){
        try {
            Looper.prepare();
            handler = new VideoHandler(Looper.myLooper());
            synchronized(lock){
                ready = true;
                lock.notify();          // signal waitUntilReady()
            }
            Looper.loop();
        }catch (Throwable e){
            MintLogFacade.logErrorArgs(TAG, "run throwable=%s", Log.getStackTraceString(e));
            if(handler != null){
                handler.notifyError(-2, -1, Log.getStackTraceString(e));
            }
        }finally {
            // Runs whether the loop ended normally or threw; the notifyAll below then wakes every
            // waiter.
            release();
            synchronized(lock){
                ready = false;
                exited = true;
                lock.notifyAll();
            }
        }
    }
}

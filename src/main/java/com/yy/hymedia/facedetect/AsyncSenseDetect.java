/*
 * Runs face detection on a dedicated background thread and hands the results back to the thread
 * that created the object. start creates a HandlerThread whose AsyncHandler owns a SenseDetect,
 * detect queues frames to that handler, and stop queues teardown and then waits for the thread to
 * end. Each detection runs synchronously on the worker thread. Its callback forwards the faces
 * through mActorHandler, so the public listener fires on the creating thread. Because stop clears
 * both fields, the same instance can be started again afterwards.
 */
package com.yy.hymedia.facedetect;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.duowan.auk.util.L;
import com.sensetime.stmobile.model.STMobile106;

import java.lang.ref.WeakReference;

public class AsyncSenseDetect {
    private static final String TAG = "AsyncSenseDetect";

    /**
     * Bound to the Looper of the thread that constructs this object, so that thread must have one;
     * every result is posted here.
     */
    private Handler mActorHandler = new Handler();
    private SenseDetect.Listener mListener;
    private HandlerThread mHandlerThread;
    private AsyncHandler mHandler;

    public void setListener(SenseDetect.Listener listener) {
        mListener = listener;
    }

    /**
     * A second call before stop only logs. The context travels by message, so the SenseDetect is
     * created and started on the worker thread rather than the caller's.
     */
    public void start(Context context) {
        if (mHandlerThread != null) {
            L.error(TAG, "start, mHandlerThread has already start.");
            return;
        }
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mHandler = new AsyncHandler(mHandlerThread.getLooper(), this);
        mHandler.sendMessage(Message.obtain(mHandler, AsyncHandler.WHAT_START, context));
    }

    public void stop() {
        if (mHandler == null) {
            L.error(TAG, "start, mHandlerThread has already stop.");
            return;
        }
        // WHAT_STOP is queued behind any detect messages already waiting, so those frames are
        // still processed first. quitSafely then lets the queue drain, and join blocks the caller
        // until the detector has been released.
        mHandler.sendEmptyMessage(AsyncHandler.WHAT_STOP);
        try {
            mHandlerThread.quitSafely();
            mHandlerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Cleared even after an interrupted join, so later detect calls are dropped and start can
        // run again.
        mHandlerThread = null;
        mHandler = null;
    }

    public void detect(byte[] data, int format, int imageOrientation, int width, int height) {
        if (mHandler == null) {
            L.error(TAG, "start, mHandlerThread has already stop.");
            return;
        }
        // The ints are boxed into one Object[] in the order handleMessage unpacks them. The data
        // array is queued by reference, so its contents are read later on the worker thread.
        mHandler.sendMessage(Message.obtain(mHandler, AsyncHandler.WHAT_DETECT, new Object[]{data, format, imageOrientation, width, height}));
    }

    /**
     * Called on the worker thread. mListener is read only when the posted Runnable runs, so
     * clearing the listener also silences results already in flight.
     */
    private void onResult(final STMobile106[] faces) {
        mActorHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onResult(faces);
                }
            }
        });
    }

    /**
     * Lives on the worker Looper and owns the SenseDetect there. It holds its outer object weakly,
     * so once that object is collected, queued messages and results are dropped.
     */
    private static class AsyncHandler extends Handler implements SenseDetect.Listener {
        private static final int WHAT_START = 0;
        private static final int WHAT_STOP = 1;
        private static final int WHAT_DETECT = 2;

        private final WeakReference<AsyncSenseDetect> mWrapper;

        private SenseDetect mSenseDetect;

        private AsyncHandler(Looper looper, AsyncSenseDetect wrapper) {
            super(looper);
            mWrapper = new WeakReference<>(wrapper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWrapper.get() == null) {
                L.error(TAG, "DetectHandler handleMessage mWrapper.get() == null");
                return;
            }
            switch (msg.what) {
                case WHAT_START:
                    onStart((Context) msg.obj);
                    break;
                case WHAT_STOP:
                    onStop();
                    break;
                case WHAT_DETECT:
                    Object[] array = (Object[]) msg.obj;
                    onDetect((byte[]) array[0], (Integer) array[1], (Integer) array[2], (Integer) array[3], (Integer) array[4]);
                    break;
            }
        }

        private void onStart(Context context) {
            if (mSenseDetect != null) {
                L.error(TAG, "mSenseDetect has already start.");
                return;
            }
            mSenseDetect = new SenseDetect();
            mSenseDetect.setListener(this);
            mSenseDetect.start(context);
        }

        private void onStop() {
            if (mSenseDetect == null) {
                L.error(TAG, "mSenseDetect has already stop.");
                return;
            }
            // The listener is detached before stopping, so no result reaches the wrapper during or
            // after native teardown.
            mSenseDetect.setListener(null);
            mSenseDetect.stop();
            mSenseDetect = null;
        }

        private void onDetect(byte[] data, int format, int imageOrientation, int width, int height) {
            // Frames that arrive before start has run, or after stop, are dropped silently.
            if (mSenseDetect == null) {
                return;
            }
            mSenseDetect.detect(data, format, imageOrientation, width, height);
        }

        @Override
        public void onResult(STMobile106[] faces) {
            AsyncSenseDetect wrapper = mWrapper.get();
            if (wrapper == null) {
                return;
            }
            wrapper.onResult(faces);
        }
    }

}

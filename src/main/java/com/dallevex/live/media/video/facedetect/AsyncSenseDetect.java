/*
 * Runs face detection off the calling thread. start creates a worker HandlerThread and an
 * AsyncHandler on its looper, and start, detect and stop become messages that the handler
 * processes in queue order. The SenseDetect it owns is therefore created, used and stopped only on
 * that worker thread. Results come back through AsyncHandler.onResult to the outer object, which
 * reposts them to the handler captured in its constructor, so the listener is called on the
 * constructing thread. Calls must go start, then any number of detect, then stop; a detect outside
 * that window is logged and dropped.
 */
package com.dallevex.live.media.video.facedetect;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.duowan.auk.util.L;
import com.sensetime.stmobile.model.STMobile106;

import java.lang.ref.WeakReference;

/**
 * @brief 异步的基于商汤的人像检测器。
 */
@TargetApi(18)
public class AsyncSenseDetect {
    private static final String TAG = "AsyncSenseDetect";

    private static class AsyncHandler extends Handler implements SenseDetect.Listener {
        private static final int WHAT_START = 0;
        private static final int WHAT_DETECT = 2;
        private static final int WHAT_STOP = 1;

        /**
         * Held weakly so queued messages do not keep the outer object alive; once it is collected,
         * every message is logged and ignored.
         */
        private final WeakReference<AsyncSenseDetect> mWrapper;
        private SenseDetect mSenseDetect;

        private AsyncHandler(Looper looper, AsyncSenseDetect wrapper) {
            super(looper);
            mWrapper = new WeakReference<>(wrapper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null == mWrapper.get()) {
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
                    Object[] objs = (Object[]) msg.obj;
                    // The five detect arguments travel boxed in one Object[] in the order data,
                    // format, orientation, width, height, and are unboxed here in that order. The
                    // byte array is not copied, so it is read as it stands when this message is
                    // processed.
                    onDetect((byte[]) objs[0], (int) objs[1], (int) objs[2], (int) objs[3], (int) objs[4]);
                    break;
                default:
            }
        }

        private void onStart(Context context) {
            // A second start message is logged and ignored, which keeps one SenseDetect per start.
            if (null != mSenseDetect) {
                L.error(TAG, "mSenseDetect has already start.");
                return;
            }
            mSenseDetect = new SenseDetect();
            mSenseDetect.setListener(this);
            mSenseDetect.start(context);
        }

        private void onStop() {
            if (null == mSenseDetect) {
                L.error(TAG, "mSenseDetect has already stop.");
                return;
            }
            // The listener is cleared before stopping, so this instance sends nothing to the outer
            // object after stop.
            mSenseDetect.setListener(null);
            mSenseDetect.stop();
            mSenseDetect = null;
        }

        private void onDetect(byte[] data, int format, int orientation, int width, int height) {
            if (null != mSenseDetect) {
                mSenseDetect.detect(data, format, orientation, width, height);
            }
        }

        @Override
        public void onResult(final STMobile106[] faces) {
            if (null != mWrapper.get()) {
                mWrapper.get().onResult(faces);
            }
        }
    }

    private HandlerThread mHandlerThread;
    private AsyncHandler mHandler;
    private Handler mActorHandler;
    private SenseDetect.Listener mListener;

    public AsyncSenseDetect() {
        // Binds to the looper of the constructing thread, so that thread must have one, and every
        // listener callback is later run there.
        mActorHandler = new Handler();
    }

    /**
     * @brief 设置识别结果监听器。
     */
    public void setListener(SenseDetect.Listener listener) {
        mListener = listener;
    }

    /**
     * @brief 开启人脸检测线程。
     */
    public void start(Context context) {
        if (null != mHandlerThread) {
            L.error(TAG, "start, mHandlerThread has already start.");
            return;
        }

        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mHandler = new AsyncHandler(mHandlerThread.getLooper(), this);

        mHandler.sendMessage(Message.obtain(mHandler, AsyncHandler.WHAT_START, context));
    }

    /**
     * @brief 关闭人脸检测线程。
     */
    public void stop() {
        if (null == mHandler) {
            L.error(TAG, "start, mHandlerThread has already stop.");
            return;
        }
        // quitSafely still handles messages already queued, so this stop message and any earlier
        // detect messages run before the looper ends. join then blocks until the worker thread has
        // finished them.
        mHandler.sendEmptyMessage(AsyncHandler.WHAT_STOP);
        try {
            mHandlerThread.quitSafely();
            mHandlerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mHandlerThread = null;
        mHandler = null;
    }

    /**
     * @brief 在检测线程上异步进行人脸检测，结果通过监听器在创建本对象的线程回调。
     */
    public void detect(byte[] data, int format, int orientation, int width, int height) {
        if (null == mHandler) {
            L.error(TAG, "start, mHandlerThread has already stop.");
            return;
        }
        mHandler.sendMessage(Message.obtain(mHandler, AsyncHandler.WHAT_DETECT, new Object[] {
                data, format, orientation, width, height
        }));
    }

    private void onResult(final STMobile106[] faces) {
        mActorHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != mListener) {
                    mListener.onResult(faces);
                }
            }
        });
    }
}

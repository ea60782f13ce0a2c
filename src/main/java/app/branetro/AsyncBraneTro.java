/*
 * Moves speech-to-face detection off the caller's thread. start, detect, stop and release each
 * become a message for DetectHandler, which runs on one HandlerThread and drives a BraneTro there
 * in the order the messages were sent. Results come back on that thread through onBraneTroResult
 * and go to postDetectResult, which hands them to the listener on the main looper. start must run
 * first, because it builds the thread and the handler; before that and after release, detect and
 * stop return without doing anything.
 */
package app.branetro;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.mint.quatebex.api.audio.IBraneTro;

import java.lang.ref.WeakReference;

import log.MintLogFacade;

/**
 * Runs {@link BraneTro} on a background handler thread and delivers results on the main thread.
 */
public class AsyncBraneTro extends IBraneTro {
    /**
     * Message codes read by handleMessage's switch; they only need to be distinct.
     */
    private static final int MSG_RELEASE = 3;
    private static final int MSG_STOP = 1;
    private static final int MSG_DETECT = 2;
    private static final int MSG_START = 0;
    /**
     * Volatile so that a thread calling detect sees the handler set by start, or cleared by
     * release, on another thread.
     */
    public volatile DetectHandler detectHandler;
    public HandlerThread thread;
    /**
     * Bound to the main looper, so the listener callbacks that postDetectResult schedules run on
     * the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void detect(byte[] data, boolean eos, int sampleRate, int channels) {
        if (detectHandler == null) {
            Log.e("AsyncBraneTro", "detect, mHandler == null");
            return;
        }
        if (data == null) {
            Log.e("AsyncBraneTro", "detect, pcm == null");
            return;
        }
        // The four arguments travel boxed in one Object array, and handleMessage unpacks them by
        // position, so the order here and there must match. Only a reference to the byte array is
        // queued, so the caller should not refill it before the message is handled.
        Message message = Message.obtain(detectHandler, MSG_DETECT,
                new Object[]{data, eos, sampleRate, channels});
        detectHandler.sendMessage(message);
    }

    @Override
    public void release() {
        if (detectHandler == null) {
            return;
        }

        MintLogFacade.info("AsyncBraneTro", "release");
        try {
            // MSG_RELEASE is queued before quitSafely. quitSafely still delivers messages that are
            // already due, so the tools are released on the worker thread before its looper exits.
            // join then waits at most 2000 ms for the thread to finish.
            detectHandler.sendEmptyMessage(MSG_RELEASE);
            thread.quitSafely();
            thread.join(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        thread = null;
        detectHandler = null;
    }

    @Override
    public void start(Context context) {
        if (context == null) {
            MintLogFacade.logError("AsyncBraneTro", "start, context == null");
            return;
        }
        if (mHasStart) {
            return;
        }

        mHasStart = true;
        MintLogFacade.info("AsyncBraneTro", "start");

        // The thread and handler are built only when missing, so a start after stop reuses the
        // same worker.
        if (thread == null || detectHandler == null) {
            thread = new ShadowHandlerThread("AsyncBraneTro", "\u200bcom.huya.mint.quatebex.branetro.AsyncBraneTro");
            ShadowThread.setThreadName(thread,
                "\u200bcom.huya.mint.quatebex.branetro.AsyncBraneTro").start();
            // getLooper blocks until the new thread has prepared its looper, so the handler is
            // always bound to the worker thread.
            detectHandler = new DetectHandler(thread.getLooper(), this);
        }

        Message message = Message.obtain(detectHandler, MSG_START, context);
        detectHandler.sendMessage(message);
    }

    @Override
    public void stop() {
        if (detectHandler == null) {
            return;
        }
        // Only a started instance queues MSG_STOP, so repeated stop calls queue at most one.
        if (mHasStart) {
            MintLogFacade.info("AsyncBraneTro", "stop");
            mHasStart = false;
            detectHandler.sendEmptyMessage(MSG_STOP);
        }
    }

    /**
     * Called on the worker thread. It hops to the main thread and reads mListener only there, so a
     * listener cleared before the post runs receives nothing.
     */
    public void postDetectResult(HYDetectInfo data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onBraneTroResult(data);
                }
            }
        });
    }

    /**
     * Owns the BraneTro instance and calls it only from the worker looper, so every call into
     * BraneTro happens on that one thread.
     */
    public static class DetectHandler extends Handler implements IBraneTro.Listener {

        /**
         * Weak so that queued messages or the worker thread do not keep the wrapper alive; once
         * the wrapper is collected, every message is dropped.
         */
        public final WeakReference<AsyncBraneTro> wrapper;
        public BraneTro impl;

        public DetectHandler(Looper looper, AsyncBraneTro wrapper) {
            super(looper);
            this.wrapper = new WeakReference<>(wrapper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (wrapper.get() == null) {
                MintLogFacade.logError("AsyncBraneTro.DetectHandler",
                        "DetectHandler handleMessage mWrapper.get() == null");
                return;
            }
            switch (msg.what) {
                case MSG_START:
                    startImpl((Context) msg.obj);
                    break;
                case MSG_STOP:
                    stopImpl();
                    break;
                case MSG_DETECT:
                    Object[] objects = (Object[]) msg.obj;
                    detectImpl((byte[]) objects[0], (boolean) objects[1], (int) objects[2],
                            (int) objects[3]);
                    break;
                case MSG_RELEASE:
                    releaseImpl();
                    break;
            }
        }

        @Override
        public void onBraneTroResult(HYDetectInfo result) {
            AsyncBraneTro detect = wrapper.get();
            if (detect != null) {
                detect.postDetectResult(result);
            }
        }

        /**
         * Creates the BraneTro lazily and registers this handler as its listener again on every
         * start, because stopImpl clears it.
         */
        public final void startImpl(Context context) {
            if (impl == null) {
                impl = new BraneTro();
            }
            impl.setListener(this);
            impl.start(context);
        }

        private void stopImpl() {
            if (impl == null) {
                MintLogFacade.logError("AsyncBraneTro.DetectHandler", "stop, mImpl == null");
                return;
            }
            // The listener is cleared first, so results from detections still queued after stop
            // are not forwarded.
            impl.setListener(null);
            impl.stop();
        }

        public final void detectImpl(byte[] data, boolean eos, int sampleRate, int channels) {
            if (impl != null) {
                impl.detect(data, eos, sampleRate, channels);
            }
        }

        /**
         * Drops the instance, so the next startImpl creates a fresh one.
         */
        public final void releaseImpl() {
            if (impl != null) {
                impl.release();
                impl = null;
            }
        }
    }
}

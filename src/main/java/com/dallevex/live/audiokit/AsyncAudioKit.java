/*
 * Runs a native audio processor on its own HandlerThread so the caller's thread never waits on
 * native work. The work thread, its Handler and the native AudioKitJni instance are created by
 * init and torn down by close. Parameter changes and process requests travel as messages to the
 * work thread. PCM frames are copied straight from the caller's thread into the native input
 * buffer. Each process request computes a result on the work thread and passes it to the Listener
 * there. The Handler holds the owning kit only weakly, so queued messages stop doing work once the
 * kit is collected.
 */
package com.dallevex.live.audiokit;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.duowan.auk.util.L;

import java.lang.ref.WeakReference;

/**
 * AsyncAudioKit异步驱动AudioKitJni,可以避免阻塞调用者所在的线程。
 * <p>
 * AsyncAudioKit对外：初始化时创建HandlerThread和Handler；
 * <p>
 * 对AsyncHandler：AsyncHandler弱引用AsyncAudioKit；
 * 初始化时创建内部持有AudioKitJni实例；
 * 异步代理setParam/process等接口；
 * 执行Handler消息队列中消息(init/close/setparam/process等消息)；
 * processFrame时,在工作线程中将结果回调给AsyncAudioKit的Listener；
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class AsyncAudioKit {
    /**
     * Non-null from init until close; a second init is refused while it is set.
     */
    public HandlerThread mWorkThread;
    /**
     * Built on the caller's thread but bound to the work thread's looper, so every message it
     * handles runs on the work thread.
     */
    public AsyncHandler mHandler;
    public Listener mListener;

    /**
     * onResult is called on the work thread, once per processed frame, not on the thread that
     * called process.
     */
    public interface Listener {
        public void onResult(float result);
    }

    public void init(int sampleRates, int byteNumber) {
        if (mWorkThread != null) {
            L.error("AsyncAudioKit", "init, mHandlerThread has already start.");
            return;
        }
        mWorkThread = new ShadowHandlerThread("AsyncAudioKit", "\u200bcom.huya.live.audiokit.AsyncAudioKit");
        // start must come before getLooper, which blocks until the started thread has prepared its
        // looper.
        ShadowThread.setThreadName(mWorkThread, "\u200bcom.huya.live.audiokit.AsyncAudioKit").start();
        mHandler = new AsyncHandler(mWorkThread.getLooper(), this);
        // The sample rate and byte count travel in arg1 and arg2; the native instance is only
        // built when the work thread handles this message.
        mHandler.sendMessage(Message.obtain(mHandler, AsyncHandler.MSG_INIT, sampleRates, byteNumber));
    }

    public void close() {
        if (mHandler == null) {
            L.error("AsyncAudioKit", "close, mHandlerThread has already stop.");
            return;
        }

        // Queued before quitSafely so that MSG_CLOSE is already due, still runs, and frees the
        // native instance before the looper stops.
        mHandler.sendEmptyMessage(AsyncHandler.MSG_CLOSE);

        try {
            mWorkThread.quitSafely();
            // join waits for the worker to exit, so the native instance is released by the time
            // close returns, unless join is interrupted.
            mWorkThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing both fields lets a later init start a fresh thread.
        mWorkThread = null;
        mHandler = null;
    }

    //更新输入并异步触发处理，结果通过Listener回调
    public void process(byte[] pcmData) {
        if (mHandler == null) {
            L.error("AsyncAudioKit", "process, mHandlerThread has already stop.");
            return;
        }

        //更新待处理的input;
        mHandler.feedInput(mHandler, pcmData);

        //触发processFrame
        mHandler.sendEmptyMessage(AsyncHandler.MSG_PROCESS_FRAME);
    }

    public void setParam(float scale) {
        if (mHandler == null) {
            L.error("AsyncAudioKit", "setParam, mHandlerThread has already stop.");
            return;
        }

        // The float is autoboxed into obj and unboxed by the cast in handleMessage.
        mHandler.sendMessage(Message.obtain(mHandler, AsyncHandler.MSG_SETPARAM, scale));
    }

    public final void dispatchResult(float result) {
        if (mListener != null) {
            mListener.onResult(result);
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Static bridge used by the handler on the work thread; the listener therefore runs there.
     */
    public static void notifyResult(AsyncAudioKit audioKit, float result) {
        audioKit.dispatchResult(result);
    }

    public static class AsyncHandler extends Handler {
        static final int MSG_INIT = 0;
        static final int MSG_SETPARAM = 1;
        static final int MSG_PROCESS_FRAME = 2;
        static final int MSG_CLOSE = 3;

        /**
         * Created, used and cleared on the work thread by init, setParam, processFrame and close;
         * processInput also reads it from the caller's thread.
         */
        public AudioKitJni audioKit;
        /**
         * Weak, so pending messages do not keep the owning kit alive.
         */
        public final WeakReference<AsyncAudioKit> kitRef;

        public AsyncHandler(Looper looper, AsyncAudioKit audioKit) {
            super(looper);
            this.kitRef = new WeakReference<>(audioKit);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the owner has been collected, every message is skipped, including MSG_CLOSE, so
            // the native instance is not closed through this path.
            if (kitRef.get() == null) {
                L.error("AsyncAudioKit", "AsyncHandler handleMessage mWrapper.get() == null");
                return;
            }

            switch (msg.what) {
                case MSG_INIT:
                    init(msg.arg1, msg.arg2);
                    break;
                case MSG_SETPARAM:
                    setParam((float)msg.obj);
                    break;
                case MSG_PROCESS_FRAME:
                    processFrame();
                    break;
                case MSG_CLOSE:
                    close();
                    break;
                default:
                    break;
            }
        }

        public final void init(int sampleRates, int byteNumber) {
            if (audioKit != null) {
                L.error("AsyncAudioKit", "init, mAudioKitJni has already init.");
                return;
            }
            audioKit = new AudioKitJni();
            audioKit.init(sampleRates, byteNumber);
        }

        public final void close() {
            if (audioKit == null) {
                L.error("AsyncAudioKit", "close, mAudioKitJni has already close.");
                return;
            }
            audioKit.close();
            audioKit = null;
        }

        public final void setParam(float scale) {
            if (audioKit == null) {
                L.error("AsyncAudioKit", "setParam, mAudioKitJni is null.");
                return;
            }
            audioKit.setParam(scale);
        }

        public static void feedInput(AsyncHandler handler, byte[] pcmData) {
            handler.processInput(pcmData);
        }

        public final void processInput(byte[] pcmData) {
            if (audioKit != null) {
                audioKit.updateInput(pcmData);
            }
        }

        public final void processFrame() {
            // Returns without a result when the native instance is missing or the owner is gone,
            // so the listener hears nothing for that request.
            if (audioKit == null || kitRef.get() == null) {
                return;
            }
            float result = audioKit.process();
            AsyncAudioKit.notifyResult(kitRef.get(), result);
        }
    }
}

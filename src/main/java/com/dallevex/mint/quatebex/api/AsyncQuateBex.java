/*
 * Wraps a synchronous detector so that callers only enqueue messages, and one handler thread
 * creates, drives and frees the AbsQuateBex. start sends the context, mode, model folder and
 * extra-face flag stored by init and setUseExtraFace, so those calls must come before start to
 * take effect. On that thread the detector reports to this wrapper, and onDetectResult forwards
 * each result to the listener. mPendingFrames is shared by the caller and the detect thread to cap
 * queued frames. release queues the detector's release behind any waiting frames and clears the
 * handler, so later calls are logged and dropped.
 */
package com.dallevex.mint.quatebex.api;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.ai.adapt.DetectInfo.HYFaceInfo;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.DataFormatType;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.HYDetectMode;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

import log.MintLogFacade;

/**
 * Runs a synchronous detector ({@link AbsQuateBex}) on its own handler thread. Every call only
 * posts a message; results come back on the handler given to setCallHandler (on the detect
 * thread when none is given) and reach the listener set at that time, so a listener cleared
 * before release gets no late result.
 */
public abstract class AsyncQuateBex implements IQuateBex, IQuateBex.Listener {
    /**
     * Codes that handleMessage switches on; for the two extra switches, arg1 carries 1 for on and
     * 0 for off.
     */
    private static final int MSG_START = 0;
    private static final int MSG_DETECT = 1;
    private static final int MSG_EXTRA_FACE = 2;
    private static final int MSG_EXTRA_FUNCTION = 3;
    private static final int MSG_RELEASE = 4;
    /** Frames waiting on the detect thread beyond this are dropped, so detection stays live. */
    private static final int MAX_PENDING_FRAMES = 2;

    /**
     * Frames posted but not yet taken by the detect thread. detect raises it on the caller's
     * thread, MSG_DETECT lowers it on the detect thread, and release resets it to 0.
     */
    private final AtomicInteger mPendingFrames = new AtomicInteger();
    private volatile IQuateBex.Listener mListener;
    private volatile Handler mCallHandler;
    private HandlerThread mThread;
    private volatile DetectHandler mHandler;
    /**
     * Read only by start, so a later init takes effect at the next start after a release.
     */
    private Context mContext;
    private HYDetectMode mDetectMode;
    private String mModelPath;
    private boolean mUseExtraFace;

    /** The detector to run; called on the detect thread. */
    protected abstract AbsQuateBex createDetector();

    protected abstract String getTag();

    public void setListener(IQuateBex.Listener listener) {
        mListener = listener;
    }

    public void setCallHandler(Handler handler) {
        mCallHandler = handler;
    }

    public void setUseExtraFace(boolean useExtraFace) {
        mUseExtraFace = useExtraFace;
    }

    public void init(Context context, HYDetectMode detectMode, String modelPath) {
        mContext = context;
        mDetectMode = detectMode;
        mModelPath = modelPath;
    }

    /** Starts the detect thread and the detector on it; a second start before release is ignored. */
    public void start() {
        if (mHandler != null) {
            MintLogFacade.logError(getTag(), "start, mHandler != null");
            return;
        }
        MintLogFacade.info(getTag(), "start");
        mThread = new ShadowHandlerThread(getTag(), "\u200bcom.dallevex.mint.quatebex.api.AsyncQuateBex");
        ShadowThread.setThreadName(mThread, "\u200bcom.dallevex.mint.quatebex.api.AsyncQuateBex").start();
        // getLooper waits until the just-started thread has prepared its looper, so the thread
        // must be started first or this call blocks.
        mHandler = new DetectHandler(mThread.getLooper(), this);
        // The array order (context, mode, model path, extra face) is the order MSG_START reads by
        // index.
        mHandler.sendMessage(Message.obtain(mHandler, MSG_START,
                new Object[]{mContext, mDetectMode, mModelPath, mUseExtraFace}));
    }

    protected void post(int what, int arg1, Object obj) {
        DetectHandler handler = mHandler;
        // The handler is null before start and after release, so the message is dropped.
        if (handler == null) {
            MintLogFacade.logError(getTag(), "post " + what + ", mHandler == null");
            return;
        }
        handler.sendMessage(Message.obtain(handler, what, arg1, 0, obj));
    }

    public void setEnableExtraFace(boolean enabled) {
        post(MSG_EXTRA_FACE, enabled ? 1 : 0, null);
    }

    public void setEnableExtraDetectFunction(boolean enabled, com.dallevex.ai.adapt.utils.HYDetectCommonNative.DetectFunction function, String modelPath) {
        post(MSG_EXTRA_FUNCTION, enabled ? 1 : 0, new Object[]{function, modelPath});
    }

    /**
     * Queues the frame by reference (the caller must not refill the array); it is dropped while
     * MAX_PENDING_FRAMES frames still wait.
     */
    public void detect(int id, HYFaceInfo[] faceInfos, byte[] data, DataFormatType type, int orientation, int width, int height) {
        DetectHandler handler = mHandler;
        if (handler == null || data == null) {
            return;
        }
        // With MAX_PENDING_FRAMES at 2, a third frame that arrives while two still wait is
        // dropped. Once the detect thread takes one, the next frame is accepted.
        if (mPendingFrames.get() >= MAX_PENDING_FRAMES) {
            return;
        }
        mPendingFrames.incrementAndGet();
        DetectInputInfo input = new DetectInputInfo();
        input.frameId = id;
        input.faceInfos = faceInfos;
        input.data = data;
        input.formatType = type;
        input.orientation = orientation;
        input.width = width;
        input.height = height;
        handler.sendMessage(Message.obtain(handler, MSG_DETECT, input));
    }

    /**
     * Releases the detector on its thread (after the frames already queued), then ends the
     * thread, waiting at most 2000 ms.
     */
    public void release() {
        DetectHandler handler = mHandler;
        if (handler == null) {
            return;
        }
        MintLogFacade.info(getTag(), "release");
        try {
            // The release message goes in first so the detector is freed on its own thread.
            // quitSafely still runs the messages already due, including queued frames and this
            // release, before the looper stops.
            handler.sendEmptyMessage(MSG_RELEASE);
            mThread.quitSafely();
            // If the thread has not ended after 2000 ms, the fields below are still cleared, so a
            // new start builds a fresh thread.
            mThread.join(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mThread = null;
        mHandler = null;
        mPendingFrames.set(0);
    }

    /** Called on the detect thread by the detector. */
    @Override
    public void onDetectResult(final int id, final int detectType, final byte[] frameData, final int dataFormat, final HYDetectInfo detectInfo) {
        // The handler is read once, so a change mid-call affects only later results.
        Handler callHandler = mCallHandler;
        if (callHandler == null) {
            // Without a call handler, the listener runs on the detect thread inside the detector's
            // detect call, and the next frame waits for it.
            IQuateBex.Listener listener = mListener;
            if (listener != null) {
                listener.onDetectResult(id, detectType, frameData, dataFormat, detectInfo);
            }
            return;
        }
        // frameData is the array the caller queued in detect. It is passed on as it is, so the
        // listener sees the caller's own buffer.
        callHandler.post(new Runnable() {
            @Override
            public void run() {
                IQuateBex.Listener listener = mListener;
                if (listener != null) {
                    listener.onDetectResult(id, detectType, frameData, dataFormat, detectInfo);
                }
            }
        });
    }

    /** Holds the wrapper weakly; once it is collected every message is dropped. */
    public static class DetectHandler extends Handler {
        public final WeakReference<AsyncQuateBex> wrapper;
        /**
         * Touched only on the detect thread. It is null before MSG_START and after MSG_RELEASE,
         * and frames and switches that arrive then are ignored.
         */
        public AbsQuateBex impl;

        public DetectHandler(Looper looper, AsyncQuateBex wrapper) {
            super(looper);
            this.wrapper = new WeakReference<>(wrapper);
        }

        @Override
        public void handleMessage(Message msg) {
            AsyncQuateBex async = wrapper.get();
            if (async == null) {
                MintLogFacade.logError("AsyncQuateBex.DetectHandler", "handleMessage, wrapper is gone");
                return;
            }
            switch (msg.what) {
                case MSG_START: {
                    Object[] args = (Object[]) msg.obj;
                    // A repeated MSG_START reuses the existing detector and does not set its
                    // listener again.
                    if (impl == null) {
                        impl = async.createDetector();
                        impl.setListener(async);
                    }
                    // The flag must be set before start, because AbsQuateBex.start reads it when
                    // it turns the extra face on.
                    impl.setUseExtraFace((Boolean) args[3]);
                    impl.init((Context) args[0], (HYDetectMode) args[1], (String) args[2]);
                    impl.start();
                    break;
                }
                case MSG_DETECT: {
                    // Lowered before the null check, so a frame handled after release still frees
                    // its slot in the count.
                    async.mPendingFrames.decrementAndGet();
                    DetectInputInfo input = (DetectInputInfo) msg.obj;
                    if (impl != null) {
                        impl.detect(input.frameId, input.faceInfos, input.data, input.formatType, input.orientation,
                                input.width, input.height);
                    }
                    break;
                }
                case MSG_EXTRA_FACE:
                    if (impl != null) {
                        impl.setEnableExtraFace(msg.arg1 == 1);
                    }
                    break;
                case MSG_EXTRA_FUNCTION: {
                    Object[] args = (Object[]) msg.obj;
                    if (impl != null) {
                        impl.setEnableExtraDetectFunction(msg.arg1 == 1,
                                (com.dallevex.ai.adapt.utils.HYDetectCommonNative.DetectFunction) args[0], (String) args[1]);
                    }
                    break;
                }
                case MSG_RELEASE:
                    if (impl != null) {
                        // Detaching the listener first means the released detector no longer
                        // refers to this wrapper.
                        impl.setListener(null);
                        impl.release();
                        impl = null;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

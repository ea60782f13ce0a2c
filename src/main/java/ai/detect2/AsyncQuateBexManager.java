/*
 * Runs a QuateBexManager detector on its own HandlerThread. The public start, switchDetect, draw
 * and stop methods only post numbered messages to DetectHandler, which creates, drives and tears
 * down the detector on that thread in the order the messages were sent. The detector reports back
 * to this object, which passes each result on to mListener. start must come first: switchDetect,
 * draw and stop called before it or after stop are logged and dropped, and getConfig then returns
 * null.
 */
package ai.detect2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.mint.quatebex.api.QuateBexConfig;
import com.dallevex.mint.quatebex.api.IQuateBexManager;
import com.dallevex.mint.quatebex.api.facedetect.STFaceData;

import java.lang.ref.WeakReference;

import log.MintLogFacade;

/**
 * Async wrapper for QuateBexManager.
 */
public class AsyncQuateBexManager extends IQuateBexManager implements IQuateBexManager.Listener {

    /**
     * Created by start and nulled by stop; its looper runs every DetectHandler message.
     */
    public HandlerThread handlerThread;
    /**
     * Non-null exactly between start and stop, so the public methods use it as the started flag;
     * volatile so a read from another thread sees the latest value.
     */
    public volatile DetectHandler detectHandler;

    /**
     * The inner QuateBexManager reports to this object, which is set as its listener. Results are
     * forwarded to mListener on the detect thread.
     */
    @Override
    public void onFaceResult(STFaceData faceData) {
        // mListener is not declared here, so it comes from IQuateBexManager; with no listener set,
        // the result is dropped.
        if (mListener != null) {
            mListener.onFaceResult(faceData);
        }
    }

    /**
     * Passes the gesture comparison on unchanged; like the other callbacks, it does nothing while
     * mListener is null.
     */
    @Override
    public void onFaceGestureResult(boolean compareResult, int hallPos, int maxIndex) {
        if (null != mListener) {
            mListener.onFaceGestureResult(compareResult, hallPos, maxIndex);
        }
    }

    @Override
    public void onDetectResult(int typeFlag, int resultFlag, HYDetectInfo detectInfo) {
        if (mListener != null) {
            mListener.onDetectResult(typeFlag, resultFlag, detectInfo);
        }
    }

    @Override
    public boolean needCreateEglContext() {
        return true;
    }

    /**
     * Owns the QuateBexManager and runs on the detect looper. Message codes: 0 starts (obj is
     * Object[]{config, provider}), 1 stops, 2 draws (arg1 texture id, arg2 texture width) and 3
     * switches (obj is the config).
     */
    public static class DetectHandler extends Handler {
        /**
         * Weak, so a queued handler does not keep the wrapper alive; the same object is installed
         * as the detector's listener.
         */
        public final WeakReference<AsyncQuateBexManager> listenerRef;
        /**
         * Written by startDetect and stopDetect on the detect thread; volatile because getConfig
         * reads it from the caller's thread.
         */
        public volatile QuateBexManager detector;

        public DetectHandler(Looper looper, AsyncQuateBexManager wrapper) {
            super(looper);
            this.listenerRef = new WeakReference<>(wrapper);
        }

        /**
         * Used by getConfig; yields null before message 0 has run and after message 1 has run.
         */
        public static QuateBexManager getDetector(DetectHandler handler) {
            return handler.detector;
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the wrapper has been collected, every message, stop included, is logged and
            // ignored.
            if (listenerRef.get() == null) {
                MintLogFacade.logError("AsyncFaceDetect.DetectHandler", "DetectHandler handleMessage mWrapper.get() == null");
                return;
            }

            switch (msg.what) {
                case 0:
                    Object[] objArray = (Object[]) msg.obj;
                    startDetect((QuateBexConfig) objArray[0], (DetectProvider) objArray[1]);
                    break;
                case 1:
                    stopDetect();
                    break;
                case 2:
                    drawFrame(msg.arg1, msg.arg2);
                    break;
                case 3:
                    switchDetect((QuateBexConfig) msg.obj);
                    break;
                default:
                    break;
            }
        }

        public void drawFrame(int textureId, int textureWidth) {
            if (detector != null) {
                detector.draw(textureId, textureWidth);
            }
        }

        public void startDetect(QuateBexConfig config, DetectProvider provider) {
            // A second start message while a detector exists is ignored, so the first config stays
            // in effect.
            if (detector != null) {
                return;
            }
            detector = new QuateBexManager();
            // The wrapper becomes the listener, so detector callbacks reach onFaceResult and its
            // siblings before mListener.
            detector.setListener(listenerRef.get());
            detector.start(config, provider);
        }

        public void stopDetect() {
            if (detector != null) {
                detector.stop();
                // Clearing the field lets a later start message build a fresh detector and makes
                // getConfig return null.
                detector = null;
            }
        }

        public void switchDetect(QuateBexConfig config) {
            if (detector != null) {
                detector.switchDetect(config);
            }
        }
    }

    @Override
    public void start(QuateBexConfig config, DetectProvider provider) {
        // A second start without stop is logged and ignored; stop nulls both fields, so start can
        // be called again.
        if (detectHandler != null) {
            MintLogFacade.logError("AsyncFaceDetect", "init, mHandler != null");
            return;
        }

        MintLogFacade.info("AsyncFaceDetect", "init");;

        handlerThread = new ShadowHandlerThread("AsyncFaceDetect",
                "\u200bcom.huya.mint.quatebex.manager.AsyncQuateBexManager");
        // The thread has to be started before getLooper, which blocks until the thread has
        // prepared its looper.
        ShadowThread.setThreadName(handlerThread, "\u200bcom.huya.mint.quatebex.manager.AsyncQuateBexManager").start();
        detectHandler = new DetectHandler(handlerThread.getLooper(), this);

        // The detector is built on the new thread. Later draw, switch and stop messages join the
        // same queue behind this one, so they find it already created.
        Message message = Message.obtain(detectHandler, 0, new Object[]{config, provider});
        detectHandler.sendMessage(message);
    }

    @Override
    public void switchDetect(QuateBexConfig config) {
        if (detectHandler == null) {
            Log.e("AsyncFaceDetect", "switchDetect, mHandler == null");
            return;
        }
        Message message = Message.obtain(detectHandler, 3, config);
        detectHandler.sendMessage(message);
    }

    @Override
    public void draw(int textureId, int textureWidth) {
        if (detectHandler == null) {
            Log.e("AsyncFaceDetect", "draw, mHandler == null");
            return;
        }

        // Texture id and width travel in arg1 and arg2, so a frame needs only a pooled Message and
        // no extra object.
        Message message = Message.obtain(detectHandler, 2, textureId, textureWidth);
        detectHandler.sendMessage(message);
    }

    @Override
    public QuateBexConfig getConfig() {
        // Copied to a local so that a concurrent stop nulling the field cannot cause a null
        // dereference between the check and the call.
        DetectHandler handler = detectHandler;
        QuateBexManager detector = handler == null ? null : DetectHandler.getDetector(handler);
        if (detector == null) {
            return null;
        }
        return detector.getConfig();
    }

    @Override
    public void stop() {
        if (detectHandler == null) {
            MintLogFacade.logError("AsyncFaceDetect", "uninit, mHandler == null");
            return;
        }

        MintLogFacade.info("AsyncFaceDetect","uninit");

        try {
            // The stop message is queued first. quitSafely lets every message already queued, this
            // one included, run before the loop ends, so the detector is stopped on its own
            // thread.
            detectHandler.sendEmptyMessage(1);
            handlerThread.quitSafely();
            // Waits at most 2000 ms; if interrupted, the fields are still cleared below.
            handlerThread.join(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        handlerThread = null;
        detectHandler = null;
    }
}

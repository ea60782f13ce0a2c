/*
 * Runs link-frame processing on a dedicated HandlerThread. Public calls post messages to a private
 * Handler, which owns an EGL context, a frame-rate policy, a DataTransformer and an optional
 * hardware encoder, and does its GL work on that thread. Each drawn texture goes to the policy.
 * The policy's output goes either to the encoder, which reports encoded packets, or to the
 * transformer, which reports converted pixel bytes, and both reach Listener.onLinkResult. Calls
 * made before init or after uninit are dropped.
 */
package com.yy.hymedia.link;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.duowan.auk.util.L;
import com.dallevex.live.common.Properties;
import com.yy.hymedia.facedetect.DataTransformer;
import com.yy.hymedia.gles.EglCore;
import com.yy.hymedia.link.FrameRatePolicy.FrameRatePolicyFactory;
import com.yy.hymedia.link.FrameRatePolicy.IFrameRatePolicy;
import com.yy.hymedia.link.sydalin.EncodeConfig;
import com.yy.hymedia.link.sydalin.HardVideoEncoder;
import com.yy.hymedia.utils.FpsCounter;
import com.yy.hymedia.utils.YMFLog;

import java.lang.ref.WeakReference;

/**
 * 对连麦画面进行处理和上传
 *
 */

public class LinkUploader {
    private static final String TAG = "LinkUploader";

    /**
     * Read each time a result arrives; while it is null, results are discarded.
     */
    private Listener mListener;
    private HandlerThread mHandlerThread;
    private LinkHandler mHandler;

    public void setListener(final Listener listener) {
        mListener = listener;
    }

    public void init(final Config config) {
        YMFLog.info(TAG, "init");
        // A second init while the thread is running is ignored, and its config is not applied.
        if (mHandlerThread != null) {
            YMFLog.info(TAG, "mHandlerThread != null");
        } else {
            mHandlerThread = new HandlerThread(TAG);
            mHandlerThread.start();
            // The handler is bound to the new thread's looper, so init and every later message run
            // on that thread in the order they were sent.
            mHandler = new LinkHandler(mHandlerThread.getLooper(), this);

            sendInit(config);
        }
    }

    public void uninit() {
        if (mHandlerThread == null) {
            YMFLog.info(TAG, "mHandlerThread == null");
        } else {
            try {
                // The uninit message is queued first. quitSafely then lets the looper finish every
                // message already queued, including that teardown, and join blocks the caller
                // until the thread exits.
                sendUninit();
                mHandlerThread.quitSafely();
                mHandlerThread.join();
            } catch (InterruptedException e) {
                // If the wait is interrupted, the fields are still cleared while the thread may
                // still be working through its queue.
                e.printStackTrace();
            }
            // Clearing mHandler turns later draw and setSize calls into no-ops and lets a later
            // init start a fresh thread.
            mHandlerThread = null;
            mHandler = null;
        }
    }

    private void sendInit(final Config config) {
        if (mHandler != null) {
            Message m = Message.obtain(mHandler, LinkHandler.WHAT_INIT, config);
            mHandler.sendMessage(m);
        }
    }

    private void sendUninit() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(LinkHandler.WHAT_UNINIT);
        }
    }

    public void draw(int textureId, long pts) {
        if (mHandler != null) {
            // arg2 is unused; pts is boxed into a Long in obj and unboxed in handleMessage.
            Message m = Message.obtain(mHandler, LinkHandler.WHAT_DRAW, textureId, 0, pts);
            mHandler.sendMessage(m);
        }
    }

    public void setSize(int linkW, int linkH, int encodeW, int encodeH) {
        if (mHandler != null) {
            // The Rect only carries four ints and is not a real rectangle: setSize(640, 360, 1280,
            // 720) gives left 640, top 360, right 1280, bottom 720.
            Rect rect = new Rect(linkW, linkH, encodeW, encodeH);
            Message m = Message.obtain(mHandler, LinkHandler.WHAT_SET_SIZE, rect);
            mHandler.sendMessage(m);
        }
    }

    /**
     * hasEncoded is true for encoder packets and false for transformer bytes.
     */
    private void onResult(boolean hasEncoded, byte[] data, int len, long pts, int width, int height, boolean isHeader) {
        if (mListener != null) {
            mListener.onLinkResult(hasEncoded, data, len, pts, width, height, isHeader);
        }
    }

    public interface Listener {
        /**
         * len is the number of valid bytes in data. isHeader can be true only for encoder output,
         * because the raw path always passes false.
         */
        void onLinkResult(boolean hasEncoded, byte[] data, int len, long pts, int width, int height, boolean isHeader);
    }

    public static class Config {
        public WeakReference<Context> context;
        public EGLContext eglContext;

        public int linkWidth;
        public int linkHeight;

        public int encodeWidth;
        public int encodeHeight;

        public boolean videoSydaLin;

        /**
         * The encode size comes before the link size here, which is the reverse of the order
         * setSize uses.
         */
        public Config(Context context, EGLContext eglContext,
                      int encodeW, int encodeH,
                      int linkW, int linkH, boolean sydaLin) {
            this.context = new WeakReference<Context>(context);
            this.eglContext = eglContext;

            this.encodeWidth = encodeW;
            this.encodeHeight = encodeH;

            this.linkWidth = linkW;
            this.linkHeight = linkH;

            this.videoSydaLin = sydaLin;
        }
    }

    /**
     * Holds the uploader weakly, so queued messages and timer callbacks do not keep it reachable.
     * It receives both the frame-policy output and the encoder output.
     */
    private static class LinkHandler extends Handler implements HardVideoEncoder.Listener, IFrameRatePolicy.Listener {

        private static final int WHAT_INIT = 0;
        private static final int WHAT_UNINIT = 1;
        private static final int WHAT_DRAW = 2;
        private static final int WHAT_SET_SIZE = 3;

        private final WeakReference<LinkUploader> mWrapper;

        private EglCore mEglCore;
        private EGLSurface mEnvSurface;
        private DataTransformer mDataTransformer;
        //---------------------------------------------------------------------- for IFrameRatePolicy
        private IFrameRatePolicy mFrameRatePolicy;
        //---------------------------------------------------------------------- for HardVideoEncoder
        private HardVideoEncoder mHardVideoEncoder;

        /**
         * Sent as the width and height of encoded results; set by init and replaced by setSize.
         */
        private int mLinkWidth;
        private int mLinkHeight;

        private FpsCounter mFpsCounter;

        private LinkHandler(Looper lp, LinkUploader uploader) {
            super(lp);
            mLinkWidth = 0;
            mLinkHeight = 0;
            mFpsCounter = new FpsCounter("LinkUploader");
            mWrapper = new WeakReference<LinkUploader>(uploader);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the uploader has been collected, every message, uninit included, is dropped
            // without running.
            if (mWrapper.get() == null) {
                YMFLog.error(TAG, "DetectHandler handleMessage mWrapper.get() == null");
                return;
            }

            switch (msg.what) {
                case WHAT_INIT: {
                    Config config = (Config) msg.obj;
                    init(config);
                    break;
                }
                case WHAT_UNINIT: {
                    uninit();
                    break;
                }
                case WHAT_DRAW: {
                    int textureId = msg.arg1;
                    long timestamp = (Long) msg.obj;
                    draw(textureId, timestamp);
                    break;
                }
                case WHAT_SET_SIZE: {
                    Rect rect = (Rect) msg.obj;
                    setSize(rect);
                    break;
                }
            }
        }

        private void init(final Config config) {
            mLinkWidth = config.linkWidth;
            mLinkHeight = config.linkHeight;

            // addFrame is called only from the encoder callback, so the logged rate counts encoded
            // packets, not drawn frames.
            mFpsCounter.setSecondCount(5);
            mFpsCounter.setListener(new FpsCounter.Listener() {
                @Override
                public void onFpsResult(int fps) {
                    L.info(TAG, "onFpsResult fps=%d", fps);
                }
            });

            // mEglCore
            try {
                // The caller's eglContext is passed to EglCore. An offscreen surface of the encode
                // size is made current so the transformer and encoder can issue GL calls on this
                // thread.
                mEglCore = new EglCore(config.eglContext, 1);
                mEnvSurface = mEglCore.createOffscreenSurface(config.encodeWidth, config.encodeHeight);
                if (mEnvSurface != null) {
                    mEglCore.makeCurrent(mEnvSurface);
                }
            } catch (Exception e) {
                // A failure is only logged, and setup continues without a current surface.
                YMFLog.error(TAG, e);
            }

            // mFrameRatePolicy
            mFrameRatePolicy = FrameRatePolicyFactory.getFrameRatePolicy(Properties.anchorLinkFramePolicy.get());
            mFrameRatePolicy.setListener(this);
            mFrameRatePolicy.start(Properties.anchorLinkFrameRate.get());

            // mDataTransformer
            mDataTransformer = new DataTransformer(config.linkWidth, config.linkHeight);
            mDataTransformer.setSize(config.linkWidth, config.linkHeight, config.encodeWidth, config.encodeHeight);
            mDataTransformer.init();

            // mHardVideoEncoder
            if (config.videoSydaLin) {
                mHardVideoEncoder = new HardVideoEncoder(mEglCore);
                mHardVideoEncoder.setListener(this);
                // The encoder uses the link size, not the encode size. The bitrate property is
                // multiplied by 1024, so 800 gives 819200. The frame rate is the same value the
                // policy was started with.
                EncodeConfig encodeConfig = new EncodeConfig(
                        config.linkWidth,
                        config.linkHeight,
                        Properties.huyaLinkRealBitrate.get() * 1024,
                        Properties.anchorLinkFrameRate.get(),
                        2,
                        EncodeConfig.CodecType.H264);
                // A start failure is only logged. mHardVideoEncoder stays set, so frames still go
                // to drainData and not to the transformer.
                try {
                    mHardVideoEncoder.start(encodeConfig);
                } catch (Exception e) {
                    YMFLog.error(TAG, e);
                }
            }
        }

        private void setSize(final Rect rect) {
            YMFLog.info(TAG, "setSize");
            // Reads the Rect as LinkUploader.setSize packed it: left and top are the link size,
            // right and bottom are the encode size.
            mLinkWidth = rect.left;
            mLinkHeight = rect.top;
            mDataTransformer.setSize(rect.left, rect.top, rect.right, rect.bottom);
            if (mHardVideoEncoder != null) {
                mHardVideoEncoder.setSize(rect.left, rect.top, rect.right, rect.bottom);
            }
        }

        private void uninit() {
            // mFrameRatePolicy
            if (mFrameRatePolicy != null) {
                // The policy is stopped first so no more frames arrive. The transformer and
                // encoder are released next, and EGL is released last because they work on its
                // current surface.
                mFrameRatePolicy.stop();
                mFrameRatePolicy = null;
            }
            // mDataTransformer
            if (mDataTransformer != null) {
                mDataTransformer.destroy();
                mDataTransformer = null;
            }
            // mHardVideoEncoder
            if (mHardVideoEncoder != null) {
                mHardVideoEncoder.stop();
                mHardVideoEncoder = null;
            }
            // mEglCore
            if (mEglCore != null) {
                // The surface is detached from the context before it is released.
                mEglCore.makeNothingCurrent();
                if (mEnvSurface != null) {
                    mEglCore.releaseSurface(mEnvSurface);
                    mEnvSurface = null;
                }
                mEglCore.release();
                mEglCore = null;
            }
        }

        private void draw(int textureId, long pts) {
            if (mWrapper.get() == null) {
                YMFLog.error(TAG, "draw mWrapper.get() is null.");
                return;
            }

            // Frames go only to the policy, which decides whether and when they reach onResult
            // below.
            mFrameRatePolicy.put(textureId, pts);
        }

        @Override
        public void onResult(byte[] data, long pts, long dts, boolean isHeader) {
            if (mWrapper.get() == null) {
                YMFLog.error(TAG, "onEncodeResult mWrapper.get() is null.");
                return;
            }

            mFpsCounter.addFrame();

            mWrapper.get().onResult(true, data, data.length, pts, mLinkWidth, mLinkHeight, isHeader);
        }

        @Override
        public void onResult(int textureId, long pts) {
            // A non-null encoder takes priority, so when videoSydaLin is set the transformer is
            // never drawn here.
            if (mHardVideoEncoder != null) {
                mHardVideoEncoder.drainData(textureId, pts);
            } else if (mDataTransformer != null) {
                // Raw output: the length is width*height*3/2 bytes, so 640x360 gives 345600, and
                // the timestamp is the one the policy supplied.
                mDataTransformer.onDraw(textureId);

                mWrapper.get().onResult(false,
                        mDataTransformer.yuvByteBuffer().array(),
                        mDataTransformer.textureWidth() * mDataTransformer.textureHeight() * 3 / 2,
                        pts,
                        mDataTransformer.textureWidth(),
                        mDataTransformer.textureHeight(),
                        false);
            } else {
                L.error(TAG, "mDataTransformer == null");
            }
        }
    }

}

/*
 * Runs a hardware video encoder on its own HandlerThread, so that all EGL and encoder work happens
 * on that one thread. Public methods post messages to EncodeHandler. On its thread the handler
 * builds an EGL context shared with the caller's, creates the draw programs and a
 * HardVideoEncoder, and then forwards frames, watermark setup and bitrate changes to it. Link data
 * is copied on the caller's thread under a lock and drawn later on the handler thread. Encoder
 * callbacks travel back through the handler to the outer listener. start must come first; other
 * calls made while no handler exists are dropped with an error log.
 */
package com.dallevex.live.media.video.encode.sydaLin;

import android.annotation.TargetApi;
import android.opengl.EGLSurface;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.duowan.auk.util.L;
import com.dallevex.live.media.video.FrameData;
import com.dallevex.live.media.video.draw.DrawData;
import com.dallevex.live.media.video.encode.EncodeConfig;
import com.dallevex.live.media.video.encode.IVideoEncoder;
import com.dallevex.live.media.video.gles.EglCore;
import com.dallevex.live.media.video.gles.FullFrameRect;
import com.dallevex.live.media.video.gles.Texture2dProgram;
import com.dallevex.live.media.video.link.draw.LinkHardData;
import com.dallevex.live.media.video.link.draw.LinkSoftData;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 提供给外部调用者的异步硬编器
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class AsyncHardVideoEncoder extends IVideoEncoder {
    public static final String TAG = "AsyncHardVideoEncoder";

    /**
     * Dispatches messages and owns the encoder; apart from the two link copies, its state is
     * touched only on the handler thread. It is also the encoder's listener and relays callbacks
     * outward.
     */
    private static class EncodeHandler extends Handler implements IVideoEncoder.Listener {
        private static final int WHAT_START = 0;
        private static final int WHAT_STOP = 1;
        private static final int WHAT_DRAIN_DATA = 2;
        private static final int WHAT_INIT_WATERMARK = 3;
        private static final int WHAT_ADJUST_BITRATE = 4;
        private static final int WHAT_DRAW_LINK_SOFT_DATA = 5;
        private static final int WHAT_DRAW_LINK_HARD_DATA = 6;

        /**
         * Held weakly so that queued messages do not keep the outer encoder alive; once it is
         * collected, messages and callbacks are dropped.
         */
        private final WeakReference<AsyncHardVideoEncoder> mWrapper;

        private EGLSurface mEnvSurface;
        private EglCore mEglCore;
        private FullFrameRect mDraw2d;
        private FullFrameRect mDrawExt;
        private HardVideoEncoder mEncoder;

        /**
         * Link data is written by caller threads and read on the handler thread, so each kind has
         * its own lock.
         */
        private final Object mLinkSoftLock = new Object();
        private LinkSoftData mLinkSoftData;
        private final Object mLinkHardLock = new Object();
        private LinkHardData mLinkHardData;

        private EncodeHandler(Looper looper, AsyncHardVideoEncoder wrapper) {
            super(looper);
            mWrapper = new WeakReference<>(wrapper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWrapper.get() == null) {
                L.error(TAG, "handleMessage mWrapper.get() == null");
                return;
            }

            Object object = msg.obj;
            switch (msg.what) {
                case WHAT_START:
                    onStart((EncodeConfig) object);
                    break;
                case WHAT_STOP:
                    onStop();
                    break;
                case WHAT_DRAIN_DATA:
                    onDrainData((FrameData) object);
                    break;
                case WHAT_INIT_WATERMARK:
                    // initWaterMark boxes these as Long, Boolean, Boolean, and the casts here must
                    // follow the same order.
                    Object[] params = (Object[]) object;
                    onInitWaterMark((long) params[0], (boolean) params[1], (boolean) params[2]);
                    break;
                case WHAT_ADJUST_BITRATE:
                    // The bitrate arrives as an autoboxed Integer.
                    onAdjustBitrate((int) object);
                    break;
                case WHAT_DRAW_LINK_SOFT_DATA:
                    drawLinkSoftData();
                    break;
                case WHAT_DRAW_LINK_HARD_DATA:
                    drawLinkHardData();
                    break;
            }
        }

        /**
         * A second start is ignored. The new EGL context shares with the caller's context and is
         * recordable. If EGL setup throws, the error is logged and the setup stops.
         */
        private void onStart(EncodeConfig encodeConfig) {
            if (mEncoder != null) {
                L.error(TAG, "onStart, mEncoder has already started.");
                return;
            }

            try {
                mEglCore = new EglCore(encodeConfig.eglCore.getContext(), EglCore.FLAG_RECORDABLE);
                mEnvSurface = mEglCore.createOffscreenSurface(encodeConfig.width, encodeConfig.height);
                if (mEnvSurface != null) {
                    mEglCore.makeCurrent(mEnvSurface);
                }
            } catch (Exception e) {
                L.error(TAG, e);
                onStop();
                return;
            }
            mDrawExt = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
            mDraw2d = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));

            // The caller's config object is changed in place, so the encoder draws with this
            // thread's context and programs, not the caller's.
            encodeConfig.eglCore = mEglCore;
            encodeConfig.drawExt = mDrawExt;
            encodeConfig.draw2d = mDraw2d;

            mEncoder = new HardVideoEncoder();
            mEncoder.setListener(this);
            // mEncoder becomes non-null only after EGL setup succeeds; every other handler checks
            // it and logs when it is null.
            mEncoder.start(encodeConfig);
        }

        /**
         * Tears down in the reverse order of onStart: the encoder goes first because it uses the
         * programs and context it was given, then both programs, then the surface and the context.
         * The null checks let onStart's catch call this on partly built state.
         */
        private void onStop() {
            if (mEncoder != null) {
                mEncoder.setListener(null);
                mEncoder.stop();
                mEncoder = null;
            }
            if (mDrawExt != null) {
                mDrawExt.release(false);
                mDrawExt = null;
            }
            if (mDraw2d != null) {
                mDraw2d.release(false);
                mDraw2d = null;
            }
            if (mEglCore != null) {
                // The context is detached before its surface and the context itself are released.
                mEglCore.makeNothingCurrent();
                if (mEnvSurface != null) {
                    mEglCore.releaseSurface(mEnvSurface);
                    mEnvSurface = null;
                }
                mEglCore.release();
                mEglCore = null;
            }
        }

        private void onDrainData(FrameData frameData) {
            if (mEncoder == null) {
                L.error(TAG, "onDrainData, mEncoder == null.");
                return;
            }
            // Frames reach the encoder in queue order, after any earlier start, watermark or
            // bitrate message.
            mEncoder.drainData(frameData);
        }

        private void onInitWaterMark(long channelId, boolean isFaceMark, boolean disableWatermark) {
            if (mEncoder == null) {
                L.error(TAG, "onInitWaterMark, mEncoder == null.");
                return;
            }
            mEncoder.initWaterMark(channelId, isFaceMark, disableWatermark);
        }

        private void onAdjustBitrate(int bitrateInbps) {
            if (mEncoder == null) {
                L.error(TAG, "onAdjustBitrate, mEncoder == null.");
                return;
            }
            mEncoder.adjustBitRate(bitrateInbps);
        }

        /**
         * Runs on the caller's thread. The pixels are copied into a private buffer, so the handler
         * thread reads a copy rather than the caller's buffer. That buffer is reused while the
         * capacity stays the same, and is reallocated in native byte order when it changes. The
         * source must be array-backed, since its backing array is what gets copied. Input without
         * a buffer is ignored.
         */
        private void setLinkSoftData(LinkSoftData linkSoftData) {
            if (linkSoftData == null || linkSoftData.data == null) {
                return;
            }
            synchronized (mLinkSoftLock) {
                if (mLinkSoftData == null) {
                    mLinkSoftData = new LinkSoftData(null, linkSoftData.width, linkSoftData.height);
                } else {
                    mLinkSoftData.width = linkSoftData.width;
                    mLinkSoftData.height = linkSoftData.height;
                }
                if (mLinkSoftData.data == null || mLinkSoftData.data.capacity() != linkSoftData.data.capacity()) {
                    ByteBuffer btBuffer = ByteBuffer.allocate(linkSoftData.data.capacity());
                    btBuffer.order(ByteOrder.nativeOrder());
                    ((Buffer) btBuffer).position(0);
                    btBuffer.put(linkSoftData.data);
                    mLinkSoftData.data = btBuffer;
                }
                ((Buffer) mLinkSoftData.data).position(0);
                mLinkSoftData.data.put(linkSoftData.data.array());
            }
            // One draw message is posted per set; if several sets arrive before a draw runs, each
            // draw sees only the newest copy.
            sendEmptyMessage(WHAT_DRAW_LINK_SOFT_DATA);
        }

        private void drawLinkSoftData() {
            if (mEncoder == null) {
                L.error(TAG, "drawLinkSoftData, mEncoder == null.");
                return;
            }
            synchronized (mLinkSoftLock) {
                if (mLinkSoftData == null || mLinkSoftData.data == null) {
                    return;
                }
                mEncoder.setLinkSoftData(mLinkSoftData);
            }
        }

        private void setLinkHardData(LinkHardData linkHardData) {
            // Input whose texture id is -1 is ignored and posts no draw.
            if (linkHardData == null || linkHardData.textureId == -1) {
                return;
            }
            synchronized (mLinkHardLock) {
                if (mLinkHardData == null) {
                    // The copy is created once and then overwritten in place through assign, so
                    // the handler keeps the same object.
                    mLinkHardData = new LinkHardData(linkHardData);
                } else {
                    mLinkHardData.assign(linkHardData);
                }
            }
            sendEmptyMessage(WHAT_DRAW_LINK_HARD_DATA);
        }

        private void drawLinkHardData() {
            if (mEncoder == null) {
                L.error(TAG, "drawLinkHardData, mEncoder == null.");
                return;
            }
            synchronized (mLinkHardLock) {
                if (mLinkHardData == null) {
                    return;
                }
                // The data is handed over while the lock is held, so a concurrent set cannot
                // change it during the call.
                mEncoder.setLinkHardData(mLinkHardData);
            }
        }

        @Override
        public void onEncodeResult(Object object) {
            if (mWrapper.get() == null) {
                L.error(TAG, "onSydaLinResult, mWrapper.get() == null");
                return;
            }
            mWrapper.get().dealEncodeResult(object);
        }

        @Override
        public void onBeforeEncode(boolean isSydaLin, EncodeConfig config) {
            if (mWrapper.get() == null) {
                L.error(TAG, "onBeforeEncode, mWrapper.get() == null");
                return;
            }
            mWrapper.get().dealBeforeEncode(isSydaLin, config);
        }
    }

    /**
     * Both are null before start and after stop; the public methods treat a null mHandler as not
     * running.
     */
    private HandlerThread mHandlerThread;
    private EncodeHandler mHandler;

    @Override
    public void start(EncodeConfig encodeConfig) {
        L.info(TAG, "init");

        if (mHandlerThread != null) {
            L.error(TAG, "mHandlerThread != null");
            return;
        }

        // The handler is bound to the new thread's looper, so handleMessage and everything it
        // calls run on that thread.
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mHandler = new EncodeHandler(mHandlerThread.getLooper(), this);
        // Setup is asynchronous: start returns before the EGL context and encoder exist, and later
        // messages queue up behind WHAT_START.
        mHandler.sendMessage(mHandler.obtainMessage(EncodeHandler.WHAT_START, encodeConfig));
    }

    @Override
    public void updateDrawData(DrawData drawData) {
    }

    /**
     * Unlike the other calls, this copies the data right away on the calling thread and posts only
     * the draw step.
     */
    @Override
    public void setLinkSoftData(LinkSoftData linkSoftData) {
        if (mHandler == null) {
            L.error(TAG, "setLinkSoftData, mHandler == null");
            return;
        }
        mHandler.setLinkSoftData(linkSoftData);
    }

    @Override
    public void setLinkHardData(LinkHardData linkHardData) {
        if (mHandler == null) {
            L.error(TAG, "setLinkHardData, mHandler == null");
            return;
        }
        mHandler.setLinkHardData(linkHardData);
    }

    @Override
    public void stop() {
        if (mHandler == null) {
            L.error(TAG, "mHandler == null");
            return;
        }

        // quitSafely still handles messages already queued, so WHAT_STOP and anything before it
        // run before the thread ends; join then blocks until that teardown finishes.
        mHandler.sendEmptyMessage(EncodeHandler.WHAT_STOP);
        try {
            mHandlerThread.quitSafely();
            mHandlerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mHandlerThread = null;
        mHandler = null;
    }

    @Override
    public void drainData(FrameData frameData) {
        if (mHandler == null) {
            L.error(TAG, "drainData, mHandler == null");
            return;
        }
        // Frames sent before start or after stop are not queued, because mHandler is null then.
        mHandler.sendMessage(mHandler.obtainMessage(EncodeHandler.WHAT_DRAIN_DATA, frameData));
    }

    @Override
    public void initWaterMark(long channelId, boolean isFaceMark, boolean disableWatermark) {
        if (mHandler == null) {
            L.error(TAG, "initWaterMark, mHandler == null");
            return;
        }
        // The three values are boxed into one array because a Message carries a single object.
        mHandler.sendMessage(mHandler.obtainMessage(EncodeHandler.WHAT_INIT_WATERMARK,
                new Object[]{channelId, isFaceMark, disableWatermark}));
    }

    @Override
    public void adjustBitRate(int bitrateInbps) {
        if (mHandler == null) {
            L.error(TAG, "adjustBitRate, mHandler == null");
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(EncodeHandler.WHAT_ADJUST_BITRATE, bitrateInbps));
    }

    /**
     * Forwards to the listener inherited from IVideoEncoder; with no listener set, the result is
     * dropped with an error log.
     */
    private void dealEncodeResult(Object frameData) {
        if (mListener == null) {
            L.error(TAG, "dealEncodeResult, no output");
            return;
        }
        mListener.onEncodeResult(frameData);
    }

    /**
     * Relays the encoder's pre-encode notice the same way, dropping it when no listener is set.
     */
    private void dealBeforeEncode(boolean isSydaLin, EncodeConfig encodeConfig) {
        if (mListener == null) {
            L.error(TAG, "dealBeforeEncode, no output");
            return;
        }
        mListener.onBeforeEncode(isSydaLin, encodeConfig);
    }
}

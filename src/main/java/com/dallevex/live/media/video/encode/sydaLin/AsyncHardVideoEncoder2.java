/*
 * Runs a HardVideoEncoder on its own HandlerThread. start creates the thread and posts a start
 * message; the handler then builds a GL context from config.eglCore, an offscreen surface and two
 * drawers, writes them back into the shared EncodeConfig under its monitor, and starts the inner
 * encoder with itself as listener. drainData first copies each frame into a framebuffer texture on
 * the caller's thread, points the FrameData at that texture and posts it. Watermark, bitrate and
 * link-data calls are also queued and run in order on the handler thread. Encoder callbacks return
 * through the handler to this object's listener.
 */
package com.dallevex.live.media.video.encode.sydaLin;

import android.annotation.TargetApi;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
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
import com.dallevex.live.media.video.gles.GlUtil;
import com.dallevex.live.media.video.gles.Texture2dProgram;
import com.dallevex.live.media.video.link.draw.LinkHardData;
import com.dallevex.live.media.video.link.draw.LinkSoftData;
import com.dallevex.live.media.video.utils.GlHelper;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@TargetApi(18)
public class AsyncHardVideoEncoder2 extends IVideoEncoder {

    public static final String TAG = "AsyncHardVideoEncoder2";

    /**
     * start sets these two and stop clears them. A non-null thread makes start refuse, and a null
     * handler makes every other entry point log and return.
     */
    private HandlerThread mHandlerThread;
    private EncodeHandler mHandler;
    private EncodeConfig mConfig;

    // frameBuffer用于特效和数据贴图
    private int mTextureId = -1;
    /**
     * These GL ids belong to the caller's context: drainData, updateDrawData and stop create or
     * delete them on the calling thread, so that thread's context must be current.
     */
    private int mFrameBufferId = -1;
    private int mTextureWidth = 0;
    private int mTextureHeight = 0;


    @Override
    public void start(EncodeConfig config) {
        L.info(TAG, "init");

        // A second start while the thread runs is refused. stop clears mHandlerThread, so a later
        // start can run again.
        if (mHandlerThread != null) {
            L.error(TAG, "mHandlerThread != null");
            return;
        }
        // mConfig is the same object posted in WHAT_START and passed on to HardVideoEncoder, so
        // the handler's writes to eglCore, drawExt and draw2d, and this class's drawData swaps,
        // are seen on both threads.
        mConfig = config;

        // 启动编码
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mHandler = new EncodeHandler(mHandlerThread.getLooper(), this);
        // Setup is asynchronous: until the handler has run this message, the drawers in config
        // keep whatever values they had before start, and drainData drops any frame for which no
        // drawer is returned.
        mHandler.sendMessage(mHandler.obtainMessage(EncodeHandler.WHAT_START, config));
    }

    @Override
    public void updateDrawData(DrawData drawData) {
        // Runs on the caller's thread and does nothing before start. Releasing the old DrawData
        // and deleting the framebuffer makes the next drainData rebuild it at the new output size.
        // The inner encoder reads the same config, so it uses the new drawData on its next frame.
        if (mConfig != null) {
            if (mConfig.drawData != null) {
                mConfig.drawData.release();
                destroyFrameBuffer();
            }

            mConfig.drawData = drawData;
        }
    }

    @Override
    public void setLinkSoftData(LinkSoftData softData) {
        // Forwarded directly to the handler, which copies the data under its own lock and then
        // queues a draw message.
        if (mHandler == null) {
            L.error(TAG, "setLinkSoftData, mHandler == null");
        } else {
            mHandler.setLinkSoftData(softData);
        }
    }

    @Override
    public void setLinkHardData(LinkHardData hardData) {
        if (mHandler == null) {
            L.error(TAG, "setLinkHardData, mHandler == null");
        } else {
            mHandler.setLinkHardData(hardData);
        }
    }

    @Override
    public void stop() {

        if (mHandler == null) {
            L.error(TAG, "mHandler == null");
            return;
        }

        // Order matters. The stop message is queued first, quitSafely lets already queued messages
        // (including it) run before the looper ends, and join blocks until the encoder and its GL
        // context are torn down.
        mHandler.sendEmptyMessage(EncodeHandler.WHAT_STOP);

        try {
            mHandlerThread.quitSafely();
            mHandlerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Clearing both lets start run again and makes further calls log and return. The
        // framebuffer is then deleted on this thread, where it was created.
        mHandlerThread = null;
        mHandler = null;
        destroyFrameBuffer();
    }

    @Override
    public void drainData(FrameData data) {
        if (mHandler == null) {
            L.error(TAG, "drainData, mHandler == null");
            return;
        }

        // Requires mConfig.drawData to be set. The framebuffer is sized to its output width and
        // height and is rebuilt when those change.
        initFrameBuffer();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
        GLES20.glViewport(0, 0, mConfig.drawData.outputWidth, mConfig.drawData.outputHeight);

        FullFrameRect drawer;
        // onStart writes drawExt and draw2d to this same config object from the handler thread,
        // under the same monitor.
        synchronized (mConfig) {
            drawer = data.drawer(mConfig.drawExt, mConfig.draw2d);
        }
        // With no drawer, the framebuffer binding is restored and the frame is dropped without
        // being posted.
        if (drawer == null) {
            L.error(TAG, "onResult drawer == null");
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            return;
        }

        // Copies the source texture into mTextureId with the identity matrix; the transform stored
        // on data is left for the encoder's own draw.
        drawer.drawFrame(data.textureId, GlUtil.IDENTITY_MATRIX, -1);
        // The FrameData is rewritten to point at the framebuffer's 2D texture before posting, so
        // the handler thread reads this copy instead of the caller's texture.
        data.textureId = mTextureId;
        data.textureTarget = GLES20.GL_TEXTURE_2D;
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        mHandler.sendMessage(mHandler.obtainMessage(EncodeHandler.WHAT_DRAIN_DATA, data));
    }

    @Override
    public void initWaterMark(long channelId, boolean isFaceMark, boolean disableWatermark) {
        if (mHandler == null) {
            L.error(TAG, "initWaterMark, mHandler == null");
            return;
        }
        // Arguments are boxed into an Object[] in the order channelId, isFaceMark,
        // disableWatermark; handleMessage unboxes them by the same indices.
        mHandler.sendMessage(mHandler.obtainMessage(EncodeHandler.WHAT_INIT_WATERMARK, new Object[]{channelId, isFaceMark, disableWatermark}));
    }

    @Override
    public void adjustBitRate(int bitRateInbps) {
        if (mHandler == null) {
            L.error(TAG, "adjustBitRate, mHandler == null");
        } else {
            mHandler.sendMessage(mHandler.obtainMessage(EncodeHandler.WHAT_ADJUST_BITRATE, bitRateInbps));
        }
    }

    /**
     * Called on the handler thread through EncodeHandler's listener methods; mListener is
     * inherited from IVideoEncoder.
     */
    private void dealEncodeResult(Object data) {
        if (mListener == null) {
            L.error(TAG, "dealEncodeResult, no output");
        } else {
            mListener.onEncodeResult(data);
        }
    }

    private void dealBeforeEncode(boolean isSydaLin, EncodeConfig encodeConfig) {
        if (mListener == null) {
            L.error(TAG, "dealEncodeResult, no output");
        } else {
            mListener.onBeforeEncode(isSydaLin, encodeConfig);
        }
    }

    /**
     * Owns all GL and encoder state on the handler thread. It holds the wrapper only weakly, so
     * queued messages do not keep the wrapper reachable; once the wrapper is collected, every
     * message and callback is dropped. As the inner encoder's listener, it passes results back to
     * the wrapper.
     */
    private static class EncodeHandler extends Handler implements Listener {

        private final static int WHAT_START = 0;
        private final static int WHAT_STOP = 1;
        private final static int WHAT_DRAIN_DATA = 2;
        private final static int WHAT_INIT_WATERMARK = 3;
        private final static int WHAT_ADJUST_BITRATE = 4;
        private final static int WHAT_DRAW_LINK_SOFT_DATA = 5;
        private final static int WHAT_DRAW_LINK_HARD_DATA = 6;

        private EglCore mEglCore;
        private EGLSurface mEnvSurface;
        private FullFrameRect mDrawExt;
        private FullFrameRect mDraw2d;

        private HardVideoEncoder mEncoder;

        private LinkSoftData mLinkSoftData;
        private final Object mLinkSoftLock = new Object();
        private LinkHardData mLinkHardData;
        private final Object mLinkHardLock = new Object();

        private final WeakReference<AsyncHardVideoEncoder2> mWrapper;

        private EncodeHandler(Looper looper, AsyncHardVideoEncoder2 wrapper) {
            super(looper);
            mWrapper = new WeakReference<>(wrapper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWrapper.get() == null) {
                L.error(TAG, "handleMessage mWrapper.get() == null");
                return;
            }

            Object obj = msg.obj;

            // msg.obj carries what each case casts to: EncodeConfig, FrameData, a boxed Integer or
            // the watermark Object[]. Link messages carry nothing and read the stored copies
            // instead.
            switch (msg.what) {
                case WHAT_START:
                    onStart((EncodeConfig) obj);
                    break;
                case WHAT_STOP:
                    onStop();
                    break;
                case WHAT_DRAIN_DATA:
                    onDrainData((FrameData) obj);
                    break;
                case WHAT_ADJUST_BITRATE:
                    onAdjustBitrate((int) obj);
                    break;
                case WHAT_INIT_WATERMARK:
                    Object[] objects = (Object[]) obj;
                    onInitWaterMark((long) objects[0], (boolean) objects[1], (boolean) objects[2]);
                    break;
                case WHAT_DRAW_LINK_SOFT_DATA:
                    drawLinkSoftData();
                    break;
                case WHAT_DRAW_LINK_HARD_DATA:
                    drawLinkHardData();
                default:
                    break;
            }
        }

        private void onStart(EncodeConfig config) {
            if (mEncoder != null) {
                L.error(TAG, "onStart, mEncoder has already started.");
                return;
            }
            // config.eglCore 指向的是Texture的EglCore环境
            try {
                // The handler's EglCore is built from the context held by config.eglCore, and its
                // offscreen surface is config.width by config.height.
                mEglCore = new EglCore(config.eglCore.getContext(), 1);
                mEnvSurface = mEglCore.createOffscreenSurface(config.width, config.height);
                if (mEnvSurface != null) {
                    // The offscreen surface is made current before the drawers are built, so their
                    // programs belong to this context. An EGL failure is logged and stops the
                    // start.
                    mEglCore.makeCurrent(mEnvSurface);
                }
            } catch (Exception e) {
                L.error(TAG, e);
                // onStop also clears partly built EGL state, so a failed start leaves mEncoder
                // null and later messages log and return.
                onStop();
                return;
            }

            mDrawExt = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
            mDraw2d = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));

            // After this, config.eglCore names the handler's EglCore instead of the caller's, and
            // HardVideoEncoder.start creates its window surface on it.
            synchronized (config) {
                config.eglCore = mEglCore;
                config.drawExt = mDrawExt;
                config.draw2d = mDraw2d;
            }

            mEncoder = new HardVideoEncoder();
            // The listener is set before start because HardVideoEncoder passes the current
            // listener into its output when it starts.
            mEncoder.setListener(this);
            mEncoder.start(config);
        }

        /**
         * Teardown runs in order: the encoder is detached and stopped, the drawers are released
         * while the context is still alive, and only then is the context made not current, its
         * surface released and the EglCore freed. Each step is guarded, so this also cleans up
         * after a failed onStart.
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
                mEglCore.makeNothingCurrent();
                if (mEnvSurface != null) {
                    mEglCore.releaseSurface(mEnvSurface);
                    mEnvSurface = null;
                }
                mEglCore.release();
                mEglCore = null;
            }
        }

        private void onDrainData(FrameData data) {
            if (mEncoder == null) {
                L.error(TAG, "onDrainData, mEncoder == null.");
                return;
            }

            mEncoder.drainData(data);
        }


        private void onInitWaterMark(long channelId, boolean isFaceMark, boolean isOff) {
            if (mEncoder == null) {
                L.error(TAG, "onInitWaterMark, mEncoder == null.");
                return;
            }

            mEncoder.initWaterMark(channelId, isFaceMark, isOff);
        }

        private void onAdjustBitrate(int bitRateInbps) {
            if (mEncoder == null) {
                L.error(TAG, "onAdjustBitrate, mEncoder == null.");
                return;
            }

            mEncoder.adjustBitRate(bitRateInbps);
        }

        private void setLinkSoftData(LinkSoftData softData) {
            // Null input or null data is ignored, and no draw message is posted.
            if (softData != null && softData.data != null) {
                synchronized (mLinkSoftLock) {
                    // The caller's bytes are copied into a handler-owned buffer in native order.
                    // That buffer is reallocated only when the incoming capacity differs from the
                    // stored one.
                    if (mLinkSoftData == null) {
                        mLinkSoftData = new LinkSoftData(null, softData.width, softData.height);
                    } else {
                        mLinkSoftData.width = softData.width;
                        mLinkSoftData.height = softData.height;
                    }
                    if (mLinkSoftData.data == null || mLinkSoftData.data.capacity() != softData.data.capacity()) {
                        ByteBuffer data = ByteBuffer.allocate(softData.data.capacity());
                        data.order(ByteOrder.nativeOrder());
                        ((Buffer) data).position(0);
                        data.put(softData.data);
                        mLinkSoftData.data = data;
                    }

                    ((Buffer) mLinkSoftData.data).position(0);
                    // Copies from the backing array, so softData.data must be array-backed. On a
                    // freshly allocated buffer, this overwrites the bytes the put above already
                    // wrote.
                    mLinkSoftData.data.put(softData.data.array());
                }

                // One message is posted per update. drawLinkSoftData reads the latest stored copy,
                // so several queued messages all pass the newest data.
                sendEmptyMessage(WHAT_DRAW_LINK_SOFT_DATA);
            }
        }

        private void drawLinkSoftData() {
            if (mEncoder == null) {
                L.error(TAG, "drawLinkSoftData, mEncoder == null.");
                return;
            }

            synchronized (mLinkSoftLock) {
                if (mLinkSoftData != null && mLinkSoftData.data != null) {
                    // Handed over while the lock is held, so setLinkSoftData cannot rewrite the
                    // buffer during this call.
                    mEncoder.setLinkSoftData(mLinkSoftData);
                }
            }
        }

        private void setLinkHardData(LinkHardData hardData) {
            // A textureId of -1 counts as no texture and is ignored.
            if (hardData != null && hardData.textureId != -1) {
                synchronized (mLinkHardLock) {
                    // One instance is created on first use; later updates go through assign under
                    // the lock.
                    if (mLinkHardData == null) {
                        mLinkHardData = new LinkHardData(hardData);
                    } else {
                        mLinkHardData.assign(hardData);
                    }
                }

                sendEmptyMessage(WHAT_DRAW_LINK_HARD_DATA);
            }
        }

        private void drawLinkHardData() {
            if (mEncoder == null) {
                L.error(TAG, "drawLinkHardData, mEncoder == null.");
                return;
            }

            synchronized (mLinkHardLock) {
                if (mLinkHardData != null) {
                    mEncoder.setLinkHardData(mLinkHardData);
                }
            }
        }

        @Override
        public void onEncodeResult(Object encodeData) {
            // Called on the handler thread by the inner encoder; the result goes on to the
            // wrapper's listener.
            if (mWrapper.get() == null) {
                L.error(TAG, "onSydaLinResult, mWrapper.get() == null");
                return;
            }

            mWrapper.get().dealEncodeResult(encodeData);
        }

        @Override
        public void onBeforeEncode(boolean isSydaLin, EncodeConfig encodeConfig) {
            if (mWrapper.get() == null) {
                L.error(TAG, "onBeforeEncode, mWrapper.get() == null");
                return;
            }

            mWrapper.get().dealBeforeEncode(isSydaLin, encodeConfig);
        }

    }

    private void createFrameBuffer() {
        // Records the size the framebuffer was built for, so initFrameBuffer can detect a change
        // in drawData's output size.
        mTextureWidth = mConfig.drawData.outputWidth;
        mTextureHeight = mConfig.drawData.outputHeight;

        mTextureId = GlHelper.createTexture(GLES20.GL_TEXTURE_2D, mConfig.drawData.outputWidth, mConfig.drawData.outputHeight);
        mFrameBufferId = GlHelper.createFrameBuffer();
        GlHelper.bindFrameBufferWidthTexture(GLES20.GL_FRAMEBUFFER, mFrameBufferId, GLES20.GL_TEXTURE_2D, mTextureId);
    }

    private void initFrameBuffer() {
        // Both ids at -1 means nothing has been built yet. Otherwise the framebuffer is rebuilt
        // only on a size change: 1280x720 then 720x1280 differs in width, so it is destroyed and
        // recreated, while an unchanged size reuses it.
        if (mTextureId == -1 && mFrameBufferId == -1) {
            createFrameBuffer();
        } else {
            if (mTextureWidth != mConfig.drawData.outputWidth || mTextureHeight != mConfig.drawData.outputHeight) {
                destroyFrameBuffer();
                createFrameBuffer();
            }
        }
    }

    private void destroyFrameBuffer() {
        // The ids take whatever the delete helpers return; initFrameBuffer builds from scratch
        // only when both are -1.
        mTextureId = GlHelper.deleteTexture(mTextureId);
        mFrameBufferId = GlHelper.deleteFrameBuffer(mFrameBufferId);
    }
}

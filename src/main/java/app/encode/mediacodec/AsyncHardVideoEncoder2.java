/*
 * Runs a hardware video encoder on its own handler thread while frames arrive from the caller's GL
 * thread. start posts the config to that thread, where EncoderHandler builds an offscreen EGL
 * surface on the config's context, two drawers and a HardVideoEncoder, and writes the new EGL core
 * and drawers back into the shared config under its lock. Each drainData call draws the incoming
 * frame into a framebuffer-backed 2D texture owned by this class, points the frame at that texture
 * and posts it. Encoder callbacks pass through the handler to the outer listener. stop posts the
 * teardown, waits for the thread to end, then frees the texture and framebuffer on the calling
 * thread.
 */
package app.encode.mediacodec;

import android.annotation.TargetApi;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.mint.common.gles.GlDrawer;
import com.dallevex.mint.common.gles.Texture2dProgram;
import com.dallevex.mint.encode.api.video.EncodeConfig;
import com.dallevex.mint.encode.api.video.EncodeData;
import com.dallevex.mint.encode.api.video.IVideoEncoder;
import com.dallevex.mint.encode.api.video.core.IEncodeCore;

import app.detect.DetectFrame;
import app.draw.DrawData;
import egl.EglCore2;
import com.yy.hymedia.gles.GlUtil;
import app.gl.GlUtil2;
import app.sydalin.HardVideoEncoder;
import log.MintLogFacade;

import java.lang.ref.WeakReference;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class AsyncHardVideoEncoder2 extends IVideoEncoder {
    /**
     * Message codes read by EncoderHandler.handleMessage; each public method posts one of them
     * instead of touching the encoder directly.
     */
    private static final int MSG_WHAT_START = 0;
    private static final int MSG_WHAT_STOP = 1;
    private static final int MSG_DRAIN_DATA = 2;
    private static final int MSG_ADJUST_BIT_RATE = 4;
    private static final int MSG_REQUIRE_I_FRAME = 5;

    /**
     * Both are created in start and cleared in stop; every public method checks for a null handler
     * to decide whether the encoder is running.
     */
    public HandlerThread handlerThread;
    public EncoderHandler handler;
    public EncodeConfig config;

    /**
     * GL names of the copy target, created on the caller's GL thread; -1 means not created yet,
     * which updateFrameBuffer tests.
     */
    public int textureId = -1;
    public int frameBuffer = -1;

    /**
     * Size the texture was allocated with, compared with config.drawData on each frame to detect a
     * resize.
     */
    public int width = 0;
    public int height = 0;

    /**
     * Bound to the encoder thread's looper, so all encoder and EGL work below runs on that one
     * thread; as the encoder's Listener it also receives its callbacks.
     */
    public static class EncoderHandler extends Handler implements Listener {

        /**
         * Weak, so queued messages or the looper do not keep the outer encoder alive; each
         * callback checks it first.
         */
        public final WeakReference<AsyncHardVideoEncoder2> wrapper;
        public HardVideoEncoder encoder;
        public EglCore2 eglCore;
        public EGLSurface eglSurface;
        public GlDrawer extDrawer;
        public GlDrawer drawer2d;

        public EncoderHandler(Looper looper, AsyncHardVideoEncoder2 videoEncoder2) {

            super(looper);
            wrapper = new WeakReference<>(videoEncoder2);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the outer encoder has been collected, every message is dropped, stop included.
            if (wrapper.get() == null) {
                MintLogFacade.logError("AsyncHardVideoEncoder2", "handleMessage mWrapper.get() == null");
                return;
            }
            Object obj = msg.obj;
            switch (msg.what) {
                case MSG_WHAT_START:
                    handleStart((EncodeConfig) obj);
                    break;
                case MSG_DRAIN_DATA:
                    handleDrainData((DetectFrame) obj);
                    break;
                case MSG_REQUIRE_I_FRAME:
                    handleRequireIFrame();
                    break;
                case MSG_WHAT_STOP:
                    handleStop();
                    break;
                case MSG_ADJUST_BIT_RATE:
                    handleAdjustBitrate((Integer) obj);
                default:
                    break;
            }
        }

        /**
         * Forwards the encoder's request for a codec core to the outer listener; null comes back
         * when the outer object or its listener is gone.
         */
        @Override
        public IEncodeCore onCreateEncodeCore(boolean videoSurface, boolean isVideo) {
            if (wrapper.get() == null) {
                MintLogFacade.logError("AsyncHardVideoEncoder2", "onCreateEncodeCore, mWrapper.get() == null");
                return null;
            }
            return wrapper.get().dealCreateEncodeCore(videoSurface, isVideo);
        }

        @Override
        public void onEncodeResult(EncodeData data) {
            if (wrapper.get() == null) {
                MintLogFacade.logError("AsyncHardVideoEncoder2", "onSydaLinResult, mWrapper.get() == null");
                return;
            }
            wrapper.get().dealEncodeResult(data);
        }

        @Override
        public void onEncodeError(int error, String msg) {
        }

        /**
         * Runs on the encoder thread. A second START while an encoder exists is ignored.
         */
        private void handleStart(EncodeConfig config) {
            if (encoder != null) {
                MintLogFacade.logError("AsyncHardVideoEncoder2", "onStart, mEncoder has already started.");
                return;
            }

            try {
                // The new core shares the caller's EGL context, so textures drawn on the caller's
                // thread can be read here; the offscreen surface gives this thread a current
                // context.
                eglCore = new EglCore2(config.eglCore.getEglContext(), 1);
                eglSurface = eglCore.createOffscreenSurface(config.width, config.height);
                // With a null surface the context is not made current, and setup still goes on.
                if (eglSurface != null) {
                    eglCore.makeCurrent(eglSurface);
                }
            } catch (Exception e) {
                MintLogFacade.errorThrowable("AsyncHardVideoEncoder2", e);
                // Tears down whatever part of the EGL setup was built; encoder stays null, so
                // later drain, key-frame and bitrate messages only log.
                handleStop();
                return;
            }

            // Built after makeCurrent, so when the surface exists the programs are created in this
            // thread's context.
            extDrawer = new GlDrawer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
            drawer2d = new GlDrawer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));

            // The lock pairs with drainData, which reads drawExt and draw2d on the caller's
            // thread; the START message carries the same config object the outer class stores.
            synchronized (config) {
                config.eglCore = eglCore;
                config.drawExt = extDrawer;
                config.draw2d = drawer2d;
            }
            encoder = new HardVideoEncoder();
            // setListener comes before start, so a callback made from inside start already reaches
            // this handler.
            encoder.setListener(this);
            encoder.start(config);
        }

        private void handleDrainData(DetectFrame frame) {
            if (encoder == null) {
                MintLogFacade.logError("AsyncHardVideoEncoder2", "onDrainData, mEncoder == null.");
                return;
            }
            encoder.drainData(frame);
        }

        private void handleRequireIFrame() {
            if (encoder == null) {
                MintLogFacade.logError("AsyncHardVideoEncoder2", "requireAnVideoIFrame, mEncoder == null.");
                return;
            }
            encoder.requireAnVideoIFrame();
        }

        /**
         * Also the cleanup path after a failed start, so each resource is checked for null. Order:
         * detach the listener and stop the encoder, release the drawers while the context is still
         * current, then unbind the context before freeing the surface and the core.
         */
        private void handleStop() {
            if (encoder != null) {
                encoder.setListener(null);
                encoder.stop();
                encoder = null;
            }

            if (extDrawer != null) {
                extDrawer.release(false);
                extDrawer = null;
            }
            if (drawer2d != null) {
                drawer2d.release(false);
                drawer2d = null;
            }
            if (eglCore != null) {
                eglCore.makeNothingCurrent();
                if (eglSurface != null) {
                    eglCore.releaseSurface(eglSurface);
                    eglSurface = null;
                }
                eglCore.release();
                eglCore = null;
            }
        }

        private void handleAdjustBitrate(int bitrate) {
            if (encoder == null) {
                MintLogFacade.logError("AsyncHardVideoEncoder2", "onAdjustBitrate, mEncoder == null.");
                return;
            }
            encoder.adjustBitRate(bitrate);
        }
    }

    /**
     * Called from the handler on the encoder thread, so the outer listener runs on that thread,
     * not the caller's.
     */
    public final IEncodeCore dealCreateEncodeCore(boolean videoSurface, boolean isVideo) {
        if (mListener == null) {
            MintLogFacade.logError("AsyncHardVideoEncoder2", "dealCreateEncodeCore, no output");
            return null;
        }
        return mListener.onCreateEncodeCore(videoSurface, isVideo);
    }

    /**
     * Same thread rule as dealCreateEncodeCore; results are dropped with a log when no listener is
     * set.
     */
    public final void dealEncodeResult(EncodeData data) {
        if (mListener == null) {
            MintLogFacade.logError("AsyncHardVideoEncoder2", "dealEncodeResult, no output");
            return;
        }
        mListener.onEncodeResult(data);
    }

    /**
     * Creates GL objects, so it needs a current GL context on the calling thread; drainData is
     * where it runs.
     */
    private void createFrameBuffer() {
        DrawData drawData = config.drawData;
        this.width = drawData.width;
        this.height = drawData.height;
        textureId = GlUtil2.createTexture(GLES20.GL_TEXTURE_2D, width, height);
        frameBuffer = GlUtil2.createFramebuffer();
        GlUtil2.attachTextureToFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer, GLES20.GL_TEXTURE_2D, textureId);
    }

    /**
     * Stores back what the delete helpers return, so the fields no longer hold the freed names.
     */
    private void releaseFrameBuffer() {
        textureId = GlUtil2.deleteTexture(textureId);
        frameBuffer = GlUtil2.deleteFramebuffer(frameBuffer);
    }

    /**
     * Example: a first frame at 1280x720 creates the pair, a later 1920x1080 frame frees and
     * recreates it, and further 1920x1080 frames reuse it.
     */
    private void updateFrameBuffer() {
        if (textureId == -1 && frameBuffer == -1) {
            createFrameBuffer();
        } else if (this.width != config.drawData.width || this.height != config.drawData.height) {
            releaseFrameBuffer();
            createFrameBuffer();
        }
    }

    @Override
    public boolean start(EncodeConfig config) {
        MintLogFacade.info("AsyncHardVideoEncoder2", "init");
        // A second start while running logs and still reports success, leaving the existing thread
        // and config in place.
        if (handlerThread != null) {
            MintLogFacade.logError("AsyncHardVideoEncoder2", "mHandlerThread != null");
            return true;
        }
        this.config = config;
        handlerThread = new ShadowHandlerThread("AsyncHardVideoEncoder2", "\u200bcom.huya.mint.encode.hard.video.mediacodec.AsyncHardVideoEncoder2");
        ShadowThread.setThreadName(handlerThread, "\u200bcom.huya.mint.encode.hard.video.mediacodec.AsyncHardVideoEncoder2").start();
        // getLooper waits until the new thread has prepared its looper, so the handler can be
        // built right after the thread starts.
        handler = new EncoderHandler(handlerThread.getLooper(), this);
        handler.sendMessage(handler.obtainMessage(MSG_WHAT_START, config));
        return true;
    }

    @Override
    public void drainData(DetectFrame frame) {
        // Returns before any GL work when start has not run or stop has finished.
        if (handler == null) {
            MintLogFacade.logError("AsyncHardVideoEncoder2", "drainData, mHandler == null");
            return;
        }

        updateFrameBuffer();

        // Copy the frame into an own 2D texture before handing it to the encoder thread
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        // The viewport matches the texture size that updateFrameBuffer has just ensured.
        DrawData drawData = config.drawData;
        GLES20.glViewport(0, 0, drawData.width, drawData.height);
        GlDrawer drawer;
        // chooseTexture picks the external or 2D drawer for the frame's texture; the lock pairs
        // with handleStart, which sets these drawers on the encoder thread.
        synchronized (config) {
            drawer = frame.chooseTexture(config.drawExt, config.draw2d);
        }
        // With no drawer, the default framebuffer is bound again and the frame is not posted.
        if (drawer == null) {
            MintLogFacade.logError("AsyncHardVideoEncoder2", "onResult drawer == null");
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            return;
        }
        // The frame's own texture is the source here. Afterwards the frame points at the
        // copy with a 2D target, so the encoder thread reads the copy rather than the caller's
        // texture.
        drawer.drawFrame(frame.textureId, GlUtil.IDENTITY_MATRIX, -1);
        frame.textureId = textureId;
        frame.textureTarget = GLES20.GL_TEXTURE_2D;
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // Posted after the copy, so the encoder thread sees the frame already pointing at this
        // class's texture, which every frame shares until a resize.
        handler.sendMessage(handler.obtainMessage(MSG_DRAIN_DATA, frame));
    }

    @Override
    public void requireAnVideoIFrame() {
        if (handler == null) {
            MintLogFacade.logError("AsyncHardVideoEncoder2", "requireAnVideoIFrame, mHandler == null");
            return;
        }
        handler.sendEmptyMessage(MSG_REQUIRE_I_FRAME);
    }

    @Override
    public void stop() {
        if (handler == null) {
            MintLogFacade.logError("AsyncHardVideoEncoder2", "mHandler == null");
            return;
        }

        // quitSafely lets messages already queued, STOP among them, run before the looper ends,
        // and join waits for that, so the encoder and EGL objects are released before the fields
        // are cleared.
        handler.sendEmptyMessage(MSG_WHAT_STOP);
        try {
            handlerThread.quitSafely();
            handlerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        handlerThread = null;
        handler = null;
        // The copy texture was made on the caller's GL thread, so it is freed here, not in
        // handleStop.
        releaseFrameBuffer();
    }

    @Override
    public void adjustBitRate(int newBitrate) {
        if (handler == null) {
            MintLogFacade.logError("AsyncHardVideoEncoder2", "adjustBitRate, mHandler == null");
            return;
        }
        // The int is boxed into msg.obj and unboxed again in handleMessage.
        handler.sendMessage(handler.obtainMessage(MSG_ADJUST_BIT_RATE, newBitrate));
    }
}

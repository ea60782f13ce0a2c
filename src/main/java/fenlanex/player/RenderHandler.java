/*
 * Performs all rendering for the player on one looper thread, with each command arriving as a
 * message that handleMessage dispatches. MSG_INIT builds the EGL context, window surface, shader
 * programs, an external OES texture and a SurfaceTexture on it. startPlay hands a Surface over
 * that SurfaceTexture to a VideoDecoder, so decoded frames land in the texture. Each
 * frame-available callback is brought onto this thread, where the texture is updated, drawn across
 * the viewport, overlaid by frameRenderer and swapped to the window. MSG_RELEASE stops frame
 * handling and quits the looper, after which releaseRender frees the decoder and GL objects.
 */
package fenlanex.player;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.dallevex.anchor.fenlanex.decode.DecodeCallback;
import com.dallevex.anchor.fenlanex.decode.DecodeConfig;
import com.dallevex.anchor.fenlanex.decode.VideoDecoder;
import com.dallevex.anchor.fenlanex.player.PlayerListener;
import com.dallevex.anchor.fenlanex.player.VideoCallback;
import com.dallevex.anchor.gles.Texture2dProgram;
import com.dallevex.anchor.gles.TextureDrawer;
import com.dallevex.anchor.gles.TextureRenderer;

import egl.BeautyRenderWrapper;
import egl.EglCore;
import egl.GlUtil;

import log.Logger;

import replace.CodecWrapper;
import replace.DecodeStatusMonitor;
import replace.DecoderMessage;

import util.FrameCounter;
import util.TagUtil;

import java.io.File;
import java.io.IOException;
import java.nio.FloatBuffer;

public class RenderHandler extends Handler implements SurfaceTexture.OnFrameAvailableListener, DecodeCallback {

    public static final String TAG = TagUtil.create("RenderHandler");

    /**
     * Gates the per-frame log in onFrameAvailableImpl.
     */
    public static final boolean DEBUG = Logger.isDebug();

    /**
     * MSG_UPDATE_SURFACE_SIZE carries width and height in arg1 and arg2, MSG_START_PLAY an Object
     * array of file path and VideoCallback, and MSG_SET_LOOP_COUNT and MSG_SET_FRAME_RATE a boxed
     * Integer in obj.
     */
    static final int MSG_INIT = 0;
    static final int MSG_RELEASE = 1;
    static final int MSG_SET_PLAYER_LISTENER = 2;
    static final int MSG_START_PLAY = 3;
    static final int MSG_STOP_PLAY = 4;
    static final int MSG_UPDATE_SURFACE_SIZE = 5;
    static final int MSG_SET_LOOP_COUNT = 6;
    static final int MSG_QUEUE_FRAME = 7;
    static final int MSG_APPLY_EFFECT = 8;
    static final int MSG_SET_FRAME_RATE = 9;

    public static final float[] IDENTITY_MATRIX = GlUtil.IDENTITY_MATRIX;

    public EglCore eglCore;
    public BeautyRenderWrapper eglSurface;


    /**
     * -1 means no texture exists; releaseRender checks it before deleting.
     */
    public int oesTextureId = -1;
    public SurfaceTexture surfaceTexture;
    public FloatBuffer texCoordBuffer;

    public TextureRenderer texture2dProgram;
    public TextureRenderer textureExtProgram;
    public TextureDrawer textureDrawer;

    public PlayerListener listener;
    /**
     * Both stay 0 until MSG_UPDATE_SURFACE_SIZE arrives, and no frame is drawn while either is 0.
     */
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;

    /**
     * Read only when playback starts, so a change takes effect on the next startPlay.
     */
    public int loopCount = 1;

    //decode
    public VideoDecoder decoder;

    public DecoderMessage frameRenderer = new DecoderMessage();

    /**
     * Volatile so that reads from other threads see the value set on the looper; it turns true in
     * initRender and false on MSG_RELEASE, and gates onDecodeEnd.
     */
    public volatile boolean running = false;

    public FrameCounter frameCounter;

    public RenderHandler(Looper looper) {
        super(looper);

        frameCounter = new FrameCounter(TAG);
    }

    /**
     * Clears the window to transparent black and presents it; if EGL was never set up, it only
     * logs.
     */
    public final void clearSurface() {
        if (eglSurface == null) {
            Logger.info(TAG, "clearSurface, mEglSurface == null");
            return;
        }
        Logger.info(TAG, "clearSurface");
        eglSurface.makeCurrent();
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        eglSurface.swapBuffers();
    }

    /**
     * Runs on MSG_RELEASE before the looper quits: clearing running makes later onDecodeEnd calls
     * return early, and removing the frame listener stops new frames from being posted to a looper
     * that is about to end.
     */
    public final void dealInvalidMessageQueue() {
        Logger.info(TAG, "dealInvalidMessageQueue");
        running = false;
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
        }
    }

    /**
     * Order matters: EGL must be current before the texture name is generated, and the
     * SurfaceTexture is built on that name.
     */
    public final void initRender(Surface surface) {
        Logger.info(TAG, "init");
        initEgl(surface);
        //generate a texture name
        oesTextureId = GlUtil.createOesTexture();

        surfaceTexture = new SurfaceTexture(oesTextureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        running = true;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INIT:
                initRender((Surface) msg.obj);
                break;
            case MSG_RELEASE:
                dealInvalidMessageQueue();
                // Ending the loop lets RenderThread.run reach its finally block, which calls
                // releaseRender.
                Looper.myLooper().quit();
                break;
            case MSG_START_PLAY:
                Object[] obj = (Object[]) msg.obj;
                startPlay((String) obj[0], (VideoCallback) obj[1]);
                break;
            case MSG_STOP_PLAY:
                stopPlay();
                break;
            case MSG_SET_PLAYER_LISTENER:
                setPlayerListener((PlayerListener) msg.obj);
                break;
            case MSG_UPDATE_SURFACE_SIZE:
                updateSurfaceSize(msg.arg1, msg.arg2);
                break;
            case MSG_SET_LOOP_COUNT:
                setLoopCount((Integer) msg.obj);
                break;
            case MSG_QUEUE_FRAME:
                queueFrame(msg.arg1, (DecodeStatusMonitor) msg.obj);
                break;
            case MSG_APPLY_EFFECT:
                applyEffect(msg.arg1, (CodecWrapper) msg.obj);
                break;
            case MSG_SET_FRAME_RATE:
                setFrameRate((Integer) msg.obj);
                break;
            default:
                break;
        }
    }

    public final void applyEffect(int replaceType, CodecWrapper codecWrapper) {
        frameRenderer.applyEffect(replaceType, codecWrapper);
    }

    public final void queueFrame(int replaceType, DecodeStatusMonitor decodeStatusMonitor) {
        frameRenderer.queueFrame(replaceType, decodeStatusMonitor);
    }

    public final void initEgl(Surface surface) {
        if (eglCore != null) {
            Logger.error(TAG, "initEgl, mEglCore is exist.");
            return;
        }
        Logger.info(TAG, "initEgl");
        //EglPrepare
        eglCore = new EglCore();
        eglSurface = new BeautyRenderWrapper(eglCore, surface, false);
        // Binds the new window surface so the drawer and programs created next belong to this
        // context.
        eglSurface.makeCurrent();

        textureDrawer = new TextureDrawer();

        texCoordBuffer = GlUtil.createTexCoordBuffer(0.5f, 0.0f, 1.0f, 1.0f);

        texture2dProgram = new TextureRenderer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));

        textureExtProgram = new TextureRenderer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));

        if (listener != null) {
            listener.onPlayComplete();
        }
    }

    /**
     * Callbacks for any other SurfaceTexture, or any before a non-zero size is set, return without
     * drawing.
     */
    public final void onFrameAvailableImpl(SurfaceTexture surfaceTexture) {
        if (surfaceTexture != this.surfaceTexture) {
            Logger.error(TAG, "surfaceTexture != mOesSurfaceTexture");
            return;
        }
        if (surfaceWidth == 0 || surfaceHeight == 0) {
            Logger.error(TAG, "mSurfaceWidth or mSurfaceWidth  is 0");
            return;
        }
        if (DEBUG) {
            Logger.info(TAG, "onFrameAvailableImpl");
        }
        // Latches the newest decoded frame into oesTextureId before it is drawn.
        surfaceTexture.updateTexImage();
        frameCounter.tick();
        eglSurface.makeCurrent();

        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Framebuffer 0 is the window surface, so the draw goes on screen, across the full surface
        // size.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);

        // The video frame is drawn first; frameRenderer then draws over it, and swapBuffers
        // presents both.
        textureDrawer.draw(oesTextureId, texCoordBuffer, IDENTITY_MATRIX);

        //replace frame
        frameRenderer.draw(texture2dProgram, textureExtProgram, surfaceWidth, surfaceHeight);

        eglSurface.swapBuffers();
    }

    /**
     * Called by RenderThread after the looper ends. The decoder stops first so nothing writes into
     * the SurfaceTexture being freed; programs, texture and SurfaceTexture go while the context is
     * still current, and the window surface is released before the EGL core it belongs to.
     */
    public void releaseRender() {
        Logger.info(TAG, "release");
        listener = null;
        stopPlay();

        frameRenderer.release();

        if (textureDrawer != null) {
            textureDrawer.release();
            textureDrawer = null;
        }
        if (texture2dProgram != null) {
            texture2dProgram.release(false);
            texture2dProgram = null;
        }
        if (textureExtProgram != null) {
            textureExtProgram.release(false);
            textureExtProgram = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (oesTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{oesTextureId}, 0);
            oesTextureId = -1;
        }
        if (eglCore != null) {
            eglCore.makeNothingCurrent();
            if (eglSurface != null) {
                eglSurface.release();
                eglSurface = null;
            }
            eglCore.release();
            eglCore = null;
        }

    }

    public final void setFrameRate(int frameRate) {
        frameRenderer.setFrameRate(frameRate);
    }

    public final void setLoopCount(final int loopCount) {
        Logger.info(TAG, "setLoopCount, loopCount=" + loopCount);
        this.loopCount = loopCount;
    }

    public final void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Failures are reported through onPlayProgress: 3 when no SurfaceTexture exists yet because
     * MSG_INIT has not run, 1 when the file is missing or the decoder throws IOException, and 2
     * for a RuntimeException from the decoder.
     */
    public final void startPlay(String filePath, VideoCallback callback) {
        if (surfaceTexture == null) {
            Logger.error(TAG, "no gl context");
            if (listener != null) {
                listener.onPlayProgress(3);
            }
            return;
        }

        File videoFile = new File(filePath);
        if (!videoFile.exists()) {
            Logger.error(TAG, "filePath is not exist");
            if (listener != null) {
                listener.onPlayProgress(1);
            }
            return;
        }

        Logger.infoFormat(TAG, "startPlay, filePath=%s", filePath);

        // The decoder writes frames into this Surface, which feeds surfaceTexture and so triggers
        // onFrameAvailable.
        Surface videoSurface = new Surface(surfaceTexture);

        DecodeConfig decodeConfig = new DecodeConfig();

        try {
            decoder = new VideoDecoder(videoFile, videoSurface, decodeConfig, this);
        } catch (IOException | RuntimeException ee) {
            Logger.error(TAG, "startPlay, unable to play video, e=" + ee);
            // No decoder was created, so the Surface is released here.
            videoSurface.release();
            if (ee instanceof IOException) {
                if (listener != null) {
                    listener.onPlayProgress(1);
                }
            } else {
                if (listener != null) {
                    listener.onPlayProgress(2);
                }
            }
            return;
        }
        if (callback != null) {
            // The callback learns the video dimensions before decoding starts.
            callback.onVideoSize(decoder.getVideoWidth(), decoder.getVideoHeight());
        }
        decoder.setLoopCount(loopCount);

        decoder.start();
    }

    @Override
    public void onDecodeEnd() {
        // Ignored once MSG_RELEASE has run.
        if (!running) {
            Logger.error(TAG, "onDecodeEnd, RenderThread has stop.");
            return;
        }

        // Posted so that clearSurface and the listener call run on the looper thread that holds
        // the EGL context.
        post(new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG, "onDecodeEnd");
                clearSurface();
                if (listener != null) {
                    listener.onPlayStart();
                }
            }
        });
    }

    @Override
    public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
        // SurfaceTexture may deliver this on another thread; updateTexImage and drawing need the
        // thread where the context is current, so the call is reposted to this looper unless it is
        // already on it.
        if (getLooper() != Looper.myLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    onFrameAvailableImpl(surfaceTexture);
                }
            });

        } else {
            onFrameAvailableImpl(surfaceTexture);
        }
    }

    public final void stopPlay() {
        Logger.info(TAG, "stopPlay");
        // The null check lets this run more than once, as releaseRender does after a stop.
        if (decoder != null) {
            decoder.stop();
            decoder = null;
        }
    }

    public final void updateSurfaceSize(int width, int height) {
        Logger.infoFormat(TAG, "updateSurfaceSize, width=%d, height=%d", width, height);
        surfaceWidth = width;
        surfaceHeight = height;
    }
}

/*
 * Drives a native VR video renderer from one dedicated handler thread. The constructor starts that
 * thread and queues GL setup, which creates the EGL core and the native render handle kept in
 * renderContext. Public setters and setConfig turn option keys into messages, so native calls and
 * EGL surface changes run on that thread in posting order, while the handle, surface and view
 * flags live in shared fields. Adding an output surface builds an EGL surface, sizes the native
 * renderer and re-posts the stored view settings. Removing the current surface blocks the caller
 * on a semaphore until the render thread has dropped it, and destroy queues release of everything
 * and then stops the looper.
 */
package com.dallevex.hyrender.vrrenderer;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.Surface;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.hyrender.HYRDefine;
import com.dallevex.hyrender.IRender;

import java.nio.ByteBuffer;
import java.util.concurrent.Semaphore;

import app.render7.Logger;
import app.render7.RenderAttributes;
import app.render7.RenderConfig;
import app.render7.RenderFrame;
import app.render7.RenderSurface;
import app.render7.TimeRange;

import render.mosaic.FrameInfo;
import render.mosaic.LruLongCache;

import egl.EglCore2;
import egl.EglSurface;

/**
 * Renders VR video; all GL work runs on a dedicated render thread.
 */
public abstract class VRVideoRender implements IRender {

    /**
     * Message codes read by the render handler's switch; each code maps to exactly one handler
     * method, and unknown codes are ignored.
     */
    private static final int MSG_SETUP_GL = 1;
    private static final int MSG_RELEASE_EGL = 2;
    private static final int MSG_ADD_RENDER_SUFFACE = 3;
    private static final int MSG_REMOVE_RENDER_SUFFACE = 4;
    private static final int MSG_SCREENSHOT = 5;
    private static final int MSG_USE_DOUBLE_SCREEN = 6;
    private static final int MSG_USE_ROID_SCREEN = 7;
    private static final int MSG_START_ROTATE = 8;
    private static final int MSG_SCALE = 9;
    private static final int MSG_STYLE = 10;
    private static final int MSG_USER_RENDER_HOOK = 11;

    static {
        // Runs once when the class is first initialized, so the native library is loaded before
        // any native method below can be called.
        Log.i("VRVideoRender", "load hycrender.so");
        Logger.info("VRVideoRender", "load hycrender.so");
        System.loadLibrary("hycrender");
    }

    /**
     * Log tag; the constructor replaces this default with the caller's tag.
     */
    public String tag = "VRVideoRender";

    public HandlerThread renderThread;
    public Handler renderHandler;
    /**
     * Created in handleSetupGL and released in handleReleaseEGL, both on the render thread, so it
     * is only valid between those two messages.
     */
    public EglCore2 glHelper;

    /**
     * Set by notifyRenderStart and cleared by reset; restartPending forces one more start
     * notification even while started is true.
     */
    public boolean started = false;
    public boolean restartPending = false;
    /**
     * Starts with zero permits, so the acquire in setConfig waits until the render thread releases
     * one in handleRemoveOutputSurface or handleReleaseEGL.
     */
    public Semaphore syncSemaphore = new Semaphore(0);
    /**
     * Not assigned in this class; addOriginPts entries are dropped while it is null.
     */
    public LruLongCache ptsTracker;       // saving frame pts

    public RenderConfig renderConfig;
    public HYRDefine.OnRenderListener renderListener;
    public HYRDefine.OnDoFrameListener doFrameListener;
    public HYRDefine.OnVideoSizeListener videoSizeListener;
    public HYRDefine.OnVideoRenderedPtsListener ptsListener;
    public HYRDefine.OnOffscreenSurfaceListener offscreenListener;

    /**
     * The three angles are only stored here and read by handleStartRotate when the rotate message
     * is handled.
     */
    public float horizontalAngle = 0.0f;
    public float verticalAngle = 0.0f;
    public float rotateAngle = 0.0f;
    /**
     * scaleRatio, useDoubleScreen and useAsteroid are written on the render thread and re-posted
     * whenever a new surface is added, so settings survive a surface swap.
     */
    public float scaleRatio = 0.0f;
    public boolean useDoubleScreen = false;
    public boolean useAsteroid = false;
    public int style = 0;
    public int scaleType = 0;

    /**
     * Target size handed to captureFrame for each screenshot request.
     */
    public int screenshotWidth;
    public int screenshotHeight;

    public RenderContext renderContext;

    /**
     * The render thread and handler exist once construction returns, so setters can post right
     * away; GL setup is already queued ahead of them.
     */
    public VRVideoRender(String tag, HYRDefine.OnOffscreenSurfaceListener surfaceListener){
        this.tag = tag;
        this.offscreenListener = surfaceListener;
        this.renderConfig = new RenderConfig();
        this.renderContext = new RenderContext();
        this.setupRenderThread();
    }

    private void setupRenderThread(){
        // init render thread, to handle all surface operations.
        Logger.info(this.tag, "setupRenderThread");
        // Runs the render thread at urgent-audio priority so frame work is scheduled ahead of
        // normal threads.
        renderThread = new ShadowHandlerThread("VRVideoRender", Process.THREAD_PRIORITY_URGENT_AUDIO, "\u200bcom.huya.hyrender.vrrenderer.VRVideoRender");
        ShadowThread.setThreadName(this.renderThread, "\u200bcom.huya.hyrender.vrrenderer.VRVideoRender").start();
        // Exceptions escaping the render thread are only logged; nothing here restarts the thread.
        renderThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Logger.info(VRVideoRender.this.tag, "render thread uncaughtException");
                Logger.info(VRVideoRender.this.tag, Logger.getStackTraceString(e));
            }
        });
        // Bound to the render thread's looper, so every handle method below runs on that thread,
        // one message at a time.
        renderHandler = new Handler(renderThread.getLooper()){

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what){
                    case MSG_SETUP_GL:
                        VRVideoRender.this.handleSetupGL();
                        break;

                    case MSG_ADD_RENDER_SUFFACE:
                        VRVideoRender.this.handleAddRenderSurface((RenderSurface) msg.obj);
                        break;

                    case MSG_REMOVE_RENDER_SUFFACE:
                        VRVideoRender.this.handleRemoveOutputSurface((RenderSurface) msg.obj);
                        break;

                    case MSG_SCREENSHOT:
                        VRVideoRender.this.handleScreenshot((HYRDefine.OnScreenshotListener) msg.obj);
                        break;

                    case MSG_RELEASE_EGL:
                        VRVideoRender.this.handleReleaseEGL();
                        // Quitting after the release means no later message is handled, so destroy
                        // cannot be undone on this instance.
                        getLooper().quit();
                        break;

                    case MSG_USE_DOUBLE_SCREEN:
                        VRVideoRender.this.handleUseDoubleScreen((boolean) msg.obj);
                        break;

                    case MSG_USE_ROID_SCREEN:
                        VRVideoRender.this.handleUseAsteroid((boolean) msg.obj);
                        break;

                    case MSG_START_ROTATE:
                        VRVideoRender.this.handleStartRotate();
                        break;

                    case  MSG_SCALE:
                        VRVideoRender.this.handleScale((float) msg.obj);
                        break;

                    case  MSG_STYLE:
                        VRVideoRender.this.handleStyle((int) msg.obj);
                        break;

                    case MSG_USER_RENDER_HOOK:
                        VRVideoRender.this.onRenderHook();
                        break;

                    default:
                        break;
                }
            }
        };
        // must put all gl related operations to this thread.
        renderHandler.sendEmptyMessage(MSG_SETUP_GL);
    }

    /**
     * Called once on the render thread from handleSetupGL; a return of 0 means no renderer, and
     * every native call below is skipped in that case.
     */
    public abstract long createNativeRender();

    /**
     * A style change is posted only when a video size is already known and the style differs; the
     * message carries the new style before copyFrom overwrites the old one. Always returns 0.
     */
    private int updateConfig(RenderConfig config){
        Logger.info(tag, "update config " + renderConfig + " to " + config);
        if (renderConfig.videoWidth != 0 &&
                renderConfig.videoHeight != 0 &&
                renderConfig.style != config.style){
            if (renderHandler != null) {
                renderHandler.sendMessage(renderHandler.obtainMessage(MSG_STYLE, config.style));
            }
        }
        renderConfig.copyFrom(config);
        return 0;
    }

    @Override
    public int init(RenderConfig config, HYRDefine.OnRenderListener listener) {
        renderListener = listener;
        return updateConfig(config);
    }

    @Override
    public int setConfig(RenderAttributes options) {
        if (options == null) {
            Logger.error(tag, "setOpt attr==null");
            return -102;
        }
        int ret = 0;
        for (String s : options.keys()) {
            switch (s) {
                case "attr_float_scaleRatio":
                    float scale = options.getFloat(s);
                    setScaleRatio(scale);
                    break;
                case "attr_uint32_enableDoubleScreen":
                    // Any positive integer enables the mode; 0 or a negative value disables it.
                    boolean isUsed = options.getInt(s) > 0;
                    setUseDoubleScreen(isUsed);
                    break;
                case "attr_uint32_enableAsteroid":
                    boolean isRoid = options.getInt(s) > 0;
                    setUseAsteroid(isRoid);
                    break;
                case "attr_float_horizontalAngle":
                    horizontalAngle = options.getFloat(s);
                    Logger.info(tag, "setHorizontalAngle:" + horizontalAngle);
                    break;
                case "attr_float_verticalAngle":
                    verticalAngle = options.getFloat(s);
                    Logger.info(tag, "setVerticalAngle:" + verticalAngle);
                    break;
                case "attr_float_rotateAngle":
                    rotateAngle = options.getFloat(s);
                    Logger.info(tag, "setFloatAngle:" + rotateAngle);
                    break;
                // The value is ignored; the rotate uses whatever angles are stored when the render
                // thread handles the message.
                case "attr_float_startRotate":
                    postStartRotate();
                    break;
                case "attr_uint32_screenShotWidth":
                    screenshotWidth = options.getInt(s);
                    Logger.info(tag, "setScreenshotWidth:" + screenshotWidth);
                    break;
                case "attr_uint32_screenShotHeight":
                    screenshotHeight = options.getInt(s);
                    Logger.info(tag, "setScreenshotWidth:" + screenshotHeight);
                    break;
                case "attr_obj_startScreenshot":
                    // Capture runs later on the render thread with the screenshot size stored at
                    // that time; the listener receives null if capture fails.
                    HYRDefine.OnScreenshotListener screenshotListener = (HYRDefine.OnScreenshotListener) options.getObject(s);
                    Logger.info(tag, "getScreenshot listener:" + screenshotListener);
                    if (renderHandler != null && screenshotListener != null) {
                        renderHandler.sendMessage(renderHandler.obtainMessage(MSG_SCREENSHOT, screenshotListener));
                    }
                    break;
                case "attr_obj_setOffScreenListener":
                    HYRDefine.OnOffscreenSurfaceListener offscreenSurfaceListener = (HYRDefine.OnOffscreenSurfaceListener) options.getObject(s);
                    Logger.info(tag, "setOffscreenListener listener:" + offscreenSurfaceListener);
                    if (offscreenSurfaceListener != null) {
                        offscreenListener = offscreenSurfaceListener;
                    }
                    break;
                case "attr_obj_setDoFrameListener":
                    HYRDefine.OnDoFrameListener onDoFrameListener = (HYRDefine.OnDoFrameListener) options.getObject(s);
                    Logger.info(tag, "setOnDoFrameListener listener:" + onDoFrameListener);
                    if (onDoFrameListener != null) {
                        doFrameListener = onDoFrameListener;
                    }
                    break;
                case "attr_obj_setVideoSizeListener":
                    HYRDefine.OnVideoSizeListener onVideoSizeListener = (HYRDefine.OnVideoSizeListener) options.getObject(s);
                    Logger.info(tag, "setVideoSizeListener listener:" + onVideoSizeListener);
                    if (onVideoSizeListener != null) {
                        videoSizeListener = onVideoSizeListener;
                    }
                    break;

                case "attr_obj_addRenderSurface":
                    if (renderHandler != null) {
                        RenderSurface suf = (RenderSurface) options.getObject(s);
                        Logger.info(tag, "addRenderSurface:" + suf);
                        renderHandler.sendMessage(renderHandler.obtainMessage(MSG_ADD_RENDER_SUFFACE, suf));
                    }
                    break;
                case "attr_obj_removeRenderSurface":
                    // Only acts when the given surface equals the current one; pendingRemoval is
                    // set before posting, and the caller then blocks until the render thread has
                    // released the EGL surface.
                    RenderSurface suf1 = (RenderSurface) options.getObject(s);
                    if (renderContext.frameData != null) {
                        Logger.info(tag, "removeOutputSurface enter permit:" + syncSemaphore.availablePermits() + " suf:" + suf1 + " compare with:" + renderContext.frameData.surface);
                        if (suf1.surface.equals(renderContext.frameData.surface)) {
                            renderContext.pendingRemoval = true;
                            if (renderHandler != null) {
                                renderHandler.sendMessage(renderHandler.obtainMessage(MSG_REMOVE_RENDER_SUFFACE, suf1));
                                try {
                                    // On interrupt it logs, still waits for the permit without
                                    // interruption, then restores the interrupt flag so the caller
                                    // can see it.
                                    syncSemaphore.acquire();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    Logger.error(tag, Logger.getStackTraceString(e));
                                    syncSemaphore.acquireUninterruptibly();
                                    Thread.currentThread().interrupt();
                                }
                            }
                        }
                        Logger.info(tag, "removeOutputSurface leave permit:" + syncSemaphore.availablePermits() + " suf:" + suf1);
                    }
                    break;

                case "attr_uint32_addOriginPts": {
                    TimeRange rg = (TimeRange) options.getObject(s);
                    if (rg != null && ptsTracker != null) {
                        // Stores each range as start mapped to end.
                        ptsTracker.put(rg.start, rg.end);
                    }
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Posts the value; it is stored and applied to the native renderer on the render thread.
     */
    public final void setScaleRatio(float scale){
        Logger.info(tag, "setScale scale:" + scale + " tgt:" + renderContext.nativeContext);
        if (renderHandler != null) {
            renderHandler.sendMessage(renderHandler.obtainMessage(MSG_SCALE, scale));
        }
    }

    public final void setUseAsteroid(boolean isUsed){
        Logger.info(tag, "setUseAsteroid isUsed:" + isUsed + " tgt:" + renderContext.nativeContext);
        if (renderHandler != null) {
            renderHandler.sendMessage(renderHandler.obtainMessage(MSG_USE_ROID_SCREEN, isUsed));
        }
    }

    public final void setUseDoubleScreen(boolean isUsed){
        Logger.info(tag, "setUseDoubleScreen isUsed:" + isUsed + " tgt:" + renderContext.nativeContext);
        if (renderHandler != null) {
            renderHandler.sendMessage(renderHandler.obtainMessage(MSG_USE_DOUBLE_SCREEN, isUsed));
        }
    }

    @Override
    public int setRenderedPtsListener(RenderFrame frame, HYRDefine.OnVideoRenderedPtsListener onVideoRenderedPtsListener) {
        ptsListener = onVideoRenderedPtsListener;
        return 0;
    }

    @Override
    public Object getOption(String optionName) {
        // No options are exposed; always returns null.
        return null;
    }

    @Override
    public int reset() {
        // Only clears started, so the next notifyRenderStart with a surface fires the start
        // callbacks again; native and EGL state are untouched.
        Logger.info(tag, "reset");
        started = false;
        return 0;
    }

    @Override
    public int destroy() {
        // Queues release behind any pending messages and returns 0 at once, without waiting for
        // the release.
        Logger.info(tag, "destroy");
        if (renderHandler != null) {
            renderHandler.sendEmptyMessage(MSG_RELEASE_EGL);
        } else {
            Logger.error(tag, "releaseRenderThread had been stop");
        }
        return 0;
    }

    public final void postStartRotate(){
        if (renderHandler != null) {
            renderHandler.sendEmptyMessage(MSG_START_ROTATE);
        }
    }

    /**
     * Per-renderer state; nativeContext 0 means no native renderer exists yet or it was released.
     */
    public class RenderContext extends FrameInfo {
        public long nativeContext = 0L;
    }

    /**
     * Applies the stored horizontal, vertical and rotate angles in one native call; with no native
     * handle it only logs them.
     */
    public final void handleStartRotate(){
        if (renderContext.nativeContext != 0){
            SetRotate(horizontalAngle, verticalAngle, rotateAngle, renderContext.nativeContext);
        }else{
            Logger.info(tag, "handleStartRotate error horizontalAngle:" + horizontalAngle + " verticalAngle:" + verticalAngle + " angle:" + rotateAngle + " tgt:" + renderContext.nativeContext);
        }
    }

    /**
     * Fires the start and video-size callbacks once until reset or restartPending calls for
     * another round. Without an EGL surface the flags stay unchanged, so a later call tries again.
     */
    public void notifyRenderStart(){
        if (!started || restartPending) {
            if (renderContext.eglSurface != null) {
                Logger.info(tag, "onRenderStart");
                if (renderListener != null) {
                    renderListener.onRenderStart();
                }
                if (videoSizeListener != null){
                    videoSizeListener.onVideoSizeChanged(renderConfig.videoWidth, renderConfig.videoHeight);
                }
                started = true;
                restartPending = false;
            }
        }
    }

    /**
     * Needs context.frameData set; hands the surface's view size and scale mode to the native
     * renderer.
     */
    public final void setupRenderContext(RenderContext context){
        long tgt = context.nativeContext;
        if (tgt != 0) {
            RenderSurface surface = context.frameData;
            SizeChanged(surface.viewWidth, surface.viewHeight, tgt);
            SetScaleType(surface.scaleMode, context.nativeContext);
        }
    }

    /**
     * Returns null if there is no native handle or the native capture returns no buffer.
     */
    public final Bitmap captureFrame(int width, int height) {
        long context = this.renderContext.nativeContext;
        if (context == 0) {
            Logger.info(tag, "capture frame context null");
            return null;
        }
        ByteBuffer buffer = CaptureFrame(width, height, context);
        if (buffer == null) {
            Logger.info(tag, "capture frame, frame struct null");
            return null;
        }
        buffer.rewind();
        byte[] data = new byte[4];
        buffer.get(data);
        // The first 8 bytes hold width then height as little-endian 32-bit ints; bytes 0x80, 0x02,
        // 0x00, 0x00 give 0x80 | 0x200 = 640.
        int w = data[0] & 255 | (data[1] << 8) & 65280 | (data[2] << 24) >>> 8 | (data[3] << 24);
        buffer.get(data);
        // Height is built the same way in two steps; the top byte is added on the next line.
        int h = data[0] & 255 | (data[1] << 8) & 65280 | (data[2] << 24) >>> 8;
        h = h | (data[3] << 24);
        Logger.info(tag, "capture frame width:" + w + " height:" + h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Pixels are read from the buffer's current position, just past the 8-byte header, so the
        // two get calls must come first.
        bitmap.copyPixelsFromBuffer(buffer);
        // The native buffer is released only after its pixels have been copied into the bitmap.
        ReleaseCaptureFrame(buffer);
        return bitmap;
    }

    /**
     * Skips a zero handle; callers reset their field to 0 afterwards so it is not released twice.
     */
    public final void destroyNativeRender(long context){
        Logger.info(tag, "destroyNativeRender ctx:" + context);
        if (context != 0) {
            ReleaseContext(context);
        }
    }

    public void handleAddRenderSurface(RenderSurface frameData){
        // Unbinds the current surface first so the old EGL surface can be released while not
        // current.
        glHelper.makeNothingCurrent();
        // remove if can detach.
        if (renderContext.eglSurface != null) {
            renderContext.eglSurface.release();
            renderContext.eglSurface = null;
        }
        Logger.info(tag, "handleAddRenderSurface:" + frameData + " isFirstRender:" + started);
        // For an unsupported surface type the old EGL surface is already gone and frameData keeps
        // its old value.
        if (frameData.surface instanceof Surface) {
            renderContext.eglSurface = new EglSurface(glHelper, (Surface) frameData.surface, false);
        }else if (frameData.surface instanceof SurfaceTexture){
            renderContext.eglSurface = new EglSurface(glHelper, (SurfaceTexture) frameData.surface);
        }else {
            Logger.error(tag, "handleAddRenderSurface surface error:" + renderContext.frameData);
            return;
        }
        renderContext.frameData = frameData;
        renderContext.pendingRemoval = false;
        // The new surface must be current before native sizing, since setupRenderContext runs
        // against it.
        renderContext.eglSurface.makeCurrent();
        setupRenderContext(renderContext);
        // These post messages rather than call directly, so the stored settings reach the renderer
        // after this handler returns, in this order.
        setUseDoubleScreen(useDoubleScreen);
        setUseAsteroid(useAsteroid);
        postStartRotate();
        setScaleRatio(scaleRatio);
    }

    /**
     * Stores the flag even without a native handle, so the next added surface re-posts it.
     */
    public final void handleUseAsteroid(boolean isUsed) {
        useAsteroid = isUsed;
        long context = renderContext.nativeContext;
        if (context != 0){
            SetUseAsteroid(useAsteroid, context);
        }
    }

    /**
     * Same as the asteroid flag: stored always, applied only when a native handle exists.
     */
    public final void handleUseDoubleScreen(boolean isUsed) {
        useDoubleScreen = isUsed;
        long context = renderContext.nativeContext;
        if (context != 0){
            SetUseDoubleScreen(useDoubleScreen, context);
        }
    }

    public void handleReleaseEGL(){
        if (renderContext.eglSurface != null) {
            // The surface is made current before the native renderer is destroyed, so its GL
            // teardown runs with this EGL surface current.
            renderContext.eglSurface.makeCurrent();
            if (renderContext.nativeContext != 0) {
                destroyNativeRender(renderContext.nativeContext);
                renderContext.nativeContext = 0;
            }
            renderContext.eglSurface.release();
            renderContext.eglSurface = null;
        }
        // Covers the case with no EGL surface, where the native renderer is destroyed without one
        // current.
        if (renderContext.nativeContext != 0) {
            destroyNativeRender(renderContext.nativeContext);
            renderContext.nativeContext = 0;
        }
        if (glHelper != null) {
            glHelper.release();
            glHelper = null;
        }
        // Listeners are told of destruction and then dropped, so no callback fires after release.
        if (renderListener != null){
            renderListener.onRenderDestroy();
        }
        renderListener = null;
        doFrameListener = null;
        videoSizeListener = null;
        ptsListener = null;
        offscreenListener = null;
        // Wakes a caller that may be blocked in the surface removal path of setConfig.
        syncSemaphore.release();
        Logger.info(tag, "handleReleaseEGL permit:" + syncSemaphore.availablePermits());
    }

    /**
     * Releases a permit whether or not the surface matched, so a waiting caller is never left
     * blocked; expects frameData to be set.
     */
    private void handleRemoveOutputSurface(RenderSurface suf){
        if (suf.surface.equals(renderContext.frameData.surface) && renderContext.eglSurface != null) {
            renderContext.eglSurface.makeCurrent();
            renderContext.eglSurface.release();
            renderContext.eglSurface = null;
        }
        syncSemaphore.release();
        Logger.info(tag, "handleRemoveOutputSurface permit:" + syncSemaphore.availablePermits() + " srf:" + suf + " compare with:" + renderContext.frameData.surface);
    }

    /**
     * Runs on the render thread so capture sees the current GL state; the listener gets null when
     * capture fails.
     */
    public final void handleScreenshot(HYRDefine.OnScreenshotListener listener){
        Bitmap bitmap = captureFrame(screenshotWidth, screenshotHeight);
        listener.onScreenshot(bitmap);
    }

    /**
     * Stored first, so the value is re-posted on the next surface even if no native handle exists
     * now.
     */
    public final void handleScale(float scale) {
        this.scaleRatio = scale;
        long tgt = renderContext.nativeContext;
        if (tgt != 0){
            SetScale(scale, tgt);
        }
    }

    /**
     * Style is not stored here; renderConfig keeps it, and this only forwards it when a native
     * handle exists.
     */
    public final void handleStyle(int style) {
        long tgt = renderContext.nativeContext;
        if (tgt != 0){
            SetStyle(style, tgt);
        }
    }

    /**
     * First message on the render thread; the native renderer is created only if no handle exists
     * yet.
     */
    private void handleSetupGL(){
        Logger.info(tag, "handleSetupGL");
        glHelper = new EglCore2(null, 2);
        if (renderContext.nativeContext == 0) {
            renderContext.nativeContext = createNativeRender();
            Logger.info(tag, "handleSetupGL createNativeRender:" + renderContext.nativeContext);
        }
    }

    public String getIdentityTag(){
        // Identity based on this object's hash code, prefixed with "@".
        return "@" +this.hashCode();
    }

    /**
     * Runs on the render thread when MSG_USER_RENDER_HOOK is handled; it does nothing here and is
     * for subclasses to override.
     */
    public void onRenderHook(){

    }

    /**
     * Each native call takes the native render handle as its last argument; the Java callers check
     * that it is non-zero first.
     */
    private native void SizeChanged(int width, int height, long tgt);
    private native void SetRotate(float x, float y, float z, long tgt);
    private native void SetScale(float scale, long tgt);
    /**
     * The int style from handleStyle is widened to long for this call.
     */
    private native void SetStyle(long style, long tgt);
    private native void SetUseAsteroid(boolean isUsed, long tgt);
    private native void SetUseDoubleScreen(boolean isUsed, long tgt);
    private native void SetScaleType(int type, long tgt);
    private native void ReleaseContext(long tgt);
    private native void ReleaseCaptureFrame(ByteBuffer buffer);
    private native ByteBuffer CaptureFrame(int width, int height, long tgt);
}

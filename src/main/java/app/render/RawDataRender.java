/*
 * Renders decoded raw video frames to one or more output surfaces through EGL on a dedicated
 * handler thread, adding mosaic masking, Gaussian blur, plugin filters, screenshots and GIF
 * export. Callers configure it through setConfig, which stores some attribute keys directly and
 * turns most into numbered messages handled in order on the render thread; init supplies the size
 * and flags kept in renderConfig. Each frame passed to setRenderedPtsListener is drawn to every
 * RenderTarget in renderTargets, and prepareFrameTargets applies mosaic and multi-view placement
 * before buffers are swapped. A Choreographer callback posted on the render thread fires every
 * vsync to count frames and report a render stop. destroy queues handleRelease, which frees all GL
 * objects and quits the thread's looper.
 */
package app.render;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Choreographer;
import android.view.Surface;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.hyrender.GifExportConfig;
import com.dallevex.hyrender.HYRDefine;
import com.dallevex.hyrender.HYRGIFExportListener;
import com.dallevex.hyrender.HYRPluginFilter;
import com.dallevex.hyrender.IRender;
import com.dallevex.hyrender.common.GIFEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import app.render7.EnhanceConfig;
import app.render7.GaussianBlurFilter;
import app.render7.Logger;
import app.render7.MaskShapes;
import app.render7.MultiViewConfig;
import app.render7.RenderAttributes;
import app.render7.RenderConfig;
import app.render7.RenderFrame;
import app.render7.RenderSurface;
import app.render7.ViewInfo;

import render.mosaic.FrameInfo;
import render.mosaic.MosaicRenderer;
import render.mosaic.RenderStatistic;

import egl.EglCore2;
import egl.EglSurface;
import app.gl.GlUtils;

@TargetApi(16)
public class RawDataRender implements IRender, Choreographer.FrameCallback {
    /**
     * Created lazily in prepareFrameTargets the first time the mosaic renderer reports a mosaic
     * type on view 0; bound to the view-0 renderer and freed in handleRelease.
     */
    public GaussianBlurFilter blurFilter;
    public HYRDefine.OnDoFrameListener doFrameListener;
    /**
     * Last model name from attr_uint32_resetEnhanceModelInfo; handleAddRenderSurface passes it to
     * every renderer created later, so new surfaces match existing ones.
     */
    public String enhanceModelName;
    /**
     * Shared EGL context created by handleSetupGL on the render thread; every EglSurface is built
     * from it, so handleRelease frees it only after all surfaces.
     */
    public EglCore2 eglCore;
    public HYRDefine.OnVideoEnhanceListener enhanceListener;
    public HYRGIFExportListener gifExportListener;
    public HYRDefine.OnGaussionBlurListener gaussionBlurListener;
    /**
     * Handler on renderThread's looper; GL and per-target work is sent through its messages so it
     * runs on the thread that created the EGL context.
     */
    public Handler handler;
    /**
     * Frames drawn in the current 5-second statistics window, counted once per frame across views;
     * zero at the end of a window means rendering stalled.
     */
    public int frameCount = 0;
    /**
     * Choreographer callbacks in the same window, logged beside frameCount for comparison.
     */
    public int frameCountTotal = 0;
    public HYRDefine.OnRenderListener renderListener;
    public GIFEncoder gifEncoder;
    public HandlerThread renderThread;
    /**
     * A value above zero selects the ImageReader screenshot path in handleScreenshot; otherwise
     * the plain getScreenshot path is used.
     */
    public int screenshotPriority;
    public HYRDefine.OnVideoRenderedPtsListener ptsListener;
    /**
     * Target whose surface has videoIndex 0; GIF frames and the blur filter use its renderer, and
     * it is cleared when that target is removed.
     */
    public RenderTarget currentTarget;
    public HYRDefine.OnVideoSizeListener videoSizeListener;
    /**
     * Holds mosaic shapes, pictures, blurriness and strategy; queried by pts in
     * prepareFrameTargets and set to null in handleRelease.
     */
    public MosaicRenderer mosaicManager = new MosaicRenderer();
    /**
     * Wall-clock millis of the last statistics report; it stays 0 until the first doFrame, which
     * keeps the first report from sending a stop callback.
     */
    public long lastStatTime = 0;
    /**
     * The suffix is the identity part of the default toString, so logs from several renderer
     * instances can be told apart.
     */
    public final String tag = "RawDataRender" + buildTagSuffix();
    public final RenderConfig renderConfig = new RenderConfig();
    public final MultiViewConfig multiViewConfig = new MultiViewConfig();
    /**
     * Targets keyed by the raw surface object in RenderSurface.surface, so adding the same Surface
     * again reuses its target; handleRelease sets the map to null.
     */
    public Map<Object, RenderTarget> renderTargets = new HashMap<>();
    /**
     * Created on the first init with the render listener given then and kept across later init
     * calls; handleRelease sends its final report and clears it.
     */
    public RenderStatistic streamStatistic = null;
    /**
     * Set by a rotation change and by each added surface; it forces the next buffered frame to be
     * fully drawn even when it is not a key frame, and is cleared after that draw.
     */
    public boolean rotateChanged = false;
    /**
     * Tracks whether the self-reposting Choreographer callback is pending, so startFrameCallback
     * does not register it twice.
     */
    public boolean frameCallbackPosted = false;
    public boolean gifEnabled = false;
    /**
     * True once a plugin has received onSurfaceCreated; cleared when plugins are released on
     * removal of the last target or in handleRelease.
     */
    public boolean pluginsInitialized = false;
    public final ArrayList<HYRPluginFilter> pluginFilters = new ArrayList<>();
    /**
     * originPts of the most recently drawn frame; screenshots repeat mosaic preparation at this
     * pts.
     */
    public long lastPts = 0;
    /**
     * Mosaic state of the last prepared frame, with the values set in prepareFrameTargets; passed
     * to the pts listener with each counted frame.
     */
    public int renderState = -1;
    /**
     * True after onRenderStart has been delivered; reset and handleAddRenderSurface clear it, so
     * the next drawn frame announces a start again.
     */
    public boolean firstRender = false;
    /**
     * Set when a 5-second window passes with no frame drawn; the next drawn frame then delivers
     * onRenderStart again and clears it.
     */
    public boolean renderStopped = false;
    /**
     * With deferredRenderStart, set only when a new target for videoIndex 0 is added, so only that
     * addition resets firstRender.
     */
    public boolean needRenderStartCallback = false;
    /**
     * Starts with zero permits; the render thread releases one after handling a surface removal or
     * a full release, which lets the caller blocked on attr_obj_removeRenderSurface go on.
     */
    public final Semaphore surfaceSemaphore = new Semaphore(0);
    /**
     * Angle from attr_float_rotateAngle, handed to a frame renderer on the next drawn frame while
     * rotateChanged is set.
     */
    public float rotateAngle = 0.0f;
    /**
     * Latest enhance config, copied in handleUpdateEnhanceConfig on the render thread.
     */
    public final EnhanceConfig enhanceConfig = new EnhanceConfig();

    /**
     * Delegates to getOptionValue; the key must not be null because it is compared with
     * key.equals.
     */
    @Override
    public Object getOption(String key) {
        return getOptionValue(key);
    }

    /**
     * Starts the render thread at once, so the EGL setup message is queued ahead of any message
     * caused by init or setConfig.
     */
    public RawDataRender() {
        setupRenderThread();
    }

    /**
     * Stores the listener and copies the config into renderConfig; the statistic object is created
     * only on the first call and keeps the listener passed then.
     */
    @Override
    public int init(RenderConfig config, HYRDefine.OnRenderListener listener) {
        this.renderListener = listener;
        if (this.streamStatistic == null) {
            this.streamStatistic = new RenderStatistic(this.renderListener);
        }
        return updateRenderConfig(config);
    }

    /**
     * Returns -102 for a null attribute set; otherwise applies every key and returns 0 whatever
     * each key did.
     */
    @Override
    public int setConfig(RenderAttributes attr) {
        if (attr == null) {
            Logger.error(this.tag, "setOpt attr==null");
            return -102;
        }
        applyOptions(attr);
        return 0;
    }

    /**
     * Only attr_obj_getMultiViewConfig yields a value, the live multiViewConfig instance itself,
     * so later updates are visible through it; any other key gives null.
     */
    private Object getOptionValue(String key) {
        if (!key.equals("attr_obj_getMultiViewConfig")) {
            return null;
        }
        return this.multiViewConfig;
    }

    /**
     * Walks the keys in the order getKeys returns them. Listener setters, rotation, the screenshot
     * option, enhance enabling and the multi-view config are applied on the calling thread; the
     * rest is posted to the render thread as a message whose what value matches the switch in
     * setupRenderThread, and is dropped when handler is null.
     */
    private int applyOptions(RenderAttributes attr) {
        for (String key : attr.getKeys()) {
            switch (key) {
                case "attr_obj_startScreenshot": {
                    // The index comes from a separate attribute key and travels in arg1 of message
                    // 5.
                    int screenshotIndex = attr.getInt("attr_obj_screenshotVideoIndex");
                    HYRDefine.OnScreenshotListener onScreenshotListener = (HYRDefine.OnScreenshotListener) attr.getObject(key);
                    Logger.debug(this.tag, "getScreenshot listener:" + onScreenshotListener + ", index:" + screenshotIndex);
                    if (this.handler != null && onScreenshotListener != null) {
                        this.handler.sendMessage(this.handler.obtainMessage(5, screenshotIndex, 0, onScreenshotListener));
                    }
                    break;
                }
                case "attr_obj_removePluginFilter": {
                    HYRPluginFilter removeFilter = (HYRPluginFilter) attr.getObject(key);
                    if (this.handler != null) {
                        this.handler.sendMessage(this.handler.obtainMessage(18, removeFilter));
                    }
                    break;
                }
                // Applied on the calling thread, unlike most options; the copy happens only when
                // the new config differs.
                case "attr_obj_updateMultiViewConfig":
                    handleUpdateMultiViewConfig((MultiViewConfig) attr.getObject(key));
                    break;
                case "attr_obj_setDoFrameListener": {
                    HYRDefine.OnDoFrameListener onDoFrameListener = (HYRDefine.OnDoFrameListener) attr.getObject(key);
                    Logger.debug(this.tag, "setOnDoFrameListener listener:" + onDoFrameListener);
                    if (onDoFrameListener != null) {
                        this.doFrameListener = onDoFrameListener;
                    }
                    break;
                }
                case "attr_obj_removeRenderSurface": {
                    RenderSurface surface = (RenderSurface) attr.getObject(key);
                    if (surface != null) {
                        Object surfaceKey = surface.surface;
                        Map<Object, RenderTarget> targets = this.renderTargets;
                        if (surfaceKey != null && targets != null) {
                            RenderTarget renderTarget = targets.get(surfaceKey);
                            if (renderTarget != null) {
                                // Marked before posting, so draws that run before the render
                                // thread handles the removal skip this target.
                                renderTarget.pendingRemoval = true;
                                Logger.debug(this.tag, "removeOutputSurface enter permit:" + this.surfaceSemaphore.availablePermits() + " suf:" + surface + " compare with:" + renderTarget.frameData);
                            }
                            if (this.handler != null) {
                                this.handler.sendMessage(this.handler.obtainMessage(4, surface));
                                // wait until the render thread has released the surface
                                try {
                                    // Waits at most 2 seconds; the boolean result is not checked,
                                    // so the call continues after a timeout just as after getting
                                    // a permit.
                                    this.surfaceSemaphore.tryAcquire(2, TimeUnit.SECONDS);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    Logger.error(this.tag, Logger.stackTrace(e));
                                }
                            }
                        }
                        Logger.debug(this.tag, "removeOutputSurface leave permit:" + this.surfaceSemaphore.availablePermits() + " suf:" + surface);
                    }
                    break;
                }
                case "attr_uint32_resetEnhanceModelInfo":
                    if (this.handler != null) {
                        // Stored only when the handler exists; handleAddRenderSurface also uses it
                        // for surfaces added later.
                        this.enhanceModelName = attr.getString(key);
                        Logger.debug(this.tag, "resetEnhanceInfo modelName:" + this.enhanceModelName);
                        this.handler.sendMessage(this.handler.obtainMessage(11, this.enhanceModelName));
                    }
                    break;
                case "attr_uint32_updateMosaicBlurriness": {
                    Integer updateFreq = attr.getInt(key);
                    if (this.handler != null) {
                        this.handler.sendMessage(this.handler.obtainMessage(12, updateFreq));
                    }
                    break;
                }
                case "attr_uint32_stopGIFExport": {
                    // A positive value means end of stream, and the message carries the inverse as
                    // the force flag: 1 gives force false, 0 gives force true.
                    boolean isEOS = attr.getInt(key) > 0;
                    Logger.debug(this.tag, "stopExportGIF isEOS:" + isEOS);
                    if (this.handler != null) {
                        this.handler.sendMessage(this.handler.obtainMessage(7, Boolean.valueOf(!isEOS)));
                    }
                    break;
                }
                case "attr_uint32_enableScreenshotOpt":
                    this.screenshotPriority = attr.getInt(key);
                    Logger.debug(this.tag, "setScreenshotPriority:" + this.screenshotPriority);
                    break;
                case "attr_uint32_enableMosaicWithStrategy":
                    if (this.handler != null) {
                        boolean mosaicStrategy = attr.getInt(key) > 0;
                        this.handler.sendMessage(this.handler.obtainMessage(16, Boolean.valueOf(mosaicStrategy)));
                    }
                    break;
                case "attr_uint32_enableEnhance": {
                    boolean enable = attr.getInt(key) > 0;
                    Logger.debug(this.tag, "enableEnhance enable:" + enable + ", config:" + this.renderConfig);
                    // renderConfig is updated on the calling thread and a message is posted only
                    // when the value changes, so repeating the same value does nothing.
                    if (this.renderConfig.enhanceEnabled != enable) {
                        this.renderConfig.enhanceEnabled = enable;
                        if (this.handler != null) {
                            this.handler.sendMessage(this.handler.obtainMessage(9, Boolean.valueOf(enable)));
                        }
                    }
                    break;
                }
                case "attr_obj_updateEnhanceConfig": {
                    EnhanceConfig config = (EnhanceConfig) attr.getObject(key);
                    Logger.debug(this.tag, "updateRenderEnhanceConfig config:" + config);
                    if (config != null && this.handler != null) {
                        this.handler.sendMessage(this.handler.obtainMessage(14, config));
                    }
                    break;
                }
                case "attr_obj_addPluginFilter": {
                    HYRPluginFilter addFilter = (HYRPluginFilter) attr.getObject(key);
                    if (this.handler != null) {
                        this.handler.sendMessage(this.handler.obtainMessage(17, addFilter));
                    }
                    break;
                }
                case "attr_obj_addRenderMosaicInfo": {
                    MaskShapes mosaicShape = (MaskShapes) attr.getObject(key);
                    if (mosaicShape != null && this.handler != null) {
                        this.handler.sendMessage(this.handler.obtainMessage(8, mosaicShape));
                    }
                    break;
                }
                case "attr_obj_setVideoSizeListener": {
                    HYRDefine.OnVideoSizeListener onVideoSizeListener = (HYRDefine.OnVideoSizeListener) attr.getObject(key);
                    Logger.debug(this.tag, "setVideoSizeListener listener:" + onVideoSizeListener);
                    if (onVideoSizeListener != null) {
                        this.videoSizeListener = onVideoSizeListener;
                    }
                    break;
                }
                case "attr_obj_clearAllMosaicInfo":
                    if (this.handler != null) {
                        this.handler.sendEmptyMessage(13);
                    }
                    break;
                case "attr_obj_setRenderMosaicPicture": {
                    Map<Integer, MaskShapes.MaskPicture> maskPictureMap = (Map) attr.getObject(key);
                    if (maskPictureMap != null && this.handler != null) {
                        this.handler.sendMessage(this.handler.obtainMessage(15, maskPictureMap));
                    }
                    break;
                }
                case "attr_obj_setGaussionBlurLister": {
                    HYRDefine.OnGaussionBlurListener listener = (HYRDefine.OnGaussionBlurListener) attr.getObject(key);
                    Logger.debug(this.tag, "setGaussionBlurListener listener:" + listener);
                    if (listener != null) {
                        this.gaussionBlurListener = listener;
                    }
                    break;
                }
                case "attr_obj_startGIFExport": {
                    GifExportConfig config2 = (GifExportConfig) attr.getObject(key);
                    Logger.debug(this.tag, "startExportGIF");
                    if (config2 != null && this.handler != null) {
                        this.handler.sendMessage(this.handler.obtainMessage(6, config2));
                    }
                    break;
                }
                case "attr_obj_setEnhanceListener": {
                    HYRDefine.OnVideoEnhanceListener onVideoEnhanceListener = (HYRDefine.OnVideoEnhanceListener) attr.getObject(key);
                    Logger.debug(this.tag, "setEnhanceListener listener:" + onVideoEnhanceListener);
                    if (onVideoEnhanceListener != null) {
                        this.enhanceListener = onVideoEnhanceListener;
                    }
                    break;
                }
                case "attr_obj_addRenderSurface":
                    if (this.handler != null) {
                        // Any object type can arrive here; handleAddRenderSurface accepts only a
                        // Surface or SurfaceTexture.
                        RenderSurface addSurface = (RenderSurface) attr.getObject(key);
                        Logger.debug(this.tag, "addRenderSurface:" + addSurface);
                        if (this.handler != null) {
                            this.handler.sendMessage(this.handler.obtainMessage(3, addSurface));
                        }
                    }
                    break;
                case "attr_float_rotateAngle":
                    // The angle takes effect in handleDrawFrame on the next frame that has a
                    // buffer.
                    this.rotateAngle = attr.getFloat(key);
                    Logger.debug(this.tag, "setRotate:" + this.rotateAngle);
                    this.rotateChanged = true;
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * Clearing firstRender makes the next drawn frame report onRenderStart; message 10 starts the
     * Choreographer loop if it is not already running.
     */
    @Override
    public int reset() {
        Logger.debug(this.tag, "reset");
        this.firstRender = false;
        if (this.handler != null) {
            this.handler.sendEmptyMessage(10);
        }
        return 0;
    }

    /**
     * Stores the listener, then draws the given frame on every target. With more than one target
     * each renderer gets its own scale mode and view size again before drawing, and the target
     * count is passed down so the frame is counted once. onCheckSeiInfo follows all targets, only
     * for a non-null frame.
     */
    @Override
    public int setRenderedPtsListener(RenderFrame info, HYRDefine.OnVideoRenderedPtsListener listener) {
        this.ptsListener = listener;
        Iterator<RenderTarget> it = this.renderTargets.values().iterator();
        while (it.hasNext()) {
            RenderTarget holder = it.next();
            RenderSurface frameData = holder != null ? holder.frameData : null;
            if (this.renderTargets.size() > 1 && frameData != null) {
                holder.frameRenderer.setVideoScaleMode(frameData.scaleMode);
                holder.frameRenderer.resize(frameData.viewWidth, frameData.viewHeight);
            }
            boolean isBaseView = frameData != null && frameData.isBaseView;
            handleDrawFrame(info, holder, isBaseView, this.renderTargets.size());
        }
        if (this.renderListener != null && info != null) {
            this.renderListener.onCheckSeiInfo(info.ptsInMs);
        }
        return 0;
    }

    /**
     * Acts only when the frame size differs from renderConfig: with 1280x720 stored, a 1920x1080
     * frame updates the config, the statistic stream id, the size listener and the blur filter,
     * while further 1920x1080 frames do nothing. preWidth is only logged.
     */
    public final void handleVideoSizeChanged(long streamId, int width, int height, int preWidth) {
        if (!(this.renderConfig.width == width && this.renderConfig.height == height)) {
            Logger.debug(this.tag, "onVideoSizeChanged streamId:" + streamId + ", oW:" + this.renderConfig.width + " oH:" + this.renderConfig.height + " nW:" + width + " nH:" + height + " pW:" + preWidth);
            this.renderConfig.width = width;
            this.renderConfig.height = height;
            if (this.streamStatistic != null) {
                this.streamStatistic.setStreamId(streamId);
            }
            if (this.videoSizeListener != null) {
                this.videoSizeListener.onVideoSizeChanged(width, this.renderConfig.height);
            }
            if (this.blurFilter != null) {
                this.blurFilter.onVideoSizeChange(width, height);
            }
        }
    }

    /**
     * Fires onRenderStart and a size callback when no start has been reported yet or rendering was
     * marked stopped, but only while at least one target exists; both flags are then reset, so it
     * fires once per start.
     */
    private void notifyRenderStart() {
        if (!this.firstRender || this.renderStopped) {
            if (this.renderTargets.size() > 0) {
                long streamId = this.streamStatistic == null ? 0 : this.streamStatistic.getStreamId();
                Logger.debug(this.tag, "onRenderStart streamId:" + streamId + ", mIsFirstRender:" + this.firstRender + ", mIsRenderStop:" + this.renderStopped + ", mRenderTargets size:" + this.renderTargets.size());
                if (this.renderListener != null) {
                    this.renderListener.onRenderStart();
                }
                if (this.videoSizeListener != null) {
                    this.videoSizeListener.onVideoSizeChanged(this.renderConfig.width, this.renderConfig.height);
                }
                this.firstRender = true;
                this.renderStopped = false;
            }
        }
    }

    /**
     * Draws one frame to one target and ignores frames without a buffer. A full draw happens only
     * for a key frame or after a rotation or surface change, and only when frameDrawEnabled is
     * set; otherwise the target just refreshes its last frame. Exceptions are logged and
     * swallowed, so the caller's loop over targets goes on.
     */
    public final void handleDrawFrame(RenderFrame info, RenderTarget renderTarget, boolean isBaseView, int viewCount) {
        if (info != null) {
            try {
                boolean isKeyFrame = info.keyFrame;
                if (info.buffer != null) {
                    handleVideoSizeChanged(info.streamId, info.width, info.height, info.rotation);
                    if (this.rotateChanged && renderTarget.frameRenderer != null) {
                        renderTarget.frameRenderer.setRotation(this.rotateAngle);
                    }
                    if ((isKeyFrame || this.rotateChanged) && this.renderConfig.frameDrawEnabled) {
                        notifyRenderStart();
                        this.rotateChanged = false;
                        int viewIndex = renderTarget.frameData.videoIndex;
                        // True for the target showing videoIndex 0; GIF frames are taken only when
                        // this target is also the base view.
                        boolean isExportGif = viewIndex == 0;
                        if (isBaseView && isExportGif) {
                            exportFrameToGif(info);
                        }
                        // A target marked for removal is not drawn, but the frame still updates
                        // lastPts and the frame counting below.
                        if (!renderTarget.pendingRemoval) {
                            if (renderTarget.eglSurface != null) {
                                renderTarget.eglSurface.makeCurrent();
                                ViewInfo viewInfo = getViewConfig(viewIndex);
                                float[] vertAttr = renderTarget.frameRenderer.renderFrame(info, isBaseView, viewInfo);
                                // Mosaic, blur and multi-view placement are applied after
                                // renderFrame and before the final draw or the plugin chain.
                                prepareFrameTargets(renderTarget.frameRenderer, info.originPts, isBaseView, viewIndex);
                                // Without plugins enabled or registered the renderer's own output
                                // is presented; otherwise the YUV frame is drawn to a texture and
                                // handed to the filters.
                                if (!this.renderConfig.pluginEnabled || this.pluginFilters.size() <= 0) {
                                    renderTarget.frameRenderer.refreshFrame();
                                } else {
                                    renderTarget.frameRenderer.drawYuvFrame(info);
                                    long preTime = System.currentTimeMillis();
                                    Iterator<HYRPluginFilter> it = this.pluginFilters.iterator();
                                    // Every filter gets the renderer's YUV texture id; drawTexture
                                    // keeps the id returned by the last filter in the list, and
                                    // that texture is what gets drawn.
                                    int drawTexture = -1;
                                    while (it.hasNext()) {
                                        HYRPluginFilter filter = it.next();
                                        // texture matrix flipped for the plugin filters
                                        float[] tex = new float[16];
                                        // Rotating 180 degrees about z and then scaling x by -1
                                        // gives diag(1, -1, 1, 1), a flip of the y texture
                                        // coordinate.
                                        Matrix.setIdentityM(tex, 0);
                                        Matrix.rotateM(tex, 0, 180.0f, 0.0f, 0.0f, 1.0f);
                                        Matrix.scaleM(tex, 0, -1.0f, 1.0f, 1.0f);
                                        drawTexture = filter.onFilterCallback(info.ptsInMs, info.originPts, renderTarget.frameRenderer.getYuvTextureId(), tex, GlUtils.DEFAULT_TEXCOORDS, (int) vertAttr[0], (int) vertAttr[1]);
                                    }
                                    if (this.streamStatistic != null) {
                                        // The recorded delay is the wall-clock time spent in all
                                        // filter callbacks together.
                                        this.streamStatistic.recordDelay(info.ptsInMs, info.originPts, drawTexture, System.currentTimeMillis() - preTime);
                                    }
                                    renderTarget.frameRenderer.drawTexture(drawTexture);
                                }
                                // The presentation time is the frame's decodeTime and is set
                                // before swapBuffers so it applies to this buffer.
                                renderTarget.eglSurface.setPresentationTime(info.decodeTime);
                                renderTarget.eglSurface.swapBuffers();
                                // vertAttr elements 2 and 3, then 0 and 1, are reported; elements
                                // 0 and 1 are the same values given to each plugin filter as its
                                // last two arguments.
                                if (!(this.renderListener == null || vertAttr == null)) {
                                    this.renderListener.onRenderingInfo(viewIndex, info.ptsInMs, (int) vertAttr[2], (int) vertAttr[3], (int) vertAttr[0], (int) vertAttr[1]);
                                }
                            }
                        }
                        this.lastPts = info.originPts;
                        // Counting and the pts callback happen once per frame: for a single target
                        // always, and with several targets only for the base view showing index 0.
                        if (viewCount == 1 || (viewCount >= 2 && isBaseView && isExportGif)) {
                            this.frameCount++;
                            if (this.ptsListener != null) {
                                this.ptsListener.onVideoRenderedPtsChanged(info.ptsInMs, this.lastPts, this.renderState);
                            }
                            if (this.streamStatistic != null) {
                                this.streamStatistic.reportStatistics(false);
                            }
                        }
                    } else if (!renderTarget.pendingRemoval) {
                        if (renderTarget.eglSurface != null) {
                            renderTarget.eglSurface.makeCurrent();
                        }
                        if (renderTarget.frameRenderer != null) {
                            renderTarget.frameRenderer.refreshFrame();
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(this.tag, "handleDrawFrame exception :" + Logger.stackTrace(e));
            }
        }
    }

    /**
     * Adds a bitmap from the view-0 renderer when GIF mode is on and the encoder accepts this pts;
     * it runs before the frame is drawn to the target. Failures, including a missing
     * currentTarget, are logged and ignored.
     */
    public final void exportFrameToGif(RenderFrame info) {
        try {
            long nowPTS = info.ptsInMs;
            if (this.gifEnabled && this.gifEncoder != null && this.gifEncoder.shouldAcceptFrame(nowPTS)) {
                this.gifEncoder.addFrame(this.currentTarget.frameRenderer.getScreenshotBitmap(info), nowPTS);
            }
        } catch (Exception e) {
            Logger.error(this.tag, "exportFrameToGif exception:" + Logger.stackTrace(e));
        }
    }

    /**
     * Returns the view's rectangle as fractions of the canvas, {left, top, width, height}: a
     * 1920x1080 canvas and a view at left 960, top 0, sized 960x540 gives {0.5, 0, 0.5, 0.5}. Null
     * when isValidViewIndex rejects the index, so single-view rendering draws without a matrix.
     */
    public final float[] getViewTransform(int viewIndex) {
        float[] textureTransMatrix = null;
        if (isValidViewIndex(viewIndex)) {
            ViewInfo viewConfig = null;
            int index = 0;
            while (true) {
                if (index >= this.multiViewConfig.views.length) {
                    break;
                } else if (this.multiViewConfig.views[index].viewIndex == viewIndex) {
                    viewConfig = this.multiViewConfig.views[index];
                    break;
                } else {
                    index++;
                }
            }
            int cW = this.multiViewConfig.canvasWidth;
            int cH = this.multiViewConfig.canvasHeight;
            if (viewConfig != null) {
                textureTransMatrix = new float[]{(((float) viewConfig.left) * 1.0f) / ((float) cW), (((float) viewConfig.top) * 1.0f) / ((float) cH), (((float) viewConfig.width) * 1.0f) / ((float) cW), (((float) viewConfig.height) * 1.0f) / ((float) cH)};
            }
        }
        return textureTransMatrix;
    }

    /**
     * Valid only for a real multi-view layout: at least two views, a views array whose length
     * equals viewCount, a positive canvas size, and a view carrying this index.
     */
    public final boolean isValidViewIndex(int videoIndex) {
        if (this.multiViewConfig.viewCount < 2 || this.multiViewConfig.views == null || this.multiViewConfig.viewCount != this.multiViewConfig.views.length || this.multiViewConfig.canvasWidth <= 0 || this.multiViewConfig.canvasHeight <= 0) {
            return false;
        }
        for (int i = 0; i < this.multiViewConfig.views.length; i++) {
            if (this.multiViewConfig.views[i].viewIndex == videoIndex) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs each vsync on the looper of the thread that posted it and re-posts itself, so the loop
     * continues until handleRelease removes the callback.
     */
    @Override // android.view.Choreographer.FrameCallback
    public void doFrame(long frameTimeNanos) {
        if (this.doFrameListener != null) {
            this.doFrameListener.onDoFrameReady(frameTimeNanos);
        }
        this.frameCountTotal++;
        reportRenderStatistic();
        Choreographer.getInstance().postFrameCallback(this);
        this.frameCallbackPosted = true;
    }

    /**
     * Uses the same checks as isValidViewIndex, so single-view use returns null and callers fall
     * back to the whole video size.
     */
    public ViewInfo getViewConfig(int viewIndex) {
        if (!isValidViewIndex(viewIndex)) {
            return null;
        }
        for (int i = 0; i < this.multiViewConfig.views.length; i++) {
            if (this.multiViewConfig.views[i].viewIndex == viewIndex) {
                return this.multiViewConfig.views[i];
            }
        }
        return null;
    }

    /**
     * Ignores null and filters already in the list, so a filter is called at most once per frame.
     */
    public final void addPluginFilter(HYRPluginFilter plugin) {
        if (plugin != null && !this.pluginFilters.contains(plugin)) {
            this.pluginFilters.add(plugin);
            Logger.debug(this.tag, "addPluginFilters size:" + this.pluginFilters.size() + " filter:" + plugin);
        }
    }

    /**
     * Removing a filter does not call onFilterRelease; only removal of the last target or
     * handleRelease does that.
     */
    public final void removePluginFilter(HYRPluginFilter plugin) {
        if (plugin != null && this.pluginFilters.contains(plugin)) {
            this.pluginFilters.remove(plugin);
            Logger.debug(this.tag, "removePluginFilters size:" + this.pluginFilters.size() + " filter:" + plugin);
        }
    }

    /**
     * Runs from message 10 on the render thread, so Choreographer.getInstance binds the callback
     * to that thread's looper; the flag prevents a second pending registration.
     */
    private void startFrameCallback() {
        if (!this.frameCallbackPosted) {
            Choreographer.getInstance().postFrameCallback(this);
            this.frameCallbackPosted = true;
            handleUpdateMultiViewConfig(null);
        }
    }

    /**
     * Starts the handler thread, installs an uncaught-exception handler that only logs, and binds
     * a Handler to the thread's looper. Message 1 is queued first, so the EGL context exists
     * before any surface message. Message 2 releases everything and quits the looper, and messages
     * still queued after that are not handled.
     */
    public final void setupRenderThread() {
        Logger.debug(this.tag, "setupRenderThread");
        this.renderThread = new ShadowHandlerThread("RawDataRender", -19, "\u200bcom.huya.hyrender.renderer.RawDataRender");
        ShadowThread.setThreadName(this.renderThread, "\u200bcom.huya.hyrender.renderer.RawDataRender").start();
        this.renderThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override // java.lang.Thread.UncaughtExceptionHandler
            public void uncaughtException(Thread t, Throwable e) {
                Logger.debug(RawDataRender.this.tag, "render thread uncaughtException");
                Logger.debug(RawDataRender.this.tag, Logger.stackTrace(e));
            }
        });
        this.handler = new Handler(this.renderThread.getLooper()) {
            @Override // android.os.Handler
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        RawDataRender.this.handleSetupGL();
                        return;
                    case 2:
                        RawDataRender.this.handleRelease();
                        // The looper quits only after handleRelease has freed GL objects on this
                        // thread.
                        getLooper().quit();
                        return;
                    case 3:
                        RawDataRender.this.handleAddRenderSurface((RenderSurface) msg.obj);
                        return;
                    case 4:
                        RawDataRender.this.handleRemoveRenderSurface((RenderSurface) msg.obj);
                        return;
                    case 5:
                        RawDataRender.this.handleScreenshot((HYRDefine.OnScreenshotListener) msg.obj, msg.arg1);
                        return;
                    case 6:
                        RawDataRender.this.handleSetupGifEncoder((GifExportConfig) msg.obj);
                        return;
                    case 7:
                        RawDataRender.this.handleStopGifEncoder(((Boolean) msg.obj).booleanValue());
                        return;
                    case 8:
                        RawDataRender.this.handleAddMosaicInfo((MaskShapes) msg.obj);
                        return;
                    case 9:
                        RawDataRender.this.handleEnableEnhance((Boolean) msg.obj);
                        return;
                    case 10:
                        RawDataRender.this.startFrameCallback();
                        return;
                    case 11:
                        RawDataRender.this.handleResetEnhanceModel((String) msg.obj);
                        return;
                    case 12:
                        RawDataRender.this.handleUpdateMosaicBlurriness(((Integer) msg.obj).intValue());
                        return;
                    case 13:
                        RawDataRender.this.handleClearAllMosaicInfo();
                        return;
                    case 14:
                        RawDataRender.this.handleUpdateEnhanceConfig((EnhanceConfig) msg.obj);
                        return;
                    case 15:
                        RawDataRender.this.handleSetMosaicPicture((Map) msg.obj);
                        return;
                    case 16:
                        RawDataRender.this.setMosaicEnabled(((Boolean) msg.obj).booleanValue());
                        return;
                    case 17:
                        RawDataRender.this.addPluginFilter((HYRPluginFilter) msg.obj);
                        return;
                    case 18:
                        RawDataRender.this.removePluginFilter((HYRPluginFilter) msg.obj);
                        return;
                    default:
                        return;
                }
            }
        };
        this.handler.sendEmptyMessage(1);
    }

    /**
     * The context is created on the render thread; a failure is only logged and leaves eglCore
     * null, so later surface additions fail inside their own catch.
     */
    public final void handleSetupGL() {
        Logger.debug(this.tag, "handleSetupGL");
        try {
            this.eglCore = new EglCore2(null, 2);
        } catch (Exception e) {
            Logger.debug(this.tag, "handleSetupEGL caught exception:" + Logger.stackTrace(e));
        }
    }

    /**
     * Tears down in dependency order: stop the vsync loop and GIF encoder, free each target's
     * renderer, release plugins while a surface is current, release surfaces, then the shared EGL
     * core. It releases a permit so a caller blocked on surface removal can continue, and drops
     * every listener so no callbacks follow.
     */
    private void handleRelease() {
        Logger.debug(this.tag, "handleRelease");
        Choreographer.getInstance().removeFrameCallback(this);
        this.frameCallbackPosted = false;
        handleStopGifEncoder(false);
        for (RenderTarget holder : this.renderTargets.values()) {
            if (holder.frameRenderer != null) {
                holder.frameRenderer.release();
                holder.frameRenderer = null;
            }
            if (holder.eglSurface != null) {
                try {
                    // Plugin release needs a current context, so it happens on the first target
                    // that has a surface, and clearing the list keeps later targets from releasing
                    // the filters again.
                    if (this.renderConfig.pluginEnabled && this.pluginsInitialized) {
                        holder.eglSurface.makeCurrent();
                        for (HYRPluginFilter filter : this.pluginFilters) {
                            filter.onFilterRelease();
                            this.pluginsInitialized = false;
                        }
                        this.pluginFilters.clear();
                    }
                } catch (Exception e) {
                    Logger.debug(this.tag, "handleRelease makeCurrent caught exception:" + Logger.stackTrace(e));
                }
                holder.eglSurface.release();
                holder.eglSurface = null;
            }
        }
        if (this.streamStatistic != null) {
            // true marks this as the final report.
            this.streamStatistic.reportStatistics(true);
            this.streamStatistic = null;
        }
        this.currentTarget = null;
        this.renderTargets.clear();
        this.renderTargets = null;
        if (this.eglCore != null) {
            this.eglCore.release();
            this.eglCore = null;
        }
        if (this.renderListener != null) {
            this.renderListener.onRenderDestroy();
        }
        this.surfaceSemaphore.release();
        if (this.blurFilter != null) {
            this.blurFilter.release();
            this.blurFilter = null;
        }
        if (this.mosaicManager != null) {
            this.mosaicManager.release();
            this.mosaicManager = null;
        }
        this.renderListener = null;
        this.doFrameListener = null;
        this.videoSizeListener = null;
        this.ptsListener = null;
        this.enhanceListener = null;
        this.gaussionBlurListener = null;
        Logger.debug(this.tag, "handleRelease permit:" + this.surfaceSemaphore.availablePermits());
    }

    /**
     * Removes the target keyed by the surface object, releases plugin resources if it was the last
     * target, frees its EGL surface and renderer, and drops it as currentTarget if it showed view
     * 0. The closing permit unblocks attr_obj_removeRenderSurface and is released even when no
     * target matched; an exception skips it, and the caller then waits out its timeout.
     */
    public final void handleRemoveRenderSurface(RenderSurface surface) {
        try {
            RenderTarget holder = this.renderTargets.remove(surface.surface);
            if (holder != null) {
                if (holder.eglSurface != null) {
                    // The surface is made current so plugin release and the renderer pause act on
                    // this target's context.
                    holder.eglSurface.makeCurrent();
                    if (this.renderConfig.pluginEnabled && this.pluginsInitialized && this.renderTargets.size() == 0) {
                        for (HYRPluginFilter filter : this.pluginFilters) {
                            filter.onFilterRelease();
                            this.pluginsInitialized = false;
                        }
                    }
                    holder.eglSurface.release();
                    holder.eglSurface = null;
                    if (holder.frameRenderer != null) {
                        holder.frameRenderer.enablePause(true);
                    }
                }
                Logger.debug(this.tag, "handleRemoveRenderSurface permit:" + this.surfaceSemaphore.availablePermits() + " srf:" + surface + " compare with:" + holder.frameData);
                if (holder.frameRenderer != null) {
                    holder.frameRenderer.release();
                }
                if (this.currentTarget == holder) {
                    this.currentTarget = null;
                    if (this.blurFilter != null) {
                        this.blurFilter.setFrameRenderer(null);
                    }
                }
            }
            this.surfaceSemaphore.release();
        } catch (Exception e) {
            Logger.debug(this.tag, "handleRemoveRenderSurface caught exception:" + Logger.stackTrace(e));
        }
    }

    /**
     * Creates or reuses the target for this surface object, builds a new EglSurface for a Surface
     * or SurfaceTexture, and configures the renderer with the current scale, size and enhance
     * settings. Any other surface type is logged and the target is not stored. The surface is made
     * current before resize and the enhance setup, so they run with this target's EGL surface
     * current.
     */
    private void handleAddRenderSurface(RenderSurface addSurface) {
        try {
            this.eglCore.ensureContext();
            RenderTarget holder = this.renderTargets.get(addSurface.surface);
            if (holder == null) {
                holder = new RenderTarget();
                // Only a brand-new target for videoIndex 0 can request a deferred start callback.
                if (this.renderConfig.deferredRenderStart && addSurface.videoIndex == 0) {
                    this.needRenderStartCallback = true;
                }
            }
            Logger.debug(this.tag, "handleAddRenderSurface surface:" + addSurface + " mIsFirstRender:" + this.firstRender + " mNeedCallBackOnRenderStart:" + this.needRenderStartCallback);
            // A reused target's old EGL surface is released before it gets a new one, as when the
            // same Surface is added again.
            if (holder.eglSurface != null) {
                holder.eglSurface.release();
            }
            if (addSurface.surface instanceof Surface) {
                holder.eglSurface = new EglSurface(this.eglCore, (Surface) addSurface.surface, false);
            } else if (addSurface.surface instanceof SurfaceTexture) {
                holder.eglSurface = new EglSurface(this.eglCore, (SurfaceTexture) addSurface.surface);
            } else {
                Logger.error(this.tag, "handleAddRenderSurface surface error:" + holder.frameData);
                return;
            }
            holder.frameData = addSurface;
            holder.pendingRemoval = false;
            if (holder.frameRenderer == null) {
                holder.frameRenderer = new RawFrameRender();
            }
            holder.frameRenderer.enablePause(false);
            holder.frameRenderer.setVideoScaleMode(addSurface.scaleMode);
            holder.eglSurface.makeCurrent();
            holder.frameRenderer.resize(addSurface.viewWidth, addSurface.viewHeight);
            holder.frameRenderer.setVideoEnhanceListener(this.enhanceListener);
            holder.frameRenderer.enableEnhance(this.renderConfig.enhanceEnabled);
            holder.frameRenderer.setEnhanceLevel(this.eglCore.getGlVersion());
            holder.frameRenderer.resetEnhanceInfo(this.enhanceModelName);
            this.renderTargets.put(addSurface.surface, holder);
            // The videoIndex 0 target becomes currentTarget and supplies the renderer for the blur
            // filter.
            if (addSurface.videoIndex == 0) {
                this.currentTarget = holder;
                if (this.blurFilter != null) {
                    this.blurFilter.setFrameRenderer(holder.frameRenderer);
                }
            }
            if (this.renderConfig.pluginEnabled) {
                for (HYRPluginFilter plugin : this.pluginFilters) {
                    // pluginsInitialized flips on the first filter, so only the first filter in
                    // the list receives onSurfaceCreated until a release clears the flag, while
                    // every filter gets onSurfaceChanged with this view size.
                    if (!this.pluginsInitialized) {
                        plugin.onSurfaceCreated();
                        this.pluginsInitialized = true;
                    }
                    plugin.onSurfaceChanged(addSurface.viewWidth, addSurface.viewHeight);
                }
            }
            // Forces the next buffered frame to be fully drawn on the new surface.
            this.rotateChanged = true;
            // With deferredRenderStart, onRenderStart is announced again only for a new view-0
            // target; without it, every added surface causes a new announcement.
            if (this.renderConfig.deferredRenderStart) {
                if (this.needRenderStartCallback) {
                    this.firstRender = false;
                    this.needRenderStartCallback = false;
                }
            } else {
                this.firstRender = false;
            }
            // Removing before posting leaves one pending vsync callback even when the loop is
            // already running.
            Choreographer.getInstance().removeFrameCallback(this);
            Choreographer.getInstance().postFrameCallback(this);
        } catch (Exception e) {
            Logger.debug(this.tag, "handleAddRenderSurface caught exception:" + Logger.stackTrace(e));
        }
    }

    /**
     * Delivers null when the video size is still unknown or no target shows videoIndex. Otherwise
     * it prepares that renderer again at lastPts with mosaic applied and captures at the view's
     * size, or at the full video size in single-view mode. Exceptions are only logged.
     */
    public final void handleScreenshot(HYRDefine.OnScreenshotListener screenshotListener, int videoIndex) {
        if (this.renderConfig.width == 0 || this.renderConfig.height == 0) {
            Logger.debug(this.tag, "handleScreenshot param error: index:" + videoIndex + ", w:" + this.renderConfig.width + " h:" + this.renderConfig.height);
            screenshotListener.onScreenshot(null);
            return;
        }
        try {
            RawFrameRender tempRender;
            Iterator<RenderTarget> it = this.renderTargets.values().iterator();
            while (true) {
                if (!it.hasNext()) {
                    tempRender = null;
                    break;
                }
                RenderTarget renderTarget = it.next();
                tempRender = renderTarget.frameRenderer;
                if (tempRender != null && renderTarget.frameData != null && renderTarget.frameData.videoIndex == videoIndex) {
                    break;
                }
            }
            if (tempRender == null) {
                Logger.debug(this.tag, "handleScreenshot fail view removed: index:" + videoIndex + ", w:" + this.renderConfig.width + " h:" + this.renderConfig.height + " view size:" + this.renderTargets.size());
                screenshotListener.onScreenshot(null);
                return;
            }
            // isBaseView false keeps the blur filter from rendering again; the screenshot only
            // reuses its last texture id.
            prepareFrameTargets(tempRender, this.lastPts, false, videoIndex);
            ViewInfo info = getViewConfig(videoIndex);
            int width = info == null ? this.renderConfig.width : info.width;
            int height = info == null ? this.renderConfig.height : info.height;
            if (this.screenshotPriority > 0) {
                tempRender.getScreenshotWithImageReader(width, height, screenshotListener, this.eglCore);
            } else {
                tempRender.getScreenshot(width, height, screenshotListener);
            }
        } catch (Exception e) {
            Logger.logException(this.tag, "handleScreenshot exception:", Logger.stackTrace(e));
        }
    }

    /**
     * Builds an encoder sized to the current video. An encoder error posts a forced stop (message
     * 7 with true), and completion posts a runnable, so the GIF fields are cleared on the render
     * thread.
     */
    public final void handleSetupGifEncoder(GifExportConfig wrapper) {
        Logger.debug(this.tag, "handleSetupGifEncoder config:" + wrapper);
        this.gifExportListener = wrapper.mGIFListener;
        GIFEncoder.OnGifEncoderListener onGifEncoderListener = new GIFEncoder.OnGifEncoderListener() {
            @Override
            public void onError(int error) {
                Logger.debug(RawDataRender.this.tag, "onGifEncoderError " + error);
                if (RawDataRender.this.gifExportListener != null) {
                    RawDataRender.this.gifExportListener.errorCallback(HYRGIFExportListener.ExportResult.DecodingError);
                }
                if (RawDataRender.this.handler != null) {
                    RawDataRender.this.handler.sendMessage(RawDataRender.this.handler.obtainMessage(7, Boolean.TRUE));
                }
            }

            @Override
            public void onProgress(float progress) {
                Logger.debug(RawDataRender.this.tag, "onGifEncoderProcess " + progress);
                if (RawDataRender.this.gifExportListener != null) {
                    RawDataRender.this.gifExportListener.progressCallback(progress);
                }
            }

            @Override
            public void onFinish(String gifPath) {
                Logger.debug(RawDataRender.this.tag, "onGifEncoderFinished");
                if (RawDataRender.this.gifExportListener != null) {
                    RawDataRender.this.gifExportListener.completeCallback(gifPath);
                }
                if (RawDataRender.this.handler != null) {
                    RawDataRender.this.handler.post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            RawDataRender.this.gifEnabled = false;
                            RawDataRender.this.gifEncoder = null;
                        }
                    });
                }
            }
        };
        this.gifEncoder = new GIFEncoder(this.tag, onGifEncoderListener, wrapper, this.renderConfig.width, this.renderConfig.height, 1);
        this.gifEnabled = true;
    }

    /**
     * Finishes any running encoder with the caller's force flag and always leaves GIF mode off;
     * with no export running it only clears the flag.
     */
    public final void handleStopGifEncoder(boolean force) {
        Logger.debug(this.tag, "handleStopGifEncoder force:" + force + ", mEnableGifMode:" + this.gifEnabled);
        if (this.gifEncoder != null) {
            this.gifEncoder.finish(force);
            this.gifEncoder = null;
        }
        this.gifEnabled = false;
    }

    /**
     * The passed MaskShapes is cleared after being handed to mosaicManager, even when the manager
     * is null.
     */
    public final void handleAddMosaicInfo(MaskShapes maskShapes) {
        if (this.mosaicManager != null) {
            this.mosaicManager.addShape(maskShapes);
        }
        maskShapes.clear();
    }

    public final void handleSetMosaicPicture(Map<Integer, MaskShapes.MaskPicture> picMap) {
        this.mosaicManager.setShapeMap(picMap);
    }

    /**
     * Updates only existing renderers; targets added later get the stored enhanceModelName in
     * handleAddRenderSurface.
     */
    public final void handleResetEnhanceModel(String modelName) {
        Logger.debug(this.tag, "handleResetEnhanceInfo model:" + modelName);
        for (RenderTarget renderTarget : this.renderTargets.values()) {
            if (renderTarget.frameRenderer != null) {
                renderTarget.frameRenderer.resetEnhanceInfo(modelName);
            }
        }
    }

    public final void handleUpdateMosaicBlurriness(int updateFreq) {
        Logger.debug(this.tag, "handleUpdateMosaicBlurriness:" + updateFreq);
        if (this.mosaicManager != null) {
            this.mosaicManager.updateBlurriness(updateFreq);
        }
    }

    public final void handleClearAllMosaicInfo() {
        Logger.debug(this.tag, "handleClearAllMosaicInfo");
        if (this.mosaicManager != null) {
            this.mosaicManager.clear();
        }
    }

    /**
     * The config is stored in enhanceConfig and pushed to every existing renderer.
     */
    public final void handleUpdateEnhanceConfig(EnhanceConfig config) {
        Logger.debug(this.tag, "render handleUpdateEnhanceConfig:" + config);
        this.enhanceConfig.copyFrom(config);
        for (RenderTarget renderTarget : this.renderTargets.values()) {
            if (renderTarget.frameRenderer != null) {
                renderTarget.frameRenderer.updateEnhanceConfig(config);
            }
        }
    }

    /**
     * Copies only when differsFrom reports a change, so a repeated identical config is neither
     * copied nor logged.
     */
    public final void handleUpdateMultiViewConfig(MultiViewConfig config) {
        if (this.multiViewConfig.differsFrom(config)) {
            Logger.debug(this.tag, "render handleUpdateMultiViewConfig current:" + this.multiViewConfig + ", new:" + config);
            this.multiViewConfig.copyFrom(config);
        }
    }

    /**
     * For the default Object.toString, such as RawDataRender@1b6d3586, returns the part from '@'
     * on; without an '@' it uses '@' plus the decimal hashCode.
     */
    public String buildTagSuffix() {
        String text = "" + this;
        int index = text.indexOf("@");
        return index >= 0 ? text.substring(index) : "@" + hashCode();
    }

    /**
     * Copies the new config over renderConfig in either branch and returns 0.
     */
    private int updateRenderConfig(RenderConfig config) {
        Logger.debug(this.tag, "update config " + this.renderConfig + " to " + config);
        if (this.renderConfig.width == 0 || this.renderConfig.height == 0) {
            this.renderConfig.copyFrom(config);
            return 0;
        }
        this.renderConfig.copyFrom(config);
        return 0;
    }

    /**
     * Only queues message 2; the release runs later on the render thread, and handler stays set.
     */
    @Override
    public int destroy() {
        Logger.debug(this.tag, "destroy");
        if (this.handler != null) {
            this.handler.sendEmptyMessage(2);
        } else {
            Logger.error(this.tag, "releaseRenderThread had been stop");
        }
        return 0;
    }

    /**
     * Prepares a renderer for the mosaic state at pts: updates renderState, creates the blur
     * filter when first needed, picks a blur texture, calls drawFrame with or without mask shapes,
     * then applies the multi-view transform. Drawing and screenshots both use it.
     */
    public final void prepareFrameTargets(RawFrameRender frameRender, long pts, boolean isBaseView, int viewIndex) {
        int blurTextureId;
        try {
            boolean needMosaic = this.mosaicManager.testMosaicAt(pts);
            // 2: mosaic starts, 1: mosaic continues, -2: mosaic ends, -1: no mosaic
            if (needMosaic) {
                // Starting from -1, two mosaic frames followed by two clear frames give 2, 1, -2,
                // -1.
                this.renderState = this.renderState > 0 ? 1 : 2;
            } else {
                this.renderState = this.renderState > 0 ? -2 : -1;
            }
            // Only logged; processing goes on with the frameRender that was passed in.
            if (this.currentTarget == null || this.currentTarget.frameRenderer == null) {
                String str = this.tag;
                StringBuilder append = new StringBuilder().append("handleDrawFrame  mEGLRenderTarget:").append(this.currentTarget).append(", mRawFrameRender:");
                RenderTarget renderTarget = this.currentTarget;
                Logger.debug(str, append.append(renderTarget == null ? null : renderTarget.frameRenderer).toString());
            }
            MaskShapes shapes = needMosaic ? this.mosaicManager.getMosaicShape(pts) : null;
            // The filter is bound to the renderer passed here, which is the view-0 one, and sized
            // to the current video.
            if (this.mosaicManager.hasMosaicType() && this.blurFilter == null && viewIndex == 0) {
                Logger.debug(this.tag, "handleMosaicInfo create blur filter");
                this.blurFilter = new GaussianBlurFilter(null, frameRender, this.gaussionBlurListener != null ? this.gaussionBlurListener.onGetGaussianBlurParams() : null);
                this.blurFilter.onVideoSizeChange(this.renderConfig.width, this.renderConfig.height);
            }
            if (this.blurFilter != null) {
                this.blurFilter.updateMosaicBlurriness(this.mosaicManager.getBlurriness());
            }
            // The id stays -1 unless a mosaic is active at this pts, a mask was hit and a filter
            // exists; the base view-0 pass renders the blur, while other views and screenshots
            // reuse its last texture.
            if (!needMosaic || !this.mosaicManager.isMosaicHit() || this.blurFilter == null) {
                blurTextureId = -1;
            } else if (!isBaseView || viewIndex != 0) {
                blurTextureId = this.blurFilter.getTextureId();
            } else {
                this.blurFilter.render(-1, -1, null);
                blurTextureId = this.blurFilter.getTextureId();
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                // 16640 is GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT; the clear and the viewport
                // reset prepare the target for drawDefault after the blur pass.
                GLES20.glClear(16640);
                GLES20.glViewport(0, 0, frameRender.getVideoWidth(), frameRender.getVideoHeight());
                frameRender.drawDefault();
            }
            if (!needMosaic || shapes == null) {
                frameRender.drawFrame(false, false, null, null, null, null, null, null, blurTextureId, false, 0, null, null);
            } else {
                frameRender.drawFrame(needMosaic, this.mosaicManager.isStrategyEnabled(), shapes.areas, shapes.colors, shapes.shapeIndices, shapes.styles, shapes.pictureIndex, shapes.textureInfo, blurTextureId, false, 0, null, null);
            }
            float[] matrix = getViewTransform(viewIndex);
            // A null matrix, as in single-view use, makes the renderer draw without a transform.
            frameRender.drawWithMatrix(matrix != null, matrix);
        } catch (Exception e) {
            Logger.error(this.tag, "handleDrawFrame exception :" + Logger.stackTrace(e));
        }
    }

    /**
     * Runs from doFrame and, at most once every 5 seconds, logs the counts and resets them. If a
     * full window passed with no frame drawn, onRenderStop is sent once, until a later draw clears
     * renderStopped; the first report never sends it because lastStatTime is still 0.
     */
    private void reportRenderStatistic() {
        if (System.currentTimeMillis() - this.lastStatTime >= 5000) {
            long streamId = this.streamStatistic == null ? 0 : this.streamStatistic.getStreamId();
            Logger.debug(this.tag, "renderStatistic streamId:" + streamId + ", count:" + this.frameCount + " total:" + this.frameCountTotal + " isRenderStop:" + this.renderStopped + " tgt:" + this.renderTargets.size());
            if (this.frameCount == 0 && this.lastStatTime != 0 && !this.renderStopped) {
                if (this.renderListener != null) {
                    this.renderListener.onRenderStop();
                }
                this.renderStopped = true;
            }
            this.lastStatTime = System.currentTimeMillis();
            this.frameCount = 0;
            this.frameCountTotal = 0;
        }
    }

    public final void setMosaicEnabled(boolean mosaicStrategy) {
        this.mosaicManager.setMosaicStrategy(mosaicStrategy);
    }

    /**
     * Updates only existing renderers; renderConfig.enhanceEnabled was already set on the calling
     * thread and is applied to targets added later.
     */
    public final void handleEnableEnhance(Boolean enable) {
        for (RenderTarget info : this.renderTargets.values()) {
            if (info.frameRenderer != null) {
                info.frameRenderer.enableEnhance(enable);
            }
        }
    }

    /**
     * Per-surface state: the inherited surface data, EGL surface and removal flag, plus the
     * renderer that draws into that surface.
     */
    public static class RenderTarget extends FrameInfo {
        public RawFrameRender frameRenderer;

        public RenderTarget() {
        }
    }
}

/*
 * Runs the whole video side of a live client on the single thread of the looper passed to the
 * constructor, driven by the message codes below. The ConstructionProvider must be set before a
 * stream starts, because each capture, encoder, beauty UI, lua render and link process is created
 * through it. Start and stop calls come in order: START_STREAM builds the EGL context and the
 * capture for the config's live mode, START_PREVIEW and START_ENCODE then attach outputs, and
 * STOP_STREAM tears all of it down in the reverse order. All components share one EGL core, one
 * offscreen surface and the two GlDrawer objects. Work from other threads enters only through the
 * fields guarded by linkLock or drawDataLock, or through volatile touch fields, followed by a
 * posted message.
 */
package com.dallevex.mint.client.base.video;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import app.AppEnvironment;
import app.beauty3.AIBeautyHardDraw;
import app.beauty3.AIBeautySoftDraw;
import app.beauty3.BeautyFrame;
import app.beauty3.BeautyParams;
import app.capture.bitmap2.BitmapCapture;
import app.capture.bitmap2.BitmapCaptureConfig;
import com.dallevex.mint.quatebex.api.QuateBexConfig;
import com.dallevex.mint.quatebex.api.IQuateBexManager;
import com.dallevex.mint.quatebex.api.facedetect.STFaceData;
import com.dallevex.mint.capture.api.CaptureError;
import com.dallevex.mint.capture.api.video.IVideoCapture;
import com.dallevex.mint.capture.api.video.camera.CameraConfig;
import com.dallevex.mint.capture.api.video.camera.CameraFaceType;
import com.dallevex.mint.capture.api.video.camera.CameraParam;
import com.dallevex.mint.capture.api.video.camera.CameraParamListener;
import com.dallevex.mint.capture.api.video.camera.DualCameraConfig;
import com.dallevex.mint.capture.api.video.camera.ICameraCapture;
import com.dallevex.mint.capture.api.video.camera.TakePictureCallback;
import com.dallevex.mint.capture.api.video.screen.ProjectionCaptureConfig;
import com.dallevex.mint.capture.api.video.virtual2d.Virtual2DConfig;
import com.dallevex.mint.capture.api.video.virtual3d.Virtual3DConfig;
import com.dallevex.mint.client.base.video.dualcamera.DualCameraImageManager;
import com.dallevex.mint.client.base.video.frameRatePolicy.ExtendedFrameRateConfig;
import com.dallevex.mint.client.base.video.frameRatePolicy.FrameRateConfig;
import com.dallevex.mint.client.base.video.frameRatePolicy.FrameRatePolicyFactory;
import com.dallevex.mint.client.base.video.frameRatePolicy.IFrameRatePolicy;
import com.dallevex.mint.client.base.video.link.ILinkStreamProcess;
import com.dallevex.mint.client.base.video.mirror.MirrorManager;
import com.dallevex.mint.client.base.video.multilink.IMultiLinkPolicy;
import com.dallevex.mint.client.base.video.preview.PreviewListener;
import com.dallevex.mint.client.base.video.theme.IThemeTemplateManager;
import com.dallevex.mint.common.api.IMediaFpsCallback;
import com.dallevex.mint.common.gles.GlDrawer;
import com.dallevex.mint.common.gles.Texture2dProgram;
import com.dallevex.mint.encode.api.video.EncodeConfig;
import com.dallevex.mint.encode.api.video.EncodeData;
import com.dallevex.mint.encode.api.video.IVideoEncoder;
import com.dallevex.mint.encode.api.video.VideoEncodeConfig;
import com.dallevex.mint.encode.api.video.core.IEncodeCore;
import com.dallevex.mint.filter.api.beatuty.TorriTixListener;
import com.dallevex.mint.filter.api.beatuty.BeautyUIListener;
import com.dallevex.mint.filter.api.beatuty.BkLuaCallback;
import com.dallevex.mint.filter.api.beatuty.BkRemoteInvocationServerCallback;
import com.dallevex.mint.filter.api.beatuty.IBKLuaRenderLite;
import com.dallevex.mint.filter.api.beatuty.IBKRemoteInvocation;
import com.dallevex.mint.filter.api.beatuty.IBKRenderWrapper;
import com.dallevex.mint.filter.api.beatuty.IBeautyUI;
import com.dallevex.mint.filter.api.beatuty.bean.BeautyFilterConfigBean;
import com.dallevex.mint.filter.api.beatuty.bean.DalvaNixDrawData;
import com.dallevex.mint.filter.api.beatuty.config.BKNodeConfig;
import com.dallevex.mint.filter.api.beatuty.config.BeautyFilterConfig;
import com.dallevex.mint.filter.api.beatuty.config.BeautyKey;
import com.dallevex.mint.filter.api.beatuty.game.GameControlData;
import com.dallevex.mint.filter.api.beatuty.smartassitant.IDalvaNixMgr;
import com.dallevex.mint.filter.manager.FilterManager;
import com.dallevex.mint.filter.manager.datawrapper.ITorriTixQuateBexDataAdapter;
import app.cover2.CoverData;
import app.draw.DrawData;
import app.draw.DrawElement;
import app.draw.DrawUtils;
import gles.texture.TextureSlot;
import egl.EglCore2;
import app.capture.bitmap.BitmapVideoCapture;
import app.detect.DetectFrame;
import frame.TouchEvent;
import glutil.GlUtil2;
import app.norviren.DrawParams;
import app.norviren.SoftFrameData;
import log.MintLogFacade;
import app.mirror.MirrorConfig;
import app.monitor.MonitorTrackerHub;
import multilink.DefaultMultiLinkPolicy;
import frame.detect.PreFilterConfig;
import render.PreviewRender;
import render.PreviewRenderParams;
import render.SurfaceRenderer;
import render.TextureRenderer;
import filter.chain.FilterChain;
import app.detect.DetectSummary;
import app.stats.IntervalLogger;
import app.stats.StatsSample;
import app.stream.bridge.EncodeTracker;
import app.stream.bridge.StatusCodes;
import bitmap.BitmapLoader;
import util2.ScreenUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handler that owns the video pipeline on its looper's thread. State is changed by posting the
 * message codes below, not by calling in from other threads. onCaptureResult drops any frame that
 * does not arrive on this thread. Frames flow like this: capture, then the drop or fill frame-rate
 * policy, then drawFrame. drawFrame hands them to the filter manager or the pre lua render, then
 * onFrameProcessed, then the dual camera manager or onFrameRendered. From there they go to the
 * mirror manager or preview plus processing, then frameRatePolicy, and finally onFrameReady,
 * which feeds the encoder.
 */
@TargetApi(18)
public class VideoHandler extends Handler implements IVideoCapture.Listener, FilterManager.Listener, PreviewListener, IVideoEncoder.Listener, MirrorManager.Listener, IFrameRatePolicy.Listener, DualCameraImageManager.Listener, BeautyUIListener, IBKLuaRenderLite.Listener {

    /**
     * Message codes read by handleMessage, grouped by range: 1 to 14 for the stream, preview and
     * encoder lifecycle, 101 to 115 for camera and picture control, 201 to 256 for effects,
     * stickers and lua nodes, 301 to 309 for linked streams, 401 to 403 for the encoder, 501 to
     * 504 for draw data, and 601 to 602 for multi link. Senders put arguments in obj, arg1 or arg2
     * exactly as each case unpacks them.
     */
    static private final int SET_CONSTRUCTION_PROVIDER = 1;
    static private final int START_STREAM = 2;
    static private final int QUIT_STREAM = 3;
    static private final int STOP_STREAM = 4;

    static private final int START_PREVIEW = 5;
    static private final int UPDATE_PREVIEW_SIZE = 6;
    static private final int STOP_PREVIEW = 7;

    static private final int START_ENCODE = 8;
    static private final int STOP_ENCODE = 9;
    static private final int SWITCH_LIVE_MODE = 10;
    static private final int SET_DRAW_FRAME_LISTENER = 11;
    static private final int SET_TAKE_SHOT_CALLBACK = 12;
    static private final int SWITCH_RESOLUTION = 13;
    static private final int RESTART_ENCODE = 14;

    static private final int UPDATE_ORIENTATION = 101;
    static private final int CAMERA_SWITCH = 102;
    static private final int SET_ZOOM = 103;
    static private final int SET_FLASH = 104;
    static private final int SET_EXPOSURE = 105;
    static private final int QUERY_CAMERA_PARAMS = 106;
    static private final int SET_CAMERA_PARAMS = 107;
    static private final int CHECK_CAMERA_STATUS = 108;

    static private final int SWITCH_DUAL_CAMERA = 110;
    static private final int SET_DUAL_CAMERA_RECT = 111;
    static private final int SWITCH_PIC_BACKGROUND = 112;
    static private final int STOP_PIC_CAPTURE = 113;
    static private final int TAKE_PICTURE = 114;
    static private final int SWITCH_CAMERA_PERMISSION = 115;

    static private final int SET_MIRROR_MODE = 201;
    static private final int SET_CAPTURE_BITMAP = 202;
    static private final int UPDATE_DRAW_DATA = 203;
    static private final int UPDATE_BACKGROUND = 204;
    static private final int SET_ZOOM_RATIO = 205;
    static private final int UPDATE_SELF_COVER = 206;
    static private final int SWITCH_IMAGE_COLLECT = 207;
    static private final int SWITCH_AI_DETECT = 208;
    static private final int SET_ENABLE_FILTER_MANAGER = 209;
    static private final int UPDATE_THEME_DATA = 210;

    static private final int SET_BEAUTY_KIT_LISTENER = 219;

    static private final int ENABLE_FACE_DEFORM = 222;
    static private final int SWITCH_PREVIEW_FILTER = 223;
    static private final int SET_FACIAL_ALGORITHM = 224;
    static private final int SWITCH_FACE_DEFORM = 225;
    static private final int RESET_BEAUTY_KEY = 226;
    static private final int SET_BEAUTY_VALUES = 227;
    static private final int SET_SINGLE_BEAUTY_VALUE = 228;
    static private final int SET_MAKEUP_EFFECT = 229;
    static private final int SET_FILTER_MAP = 230;
    static private final int SWITCH_FILTER = 231;
    static private final int SET_SINGLE_FILTER_VALUE = 232;
    static private final int SET_CURRENT_FILTER_VALUE = 233;

    static private final int SET_AI_WIDGET = 234;
    static private final int SET_AI_HAND_GESTURE = 235;
    static private final int SET_AI_FACE_U_EFFECT = 236;
    static private final int SET_AI_MUSIC_EFFECT = 237;

    static private final int GAME_CONTROL = 238;
    static private final int HANDLE_TOUCH_EVENT = 239;
    static private final int START_CAR_TOON_DETECT = 240;
    static private final int EXIT_CAR_TOON_DETECT = 241;
    static private final int SET_FILTER_LEVEL = 242;
    static private final int SET_BEAUTY_ALGORITHM = 243;
    static private final int SET_FILTER_ENGINE_PARAM = 244;
    static private final int SET_TEXT_STICKER = 245;
    static private final int SET_STICKER_ON_BEAUTY = 246;
    static private final int REMOVE_STICKER = 247;
    static private final int UPDATE_STICKER = 248;
    static private final int UPDATE_SMART_ASSISTANT = 249;
    static private final int SET_SMART_ASSISTANT_ANIMATION = 250;
    static private final int SET_SMART_ASSISTANT_ENABLE = 251;

    static private final int ADD_BK_NODE = 252;
    static private final int REMOVE_BK_NODE = 253;
    static private final int UPDATE_BK_NODE = 254;
    static private final int START_BK_REMOTE_INVOCATION_SERVER = 255;
    static private final int END_BK_REMOTE_INVOCATION_SERVER = 256;

    static private final int RENDER_SOFT_LINK_FRAME = 301;
    static private final int SET_SOFT_LINK_FRAME = 302;
    static private final int CLEAR_LINK_DATA = 303;
    static private final int UPDATE_BITMAP_REFRESH = 305;
    static private final int SET_LINK_STREAM_PROCESS = 306;
    static private final int STOP_LINK_STREAM_PROCESS = 307;
    static private final int SEND_LUA_COMMAND = 308;
    static private final int SET_LINK_MUTE_STATE = 309;


    static private final int SET_ENCODE_BIT_RATE = 401;
    static private final int REQUIRE_IFRAME = 402;
    static private final int SET_FRAME_RATE = 403;


    static private final int RENDER_LINK_DRAW_DATA = 501;
    static private final int RENDER_SHOT_DATA = 502;
    static private final int CLEAR_DRAW_DATA = 503;
    static private final int SET_AI_BEAUTY_CALLBACK = 504;

    static private final int START_MULTI_LINK_MODE = 601;
    static private final int STOP_MULTI_LINK_MODE = 602;

    public interface VirtualCallback {
    }

    /**
     * onFrameReady2 fires this once, on the first frame that reaches it after setAIBeautyCallback,
     * and then clears it. The timestamp is divided by 1,000,000; onFrameReady2 compares frame
     * timestamps with System.nanoTime, so the value passed here is in milliseconds.
     */
    public interface AIBeautyCallback {
        void onBeautyResult(long timeStamp);
    }

    /**
     * Called near the end of stopStream, after every GL object and the EGL surface are gone, and
     * just before the main listener is cleared. The STOP_STREAM message passes null, so only
     * direct callers of stopStream get this notice.
     */
    public interface StreamReleaseListener {

        void onStreamReleased();
    }

    /**
     * Factory for every pluggable part. Each start path copies constructionProvider to a local and
     * gives up with a log when it is null, and QUIT_STREAM clears it. The int passed to
     * createCapture is whatever the start methods here pass: 0 for the camera and the dual camera,
     * 1 for virtual 2D, 2 for virtual 3D, 3 for screen projection, 4 for the voice chat bitmap, 5
     * for the video file, and 7 for BK3D.
     */
    public interface ConstructionProvider {

        /**
         * Called by startEncode with the config's encoderType. restartEncode can flip that value
         * between 0 and 3, so one provider must handle both values.
         */
        IVideoEncoder createVideoEncoder(int type);

        IThemeTemplateManager createThemeTemplateManager();

        IQuateBexManager createQuateBexManager(boolean sticker);

        IQuateBexManager.DetectProvider createDetectProvider();

        ITorriTixQuateBexDataAdapter createBKQuateBexDataAdapter();

        IBKRenderWrapper createBKRenderWrapper();

        IDalvaNixMgr createDalvaNixMgr();

        IBKLuaRenderLite createBKLuaRender();

        IBeautyUI createBeautyUI();

        IBKRemoteInvocation createBKRemoteInvocation();

        ILinkStreamProcess createLinkStreamProcess();

        /**
         * Reached only through onCreateEncodeCore, when the running encoder asks this handler for
         * its core.
         */
        IEncodeCore createEncodeCore(boolean isHardWare, boolean enableOutputChecker);

        IVideoCapture createCapture(int live, String cameraID);

        BeautyFilterConfig getBeautyFilterConfig(int type);
    }

    /**
     * onEncodeFrame calls this once with a bitmap read from the frame texture. The bitmap is sized
     * shotWidth by shotHeight and cropped to shotRect, and the callback is cleared afterwards. Its
     * return value is ignored.
     */
    public interface TakeShotCallback {

        boolean onTakeShot(Bitmap bitmap);
    }

    /**
     * onDrawWithTransform is called from onEncodeFrame with the frame's transform matrix, before
     * the output frame-rate policy. onDraw is called from onFrameReady after the encoder has
     * drained the frame, so it sees only frames that passed that policy. Both return values are
     * ignored.
     */
    public interface DrawFrameListener {

        int onDrawWithTransform(int textureId, int width, int height, long timeStamp, float[] mtx);

        int onDraw(int textureId, int width, int height, long timeStamp);
    }

    /**
     * Client-side receiver for events forwarded from the capture, filter manager and encoder. With
     * a null listener each of these events is silently dropped, and stopStream clears it only when
     * a StreamReleaseListener is given.
     */
    public interface Listener {

        void onEncodeData(EncodeData encodeData);

        void onCartoonImageState(boolean isSuccess);

        void onHandGestureResult(int gesture);

        void onPreviewStopped();

        void onEncoderTypeChanged(int encodeType);

        void onEglContextReady(long eglContext);

        void onError(int status, int filter, String msg);

        void onCameraStart(CameraParam cameraParam);

        void onCaptureError(CaptureError e);

        void onFaceGestureResult(boolean isFound, int header, int emotion);

        void onFaceResult(STFaceData faceResult);

        void onStickerEventCallback(String id, String type, int value, Map<String, String> params);
    }

    /**
     * Set by startStreamInternal and restartStream, and released and cleared by stopStream.
     * Several handlers, such as switchLiveMode, getVirtual2DConfig and doGameControl, read it
     * without a null check, so they assume a started stream.
     */
    public VideoConfig videoConfig;
    /**
     * Kept by startEncode so that restartEncode and onEncodeError can reuse it. Its restartCnt,
     * encoderType and bitRate are changed in place across restarts.
     */
    public VideoEncodeConfig videoEncodeConfig;
    public Listener listener;
    public DrawFrameListener drawFrameListener;
    /**
     * Keyed by modeNo. setLinkFrame fills it from any thread under linkLock, and
     * renderAnchorLinkSoftData binds it into the preview draw data on this thread.
     */
    public Map<Long, SoftFrameData> linkFrameMap;
    /**
     * Keyed by modeNo and filled by setSoftLinkFrame. Like linkFrameMap, it is guarded by
     * linkLock.
     */
    public Map<Long, DrawParams> softLinkFrameMap;
    /**
     * Guarded by drawDataLock. setNorviRenData writes it and renderLinkData reads it.
     */
    public BeautyFrame norviRenData;
    /**
     * Not guarded by a lock: setShotDrawData writes it and renders straight away on the caller's
     * thread, and renderShotData reads it.
     */
    public BeautyParams shotDrawData;
    public AIBeautyCallback aiBeautyCallback;
    /**
     * stopPreview sets this, and startPreview restarts the stopped capture when it is set.
     * startPreview then sets it again whatever happened, and startStreamInternal clears it, so the
     * first preview after a stream start reuses the capture that is already running, while each
     * later preview restarts it.
     */
    public volatile boolean needRestartCapture;
    public IMediaFpsCallback mediaFpsCallback;
    public TakeShotCallback takeShotCallback;
    public int shotWidth;
    public int shotHeight;
    public RectF shotRect;
    /**
     * Created lazily by startMultiLinkMode for mode 1. stopMultiLinkMode stops it and drops it.
     */
    public IMultiLinkPolicy multiLinkPolicy;
    public ConstructionProvider constructionProvider;
    /**
     * Created once and kept across stopStream, which releases only the surface. releaseEglCore is
     * the only place that frees it.
     */
    public EglCore2 eglCore;
    /**
     * A 1x1 offscreen surface, just enough to make the context current. makeEglCurrent returns to
     * it after the encoder or preview renderer has drawn to its own surface.
     */
    public EGLSurface eglSurface;
    /**
     * Kept here so that a filter manager created later by createPreFilter receives it too.
     */
    public TorriTixListener torriTixListener;
    /**
     * Drawer for external textures (TEXTURE_EXT), paired with draw2d for TEXTURE_2D. Both are
     * built after the context is made current, passed into every capture, mirror and encoder
     * config, and released and rebuilt on each stream start or restart.
     */
    public GlDrawer drawExt;
    /**
     * Written by setTouchEvent from any thread. drawFrame consumes it at most once per frame by
     * clearing pending and dispatching it.
     */
    public volatile TouchEvent touchEvent;
    public GlDrawer draw2d;
    /**
     * Same hand-off as touchEvent, but onPreviewDraw consumes it for the post lua render and the link
     * process.
     */
    public volatile TouchEvent postTouchEvent;
    public IVideoCapture capture;
    /**
     * Exists only while onCaptureFps finds the capture faster than the configured frame rate. It
     * receives only frames whose ready flag is false, and hands its output to drawFrame.
     */
    public IFrameRatePolicy dropFrameRatePolicy;
    /**
     * Started only for screen recording with enableFillFrameRate. It receives every frame that the
     * drop policy does not take and hands its output to drawFrame.
     */
    public IFrameRatePolicy fillFrameRatePolicy;
    public DualCameraImageManager dualCameraImageManager;
    public FilterManager filterManager;
    /**
     * Both renders are created by the first addBKNode of their kind, and the pre render also by
     * doGameControl in switching mode. The pre render works before and around filtering; the post
     * render draws after the preview through onPreviewDraw. stopOtherExceptCapture keeps the post
     * render unless destroy is true.
     */
    public IBKLuaRenderLite preLuaRender;
    public IBKLuaRenderLite postLuaRender;
    public MirrorManager mirrorManager;
    public IThemeTemplateManager themeTemplateManager;
    public IBeautyUI beautyUI;
    /**
     * Built only by startPreview in the screen-record (isStopped) mode, sized to the
     * SurfaceRenderer. transformTexture gives its render result to that renderer.
     */
    public IBeautyUI previewBeautyUI;
    public IDalvaNixMgr dalvaNixMgr;
    /**
     * Cover overlays: onEncodeDrawn draws it with renderFrame, and onPreviewDrawn draws it with
     * renderOverlay.
     */
    public FilterChain selfCoverProcess;
    public ILinkStreamProcess linkStreamProcess;
    public PreviewRender previewRender;
    /**
     * The output policy that sits in front of the encoder. Its listener is this handler, so the
     * frames it lets through arrive in onFrameReady.
     */
    public IFrameRatePolicy frameRatePolicy;
    public IVideoEncoder videoEncoder;
    /**
     * A bitmap source kept apart from capture, started when the camera is not delivering (on a
     * camera start with enableBitmapEncode, or in stopPreview while an encoder or recording is
     * active). Its listener feeds onEncodeFrame and onFrameReady2 directly, and onCaptureResult
     * stops it as soon as the real capture delivers a frame.
     */
    public BitmapCapture bitmapCapture;
    public boolean enableFilterManager = true;
    /**
     * The negation of config.enableEncode. While true, onCaptureResult drops every frame,
     * startEncode refuses to start, and the screen-record processing nodes are not built.
     */
    public boolean onlyCapture = false;
    public final IntervalLogger backgroundFpsCounter = new IntervalLogger("BackgroundCaptureFps", 10000L);
    public final IntervalLogger softLinkFpsCounter = new IntervalLogger("SoftLinkFps", 10000L);
    /**
     * Guards linkFrameMap, softLinkFrameMap and linkFrameCount, which are written by the link
     * threads and read on this thread.
     */
    public final Object linkLock = new Object();
    /**
     * Backlog of link frames not yet rendered: setLinkFrame adds 1 and renderAnchorLinkSoftData
     * subtracts 1. Once it exceeds 200, for example at 201 queued frames, new frames are dropped
     * until rendering catches up or clearLinkData resets it to 0.
     */
    public int linkFrameCount = 0;
    public final Object drawDataLock = new Object();
    /**
     * Set by stopPreview for the modes whose capture it stops, and cleared by startPreview. While
     * it is set, onCaptureResult drops frames and isPausedLiveFrame and shouldRedirectFrame return
     * false.
     */
    public boolean inBackground = false;
    /**
     * onFrameProcessed drops filtered frames while this is below 10, but only if the config has
     * skipFirstFrames. Camera start sets 5, so 5 frames are dropped. A camera switch sets 0, so 10
     * are dropped. The initial 10 drops none.
     */
    public int skipFrameCount = 10;
    /**
     * Counts restarts done by checkCameraStatus: it retries while the count is at most 3, so a
     * camera that keeps failing is restarted 4 times, 3000 ms apart, and then only logged. It is
     * reset on each camera start or restart.
     */
    public int cameraFailCount = 0;
    public long frameStartTime = 0L;
    public EncodeTracker encodeRestarter = new EncodeTracker();
    public int multiLinkMode = 0;
    /**
     * Set by onEncodeError so that a burst of errors queues only one RESTART_ENCODE. restartEncode
     * clears it just before the new encoder starts.
     */
    public boolean encodeRestarting = false;
    /**
     * Set before each encoder start. The first onEncodeResult after that reports one success to
     * encodeRestarter and clears it.
     */
    public boolean waitingFirstEncode = true;

    /**
     * The looper's thread becomes the video thread: isVideoThread compares against it, and
     * onCaptureResult rejects frames from any other thread.
     */
    public VideoHandler(Looper looper) {
        super(looper);
    }

    /**
     * One-shot: onEncodeFrame uses these values for the next frame and then clears the callback.
     */
    public void setTakeShotCallback(int shotWidth, int shotHeight, RectF rectF, TakeShotCallback takeShotCallback) {
        this.takeShotCallback = takeShotCallback;
        this.shotWidth = shotWidth;
        this.shotHeight = shotHeight;
        this.shotRect = rectF;
    }

    public void setDrawFrameListener(DrawFrameListener drawFrameListener) {
        this.drawFrameListener = drawFrameListener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        Object obj = msg.obj;
        int arg1 = msg.arg1;
        int arg2 = msg.arg2;
        // Each case unpacks its arguments in a fixed order and casts them without checks, so
        // senders must match that layout exactly or a ClassCastException ends the message.
        switch (msg.what) {
            case SET_CONSTRUCTION_PROVIDER:
                setConstructionProvider((ConstructionProvider) obj);
                break;
            case START_STREAM:
                startStreamInternal((VideoConfig) obj);
                break;
            case QUIT_STREAM:
                // Quitting stops all further message handling. Stream resources are released only
                // by STOP_STREAM, so it has to be queued before this message.
                constructionProvider = null;
                torriTixListener = null;
                Looper.myLooper().quit();
                MintLogFacade.info("VideoHandler", "VideoHandler quit looper.");
                break;
            case STOP_STREAM:
                // quit is true, so stopOtherExceptCapture also releases postLuaRender.
                stopStream(null, true);
                break;
            case START_PREVIEW:
                startPreview((Surface) obj);
                break;
            case UPDATE_PREVIEW_SIZE:
                updatePreviewSize(arg1, arg2, (Boolean) obj);
                break;
            case STOP_PREVIEW:
                stopPreview();
                break;

            case START_ENCODE:
                startEncode((VideoEncodeConfig) obj);
                break;
            case STOP_ENCODE:
                stopEncode();
                break;
            case SWITCH_LIVE_MODE:
                switchLiveMode((Integer) obj);
                break;
            case SET_DRAW_FRAME_LISTENER:
                setDrawFrameListener((DrawFrameListener) obj);
                break;
            case SET_TAKE_SHOT_CALLBACK:
                // Layout: [width Integer, height Integer, RectF crop, TakeShotCallback].
                Object[] objectArray = (Object[]) obj;
                setTakeShotCallback((Integer) objectArray[0], (Integer) objectArray[1],
                        (RectF) objectArray[2], (TakeShotCallback) objectArray[3]);
                break;
            case SWITCH_RESOLUTION:
                switchResolution((VideoConfig) obj);
                break;
            case RESTART_ENCODE:
                // Sent by onEncodeError with TRUE, so the restart is counted and may switch
                // encoder type. addBitRate is false here, so the stored bit rate is kept.
                restartEncode((Boolean) obj, false);
                break;


            case UPDATE_ORIENTATION:
                // arg1 holds a Configuration orientation; updateOrientation compares it with
                // ORIENTATION_LANDSCAPE.
                updateOrientation(arg1);
                break;
            case CAMERA_SWITCH:
                switchCamera2();
                break;
            case SET_ZOOM:
                applyZoom((Float) obj);
                break;
            case SET_FLASH:
                setFlash((Boolean) obj);
                break;
            case SET_EXPOSURE:
                applyExposure((Integer) obj);
                break;
            case QUERY_CAMERA_PARAMS:
                queryCameraParams2((CameraParamListener) obj);
                break;
            case SET_CAMERA_PARAMS:
                setCameraParams2((Map<CameraParam.SetType, String>) obj);
                break;
            case CHECK_CAMERA_STATUS:
                checkCameraStatus();
                break;

            case SWITCH_DUAL_CAMERA:
                switchDualCamera2((Boolean) obj);
                break;
            case SET_DUAL_CAMERA_RECT:
                setDualCameraRect((RectF) obj);
                break;
            case SWITCH_PIC_BACKGROUND:
                switchPictureLiveBackground((String) obj);
                break;
            case STOP_PIC_CAPTURE:
                stopPicCapture();
                break;
            case TAKE_PICTURE:
                // Layout: [type Integer, TakePictureCallback]. It is ignored unless the capture is
                // a camera.
                Object[] objs = (Object[]) obj;
                takePicture((Integer) objs[0], (TakePictureCallback) objs[1]);
                break;
            case SWITCH_CAMERA_PERMISSION:
                switchCameraPermission((Boolean) obj);
                break;

            case SET_MIRROR_MODE:
                setMirrorMode((Integer) obj);
                break;
            case SET_CAPTURE_BITMAP:
                setCaptureBitmap((Bitmap) obj);
                break;
            case UPDATE_DRAW_DATA:
                Object[] ob = (Object[]) obj;
                updateDrawData((DrawData) ob[0], (DrawData) ob[1]);
                break;
            case UPDATE_BACKGROUND:
                Object[] ob2 = (Object[]) obj;
                setBackground((String) ob2[0], (Bitmap) ob2[1]);
                break;
            case SET_ZOOM_RATIO:
                setZoomRatio((Float) obj);
                break;
            case UPDATE_SELF_COVER:
                Object[] ob3 = (Object[]) obj;
                updateSelfCover((Integer) ob3[0], (CoverData) ob3[1]);
                break;
            case SWITCH_IMAGE_COLLECT:
                switchImageCollect((Boolean) obj);
                break;
            case SWITCH_AI_DETECT:
                switchQuateBex((QuateBexConfig) obj);
                break;
            case SET_ENABLE_FILTER_MANAGER:
                setEnableFilterManager((Boolean) obj);
                break;
            case UPDATE_THEME_DATA:
                updateThemeData(obj);
                break;
            case SET_BEAUTY_KIT_LISTENER:
                setTorriTixListener((TorriTixListener) obj);
                break;
            case ENABLE_FACE_DEFORM:
                enableFaceDeform((Boolean) obj);
                break;
            case SWITCH_PREVIEW_FILTER:
                switchPreviewFilter((Boolean) obj);
                break;
            case SET_FACIAL_ALGORITHM:
                setFacialAlgorithm((Integer) obj);
                break;
            case SWITCH_FACE_DEFORM:
                applyFaceDeform((Boolean) obj);
                break;
            case RESET_BEAUTY_KEY:
                // These handlers receive the whole Message because they unpack obj themselves.
                resetBeautyKey(msg);
                break;
            case SET_BEAUTY_VALUES:
                setBeautyValues((Map<BeautyKey, Float>) obj);
                break;
            case SET_SINGLE_BEAUTY_VALUE:
                setSingleBeautyValueFromMessage(msg);
                break;
            case SET_MAKEUP_EFFECT:
                setMakeupEffectFromMessage(msg);
                break;
            case SET_FILTER_MAP:
                setFilterMapFromBeauty((Map<Integer, Float>) obj);
                break;
            case SWITCH_FILTER:
                Object[] filterTemp = (Object[]) obj;
                switchFilter((Boolean) filterTemp[0], (Boolean) filterTemp[1]);
                break;
            case SET_SINGLE_FILTER_VALUE:
                setSingleFilterValueFromMessage(msg);
                break;
            case SET_CURRENT_FILTER_VALUE:
                setFilterValueFromMessage(msg);
                break;
            case SET_AI_WIDGET:
                Object[] setIxnoVanObj = (Object[]) obj;
                setIxnoVan((String) setIxnoVanObj[0], (Float) setIxnoVanObj[1],
                        (Float) setIxnoVanObj[2], (Boolean) setIxnoVanObj[3],
                        (Integer) setIxnoVanObj[4]);
                break;
            case SET_AI_HAND_GESTURE:
                setAiGestureFromMessage(msg);
                break;
            case SET_AI_FACE_U_EFFECT:
                Object[] titleEffects = (Object[]) obj;
                setAiFaceUEffect((String) titleEffects[0], (Integer) titleEffects[1]);
                break;
            case SET_AI_MUSIC_EFFECT:
                setAiMusicEffect((String) obj);
                break;
            case GAME_CONTROL:
                doGameControl((GameControlData) obj);
                break;
            case HANDLE_TOUCH_EVENT:
                Object[] touchObj = (Object[]) obj;
                // Layout: [action, x, y, pointer count]. Unlike setTouchEvent, which waits for the
                // next frame, this dispatches at once.
                dispatchTouch((Integer) touchObj[0], (Float) touchObj[1], (Float) touchObj[2], (Integer) touchObj[3]);
                break;
            case START_CAR_TOON_DETECT:
                Object[] carTooObj = (Object[]) obj;
                startCarToonDetect((Context) carTooObj[0], (IQuateBexManager.DetectProvider) carTooObj[1],
                        (Integer) carTooObj[2], (String) carTooObj[3]);
                break;
            case EXIT_CAR_TOON_DETECT:
                releaseCartoonDetect();
                break;
            case SET_FILTER_LEVEL:
                setFilterLevel((Integer) obj);
                break;
            case SET_BEAUTY_ALGORITHM:
                setBeautyAlgorithmFromMessage(msg);
                break;
            case SET_FILTER_ENGINE_PARAM:
                Object[] filterEngineParam = (Object[]) obj;
                setFilterParam((String) filterEngineParam[0], (Integer) filterEngineParam[1]);
                break;
            case SET_TEXT_STICKER:
                Object[] filter = (Object[]) obj;
                setTextSticker((String) filter[0], (String) filter[1], (Integer) filter[2]);
                break;
            case SET_STICKER_ON_BEAUTY:
                Object[] sticker = (Object[]) obj;
                // A null parameter map stays null here. setStickerOnBeauty creates a map only for
                // the preview beauty UI.
                if (sticker[1] != null) {
                    setStickerOnBeauty((String) sticker[0], (Map<String, Object>) sticker[1]);
                } else {
                    setStickerOnBeauty((String) sticker[0], null);
                }
                break;
            case REMOVE_STICKER:
                removeSticker((String) obj);
                break;
            case UPDATE_STICKER:
                Object[] updateSticker = (Object[]) obj;
                updateSticker((String) updateSticker[0], (Map<String, Object>) updateSticker[1]);
                break;
            case UPDATE_SMART_ASSISTANT:
                Object[] dalvaNixItemDatas = (Object[]) obj;
                updateDalvaNixItem((Integer) dalvaNixItemDatas[0], (DalvaNixDrawData) dalvaNixItemDatas[1]);
                break;
            case SET_SMART_ASSISTANT_ANIMATION:
                Object[] dalvaNixAnims = (Object[]) obj;
                setDalvaNixAnimation((Integer) dalvaNixAnims[0], (String) dalvaNixAnims[1]);
                break;
            case SET_SMART_ASSISTANT_ENABLE:
                setDalvaNixEnable((Boolean) obj);
                break;

            case ADD_BK_NODE:
                Object[] bkNodeObjects = (Object[]) obj;
                addBKNode((BKNodeConfig) bkNodeObjects[0], (BkLuaCallback) bkNodeObjects[1]);
                break;
            case REMOVE_BK_NODE:
                removeBKNode((String) obj);
                break;
            case UPDATE_BK_NODE:
                updateBKNode((BKNodeConfig) obj);
                break;
            case START_BK_REMOTE_INVOCATION_SERVER:
                Object[] bkRemote = (Object[]) obj;
                startBkRemoteInvocationServer((String) bkRemote[0], (Integer) bkRemote[1],
                        (BkRemoteInvocationServerCallback) bkRemote[2]);
                break;
            case END_BK_REMOTE_INVOCATION_SERVER:
                Object[] endBKRemote = (Object[]) obj;
                endBkRemoteInvocationServer((String) endBKRemote[0], (Integer) endBKRemote[1],
                        (BkRemoteInvocationServerCallback) endBKRemote[2]);
                break;

            case RENDER_SOFT_LINK_FRAME:
                // Sent by setLinkFrame. Despite the code's name, it binds the linkFrameMap
                // buffers, while SET_SOFT_LINK_FRAME below binds softLinkFrameMap.
                renderAnchorLinkSoftData();
                break;
            case SET_SOFT_LINK_FRAME:
                renderSoftLinkData();
                break;
            case CLEAR_LINK_DATA:
                clearLinkData();
                break;
            case UPDATE_BITMAP_REFRESH:
                Object[] bitmapRegreshObj = (Object[]) obj;
                updateBitmap((Long) bitmapRegreshObj[0], (Bitmap) bitmapRegreshObj[1]);
                break;
            case SET_LINK_STREAM_PROCESS:
                Object[] params = (Object[]) obj;
                startLinkProcess((String) params[0], (Integer) params[1], (Boolean) params[2],
                        (Boolean) params[3], (Map<String, Object>) params[4],
                        (BkLuaCallback) params[5]);
                break;
            case STOP_LINK_STREAM_PROCESS:
                stopLinkStreamProcess();
                break;
            case SEND_LUA_COMMAND:
                Object[] objs1 = (Object[]) obj;
                pushLuaCommand((String) objs1[0], (String) objs1[1]);
                break;
            case SET_LINK_MUTE_STATE:
                Object[] linkMuteParams = (Object[]) obj;
                setLinkMuteState((Boolean) linkMuteParams[0], (Boolean) linkMuteParams[1]);
                break;

            case SET_ENCODE_BIT_RATE:
                setEncoderBitRate((Integer) obj);
                break;
            case REQUIRE_IFRAME:
                requireIFrame();
                break;
            case SET_FRAME_RATE:
                setFrameRate(arg1);
                break;

            case RENDER_LINK_DRAW_DATA:
                // Sent by setNorviRenData after it stores data under drawDataLock.
                renderLinkData();
                break;
            case RENDER_SHOT_DATA:
                renderShotData();
                break;
            case CLEAR_DRAW_DATA:
                clearCallbacks();
                break;
            case SET_AI_BEAUTY_CALLBACK:
                setAIBeautyCallback((AIBeautyCallback) obj);
                break;

            case START_MULTI_LINK_MODE:
                startMultiLinkMode(arg1);
                break;
            case STOP_MULTI_LINK_MODE:
                stopMultiLinkMode();
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }

    /**
     * The three lua or link handlers form a chain that stops at the first one accepting the
     * command. The two beauty UIs are outside the chain: both receive every command that none of
     * the three accepted.
     */
    private void pushLuaCommand(String cmd, String extraParams) {
        // 依次交给各处理者，被处理后即返回
        if (preLuaRender != null && preLuaRender.pushCommand(cmd, extraParams)) {
            return;
        }

        if (postLuaRender != null && postLuaRender.pushCommand(cmd, extraParams)) {
            return;
        }

        if (linkStreamProcess != null && linkStreamProcess.pushCommand(cmd, extraParams)) {
            return;
        }

        if (beautyUI != null) {
            beautyUI.pushCommand(cmd, extraParams);
        }

        if (previewBeautyUI != null) {
            previewBeautyUI.pushCommand(cmd, extraParams);
        }
    }

    /**
     * The mute state can change what the link process does, so the detect-16 rule in
     * switchQuateBexForStream is applied again afterwards.
     */
    public final void setLinkMuteState(boolean micLinkMute, boolean cameraLinkMute) {
        if (linkStreamProcess != null) {
            linkStreamProcess.setMuteState(micLinkMute, cameraLinkMute);
        }
        switchQuateBexForStream();
    }

    /**
     * Stored as well as applied, so that a filter manager built later by createPreFilter gets the
     * same listener.
     */
    public final void setTorriTixListener(TorriTixListener torriTixListener) {
        this.torriTixListener = torriTixListener;
        if (filterManager != null) {
            filterManager.setTorriTixListener(torriTixListener);
        }
    }

    public final void setConstructionProvider(ConstructionProvider provider) {
        constructionProvider = provider;
    }

    /**
     * Runs 3000 ms after scheduleCameraCheck. It restarts a camera whose open failed and schedules
     * itself again, so for example counts 0, 1, 2 and 3 each trigger a restart, and at 4 it gives
     * up with a log. Non-camera captures and a healthy camera end the cycle.
     */
    public final void checkCameraStatus() {
        MintLogFacade.info("VideoHandler", "checkCameraImpl failCount=" + cameraFailCount);
        if (capture == null) {
            return;
        }
        if (!(capture instanceof ICameraCapture)) {
            return;
        }
        ICameraCapture cameraCapture = (ICameraCapture) capture;
        if (cameraCapture.isCameraOpenFailed()) {
            if (cameraFailCount <= 3) {
                cameraFailCount++;
                cameraCapture.restartCamera();
                scheduleCameraCheck();
            } else {
                MintLogFacade.info("VideoHandler", "checkCameraImpl failed");
            }
        } else {
            MintLogFacade.info("VideoHandler", "checkCameraImpl ok");
        }
    }

    /**
     * Removing pending checks first keeps at most one check queued, and non-camera captures get
     * none.
     */
    public final void scheduleCameraCheck() {
        removeMessages(CHECK_CAMERA_STATUS);
        if (!(capture instanceof ICameraCapture)) {
            return;
        }
        Message message = Message.obtain(this, CHECK_CAMERA_STATUS);
        sendMessageDelayed(message, 3000L);
    }

    /**
     * Entry for START_STREAM. It reports to the monitor and registers the fps watchdog even before
     * the null check, stops a stream that is still running, sets flags from the config, makes the
     * EGL context current, builds the drawers, then starts the capture for the live mode, and
     * finally publishes the native context handle.
     */
    public final void startStreamInternal(VideoConfig config) {
        MintLogFacade.info("VideoHandler", "startStream " + config);
        MonitorTrackerHub.getInstance().reportStartStep(true, 0, "");
        registerApmCallback();
        needRestartCapture = false;
        if (config == null) {
            MintLogFacade.debug("VideoHandler", "startStream, videoConfig == null");
            MonitorTrackerHub.getInstance().reportStartStep(true, -1, "VideoConfig为空");
            return;
        }
        if (eglCore != null) {
            // An existing core means the last stream was not stopped. stopStream keeps the core,
            // so the null check below reuses it instead of creating another.
            MintLogFacade.info("VideoHandler", "bug startStream mEglCore != null should stop stream first");
            MonitorTrackerHub.getInstance().reportStartStep(true, 1, "停止上次采集");
            stopStream(null, config.releasePostLua);
        }
        enableFilterManager = config.enableFilterManager;
        onlyCapture = !config.enableEncode;
        MintLogFacade.info("VideoHandler", "startStream, enableFilterManager=" + enableFilterManager + ",mOnlyCapture=" + onlyCapture);
        videoConfig = config;
        multiLinkMode = 0;
        inBackground = false;
        setListener(config.listener);
        MonitorTrackerHub.getInstance().reportStartStep(true, 2, "egl环境创建");
        if (eglCore == null) {
            eglCore = new EglCore2(null, 1, "VideoHandler");
        }
        // A new surface is created each time because stopStream released the last one.
        eglSurface = eglCore.createOffscreenSurface(1, 1);
        makeEglCurrent();
        // The drawers compile GL programs, which needs a current context, so they come after
        // makeEglCurrent.
        drawExt = new GlDrawer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        draw2d = new GlDrawer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));

        startLiveModeCapture();
        if (listener != null) {
            listener.onEglContextReady(eglCore.getEglContext().getNativeHandle());
        }
    }

    /**
     * Used after stopStreamInternal, which keeps the core, the surface, the listener and the fps
     * callback. So this neither stops anything nor touches onlyCapture or the listener, and
     * creates a surface only together with a new core. With screenRecordNodes true it only
     * rebuilds the processing nodes around the capture still running; otherwise it starts a new
     * capture for the live mode.
     */
    public final void restartStream(VideoConfig config, boolean screenRecordNodes) {
        MonitorTrackerHub.getInstance().reportStartStep(true, 0, "");
        needRestartCapture = false;
        if (config == null) {
            MintLogFacade.debug("VideoHandler", "startStream, videoConfig == null");
            MonitorTrackerHub.getInstance().reportStartStep(true, -1, "VideoConfig为空");
            return;
        }
        enableFilterManager = config.enableFilterManager;
        MintLogFacade.info("VideoHandler", "startStream, enableFilterManager=" + enableFilterManager);
        videoConfig = config;
        multiLinkMode = 0;
        inBackground = false;
        MonitorTrackerHub.getInstance().reportStartStep(true, 2, "egl环境创建");
        if (eglCore == null) {
            eglCore = new EglCore2(null, 1, "VideoHandler");
            eglSurface = eglCore.createOffscreenSurface(1, 1);
            makeEglCurrent();
        }
        drawExt = new GlDrawer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        draw2d = new GlDrawer(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));

        if (screenRecordNodes) {
            startNodeForScreenRecordCapture();
        } else {
            startLiveModeCapture();
        }
        if (listener != null) {
            listener.onEglContextReady(eglCore.getEglContext().getNativeHandle());
        }
    }

    /**
     * Order matters: outputs (bitmap source, encoder, preview) go first, then the capture, then
     * every processor, then the drawers they use, and last the surface, after makeNothingCurrent
     * so that it is not current when freed. The EGL core survives; call releaseEglCore to free it.
     * videoConfig is released last because components read sizes from it while they shut down.
     */
    public void stopStream(StreamReleaseListener streamReleaseListener, boolean quit) {
        MintLogFacade.info("VideoHandler", "stopStream start");
        if (videoConfig != null && videoConfig.primaryFilter != null) {
            videoConfig.primaryFilter.release();
        }
        stopBitmapCapture();
        if (videoEncoder != null) {
            videoEncoder.stop();
            videoEncoder = null;
        }
        if (previewRender != null) {
            previewRender.release();
            previewRender = null;
        }
        stopCapture();
        stopExceptCapture(quit);
        if (drawExt != null) {
            drawExt.release(false);
            drawExt = null;
        }
        if (draw2d != null) {
            draw2d.release(false);
            draw2d = null;
        }
        if (eglCore != null && eglSurface != null) {
            eglCore.makeNothingCurrent();
            eglCore.releaseSurface(eglSurface);
            eglSurface = null;
            MintLogFacade.info("VideoHandler", "mEglSurface make nothing");
        }

        MintLogFacade.info("VideoHandler", "stopStream end");

        if (streamReleaseListener != null) {
            streamReleaseListener.onStreamReleased();
            // The client listener is dropped only when a release listener was given, so
            // STOP_STREAM alone keeps the client listener for the next start.
            listener = null;
        }

        drawFrameListener = null;
        if (videoConfig != null) {
            videoConfig.release();
            videoConfig = null;
        }
        unregisterApmCallback();
    }

    /**
     * updateDraw is true, so preLuaRender is always released here, and destroy decides the post
     * render.
     */
    public final void stopExceptCapture(boolean destroy) {
        stopOtherExceptCapture(destroy, true);
    }

    /**
     * destroy releases postLuaRender, and updateDraw releases preLuaRender. Everything else except
     * the capture is released and set to null unconditionally.
     */
    public final void stopOtherExceptCapture(boolean destroy, boolean updateDraw) {
        MintLogFacade.info("VideoHandler", "stopOtherExceptCapture start");
        if (filterManager != null) {
            filterManager.release();
            filterManager = null;
        }

        if (updateDraw) {
            if (preLuaRender != null) {
                preLuaRender.release();
                preLuaRender = null;
            }
        }

        if (destroy) {
            if (postLuaRender != null) {
                postLuaRender.release();
                postLuaRender = null;
            }
        }

        if (mirrorManager != null) {
            // The listener is removed before releaseResources so that the mirror cannot call back
            // into this handler while it is being torn down.
            mirrorManager.setListener(null);
            mirrorManager.releaseResources();
            mirrorManager = null;
        }
        if (selfCoverProcess != null) {
            selfCoverProcess.releaseAll();
            selfCoverProcess = null;
        }
        if (themeTemplateManager != null) {
            themeTemplateManager.release();
            themeTemplateManager = null;
        }
        // Detached before stop for the same reason. The frame policy's output would otherwise call
        // onFrameReady on a half-torn stream.
        if (frameRatePolicy != null) {
            frameRatePolicy.setListener(null);
            frameRatePolicy.stop();
            frameRatePolicy = null;
            MintLogFacade.info("VideoHandler", "mFrameRatePolicy set null");
        }
        if (beautyUI != null) {
            beautyUI.release();
            beautyUI = null;
        }
        if (dalvaNixMgr != null) {
            dalvaNixMgr.release();
            dalvaNixMgr = null;
        }

        stopLinkStreamProcess();
        releaseDualCamera();
        stopDropFrameRatePolicy();
        stopFillFrameRatePolicy();

        MintLogFacade.info("VideoHandler", "stopOtherExceptCapture end");
    }

    /**
     * Lighter than stopOtherExceptCapture: the filter manager is only reset and kept, both lua
     * renders and the link process survive, and the monitor's target fps is set to 0 because no
     * output policy remains.
     */
    public final void pauseOtherExceptCapture() {
        MintLogFacade.info("VideoHandler", "pauseOtherExceptCapture start");
        if (filterManager != null) {
            filterManager.reset();
        }
        if (mirrorManager != null) {
            mirrorManager.setListener(null);
            mirrorManager.releaseResources();
            mirrorManager = null;
        }
        if (selfCoverProcess != null) {
            selfCoverProcess.releaseAll();
            selfCoverProcess = null;
        }
        if (themeTemplateManager != null) {
            themeTemplateManager.release();
            themeTemplateManager = null;
        }
        if (frameRatePolicy != null) {
            frameRatePolicy.setListener(null);
            frameRatePolicy.stop();
            frameRatePolicy = null;
            MintLogFacade.info("VideoHandler", "mFrameRatePolicy set null");
            MonitorTrackerHub.getInstance().getVideoMonitor().setTargetFps(0);
        }
        if (beautyUI != null) {
            beautyUI.release();
            beautyUI = null;
        }
        if (dalvaNixMgr != null) {
            dalvaNixMgr.release();
            dalvaNixMgr = null;
        }

        releaseDualCamera();
        stopDropFrameRatePolicy();
        stopFillFrameRatePolicy();

        MintLogFacade.info("VideoHandler", "pauseOtherExceptCapture end");
    }

    public final void stopCapture() {
        MintLogFacade.info("VideoHandler", "VideoHandler->stopCapture");

        // Pending camera checks are removed so that none runs after this capture has gone.
        removeMessages(CHECK_CAMERA_STATUS);

        if (capture != null) {
            MintLogFacade.info("VideoHandler", "mCapture.stop");
            capture.stop();
            capture = null;
        } else {
            MintLogFacade.info("VideoHandler", "mCapture is null!");
        }
    }

    /**
     * Stops the bitmap source but keeps the reference, so capture stays non-null and other code
     * still sees a BitmapCapture.
     */
    private void stopPicCapture() {
        if (capture instanceof BitmapCapture) {
            capture.stop();
            MintLogFacade.info("VideoHandler", "VideoHandler->stopPicCapture");
        }
    }

    /**
     * The callback is created on first use and reused, and its isError and errorTime fields
     * persist between fps reports. When capture fps drops to 0 it records the time once. When the
     * outage lasts captureCheckTimeout ms it sets errorTime to 0 and, in screen-record mode with
     * enableCaptureCheck, reports a capture error unless the capture says it is waiting long. With
     * a timeout of 5000, zero fps at t=0 and t=5000 fires once; later zero reports do nothing
     * until a nonzero fps resets isError.
     */
    private void registerApmCallback() {
        MonitorTrackerHub.getInstance().getVideoMonitor().startFpsMonitor();
        if (mediaFpsCallback == null) {
            mediaFpsCallback = new IMediaFpsCallback() {
                public boolean isError;
                public long errorTime;

                @Override
                public void onApmVideoFps(double captureFps, double preEncodeFps, double encodeFps, double pushFps) {
                    if (onlyCapture) {
                        return;
                    }
                    if (captureFps == 0.0) {
                        VideoConfig config = videoConfig;
                        if (config != null) {
                            if (!isError) {
                                isError = true;
                                errorTime = System.currentTimeMillis();
                                MintLogFacade.info("VideoHandler",
                                        "onApmVideoFps captureFps is 0,preEncodeFps " + preEncodeFps + ",encodeFps " + encodeFps
                                                + ",pushFps " + pushFps);
                            }
                            if (errorTime > 0L && System.currentTimeMillis() - errorTime >= config.captureCheckTimeout) {
                                int liveMode = videoConfig.liveMode;
                                errorTime = 0L;
                                MintLogFacade.debug("VideoHandler", "onApmVideoFps capture is empty,enableCaptureCheck:" + config.enableCaptureCheck);
                                if (config.enableCaptureCheck && StatusCodes.isStopped(liveMode)) {
                                    IVideoCapture videoCapture = capture;
                                    // The capture field is copied to a local because stopCapture
                                    // can set it to null; with no capture there is nothing to
                                    // report.
                                    if (videoCapture == null) {
                                        return;
                                    }
                                    if (!videoCapture.isFpsLongWait()) {
                                        MintLogFacade.debug("VideoHandler", "onApmVideoFps onCaptureError");
                                        CaptureError error = new CaptureError();
                                        error.code = -1;
                                        error.msg = "录屏采集失败";
                                        VideoHandler.this.onCaptureError(error);
                                    } else {
                                        MintLogFacade.info("VideoHandler", "onApmVideoFps but isFpsLongWait,return");
                                    }
                                }
                            }
                        }
                    } else if (isError) {
                        isError = false;
                        errorTime = 0L;
                        MintLogFacade.info("VideoHandler", "onApmVideoFps mIsError reset");
                    }
                }
            };
        }
        MonitorTrackerHub.getInstance().getVideoMonitor().setFpsCallback(mediaFpsCallback);
    }

    private void unregisterApmCallback() {
        MonitorTrackerHub.getInstance().getVideoMonitor().stopFpsMonitor();
        MonitorTrackerHub.getInstance().getVideoMonitor().setFpsCallback(null);
    }

    /**
     * The filter manager takes priority over the pre lua render, so only one of them gets the
     * touch. Both beauty UIs always get it.
     */
    public final void dispatchTouch(int action, float x, float y, int sumCount) {
        if (filterManager != null) {
            filterManager.onGameTouch(action, x, y, sumCount);
        } else if (preLuaRender != null) {
            preLuaRender.onTouch(action, x, y, sumCount);
        }

        if (beautyUI != null)
            beautyUI.onTouch(action, x, y, sumCount);

        if (previewBeautyUI != null)
            previewBeautyUI.onTouch(action, x, y, sumCount);

    }


    public final void queryCameraParams2(CameraParamListener cameraParamListener) {
        if (capture instanceof ICameraCapture) {
            ((ICameraCapture) capture).queryCameraParams(cameraParamListener);
        }
    }

    public final void setEnableFilterManager(boolean enable) {
        enableFilterManager = enable;
    }

    public final void setCameraParams2(Map<CameraParam.SetType, String> values) {
        if (capture instanceof ICameraCapture) {
            ((ICameraCapture) capture).setCameraParams(values);
        }
    }

    /**
     * A mode equal to the current one is logged and ignored. Otherwise the capture and processors
     * are torn down (the post lua render per releasePostLua) and rebuilt for the new mode, while
     * the encoder and preview stay as they are.
     */
    private void switchLiveMode(int liveMode) {
        if (videoConfig.liveMode == liveMode) {
            MintLogFacade.logErrorArgs("VideoHandler", "switchLiveMode, liveMode is equal to liveMode, value=%d", liveMode);
            return;
        }
        MintLogFacade.info("VideoHandler", "switchLiveMode=" + liveMode);
        stopCaptureAndOthers();
        videoConfig.liveMode = liveMode;
        startLiveModeCapture();
    }

    public final void stopCaptureAndOthers() {
        stopCapture();
        stopExceptCapture(videoConfig.releasePostLua);
    }

    /**
     * The first StatusCodes predicate that matches picks the source: cancelled for the silent
     * bitmap, success for the camera, switching for voice chat, busy for a video file, timeout for
     * picture live, stopped for screen recording, started for virtual 2D, paused for virtual 3D,
     * and restarting for BK3D. The same predicates identify these modes elsewhere in this class. A
     * mode matching none starts nothing.
     */
    public final void startLiveModeCapture() {
        MonitorTrackerHub.getInstance().reportLiveStep(true, 0, "");

        VideoConfig config = videoConfig;
        if (config == null) {
            MintLogFacade.debug("VideoHandler", "startLiveModeCapture, videoConfig == null");
            MonitorTrackerHub.getInstance().reportLiveStep(true, -1, "VideoConfig为空");
            return;
        }
        int liveMode = config.liveMode;

        MonitorTrackerHub.getInstance().getVideoMonitor().setLiveMode(liveMode);

        MintLogFacade.infoArgs("VideoHandler", "startLiveModeCapture liveMode=%d", liveMode);

        if (StatusCodes.isCancelled(liveMode)) {
            reportCaptureCreate("空采集创建");
            startAudioCapture();
        } else if (StatusCodes.isSuccess(liveMode)) {
            reportCaptureCreate("摄像头创建");
            startCameraCapture();
        } else if (StatusCodes.isSwitching(liveMode)) {
            reportCaptureCreate("交友创建");
            startVoiceChatCapture();
        } else if (StatusCodes.isBusy(liveMode)) {
            reportCaptureCreate("视频文件采集创建");
            startVideoFileCapture();
        } else if (StatusCodes.isTimeout(liveMode)) {
            reportCaptureCreate("图片采集创建");
            startPictureLiveCapture();
        } else if (StatusCodes.isStopped(liveMode)) {
            reportCaptureCreate("录屏采集创建");
            startScreenRecordCapture();
        } else if (StatusCodes.isStarted(liveMode)) {
            reportCaptureCreate("2D采集创建");
            startVirtual2DCapture();
        } else if (StatusCodes.isPaused(liveMode)) {
            reportCaptureCreate("3D采集创建");
            startVirtual3DCapture();
        } else if (StatusCodes.isRestarting(liveMode)) {
            reportCaptureCreate("BK3D采集创建");
            startVirtualBK3DCapture();
        }
    }

    public final void reportNoProvider() {
        MonitorTrackerHub.getInstance().reportLiveStep(true, -2, "provider为空");
    }

    public final void reportCaptureCreate(String msg) {
        MonitorTrackerHub.getInstance().reportLiveStep(true, 1, msg);
    }

    /**
     * The filter manager is built before the capture starts so that the first frames already have
     * it. The mirror, covers, beauty UI, the manager created by createDalvaNixMgr and the output
     * policy follow, all sized from the adjusted preview and encode sizes.
     */
    public final void startCameraCapture() {
        ConstructionProvider provider = constructionProvider;
        if (provider == null) {
            MintLogFacade.debug("VideoHandler", "startCameraCapture mConstructionProvider is null");
            reportNoProvider();
            return;
        }

        createPreFilter();
        startCameraCaptureWithProvider(provider);
        mirrorManager = new MirrorManager(true);
        mirrorManager.setListener(this);
        mirrorManager.start(new MirrorConfig(
                videoConfig.getPreviewWidthAdjusted(),
                videoConfig.getPreviewHeightAdjusted(),
                videoConfig.getEncodeWidthAdjusted(),
                videoConfig.getEncodeHeightAdjusted(),
                videoConfig.renderMode,
                drawExt,
                draw2d));
        selfCoverProcess = new FilterChain();
        beautyUI = provider.createBeautyUI();
        if (beautyUI != null) {
            beautyUI.init(videoConfig.getPreviewWidthAdjusted(), videoConfig.getPreviewHeightAdjusted());
            beautyUI.setListener(this);
        }

        dalvaNixMgr = provider.createDalvaNixMgr();
        if (dalvaNixMgr != null) {
            dalvaNixMgr.init(videoConfig.getPreviewWidthAdjusted(), videoConfig.getPreviewHeightAdjusted());
        }

        startFrameRatePolicy(videoConfig.frameRatePolicy, videoConfig.frameRate);
    }

    public final void startCameraCaptureWithProvider(ConstructionProvider provider) {
        // Drops the first 5 filtered frames when skipFirstFrames is set; see onFrameProcessed.
        skipFrameCount = 5;
        // The bitmap source starts first so that output keeps flowing while the camera opens.
        // onCaptureResult stops it on the first camera frame.
        if (videoConfig.enableBitmapEncode) {
            startBitmapEncodeCapture();
        }
        IVideoCapture videoCapture = provider.createCapture(0, videoConfig.cameraPosition);
        capture = videoCapture;
        videoCapture.setListener(this);
        logCaptureStart(videoCapture);
        videoCapture.start(createCameraConfig(false));
        cameraFailCount = 0;
        // Resetting the count and scheduling the check begins the 3000 ms retry cycle of
        // checkCameraStatus for this camera.
        scheduleCameraCheck();
        // Reports status 0 with code 1001 through onError. switchCamera2 uses code 1003 in the
        // same way, with -1 on failure.
        notifyError(0, 1001, "");
    }


    public final void logCaptureStart(IVideoCapture captureImp) {
        if (captureImp != null)
            MonitorTrackerHub.getInstance().reportCaptureStep(true, 0, captureImp.getClass().getSimpleName() + " start");
    }

    /**
     * It needs either a readable file at pictureLivePath or a defaultBitmap. A file that decodes
     * to null falls back to the default bitmap. It starts no frame-rate policy, so onFrameReady2
     * sends frames straight to onFrameReady. capture is assigned only after start succeeds, so an
     * exception leaves the old value.
     */
    public final void startPictureLiveCapture() {
        boolean fileExists = !TextUtils.isEmpty(videoConfig.pictureLivePath)
                && new File(videoConfig.pictureLivePath).exists();
        if (!fileExists && videoConfig.defaultBitmap == null) {
            MintLogFacade.debug("VideoHandler", "startPictureLiveCapture, picture not exits and showBitmap null");
            return;
        }

        ConstructionProvider provider = constructionProvider;
        if (provider == null) {
            MintLogFacade.debug("VideoHandler", "startCameraCapture mConstructionProvider is null");
            return;
        }
        createPreFilter();
        mirrorManager = new MirrorManager(true);
        mirrorManager.setListener(this);
        mirrorManager.start(new MirrorConfig(
                videoConfig.getPreviewWidthAdjusted(),
                videoConfig.getPreviewHeightAdjusted(),
                videoConfig.getEncodeWidthAdjusted(),
                videoConfig.getEncodeHeightAdjusted(),
                videoConfig.renderMode,
                drawExt,
                draw2d));
        selfCoverProcess = new FilterChain();
        beautyUI = provider.createBeautyUI();
        if (beautyUI != null) {
            beautyUI.init(videoConfig.getPreviewWidthAdjusted(), videoConfig.getPreviewHeightAdjusted());
            beautyUI.setListener(this);
        }

        dalvaNixMgr = provider.createDalvaNixMgr();
        if (dalvaNixMgr != null) {
            dalvaNixMgr.init(videoConfig.getPreviewWidthAdjusted(), videoConfig.getPreviewHeightAdjusted());
        }

        BitmapCapture bitmapCapture = new BitmapCapture(Looper.myLooper());
        bitmapCapture.setListener(this);
        try {
            Bitmap bitmap = fileExists ? BitmapFactory.decodeFile(videoConfig.pictureLivePath) : null;
            bitmapCapture.setBitmap(bitmap == null ? videoConfig.defaultBitmap : bitmap);
            logCaptureStart(bitmapCapture);
            bitmapCapture.start(new BitmapCaptureConfig(
                    videoConfig.context,
                    videoConfig.getPreviewWidthAdjusted(),
                    videoConfig.getPreviewHeightAdjusted(), videoConfig.frameRate,
                    drawExt, draw2d));
            capture = bitmapCapture;
            CameraParam cameraParam = new CameraParam();
            // A null zoom range tells the client that this source has no zoom.
            cameraParam.zoomRange = null;
            listener.onCameraStart(cameraParam);
        } catch (Exception e) {
            MintLogFacade.debug("VideoHandler", "startPictureLiveCapture:" + Log.getStackTraceString(e));
        }
    }

    /**
     * Does nothing if the source already exists. The asset path wins over defaultBitmap here, the
     * opposite of startVoiceChatCapture. Its frames skip filtering and mirroring: onEncodeFrame
     * draws the preview and shot, and onFrameReady2 passes them to the output policy and encoder.
     */
    public final void startBitmapEncodeCapture() {
        if (bitmapCapture != null) {
            return;
        }
        if (videoConfig == null) {
            MintLogFacade.debug("VideoHandler", "startBitmapEncodeCapture, videoConfig == null");
            return;
        }
        Bitmap showBitmap = !TextUtils.isEmpty(videoConfig.defaultBitmapPath) ?
                BitmapLoader.decodeAsset(AppEnvironment.getInstance().getApplication(), videoConfig.defaultBitmapPath) : videoConfig.defaultBitmap;
        bitmapCapture = new BitmapCapture(Looper.myLooper());
        bitmapCapture.setBitmap(showBitmap);
        bitmapCapture.setListener(new IVideoCapture.Listener() {

            @Override
            public void onCameraStart(CameraParam cameraParam) {

            }

            @Override
            public void onCaptureError(CaptureError error) {

            }

            @Override
            public void onCaptureFps(int fps) {

            }

            @Override
            public void onCaptureResult(DetectFrame detectFrame) {
                // It obeys onlyCapture but not inBackground, which is why stopPreview can use it
                // to keep the encoder fed.
                if (onlyCapture) {
                    return;
                }
                backgroundFpsCounter.logFrame("CaptureResult");
                if (videoConfig != null && videoConfig.enableBitmapEncode)
                    VideoHandler.this.onEncodeFrame(detectFrame);
                VideoHandler.this.onFrameReady2(detectFrame);
            }
        });
        bitmapCapture.start(new BitmapCaptureConfig(
                videoConfig.context,
                videoConfig.getPreviewWidthAdjusted(), videoConfig.getPreviewHeightAdjusted(),
                videoConfig.frameRate, drawExt, draw2d));
    }

    public final void stopBitmapCapture() {
        if (bitmapCapture != null) {
            // The listener is detached first so that no frame arrives during stop.
            bitmapCapture.setListener(null);
            bitmapCapture.stop();
            bitmapCapture = null;
        }
    }

    /**
     * The bitmap is stored as the default for later starts and swapped into the live bitmap
     * source, preferring the main capture over the extra bitmap source.
     */
    public final void setCaptureBitmap(Bitmap bitmap) {
        if (videoConfig != null) {
            videoConfig.defaultBitmap = bitmap;
        }
        if (capture instanceof BitmapCapture) {
            ((BitmapCapture) capture).changeBitmap(bitmap);
        } else if (bitmapCapture != null) {
            bitmapCapture.changeBitmap(bitmap);
        }
    }

    /**
     * A second call is ignored. The manager works at the preview size and feeds its result back
     * through its listener.
     */
    public final void startDualCameraImageManager() {
        if (dualCameraImageManager != null) {
            MintLogFacade.debug("VideoHandler", "startDualCameraImageManager, mDualCameraImageManager != null");
            return;
        }
        dualCameraImageManager = new DualCameraImageManager();
        dualCameraImageManager.setListener(this);
        dualCameraImageManager.setConfig(new TextureSlot(videoConfig.getPreviewWidthAdjusted(), videoConfig.getPreviewHeightAdjusted(), drawExt, draw2d));
    }

    public final void releaseDualCamera() {
        if (dualCameraImageManager != null) {
            dualCameraImageManager.setListener(null);
            dualCameraImageManager.release();
            dualCameraImageManager = null;
        }
    }

    /**
     * With no config from the provider and the filter manager disabled, no filter manager is made
     * and frames bypass filtering. With no config it builds a default one with the default effect
     * off. Otherwise it changes the provider's config in place: output size and mirror (renderMode
     * above 0). An existing manager, such as one kept by pauseOtherExceptCapture, is reconfigured
     * rather than replaced.
     */
    public final void createPreFilter() {
        ConstructionProvider provider = constructionProvider;
        if (provider == null) {
            MintLogFacade.debug("VideoHandler", "createPreFilter mConstructionProvider is null");
            return;
        }
        BeautyFilterConfig beautyFilterConfig = provider.getBeautyFilterConfig(0);
        if (beautyFilterConfig == null && !enableFilterManager) {
            MintLogFacade.info("VideoHandler", "startPreFilter mEnableFilterManager false and beautyFilterConfig is null");
            return;
        }

        PreFilterConfig preFilterConfig;
        if (beautyFilterConfig == null) {
            BeautyFilterConfig defaultConfig = new BeautyFilterConfig();
            defaultConfig.isOpenDefaultEffect = false;
            defaultConfig.outWidth = videoConfig.getPreviewWidthAdjusted();
            defaultConfig.outHeight = videoConfig.getPreviewHeightAdjusted();
            preFilterConfig = new PreFilterConfig(videoConfig.context, eglCore.getEglContext(),
                    videoConfig.getPreviewWidthAdjusted(), videoConfig.getPreviewHeightAdjusted(), defaultConfig, drawExt, draw2d);
        } else {
            boolean isMirror = videoConfig.renderMode > 0;
            beautyFilterConfig.outWidth = videoConfig.getPreviewWidthAdjusted();
            beautyFilterConfig.outHeight = videoConfig.getPreviewHeightAdjusted();
            beautyFilterConfig.isMirror = isMirror;
            preFilterConfig = new PreFilterConfig(videoConfig.context, eglCore.getEglContext(), videoConfig.getPreviewWidthAdjusted(), videoConfig.getPreviewHeightAdjusted(), drawExt, draw2d, isMirror, beautyFilterConfig, videoConfig.effectFilter);
        }

        if (filterManager == null) {
            filterManager = new FilterManager();
        }
        filterManager.setListener(this);
        filterManager.setConfig(preFilterConfig);
        filterManager.setTorriTixListener(torriTixListener);
        // The config's collect switch starts the image collector once the filters have it.
        if (videoConfig.enableCollect) {
            filterManager.switchImageCollect(true);
        }
    }

    /**
     * Same setup as the camera path, but the file capture is type 5 with camera id "0", and there
     * is no camera check or skip count.
     */
    public final void startVideoFileCapture() {
        ConstructionProvider provider = constructionProvider;
        if (provider == null) {
            MintLogFacade.debug("VideoHandler", "startVideoFileCapture mConstructionProvider is null");
            return;
        }
        createPreFilter();
        IVideoCapture videoCapture = provider.createCapture(5, "0");
        capture = videoCapture;
        videoCapture.setListener(this);
        logCaptureStart(videoCapture);
        videoCapture.start(new IVideoCapture.VideoCaptureConfig(
                videoConfig.context,
                videoConfig.getPreviewWidthAdjusted(),
                videoConfig.getPreviewHeightAdjusted(), videoConfig.frameRate,
                drawExt, draw2d));
        mirrorManager = new MirrorManager(true);
        mirrorManager.setListener(this);
        mirrorManager.start(new MirrorConfig(
                videoConfig.getPreviewWidthAdjusted(),
                videoConfig.getPreviewHeightAdjusted(),
                videoConfig.getEncodeWidthAdjusted(),
                videoConfig.getEncodeHeightAdjusted(),
                videoConfig.renderMode,
                drawExt,
                draw2d));
        selfCoverProcess = new FilterChain();
        beautyUI = provider.createBeautyUI();
        if (beautyUI != null) {
            beautyUI.init(videoConfig.getPreviewWidthAdjusted(), videoConfig.getPreviewHeightAdjusted());
            beautyUI.setListener(this);
        }

        dalvaNixMgr = provider.createDalvaNixMgr();
        if (dalvaNixMgr != null) {
            dalvaNixMgr.init(videoConfig.getPreviewWidthAdjusted(), videoConfig.getPreviewHeightAdjusted());
        }

        startFrameRatePolicy(videoConfig.frameRatePolicy, videoConfig.frameRate);
    }

    /**
     * No createPreFilter here. Without a filter manager, drawFrame hands frames to the pre lua
     * render, or straight to onFrameProcessed when there is none.
     */
    public final void startVirtual2DCapture() {
        ConstructionProvider provider = constructionProvider;
        if (provider == null) {
            MintLogFacade.debug("VideoHandler", "startVirtual2DCapture mConstructionProvider is null");
            return;
        }
        mirrorManager = new MirrorManager(true);
        mirrorManager.setListener(this);
        mirrorManager.start(new MirrorConfig(
                videoConfig.getPreviewWidthAdjusted(),
                videoConfig.getPreviewHeightAdjusted(),
                videoConfig.getEncodeWidthAdjusted(),
                videoConfig.getEncodeHeightAdjusted(),
                videoConfig.renderMode,
                drawExt,
                draw2d));
        selfCoverProcess = new FilterChain();
        beautyUI = provider.createBeautyUI();
        if (beautyUI != null) {
            beautyUI.init(videoConfig.getPreviewWidthAdjusted(), videoConfig.getPreviewHeightAdjusted());
            beautyUI.setListener(this);
        }

        dalvaNixMgr = provider.createDalvaNixMgr();
        if (dalvaNixMgr != null) {
            dalvaNixMgr.init(videoConfig.getPreviewWidthAdjusted(), videoConfig.getPreviewHeightAdjusted());
        }
        IVideoCapture capture = provider.createCapture(1, "0");
        this.capture = capture;
        logCaptureStart(capture);
        if (capture == null) {
            MintLogFacade.debug("VideoHandler", "startVirtual2DCapture is null");
            return;
        }
        capture.setListener(this);
        capture.start(getVirtual2DConfig());
    }


    /**
     * Only the capture is built: no filters, mirror, beauty UI or frame policy. Frames reach
     * onFrameReady directly through onFrameRendered and onFrameReady2.
     */
    public final void startVirtual3DCapture() {
        ConstructionProvider provider = constructionProvider;
        if (provider == null) {
            MintLogFacade.debug("VideoHandler", "startVirtual2DCapture mConstructionProvider is null");
            return;
        }
        // Unlike the 2D path, this skips the filter manager, mirror, beauty UI and output policy.
        IVideoCapture capture = provider.createCapture(2, "0");
        this.capture = capture;
        logCaptureStart(capture);
        if (capture == null) {
            MintLogFacade.debug("VideoHandler", "startVirtual3DCapture is null");
            return;
        }
        capture.setListener(this);
        capture.start(getVirtual3DConfig());
    }

    /**
     * Same as startVirtual3DCapture, but the provider type is 7; the same Virtual3DConfig is used.
     */
    public final void startVirtualBK3DCapture() {
        ConstructionProvider provider = constructionProvider;
        if (provider == null) {
            MintLogFacade.debug("VideoHandler", "startVirtual2DCapture mConstructionProvider is null");
            return;
        }
        IVideoCapture capture = provider.createCapture(7, "0");
        this.capture = capture;
        logCaptureStart(capture);
        if (capture == null) {
            MintLogFacade.debug("VideoHandler", "startVirtualBK3DCapture is null");
            return;
        }
        capture.setListener(this);
        capture.start(getVirtual3DConfig());
    }

    /**
     * The cast assumes the provider returns a BitmapCapture for type 4. It runs at the encode size
     * rather than the preview size, and defaultBitmap wins over the asset path. No filter or
     * policy is built, so frames go straight to the outputs.
     */
    public final void startVoiceChatCapture() {
        ConstructionProvider provider = constructionProvider;
        if (provider == null) {
            MintLogFacade.debug("VideoHandler", "startVoiceChatCapture mConstructionProvider is null");
            return;
        }
        BitmapCapture bitmapCapture = (BitmapCapture) provider.createCapture(4, "0");
        bitmapCapture.setListener(this);
        Bitmap showBitmap = videoConfig.defaultBitmap;
        if (showBitmap == null && !TextUtils.isEmpty(videoConfig.defaultBitmapPath)) {
            showBitmap = BitmapLoader.decodeAsset(AppEnvironment.getInstance().getApplication(), videoConfig.defaultBitmapPath);
        }
        bitmapCapture.setBitmap(showBitmap);
        logCaptureStart(bitmapCapture);
        bitmapCapture.start(new BitmapCaptureConfig(
                videoConfig.context,
                videoConfig.getEncodeWidthAdjusted(),
                videoConfig.getEncodeHeightAdjusted(), videoConfig.frameRate,
                drawExt, draw2d));

        this.capture = bitmapCapture;
    }

    /**
     * A missing projection intent is only logged; the capture decides what to do with it.
     * Processing nodes are built only if start returns true, so a failed start leaves a bare
     * capture.
     */
    public final void startScreenRecordCapture() {
        ConstructionProvider provider = constructionProvider;
        if (provider == null) {
            MintLogFacade.debug("VideoHandler", "startScreenRecordCapture mConstructionProvider is null");
            reportNoProvider();
            return;
        }
        VideoConfig config = videoConfig;
        if (config == null) {
            MintLogFacade.debug("VideoHandler", "startScreenRecordCapture, videoConfig == null");
            MonitorTrackerHub.getInstance().reportLiveStep(true, -1, "VideoConfig为空");
            return;
        }
        if (config.intent == null) {
            MintLogFacade.debug("VideoHandler", "startScreenRecordCapture resultData is null...");
        }
        MintLogFacade.info("VideoHandler", "startScreenRecordCapture start,resultData " + (config.intent != null) + ",needVivoMedia " + config.needMediaProjection);
        IVideoCapture capture = provider.createCapture(3, "0");
        this.capture = capture;
        logCaptureStart(capture);
        capture.setListener(this);
        ProjectionCaptureConfig projectionConfig = new ProjectionCaptureConfig(
                config.context,
                drawExt,
                draw2d,
                config.getEncodeWidthAdjusted(),
                config.getEncodeHeightAdjusted(), config.frameRate,
                config.dpi,
                config.intent,
                config.needMediaProjection);
        projectionConfig.autoOrientation = config.autoOrientation;
        projectionConfig.isLandOrientation = config.isLandOrientation;
        projectionConfig.captureWaitCnt = config.captureWaitCnt;
        if (!capture.start(projectionConfig)) {
            MintLogFacade.debug("VideoHandler", "startScreenRecordCapture start fail!!!");
            return;
        }
        startNodeForScreenRecordCapture();
        MintLogFacade.info("VideoHandler", "startScreenRecordCapture start finish...");
    }

    /**
     * The fill policy is started before the output policy, and the covers, mirror and theme
     * manager exist only when the config enables them. The provider is checked only after the
     * filter and policies are built, so those survive a missing provider.
     */
    public final void startNodeForScreenRecordCapture() {
        if (onlyCapture) {
            MintLogFacade.info("VideoHandler", "startNodeForScreenRecordCapture，but enableEncodePushVideo is false,return");
            return;
        }

        createPreFilter();
        if (videoConfig.enableFillFrameRate) {
            startFillFrameRatePolicy(videoConfig.frameRate);
        }
        startFrameRatePolicy(videoConfig.frameRatePolicy, videoConfig.frameRate);
        if (videoConfig.enableSelfCover) {
            selfCoverProcess = new FilterChain();
        }

        ConstructionProvider provider = constructionProvider;
        if (provider == null) {
            MintLogFacade.debug("VideoHandler", "startLinkProcess mConstructionProvider is null");
            return;
        }

        beautyUI = provider.createBeautyUI();
        if (beautyUI != null) {
            beautyUI.init(videoConfig.getPreviewWidthAdjusted(), videoConfig.getPreviewHeightAdjusted());
            beautyUI.setListener(this);
        }

        dalvaNixMgr = provider.createDalvaNixMgr();
        if (dalvaNixMgr != null) {
            dalvaNixMgr.init(videoConfig.getPreviewWidthAdjusted(), videoConfig.getPreviewHeightAdjusted());
        }

        themeTemplateManager = provider.createThemeTemplateManager();
        if (themeTemplateManager != null) {
            themeTemplateManager.init(videoConfig.getPreviewWidthAdjusted(), videoConfig.getPreviewHeightAdjusted());
        }

        if (videoConfig.enableMirror) {
            // false here versus true in the camera paths; the mirror only runs when enableMirror
            // is set.
            mirrorManager = new MirrorManager(false);
            mirrorManager.setListener(this);
            mirrorManager.start(new MirrorConfig(
                    videoConfig.getPreviewWidthAdjusted(),
                    videoConfig.getPreviewHeightAdjusted(),
                    videoConfig.getEncodeWidthAdjusted(),
                    videoConfig.getEncodeHeightAdjusted(),
                    videoConfig.renderMode,
                    drawExt,
                    draw2d));
        }

        MintLogFacade.info("VideoHandler", "startScreenRecordCapture start finish...");
    }

    /**
     * Guards run in order: onlyCapture, a missing encode config, a missing video config, an
     * encoder already running, and a missing provider. Each stops the start with a monitor report
     * except the first.
     */
    public final void startEncode(VideoEncodeConfig videoEncodeConfig) {
        if (onlyCapture) {
            MintLogFacade.debug("VideoHandler", "startEncode,mOnlyCapture is true,so return!");
            return;
        }

        MonitorTrackerHub.getInstance().beginEncodeStep(0, "");

        if (videoEncodeConfig == null) {
            MintLogFacade.debug("VideoHandler", "startEncode, videoEncodeConfig == null");
            MonitorTrackerHub.getInstance().beginEncodeStep(-1, "编码参数为空");
            return;
        }
        if (videoConfig == null) {
            MintLogFacade.debug("VideoHandler", "startEncode, videoConfig == null");
            MonitorTrackerHub.getInstance().beginEncodeStep(-2, "视频参数为空");
            return;
        }

        MonitorTrackerHub.getInstance().reportEncodeStep(0, "");
        if (videoEncoder != null) {
            MintLogFacade.debug("VideoHandler", "startEncode, mVideoEncoder has been started.");
            MonitorTrackerHub.getInstance().reportEncodeStep(-1, "编码器已存在");
            return;
        }
        MintLogFacade.infoArgs("VideoHandler", "startEncode %s, %d, %d ", videoEncodeConfig.encoderType, videoConfig.getEncodeWidthAdjusted(), videoConfig.getEncodeHeightAdjusted());
        this.videoEncodeConfig = videoEncodeConfig;
        ConstructionProvider provider = constructionProvider;
        if (provider == null) {
            MintLogFacade.debug("VideoHandler", "startEncode mConstructionProvider is null");
            MonitorTrackerHub.getInstance().reportEncodeStep(-2, "provider为空");
            return;
        }
        MonitorTrackerHub.getInstance().reportEncodeStep(1, "VideoEncoder创建");
        videoEncoder = provider.createVideoEncoder(videoEncodeConfig.encoderType);
        videoEncoder.setListener(this);
        // A hardware encoder (type 0) uses the configured codec; any other type is forced to H264.
        EncodeConfig.CodecType codecType = videoEncodeConfig.encoderType == 0 ?
                videoEncodeConfig.codecType : EncodeConfig.CodecType.H264;

        // The encoder's draw data is fixed at start from secondaryFilter, which is why
        // updateDrawData restarts the encoder when that changes.
        DrawData encodeDrawData = videoConfig.secondaryFilter;
        if (encodeDrawData == null) {
            encodeDrawData = DrawUtils.createDrawData(videoConfig.getEncodeWidthAdjusted(), videoConfig.getEncodeHeightAdjusted());
        }

        EncodeConfig builder = new EncodeConfig.Builder()
                .eglCore(eglCore)
                .width(videoConfig.getEncodeWidthAdjusted())
                .height(videoConfig.getEncodeHeightAdjusted())
                .bitRate(videoEncodeConfig.bitRate)
                .frameRate(videoConfig.frameRate)
                .bitRateMode(videoEncodeConfig.bitrateMode)
                .profile(videoEncodeConfig.profile)
                .codecType(codecType)
                .enableAsyncMediacodec(videoEncodeConfig.enableAsyncMediacodec)
                .drawData(encodeDrawData)
                .drawExt(drawExt)
                .draw2d(draw2d)
                .isUseHuyaEncode(videoEncodeConfig.isUseHuyaEncode)
                .lowLatency(videoEncodeConfig.lowLantency)
                .configKey(videoEncodeConfig.configKey)
                .configExtra(videoEncodeConfig.configExtra)
                .resAdapterMode(videoEncodeConfig.resAdapterMode)
                .keyFrameInterval(videoEncodeConfig.keyFrameInterval)
                .enableEncodeTest(videoEncodeConfig.enableEncodeTest)
                .build();
        if (videoEncodeConfig.enableEncodeDump && !TextUtils.isEmpty(videoEncodeConfig.dumpPath)) {
            builder.enableEncodeDump = true;
            builder.dumpPath = videoEncodeConfig.dumpPath;
        }
        builder.initQpBase = videoEncodeConfig.initQpBase;
        try {
            MonitorTrackerHub.getInstance().reportEncodeStep(2, "VideoEncoder.start");
            // Set before start, so the first onEncodeResult of this encoder reports one success.
            waitingFirstEncode = true;
            boolean ret = videoEncoder.start(builder);
            if (ret) {
                MintLogFacade.info("VideoHandler", "startEncode finish!");
                MonitorTrackerHub.getInstance().finishEncodeStart(0, "");
            } else {
                MintLogFacade.debug("VideoHandler", "startEncode finish,but not success!");
            }
        } catch (Exception e) {
            MintLogFacade.debug("VideoHandler", "startEncode Fail=" + Log.getStackTraceString(e));
            MonitorTrackerHub.getInstance().reportEncodeStep(-3, "Error:" + Log.getStackTraceString(e));
        }
        MintLogFacade.info("VideoHandler", "startEncode end...");
    }

    /**
     * prePreviewFullWidth and prePreviewFullHeight are set together by updatePreviewSize, so a
     * nonzero width means the recorded height is valid. Otherwise the device screen height is
     * used, and -1 is returned without a config.
     */
    public final int getScreenHeight(VideoConfig videoConfig) {
        if (videoConfig == null) {
            return -1;
        }

        return videoConfig.prePreviewFullWidth != 0 ? videoConfig.prePreviewFullHeight : ScreenUtils.getScreenHeight(videoConfig.context);
    }

    public final int getScreenWidth(VideoConfig videoConfig) {
        if (videoConfig == null) {
            return -1;
        }

        int fullWidth = videoConfig.prePreviewFullWidth;
        return fullWidth == 0 ? ScreenUtils.getScreenWidth(videoConfig.context) : fullWidth;
    }

    /**
     * The node's isPreLua or isPostLua flag picks the render, and the first node of each kind
     * creates and sizes it. Later nodes reuse that render, so the flag and size given at init come
     * from the first node.
     */
    public final void addBKNode(BKNodeConfig bkNodeConfig, BkLuaCallback callback) {
        ConstructionProvider provider = constructionProvider;
        if (provider == null) {
            MintLogFacade.debug("VideoHandler", "addPreBKNode mConstructionProvider is null");
            return;
        }
        boolean isPreLua = bkNodeConfig.isPreLua();

        if (isPreLua) {
            if (preLuaRender == null) {
                preLuaRender = provider.createBKLuaRender();
                if (preLuaRender == null) {
                    MintLogFacade.info("VideoHandler", "addBKNode: not support " + bkNodeConfig.nodeId);
                    return;
                }
                // Links the new render into the filter manager's BK wrapper, so that filtering can
                // drive it.
                if (filterManager != null && filterManager.getBKRenderWrapper() != null) {
                    filterManager.getBKRenderWrapper().setBKLuaRenderLite(preLuaRender);
                }
                preLuaRender.init(bkNodeConfig.flag, videoConfig.getPreviewWidthAdjusted(), videoConfig.getPreviewHeightAdjusted());
                DrawData currentDrawData = videoConfig.primaryFilter;
                if (videoConfig.context instanceof Activity) {
                    DrawElement drawElement = null;
                    if (currentDrawData != null) {
                        drawElement = currentDrawData.getSelfDraw();
                    }
                    Rect selfRect = null;
                    if (drawElement != null) {
                        selfRect = drawElement.getViewport();
                        MintLogFacade.info("VideoHandler", "addBKNode: selfRect = " + selfRect);
                    }
                    // When the node needs push updates and the self draw has a viewport, the
                    // viewport size is used; a viewport from left 100 to right 580 gives a width
                    // of 480. Otherwise the recorded preview or screen size is used.
                    int screenWidth = bkNodeConfig.needOutPushUpdate && selfRect != null ? Math.abs(selfRect.left - selfRect.right) : getScreenWidth(videoConfig);
                    int screenHeight = bkNodeConfig.needOutPushUpdate && selfRect != null ? Math.abs(selfRect.top - selfRect.bottom) : getScreenHeight(videoConfig);
                    preLuaRender.setPreviewInfo(screenWidth, screenHeight);
                }
                preLuaRender.setListener(this);
            }
            preLuaRender.addNode(bkNodeConfig, callback);
        } else if (bkNodeConfig.isPostLua()) {
            if (postLuaRender == null) {
                postLuaRender = provider.createBKLuaRender();
                if (postLuaRender == null) {
                    MintLogFacade.info("VideoHandler", "addBKNode: not support " + bkNodeConfig.nodeId);
                    return;
                }
                DrawData drawData = videoConfig.primaryFilter;
                // The post render draws on the composed output, so it takes the primary draw
                // data's size, or the encode size when there is none.
                int screenWidth = drawData != null ? drawData.width : videoConfig.getEncodeWidthAdjusted();
                int screenHeight = drawData != null ? drawData.height : videoConfig.getEncodeHeightAdjusted();
                postLuaRender.init(bkNodeConfig.flag, screenWidth, screenHeight);
                postLuaRender.setListener(this);
            }
            postLuaRender.addNode(bkNodeConfig, callback);
        } else {
            MintLogFacade.info("VideoHandler", "addBKNode: not support " + bkNodeConfig.nodeId + " flag:" + bkNodeConfig.flag);
        }
    }

    /**
     * The id is sent to both renders, since either may own it.
     */
    public final void removeBKNode(String nodeId) {
        if (preLuaRender != null) {
            preLuaRender.removeNode(nodeId);
        }
        if (postLuaRender != null) {
            postLuaRender.removeNode(nodeId);
        }
    }

    public final void updateBKNode(BKNodeConfig config) {
        if (config.isPreLua()) {
            if (preLuaRender == null) {
                MintLogFacade.debug("VideoHandler", "updateBKNode mPreLuaRenderLite is null:" + config.nodeId);
                return;
            }
            preLuaRender.updateNode(config);
        } else if (config.isPostLua()) {
            if (postLuaRender == null) {
                MintLogFacade.debug("VideoHandler", "updateBKNode mPostLuaRenderLite is null:" + config.nodeId);
                return;
            }
            postLuaRender.updateNode(config);
        }
    }

    /**
     * The provider is asked for a remote invocation object twice, once to check and once to use. A
     * missing provider or object ends in onFail, and otherwise onSuccess receives the server's
     * result.
     */
    public final void startBkRemoteInvocationServer(String name, int port, BkRemoteInvocationServerCallback callback) {
        MintLogFacade.info("VideoHandler", "onStartBkRemoteInvocationServer " + name + ", " + port);
        ConstructionProvider provider = constructionProvider;
        if (provider == null || provider.createBKRemoteInvocation() == null) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        int result = provider.createBKRemoteInvocation().startBkRemoteInvocationServer(name, port);
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /**
     * Same flow as starting, but onSuccess always gets 0.
     */
    public final void endBkRemoteInvocationServer(String name, int port, BkRemoteInvocationServerCallback callback) {
        MintLogFacade.info("VideoHandler", "onEndBkRemoteInvocationServer " + name + ", " + port);
        ConstructionProvider provider = constructionProvider;
        if (provider == null || provider.createBKRemoteInvocation() == null) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        provider.createBKRemoteInvocation().endBkRemoteInvocationServer(name, port);
        if (callback != null) {
            callback.onSuccess(0);
        }
    }

    /**
     * Posted to this thread so that the policy fields change only here. Any old drop policy is
     * stopped each time; with a config rate of 15 and a capture rate of 30 a new one converts 30
     * to 15, while a capture rate of 15 leaves none.
     */
    @Override
    public void onCaptureFps(final int fps) {
        MintLogFacade.infoArgs("VideoHandler", "onCaptureFps, fps=%d", fps);
        MonitorTrackerHub.getInstance().getVideoMonitor().recordCaptureFps(fps);
        post(new Runnable() {
            @Override
            public void run() {
                stopDropFrameRatePolicy();
                VideoConfig config = videoConfig;
                if (config != null && config.frameRate < fps && config.enableDropFrameRate) {
                    startDropFrameRatePolicy(fps);
                }
            }
        });
    }

    /**
     * Its output goes straight to drawFrame, bypassing the fill policy.
     */
    public final void startDropFrameRatePolicy(int fps) {
        MintLogFacade.info("VideoHandler", "startDropFrameRatePolicy=" + fps);
        if (dropFrameRatePolicy != null) {
            dropFrameRatePolicy.stop();
        }
        dropFrameRatePolicy = FrameRatePolicyFactory.create("HandlerFrameRatePolicy");
        dropFrameRatePolicy.setListener(new IFrameRatePolicy.Listener() {
            @Override
            public void onFrameReady(DetectFrame detectFrame) {
                drawFrame(detectFrame);
            }
        });
        dropFrameRatePolicy.start(new ExtendedFrameRateConfig(videoConfig.frameRate, fps));
    }

    public final void stopDropFrameRatePolicy() {
        if (dropFrameRatePolicy != null) {
            MintLogFacade.info("VideoHandler", "stopDropFrameRatePolicy");
            dropFrameRatePolicy.setListener(null);
            dropFrameRatePolicy.stop();
            dropFrameRatePolicy = null;
        }
    }

    public final void startFillFrameRatePolicy(int frameRate) {
        if (fillFrameRatePolicy != null) {
            fillFrameRatePolicy.stop();
        }
        MintLogFacade.info("VideoHandler", "startFillFrameRatePolicy");
        fillFrameRatePolicy = FrameRatePolicyFactory.create("FillFrameRatePolicy");
        fillFrameRatePolicy.setListener(new IFrameRatePolicy.Listener() {
            @Override
            public void onFrameReady(DetectFrame detectFrame) {
                drawFrame(detectFrame);
            }
        });
        fillFrameRatePolicy.start(new FrameRateConfig(frameRate));
    }

    public final void stopFillFrameRatePolicy() {
        if (fillFrameRatePolicy != null) {
            MintLogFacade.info("VideoHandler", "stopFillFrameRatePolicy");
            fillFrameRatePolicy.stop();
            fillFrameRatePolicy = null;
        }
    }

    /**
     * The beauty callback is cleared before stop, so the process cannot call back while it stops.
     */
    private void stopLinkStreamProcess() {
        if (linkStreamProcess != null) {
            linkStreamProcess.setBeautyCallback(null);
            linkStreamProcess.stop();
            linkStreamProcess = null;
        }
    }

    /**
     * The filter manager handles the control when present. In switching mode without one, a pre
     * lua render is made on demand (flag 2, encode size). Otherwise null is returned;
     * handleMessage ignores the result anyway.
     */
    public GameControlData doGameControl(GameControlData data) {
        if (filterManager != null) {
            return filterManager.dealGameControl(data);
        }
        if (StatusCodes.isSwitching(videoConfig.liveMode)) {
            ConstructionProvider provider = constructionProvider;
            if (provider != null) {
                if (preLuaRender == null) {
                    preLuaRender = provider.createBKLuaRender();
                    if (preLuaRender == null) {
                        MintLogFacade.info("VideoHandler", "doGameControl: createBKLuaRender returned null");
                        return null;
                    }
                    preLuaRender.init(2, videoConfig.getEncodeWidthAdjusted(),
                            videoConfig.getEncodeHeightAdjusted());
                    preLuaRender.setListener(this);
                }
                return preLuaRender.doGameControl(data);
            }
        }
        return null;
    }

    /**
     * Marks the capture for restart on the next preview. For modes other than switching, stopped
     * and timeout it sets inBackground and stops the camera or virtual capture. It keeps output
     * alive with the bitmap source while an encoder or recording exists. Screen recording keeps
     * capturing but drops its preview beauty UI, and switching mode disables the pre lua render.
     */
    public final void stopPreview() {
        MintLogFacade.info("VideoHandler", "stopPreview");
        if (videoConfig == null) {
            MintLogFacade.debug("VideoHandler", "stopPreview, videoConfig == null");
            return;
        }
        needRestartCapture = true;
        if (mirrorManager != null) {
            mirrorManager.mirrorPending = false;
        }

        if (previewRender != null) {
            if (!StatusCodes.isSwitching(videoConfig.liveMode) && !StatusCodes.isStopped(videoConfig.liveMode)
                    && !StatusCodes.isTimeout(videoConfig.liveMode)) {
                // Set only when a preview existed, so a stopPreview without a preview does not
                // block frames.
                inBackground = true;
            }
            previewRender.release();
            previewRender = null;
        }
        stopDropFrameRatePolicy();

        if (!StatusCodes.isSwitching(videoConfig.liveMode) && !StatusCodes.isStopped(videoConfig.liveMode)
                && !StatusCodes.isTimeout(videoConfig.liveMode)) {
            long start = SystemClock.uptimeMillis();
            if (capture != null) {
                if (capture instanceof ICameraCapture) {
                    // The camera check is removed so that it cannot restart the camera on purpose
                    // stopped here.
                    removeMessages(CHECK_CAMERA_STATUS);
                    capture.stop();
                } else if (StatusCodes.isStarted(videoConfig.liveMode)
                        || StatusCodes.isPaused(videoConfig.liveMode)
                        || StatusCodes.isRestarting(videoConfig.liveMode)) {
                    capture.stop();
                }
            }
            Log.i("VideoHandler", "stopCamera time=" + (SystemClock.uptimeMillis() - start));
            if (hasEncodeOutput()) {
                startBitmapEncodeCapture();
            }
        } else if (StatusCodes.isStopped(videoConfig.liveMode)) {
            if (previewBeautyUI != null) {
                previewBeautyUI.release();
                previewBeautyUI = null;
            }
        } else if (StatusCodes.isSwitching(videoConfig.liveMode)) {
            if (preLuaRender != null) {
                preLuaRender.setEnable(false);
            }
        } else if (StatusCodes.isTimeout(videoConfig.liveMode)) {
            Log.i("VideoHandler", "isPicLive stopPreview");
        }

        if (listener != null)
            listener.onPreviewStopped();
        if (filterManager != null) {
            filterManager.clearFrameCache();
        }

        unregisterApmCallback();
    }

    public final boolean hasEncodeOutput() {
        return videoEncoder != null || videoConfig.enableRecording;
    }

    /**
     * A second start while a preview exists is ignored. A capture stopped by stopPreview is
     * restarted here, the camera with the facing now in the config, then a renderer for the live
     * mode is built. The screen-record mode gets a SurfaceRenderer at the encode size and its own
     * beauty UI; the other modes get a TextureRenderer.
     */
    public final void startPreview(Surface surface) {
        MintLogFacade.info("VideoHandler", "startPreview");
        if (previewRender != null) {
            MintLogFacade.debug("VideoHandler", "startPreview, mPreview has already start.");
            return;
        }
        if (videoConfig == null) {
            MintLogFacade.debug("VideoHandler", "startPreview, videoConfig == null");
            return;
        }
        registerApmCallback();
        long start = SystemClock.uptimeMillis();
        if (needRestartCapture && capture != null) {
            if (capture instanceof ICameraCapture) {
                if (videoConfig.enableBitmapEncode) {
                    startBitmapEncodeCapture();
                }
                ICameraCapture cameraCapture = (ICameraCapture) capture;
                cameraCapture.setCameraFaceType(videoConfig.cameraFacing);
                cameraCapture.restartCamera();
                cameraFailCount = 0;
                scheduleCameraCheck();
            } else if (StatusCodes.isStarted(videoConfig.liveMode)) {
                capture.start(getVirtual2DConfig());
            } else if (StatusCodes.isPaused(videoConfig.liveMode)) {
                capture.start(getVirtual3DConfig());
            } else if (StatusCodes.isRestarting(videoConfig.liveMode)) {
                capture.start(getVirtual3DConfig());
            }
        }
        // Set after the restart check, so every later preview start counts as a restart.
        needRestartCapture = true;
        Log.i("VideoHandler", "restartCamera time=" + (SystemClock.uptimeMillis() - start));

        if (StatusCodes.isStopped(videoConfig.liveMode)) {
            previewRender = new SurfaceRenderer(eglCore, surface);

            PreviewRenderParams params = new PreviewRenderParams(null, drawExt, draw2d, videoConfig.backgroundColor, videoConfig.backgroundBitmap, videoConfig.zoomRatio);
            params.width = videoConfig.getEncodeWidthAdjusted();
            params.height = videoConfig.getEncodeHeightAdjusted();
            previewRender.setParams(params);
            if (mirrorManager != null) {
                // Mirror output to the preview is only wanted while this preview exists;
                // stopPreview clears it.
                mirrorManager.mirrorPending = true;
            }

            if (previewBeautyUI != null) {
                previewBeautyUI.release();
            }
            previewBeautyUI = constructionProvider.createBeautyUI();
            if (previewBeautyUI != null) {
                previewBeautyUI.init(((SurfaceRenderer) previewRender).getWidth(), ((SurfaceRenderer) previewRender).getHeight());
                previewBeautyUI.setListener(this);
            }
        } else if (StatusCodes.isSwitching(videoConfig.liveMode)) {
            TextureRenderer textureRenderer = new TextureRenderer(eglCore, surface);
            textureRenderer.setListener(this);
            previewRender = textureRenderer;

            DrawData mDrawData = videoConfig.primaryFilter;
            if (mDrawData == null) {
                // Switching mode uses the encode size for its default draw data, whereas the final
                // branch uses the preview size.
                mDrawData = DrawUtils.createDrawData(videoConfig.getEncodeWidthAdjusted(), videoConfig.getEncodeHeightAdjusted());
            }
            PreviewRenderParams params = new PreviewRenderParams(mDrawData, drawExt, draw2d, videoConfig.backgroundColor, videoConfig.backgroundBitmap, videoConfig.zoomRatio);
            previewRender.setParams(params);

            if (preLuaRender != null) {
                preLuaRender.setEnable(true);
            }
        } else {
            TextureRenderer textureRenderer = new TextureRenderer(eglCore, surface);
            textureRenderer.setListener(this);
            previewRender = textureRenderer;

            DrawData mDrawData = videoConfig.primaryFilter;
            if (mDrawData == null) {
                mDrawData = DrawUtils.createDrawData(videoConfig.getPreviewWidthAdjusted(), videoConfig.getPreviewHeightAdjusted());
            }

            PreviewRenderParams params = new PreviewRenderParams(mDrawData, drawExt, draw2d, videoConfig.backgroundColor, videoConfig.backgroundBitmap, videoConfig.zoomRatio);
            previewRender.setParams(params);
        }
        inBackground = false;
    }


    /**
     * initSize also records the full preview size, which getScreenWidth and getScreenHeight then
     * prefer over the device screen.
     */
    public final void updatePreviewSize(int width, int height, boolean initSize) {
        MintLogFacade.info("VideoHandler", "updatePreviewSize initPrePreview:" + initSize);
        if (previewRender != null) {
            previewRender.setPreviewSize(width, height);
        }
        if (capture != null) {
            capture.updateDisplayOrientation();
        }
        if (previewBeautyUI != null) {
            previewBeautyUI.updateTextureSize(width, height);
        }

        if (initSize) {
            videoConfig.prePreviewFullWidth = width;
            videoConfig.prePreviewFullHeight = height;
        }
    }

    /**
     * Built fresh from videoConfig on each capture start or preview restart, so config changes
     * take effect then.
     */
    public final Virtual2DConfig getVirtual2DConfig() {
        Log.i("VideoHandler", "getVirtual2DConfig "
                + videoConfig.getEncodeWidthAdjusted() + " X " + videoConfig.getEncodeHeightAdjusted() + ";"
                + videoConfig.getPreviewWidthAdjusted() + " X " + videoConfig.getPreviewHeightAdjusted());
        Virtual2DConfig cameraConfig = new Virtual2DConfig(
                videoConfig.context,
                videoConfig.getPreviewWidthAdjusted(),
                videoConfig.getPreviewHeightAdjusted(),
                drawExt,
                draw2d,
                videoConfig.frameRate,
                videoConfig.orientation,
                videoConfig.cameraId,
                videoConfig.zoomLevel,
                videoConfig.virtualScale);
        cameraConfig.virtualModeName = videoConfig.virtualModeName;
        cameraConfig.virtualTextureArray = videoConfig.luaScripts;
        cameraConfig.effectPath = videoConfig.luaPath;
        cameraConfig.iCaptureCollect = videoConfig.captureCollect;
        cameraConfig.waitCameraPermission = videoConfig.waitCameraPermission;

        return cameraConfig;
    }

    public final Virtual3DConfig getVirtual3DConfig() {
        Virtual3DConfig virtual3DConfig = new Virtual3DConfig(
                videoConfig.context,
                videoConfig.getPreviewWidthAdjusted(),
                videoConfig.getPreviewHeightAdjusted(),
                videoConfig.virtualBackground,
                videoConfig.frameRate,
                drawExt,
                draw2d);
        virtual3DConfig.defaultBkg = videoConfig.defaultBackground;
        virtual3DConfig.iCaptureCollect = videoConfig.captureCollect;
        virtual3DConfig.waitCameraPermission = videoConfig.waitCameraPermission;
        return virtual3DConfig;
    }

    /**
     * The dual config copies only waitCameraPermission from the extra flags, and passes null where
     * the single config passes isFlashlight.
     */
    public final CameraConfig createCameraConfig(boolean dual) {
        if (!dual) {
            CameraConfig cameraConfig = new CameraConfig(videoConfig.context,
                    videoConfig.cameraFacing,
                    videoConfig.getPreviewWidthAdjusted(),
                    videoConfig.getPreviewHeightAdjusted(),
                    videoConfig.frameRate,
                    videoConfig.isFlashlight,
                    videoConfig.effectFilter,
                    drawExt,
                    draw2d);
            cameraConfig.lookupPreviewFps = videoConfig.lookupPreviewFps;
            cameraConfig.enableHDR = videoConfig.enableHDR;
            cameraConfig.enableCameraFaceDetection = videoConfig.enableCameraFaceDetection;
            cameraConfig.enableSetRecordingHint = videoConfig.enableSetRecordingHint;
            cameraConfig.enableStabilization = videoConfig.enableStabilization;
            cameraConfig.enableVFR = videoConfig.enableVFR;
            cameraConfig.enablePortrait = videoConfig.enablePortrait;
            cameraConfig.waitCameraPermission = videoConfig.waitCameraPermission;
            return cameraConfig;
        }
        CameraConfig cameraConfig = new DualCameraConfig(videoConfig.context,
                videoConfig.cameraFacing,
                videoConfig.getPreviewWidthAdjusted(),
                videoConfig.getPreviewHeightAdjusted(),
                videoConfig.frameRate,
                null,
                videoConfig.effectFilter,
                drawExt,
                draw2d);
        cameraConfig.waitCameraPermission = videoConfig.waitCameraPermission;
        return cameraConfig;
    }

    public final boolean isVideoThread() {
        return Looper.myLooper() == getLooper();
    }

    /**
     * orig is true when the camera already runs in dual mode; closing when not dual does nothing.
     * Opening uses the opposite facing for the extra camera, and its preview size falls back to
     * the main one when either extra dimension is at most 0. A non-dual capture is stopped and
     * replaced by a dual one, while a dual one switches in place. The image manager then follows
     * open.
     */
    public final void switchDualCamera2(boolean open) {
        ConstructionProvider provider = constructionProvider;
        if (provider == null) {
            MintLogFacade.debug("VideoHandler", "switchDualCamera mConstructionProvider is null");
            return;
        }
        boolean orig = capture instanceof ICameraCapture && ((ICameraCapture) capture).isDualCapture();
        if (!orig && !open) {
            return;
        }
        CameraConfig extraConfig = null;
        if (open) {
            int newCameraFaceType = CameraFaceType.switchType(videoConfig.cameraFacing);
            int previewWidth = videoConfig.extraPreviewWidth;
            int previewHeight = videoConfig.extraPreviewHeight;
            if (previewWidth <= 0 || previewHeight <= 0) {
                previewWidth = videoConfig.getPreviewWidthAdjusted();
                previewHeight = videoConfig.getPreviewHeightAdjusted();
            }
            MintLogFacade.infoArgs("VideoHandler", "switchDualCamera, previewSize: %d x %d", previewWidth, previewHeight);

            extraConfig = new CameraConfig(videoConfig.context,
                    newCameraFaceType,
                    previewWidth,
                    previewHeight,
                    videoConfig.frameRate,
                    false,
                    null,
                    drawExt,
                    draw2d);
            extraConfig.enableVFR = videoConfig.enableVFR;
            extraConfig.enablePortrait = videoConfig.enablePortrait;
        }

        if (!orig) {
            capture.stop();
            IVideoCapture videoCapture = provider.createCapture(0, "DualCameraCapture");
            capture = videoCapture;
            videoCapture.setListener(VideoHandler.this);
            DualCameraConfig dualCameraConfig = (DualCameraConfig) createCameraConfig(true);
            dualCameraConfig.extraConfig = extraConfig;
            videoCapture.start(dualCameraConfig);
        } else {
            ((ICameraCapture) capture).switchDualCamera(extraConfig, open);
        }

        if (open) {
            startDualCameraImageManager();
        } else {
            releaseDualCamera();
        }
    }

    /**
     * Ignored until a dual camera session has created the manager.
     */
    public final void setDualCameraRect(RectF rectF) {
        if (dualCameraImageManager == null) {
            return;
        }
        dualCameraImageManager.setExtraRect(rectF);
    }

    public final void switchCameraPermission(boolean allow) {
        if (!(capture instanceof ICameraCapture)) {
            MintLogFacade.debug("VideoHandler", "switchCameraPermission, mCapture is not a ICameraCapture");
            return;
        }
        ((ICameraCapture) capture).setWaitCameraPermission(allow);
    }

    /**
     * The facing in the config is toggled even when the capture is not a camera, so the next
     * camera start uses the new side.
     */
    public final void switchCamera2() {
        if (videoConfig == null) {
            MintLogFacade.debug("VideoHandler", "switchCamera, videoConfig == null");
            notifyError(-1, 1003, "videoConfig == null");
            return;
        }

        // 0 makes onFrameProcessed drop the next 10 filtered frames when skipFirstFrames is set.
        skipFrameCount = 0;
        videoConfig.cameraFacing = CameraFaceType.switchType(videoConfig.cameraFacing);

        if (capture instanceof ICameraCapture) {
            ICameraCapture cameraCapture = (ICameraCapture) capture;
            cameraCapture.switchCamera();
            notifyError(0, 1003, "");
        } else {
            notifyError(-1, 1003, "not a cameraCapture");
        }
    }

    public final void setFlash(boolean on) {
        if (!(capture instanceof ICameraCapture)) {
            MintLogFacade.debug("VideoHandler", "setFlash, mCapture is not a ICameraCapture");
            return;
        }
        ((ICameraCapture) capture).setFlash(on);
    }

    private void applyZoom(float zoom) {
        if (!(capture instanceof ICameraCapture)) {
            MintLogFacade.debug("VideoHandler", "setZoom, mCapture is not a ICameraCapture");
            return;
        }
        ((ICameraCapture) capture).setZoom(zoom);
    }

    private void applyExposure(int offset) {
        if (capture instanceof ICameraCapture) {
            ((ICameraCapture) capture).setExposureCompensation(offset);
        }
    }

    /**
     * With autoOrientation the stream is rebuilt for the new orientation through
     * switchOrientation; otherwise only the capture's display orientation is refreshed.
     */
    public final void updateOrientation(int orientation) {
        if (capture == null)
            return;
        if (videoConfig.autoOrientation) {
            switchOrientation(videoConfig, orientation == Configuration.ORIENTATION_LANDSCAPE);
        } else {
            capture.updateDisplayOrientation();
        }
    }

    public void takePicture(int type, TakePictureCallback takePictureCallback) {
        if (capture instanceof ICameraCapture) {
            ((ICameraCapture) capture).takePicture(type, takePictureCallback);
        }
    }

    /**
     * Without a capture it stores the path and tries startPictureLiveCapture directly. An empty
     * path switches to mode 0. Otherwise it swaps the bitmap in place when already in mode 6 with
     * a bitmap capture, or switches to mode 6.
     */
    public final void switchPictureLiveBackground(String path) {
        if (capture == null || videoConfig == null) {
            MintLogFacade.debug("VideoHandler", "switchPictureLiveBackground failed: capture or videoConfig is null");
            if (videoConfig != null) {
                if (!TextUtils.isEmpty(path)) {
                    videoConfig.pictureLivePath = path;
                }
                startPictureLiveCapture();
            }
            return;
        }
        if (TextUtils.isEmpty(path)) {
            if (videoConfig.liveMode != 0) {
                switchLiveMode(0);
            }

        } else {
            videoConfig.pictureLivePath = path;
            if (videoConfig.liveMode == 6 && capture instanceof BitmapCapture) {
                if (!new File(path).exists()) {
                    MintLogFacade.debug("VideoHandler", "switchPictureLiveBackground, file not exist");
                    return;
                }
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    ((BitmapCapture) capture).changeBitmap(bitmap);
                } catch (Exception e) {
                    MintLogFacade.debug("VideoHandler", "switchPictureLiveBackground:" + Log.getStackTraceString(e));
                }
            } else {
                switchLiveMode(6);
            }

        }
    }

    public final void switchFilter(boolean preview, boolean encoder) {
        if (filterManager != null) {
            filterManager.switchFilter(preview, encoder);
        }
    }

    public final void switchImageCollect(boolean start) {
        if (filterManager != null) {
            filterManager.switchImageCollect(start);
        }
    }

    /**
     * While the link process is running and prepared, a config that only runs detector 16 has that
     * detector disabled before it is applied. Nothing happens without a filter manager, and the
     * link process receives the same config.
     */
    public final void switchQuateBex(QuateBexConfig quateBexConfig) {
        if (filterManager != null) {
            if (linkStreamProcess != null && linkStreamProcess.isRunning() && linkStreamProcess.isPrepared()
                    && quateBexConfig != null && quateBexConfig.isOnlyRun(16)) {
                MintLogFacade.info("VideoHandler", "switchQuateBex setDetectEnable false");
                quateBexConfig.setDetectEnable(16, false);
            }
            filterManager.updateQuateBex(quateBexConfig);
            if (linkStreamProcess != null) {
                linkStreamProcess.setQuateBexConfig(quateBexConfig);
            }
        }
    }

    /**
     * Mode 3 keeps the capture and resizes it. Every other mode stops everything, capture
     * included, and rebuilds through restartStream, without restarting the encoder.
     */
    public final void switchResolution(VideoConfig videoConfig) {
        IVideoCapture capture = this.capture;
        if (capture == null) {
            MintLogFacade.debug("VideoHandler", "switchResolution mCapture == null");
            return;
        }
        MintLogFacade.info("VideoHandler", "switchResolution " + videoConfig);
        if (videoConfig.liveMode == 3) {
            switchResolutionInternal(capture, videoConfig, true);
        } else {
            MonitorTrackerHub.getInstance().setSwitchingResolution(true);
            stopStreamInternal(true);
            restartStream(videoConfig, false);
            updatePreviewDrawData();
            resetTexture();
        }
    }

    public final void switchOrientation(VideoConfig videoConfig, boolean isLandOrientation) {
        IVideoCapture capture = this.capture;
        if (capture == null) {
            MintLogFacade.debug("VideoHandler", "switchResolution mCapture == null");
            return;
        }
        videoConfig.isLandOrientation = isLandOrientation;
        switchResolutionInternal(capture, videoConfig, false);
    }

    /**
     * The capture is kept (release false) and resized or reoriented, then the processing nodes are
     * rebuilt around it. The encoder restarts with addBitRate true, so a positive
     * videoConfig.bitRate replaces the stored one.
     */
    public final void switchResolutionInternal(IVideoCapture capture, VideoConfig videoConfig, boolean resolutionSwitch) {
        stopStreamInternal(false);
        stopEncode();
        if (resolutionSwitch) {
            capture.updateCaptureSize(videoConfig.getPreviewWidthAdjusted(), videoConfig.getPreviewHeightAdjusted());
        } else {
            capture.updateAutoOrientation(videoConfig.isLandOrientation);
        }
        restartStream(videoConfig, true);
        updatePreviewDrawData();
        resetTexture();
        restartEncode(false, true);
    }

    /**
     * Unlike stopStream, this keeps the capture unless release is true, keeps the filter manager,
     * lua renders and link process through pauseOtherExceptCapture, keeps the EGL surface and
     * listener, and calls stopSubsystems on videoConfig instead of releasing it.
     */
    public void stopStreamInternal(boolean release) {
        MintLogFacade.info("VideoHandler", "stopStream start");
        if (videoConfig != null && videoConfig.primaryFilter != null) {
            videoConfig.primaryFilter.release();
        }
        stopBitmapCapture();
        if (videoEncoder != null) {
            videoEncoder.stop();
            videoEncoder = null;
        }
        if (previewRender != null) {
            previewRender.release();
            previewRender = null;
        }
        if (release) {
            stopCapture();
        }
        pauseOtherExceptCapture();
        if (drawExt != null) {
            drawExt.release(false);
            drawExt = null;
        }
        if (draw2d != null) {
            draw2d.release(false);
            draw2d = null;
        }

        if (videoConfig != null)
            videoConfig.stopSubsystems();
        MintLogFacade.info("VideoHandler", "stopStream end");
    }

    public final void setEncoderBitRate(int bitRate) {
        if (videoEncoder != null) {
            videoEncoder.adjustBitRate(bitRate);
        }
    }

    /**
     * With switchEncode each call adds 1 to restartCnt. For an H264 config with
     * encodeSwitchWaitCnt 3 and type 0, restarts 1 and 2 keep type 0, restart 3 (3 % 3 == 0)
     * switches to type 3, and restart 6 switches back to 0. A wait count of 0 disables switching.
     */
    public final void restartEncode(boolean switchEncode, boolean addBitRate) {
        VideoEncodeConfig config = videoEncodeConfig;
        if (config == null) {
            MintLogFacade.info("VideoHandler", "restartEncode,but mVideoEncodeConfig is null!");
            return;
        }
        if (addBitRate && videoConfig != null) {
            int kbps = videoConfig.bitRate;
            if (kbps > 0) {
                config.bitRate = kbps;
            }
        }
        stopEncode();
        if (switchEncode) {
            boolean updateEncoder = false;
            config.restartCnt++;

            MintLogFacade.info("VideoHandler", "restartEncode restartCnt:" + config.restartCnt);
            if (config.codecType == EncodeConfig.CodecType.H264
                    && config.encodeSwitchWaitCnt > 0 && config.restartCnt % config.encodeSwitchWaitCnt == 0) {
                // 重启次数达到阈值时在软硬编之间切换
                if (config.encoderType == 0) {
                    config.encoderType = 3;
                } else {
                    config.encoderType = 0;
                }
                updateEncoder = true;
                MintLogFacade.info("VideoHandler", "restartEncode restartCnt than" + config.encodeSwitchWaitCnt + "switch EncoderType to " + config.encoderType);
                if (listener != null) {
                    listener.onEncoderTypeChanged(config.encoderType);
                }
            }
            encodeRestarter.reportRestartEncode(config.restartCnt, isHardwareEncoder(), updateEncoder);
        } else {
            MintLogFacade.info("VideoHandler", "restartEncode");
        }
        // Cleared before the new start, so an error from the new encoder can queue another
        // restart.
        encodeRestarting = false;
        startEncode(config);
    }

    /**
     * The listener is detached before stop, so a late error or result from the old encoder cannot
     * queue a restart or reach the client.
     */
    public final void stopEncode() {
        if (videoEncoder == null) {
            MintLogFacade.debug("VideoHandler", "stopEncode, mVideoEncoder has been stop.");
            return;
        }
        MintLogFacade.info("VideoHandler", "stopEncode");
        videoEncoder.setListener(null);
        videoEncoder.stop();
        videoEncoder = null;
    }

    /**
     * Only the output policy changes its rate; the drop and fill policies keep theirs.
     */
    public final void setFrameRate(int fps) {
        if (frameRatePolicy != null) {
            frameRatePolicy.updateRate(new FrameRateConfig(fps));
        }
        MonitorTrackerHub.getInstance().getVideoMonitor().setTargetFps(fps);
    }

    /**
     * The policy's output arrives in onFrameReady, since this handler is its listener.
     */
    public final void startFrameRatePolicy(String type, int fps) {
        frameRatePolicy = FrameRatePolicyFactory.create(type);
        frameRatePolicy.setListener(this);
        frameRatePolicy.start(new FrameRateConfig(fps));
        MonitorTrackerHub.getInstance().getVideoMonitor().setTargetFps(fps);
    }

    /**
     * Any mode is stored, but only mode 1 starts a policy; an existing policy is reused.
     */
    public final void startMultiLinkMode(int linkMode) {
        multiLinkMode = linkMode;
        if (linkMode == 1) {
            if (multiLinkPolicy == null) {
                multiLinkPolicy = new DefaultMultiLinkPolicy();
            }
            multiLinkPolicy.start();
        }
    }

    public final void stopMultiLinkMode() {
        multiLinkMode = 0;
        if (multiLinkPolicy != null) {
            multiLinkPolicy.stop();
            multiLinkPolicy = null;
        }
    }

    public void notifyError(int status, int filter, String msg) {
        if (null != listener) {
            listener.onError(status, filter, msg);
        }
    }

    /**
     * The silent source: a BitmapVideoCapture with no filter or policy, so frames go straight to
     * the outputs.
     */
    public final void startAudioCapture() {
        BitmapVideoCapture bitmapVideoCapture = new BitmapVideoCapture(Looper.myLooper());
        bitmapVideoCapture.setListener(this);
        logCaptureStart(bitmapVideoCapture);
        bitmapVideoCapture.start(new IVideoCapture.VideoCaptureConfig(
                videoConfig.context,
                videoConfig.getPreviewWidthAdjusted(),
                videoConfig.getPreviewHeightAdjusted(), videoConfig.frameRate));
        this.capture = bitmapVideoCapture;
    }

    /**
     * Runs only when restarts are enabled and none is pending. The restart is posted instead of
     * run inline, so it happens after this encoder callback has returned.
     */
    @Override
    public void onEncodeError(int errorCode, String msg) {
        VideoEncodeConfig config = videoEncodeConfig;
        if (config != null && config.enableEncodeRestart && !encodeRestarting) {
            MintLogFacade.debug("VideoHandler", "onError=" + msg + ",code:" + errorCode);
            boolean isHardEncoder = config.encoderType == 0;
            encodeRestarter.onEncodeError(errorCode, msg, config.restartCnt, isHardEncoder);
            encodeRestarting = true;
            sendMessage(obtainMessage(RESTART_ENCODE, Boolean.TRUE));
        }
    }

    @Override
    public void onEncodeResult(EncodeData encodeData) {

        if (listener != null)
            listener.onEncodeData(encodeData);

        MonitorTrackerHub.getInstance().getVideoMonitor().recordEncodeFrame();
        if (waitingFirstEncode) {
            VideoEncodeConfig config = videoEncodeConfig;
            if (config != null) {
                waitingFirstEncode = false;
                encodeRestarter.onEncodeSuccess(config.restartCnt, isHardwareEncoder());
            }
        }
    }

    @Override
    public IEncodeCore onCreateEncodeCore(boolean isHardWare, boolean enableOutputChecker) {
        ConstructionProvider provider = constructionProvider;
        if (provider == null) {
            MintLogFacade.debug("VideoHandler", "startEncode mConstructionProvider is null");
            return null;
        }
        return provider.createEncodeCore(isHardWare, enableOutputChecker);
    }

    /**
     * Type 0 counts as hardware, and so does a missing config.
     */
    public final boolean isHardwareEncoder() {
        VideoEncodeConfig config = videoEncodeConfig;
        if (config == null) {
            return true;
        }
        return config.encoderType == 0;
    }

    @Override
    public void onCaptureError(CaptureError error) {
        if (listener != null) {
            listener.onCaptureError(error);
        }
    }

    /**
     * Only camera captures notify here; startPictureLiveCapture calls the client listener itself.
     */
    @Override
    public void onCameraStart(CameraParam cameraParam) {
        if (listener != null && capture instanceof ICameraCapture) {
            listener.onCameraStart(cameraParam);
        }
    }

    /**
     * The capture is counted for the monitor even in background, before the frame is dropped. A
     * frame is rejected if it arrives off the handler thread, and the first frame accepted stops
     * the bitmap source.
     */
    @Override
    public void onCaptureResult(DetectFrame detectFrame) {
        if (onlyCapture)
            return;
        MonitorTrackerHub.getInstance().markCaptureFrame();
        if (inBackground) {
            Log.w("VideoHandler", "onCaptureResult, in background.");
            return;
        }
        if (!isVideoThread()) {
            Log.e("VideoHandler", "onCaptureResult, is not video thread.");
            return;
        }

        if (bitmapCapture != null) {
            stopBitmapCapture();
        }

        MonitorTrackerHub.getInstance().getVideoMonitor().recordCapture(capture instanceof ICameraCapture, detectFrame.timestamp);

        // A frame with ready false goes to the drop policy when one exists; all other frames go to
        // the fill policy, or straight to drawFrame.
        boolean singleFrame = !detectFrame.ready;
        if (dropFrameRatePolicy != null && singleFrame) {
            dropFrameRatePolicy.onFrame(detectFrame);
        } else {
            if (fillFrameRatePolicy != null) {
                fillFrameRatePolicy.onFrame(detectFrame);
            } else {
                drawFrame(detectFrame);
            }
        }

    }

    /**
     * A touch stored by setTouchEvent is applied once, before the frame is drawn. With the filter
     * manager active, ready-false frames are always filtered. Ready frames are filtered only when
     * released matches the main facing: facing 0 with released false, or another facing with
     * released true. Any other frame goes unfiltered to onFrameProcessed.
     */
    public final void drawFrame(DetectFrame detectFrame) {
        TouchEvent event = touchEvent;
        if (event != null && event.pending) {
            event.pending = false;
            dispatchTouch(event.action, event.x, event.y, event.pointerCount);
        }
        if (filterManager != null && enableFilterManager) {
            if (preLuaRender != null) {
                preLuaRender.mapBkDraw();
            }
            if (!detectFrame.ready) {
                filterManager.drawFrame(detectFrame);
                return;
            }
            // 双摄时只对与当前主摄像头朝向对应的画面做滤镜
            boolean backCamera = videoConfig.cameraFacing == 0;
            boolean frontCamera = detectFrame.released;
            if (!frontCamera && backCamera) {
                filterManager.drawFrame(detectFrame);
            } else if (frontCamera && !backCamera) {
                filterManager.drawFrame(detectFrame);
            } else {
                onFrameProcessed(detectFrame);
            }
        } else {
            // Without a filter manager the pre lua render draws the frame, and its result comes
            // back through onRenderResult.
            if (preLuaRender != null) {
                preLuaRender.draw(draw2d, detectFrame);
            } else {
                onFrameProcessed(detectFrame);
            }
        }
    }

    /**
     * Returns the main beauty UI's texture, or -1 without one. The preview beauty UI's result goes
     * only to a SurfaceRenderer.
     */
    @Override
    public int transformTexture(int type) {
        int textureID = beautyUI != null ? beautyUI.requestRender(type) : -1;

        if (previewBeautyUI != null && previewRender instanceof SurfaceRenderer) {
            int result = previewBeautyUI.requestRender(type);
            ((SurfaceRenderer) previewRender).setRequestRenderResult(result);
        }
        return textureID;
    }

    /**
     * -1 means no manager from createDalvaNixMgr drew anything.
     */
    @Override
    public int applyFilter(GlDrawer drawer, int textureId) {
        if (dalvaNixMgr != null) {
            return dalvaNixMgr.onDraw(drawer, textureId, false);
        }
        return -1;
    }

    /**
     * Stamps the frame's stats with uptime and wall time, drains it to the encoder, then makes the
     * offscreen surface current again because the encoder drew on its own surface. The listener
     * sees the frame last.
     */
    @Override
    public void onFrameReady(DetectFrame detectFrame) {
        app.stats.StatsNode detectSummary = detectFrame.detectSummary;
        if (detectSummary != null) {
            detectSummary.maxTime = SystemClock.uptimeMillis();
            if (detectFrame.detectSummary.child == null) {
                detectFrame.detectSummary.child = new StatsSample();
            }
            detectFrame.detectSummary.child.min = System.currentTimeMillis();
        }
        MonitorTrackerHub.getInstance().getVideoMonitor().recordDraw(detectFrame.timestamp);
        MonitorTrackerHub.getInstance().markFrameDone();
        if (videoEncoder != null) {
            videoEncoder.drainData(detectFrame);
            makeEglCurrent();
        }

        if (drawFrameListener != null) {
            drawFrameListener.onDraw(detectFrame.textureId, detectFrame.width, detectFrame.height, detectFrame.timestamp);
        }
    }

    /**
     * For non-camera captures any draw data counts as AI beauty. For a camera it is true only when
     * the primary draw list holds an AIBeautyHardDraw or AIBeautySoftDraw.
     */
    public final boolean containsAiBeautyDraw(DrawData drawData) {
        if (linkStreamProcess == null && drawData == null) {
            return false;
        }
        if (capture instanceof ICameraCapture) {
            List<DrawElement> drawList = drawData.drawList;
            if (drawList != null) {
                for (DrawElement element : drawList) {
                    if (element instanceof AIBeautyHardDraw || element instanceof AIBeautySoftDraw) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * The frame arguments are not read; only the background flag and a paused live mode decide the
     * result.
     */
    public boolean isPausedLiveFrame(int textureId, int width, int height, int format, int rotation) {
        if (inBackground) {
            return false;
        }
        VideoConfig config = videoConfig;
        return config != null && StatusCodes.isPaused(config.liveMode);
    }

    @Override
    public void onFrameReady2(DetectFrame detectFrame) {
        AIBeautyCallback callback = aiBeautyCallback;
        if (callback != null) {
            callback.onBeautyResult(detectFrame.timestamp / 1000000L);
            aiBeautyCallback = null;
        }
        // Frame timestamps are on the System.nanoTime clock; a frame stamped 40,000,000 ns ago
        // records a latency of 40 ms.
        long latency = (System.nanoTime() - detectFrame.timestamp) / 1000000L;
        MonitorTrackerHub.getInstance().recordFilterLatency(latency);

        if (frameRatePolicy != null)
            frameRatePolicy.onFrame(detectFrame);
        else
            onFrameReady(detectFrame);
    }

    /**
     * A pending post touch goes to the post lua render and then to the link process. pending is
     * cleared only if one of them received it, so it waits when neither exists.
     */
    @Override
    public void onPreviewDraw(int drawFlags, DetectFrame detectFrame, Rect screenRect, RectF cropRect, RectF previewRect) {
        TouchEvent event = postTouchEvent;
        boolean touched = false;
        if (postLuaRender != null) {
            if (event != null && event.pending) {
                postLuaRender.onTouch(event.action, event.x, event.y, event.pointerCount);
                touched = true;
            }
            postLuaRender.afterDraw(draw2d, detectFrame, drawFlags);
        }
        if (linkStreamProcess != null) {
            if (event != null && event.pending) {
                linkStreamProcess.onTouch(event.action, event.x, event.y, event.pointerCount);
                touched = true;
            }
            linkStreamProcess.drawFrame(draw2d, drawFlags, detectFrame, screenRect, cropRect, previewRect);
        }
        if (touched) {
            event.pending = false;
        }
    }

    @Override
    public void onEncodeDrawn(GlDrawer draw2d, GlDrawer drawExt, int width, int height) {
        // The pre lua map draws are merged with false on the encode path, and with true on the
        // preview path in onPreviewDrawn.
        if (preLuaRender != null) {
            preLuaRender.mergeMapBkDraw(draw2d, false);
        }
        // The field is copied to a local so that a stop between the check and the call cannot null
        // it.
        FilterChain selfCoverProcess = this.selfCoverProcess;
        if (selfCoverProcess != null) {
            selfCoverProcess.renderFrame(draw2d, drawExt, width, height);
        }
    }

    @Override
    public void onPreviewDrawn(GlDrawer draw2d, GlDrawer drawExt, int width, int height) {
        if (preLuaRender != null) {
            preLuaRender.mergeMapBkDraw(draw2d, true);
        }
        FilterChain selfCoverProcess = this.selfCoverProcess;
        if (selfCoverProcess != null) {
            selfCoverProcess.renderOverlay(draw2d, drawExt, width, height);
        }
    }

    /**
     * The skip counter applies only to frames coming through an active filter manager. Kept frames
     * go to the dual camera merge when it exists, and to onFrameRendered otherwise.
     */
    @Override
    public void onFrameProcessed(DetectFrame detectFrame) {
        if (filterManager != null && enableFilterManager) {
            VideoConfig config = videoConfig;
            if (config != null && config.skipFirstFrames) {
                if (skipFrameCount < 10) {
                    skipFrameCount++;
                    return;
                }
            }
        }

        if (dualCameraImageManager != null) {
            dualCameraImageManager.onFrameAvailable(detectFrame);
        } else {
            onFrameRendered(detectFrame);
        }
    }

    /**
     * Draws the frame to the preview (a SurfaceRenderer first gets the draw items from the manager
     * made by createDalvaNixMgr) and restores the offscreen surface. It then calls the draw
     * listener and takes a pending screenshot with draw2d.
     */
    @Override
    public void onEncodeFrame(DetectFrame detectFrame) {
        if (previewRender != null) {
            if (previewRender instanceof SurfaceRenderer) {
                if (dalvaNixMgr != null) {
                    ((SurfaceRenderer) previewRender).setDrawItemData(dalvaNixMgr.getDrawItemData());
                }
            }
            previewRender.drawFrame(detectFrame);
            makeEglCurrent();
        }
        if (drawFrameListener != null) {
            drawFrameListener.onDrawWithTransform(detectFrame.textureId, detectFrame.width, detectFrame.height, detectFrame.timestamp, detectFrame.transformMatrix);
        }
        if (takeShotCallback != null) {
            takeShotCallback.onTakeShot(GlUtil2.readBitmap(draw2d, detectFrame.textureId, shotWidth, shotHeight, detectFrame.width, detectFrame.height, shotRect));
            takeShotCallback = null;
        }

    }

    /**
     * With a mirror, the frame's later steps happen through the MirrorManager.Listener methods
     * that this handler implements; without one both steps run here at once.
     */
    @Override
    public void onFrameRendered(DetectFrame frame) {
        if (mirrorManager != null) {
            mirrorManager.put(frame);
        } else {
            onEncodeFrame(frame);
            onFrameReady2(frame);
        }
    }

    /**
     * Output of the pre lua render rejoins the path at onFrameProcessed, as filtered frames do.
     */
    @Override
    public void onRenderResult(DetectFrame detectFrame) {
        onFrameProcessed(detectFrame);
    }

    public final void updatePreviewDrawData() {
        if (videoConfig == null) {
            MintLogFacade.debug("VideoHandler", "updateDrawData, videoConfig == null");
            return;
        }

        int width = videoConfig.getPreviewWidthAdjusted();
        int height = videoConfig.getPreviewHeightAdjusted();

        // A zero preview size would size the renders to nothing, so they keep their current size.
        if (width != 0 && height != 0) {
            if (preLuaRender != null) {
                preLuaRender.update(width, height);
            }

            if (postLuaRender != null) {
                postLuaRender.update(width, height);
            }
        }
    }

    /**
     * Sets pre lua preview info from the self draw's viewport, or from the primary size, or from
     * the screen size without primary. It feeds the link process and post render, then swaps in
     * the new primary draw data and reapplies the link overlays. A changed secondary restarts the
     * encoder, whose draw data is fixed at start.
     */
    public final void updateDrawData(DrawData primary, DrawData secondary) {
        if (videoConfig == null) {
            MintLogFacade.debug("VideoHandler", "updateDrawData, videoConfig == null");
            return;
        }
        if (preLuaRender != null) {
            if (primary != null) {
                DrawData mDrawData = new DrawData(primary.width, primary.height, primary.drawList);
                DrawElement drawElement = mDrawData.getSelfDraw();
                Rect selfRect = null;
                if (drawElement != null) {
                    selfRect = drawElement.getViewport();
                }
                int screenWidth = selfRect != null ? selfRect.width() : primary.width;
                int screenHeight = selfRect != null ? selfRect.height() : primary.height;
                preLuaRender.setPreviewInfo(screenWidth, screenHeight);
            } else {
                int screenWidth = getScreenWidth(videoConfig);
                int screenHeight = getScreenHeight(videoConfig);
                MintLogFacade.infoArgs("VideoHandler", "updateDrawData, screenW=%d,screenH=%d", screenWidth, screenHeight);
                preLuaRender.setPreviewInfo(screenWidth, screenHeight);
            }
        }

        if (linkStreamProcess != null && primary != null) {
            linkStreamProcess.setOverlayImage(primary.tag, primary.width, primary.height);
            linkStreamProcess.setEnabled(containsAiBeautyDraw(primary));
            switchQuateBexForStream();
        }

        if (postLuaRender != null && primary != null) {
            postLuaRender.update(primary.width, primary.height);
        }

        if (videoConfig.primaryFilter != primary) {
            // A null or empty new list reuses nothing, so the whole old draw data is released.
            if (primary == null || primary.drawList == null || primary.drawList.size() == 0) {
                if (videoConfig.primaryFilter != null) {
                    videoConfig.primaryFilter.release();
                }
            } else {
                // 复用同类型的旧绘制元素，未被复用的释放
                if (videoConfig.primaryFilter != null && videoConfig.primaryFilter.drawList != null) {
                    // Each old element goes to the first new element of the same class: old [A, B]
                    // with new [C, D], A and C of one class, becomes [A, D] with A holding C's
                    // values, and B is released.
                    for (int i = 0; i < videoConfig.primaryFilter.drawList.size(); ++i) {
                        DrawElement drawElement1 = videoConfig.primaryFilter.drawList.get(i);
                        boolean released = true;
                        for (int j = 0; j < primary.drawList.size(); ++j) {
                            DrawElement drawElement2 = primary.drawList.get(j);
                            if (drawElement1.getClass() == drawElement2.getClass()) {
                                released = false;
                                drawElement1.copyFrom(drawElement2);
                                primary.drawList.set(j, drawElement1);
                                break;
                            }
                        }
                        if (released) {
                            drawElement1.release();
                        }
                    }
                }
            }
            videoConfig.primaryFilter = primary;
            if (previewRender != null) {
                DrawData mDrawData = primary;
                if (mDrawData == null) {
                    mDrawData = DrawUtils.createDrawData(videoConfig.getPreviewWidthAdjusted(), videoConfig.getPreviewHeightAdjusted());
                }
                previewRender.setDrawData(mDrawData);
                // The new draw data loses earlier bindings, so the stored link or shot data is
                // applied again at once.
                if (videoConfig.useSoftLinkData) {
                    renderSoftLinkData();
                    renderShotData();
                } else {
                    renderAnchorLinkSoftData();
                    renderLinkData();
                }
            }

        }

        if (videoConfig.secondaryFilter != secondary) {
            videoConfig.secondaryFilter = secondary;
            if (videoEncoder != null) {
                stopEncode();
                startEncode(videoEncodeConfig);
            }

        }
    }

    /**
     * Keeps detector 16 consistent with the link process. Once it is prepared, an enabled detector
     * is disabled and marked only-run; before that, a detector marked only-run but disabled is
     * enabled again. Each change is applied through switchQuateBex.
     */
    public final void switchQuateBexForStream() {
        if (linkStreamProcess != null && linkStreamProcess.isRunning()) {
            if (filterManager != null && filterManager.getQuateBexManager() != null
                    && filterManager.getQuateBexManager().getConfig() != null) {
                QuateBexConfig quateBexConfig = filterManager.getQuateBexManager().getConfig();
                boolean detectEnable = quateBexConfig.isEnableDetect(16);
                boolean detectOnlyRun = quateBexConfig.isOnlyRun(16);
                if (linkStreamProcess.isPrepared()) {
                    if (detectEnable) {
                        MintLogFacade.info("VideoHandler", "close BodySegmentDetect by doAIAfterCompose");
                        quateBexConfig.setDetectEnable(16, false);
                        quateBexConfig.setDetectOnlyRun(16, true);
                        switchQuateBex(quateBexConfig);
                    }
                } else if (detectOnlyRun && !detectEnable) {
                    MintLogFacade.info("VideoHandler", "switchQuateBex4StreamProcess setDetectEnable true");
                    quateBexConfig.setDetectEnable(16, true);
                    switchQuateBex(quateBexConfig);
                }
            }
        }
    }

    /**
     * Any running link process is replaced. startLink runs only when primary draw data exists, at
     * its size and with the filter manager's current detector config.
     */
    public final void startLinkProcess(String streamId, int videoMask, boolean micLinkMute, boolean cameraLinkMute, Map<String, Object> extraMap, BkLuaCallback callback) {
        ConstructionProvider provider = constructionProvider;
        if (provider == null) {
            MintLogFacade.debug("VideoHandler", "startLinkProcess mConstructionProvider is null");
            return;
        }
        stopLinkStreamProcess();
        linkStreamProcess = provider.createLinkStreamProcess();
        if (linkStreamProcess != null) {
            linkStreamProcess.setBeautyCallback(callback);
            DrawData drawData = videoConfig.primaryFilter;
            if (drawData != null) {
                QuateBexConfig quateBexConfig = null;
                if (filterManager != null) {
                    IQuateBexManager iQuateBexManager = filterManager.getQuateBexManager();
                    if (iQuateBexManager != null)
                        quateBexConfig = iQuateBexManager.getConfig();
                }
                linkStreamProcess.startLink(streamId, drawData.width, drawData.height,
                        videoMask, micLinkMute, cameraLinkMute, extraMap, quateBexConfig);
                linkStreamProcess.setEnabled(containsAiBeautyDraw(drawData));
            }
        }
    }

    public final void updateBitmap(long id, Bitmap bmp) {
        if (previewRender != null) {
            DrawUtils.updateBitmap(previewRender.getDrawData(), id, bmp);
        }
    }

    /**
     * Runs on this thread; the lock keeps setSoftLinkFrame from changing the map during binding.
     */
    public final void renderSoftLinkData() {
        synchronized (linkLock) {
            if (softLinkFrameMap == null) {
                return;
            }
            if (previewRender != null) {
                DrawUtils.bindTextures(previewRender.getDrawData(), softLinkFrameMap);
            }
        }
    }

    public final void renderAnchorLinkSoftData() {
        synchronized (linkLock) {
            if (linkFrameMap == null) {
                return;
            }
            softLinkFpsCounter.logFrame("setAnchorLinkSoftData");
            // Decremented even without a preview, so the backlog count still drains.
            --linkFrameCount;
            if (previewRender != null) {
                DrawUtils.bindPkLayouts(previewRender.getDrawData(), linkFrameMap);
            }
        }
    }

    public final void clearLinkData() {
        synchronized (linkLock) {
            linkFrameCount = 0;
            if (linkFrameMap != null) {
                linkFrameMap.clear();
                linkFrameMap = null;
            }

            if (softLinkFrameMap != null) {
                softLinkFrameMap.clear();
                softLinkFrameMap = null;
            }
        }
    }

    public final void requireIFrame() {
        if (videoEncoder != null) {
            videoEncoder.requireAnVideoIFrame();
        }
    }

    /**
     * Switches filters off for preview and encoder, clears covers and resets the widget, then arms
     * the callback for the next frame that reaches onFrameReady2.
     */
    public final void setAIBeautyCallback(AIBeautyCallback callback) {
        if (filterManager != null) {
            filterManager.switchFilter(false, false);
        }
        if (selfCoverProcess != null) {
            selfCoverProcess.clearAll();
        }
        setIxnoVan(null, 0.0F, 0.0F, true, 0);
        aiBeautyCallback = callback;
    }

    /**
     * Frames are ignored unless mode 1 created a policy.
     */
    public void onMultiLinkFrame(DetectFrame frame) {
        if (multiLinkPolicy != null) {
            multiLinkPolicy.onLinkAdded(frame);
        }
    }

    /**
     * stopStream keeps the core, so this is the step that finally frees it.
     */
    public void releaseEglCore() {
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public GlDrawer getDrawExt() {
        return drawExt;
    }

    /**
     * FilterManager.Listener hooks that delegate to the provider and return null once it is gone.
     */
    @Override
    public IBKRenderWrapper createBKRenderWrapper() {
        ConstructionProvider provider = constructionProvider;
        if (provider == null) {
            MintLogFacade.debug("VideoHandler", "createBKRenderWrapper mConstructionProvider is null");
            return null;
        }
        return provider.createBKRenderWrapper();
    }

    @Override
    public IQuateBexManager.DetectProvider getDetectProvider() {
        ConstructionProvider provider = constructionProvider;
        if (provider == null) {
            MintLogFacade.debug("VideoHandler", "createDetectProvider mConstructionProvider is null");
            return null;
        }
        return provider.createDetectProvider();
    }

    @Override
    public ITorriTixQuateBexDataAdapter getQuateBexDataAdapter() {
        ConstructionProvider provider = constructionProvider;
        if (provider == null) {
            MintLogFacade.debug("VideoHandler", "createBKQuateBexDataAdapter mConstructionProvider is null");
            return null;
        }
        return provider.createBKQuateBexDataAdapter();
    }

    @Override
    public void onStickerEventCallback(String itemName, String actionType, int faceID, Map<String, String> dictionary) {
        if (listener != null) {
            listener.onStickerEventCallback(itemName, actionType, faceID, dictionary);
        }
    }

    @Override
    public IQuateBexManager createQuateBexManager(boolean threadSafe) {
        ConstructionProvider provider = constructionProvider;
        if (provider == null) {
            MintLogFacade.debug("VideoHandler", "createQuateBexManager mConstructionProvider is null");
            return null;
        }
        return provider.createQuateBexManager(threadSafe);
    }

    @Override
    public void onCartoonImageState(boolean success) {
        if (listener != null) {
            listener.onCartoonImageState(success);
        }
    }

    @Override
    public void onHandGestureResult(int handGesture) {
        if (listener != null) {
            listener.onHandGestureResult(handGesture);
        }
    }

    @Override
    public void onFaceGestureResult(boolean isFound, int header, int emotion) {
        if (listener != null) {
            listener.onFaceGestureResult(isFound, header, emotion);
        }
    }

    @Override
    public void onFaceResult(STFaceData faceResult) {
        if (listener != null) {
            listener.onFaceResult(faceResult);
        }
    }

    public final void startCarToonDetect(Context context, IQuateBexManager.DetectProvider detector, int liveType, String medialoaderPath) {
        IQuateBexManager.initCartoonDetect(context, detector, liveType, medialoaderPath);
    }

    public final void releaseCartoonDetect() {
        IQuateBexManager.releaseCartoonDetect();
    }

    /**
     * Stored in the config as well, so a later preview starts with this ratio.
     */
    public void setZoomRatio(float value) {
        if (videoConfig != null) {
            videoConfig.zoomRatio = value;
        }
        if (previewRender != null) {
            previewRender.setZoomRatio(value);
        }
    }

    /**
     * Runs on this thread; the lock keeps setNorviRenData from changing the buffer during apply.
     */
    public final void renderLinkData() {
        synchronized (drawDataLock) {
            if (norviRenData == null || norviRenData.data == null) {
                return;
            }

            if (previewRender != null) {
                DrawUtils.applyStickerConfig(previewRender.getDrawData(), norviRenData);
            }
        }
    }

    /**
     * Unlocked; setShotDrawData calls it on the caller's thread.
     */
    public final void renderShotData() {
        if (shotDrawData == null)
            return;

        if (previewRender != null) {
            DrawUtils.applyFilter(previewRender.getDrawData(), shotDrawData);
        }
    }

    /**
     * Clears the pending AI callback and both payloads, so the render calls return early until new
     * data arrives.
     */
    public final void clearCallbacks() {
        aiBeautyCallback = null;
        norviRenData = null;
        shotDrawData = null;
    }

    public final void setAiGestureFromMessage(final Message message) {
        if (filterManager != null) {
            Object[] objectArray = (Object[]) message.obj;
            filterManager.setAiGesture((Integer) objectArray[0], (String) objectArray[1], (Boolean) objectArray[2]);
        }
    }

    public final void setAiMusicEffect(String id) {
        if (filterManager != null) {
            filterManager.setAiMusicEffect(id);
        }
    }

    public final void setAiFaceUEffect(String id, int value) {
        if (filterManager != null) {
            filterManager.setAiFaceUEffect(id, value);
        }
    }

    public final void setIxnoVan(String id, float Zoffset, float btnScale, boolean isButton, int day) {
        if (filterManager != null) {
            filterManager.setIxnoVan(id, Zoffset, btnScale, isButton, day);
        }
    }

    public final void setFacialAlgorithm(int value) {
        if (filterManager != null) {
            filterManager.setFacialAlgorithm(value);
        }
    }

    public final void resetBeautyKey(final Message message) {
        if (filterManager != null) {
            filterManager.setThinFaceAlgorithm((BeautyKey) ((Object[]) message.obj)[0]);
        }
    }

    public final void setBeautyValues(final Map<BeautyKey, Float> values) {
        if (filterManager != null) {
            filterManager.setBeautyValueMap(values);
        }
    }

    public final void setSingleBeautyValueFromMessage(final Message message) {
        if (filterManager != null) {
            Object[] objectArray = (Object[]) message.obj;
            filterManager.setSingleBeautyValue((BeautyKey) objectArray[0], (Float) objectArray[1]);
        }
    }

    public final void setMakeupEffectFromMessage(final Message message) {
        if (filterManager != null) {
            Object[] objectArray = (Object[]) message.obj;
            filterManager.setBeautyMakeupEffect((String) objectArray[0], (String) objectArray[1], (Float) objectArray[2]);
        }
    }

    public final void setFilterMapFromBeauty(final Map<Integer, Float> values) {
        if (filterManager != null) {
            filterManager.setBeautyMakeupValueMap(values);
        }
    }

    public final void setSingleFilterValueFromMessage(final Message message) {
        if (filterManager != null) {
            Object[] objectArray = (Object[]) message.obj;
            filterManager.setSingleFilterValue((BeautyFilterConfigBean) objectArray[0], (Float) objectArray[1]);
        }
    }

    public final void setFilterValueFromMessage(final Message message) {
        if (filterManager != null) {
            Object[] objectArray = (Object[]) message.obj;
            filterManager.setCurrentFilterValue((Float) objectArray[0]);
        }
    }

    public final void setFilterParam(String key, int value) {
        if (filterManager != null) {
            filterManager.setExtraIxnoVan(key, value);
        }
    }

    public void setTextSticker(String text, String fontPath, int color) {
        if (filterManager != null) {
            filterManager.setTextSticker(text, fontPath, color);
        }
    }

    public final void setFilterLevel(int level) {
        if (filterManager != null) {
            filterManager.setBeautyLogLevel(level);
        }
    }

    @SuppressWarnings("unchecked")
    public final void setBeautyAlgorithmFromMessage(final Message message) {
        if (filterManager != null) {
            Object[] objectArray = (Object[]) message.obj;
            filterManager.setBeautyAlgorithm((List<BeautyKey>) objectArray[0], (Map<BeautyKey, Float>) objectArray[1]);
        }
    }

    /**
     * When params is non-null, the caller's own map gains the preview entry after beautyUI has
     * already received it.
     */
    private void setStickerOnBeauty(String itemPath, Map<String, Object> params) {
        if (beautyUI != null) {
            beautyUI.setSticker(itemPath, params);
        }
        if (previewBeautyUI != null) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("preview", Boolean.TRUE);
            previewBeautyUI.setSticker(itemPath, params);
        }
    }

    public void removeSticker(String item) {
        if (beautyUI != null) {
            beautyUI.removeSticker(item);
        }
        if (previewBeautyUI != null) {
            previewBeautyUI.removeSticker(item);
        }
    }

    public void updateSticker(String itemPath, Map<String, Object> params) {
        if (beautyUI != null) {
            beautyUI.updateSticker(itemPath, params);
        }
        if (previewBeautyUI != null) {
            previewBeautyUI.updateSticker(itemPath, params);
        }
    }

    public final void updateThemeData(Object params) {
        if (themeTemplateManager != null) {
            themeTemplateManager.update(params);
        }
    }

    /**
     * The theme manager's draw result is returned as is; false when there is no theme manager.
     */
    @Override
    public boolean shouldSkipEncode(int textureId) {
        if (themeTemplateManager != null) {
            return themeTemplateManager.draw(textureId);
        }
        return false;
    }

    public void updateDalvaNixItem(int index, DalvaNixDrawData dalvaNixDrawData) {
        if (dalvaNixMgr != null) {
            dalvaNixMgr.updateItem(index, dalvaNixDrawData);
        }
    }

    public void setDalvaNixAnimation(int index, String path) {
        if (dalvaNixMgr != null) {
            dalvaNixMgr.setDalvaNixAnimation(index, path);
        }
    }

    public void setDalvaNixEnable(boolean enable) {
        if (dalvaNixMgr != null) {
            dalvaNixMgr.setEnable(enable);
        }
    }

    private void enableFaceDeform(boolean enable) {
        if (filterManager != null) {
            filterManager.switchFaceDeform(enable);
        }
    }

    public final void switchPreviewFilter(boolean enable) {
        if (filterManager != null) {
            filterManager.switchBeauty(enable);
        }
    }

    public final void applyFaceDeform(boolean enable) {
        if (filterManager != null) {
            filterManager.switchFaceDeform(enable);
        }
    }

    /**
     * A null color string gives 0, and Color.parseColor throws IllegalArgumentException for text
     * it cannot parse. Without a config the preview still gets color 0.
     */
    public void setBackground(String bgColor, Bitmap bitmap) {
        int color = 0;
        if (videoConfig != null) {
            if (bgColor != null) {
                color = Color.parseColor(bgColor);
            }
            videoConfig.backgroundColor = color;
            videoConfig.backgroundBitmap = bitmap;
        }
        if (previewRender != null) {
            previewRender.setBackground(color, bitmap);
        }
    }

    /**
     * Any mode above 0 counts as mirrored for the filter manager, while the mirror manager gets
     * the raw value.
     */
    public final void setMirrorMode(int renderMode) {
        if (videoConfig != null) {
            videoConfig.renderMode = renderMode;
        }
        if (mirrorManager != null) {
            mirrorManager.setRotation(renderMode);
        }
        if (filterManager != null) {
            filterManager.setMirror(renderMode > 0);
        }
    }

    public final void updateSelfCover(int position, CoverData coverData) {
        MintLogFacade.info("VideoHandler", "updateSelfCover=" + position);
        if (selfCoverProcess != null) {
            selfCoverProcess.updateFilter(position, coverData);
        }
    }

    public final void resetTexture() {
        if (preLuaRender != null) {
            preLuaRender.resetTexture();
        }
    }

    /**
     * Failures are printed and ignored, so a frame is never aborted over the context switch.
     */
    public final void makeEglCurrent() {
        EglCore2 core = eglCore;
        if (core != null) {
            EGLSurface surface = eglSurface;
            if (surface != null) {
                try {
                    core.makeCurrent(surface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Callable from any thread. A newer event overwrites a pending one unless the pending action
     * is 0 or 1: pending 0 then move 2 drops the move, while pending 2 then 1 overwrites it with
     * 1.
     */
    public void setTouchEvent(int action, float x, float y, int pointerCount) {
        TouchEvent event = touchEvent;
        if (event == null) {
            event = new TouchEvent();
            touchEvent = event;
        } else if (event.pending) {
            // 未处理的按下/抬起事件不被覆盖
            int pendingAction = event.action;
            if (pendingAction == 0 || pendingAction == 1) {
                return;
            }
        }
        event.set(action, x, y, pointerCount);
    }

    /**
     * Same rule as setTouchEvent, consumed by onPreviewDraw.
     */
    public void setPostTouchEvent(int action, float x, float y, int pointerCount) {
        TouchEvent event = postTouchEvent;
        if (event == null) {
            event = new TouchEvent();
            postTouchEvent = event;
        } else if (event.pending) {
            int pendingAction = event.action;
            if (pendingAction == 0 || pendingAction == 1) {
                return;
            }
        }
        event.set(action, x, y, pointerCount);
    }

    @Override
    public boolean onPreviewFrame(DetectFrame detectFrame, DrawData drawData) {
        if (linkStreamProcess != null) {
            linkStreamProcess.handleFrame(drawExt, draw2d, detectFrame, drawData);
        }
        // Returns false in every case; the link process only observes the frame here.
        return false;
    }

    /**
     * Called from link threads. Under linkLock it counts the backlog, keeps one buffer record per
     * modeNo and forwards the frame to the link process, then posts RENDER_SOFT_LINK_FRAME. At a
     * backlog of 201 frames the new frame is dropped.
     */
    @SuppressLint("UseSparseArrays")
    public void setLinkFrame(long modeNo, int width, int height, int format, int[] strides, int[] padding, byte[] buffer, String bundleId) {
        if (buffer == null) {
            return;
        }
        synchronized (linkLock) {
            // 积压过多未渲染的连麦帧时直接丢弃
            if (linkFrameCount > 200) {
                MintLogFacade.infoArgs("VideoHandler", "mLinkFrameCount > 200 so drop it, mLinkFrameCount=%d", linkFrameCount);
                return;
            }
            ++linkFrameCount;
            if (linkFrameMap == null) {
                linkFrameMap = new HashMap<>();
            }
            SoftFrameData data = linkFrameMap.get(modeNo);
            if (data == null) {
                data = new SoftFrameData(buffer, width, height, format, strides, padding, bundleId);
                linkFrameMap.put(modeNo, data);
            } else {
                data.setValues(buffer, width, height, format, strides, padding, bundleId);
            }

            if (linkStreamProcess != null) {
                linkStreamProcess.pushVideoFrame(modeNo, width, height, format, strides, padding, buffer, bundleId);
            }
        }
        sendEmptyMessage(RENDER_SOFT_LINK_FRAME);
    }

    /**
     * Width -1 is ignored. The parameters are kept per modeNo under linkLock and applied on this
     * thread through a message.
     */
    @SuppressLint("UseSparseArrays")
    public void setSoftLinkFrame(long modeNo, int width, int height, int rotation, int format, int padding, String bundleId) {
        if (width == -1) {
            return;
        }
        synchronized (linkLock) {
            if (softLinkFrameMap == null) {
                softLinkFrameMap = new HashMap<>();
            }
            DrawParams drawParams = softLinkFrameMap.get(modeNo);
            if (drawParams == null) {
                drawParams = new DrawParams(width, height, rotation, format, padding, bundleId);
                softLinkFrameMap.put(modeNo, drawParams);
            } else {
                drawParams.setValues(width, height, rotation, format, padding, bundleId);
            }
        }

        sendEmptyMessage(SET_SOFT_LINK_FRAME);

    }

    /**
     * Unlocked and rendered at once on the caller's thread; a width of -1 is ignored.
     */
    public void setShotDrawData(int width, int height, int rotation, int format, int padding) {
        if (width == -1) {
            return;
        }
        if (shotDrawData == null) {
            shotDrawData = new BeautyParams(width, height, rotation, format, padding);
        } else {
            shotDrawData.update(width, height, rotation, format, padding);
        }
        renderShotData();
    }

    /**
     * Stored under drawDataLock and applied later on this thread through RENDER_LINK_DRAW_DATA.
     */
    public void setNorviRenData(int width, int height, int format, int[] strides, int[] padding, byte[] buffer) {
        if (buffer == null) {
            return;
        }
        synchronized (drawDataLock) {
            if (norviRenData == null) {
                norviRenData = new BeautyFrame(buffer, width, height, format, strides, padding);
            } else {
                norviRenData.set(buffer, width, height, format, strides, padding);
            }
        }
        sendEmptyMessage(RENDER_LINK_DRAW_DATA);
    }

    /**
     * True only in a paused live mode, while not in background and with a buffer; the other
     * arguments are not read.
     */
    public boolean shouldRedirectFrame(int width, int height, int format, int[] strides, int[] padding, byte[] buffer) {
        if (!inBackground && buffer != null) {
            VideoConfig config = videoConfig;
            if (config != null && StatusCodes.isPaused(config.liveMode)) {
                return true;
            }
        }
        return false;
    }
}

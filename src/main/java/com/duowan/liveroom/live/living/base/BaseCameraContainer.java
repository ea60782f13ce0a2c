/*
 * Hosts a camera preview SurfaceView together with a background image, a cover image and a zoom
 * seek bar, and passes surface, host-lifecycle and audio-focus events on to a presenter created in
 * the constructor. Touches on the surface go first to handleLuaTouch and otherwise to liveApi for
 * zooming, and each result is reported to an optional, weakly held touch handler. Losing audio
 * focus releases the surface, stops capture and shows a still cover image. Regaining focus replays
 * surface creation and restarts the stream. The lostAudioFocus and pauseDone flags are shared by
 * the surface callbacks, onStart/onStop and the focus handlers to decide when the presenter may be
 * told about the surface.
 */
package com.duowan.liveroom.live.living.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.virtual.api.IVirtualService;
import com.duowan.liveroom.IMediaLiveView;
import com.duowan.liveroom.api.ITouchHandler;
import com.duowan.liveroom.api.ITouchView;
import com.duowan.liveroom.live.living.cameralive.CameraLiveApiImpl;
import com.duowan.liveroom.live.living.cameralive.ZoomSeekBarHolder;
import com.duowan.liveroom.live.living.media.cameralive.manager.DualCameraManager;
import com.duowan.liveroom.live.living.widget.ZoomSeekBar;
import com.dallevex.live.LiveConfig;
import com.dallevex.live.talnoto.api.TalnoToLayoutInfo;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.liveroom.baselive.api.ICameraLiveApi;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.live.sollavo.api.data.LuaTouchData;
import com.dallevex.live.room.api.IAudioStateService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.sreenclear.api.SlideProperties;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mint.client.base.video.VideoConfig;
import com.dallevex.mint.common.utils.AudioFocusManager;

import app.AppEnvironment;
import app.config7.SwitchProperties;
import app.display.SurfacePortHelper;
import app.link.LinkConfig;
import app.lua.LuaEventHelper;
import ai.detect.LinkStreamProcessor;
import ixbedex.IxnoVanCache;
import util.SafeArrays;
import util.SafeLists;
import math.MathUtils2;
import giftsticker.GiftCountStickerCache;
import bitmap.BitmapLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Acts at once as the surface callback, the audio-focus listener, the liveApi callback and the
 * touch view for whoever holds it, so one instance keeps all of that state.
 */
public class BaseCameraContainer extends FrameLayout implements SurfaceHolder.Callback, IMediaLiveView,
        AudioFocusManager.AudioFocusChangeListener, ICameraLiveApi.Callback, ITouchView, ICameraLiveContainer {

    private static final String TAG = "BaseCameraContainer";

    /**
     * Created once in initPresenter. Most entry points check hasPresenter, but onCreate, onResume,
     * onPause, onDestroy and startVideoPreview dereference it directly.
     */
    public BaseCameraContainerPresenter presenter;

    public ImageView backgroundView;

    /**
     * When false, handleCameraTouch still consumes the touch but never calls liveApi.onTouchEvent.
     * zoomAllowed only caches the last answer from enableZoom.
     */
    public boolean zoomEnabled = true;
    public boolean zoomAllowed = true;
    /**
     * Held weakly and starting out empty, so notifyTouchHandler does nothing until setTouchHandler
     * is called, and it also does nothing once the handler is collected.
     */
    public WeakReference<ITouchHandler> touchHandler = new WeakReference<ITouchHandler>(null);
    public SurfaceView surfaceView;

    public ImageView cameraCoverView;
    /**
     * Set by handleAudioLost and cleared by handleAudioGained or onLiveStopped. While it is true,
     * surfaceCreated and startValidSurface refuse to start the preview.
     */
    public boolean lostAudioFocus;
    public CameraLiveApiImpl liveApi;
    public ZoomSeekBar zoomSeekBar;
    public TouchFocusHelper touchFocusHelper = new TouchFocusHelper();

    // set when onStop has already released the surface
    public boolean pauseDone = false;

    /**
     * initViews must run first, because surfaceView, liveApi and the cover view must exist before
     * the presenter is built and this view is installed as its audio-focus listener.
     */
    public BaseCameraContainer(Context context) {
        super(context);
        initViews(context);
        initPresenter();
    }

    public BaseCameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        initPresenter();
    }

    /**
     * Returns true only if the presenter was actually told about the destruction. onStop stores
     * this result in pauseDone so that the later surfaceDestroyed callback does not release a
     * second time.
     */
    private boolean releaseSurface(SurfaceHolder holder) {
        if (!hasPresenter() || !isSurfaceValid()) {
            L.error(TAG, "surfaceDestroyed, presenter or surface is invalid.");
            return false;
        }
        L.info(TAG, "surfaceDestroyed");
        presenter.onSurfaceDestroyed(holder);
        return true;
    }

    /**
     * Guards against building a second presenter, which would orphan the first one and its
     * audio-focus listener.
     */
    private void initPresenter() {
        if (presenter != null) {
            L.error(TAG, "initPresenter, mPresenter != null");
            return;
        }
        L.info(TAG, "initPresenter");
        presenter = getCameraLivePresenter();
        presenter.setAudioFocusListener(this);
    }

    /**
     * Factory hook for subclasses. The arguments are passed through unchanged.
     */
    public BaseCameraContainerPresenter getCameraLivePresenter() {
        return new BaseCameraContainerPresenter(this, 0, true);
    }

    @Override
    public String getViewTag() {
        return "BaseCameraContainer";
    }

    /**
     * Any replacement layout must contain iv_background, surface_view, iv_close_camera_cover and
     * sb_zoom, because initViews dereferences these views right away.
     */
    public int getLayoutId() {
        return R.layout.hyzs_live_media_container;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initViews(Context context) {
        L.info(TAG, "init");
        UIUtils.inflate(getContext(), getLayoutId(), this, true);

        // Copies the stored "key_enable_show_face_point" setting (default false) into the shared
        // switch property on every inflate.
        SwitchProperties.falseProperty.set(Config.getInstance(context).getBoolean("key_enable_show_face_point", false));

        //获取屏幕的宽和高，用于推算真正需要的宽高
        backgroundView = findViewById(R.id.iv_background);
        // The listener removes itself first, so it runs only on the first layout pass, once the
        // background has real dimensions. It records that size as the screen size and then sizes
        // the surface.
        backgroundView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                backgroundView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                L.info(TAG, "onGlobalLayout screenSize, surfaceViewWidth=%d, surfaceViewHeight=%d"
                        , backgroundView.getWidth(), backgroundView.getHeight());
                LinkConfig.screenSize.set(new Point(backgroundView.getWidth(), backgroundView.getHeight()));
                int orientation = getResources().getConfiguration().orientation;

                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    Rect rect = new Rect();
                    // An all-zero Rect sends setViewRect down its MATCH_PARENT branch, so in
                    // landscape the surface fills the container.
                    setSurfaceViewRect(rect);
                } else {
                    Rect rect = SurfacePortHelper.INSTANCE.getPortFullRect();
                    // In portrait the helper's rect is applied only if both top and bottom are
                    // non-zero. For example, top 0 with bottom 300 leaves the surface layout
                    // untouched.
                    if (rect.top != 0 && rect.bottom != 0) {
                        setSurfaceViewRect(rect);
                    }
                }
            }
        });
        surfaceView = findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(this);
        // Surface touches go through onCameraTouch, which tries script handling first. Background
        // touches skip that step and are handled only while the SlideProperties flag is on;
        // otherwise returning false leaves the event to other views.
        surfaceView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return onCameraTouch(motionEvent);
            }
        });
        backgroundView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!SlideProperties.enableCameraBgTouchListener.get()) {
                    return false;
                }

                return handleCameraTouch(motionEvent, liveApi);
            }
        });

        cameraCoverView = findViewById(R.id.iv_close_camera_cover);
        zoomSeekBar = findViewById(R.id.sb_zoom);
        ZoomSeekBarHolder zoomSeekBarHolder = new ZoomSeekBarHolder();
        zoomSeekBarHolder.bindZoomSeekBar(zoomSeekBar);
        // liveApi gets the seek-bar holder so that pinch zoom on the preview can move the zoom
        // bar. Its callbacks come back to this view.
        liveApi = new CameraLiveApiImpl(zoomSeekBarHolder, null);
        liveApi.setCallback(this);
    }

    @Override
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    /**
     * If handleLuaTouch consumes the event, camera zoom never sees it, and neither does the touch
     * handler.
     */
    public boolean onCameraTouch(MotionEvent motionEvent) {
        //lua交互事件优先响应
        if (handleLuaTouch(motionEvent)) {
            return true;
        }

        return handleCameraTouch(motionEvent, liveApi);
    }

    /**
     * Returns true whenever liveApi exists, even with zoom disabled, so the view keeps receiving
     * the rest of the gesture. The handler gets liveApi's own result, or false when zoom is
     * skipped. The parameter shadows the field, and both listeners pass the field.
     */
    public final boolean handleCameraTouch(MotionEvent motionEvent, CameraLiveApiImpl liveApi) {
        if (liveApi != null) {
            if (zoomEnabled) {
                boolean result = liveApi.onTouchEvent(motionEvent);
                notifyTouchHandler(motionEvent, result);
            } else {
                notifyTouchHandler(motionEvent, false);
            }
            return true;
        } else {
            notifyTouchHandler(motionEvent, false);
        }
        return false;
    }

    public void notifyTouchHandler(MotionEvent event, boolean result) {
        ITouchHandler handler = touchHandler.get();
        if (handler != null) {
            handler.onTouchEvent(event, result);
        }
    }

    /**
     * Active only when the sticker cache is enabled or some widget, game or node is live. Two
     * coordinate forms are built: x and y normalised to the surface size, and luaX and luaY from
     * the helper's mapping. For example, a touch at 540 on a 1080-wide surface gives x = 0.5. The
     * max(...,1) keeps a zero width from dividing by zero. getAction is unmasked, so
     * pointer-down/up actions and cancel reach default and return false.
     */
    public boolean handleLuaTouch(MotionEvent motionEvent) {
        //lua交互
        IRenbeRiaService iRenbeRiaService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        boolean isHandleTouch = IxnoVanCache.hasActiveWidget() || IxnoVanCache.hasActiveGame() || (iRenbeRiaService != null && (iRenbeRiaService.getLuaGameApi().isRunningLuaGame() || iRenbeRiaService.getLuaGameApi().hasNode()));
        if (GiftCountStickerCache.isEnabled() || isHandleTouch) {
            int action = motionEvent.getAction();
            int pointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
            float x = motionEvent.getX() / MathUtils2.max(surfaceView.getWidth(), 1);
            float y = motionEvent.getY() / MathUtils2.max(surfaceView.getHeight(), 1);
            float luaX = LuaEventHelper.getInstance().mapX(motionEvent.getX());
            float luaY = LuaEventHelper.getInstance().mapY(motionEvent.getY());
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // The hit test for node type 4 uses the normalised coordinates, and only if it
                    // misses is node type 2 tried with the mapped ones. The node found decides
                    // which coordinate form every later event of this gesture uses.
                    luaTouchData = LuaEventHelper.getInstance().findTouchAt(4, x, y);
                    if (luaTouchData == null) {
                        luaTouchData = LuaEventHelper.getInstance().findTouchAt(2, luaX, luaY);
                    }
                    if (luaTouchData != null) {
                        if (luaTouchData.nodeType == 4) {
                            sendLuaTouchEvent(action, x, y, pointerId);
                        } else {
                            sendNativeTouchEvent(action, luaX, luaY, pointerId);
                        }
                        // Returning true here makes the surface listener skip camera zoom for this
                        // touch.
                        return true;
                    } else {
                        // On a miss the touch may still be forwarded in mapped coordinates, but
                        // false is returned, so camera zoom handling still runs.
                        if (GiftCountStickerCache.isEnabled()) {
                            sendNativeTouchEvent(action, luaX, luaY, pointerId);
                        } else {
                            if (IxnoVanCache.needsNativeTouch()) {
                                sendNativeTouchEvent(action, luaX, luaY, pointerId);
                            }
                        }
                        return false;
                    }
                // MOVE and UP follow the target chosen at DOWN, even if the finger leaves it.
                // luaTouchData is not cleared on UP; the next DOWN overwrites it.
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    if (luaTouchData != null) {
                        if (luaTouchData.nodeType == 4) {
                            sendLuaTouchEvent(action, x, y, pointerId);
                        } else {
                            sendNativeTouchEvent(action, luaX, luaY, pointerId);
                        }
                        return true;
                    } else {
                        if (GiftCountStickerCache.isEnabled()) {
                            sendNativeTouchEvent(action, luaX, luaY, pointerId);
                        } else {
                            if (IxnoVanCache.needsNativeTouch()) {
                                sendNativeTouchEvent(action, luaX, luaY, pointerId);
                            }
                        }
                        return false;
                    }
                default:
                    break;
            }
        }
        return false;
    }

    //lua插件触摸事件
    public LuaTouchData luaTouchData = null;

    /**
     * Normalised coordinates travel through presenter.setFocusPoint. Mapped coordinates use
     * setExposurePoint below. Both calls do nothing without a presenter.
     */
    private void sendLuaTouchEvent(int action, float x, float y, int pointerId) {
        if (presenter != null) {
            presenter.setFocusPoint(action, x, y, pointerId);
        }
    }

    private void sendNativeTouchEvent(int action, float x, float y, int pointerId) {
        if (presenter != null) {
            presenter.setExposurePoint(action, x, y, pointerId);
        }
    }

    @Override
    public void setBackgroundImage(Drawable image) {
        if (backgroundView == null) {
            L.error(TAG, "setBackgroundImage, mIvBackground == null");
            return;
        }
        // A null drawable shows the black colour resource instead of leaving the previous image.
        if (image == null) {
            backgroundView.setImageResource(R.color.hyzs_black);
        } else {
            backgroundView.setImageDrawable(image);
        }
    }

    public boolean hasPresenter() {
        return presenter != null;
    }

    @Override
    public void initLive() {
        L.info(TAG, "onLiveInit..");
    }

    /**
     * Does anything only if focus was lost. The flag is cleared first, because startValidSurface
     * refuses to run while it is set. Unlike handleAudioGained, this path does not call
     * presenter.startVideoStream.
     */
    @Override
    public void onLiveStopped() {
        L.info(TAG, "onStopLive..");
        if (lostAudioFocus) {
            lostAudioFocus = false;
            if (!hasPresenter()) {
                L.error(TAG, "gainAudioFocus, presenter is invalid.");
                return;
            }
            if (isSurfaceValid()) {
                startValidSurface();
            }
            cameraCoverView.setVisibility(GONE);
        }
    }

    @Override
    public void onCreate() {
        L.info(TAG, "onCreate");
        presenter.onCreate();
        liveApi.onCreate();
        // Registering is what lets the @IASlot methods below receive events. onDestroy
        // unregisters.
        ArkUtils.register(this);
    }

    /**
     * Acts only on a change. The value applied is read fresh from LiveProperties rather than from
     * the set. Turning focus handling off calls onGain, so a cover shown after an earlier loss is
     * removed and the preview restarts.
     */
    @IASlot(mark = "enableAudioFocus")
    public void onEnableAudioFocus(PropertySet<Boolean> set) {
        if (set.newValue != set.oldValue) {
            boolean enabled = LiveProperties.enableAudioFocus.get();
            if (presenter == null) {
                return;
            }
            presenter.setAudioFocusEnabled(enabled, true);
            if (!enabled) {
                onGain();
            }
        }
    }

    @Override
    public void onResume() {
        L.info(TAG, "onResume");
        presenter.onResume();
        liveApi.onResume();

        // Client settings are refreshed when either disabled flag is set.
        if (LiveConfig.disabledFlag.get() || LiveConfig.disabledFlagCopy.get()) {
            presenter.refreshClientSettings();
        }
        LinkStreamProcessor.debugLandmarks = AppEnvironment.getInstance().isTestMode();
    }

    /**
     * If the surface survived onStop, the presenter is handed the surface again here. pauseDone is
     * reset so that a later real surfaceDestroyed releases normally.
     */
    @Override
    public void onStart() {
        L.info(TAG, "onStart:" + this);
        if (isSurfaceValid()) {
            startValidSurface();
        }
        pauseDone = false;
    }

    /**
     * Replays surfaceCreated and then surfaceChanged with the view's current size and
     * screenChanged set to false. This is the path used when the system will not fire those
     * callbacks itself.
     */
    public void startValidSurface() {
        if (!hasPresenter()) {
            L.error(TAG, "surfaceChanged, presenter is invalid.");
            return;
        }
        if (surfaceView == null) {
            L.error(TAG, "surfaceChanged, mSurface is null.");
            return;
        }
        if (lostAudioFocus) {
            L.error(TAG, "surfaceChanged, lostAudioFocus.");
            return;
        }
        L.info(TAG, "startValidSurface, surfaceCreated");
        presenter.onSurfaceCreated(surfaceView.getHolder());

        L.info(TAG, "startValidSurface, surfaceChanged, width=%d, height=%d",
                surfaceView.getWidth(), surfaceView.getHeight());
        presenter.onSurfaceChanged(surfaceView.getHolder(), false, surfaceView.getWidth(), surfaceView.getHeight());
    }

    /**
     * The shutdown order, liveApi before the presenter, is the reverse of onResume.
     */
    @Override
    public void onPause() {
        L.info(TAG, "onPause");
        liveApi.onPause();
        presenter.onPause();
    }

    /**
     * The surface may still be valid at this point, so it is released early and the outcome is
     * kept in pauseDone for surfaceDestroyed.
     */
    @Override
    public void onStop() {
        L.info(TAG, "onStop");
        SurfaceHolder holder = surfaceView.getHolder();
        pauseDone = releaseSurface(holder);
    }

    @Override
    public void onDestroy() {
        L.info(TAG, "onDestroy:" + this);
        liveApi.onDestroy();
        presenter.onDestroy();
        // Drops the handler reference, so no touch result is delivered after destruction.
        touchHandler.clear();
        ArkUtils.unregister(this);
    }

    /**
     * Ignores its arguments and always returns false, so surfaceChanged always passes
     * screenChanged = false to the presenter. Its only effect is to cap the preview size at the
     * background view's size.
     */
    public boolean updateScreenSize(int screenWidth, int screenHeight) {
        SurfacePortHelper.INSTANCE.setPreviewMaxSize(new Point(backgroundView.getWidth(), backgroundView.getHeight()));
        return false;
    }

    @Override
    public void setSurfaceViewPosition(int x, int y, int width, int height) {
        if (surfaceView == null) {
            L.error(TAG, "setSurfaceViewRect, mSurfaceView is null");
            return;
        }
        // A zero width or height is rejected and logged. Only the left and top margins are set, so
        // right and bottom keep their previous values. The existing params must be
        // FrameLayout.LayoutParams.
        if (width != 0 && height != 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            params.leftMargin = x;
            params.topMargin = y;
            params.width = width;
            params.height = height;

            applyLayoutParams(surfaceView, params);
        } else {
            L.error(TAG, "setSurfaceViewRect, width is 0 || height is 0");
        }
    }

    /**
     * 判断当前surface是否可用
     */
    public boolean isSurfaceValid() {
        // The checks run in order: view, holder, then the Surface and Surface.isValid. The result
        // is false between surfaceDestroyed and the next surfaceCreated.
        if (surfaceView == null || surfaceView.getHolder() == null) {
            L.warn(TAG, "surfaceValid, mSurfaceView or its holder is null.");
            return false;
        }
        Surface surface = surfaceView.getHolder().getSurface();
        if (surface == null || !surface.isValid()) {
            L.warn(TAG, "surfaceValid, surface is null or not valid.");
            return false;
        }
        return true;
    }

    public void setEnableZoom(boolean enableZoom) {
        this.zoomEnabled = enableZoom;
    }

    /**
     * Zoom is allowed unless the virtual service reports a virtual model live. If the service is
     * absent, zoom is allowed. The answer is also cached in zoomAllowed.
     */
    @Override
    public boolean enableZoom() {
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (virtualService == null) {
            zoomAllowed = true;
        } else {
            zoomAllowed = !virtualService.isVirtualModelLiving();
        }
        return zoomAllowed;
    }

    @Override
    public void setTouchHandler(ITouchHandler touchHandler) {
        // Only a weak reference is kept, so the caller must hold the handler strongly, or events
        // silently stop arriving.
        this.touchHandler = new WeakReference<ITouchHandler>(touchHandler);
    }


    @Override
    public Rect getPreviewRect() {
        return new Rect();
    }

    public void onTouchEventCallback(MotionEvent event) {
    }

    /**
     * surface创建成功后开启视频预览
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Without a presenter nothing can start, and later recovery relies on startValidSurface.
        if (!hasPresenter()) {
            L.error(TAG, "startPreview, presenter is invalid.");
            return;
        }
        // The surface may be created while audio focus is lost. Preview is then started later by
        // handleAudioGained or onLiveStopped.
        if (lostAudioFocus) {
            L.error(TAG, "startPreview, lostAudioFocus.");
            return;
        }
        L.info(TAG, "mPresenter.surfaceCreated");
        presenter.onSurfaceCreated(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Both a presenter and a valid surface are required, otherwise the change is only logged.
        if (hasPresenter() && isSurfaceValid()) {
            boolean screenChanged = updateScreenSize(width, height);
            if (backgroundView != null) {
                L.info(TAG, "surfaceChanged screenSize, surfaceViewWidth=%d, surfaceViewHeight=%d"
                        , backgroundView.getWidth(), backgroundView.getHeight());
                LinkConfig.screenSize.set(new Point(backgroundView.getWidth(), backgroundView.getHeight()));
                // Posted to the main loop, so the refresh event and zoom margin use the background
                // size on a later turn rather than inside this callback. For example, a 1920x1080
                // background counts as landscape and gets a 50dp right margin.
                backgroundView.post(new Runnable() {
                    @Override
                    public void run() {
                        ArkUtils.send(new DualCameraManager.RectRefreshEvent());
                        applyZoomMargin(backgroundView.getWidth() > backgroundView.getHeight());
                    }
                });
            }
            presenter.onSurfaceChanged(holder, screenChanged, width, height);
            // Re-publishes the surface's window position after every size change.
            notifyNativeCompOffset();
        } else {
            L.error(TAG, "startPreview, presenter or surface is invalid.");
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        L.info(TAG, "SurfaceHolder call surfaceDestroyed");
        // pauseDone: the surface was already released in onStop
        if (pauseDone) {
            L.warn(TAG, "surfaceDestroyed, onPause has done.");
        } else {
            releaseSurface(holder);
        }
        // Cleared in both branches, so only the first destroy after onStop is skipped.
        pauseDone = false;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The helper sees every event reaching the container before its children do. Its return
        // value is ignored and normal dispatch always follows.
        if (LiveProperties.enableTouchFocus.get()) {
            touchFocusHelper.onTouchFocus(event);
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setSurfaceViewRect(Rect margin) {
        setViewRect(surfaceView, margin);
    }

    /**
     * A null or all-zero margin gives fresh MATCH_PARENT params with no margins. Otherwise,
     * identical margins return early to avoid a redundant layout. For example, a margin of
     * (0,100,0,200) fills the container minus 100px at the top and 200px at the bottom.
     */
    public void setViewRect(View view, Rect margin) {
        if (view == null) {
            L.error(TAG, "setViewRect, view is null");
            return;
        }
        if (margin == null || (margin.top == 0 && margin.bottom == 0 && margin.left == 0 && margin.right == 0)) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            // The exact class is compared, so a SurfaceView subclass is never routed through
            // applyLayoutParams and its logging.
            if (view.getClass() == SurfaceView.class) {
                applyLayoutParams(view, params);
            }
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (params.leftMargin == margin.left
                    && params.topMargin == margin.top
                    && params.rightMargin == margin.right
                    && params.bottomMargin == margin.bottom) {
                return;
            }

            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
            params.topMargin = margin.top;
            params.leftMargin = margin.left;
            params.rightMargin = margin.right;
            params.bottomMargin = margin.bottom;

            if (view.getClass() == SurfaceView.class) {
                L.info(TAG, "setViewRect, margin=%s,width=%d, height=%d->%s", margin, params.width, params.height, view.getClass().getSimpleName());
                applyLayoutParams(view, params);
            } else {
                view.setLayoutParams(params);
            }

        }
    }

    // 获得audio focus
    @Override
    public void onGain() {
        L.info(TAG, "gainAudioFocus: ");
        ArkValue.gMainHandler.post(this::handleAudioGained);

        IAudioStateService audioStateService = ServiceManager.getInstance().getService(IAudioStateService.class);
        if (audioStateService != null) {
            audioStateService.onAudioFocusChange("gain");
        }
    }

    /**
     * audio focus被抢占
     */
    @Override
    public void onPreempted() {
        // If focus is already lost, a preemption is handled as a gain. The service then hears
        // "preempted" followed by "gain".
        L.info(TAG, "preemptedAudioFoucs,isLostAudioFocus" + lostAudioFocus);
        IAudioStateService audioStateService = ServiceManager.getInstance().getService(IAudioStateService.class);
        if (audioStateService != null) {
            audioStateService.onAudioFocusChange("preempted");
        }

        if (lostAudioFocus) {
            onGain();
        }
    }

    // 失去audio focus
    @Override
    public void onLoss() {
        L.info(TAG, "lostAudioFocus: ");
        ArkValue.gMainHandler.post(this::handleAudioLost);

        IAudioStateService audioStateService = ServiceManager.getInstance().getService(IAudioStateService.class);
        if (audioStateService != null) {
            audioStateService.onAudioFocusChange("loss");
        }
    }

    public void onAbandon() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.info(TAG, "onConfigurationChanged, newConfig=%s", newConfig);
        // Stores portrait when the height in dp exceeds the width. For example, 411x891 gives true
        // and 891x411 gives false.
        ChannelInfoConfig.setLastCameraOrientation(newConfig.screenHeightDp > newConfig.screenWidthDp);

        if (hasPresenter()) {
            presenter.onConfigurationChanged(newConfig);
        }
    }

    @IASlot(executorID = 1)
    public void onGetNativeCompOffset(TalnoToLayoutInfo info) {
        notifyNativeCompOffset();
    }

    /**
     * Runs only while the service monitors offsets. It reports the surface's window position,
     * using 0 if an entry is missing, and its measured size, as a one-element list under the key
     * "video".
     */
    public final void notifyNativeCompOffset() {
        IReactService iReactService = ServiceManager.getInstance().getService(IReactService.class);
        if (iReactService != null && iReactService.isMonitorNativeCompOffsetChange()) {
            int[] location = new int[2];
            surfaceView.getLocationInWindow(location);
            ArrayList<TalnoToLayoutInfo> layoutInfoList = new ArrayList<>();
            TalnoToLayoutInfo layoutInfo = new TalnoToLayoutInfo();
            layoutInfo.left = SafeArrays.getInt(location, 0, 0);
            layoutInfo.top = SafeArrays.getInt(location, 1, 0);
            layoutInfo.width = surfaceView.getMeasuredWidth();
            layoutInfo.height = surfaceView.getMeasuredHeight();
            L.info(TAG, "notifySurfaceViewInfo layoutInfo=" + layoutInfo.toString());
            SafeLists.add(layoutInfoList, layoutInfo);
            iReactService.addTalnoToLayoutInfoList("video", layoutInfoList);
        }
    }

    public void restartVideoStreamWithoutCallback() {
        // A null config leaves the choice of settings to the presenter.
        restartVideoStream(null);
    }

    public void restartVideoStream(VideoConfig videoConfig) {
        if (!hasPresenter()) {
            L.error(TAG, "restartVideoStream, presenter is invalid.");
            return;
        }
        L.info(TAG, "restartVideoStream");
        presenter.restartVideoStream(videoConfig);
    }

    public void startVideoPreview() {
        // Unlike its neighbours, this method has no presenter check.
        L.info(TAG, "startVideoPreview");
        presenter.startVideoPreview(surfaceView);
    }

    public void startVideoStream() {
        if (!hasPresenter()) {
            L.error(TAG, "startVideoStream, presenter is invalid.");
            return;
        }
        presenter.startVideoStream();
    }

    /**
     * Calls the presenter's no-argument restartVideoStream, which is a separate overload from the
     * one used by restartVideoStream.
     */
    public void restartCameraPreview() {
        if (!hasPresenter()) {
            L.error(TAG, "restartVideoStream, presenter is invalid.");
            return;
        }
        presenter.restartVideoStream();
    }

    /**
     * The flag is set before the presenter check, so surface callbacks stay blocked even without a
     * presenter. The release result is not stored in pauseDone. A cover asset matching the
     * orientation is shown over the stopped preview.
     */
    public final void handleAudioLost() {
        lostAudioFocus = true;
        if (!hasPresenter()) {
            L.error(TAG, "lostAudioFocus, presenter is invalid.");
            return;
        }
        releaseSurface(surfaceView.getHolder());
        presenter.stopVideoCapture();
        int orientation = getResources().getConfiguration().orientation;
        boolean isLandSpace = orientation == Configuration.ORIENTATION_LANDSCAPE;
        Bitmap bitmap;
        if (isLandSpace) {
            bitmap = BitmapLoader.loadAsset(ArkValue.gContext, "media/camera_closed_land.jpg");
        } else {
            bitmap = BitmapLoader.loadAsset(ArkValue.gContext, "media/camera_closed_port.jpg");
        }
        cameraCoverView.setImageBitmap(bitmap);
        cameraCoverView.setVisibility(VISIBLE);
    }

    /**
     * Clearing the flag first is required, because startValidSurface returns early while it is
     * set. The stream restarts whether or not the surface was valid, and then the cover is hidden.
     */
    public final void handleAudioGained() {
        lostAudioFocus = false;
        if (!hasPresenter()) {
            L.error(TAG, "gainAudioFocus, presenter is invalid.");
            return;
        }
        if (isSurfaceValid()) {
            startValidSurface();
        }
        presenter.startVideoStream();
        cameraCoverView.setVisibility(GONE);
    }

    /**
     * Logs every applied layout together with the caller's stack trace, then applies it.
     * Subclasses can override it to intercept surface layout changes.
     */
    public void applyLayoutParams(View view, FrameLayout.LayoutParams params) {

        L.info(TAG, "onSetLayoutParams width " + params.width + ",height "
                + params.height + ",leftMargin " + params.leftMargin + ",topMargin "
                + params.topMargin + ",rightMargin " + params.rightMargin + ",bottomMargin "
                + params.bottomMargin + ",from " + Log.getStackTraceString(new Throwable()));

        view.setLayoutParams(params);
    }

    /**
     * Ignores multi-pointer events and returns false for them. On ACTION_UP it sends raw screen
     * coordinates with pointer id 0, unlike the normalised coordinates sent from handleLuaTouch.
     */
    public final class TouchFocusHelper {
        public boolean onTouchFocus(MotionEvent event) {
            int action = event.getAction();
            if (event.getPointerCount() != 1) {
                return false;
            }
            if (action == MotionEvent.ACTION_UP) {
                if (hasPresenter())
                    presenter.setFocusPoint(action, event.getRawX(), event.getRawY(), 0);
            }
            return true;
        }
    }

    /**
     * Reuses the bar's current params. Landscape adds a 50dp right margin and portrait resets it
     * to 0.
     */
    public final void applyZoomMargin(boolean isLandscape) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) zoomSeekBar.getLayoutParams();
        if (isLandscape) {
            params.rightMargin = DisplayUtil.dpToPx(50.0F);
        } else {
            params.rightMargin = 0;
        }
        zoomSeekBar.setLayoutParams(params);
    }

}

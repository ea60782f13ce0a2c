/*
 * Full-screen activity that runs a phone-camera live session. It reads the push type, URL, audio
 * flag and projection data from the launching intent. From these it builds a LiveRoomState with
 * resolution and camera settings and swaps it into LiveConfigManager, then creates a
 * PcPlayPresenter that handles preview, upload and camera switching. SurfaceHolder callbacks and
 * onStart/onStop hand the preview surface to the presenter and release the camera; stopHandled
 * stops a second release. Callbacks that end the device session set deviceFinished, which swallows
 * touches and finishes the activity once the top snackbar hides. Mic remix asks for screen capture
 * under request code 12 and resets the audio state when it is granted.
 */
package com.dallevex.live.pcplay.camera;

import common.util.StatusBarUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.duowan.live.one.util.DeviceUtil;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.ciku.apm.model.ReclaimData;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.api.CaptureIntentCache;
import com.dallevex.live.api.IMicRemixService;
import com.dallevex.live.beauty.base.api.IStickerSetting;
import com.dallevex.live.pridator.keepalive.KeepAliveService;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;
import com.dallevex.live.network.NetworkContainer;
import com.dallevex.live.pcplay.IPhoneCameraView;
import com.dallevex.live.pcplay.presenter.PcPlayPresenter;
import com.dallevex.live.room.api.IAudioStateService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.textwidget.view.LivingStickerView;
import com.dallevex.live.ui.TopSnackBar;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;

import app.live.LiveRoomState;
import app.live.model2.EmptyConfig;
import app.live.model2.FlagState;
import app.live2.LiveTypeHelper;
import app.obvitra.RecordMode;
import app.preview.StickerSettingImpl;
import app.sticker.StickerPaths;
import app.data.LiveEndConfirmEvent;
import app.sticker.stats.TextValue;
import app.core.LiveConfigManager;
import ixbedex.IxnoVanCache;
import beauty3.StickerManager;
import channel.ChannelTypeHelper;
import quadabex.LiveQuadaBex;
import micstatus.MicStatusConfig;
import math.MathUtils2;
import metric.MetricReporter;
import avatar.AvatarConfig;

import java.util.Locale;

public class PhoneCameraActivity
        extends FragmentActivity implements View.OnClickListener, SurfaceHolder.Callback, IPhoneCameraView,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Null until onCreate gets past the restored-state check, so most callbacks test it before
     * use.
     */
    public PcPlayPresenter presenter;

    public ViewGroup rootView;

    public ImageView livingTagView;

    public NetworkContainer networkContainer;

    /**
     * Told about upload start and stop only when it has been set.
     */
    public PortCastScreenFragment screenFragment;

    /**
     * Overwritten in onCreate from the "push_url" extra, which is null when that extra is missing.
     */
    public String pushUrl = "";

    public boolean openAudio = true;

    /**
     * -3 selects the PC-live resolution, the RTMP URL and upload on surface creation; 5 starts the
     * push in onCreate and picks the device exit message.
     */
    public int pushType;

    /**
     * Sequence number read from LiveConfigManager at creation and written back as the stream mode
     * on destroy, cast to int.
     */
    public long gameId;

    public int categoryId;

    public LivingParams livingParams;

    /**
     * Set by showToast and hideLoading; once true, every touch is swallowed and the activity
     * finishes when the snackbar goes away.
     */
    public boolean deviceFinished;

    /**
     * Screen-capture result from the launcher; it goes into the living params only when mic remix
     * is enabled and audio is on.
     */
    public Intent projectionData;

    public SurfaceView surfaceView = null;

    /**
     * True when onStop already released the camera, so the surfaceDestroyed that follows skips a
     * second release; cleared in onStart and at the end of surfaceDestroyed.
     */
    public boolean stopHandled = false;

    /**
     * Turns off the gift count only when the sticker setting is a StickerSettingImpl; other
     * implementations are left as they are.
     */
    public void init() {
        IStickerSetting stickerSetting = StickerManager.getInstance().getStickerSetting();
        if (stickerSetting instanceof StickerSettingImpl) {
            ((StickerSettingImpl) stickerSetting).setGiftCountEnabled(false);
        }
    }

    /**
     * Runs in onCreate after the presenter is created, so the surface callbacks registered here
     * find it set.
     */
    public void initView() {
        setContentView(R.layout.hyzs_phone_camera_activity);
        rootView = (ViewGroup) findViewById(R.id.root);

        View statusBar = findViewById(R.id.status_bar);
        // Sizes the placeholder view to the real status-bar height so the content starts below it.
        statusBar.getLayoutParams().height = DisplayUtil.getStatusBarHeight();

        surfaceView = (SurfaceView) findViewById(R.id.camera_surface_view);
        surfaceView.getHolder().addCallback(this);
        livingTagView = (ImageView) findViewById(R.id.iv_living_tag);
        networkContainer = (NetworkContainer) findViewById(R.id.network_container);

        networkContainer.setEnableUploadSpeed(true);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_switch_camera).setOnClickListener(this);

        CheckBox cbBeauty = (CheckBox) findViewById(R.id.cb_new_beauty);
        // The saved beauty state is applied before the listener is attached, so restoring it does
        // not fire onCheckedChanged.
        cbBeauty.setChecked(PhoneCameraBeautyPrefs.isBeautyOn());
        cbBeauty.setOnCheckedChangeListener(this);
    }

    /**
     * Builds a fresh LiveRoomState from the launch extras and the current config and swaps it in
     * as the delegate; the previous living params stay in the field so onDestroy can put them
     * back.
     */
    public void applyLivingParams() {
        gameId = LiveConfigManager.getInstance().getSeqNo();
        categoryId = LiveConfigManager.getInstance().getSceneId();
        // Load living params
        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
        this.livingParams = livingParams;

        // The front camera is the fallback both when no params exist and when the stored type is
        // FACING_NONE.
        LivingParams.CameraType cameraType = LivingParams.CameraType.FACING_FRONT;
        if (livingParams != null) {
            cameraType = livingParams.getCameraType();
            if (LivingParams.CameraType.FACING_NONE.equals(cameraType)) {
                cameraType = LivingParams.CameraType.FACING_FRONT;
            }
        }

        LiveRoomState liveRoomState = new LiveRoomState();
        liveRoomState.setLiveType(10057);
        LivingParams.ParamsBuilder paramsBuilder = new LivingParams.ParamsBuilder();

        ResolutionParam param;
        // Push type -3 uses the PC-live resolution; any other type uses live resolution 0, the
        // same index set on the room state below.
        if (pushType == -3) {
            param = ResolutionOptions.getInstance().getPcLiveParam();
        } else {
            param = ResolutionOptions.getInstance().getLiveResolution(0);
        }

        // Without a resolution param, no living params are set on the room state at all.
        if (param != null) {
            paramsBuilder.setEnableHardware2(true);
            // Landscape follows isMicEnabled, which returns true in this class.
            paramsBuilder.setLandscape2(isMicEnabled());
            paramsBuilder.setResolutionParam2(param);
            // Only PC-live pushes carry the RTMP URL from the intent.
            if (pushType == -3) {
                paramsBuilder.setRtmpUrl(pushUrl);
            }
            paramsBuilder.setStreamType(pushType);
            paramsBuilder.setCloseAudio(!openAudio);
            paramsBuilder.setCameraType2(cameraType);
            IMicRemixService service = ServiceManager.getInstance().getService(IMicRemixService.class);
            // Remix needs the service, audio turned on and remix enabled. When all three hold, the
            // projection data, the projection need and the remix version are passed along, and
            // keep-alive is started with both flags false.
            if (service != null && openAudio && service.isEnableMicRemix()) {
                paramsBuilder.setResultData2(projectionData);
                paramsBuilder.setNeedMediaProjection2(CaptureIntentCache.isNeedMediaProjection());
                paramsBuilder.setMicRemix2(true);
                paramsBuilder.setRemixVersion2(service.getAudioFeature(this) +  "");
                setKeepAlive(false, false);
            }
            liveRoomState.setLivingParams(paramsBuilder.build());
        }
        final boolean isGameId = ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType());

        // The game id is sent only when isNotSocialAndNotFriend passes and the last label is not a game
        // id; otherwise it is 0.
        liveRoomState.setGameId(ChannelTypeHelper.isNotSocialAndNotFriend(gameId) && !isGameId ? gameId : 0);

        liveRoomState.setResolutionIndex(0);
        // The new room state replaces the current delegate; the gameId, categoryId and
        // livingParams fields read above are what onDestroy writes back.
        LiveConfigManager.getInstance().swapDelegate(liveRoomState);
    }

    /**
     * Posts the mic background path as a TextValue signal 500 ms later on the main handler;
     * nothing is posted when the path is empty.
     */
    public void sendStatusMessage(boolean micEnabled) {
        ChannelInfoConfig.getLastChannelLabelData();

        String micOpenBgPath = MicStatusConfig.getMicBgPath(micEnabled);

        if (TextUtils.isEmpty(micOpenBgPath)) {
            return;
        }

        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SignalCenter.send(new TextValue(micOpenBgPath));
            }
        }, 500l);
    }

    /**
     * Intent extras and living params are loaded before the restored-state check, so
     * reportRecycleOnAppKilled can read openAudio and pushType. The presenter is created before
     * initView registers the surface callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved fragment state is dropped so the system does not rebuild fragments for an
        // activity that finishes right below.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:fragments");
            L.info("phone_camera", "remove fragments");
        }
        super.onCreate(savedInstanceState);

        SignalCenter.register(this);

        LiveProperties.isLivePreviewMode.set(false);
        // Start time in milliseconds, taken from the monotonic nanosecond clock.
        LiveProperties.mediaStartTime.set(System.nanoTime() / 1000000);

        // Read parameters
        Intent intent = getIntent();
        // Missing extras fall back to push type -3 and audio on.
        pushType = intent.getIntExtra("push_type", -3);
        pushUrl = intent.getStringExtra("push_url");
        openAudio = intent.getBooleanExtra("open_audio", true);
        // 用于处理混音的传递
        projectionData = intent.getParcelableExtra("projection_data");

        // Load living params and swap game delegate.
        applyLivingParams();

        // A saved state means the system recreated the activity; it reports a reclaim and finishes
        // without creating the presenter, so presenter stays null.
        if (savedInstanceState != null) {
            reportRecycleOnAppKilled();
            finish();
            return;
        }

        StatusBarUtils.setActivityStatusBarMode(this, true);

        presenter = new PcPlayPresenter(this, isMicEnabled(), pushType);
        presenter.onCreate();
        // Push type 5 starts pushing to the URL here; type -3 instead starts upload in
        // surfaceCreated.
        if (pushType == 5) {
            presenter.startPush(pushUrl);
        }

        initView();

        // Every touch on the preview is consumed and forwarded; returning true keeps the move and
        // up events coming to this view.
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                sendTouchToPresenter(event);
                return true;
            }
        });

        sendStatusMessage(isMicEnabled());

        // 记录最近直播信息
        LiveSPConfig.setLastLiveState("zs" + String.format(Locale.CHINA, "[roomId:%d|net:%s|v:%d|device:%s]",
                AvatarConfig.roomId.get(), DeviceUtil.getNetworkType(),
                ArkValue.versionCode(), SystemInfoUtils.getBrand() + "_" + SystemInfoUtils.getModel() + "_" + Build.VERSION.RELEASE));
        // The screen type and audio flag are saved next to the live state; liveEnd in onDestroy
        // marks that state as over.
        LiveSPConfig.setLastScreenType(pushType);
        LiveSPConfig.setLastOpenAudio(openAudio);
        init();
    }

    /**
     * Undoes onCreate: it stops keep-alive, marks the live ended, returns to preview mode,
     * unregisters signals and destroys the presenter. It also runs after the recreated-state path,
     * where presenter is null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        stopKeepAlive();

        // 退出后表明最近已经不是直播状态
        LiveSPConfig.liveEnd();

        LiveProperties.isLivePreviewMode.set(true);

        SignalCenter.unregister(this);

        if (presenter != null) {
            presenter.onDestroy();
        }

        // The (int) casts keep only the low 32 bits of the long sequence number.
        LiveConfigManager.getInstance().setStreamMode((int) gameId);
        LiveConfigManager.getInstance().setPreset(categoryId);
        BaseApi.getApi(FeaturesReportApi.class).setLastGameId(String.valueOf((int) gameId));

        // The params saved at creation are restored only when they existed; a null value leaves
        // the swapped-in state in place.
        if (livingParams != null) {
            LiveConfigManager.getInstance().setLivingParams(livingParams);
        }
    }

    /**
     * The system back key goes through the same confirmation as the on-screen back arrow.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The screen stays on only while in the foreground; network speed updates follow the same
        // resume/pause pair.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (networkContainer != null) {
            networkContainer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (networkContainer != null) {
            networkContainer.onPause();
        }
    }

    /**
     * When the surface survived the stop, surfaceCreated will not fire again, so the surface and
     * its size are handed back to the presenter here.
     */
    @Override
    public void onStart() {
        super.onStart();
        L.info("phone_camera", "onStart");
        if (isSurfaceValid()) {
            startValidSurface();
        }
        stopHandled = false;
    }

    public void setKeepAlive(boolean isOpenAlive, boolean isFloat) {
        KeepAliveService.startKeepAlive(isOpenAlive, isFloat);
    }

    private void stopKeepAlive() {
        KeepAliveService.stopKeepAlive();
    }

    /**
     * Checks whether the preview surface is valid.
     */
    private boolean isSurfaceValid() {
        if (surfaceView == null || surfaceView.getHolder() == null) {
            L.warn("phone_camera", "surfaceValid, mSurfaceView or its holder is null.");
            return false;
        }
        Surface surface = surfaceView.getHolder().getSurface();
        if (surface == null || !surface.isValid()) {
            L.warn("phone_camera", "surfaceValid, surface is null or not valid.");
            return false;
        }
        return true;
    }

    /**
     * Releases the camera while the surface is still valid and records whether that happened, so
     * the surfaceDestroyed that may follow does not release again.
     */
    @Override
    public void onStop() {
        super.onStop();
        L.info("phone_camera", "onStop");
        stopHandled = handleSurfaceDestroyed(surfaceView.getHolder());
    }

    /**
     * Push type 5 shows the device-end message and any other type asks about closing the camera.
     * Only the positive button ends the live, and the dialog cannot be dismissed with back or an
     * outside touch.
     */
    public void showExitDialog() {
        int msgId = (pushType == 5) ?
                R.string.hyzs_device_confirm_end : R.string.hyzs_do_you_close_camera;
        new LiveAlert.Builder(this).setMessage(msgId).setNegativeButton(R.string.hyzs_cancel)
                .setPositiveButton(R.string.hyzs_exit).setCancelable(false).setButtonListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    stopPresenterLive();
                }
            }
        }).show();
    }

    /**
     * finish() is called before LiveEndConfirmEvent is sent, and only after a device-end message has set
     * deviceFinished.
     */
    public final void finishIfDeviceEnded() {
        if (deviceFinished) {
            finish();
            SignalCenter.send(new LiveEndConfirmEvent());
        }
    }

    @Override
    public void showErrorTip(String message) {
        showTopSnackBar(message);
    }

    /**
     * Every message routed here marks the device session finished, so the activity closes after
     * the snackbar.
     */
    @Override
    public void showToast(String content) {
        deviceFinished = true;
        showTopSnackBar(content);
    }

    /**
     * Ends the session and shows the device-finished text; the activity closes after the snackbar.
     */
    @Override
    public void hideLoading() {
        deviceFinished = true;
        showTopSnackBar(getText(R.string.hyzs_device_finish).toString());
    }

    /**
     * Shows a five-second warning. When it hides, or when it could not be shown,
     * finishIfDeviceEnded runs, so an error tip closes the activity only if deviceFinished was
     * already set.
     */
    public final void showTopSnackBar(String message) {
        boolean shown = TopSnackBar.makeWithText(this, message, 5000)
                .setListener(new TopSnackBar.SnackBarListener() {
                    @Override
                    public void changeStatusBarColor(int color) {
                    }

                    @Override
                    public void onSnackBarHide() {
                        finishIfDeviceEnded();
                    }
                }).setType(TopSnackBar.SnackBarType.TYPE_WARNING).show();
        if (!shown) {
            finishIfDeviceEnded();
        }
    }

    /**
     * After the session ends, all touches are swallowed so no button or dialog reacts while the
     * activity waits to finish.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!deviceFinished) {
            return super.dispatchTouchEvent(ev);
        }
        return true;
    }

    /**
     * Coordinates go out as fractions of the root size, each divided by MathUtils2.atLeast of that
     * size and 1; a tap at x=540 on a 1080-wide root sends 0.5. Down maps to 0, up to 1 and move
     * to 2; other action values, pointer down/up among them, are dropped.
     */
    public final void sendTouchToPresenter(MotionEvent event) {
        if (presenter == null || rootView == null) {
            return;
        }
        // 没有使用ai相机的话 不用关注用户的手势 直接返回
        if (!IxnoVanCache.hasActiveGame()) {
            return;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                presenter.setBeautyLevel(0,
                        event.getX() / MathUtils2.atLeast(rootView.getWidth(), 1),
                        event.getY() / MathUtils2.atLeast(rootView.getHeight(), 1),
                        event.getPointerId(event.getActionIndex()));
                break;
            }
            case MotionEvent.ACTION_UP: {
                presenter.setBeautyLevel(1,
                        event.getX() / MathUtils2.atLeast(rootView.getWidth(), 1),
                        event.getY() / MathUtils2.atLeast(rootView.getHeight(), 1),
                        event.getPointerId(event.getActionIndex()));
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                presenter.setBeautyLevel(2,
                        event.getX() / MathUtils2.atLeast(rootView.getWidth(), 1),
                        event.getY() / MathUtils2.atLeast(rootView.getHeight(), 1),
                        event.getPointerId(event.getActionIndex()));
                break;
            }
            default:
                break;
        }
    }

    private void stopPresenterLive() {
        if (presenter != null) {
            presenter.exitLive();
        }
    }

    /**
     * 处理surface销毁
     * 1，中途切换前后台
     * 2，最后销毁
     */
    public final boolean handleSurfaceDestroyed(SurfaceHolder holder) {
        // presenter为空或surface无效时不处理
        if (presenter == null || !isSurfaceValid()) {
            L.error("phone_camera", "surfaceDestroyed, presenter or surface is invalid.");
            return false;
        }
        L.info("phone_camera", "surfaceDestroyed");
        presenter.releaseCamera();
        return true;
    }

    /**
     * Returns true in this class; the value feeds the landscape flag, the presenter and the status
     * message.
     */
    public boolean isMicEnabled() {
        return true;
    }

    /**
     * A null or all-zero rect replaces the params with full-size ConstraintLayout params.
     * Otherwise the existing params are cast to ConstraintLayout params and updated in place, with
     * the rect as margins; e.g. rect top 100 and the rest 0 gives topMargin 100. Nothing is
     * changed when the margins already match.
     */
    public void setViewRect(View view, Rect rect) {
        if (view == null) {
            L.error("phone_camera", "setViewRect, view is null");
            return;
        }
        // 没有有效的边距时铺满父布局
        if (rect == null || (rect.top == 0 && rect.bottom == 0 && rect.left == 0 && rect.right == 0)) {
            view.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Stack traces are logged only for views whose class is exactly SurfaceView, not
            // subclasses.
            if (view.getClass() == SurfaceView.class) {
                L.debug("phone_camera", "setViewRect null from " + Log.getStackTraceString(new Throwable()));
            }
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams.leftMargin == rect.left && layoutParams.topMargin == rect.top
                && layoutParams.rightMargin == rect.right && layoutParams.bottomMargin == rect.bottom) {
            return;
        }
        if (view.getClass() == SurfaceView.class) {
            L.debug("phone_camera", "setViewRect margin " + rect + " from " + Log.getStackTraceString(new Throwable()));
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.topMargin = rect.top;
        layoutParams.leftMargin = rect.left;
        layoutParams.rightMargin = rect.right;
        layoutParams.bottomMargin = rect.bottom;
        if (view.getClass() == SurfaceView.class) {
            L.info("phone_camera", "setViewRect, margin=%s,width=%d, height=%d->%s", rect,
                    layoutParams.width, layoutParams.height, view.getClass().getSimpleName());
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Handle the activity result of screen capture.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        StickerPaths.handleActivityResult(this, requestCode, resultCode, data);

        // 用于设置混音开启请求权限结果的回调
        if (requestCode == 12 && resultCode == RESULT_OK) {
            CaptureIntentCache.setCaptureIntent(data);
            getCaptureIntent(data);
        }
    }

    /**
     * Reuses a cached capture intent when one exists; otherwise it asks for media projection and
     * returns that call's result, and the grant comes back through onActivityResult with the same
     * request code.
     */
    public final boolean requestCaptureIntent(int requestCode) {
        Intent cache = CaptureIntentCache.getCaptureIntent();
        if (cache == null) {
            return CaptureIntentCache.startMediaProjection(this, requestCode);
        } else {
            getCaptureIntent(cache);
        }
        return true;
    }

    /**
     * 重置混音相关的音频状态
     *
     * @param intent
     */
    public final void getCaptureIntent(Intent intent) {
        IMicRemixService microRemixServices = ServiceManager.getInstance().getService(IMicRemixService.class);
        if (microRemixServices == null) {
            return;
        }
        setKeepAlive(false, false);
        IAudioStateService audioStateService = ServiceManager.getInstance().getService(IAudioStateService.class);

        if (audioStateService != null) {
            audioStateService.onAudioStateReset();
            audioStateService.setLiveType((pushType == 5 ? RecordMode.Companion.getCameraPhonePush() : RecordMode.Companion.getCameraPc()).msg());
        }
    }

    /**
     * Signal slot that turns mic remix on, then picks one of three paths. It asks for screen
     * capture when the current params lack remix, result data or a remix version. It sends
     * FlagState(true) when remix is already running. Otherwise it resets the audio state with the
     * stored result data.
     */
    @IASlot
    public void onOpenMicRemix(EmptyConfig emptyConfig) {
        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
        if (livingParams == null) {
            L.error("MIC_SWITCH", "onOpenMicRemix:param is null");
            return;
        }
        IMicRemixService microRemixServices = ServiceManager.getInstance().getService(IMicRemixService.class);
        if (microRemixServices == null) {
            return;
        }
        microRemixServices.setEnableMicRemix(true);
        if (!livingParams.isMicRemix() ||
                livingParams.getResultData() == null
                || TextUtils.isEmpty(livingParams.getRemixVersion())) {
            L.info("MIC_SWITCH", "onOpenMicRemix:queryScreenCapture");
            requestCaptureIntent(12);
        } else if (microRemixServices.isMicRemixRunning()) {
            L.info("MIC_SWITCH", "onOpenMicRemix:getMMicRemixRuning");
            ArkUtils.send(new FlagState(true));
        } else {
            L.info("MIC_SWITCH", "onOpenMicRemix:onSwitchCaptureIntent");
            getCaptureIntent(livingParams.getResultData());
        }
    }

    /**
     * The back arrow asks before exiting; the switch button flips the camera through the
     * presenter.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            showExitDialog();
        } else if (viewId == R.id.iv_switch_camera) {
            switchCamera();
        }
    }

    private void switchCamera() {
        if (presenter != null) {
            presenter.onSwitchCamera();
        }
    }

    /**
     * Packs the four launch values under the extra keys onCreate reads; any exception from
     * starting the activity is printed and swallowed, so the caller gets no failure signal.
     */
    public static void startPhoneCamera(Activity activity, int pushType, String pushUrl, boolean openAudio, Intent intent) {
        try {
            Intent cameraIntent = new Intent();
            cameraIntent.setClass(activity, PhoneCameraActivity.class);
            cameraIntent.putExtra("push_type", pushType);
            cameraIntent.putExtra("push_url", pushUrl);
            cameraIntent.putExtra("open_audio", openAudio);
            cameraIntent.putExtra("projection_data", intent);
            activity.startActivity(cameraIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first creation starts preview and, for push type -3, the upload; a later creation while
     * already previewing only swaps in the new surface.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (surfaceView == null || surfaceView.getHolder() == null) {
            L.error("phone_camera", "surfaceCreated, mSurfaceView or its holder is null.");
            return;
        }
        if (presenter == null) {
            L.error("phone_camera", "surfaceCreated, presenter is null.");
            return;
        }
        L.info("phone_camera", "surfaceCreated");
        if (!presenter.isPreviewing()) {
            presenter.startPreview(surfaceView.getHolder().getSurface(), this);
            if (pushType == -3) {
                presenter.startUpload(openAudio, getBaseContext(), pushUrl);
            }
        } else {
            presenter.setPreviewSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (presenter == null) {
            L.error("phone_camera", "surfaceCreated, presenter is null.");
            return;
        }
        L.info("phone_camera", "surfaceChanged, width=%d, height=%d", width, height);
        presenter.setPreviewSize(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (presenter == null) {
            L.error("phone_camera", "surfaceCreated, presenter is null.");
            return;
        }

        // Skips the release when onStop already did it for this surface.
        if (stopHandled) {
            L.warn("phone_camera", "surfaceDestroyed, onPause has done.");
        } else {
            handleSurfaceDestroyed(holder);
        }
        // 销毁之后将该值重置
        stopHandled = false;
    }

    /**
     * Starts upload and shows the living tag and network view; stopUpload hides both again.
     */
    @Override
    public void showStartLive() {
        presenter.startUpload(openAudio, getBaseContext(), pushUrl);
        livingTagView.setVisibility(View.VISIBLE);
        networkContainer.setVisibility(View.VISIBLE);
        if (screenFragment != null) {
            screenFragment.startUpload();
        }
    }

    @Override
    public void stopUpload() {
        livingTagView.setVisibility(View.GONE);
        networkContainer.setVisibility(View.GONE);
        if (screenFragment != null) {
            screenFragment.stopUpload();
        }
    }

    @Override
    public void runOnUiThread2(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /**
     * Saves the beauty choice and applies skin smoothing at once.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cb_new_beauty) {
            PhoneCameraBeautyPrefs.setBeautyOn(isChecked);
            presenter.setSkinSmoothing(isChecked);
        }
    }

    @Override
    public void onPreviewReady() {
        L.info("phone_camera", "onPreviewReady");
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Does the work of surfaceCreated and surfaceChanged for a surface that survived the stop: it
     * sets the surface and the view's current width and height on the presenter.
     */
    public void startValidSurface() {
        // 如果presenter为空、或者surface无效，则不开启预览
        if (presenter == null) {
            L.error("phone_camera", "surfaceChanged, presenter is invalid.");
            return;
        }
        if (surfaceView == null) {
            L.error("phone_camera", "surfaceChanged, mSurface is null.");
            return;
        }
        L.info("phone_camera", "startValidSurface, surfaceCreated");
        presenter.setPreviewSurface(surfaceView.getHolder().getSurface());
        L.info("phone_camera", "startValidSurface, surfaceChanged, width=%d, height=%d", surfaceView.getWidth(), surfaceView.getHeight());
        presenter.setPreviewSize(surfaceView.getWidth(), surfaceView.getHeight());
    }

    /**
     * Returns null, so callers get no sticker view from this activity.
     */
    @Override
    public LivingStickerView getStickerView() {
        return null;
    }

    /**
     * Reports a reclaim metric with the last login uid, the audio flag as 1 or 0 and the live type
     * derived from pushType. It then sends a feedback event and marks the live ended.
     */
    public final void reportRecycleOnAppKilled() {
        long uid = LoginApi.getLastLoginUid();
        ReclaimData data = new ReclaimData();
        data.setReclaimType(ReclaimData.ReclaimType.RECLAIM)
                .setUid(String.valueOf(uid))
                .setVoice(openAudio ? 1 : 0).setLiveType(LiveTypeHelper.toLiveType(pushType))
                .setChannelType(ReclaimData.ChannelType.ENTERTAINMENT);
        MetricReporter.getInstance().reportReclaim(data);
        L.info("phone_camera", "onAppKilled: 回收" + "voice = " + data.voice + ", liveType = " + data.liveType + ", channelType = " + data.channelType);

        LiveQuadaBex.sendFeedback("摄像头投屏回收上报", "zs");
        // 退出后表明最近已经不是直播状态
        LiveSPConfig.liveEnd();
    }
}

/*
 * Runs the broadcaster's live room screen. It shows the channel setting fragment first and builds
 * a default stream configuration from the last chosen channel label. On a join request it goes
 * through permission checks, optional screen-capture consent and a headset prompt, then builds a
 * LiveCreator and shows the matching living fragment. Event slots marked IASlot drive most
 * transitions, and lifecycle callbacks start, pause and tear down the shared MediaLiveContainer
 * preview. The pending join and the cast mode live in mJoinChannel and mCastType across the
 * capture consent round trip, while ChannelInfoConfig and LiveConfigManager hold the global state
 * that every path reads.
 */
package com.duowan.liveroom;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.duowan.HUYA.PopupButtonInfo;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.api.application.IApplicationService;
import com.duowan.live.audiokit.HeadSetUtils;
import com.duowan.live.beauty.config.BeautyConfigManager;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.duowan.live.beauty.config.BeautyDataSupport;
import com.duowan.live.beauty.face.BeautyFaceManager;
import com.duowan.live.beauty.filter.BeautyFilterManager;
import com.duowan.live.beauty.style.BeautyStyleDataManager;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.debug.api.IDebugService;
import com.duowan.live.dump.api.INativeDumpService;
import com.duowan.live.gl.api.IGlService;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.duowan.live.one.module.live.LiveCreator;
import com.duowan.live.one.util.DeviceUtil;
import com.duowan.live.one.util.NavigationUtil;
import com.duowan.live.one.util.ScreenUtils;
import com.duowan.live.one.util.ScreenUtil2;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.live.settingboard.SettingBoardPrefs;
import com.duowan.live.upgrade.api.IUpgradeService;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.live.videosdk.api.IVideoSdk;
import com.duowan.live.virtual.ChannelTypeForLiveHelper;
import com.duowan.live.virtual.IVirtualModelHandler;
import com.duowan.live.virtual.VirtualProperties;
import com.duowan.live.virtual.api.IVirtualService;
import com.duowan.live.virtual.event.CL2DEvent;
import com.duowan.live.virtual.event.VirtualModelFinishEditingNotice;
import com.duowan.live.voicechat.api.IVoiceChatRoomApi;
import com.duowan.liveroom.api.IDelayStartApi;
import com.duowan.liveroom.api.ITouchHandler;
import com.duowan.liveroom.api.PopupData;
import com.duowan.liveroom.channelsetting.ChannelConfig;
import com.duowan.liveroom.live.baselive.PridaTorMetricReport;
import com.duowan.liveroom.live.living.cameralive.FaceScoreLivingFragment;
import com.duowan.liveroom.live.living.cameralive.LandCameraLiveFragment;
import com.duowan.liveroom.live.living.cameralive.LandFaceScoreLivingFragment;
import com.duowan.liveroom.live.living.cameralive.PortCameraLiveFragment;
import com.duowan.liveroom.live.living.media.MediaLiveContainer;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.ciku.apm.launch.LaunchTimeUtils;
import com.dallevex.ciku.apm.model.ReclaimData;
import com.dallevex.ciku.apm.util.CpuUtil;
import com.dallevex.component.login.LoginProperties;
import com.dallevex.component.login.api.ILoginNavigationService;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.component.user.api.data.UserInfoConfig;
import com.dallevex.game.virtual.api.ISolriDexService;
import com.dallevex.live.anchor.integral.IntegralHelper;
import com.dallevex.live.api.CaptureIntentCache;
import com.dallevex.live.api.IBoostCallback;
import com.dallevex.live.api.IMicRemixService;
import com.dallevex.live.api.IRomBoostService;
import com.dallevex.live.assist.api.ISmartAssistApi;
import com.dallevex.live.assist.presenter.SmartAssistResManager;
import com.dallevex.live.ralmenex.IRalmeNexService;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;
import com.dallevex.live.beauty.base.event.BeautyStreamEvent;
import com.dallevex.live.pridator.AbsLiveManager;
import com.dallevex.live.cannelsetting.api.IChannelSettingService;
import com.dallevex.live.channelsetting.event.ChannelSettingEvent;
import com.duowan.live.live.living.anchorinfo.api.IAnchorService;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;
import com.dallevex.live.common.api.share.ShareApi;
import com.dallevex.live.common.base.feature.AppFeature;
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor;
import com.dallevex.live.dynamicres.api.InterceptorCallback;
import com.dallevex.live.feedback.api.IFeedbackApiService;
import com.dallevex.live.forcemsgnotice.IForceMsgNoticeService;
import com.dallevex.live.game.gamelive.IDynamicFloatingService;
import com.dallevex.live.game.gamelive.IGameLiveService;
import com.dallevex.live.game.manager.IToolMangerService;
import com.dallevex.live.gesture.event.AiGestureEvent;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.talnoto.impl.ReactExtReport;
import com.dallevex.live.interact.SalarySigningChecker;
import com.dallevex.live.liveroom.fragment.FragmentLifecycle;
import com.dallevex.live.liveroom.fragment.FragmentLifecycleSupport;
import com.dallevex.live.lua.LuaRepositoryCenter;
import com.dallevex.live.pcplay.api.IPCPlayService;
import com.dallevex.live.room.api.IAudioStateService;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.sreenclear.gesture.TorraNiaGestureHelper;
import com.dallevex.live.sreenclear.view.SlideFrameLayout;
import com.dallevex.live.streampolicy.StreamPolicyManager;
import com.dallevex.live.ui.LivingContainerLayout;
import com.dallevex.live.utils.PermissionUtils;
import com.sydarel.util.HuyaAppUtils;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;
import com.dallevex.mtp.utils.StringUtils2;
import com.dallevex.nativeability.INativeAbilityService;
import com.dallevex.noble.AppResManager;
import com.dallevex.permissions.Action;
import com.dallevex.permissions.view.PermissionDialog;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.newapi.HYSDK;

import aimodule.AiModuleManager;
import aimodule.AiResVersionManager;
import app.screencast.ScreenCastEnvCode;
import app.device.AppConfig;
import app.power.BatteryPowerMonitor;
import app.beauty7.BeautyConfig;
import app.boost.BoostReporter;
import cameraevent.CameraOrientationNotice;
import camerapermission.CameraPermissionNotifier;
import channel.ChannelTypeHelper;
import flags.BoolHolder;
import calrador.CalraDorState;
import crash.LastExceptionStore;
import faceactivity.FaceActivityConfig;
import kotlin.jvm.functions.Function1;
import gameevent.GameLivingEvent;
import app.beauty6.HighDefinitionHelper;
import push.settings.InterConnectSettings;
import app.link.LinkConfig;
import app.core.LiveConfigManager;
import app.live.model2.EnabledState;
import liveevent.MicRemixRunningEvent;
import liveevent.OpenMicRemixEvent;
import app.live.model2.VisibleState;
import app.live2.ChannelHelper;
import app.live2.LiveTypeHelper;
import login.alert.LoginOutAlertManager;
import metric.MetricReporter;
import app.constants3.LiveConfig;
import app.constants3.ModuleConstants;
import notch.NotchHelper;
import notch.NotchProperties;
import notchinfo.NotchInfo;
import app.monitor2.DisableOperationMonitor;
import app.permission9.PermissionHelper2;
import app.overlay.PopupHelper;
import preview.PreviewSupportUtil;
import app.obvitra.RecordMode;
import app.report4.ReportUtils2;
import app.live.LiveRoomState;
import util.SafeLists;
import util.SafeMaps;
import sensor.SensorPrivacyHelper;
import net.dalvetix.SpeedStore;
import common.util.StatusBarUtils;
import app.sticker7.StickerCompat;
import stickerevent.FirstEditStickerEvent;
import app.sticker.StickerPaths;
import stoplive.StopLiveEvent;
import live.config.StreamConfigFactory;
import app.config7.SwitchProperties;
import app.live.room.LiveRoomInitReport;
import app.live.room.LiveRoomReport;
import upgrade.UpgradeShowEvent;
import verify.HyVerifyHelper;
import virtualtheme.VirtualBeautyState;
import virtualtheme.VirtualThemeTasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * Implementing IBoostCallback lets the ROM boost service call back into this activity once
 * registerRomBoostCallback has registered it during a live. The onClick override has an empty
 * body, so clicks routed here do nothing.
 */
public class LiveRoomActivity extends BaseLiveRoomActivity implements View.OnClickListener, IBoostCallback {

    private static final String TAG = "LiveRoomActivity";
    /**
     * Nothing in this class assigns a new value, so it stays false. gotoChannelSetting passes it
     * to the channel fragment under the bundle key that the channel setting service supplies.
     */
    private boolean mInitedData = false;

    /**
     * Codes passed to showPermissionTip. Only CAMERA and RECORD_AUDIO select a dialog message
     * there, and CAMERA also selects the camera sensor for the privacy check, while any other code
     * selects the microphone.
     */
    private static final int STORAGE = 1;
    private static final int PHONE_STATE = 2;
    private static final int CAMERA = 3;
    private static final int RECORD_AUDIO = 4;
    private static final int LOCATION = 5;
    /**
     * Camera and stream preview view used by most lifecycle callbacks and event slots. Most uses
     * check both the wrapper and its get() for null, because onDestroy detaches the view and sets
     * this field to null.
     */
    private ArkView<MediaLiveContainer> mMediaLiveContainer;
    private PermissionDialog mPermissionDialog;
    /**
     * Join request parked while screen-capture consent is pending. handleScreenCaptureIntent reads
     * it and clears it before branching, and gotoLiving clears it too, so one consent result can
     * start at most one live.
     */
    private LiveRoomEvent.JoinChannel mJoinChannel;
    private ArkView<LivingContainerLayout> mMain;

    /**
     * Result of the request-code 13 cast activity. It is kept so that, once capture consent
     * returns, checkTouPinAndStartPc can hand it to the PC play activity together with the capture
     * intent.
     */
    private Intent mResultData;

    /**
     * Decides how handleScreenCaptureIntent treats a capture result: CAST_LIVE goes live with
     * mJoinChannel, while CAST_SCREEN and CAST_CAMERA open the PC play activity.
     * startMicRemixLiving resets it to CAST_LIVE, and the cast paths in onActivityResult and
     * onCheckLivePermission set the other two values.
     */
    private int mCastType = CAST_LIVE;
    private static final int CAST_LIVE = 0;
    private static final int CAST_SCREEN = 1;
    private static final int CAST_CAMERA = 2;

    private ArkView<SlideFrameLayout> mFlMainContent;
    private ArkView<FrameLayout> mFlRnContent;

    private IVirtualModelHandler mVirtualModelHandler;
    protected ArkView<ImageView> mIvVirtualLoading;
    /**
     * Gesture state for the main content area. Three touch listeners in init feed it, the
     * clear-mode, multi-link, dual-camera and sticker events update it, and onDestroy resets it.
     */
    private TorraNiaActionManager mTorraNiaActionManager = new TorraNiaActionManager();
    /**
     * mLiveRoomTracer finishes at the first drawn frame, and mLiveRoomInitTracer finishes at the
     * first onResume. Each is set to null after finishing, so each reports only once per activity
     * instance.
     */
    private LiveRoomReport mLiveRoomTracer = new LiveRoomReport();
    private LiveRoomInitReport mLiveRoomInitTracer = new LiveRoomInitReport();
    /**
     * Looked up once in initRomBoostService. It stays null when no boost service is registered,
     * and then startLongTurbo and the register and unregister helpers do nothing.
     */
    private IRomBoostService mRomBoostService;
    /**
     * Created lazily on the first reportRomBoost call and reused for all later reports.
     */
    private BoostReporter mRomBoostReport;

    /**
     * Intent extra keys. startLiveRoomWithFailReason and startLiveRoomWithGameAndReason write
     * them, and onCreate and onNewIntent read them.
     */
    public final static String KEY_FAIL_REASON = "fail_reason";
    public final static String KEY_GAME_ID = "game_id";
    public final static String KEY_GAME_NAME = "game_name";

    /**
     * Opens the room with a null fail reason, so no failure dialog follows.
     */
    public static void startLiveRoom(Context context) {
        startLiveRoomWithFailReason(context, null);
    }

    public static void startLiveRoomWithGame(Context context, int gameId, String gameName) {
        startLiveRoomWithGameAndReason(context, null, gameId, gameName);
    }

    /**
     * SINGLE_TOP together with CLEAR_TOP reuses a running instance, which then gets the intent in
     * onNewIntent. A new instance reads the reason in onCreate instead. A null reason is stored as
     * a null extra, and both paths treat it as empty and skip the dialog. Any exception thrown
     * while starting is caught and only its stack trace is printed.
     */
    public static void startLiveRoomWithFailReason(Context context, String reason) {
        try {
            L.info(ModuleConstants.moduleName, "startPush LiveRoomActivity");
            Intent intent = new Intent(context, LiveRoomActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(KEY_FAIL_REASON, reason);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also carries a game id and name. onCreate writes them to ChannelInfoConfig only when the id
     * is above zero, so passing 0 keeps the last label. onNewIntent reads only the fail reason, so
     * a running instance ignores the game extras.
     */
    public static void startLiveRoomWithGameAndReason(Context context, String reason, int gameId, String gameName) {
        try {
            L.info(ModuleConstants.moduleName, "startPush LiveRoomActivity");
            Intent intent = new Intent(context, LiveRoomActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(KEY_FAIL_REASON, reason);
            intent.putExtra(KEY_GAME_ID, gameId);
            intent.putExtra(KEY_GAME_NAME, gameName);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the default beauty values as a BeautyValueMapEvent unless the last style id is
     * none_style_id. Dual camera counts only when the enableDualCamera switch is on and the user's
     * dual-camera setting for the current sequence number is set. That flag chooses which
     * parameter map BeautyDataSupport returns.
     */
    public static void applyBeautyConfig() {
        boolean noneStyleUse = "none_style_id".equals(BeautyConfigStore.getLastStyleNew());
        if (noneStyleUse) {
            return;
        }
        boolean userDualCamera = com.dallevex.live.LiveConfig.enableDualCamera.get() && SettingBoardPrefs.isDualCamera(LoginApi.getUid(), LiveConfigManager.getInstance().getSeqNo());
        Map<LiveBeautyKey, Float> defaultValueMap = BeautyDataSupport.getFloatParams(userDualCamera);
        ArkUtils.send(new BeautyStreamEvent.BeautyValueMapEvent(defaultValueMap));
    }

    /**
     * Each ROM callback builds a key=value string ending in a semicolon and reports it with a
     * fixed type code: 1, 2 and 3 for these three callbacks. Example: temp 45 and cpuCap 80
     * produce a string ending in temp=45;cpuCap=80; that is reported under type 1.
     */
    @Override
    public void onVivoCallback(int temp, int cpuCap) {
        String callback ="action=callback;type=vivo;temp=" + temp +";cpuCap=" + cpuCap + ";";
        reportRomBoost(1, callback);
    }

    @Override
    public void onOppoCallback(String cpuCap) {
        String callback ="action=callback;type=oppo;cpuCap=" + cpuCap + ";";
        reportRomBoost(2, callback);
    }

    @Override
    public void onMiuiCallback(int cpuCap) {
        String callback ="action=callback;type=miui; cpuCap=" + cpuCap + ";";
        reportRomBoost(3, callback);
    }

    /**
     * Builds a new LiveRoomState from the last channel label and the stored settings, then
     * installs it with swapDelegate. onCreate skips this while a game live is being restored, so
     * the running stream's state is kept. For outdoor and game labels the stored orientation is
     * rewritten first, so the landscape decision below reads the corrected value.
     */
    public void initDefaultLiveConfig() {
        LiveRoomState liveRoom = new LiveRoomState();
        // Debug builds use app id 10060 and release builds 10057. The LiveCreator builders in this
        // class follow the same rule.
        liveRoom.setLiveType(ArkValue.debuggable() ? 10060 : 10057);
        liveRoom.setAutoFocus(SettingBoardPrefs.isPraiseOn());
        liveRoom.setRecording(false);
        liveRoom.setPreviewing(true);

        // Outdoor labels with the portrait preview cache switch on are rewritten with flag false
        // and orientation 1 when the device lacks preview support or the label's setting int is
        // not 0. With the switch off, outdoor labels are always rewritten with flag true and
        // orientation 0.
        if (ChannelTypeHelper.isOutdoor(ChannelInfoConfig.getLastLabelId())) {
            if (LiveProperties.huwaiPortraitPreviewCache.get()) {
                ChannelInfoConfig.LastChannelLabel channelLabel = ChannelInfoConfig.getLastChannelLabelData();
                if (!PreviewSupportUtil.isPreviewSupported(this)
                        || ChannelInfoConfig.getSettingInt(channelLabel.getLabelName()) != 0) {
                    ChannelInfoConfig.setLastChannelLabelInfo(channelLabel.getLabelName(), channelLabel.getLabelId(), false);
                    ChannelInfoConfig.setChannelOrientation(channelLabel.getLabelName(), 1);
                }
            } else {
                ChannelInfoConfig.LastChannelLabel channelLabel = ChannelInfoConfig.getLastChannelLabelData();
                ChannelInfoConfig.setLastChannelLabelInfo(channelLabel.getLabelName(), channelLabel.getLabelId(), true);
                ChannelInfoConfig.setChannelOrientation(channelLabel.getLabelName(), 0);
            }
        } else if (ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType())) {
            // A game label with no stored orientation (-1) gets 0 when isChannelOriginOrientation
            // is true and 1 otherwise. A game label that already has an orientation keeps it.
            if (ChannelInfoConfig.getGameOrientation(ChannelInfoConfig.getLastLabelId()) == -1) {
                ChannelInfoConfig.setGameOrientation(!ChannelInfoConfig.isChannelOriginOrientation() ? 1 : 0, ChannelInfoConfig.getLastLabelId());
            }
        }

        ChannelInfoConfig.LastChannelLabel channelLabel = ChannelInfoConfig.getLastChannelLabelData();
        boolean isLandscape = channelLabel.isLandscapeAllowed(ChannelInfoApi.isForcePortrait());

        ResolutionParam param;
        // Resolution is chosen in order: a color channel in high-definition mode that is not
        // landscape gets level 5, and an L channel gets the default param. Any other label gets
        // the forced definition if it applies, else level 6 for game label types and 0 for the
        // rest.
        if (ChannelTypeHelper.isColorChannel(channelLabel.getLabelId()) && ChannelInfoConfig.isHighDefinitionMode() && !isLandscape) {
            param = ResolutionOptions.getInstance().getLiveResolution(5);
        } else if (ChannelTypeHelper.isLChannel(channelLabel.getLabelId())) {
            param = ResolutionOptions.createDefaultParam();
        } else {
            // The forced definition applies only when it is not -1, the options contain it, and
            // the flag stored under forceSetLiveDefinitionKey is still false. That flag is then
            // set, so each key forces the definition once. Example: forced value 3 with a new key
            // resolves and saves level 3, and the next launch with the same key falls through to
            // levels 6 or 0.
            if (LiveProperties.forceSetLiveDefinition.get() != -1
                    && !LiveSPConfig.getForceSetResolution(LiveProperties.forceSetLiveDefinitionKey.get())
                    && ResolutionOptions.getInstance().hasResolution(LiveProperties.forceSetLiveDefinition.get())) {
                L.info(TAG, "set forceSetLiveDefinition " + LiveProperties.forceSetLiveDefinition.get());
                LiveSPConfig.setForceSetResolution(LiveProperties.forceSetLiveDefinitionKey.get(), true);
                param = ResolutionOptions.getInstance().resolveParam(0,
                        LiveProperties.forceSetLiveDefinition.get(), false);
                LiveSPConfig.setResolution(param.getResolution());
            } else {
                int res = ChannelTypeHelper.isGameId(channelLabel.getLabelType()) ? 6 : 0;
                param = ResolutionOptions.getInstance().getLiveResolution(res);
            }
        }
        // A camera type stored for the label wins: BACK selects the back camera, and any other
        // non-empty value selects the front one. With nothing stored, landscape uses
        // LiveConfig.cameraType and portrait the front camera.
        String cameraType = ChannelConfig.getCameraType(channelLabel.getLabelName(), channelLabel.getLabelType());
        LivingParams.CameraType type;
        if (TextUtils.isEmpty(cameraType)) {
            type = isLandscape ? LiveConfig.cameraType : LivingParams.CameraType.FACING_FRONT;
        } else {
            if ("BACK".equals(cameraType)) {
                type = LivingParams.CameraType.FACING_BACK;
            } else {
                type = LivingParams.CameraType.FACING_FRONT;
            }
        }
        // Hardware encoding is on when the chosen definition is 5 or hardware is forced in the
        // settings. The trans strategy is 2 when mirror is on for the current sequence number,
        // else 0. The capture intent and the media-projection flag come from CaptureIntentCache,
        // so consent granted earlier is carried into the preview config.
        LivingParams.ParamsBuilder params = new LivingParams.ParamsBuilder()
                .setEnableHardware2(param.getDefinition() == 5 || SettingBoardPrefs.isSydaLinForced())
                .setResolutionParam2(param)
                .setLandscape2(isLandscape)
                .setTransStrategy2(SettingBoardPrefs.isMirror(LiveConfigManager.getInstance().getSeqNo()) ? 2 : 0)
                .setCameraType2(type)
                .setGameId2(channelLabel.getLabelId())
                .setResultData2(CaptureIntentCache.getCaptureIntent())
                .setNeedMediaProjection2(CaptureIntentCache.isNeedMediaProjection());

        // With mic remix enabled, the remix flag is set and the device's audio feature value,
        // turned into a string, becomes the remix version.
        IMicRemixService micRemixService = ServiceManager.getInstance().getService(IMicRemixService.class);
        if (micRemixService != null && micRemixService.isEnableMicRemix()) {
            params.setMicRemix2(true);
            params.setRemixVersion2("" + micRemixService.getAudioFeature(this));
        }
        liveRoom.setLivingParams(params.build());
        liveRoom.setGameId(channelLabel.getLabelId());
        liveRoom.setResolutionIndex(channelLabel.getLabelType());
        liveRoom.setFrameRate(1);
        // The preview-mode flag is set here at startup; onEndLiving sets it back to true after
        // each live.
        LiveProperties.isLivePreviewMode.set(true);
        liveRoom.setCameraEnabled(VirtualProperties.virtualDriverAppleOpen.get());
        liveRoom.setMirrorEnabled(VirtualProperties.virtualisUse240Face.get());
        // Installs the state built above. The beauty panel config and the HD flags are set after
        // this point.
        LiveConfigManager.getInstance().swapDelegate(liveRoom);
        AppConfig.getInstance().setBeautyPanelConfig(StreamConfigFactory.buildChannelConfig());
        BeautyConfigManager.getInstance().setHDMode(HighDefinitionHelper.resolveHighDefinition());
        BeautyConfigManager.getInstance().setNewBeautyEnabled(HighDefinitionHelper.initHighDefinition());

        // Returns early under the none style, so the default beauty values are then not sent.
        applyBeautyConfig();

        // Reports whether super-HD ended up on, with definition 5 counted as on. It reports only
        // when the switch is enabled, the label is a color channel and the label is not landscape.
        if (LiveProperties.enabledSuperHDLiveMode.get()
                && ChannelTypeHelper.isColorChannel(channelLabel.getLabelId())
                && !isLandscape) {
            ReportUtils2.reportEventWithValues("pv/setting/ultrabeauty", "pv/配置页/超高清开播",
                    LiveConfigManager.getInstance().getDefinition2() == 5 ? "开" : "关");
        }
    }

    /**
     * Removes the tracked current fragment with an asynchronous commit, then every fragment the
     * support manager still lists with immediate commits. Each failure is logged and skipped.
     * Finally it releases the delayed-start API and destroys the mic remix service. finish() posts
     * this method, so it runs after the finish request has returned.
     */
    public final void clearFragments() {
        if (mCurrFragment != null) {
            L.debug(TAG, "remove_mCurrFragment: " + mCurrFragment);
            FragmentManager fragmentManager = getSupportFragmentManager();
            try {
                // commitAllowingStateLoss does not throw when the state has already been saved,
                // which can happen this late in the activity's life.
                fragmentManager.beginTransaction().remove(mCurrFragment).commitAllowingStateLoss();
            } catch (Exception ex) {
                L.error(TAG, ex);
            }
            mCurrFragment = null;
        }

        // On API 26 and above this loop runs before the one below, so the second pass sees only
        // what the first pass left.
        if (Build.VERSION.SDK_INT>=26 ){
            List<Fragment> list = getSupportFragmentManager().getFragments();
            for (Fragment fragment : list) {
                L.debug(TAG, "remove_all " + fragment);
                try {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
                } catch (Exception ex) {
                    L.error(TAG, ex);
                }
            }
        }

        List<Fragment> list = getSupportFragmentManager().getFragments();
        for (Fragment fragment : list) {
            L.debug(TAG, "remove_all_support " + fragment);
            try {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            } catch (Exception ex) {
                L.error(TAG, ex);
            }
        }

        // Runs even when no fragment was present, so the delayed-start API and the mic remix
        // service are always released here.
        IDelayStartApi delayStartApi = BaseApi.getApi(IDelayStartApi.class);
        if (delayStartApi != null) {
            delayStartApi.onRelease();
        }

        IMicRemixService micRemixService = ServiceManager.getInstance().getService(IMicRemixService.class);
        if (micRemixService != null) {
            micRemixService.onDestroy();
        }
    }

    /**
     * Starts the PC play activity with the cast result and the capture intent. When a dynamic
     * resource interceptor exists, the start waits for its callback and happens only on true;
     * otherwise it starts at once. intent2 is null on the camera-cast path.
     */
    private void checkTouPinAndStartPc(Intent intent1, Intent intent2) {
        IDynamicResInterceptor dynamicResInterceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);
        if (dynamicResInterceptor != null) {
            dynamicResInterceptor.goToTouPin(new InterceptorCallback<Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    if (aBoolean) {
                        startPcPlayActivity(intent1, intent2);
                    }
                }
            }, LiveRoomActivity.this);
        } else {
            startPcPlayActivity(intent1, intent2);
        }
    }

    /**
     * setIntent keeps getIntent current for later reads. A non-empty fail reason is shown through
     * onLiveFail, posted to the main handler so that the dialog is built after the current call
     * returns.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.debug(TAG,"onNewIntent: ");
        setIntent(intent);
        final String failReason = intent.getStringExtra(KEY_FAIL_REASON);
        if (TextUtils.isEmpty(failReason)) {
            return;
        }
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onLiveFail(failReason);
            }
        });
    }

    /**
     * Order matters here: tracers start, then the game label from the intent is applied and the
     * orientation requested before super.onCreate. After that comes the default config, the touch
     * wiring and the permission dialog lookup, then reclaim reporting, beauty and resource
     * loading, gestures, upgrade, boost and first-frame hooks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (mLiveRoomTracer != null) {
            mLiveRoomTracer.start();
        }

        if (mLiveRoomInitTracer != null) {
            mLiveRoomInitTracer.start();
        }

        L.info(TAG, "onCreate");
        L.info("page_time_stat", "liveRoomActivity onCreate start");

        CalraDorState.getInstance().pridaTor();

        BeautyConfig.initThinFaceFilters(SwitchProperties.defaultTrueProperty.get());

        int gameId = getIntent().getIntExtra(KEY_GAME_ID, 0);
        if (gameId > 0) {
            L.info("page_time_stat", "liveRoomActivity onCreate start gameId=" + gameId);
            String gameName = getIntent().getStringExtra(KEY_GAME_NAME);
            ChannelInfoConfig.setLastChannelLabelInfo(gameName, gameId, ChannelTypeHelper.isIChannel(gameId) || ChannelTypeHelper.isChannelJ(gameId));
        }
        final int labelType = ChannelInfoConfig.getLastLabelType();
        // APP_START_TIME is reset to 0 when no label has been chosen yet (id -1) or when the label
        // is a game type.
        if (ChannelInfoConfig.getLastLabelId() == -1 || ChannelTypeHelper.isGameId(labelType)) {
            Config.getInstance(ArkValue.gContext).setLong("APP_START_TIME", 0L);
        }
        // Runs before super.onCreate, so the requested orientation is already set when the base
        // class builds its views.
        setScreenOrientation();
        setSignalRegisterLifeCycle(1);
        // On recreation, the saved fragments are kept only while the live tool service is running.
        // Otherwise the android:fragments entry is removed, so super.onCreate restores none of
        // them and onResume later shows channel setting because no fragment is current.
        if (savedInstanceState != null) {
            IToolMangerService toolMangerService = ServiceManager.getInstance().getService(IToolMangerService.class);
            if (toolMangerService != null && toolMangerService.isLiveToolServiceStarted()) {
                L.info(TAG, "restore fragments");
            } else {
                savedInstanceState.remove("android:fragments");
                L.info(TAG, "remove fragments");
            }
        } else {
            L.info(TAG, "first start activity");
        }

        super.onCreate(savedInstanceState);

        // Stops here when the global context is not set. onStart finishes the activity for the
        // same condition.
        if (ArkValue.gContext == null) {
            L.error("base api need init");
            return;
        }

        // The default config is rebuilt unless the current fragment tag is the game live tag while
        // the live tool service runs. In that case the existing config is kept.
        if (!isNeedRestoreGameLive()) {
            L.info(TAG, "initDefaultLiveConfig");
            initDefaultLiveConfig();
        }
        if (mMediaLiveContainer != null && mMediaLiveContainer.get() != null) {
            mMediaLiveContainer.get().startVideoStream();
        }
        init();
        // The permission dialog is optional in the layout. Without it, showPermissionTip only
        // shows the sensor privacy toasts.
        View view = findViewById(R.id.permission_dialog);
        if (view instanceof PermissionDialog) {
            mPermissionDialog = (PermissionDialog) view;
            mPermissionDialog.setOnItemClickListener(mOnItemClickListener);
        }
        initPlatformWindow();

        // Same deferred failure dialog as in onNewIntent, for the case where the activity is newly
        // created.
        final String failReason = getIntent().getStringExtra(KEY_FAIL_REASON);
        if (!TextUtils.isEmpty(failReason)) {
            ArkValue.gMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onLiveFail(failReason);
                }
            });
        }
        // Runs once per creation to report how the previous session ended.
        handleReclaimReport(savedInstanceState);

        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (virtualService != null) {
            virtualService.setDisplaySize(this);
        }
        IForceMsgNoticeService msgNoticeService = ServiceManager.getInstance().getService(IForceMsgNoticeService.class);
        msgNoticeService.setActivity(this);
        HyVerifyHelper.verifyWithFetch(UserApi.getUserId());
        L.info(TAG, "初始化美颜相关");
        // The same beauty, sticker and smart assist refresh runs again in applyChannelType when
        // the label changes.
        AiResVersionManager.INSTANCE.checkVersion();
        AppConfig.getInstance().setBeautyPanelConfig(StreamConfigFactory.buildChannelConfig());
        resetBeautyState();
        BeautyStyleDataManager.Companion.getInstance().refreshStyles(null);
        BeautyFilterManager.getInstance().requestBeautyFilter(null);
        BeautyFaceManager.Companion.getInstance().requestBeautyFilter(null);
        AppConfig.getInstance().setGameId(ChannelInfoConfig.getLastLabelId());
        StickerCompat.getInstance().loadForCurrentChannel();
        SmartAssistResManager.getInstance().checkSmartAssist(ChannelInfoConfig.getLastLabelId());
        // With delayLoadRes off, the Lua resources load here at creation. With it on,
        // onJoinChannel loads them together with the noble and pet resources.
        if (!AppFeature.delayLoadRes) {
            LuaRepositoryCenter.requestLuaRes(ChannelInfoConfig.getLastLabelId(), new Function1<Map<String, String>, Unit>() {
                @Override
                public Unit invoke(Map<String, String> stringStringMap) {
                    L.info(TAG, "requestLuaRes:" + stringStringMap.toString());
                    return null;
                }
            });
        }
        VirtualThemeTasks.postThemeTask(new Runnable() {
            @Override
            public void run() {
                ISolriDexService gameService = ServiceManager.getInstance().getService(ISolriDexService.class);
                if (gameService != null) {
                    gameService.addVirtualToTheme();
                }
            }
        });

        // Outside the live and GameLive main modules, the activity also registers the
        // disabled-operation monitor and marks cover install and first run as done.
        if (!"live".equals(LiveProperties.mainModuleName.get())
                && !"GameLive".equals(LiveProperties.mainModuleName.get())) {
            DisableOperationMonitor.getInstance().register();
            UserInfoConfig.setIsCoverInstall();
            L.info(TAG, "setIsCoverInstall " + UserInfoConfig.isCoverInstall());
            UserInfoConfig.setFirstRun(false);
        }

        initGestureActionEvent();
        checkUpgrade();
        IDebugService iDebugService = ServiceManager.getInstance().getService(IDebugService.class);
        L.info(TAG, "isStressTest:" + (iDebugService != null && iDebugService.isStressTest()));
        L.info(TAG, "isOnLookMode:" + (iDebugService != null && iDebugService.isOnLookMode()));
        // Reassigned on every creation from the debug service, and false when that service is
        // missing.
        LiveProperties.enableStressTest = iDebugService != null && iDebugService.isStressTest();

        INativeAbilityService nativeAbilityService = ServiceManager.getInstance().getService(INativeAbilityService.class);
        if (nativeAbilityService != null) {
            nativeAbilityService.initAbility();
        }
        L.info(TAG, "nativeAbilityService finish");
        registerFragmentLifecycle();
        L.info(TAG, "fragmentLifecycle finish");
        initRomBoostService();
        L.info(TAG, "initRoomBoostService finish");
        // The callback finishes mLiveRoomTracer and sets it to null, so the first frame is
        // reported only once.
        LaunchTimeUtils.listenFirstFrame(this, new LaunchTimeUtils.FirstFrameCallBack() {
            @Override
            public void call() {
                L.info(TAG, "listenFirstFrame callback");
                mLiveRoomTracer.finish();
                mLiveRoomTracer = null;
            }
        });
        L.info(TAG, "listenFirstFrame finish");
        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService != null) {
            reactService.cleanExtJwt();
        }
        L.info(TAG, "cleanExtJwt finish");

        SalarySigningChecker.INSTANCE.requestSalarySigningEntrance();
        L.info("page_time_stat", "liveRoomActivity onCreate end");
    }

    /**
     * Sets the notch values and the notch padding, then the status bar mode.
     */
    public void initPlatformWindow() {
        initNotchProperty();
        StatusBarUtils.setActivityStatusBarMode(this, true);
    }


    @Override
    public ViewGroup getRnContainer() {
        return mFlRnContent.get();
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.fl_main_content;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hyzs_activity_live_room;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Logs the caller's stack trace. It then posts clearFragments, so the fragments are removed
     * after finish() returns. Without a main handler the fragments are left in place.
     */
    @Override
    public void finish() {
        super.finish();
        L.info(TAG, "finish: " + Log.getStackTraceString(new Error("log finish() stack trace")));
        if (ArkValue.gMainHandler != null) {
            ArkValue.gMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    clearFragments();
                }
            });
        }
    }

    /**
     * Builds the LiveCreator for a landscape camera live and shows the face-score fragment for
     * color channels or the camera fragment otherwise. uid is used as both sid and sub id.
     * gotoLiving passes the label type into the labelId parameter, which becomes the channel type.
     * Face activity is on only when its config switch is on and neither stress test nor onlook
     * mode is active.
     */
    public final void goLandLive(long uid, int gameId, int labelId, boolean isLandScape, String labelName, String password) {
        L.info(TAG, "[开播过程]goLandLive");
        String title = ChannelInfoConfig.getLastLiveName(LoginApi.getUid());
        ChannelInfoConfig.LastChannelLabel data = ChannelInfoConfig.getLastChannelLabelData();
        Bundle bundle = new Bundle();
        IDebugService iDebugService = ServiceManager.getInstance().getService(IDebugService.class);
        boolean enableFaceActivity = FaceActivityConfig.enableFaceActivity.get();
        boolean stress = iDebugService != null && iDebugService.isStressTest();
        boolean onlookMode = iDebugService != null && iDebugService.isOnLookMode();
        LiveCreator creator = new LiveCreator()
                .setTopic(title)
                .setEnableFaceActivity(enableFaceActivity && !stress && !onlookMode)
                .setSid(uid)
                .setSubId(uid)
                .setEnableHardWare(LiveProperties.enableSydaLin.get(), SettingBoardPrefs.isSydaLinForced())
                .setGameId(gameId)
                .setChannelType(labelId)
                .setLandscape(isLandScape)
                .setIsGame(ChannelTypeHelper.isGameIdLegacy(data.getLabelType(), gameId))
                .setAppId(ArkValue.debuggable() ? 10060 : 10057)
                .setOwn(true)
                .setPraiseOn(SettingBoardPrefs.isPraiseOn())
                .setMirror(SettingBoardPrefs.isMirror(LiveConfigManager.getInstance().getSeqNo()))
                .setFrontCamera(LiveConfigManager.getInstance().isFrontCamera())
                .setGameName(labelName)
                .setFlashOn(LiveConfigManager.getInstance().isLocked())
                .setDulCamera(SettingBoardPrefs.isDualCamera(LoginApi.getUid(), LiveConfigManager.getInstance().getSeqNo()))
                .setPassWord(password);
        // Fills the mic remix fields on the creator and resets the audio state service with the
        // outdoor record mode before the creator goes into the bundle.
        initCreatorAudio(creator, RecordMode.Companion.getHuwai().msg());
        // Fragments receive the creator serialized under LiveCreator, next to the live_landscape
        // flag.
        bundle.putSerializable("LiveCreator", creator);
        IRalmeNexService rateService = ServiceManager.getInstance().getService(IRalmeNexService.class);
        if (rateService != null) {
            rateService.onLiveStart(null);
        }
        bundle.putBoolean("live_landscape", isLandScape);
        if (ChannelTypeHelper.isColorChannel(gameId)) {
            showLiveRoomFragment(new LandFaceScoreLivingFragment(), "LandFaceScoreLivingFragment", bundle);
        } else {
            showLiveRoomFragment(new LandCameraLiveFragment<>(), "LandCameraLiveFragment", bundle);
        }
    }

    /**
     * Portrait counterpart of goLandLive. sid comes from the last channel stored for the user, and
     * landscape comes from the label. isCamera picks the camera fragment and the start-show record
     * mode, and false picks the face-score fragment and record mode. Because
     * FaceScoreLivingFragment is assigned to a PortCameraLiveFragment variable, it has to be a
     * subtype of that class.
     */
    public final void goStarShowLiving(ChannelInfoConfig.LastChannelLabel data, String label, boolean isCamera, String password) {
        L.info(TAG, "[开播过程]goStarShowLiving...");
        long sid = ChannelInfoConfig.getLastChannel(LoginApi.getUid());
        String title = ChannelInfoConfig.getLastLiveName(LoginApi.getUid());
        IDebugService iDebugService = ServiceManager.getInstance().getService(IDebugService.class);
        boolean stress = iDebugService != null && iDebugService.isStressTest();
        boolean onLookMode = iDebugService != null && iDebugService.isOnLookMode();
        LiveCreator creator = new LiveCreator()
                .setTopic(title)
                .setEnableFaceActivity(FaceActivityConfig.enableFaceActivity.get() && !stress && !onLookMode)
                .setSid(sid)
                .setSubId(sid)
                .setEnableHardWare(LiveProperties.enableSydaLin.get(), SettingBoardPrefs.isSydaLinForced())
                .setGameId(data.getLabelId())
                .setChannelType(data.getLabelType())
                .setLandscape(data.isLandscapeAllowed(ChannelInfoApi.isForcePortrait()))
                .setAppId(ArkValue.debuggable() ? 10060 : 10057)
                .setOwn(true)
                .setPassWord(password)
                .setDulCamera(SettingBoardPrefs.isDualCamera(LoginApi.getUid(), LiveConfigManager.getInstance().getSeqNo()))
                .setFrontCamera(LiveConfigManager.getInstance().isFrontCamera())
                .setGameName(label)
                .setMirror(SettingBoardPrefs.isMirror(LiveConfigManager.getInstance().getSeqNo()));
        initCreatorAudio(creator, isCamera ? RecordMode.Companion.getStartShow().msg() : RecordMode.Companion.getFaceScore().msg());
        IRalmeNexService rateService = ServiceManager.getInstance().getService(IRalmeNexService.class);
        if (rateService != null) {
            rateService.onLiveStart(null);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("LiveCreator", creator);
        bundle.putBoolean("live_landscape", creator.isLandscape());
        PortCameraLiveFragment fragment;
        String tag;
        if (isCamera) {
            fragment = new PortCameraLiveFragment<>();
            tag = "PortCameraLiveFragment";
        } else {
            fragment = new FaceScoreLivingFragment();
            tag = FaceScoreLivingFragment.TAG;
        }
        showLiveRoomFragment(fragment, tag, bundle);
    }

    /**
     * Voice chat is always portrait, and face activity depends only on stress test and onlook
     * mode. takeOverSessionId is forwarded to the creator. The fragment comes from the voice chat
     * API. When that API is missing nothing is shown, but the three click reports are still sent.
     */
    public void goVoiceChatLiving(int labelId, int labelType, String label, String password, long takeOverSessionId) {
        L.info(TAG, "[开播过程]goVoiceChatLiving");
        long sid = ChannelInfoConfig.getLastChannel(LoginApi.getUid());
        String title = ChannelInfoConfig.getLastLiveName(LoginApi.getUid());
        ChannelInfoConfig.LastChannelLabel data = ChannelInfoConfig.getLastChannelLabelData();
        Bundle bundle = new Bundle();
        IDebugService iDebugService = ServiceManager.getInstance().getService(IDebugService.class);
        boolean stress = iDebugService != null && iDebugService.isStressTest();
        boolean onLookMode = iDebugService != null && iDebugService.isOnLookMode();
        LiveCreator creator = new LiveCreator()
                .setTopic(title)
                .setEnableFaceActivity(!stress && !onLookMode)
                .setSid(sid)
                .setSubId(sid)
                .setEnableHardWare(LiveProperties.enableSydaLin.get(), SettingBoardPrefs.isSydaLinForced())
                .setGameId(labelId)
                .setChannelType(labelType)
                .setLandscape(false)
                .setMirror(SettingBoardPrefs.isMirror(LiveConfigManager.getInstance().getSeqNo()))
                .setPraiseOn(SettingBoardPrefs.isPraiseOn())
                .setIsGame(ChannelTypeHelper.isGameIdLegacy(data.getLabelType(), data.getLabelId()))
                .setAppId(ArkValue.debuggable() ? 10060 : 10057)
                .setOwn(true)
                .setPassWord(password)
                .setFrontCamera(LiveConfigManager.getInstance().isFrontCamera())
                .setGameName(label)
                .setDulCamera(SettingBoardPrefs.isDualCamera(LoginApi.getUid(), LiveConfigManager.getInstance().getSeqNo()))
                .setTackOverSessionId(takeOverSessionId);
        initCreatorAudio(creator, RecordMode.Companion.getVoiceChat().msg());
        bundle.putSerializable("LiveCreator", creator);
        IVoiceChatRoomApi api = ServiceManager.getInstance().getService(IVoiceChatRoomApi.class);
        if (api != null) {
            LiveRoomBaseFragment fragment = api.getVoiceChatLiveFragment();
            showLiveRoomFragment(fragment, fragment.getFragmentTag(), bundle);
        }

        ReportUtils2.reportEventWithValues("Click/Setting/Direction", "", "vertical");
        ReportUtils2.reportEventWithValues("Click/Live/Tag", "点击/配置页/标签", String.format("%s-%d", label, labelId));
        ReportUtils2.reportEventWithValues("Click/Setting/Encode", "", SettingBoardPrefs.isSydaLinForced() ? "hardware" : "software");
    }


    /**
     * Resets the upload speed stats and shows the channel setting fragment. onResume calls it when
     * no fragment is current, and onEndLiving calls it when the orientation must flip. It does
     * nothing without the channel setting service.
     */
    public final void gotoChannelSetting() {
        L.info("page_time_stat", "liveRoomActivity gotoChannelSetting");
        SpeedStore.resetUploadSpeed();
        IChannelSettingService channelSettingService = ServiceManager.getInstance().getService(IChannelSettingService.class);
        if (channelSettingService == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(channelSettingService.getChannelFragmentInitData(), mInitedData);
        showLiveRoomFragment(channelSettingService.getChannelFragment(), channelSettingService.getChannelFragmentTag(), bundle);
    }

    /**
     * Final dispatch once permissions and capture consent are settled. It clears mJoinChannel,
     * starts native dump monitoring and picks the live kind: a takeover session goes to
     * forced-portrait voice chat with an empty label, a friend channel to voice chat, a game label
     * type to game live (maybe after a headset prompt), and anything else to a camera live.
     * Reports, GL auto dump, battery monitoring and boost callbacks follow.
     */
    public final void gotoLiving(LiveRoomEvent.JoinChannel joinChannel) {
        L.info(TAG, "[开播过程]gotoLiving");

        IReactService reactService = ServiceManager.getInstance().getService(IReactService.class);
        if (reactService != null) {
            reactService.closeAllGlobalDialog();
        }

        LiveProperties.liveStartFinish.set(false);
        startNativeDumpMonitor();

        mJoinChannel = null;
        boolean isGame = false;
        ChannelInfoConfig.LastChannelLabel  data = ChannelInfoConfig.getLastChannelLabelData();
        int labelId = data.getLabelId();
        String label = data.getLabelName();
        // A null label name becomes empty, so the creators and the format calls below get a
        // string.
        if (label == null) {
            L.error(TAG, "game label null");
            label = "";
        }

        IVideoSdk videoSdk = ServiceManager.getInstance().getService(IVideoSdk.class);
        if (videoSdk != null) {
            videoSdk.setEnableReceiveShareVideo(true, "LiveRoomActivity");
        }

        LiveProperties.enableAudioFocus.set(LiveSPConfig.getEnableAudioFocus());
        SpeedStore.resetUploadSpeed();
        InterConnectSettings.resetInterConnect();

        // Takeover is checked first, so a positive takeOverSessionId wins over the label kind and
        // forces portrait before the fragment is shown.
        if (joinChannel.takeOverSessionId > 0L) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            goVoiceChatLiving(labelId, data.getLabelType(), "", joinChannel.password, joinChannel.takeOverSessionId);
        } else if (ChannelTypeHelper.isFriendChannel(labelId)) {
            goVoiceChatLiving(labelId, data.getLabelType(), label, joinChannel.password, joinChannel.takeOverSessionId);
        } else if (ChannelTypeHelper.isGameId(data.getLabelType())) {
            isGame = true;

            IMicRemixService service = ServiceManager.getInstance().getService(IMicRemixService.class);
            // without mic remix, a connected headset needs a confirmation first
            if ((service != null && service.isEnableMicRemix()) || !hasHeadsetConnected()) {
                goGameLiving(joinChannel.password);
            } else {
                showWiredHeadsetDialog(joinChannel.password);
            }
        } else {
            // For other labels, the outdoor portrait preview correction runs only when the cache
            // switch is on, the origin orientation flag is set and the label's orientation is not
            // supported. isForcePortrait holds the result of isLandscapeAllowed. When that is
            // false, the label gets flag true, preview orientation 1 and orientation 0, the screen
            // re-orients and data is read again; otherwise only preview orientation 0 is stored.
            boolean huwai = LiveProperties.huwaiPortraitPreviewCache.get();
            boolean lastChannel = ChannelInfoConfig.isChannelOriginOrientation();
            boolean support = ChannelInfoConfig.isOrientationSupported(ChannelInfoConfig.getLastLabelId());
            boolean isForcePortrait = data.isLandscapeAllowed(ChannelInfoApi.isForcePortrait());
            L.info(TAG, "huwai= %s,lastChannel= %s,support= %s isForcePortrait=%s", huwai, lastChannel, support, isForcePortrait);

            if (huwai &&
                    lastChannel &&
                    !support) {
                if (!isForcePortrait) {
                    ChannelInfoConfig.setLastChannelLabelInfo(data.getLabelName(), data.getLabelId(), true);
                    ChannelInfoConfig.setChannelPreviewOrientation(data.getLabelId(), 1);
                    ChannelInfoConfig.setChannelOrientation(data.getLabelName(), 0);
                    changeScreenOrientation(new LiveRoomEvent.ChangeScreenOrientation());
                    data = ChannelInfoConfig.getLastChannelLabelData();
                } else {
                    ChannelInfoConfig.setChannelPreviewOrientation(data.getLabelId(), 0);
                }
            }

            long rid = ChannelInfoConfig.getLastChannel(LoginApi.getUid());
            boolean landscape = data.isLandscapeAllowed(ChannelInfoApi.isForcePortrait());
            L.info(TAG, "gotoLiving ChannelLabelData isLandscape:" + landscape);

            // A 3D virtual model live or enabled recording resets sLatencyModel to -1 before the
            // fragment starts.
            if (ServiceManager.getInstance().getService(IVirtualService.class).is3DVirtualModelLiving()) {
                LiveProperties.sLatencyModel.set(-1);
                L.info(TAG, "gotoLiving: 3d to normal sLatencyModel");
            }

            if (LiveConfigManager.getInstance().isRecordingEnabled()) {
                LiveProperties.sLatencyModel.set(-1);
                L.info(TAG, "gotoLiving: isOpenLeafTask to normal sLatencyModel");
            }
            // Landscape goes to goLandLive with the label type in the labelId slot. Portrait uses
            // the face-score fragment for color channels and the camera fragment otherwise.
            if (landscape) {
                goLandLive(rid, labelId, data.getLabelType(), landscape, label, joinChannel.password);
            } else {
                if (ChannelTypeHelper.isColorChannel(labelId)) {
                    goStarShowLiving(data, label, false, joinChannel.password);
                } else {
                    goStarShowLiving(data, label, true, joinChannel.password);
                }

                // For outdoor portrait lives the orientation inputs are reported. When the channel
                // setting service is missing the method returns here, so the reports and the steps
                // after the branch do not run for that case.
                if (ChannelTypeHelper.isOutdoor(labelId)) {
                    IChannelSettingService channelSettingService = ServiceManager.getInstance().getService(IChannelSettingService.class);
                    if (channelSettingService == null) {
                        return;
                    }
                    channelSettingService.reportHuwaiPortraitError(huwai, lastChannel, support, isForcePortrait);
                }
            }

            ReportUtils2.reportEventWithValues("Click/Setting/Direction",
                    "",
                    landscape ? "horizontal" : "vertical");
            ReportUtils2.reportEventWithValues("Click/Live/Tag", "点击/配置页/标签", String.format("%s-%d", label, labelId));
            ReportUtils2.reportEventWithValues("Click/Setting/Encode", "", SettingBoardPrefs.isSydaLinForced() ? "hardware" : "software");
            ReportUtils2.reportEventWithValues("click/setting/ultrabeauty", "点击/配置页/超高清开播", LiveConfigManager.getInstance().getDefinition2() == 5 ? "开" : "关");
        }

        // Runs for every live kind except the early return above, with isGame true only on the
        // game branch.
        PridaTorMetricReport.reportPridaTor(LoginProperties.uid.get(), isGame);
        autoDumpAfterBroadcast();

        BatteryPowerMonitor.getInstance().startMonitoring(true);
        registerRomBoostCallback();
    }

    /**
     * The dialog is non-cancelable, and only the positive button calls goGameLiving. It returns
     * without showing anything when the activity is finishing or destroyed.
     */
    public final void showWiredHeadsetDialog(final String password) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        new LiveAlert.Builder(this)
                .setTitle(R.string.hyzs_play_tips)
                .setMessage(R.string.hyzs_wired_head_set_on_content)
                .setCancelable(false)
                .setPositiveButton(R.string.hyzs_wired_head_set_on_play)
                .setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            goGameLiving(password);
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Scans all audio devices for wired headphones or headset, Bluetooth A2DP or SCO, or a USB
     * headset. When none matches, it reads the sticky HEADSET_PLUG broadcast: registerReceiver
     * with a null receiver only returns the last sticky intent and registers nothing. A state
     * extra of 1 there counts as plugged, and a missing intent counts as not plugged.
     */
    public final boolean hasHeadsetConnected() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_ALL);
        if (devices != null) {
            for (AudioDeviceInfo deviceInfo : devices) {
                if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                        || deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                        || deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                        || deviceInfo.getType() == AudioDeviceInfo.TYPE_USB_HEADSET) {
                    return true;
                }
            }
        }

        IntentFilter filter = new IntentFilter("android.intent.action.HEADSET_PLUG");
        Intent intent = ArkValue.gContext.registerReceiver(null, filter);
        return intent != null && intent.getIntExtra("state", 0) == 1;
    }

    /**
     * Game live creator. Orientation comes from isLastGameLandscape rather than from the label,
     * and the cached capture intent is attached. The dynamic floating window is set up before the
     * game fragment is shown, and a GameLivingEvent with uid, sid, sid and label id is sent
     * afterwards. Without the game live service no fragment is shown, but the event and the
     * reports still go out.
     */
    public void goGameLiving(String password) {
        L.info(TAG, "[开播过程]goGameLiving");
        final ChannelInfoConfig.LastChannelLabel data = ChannelInfoConfig.getLastChannelLabelData();
        int labelId = data.getLabelId();
        String label = data.getLabelName();
        long sid = ChannelInfoConfig.getLastChannel(LoginApi.getUid());
        String title = ChannelInfoConfig.getLastLiveName(LoginApi.getUid());
        boolean isLandscape = ChannelInfoConfig.isLastGameLandscape();
        IDebugService iDebugService = ServiceManager.getInstance().getService(IDebugService.class);
        int isStress = iDebugService != null && iDebugService.isStressTest() ? 1 : 0;
        int isOnlook = iDebugService != null && iDebugService.isOnLookMode() ? 1 : 0;
        Bundle bundle = new Bundle();
        LiveCreator creator = new LiveCreator()
                .setTopic(title)
                .setEnableFaceActivity(isStress == 0 && isOnlook == 0)
                .setSid(sid)
                .setSubId(sid)
                .setEnableHardWare(LiveProperties.enableSydaLin.get(), SettingBoardPrefs.isSydaLinForced())
                .setGameId(labelId)
                .setChannelType(data.getLabelType())
                .setLandscape(isLandscape)
                .setIsGame(ChannelTypeHelper.isGameIdLegacy(data.getLabelType(), data.getLabelId()))
                .setAppId(ArkValue.debuggable() ? 10060 : 10057)
                .setOwn(true)
                .setGameName(label)
                .setLandscape(isLandscape)
                .setPraiseOn(SettingBoardPrefs.isPraiseOn())
                .setMirror(SettingBoardPrefs.isMirror(LiveConfigManager.getInstance().getSeqNo()))
                .setDulCamera(SettingBoardPrefs.isDualCamera(LoginApi.getUid(), LiveConfigManager.getInstance().getSeqNo()))
                .setResultData(CaptureIntentCache.getCaptureIntent())
                .setPassWord(password);
        initCreatorAudio(creator, RecordMode.Companion.getGameLive().msg());
        bundle.putSerializable("LiveCreator", creator);
        IDynamicFloatingService dynamicFloatingService = ServiceManager.getInstance().getService(IDynamicFloatingService.class);
        if (dynamicFloatingService != null) {
            dynamicFloatingService.initDynamicFloating();
        }
        IGameLiveService gameLiveService = ServiceManager.getInstance().getService(IGameLiveService.class);
        if (gameLiveService != null) {
            showLiveRoomFragment(gameLiveService.getGameLiveFragment(), gameLiveService.getGameLiveFragmentTag(), bundle);
        }
        IRalmeNexService rateService = ServiceManager.getInstance().getService(IRalmeNexService.class);
        if (rateService != null) {
            rateService.onLiveStart(null);
        }

        L.info(TAG, "goGameLiving: ");

        ArkUtils.send(new GameLivingEvent(LoginApi.getUid(), sid, sid, labelId));
        ReportUtils2.reportEventWithValues("Click/Setting/Direction", "", "vertical");
        ReportUtils2.reportEventWithValues("Click/Live/Tag", "点击/配置页/标签", String.format("%s-%d", label, labelId));
        ReportUtils2.reportEventWithValues("Click/Setting/Encode", "", SettingBoardPrefs.isSydaLinForced() ? "hardware" : "software");
    }

    /**
     * Requests capture with code 11, whose result leads to handleScreenCaptureIntent.
     */
    private boolean queryScreenCaptureDefault() {
        return queryScreenCapture(11);
    }

    // request code 11 starts the live afterwards, 12 only switches on mic remix
    private boolean queryScreenCapture(int requestCode) {
        L.info(TAG, "[开播过程]queryScreenCapture");

        // A cached capture intent is reused without prompting, and the method returns true.
        // Without one, it returns the result of startMediaProjection, and the outcome arrives
        // later in onActivityResult. startMicRemixLiving goes live directly when this returns
        // false.
        Intent resultData = CaptureIntentCache.getCaptureIntent();
        if (resultData == null) {
            return CaptureIntentCache.startMediaProjection(this, requestCode);
        } else {
            if (requestCode == 12) {
                startMicRemixWithIntent(resultData);
            } else {
                handleScreenCaptureIntent(resultData);
            }
            return true;
        }
    }

    /**
     * Consumes mJoinChannel before branching, so a second result cannot reuse it. Cast modes go to
     * the PC play path, except that a screen cast without capture data stops and re-enables shared
     * video receiving. Live mode stops the same way when no join is pending, or when a game label
     * without takeover has no capture data. Example: refused consent (data null) on a non-game
     * label still goes live.
     */
    private void handleScreenCaptureIntent(Intent data) {
        L.info(TAG, "[开播过程]onScreenCaptureIntent，data is null =" + (data == null));
        LiveRoomEvent.JoinChannel joinChannel = mJoinChannel;
        mJoinChannel = null;
        if (mCastType == CAST_SCREEN || mCastType == CAST_CAMERA) {
            if (mCastType == CAST_SCREEN && data == null) {
                L.error(TAG, "[开播过程]投屏开播必须要请求录屏权限成功!");
                IVideoSdk videoSdk = ServiceManager.getInstance().getService(IVideoSdk.class);
                if (videoSdk != null) {
                    videoSdk.setEnableReceiveShareVideo(true, "LiveRoomActivity");
                }
                return;
            }
            checkTouPinAndStartPc(mResultData, data);
        } else {
            if (joinChannel == null) {
                L.error(TAG, "[开播过程]开播时LiveRoomEvent.JoinChannel不能为空!");
                IVideoSdk videoSdk = ServiceManager.getInstance().getService(IVideoSdk.class);
                if (videoSdk != null) {
                    videoSdk.setEnableReceiveShareVideo(true, "LiveRoomActivity");
                }
            } else if (ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType()) && joinChannel.takeOverSessionId <= 0 && data == null) {
                L.error(TAG, "[开播过程]手游开播必须要请求录屏权限成功!");
                IVideoSdk videoSdk = ServiceManager.getInstance().getService(IVideoSdk.class);
                if (videoSdk != null) {
                    videoSdk.setEnableReceiveShareVideo(true, "LiveRoomActivity");
                }
            } else {
                gotoLiving(joinChannel);
            }
        }
    }

    /**
     * Both trackers are registered recursively, so child fragments are covered too, and the second
     * one only on API 26 and above. Any error is logged and swallowed.
     */
    public final void registerFragmentLifecycle() {
        try {
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentLifecycleSupport(), true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentLifecycle(), true);
            }
        } catch (Exception e) {
            L.error(TAG, e);
        }
    }

    /**
     * The intent is not used. When the mic remix service exists, only EnabledState(true) is sent.
     */
    private void startMicRemixWithIntent(Intent data) {
        IMicRemixService service = ServiceManager.getInstance().getService(IMicRemixService.class);
        if (service == null) {
            return;
        }
        ArkUtils.send(new EnabledState(true));
    }

    /**
     * Called from onJoinChannel. Games first need the overlay permission: when it is allowed the
     * join is parked and capture is requested 100 ms later, and when it is refused a toast is
     * shown and shared video receiving is re-enabled. Non-game lives without remix go live at
     * once. With remix, the join is parked and capture is requested, and the live starts directly
     * only when that request returns false.
     */
    public final void startMicRemixLiving(final LiveRoomEvent.JoinChannel joinChannel, boolean isGame, boolean enableMicRemix) {
        L.info(TAG, "[开播过程]micRemixLiving");
        mCastType = CAST_LIVE;

        if (isGame) {
            PermissionHelper2.forContext(this)
                    .getOverlayPermission()
                    .newRequest()
                    .onAllowed(new Action<Void>() {
                        @Override
                        public void onAction(Void t) {
                            mJoinChannel = joinChannel;
                            ArkValue.gMainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    queryScreenCaptureDefault();
                                }
                            }, 100);
                        }
                    })
                    .onRefused(new Action<Void>() {
                        @Override
                        public void onAction(Void t) {
                            ArkToast.show(R.string.hyzs_live_overlay_permission);
                            IVideoSdk videoSdk = ServiceManager.getInstance().getService(IVideoSdk.class);
                            if (videoSdk != null) {
                                videoSdk.setEnableReceiveShareVideo(true, "LiveRoomActivity");
                            }
                        }
                    })
                    .start();
        } else if (!enableMicRemix) {
            gotoLiving(joinChannel);
        } else {
            mJoinChannel = joinChannel;
            if (!queryScreenCaptureDefault()) {
                gotoLiving(joinChannel);
            }
        }

    }

    /**
     * The share and sticker handlers see every result first. Codes 11 and 12 return early, so the
     * current fragment, smart assist and the virtual service never see them. All other codes,
     * including 13, continue to those handlers.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        ShareApi shareApi = BaseApi.getShareApi();
        if (shareApi != null) {
            shareApi.onActivityResult(this, requestCode, resultCode, resultData);
        }
        StickerPaths.handleActivityResult(this, requestCode, resultCode, resultData);
        // 11: screen capture for going live, 12: screen capture for mic remix, 13: screen cast stream
        if (requestCode == 11) {
            L.info(TAG, "onActivityResult,CODE_QUERY_SCREEN_CAPTURE isAppForeground:"
                    + BaseApi.getApi(IActivityLifecycleApi.class).isAppForeground() + ",resultCode:" + resultCode);
            // A granted capture intent is cached, so later requests reuse it without prompting. A
            // refusal still calls handleScreenCaptureIntent with null, so the pending join is
            // cleared and the failure path runs.
            if (resultCode == RESULT_OK) {
                CaptureIntentCache.setCaptureIntent(resultData);
                handleScreenCaptureIntent(resultData);
            } else {
                Toast toast = Toast.makeText(this, "获取录屏权限失败", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                handleScreenCaptureIntent(null);
                Func.report(ScreenCastEnvCode.EnvCode.INSTANCE.getERROR_SCREEN_AUTH());
            }
            return;
        } else if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                CaptureIntentCache.setCaptureIntent(resultData);
                startMicRemixWithIntent(resultData);
            }
            return;
        } else if ((requestCode == 13) && (resultCode == RESULT_OK)) {
            mResultData = resultData;
            boolean isVideoEnable = resultData.getBooleanExtra("key_open_audio", true);
            boolean isTypePhone = resultData.getIntExtra("key_device_type", 0) == 0;
            if (!isVideoEnable) {
                if (isTypePhone) {
                    mCastType = CAST_SCREEN;
                    queryScreenCaptureDefault();
                } else {
                    mCastType = CAST_CAMERA;
                    checkTouPinAndStartPc(resultData, null);
                }
            } else {

                IMicRemixService service = ServiceManager.getInstance().getService(IMicRemixService.class);
                if (service != null) {
                    boolean remix = service.initEnableMicRemix(isTypePhone);
                    if (isTypePhone) {
                        mCastType = CAST_SCREEN;
                        queryScreenCaptureDefault();
                    } else {
                        mCastType = CAST_CAMERA;
                        if (remix) {
                            queryScreenCaptureDefault();
                        } else {
                            checkTouPinAndStartPc(resultData, null);
                        }
                    }
                }
            }
        }
        L.info(TAG, "onActivityResult :" + resultData + ",requestCode:" + requestCode);
        // A current fragment that is not attached gets no result, and only its tag is logged.
        if (mCurrFragment != null) {
            if (mCurrFragment.isAdded()) {
                mCurrFragment.onActivityResult(requestCode, resultCode, resultData);
            } else {
                L.info(TAG, "onActivityResult mCurrFragment is not add" + mCurrentFragmentTag);
            }
        }

        // Smart assist receives results only for labels that are neither game nor friend channels.
        if (ChannelTypeHelper.isNotGameAndNotFriendById(ChannelInfoConfig.getLastLabelType(), ChannelInfoConfig.getLastLabelId())) {
            ISmartAssistApi smartAssistApi = ServiceManager.getInstance().getService(ISmartAssistApi.class);
            if (smartAssistApi != null) {
                smartAssistApi.onLiveActivityResult(requestCode, resultCode, resultData);
            }
        }
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (virtualService != null) {
            virtualService.onActivityResult(requestCode, resultCode, resultData, this);
        }
    }

    /**
     * Back is handed entirely to the current fragment. super is never called, so with no current
     * fragment back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (mCurrFragment != null) {
            mCurrFragment.onBackPressed();
        }
    }

    /**
     * Logged-out users get a popup of type 3 with one confirm button that has an empty action URL
     * and login status 0. Logged-in users get a cancelable alert instead.
     */
    @Override
    public void onLiveFail(String failReason) {
        if (TextUtils.isEmpty(failReason)) {
            return;
        }
        if (!LoginApi.isLogined()) {
            PopupData data = new PopupData();
            data.setSContent(failReason);
            data.setSTitle(getString(R.string.hyzs_tips));
            ArrayList<PopupButtonInfo> buttonInfoList = new ArrayList<>();
            PopupButtonInfo buttonInfo = new PopupButtonInfo();
            buttonInfo.sTitle = getString(R.string.hyzs_confirm);
            buttonInfo.sActionUrl = "";
            buttonInfo.iLoginStatus = 0;
            SafeLists.add(buttonInfoList, buttonInfo);
            data.setVButtonInfo(buttonInfoList);
            PopupHelper.showPopup(3, data);

        } else {
            new LiveAlert.Builder(this)
                    .setTitle(R.string.hyzs_tips)
                    .setMessage(failReason)
                    .setCancelable(true)
                    .setPositiveButton(R.string.hyzs_confirm)
                    .create()
                    .show();
        }
    }

    /**
     * Wires the touch flow. The main container forwards every event to the media container. The
     * main content sets the slide edge at 90% of its right coordinate, feeds the gesture manager,
     * and consumes touches only in clear-only mode. The media container passes unhandled events to
     * the gesture manager. Example: a right coordinate of 1080 gives a slide edge of 972.
     */
    private void init() {
        mMain.get().setOnTouchEvent(new LivingContainerLayout.OnTouchEvent() {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (mMediaLiveContainer != null && mMediaLiveContainer.get() != null) {
                    mMediaLiveContainer.get().dealTouchEvent(event);
                }
                L.info(TAG, "mMain dispatch:" + event.getAction());
                // Returning false lets dispatch continue to the child views.
                return false;
            }
        });

        mFlMainContent.get().setOnTouchEvent(new LivingContainerLayout.OnTouchEvent() {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                L.info(TAG, "flmain dispatch:" + event.getAction());
                mTorraNiaActionManager.setSlideRightX((int) (mFlMainContent.get().getRight() * 0.9));
                mTorraNiaActionManager.onTouch(event);
                return false;
            }
        });
        mFlMainContent.get().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean clearMode = mTorraNiaActionManager.getClearOnly();
                L.info(TAG, "flmain onTouch: " + event.getAction() + " result:" + clearMode);
                return clearMode;
            }
        });
        mMediaLiveContainer.get().setTouchHandler(new ITouchHandler() {
            @Override
            public boolean onTouchEvent(MotionEvent event, boolean handle) {
                if (!handle) {
                    mTorraNiaActionManager.onTouch(event);
                }
                L.info(TAG, "Media onTouch:" + event.getAction() + "handle:" + handle);
                return false;
            }
        });
    }

    /**
     * Called once camera permission is granted. It notifies the camera permission listeners and
     * restarts the camera, so the preview opens without recreating the activity.
     */
    private void refreshMediaLiveContainer() {
        CameraPermissionNotifier.onCameraGranted(getApplication());
        if (mMediaLiveContainer != null && mMediaLiveContainer.get() != null) {
            mMediaLiveContainer.get().restartCamera();
        }
    }

    /**
     * Both checks pass false to hasPermissions, each under the key that the matching request flow
     * also uses.
     */
    private boolean hasCameraPermission() {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        return PermissionHelper2.forContext(this).getPermissionOptions().withKey("key_authorization_camera_openlive").hasPermissions(false, permissions);
    }

    private boolean hasMicPermission() {
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        return PermissionHelper2.forContext(this).getPermissionOptions().withKey("key_authorization_microphone_openlive").hasPermissions(false, permissions);
    }

    /**
     * Sends EndLiving, which onEndLiving receives, then shows channel setting with the caller's
     * extras. It does nothing more when the channel setting service is missing.
     */
    @Override
    public void onTransferHome(Bundle extras) {
        ArkUtils.send(new LiveRoomEvent.EndLiving());
        IChannelSettingService channelSettingService = ServiceManager.getInstance().getService(IChannelSettingService.class);
        if (channelSettingService == null) {
            return;
        }
        showLiveRoomFragment(channelSettingService.getChannelFragment(), channelSettingService.getChannelFragmentTag(), extras);
    }

    /**
     * The flag says whether the reclaim tip is for a game channel. onResume checks
     * getReclaimTipsShowing before sending a logged-out user to login.
     */
    public final void updateGamePlayState(boolean showReclaimTips) {
        LoginOutAlertManager.INSTANCE.showGameLivingReclaimTips(showReclaimTips, this);
    }

    /**
     * A logged-out user is sent to login and the activity finishes, unless a reclaim tip is
     * showing, in which case it just returns. After recreation during a game live, the fragment
     * found by the game live tag is taken back as mCurrFragment and gets the tint manager. If
     * there is still none, channel setting is shown.
     */
    @Override
    public void onResume() {
        L.info(TAG, "onResume " + SensorPrivacyHelper.isSensorPrivacyEnabled(this, 1));
        L.info("page_time_stat", "liveRoomActivity onResume start");

        super.onResume();
        if (!LoginApi.isLogined()) {
            if (!LoginOutAlertManager.INSTANCE.getReclaimTipsShowing()) {
                ILoginNavigationService loginNavigationService = ServiceManager.getInstance().getService(ILoginNavigationService.class);
                if (loginNavigationService != null) {
                    loginNavigationService.login(this);
                }
                finish();
            }
            return;
        }

        if (mCurrFragment == null && isNeedRestoreGameLive()) {
            IGameLiveService service = ServiceManager.getInstance().getService(IGameLiveService.class);
            if (service != null) {
                Fragment target = getSupportFragmentManager().findFragmentByTag(service.getGameLiveFragmentTag());
                if (target != null) {
                    L.info(TAG, "onResume: restore mCurrFragment");
                    mCurrFragment = (LiveRoomBaseFragment) target;
                    mCurrFragment.setTintManager(mTintManager);
                }
            }
        }

        if (mCurrFragment == null) {
            gotoChannelSetting();
        }

        // This retries the upgrade dialog that onRequestShowNewUpgradeDialog skips while the
        // activity is paused.
        IUpgradeService service = ServiceManager.getInstance().getService(IUpgradeService.class);
        if (service != null && service.isShowNewUpgradeDialog()) {
            L.debug(TAG, "upgrade onRequestShowNewUpgradeDialog");
            onRequestShowNewUpgradeDialog(new UpgradeShowEvent());
        }

        if (mMediaLiveContainer != null && mMediaLiveContainer.get() != null) {
            // Posting defers the read until after the pending layout pass, so the preview's width
            // and height are measured before LinkConfig.screenSize stores them.
            mMediaLiveContainer.get().post(new Runnable() {
                @Override
                public void run() {
                    if (mMediaLiveContainer != null && mMediaLiveContainer.get() != null) {
                        L.info(TAG, "screenSize, surfaceViewWidth=%d, surfaceViewHeight=%d",
                                mMediaLiveContainer.get().getWidth(), mMediaLiveContainer.get().getHeight());
                        Point point = new Point(mMediaLiveContainer.get().getWidth(), mMediaLiveContainer.get().getHeight());
                        LinkConfig.screenSize.set(point);
                    }
                }
            });
            mMediaLiveContainer.get().resumeLiveView();
        }

        if (mVirtualModelHandler != null) {
            mVirtualModelHandler.onResume();
        }

        // Cached shared videos are handed to the editor before the video SDK's receive flag is
        // set.
        handleShareVideoCache();
        IVideoSdk videoSdk = ServiceManager.getInstance().getService(IVideoSdk.class);
        if (videoSdk != null) {
            // Shared video is received only while the config is not screen-capturing.
            videoSdk.setEnableReceiveShareVideo(!LiveConfigManager.getInstance().isScreenCapture(), "LiveRoomActivity");
        }

        HYSDK.getInstance().setLoudspeakerStatus(HYConstant.AudioLoudspeakerStatusStrategy.KStatusFollowSystem);
        L.info("page_time_stat", "liveRoomActivity onResume end");
        if (null != mLiveRoomInitTracer) {
            mLiveRoomInitTracer.finish();
            mLiveRoomInitTracer = null;
        }

        // The navigation position is refreshed on every resume as well as on configuration
        // changes.
        refreshMainView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        L.info(this, "lifecycle | BaseActivity | onRestoreInstanceState");
    }

    @Override
    public void onPause() {
        L.info(TAG, "onPause");
        super.onPause();
        if (mMediaLiveContainer != null && mMediaLiveContainer.get() != null) {
            mMediaLiveContainer.get().pauseLiveView();
        }
    }

    /**
     * Runs the delayed-start hook first, then finishes when the global context is missing. The
     * virtual model handler is created only once and kept across stops. A detached media container
     * is re-attached at index 0 of the main layout, behind the other children, before the stream
     * and the live view start. onStop stops only the view.
     */
    @Override
    public void onStart() {
        L.info(TAG, "onStart");
        super.onStart();
        IDelayStartApi delayStartApi = BaseApi.getApi(IDelayStartApi.class);
        if (delayStartApi != null) {
            delayStartApi.onDelayStart();
        }
        if (ArkValue.gContext == null) {
            L.error("base api need init");
            finish();
            return;
        }
        if (mVirtualModelHandler == null) {
            IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
            if (virtualService != null) {
                mVirtualModelHandler = virtualService.newVirtualModelHandler();
                mVirtualModelHandler.onCreate();
                mVirtualModelHandler.loadingImage(this, mIvVirtualLoading.get());
                mVirtualModelHandler.setApplication(getApplication());
            }
        }
        if (mMediaLiveContainer != null && mMediaLiveContainer.get() != null) {
            if (mMediaLiveContainer.get().getParent() == null) {
                mMain.get().addView(mMediaLiveContainer.get(), 0);
            }
            mMediaLiveContainer.get().startVideoStream();
            mMediaLiveContainer.get().startLiveView();
        }
    }

    @Override
    public void onStop() {
        L.info(TAG, "onStop");
        super.onStop();
        if (mMediaLiveContainer != null && mMediaLiveContainer.get() != null) {
            mMediaLiveContainer.get().stopLiveView();
        }
        if (mVirtualModelHandler != null) {
            mVirtualModelHandler.onStop();
        }
    }

    /**
     * These GL and dump helpers each do nothing when their service is missing.
     */
    public final void dumpGl() {
        IGlService service = ServiceManager.getInstance().getService(IGlService.class);
        if (service != null) {
            service.glDump(true);
        }
    }

    public final void autoDumpAfterBroadcast() {
        IGlService service = ServiceManager.getInstance().getService(IGlService.class);
        if (service != null) {
            service.autoDumpAfterBroadcast();
        }
    }

    public final void clearGlRunnable() {
        IGlService service = ServiceManager.getInstance().getService(IGlService.class);
        if (service != null) {
            service.removeGlRunnable();
        }
    }

    public final void stopNativeDumpMonitor() {
        INativeDumpService iNativeDumpService = ServiceManager.getInstance().getService(INativeDumpService.class);
        if (iNativeDumpService != null) {
            iNativeDumpService.stopMonitor();
        }
    }

    public final void startNativeDumpMonitor() {
        INativeDumpService iNativeDumpService = ServiceManager.getInstance().getService(INativeDumpService.class);
        if (iNativeDumpService != null) {
            L.info(TAG, "startNativeDumpMonitor");
            // The dump monitor gets the configured dump settings, the uid, the fixed tag dev and
            // the device id.
            iNativeDumpService.startMonitor(LiveProperties.nativeDumpConfig.get(), LoginApi.getUid(), "dev", DeviceUtil.getDeviceId());
        }
    }

    /**
     * Routes the permission check by label. Games and friend channels need only the microphone, L
     * channels need nothing, and every other label needs the camera and then the microphone.
     * Except for the cast path (from 4), each path that succeeds ends in a
     * CheckLivePermissionCallback carrying the original from value.
     */
    @IASlot
    public void onCheckLivePermission(LiveRoomEvent.CheckLivePermission event) {
        L.info(TAG, " [开播过程]onCheckLivePermission from:" + event.from);
        // from 4: screen cast, from 3: answered directly
        if (event.from == 4) {
            mCastType = CAST_SCREEN;
            queryScreenCaptureDefault();
        } else if (event.from == 3) {
            ArkUtils.send(new LiveRoomEvent.CheckLivePermissionCallback(event.from));
        }
        else if (ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType())) {
            requestMicPermissionThenLive(event);
        } else if (ChannelTypeHelper.isFriendChannel(ChannelInfoConfig.getLastLabelId())) {
            requestMicPermissionThenLive(event);
        } else if (ChannelTypeHelper.isLChannel(ChannelInfoConfig.getLastLabelId())) {
            sendLivePermissionCallback(event);
        } else {
            requestCameraPermissionThenLive(event);
        }
    }

    /**
     * Asks for the camera early when the newly selected label will need it, so the preview can
     * start. No live callback follows.
     */
    @IASlot(executorID = 1)
    public void onSelectChannel(LiveRoomEvent.OnSelectChannel event) {
        if (!ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType()) &&
                !ChannelTypeHelper.isFriendChannel(ChannelInfoConfig.getLastLabelId()) &&
                !ChannelTypeHelper.isLChannel(ChannelInfoConfig.getLastLabelId())) {
            requestCameraPermission();
        }
    }

    /**
     * Returns when the camera is already granted. The request skips the rationale and is forced, a
     * grant restarts the preview camera, and a denial shows the camera tip.
     */
    public final void requestCameraPermission() {
        if (hasCameraPermission()) {
            return;
        }
        PermissionHelper2.forContext(this).getPermissionOptions()
                .withKey("key_authorization_camera_openlive")
                .permission(Manifest.permission.CAMERA)
                .showRationale(false)
                .forceRequest(true)
                .onGranted(new Action<Void>() {
                    @Override
                    public void onAction(Void aVoid) {
                        refreshMediaLiveContainer();
                    }
                }).onDenied(new Action<Void>() {
            @Override
            public void onAction(Void aVoid) {
                showPermissionTip(CAMERA);
            }
        })
                .request();
    }

    /**
     * The event's boolean is passed straight to updateGestureState.
     */
    @IASlot(executorID = 1)
    public void onSwitchClearMode(BoolHolder event) {
        if (mTorraNiaActionManager != null) {
            L.info(TAG, "onSwitchClearMode on:" + event.getValue());
            mTorraNiaActionManager.updateGestureState(event.getValue());
        }
    }

    /**
     * Dual camera visibility changes the gesture handling for the preview.
     */
    @IASlot(executorID = 1)
    public void onSwitchDualCamera(VisibleState event) {
        if (mTorraNiaActionManager != null) {
            mTorraNiaActionManager.setDualCamera(event.visible);
        }
    }

    /**
     * Refreshes the audio change and remix volume properties. With mic remix enabled, it copies
     * the cached capture intent, the remix flag, the remix version and the projection flag into
     * the creator. The remix report runs in both cases with the creator's final flag. Then the
     * audio state service is reset and given the live type.
     */
    public final void initCreatorAudio(LiveCreator creator, String liveType) {
        updateAudioConfig();
        IMicRemixService remixService = ServiceManager.getInstance().getService(IMicRemixService.class);
        if (remixService != null) {
            if (remixService.isEnableMicRemix()) {
                creator.setResultData(CaptureIntentCache.getCaptureIntent());
                creator.setMicRemix(true);
                creator.setRemixVersion("" + remixService.getAudioFeature(this));
                creator.setNeedMediaProjection(CaptureIntentCache.isNeedMediaProjection());
                L.info(TAG, "initRemixCreator setMicRemix true,null:" + (CaptureIntentCache.getCaptureIntent() == null));
            }
            remixService.reportMicRemix(creator.isMicRemix(), true, liveType, true);
        }

        IAudioStateService audioStateService = ServiceManager.getInstance().getService(IAudioStateService.class);
        if (audioStateService != null) {
            audioStateService.onAudioStateReset();
            audioStateService.setLiveType(liveType);
        }
    }

    public final void startPcPlayActivity(Intent pcPlay, Intent screenCast) {
        IPCPlayService pcPlayApi = ServiceManager.getInstance().getService(IPCPlayService.class);
        if (pcPlayApi != null) {
            pcPlayApi.startLivingPcActivity(this, pcPlay, screenCast);
        }
    }

    /**
     * Pads the left of the main content by the notch height only in landscape and only when
     * enableLandLeftNotch is off; portrait, or the switch on, gives padding 0. Example: notchTop
     * 80 in landscape with the switch off gives a left padding of 80, and in portrait 0. It
     * returns early when notches are disabled or the height is 0, which leaves any earlier padding
     * as it was.
     */
    public final void updateNotchPadding() {
        Integer notchTop = NotchProperties.notchTop.get();
        int top = notchTop;
        if (!NotchProperties.notchEnabled.get() || top == 0) {
            return;
        }

        int orientation = getResources().getConfiguration().orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (mFlMainContent == null || mFlMainContent.get() == null) {
            return;
        }
        top = isLandscape && !LiveProperties.enableLandLeftNotch.get() ? top : 0;
        mFlMainContent.get().setPadding(top, 0, 0, 0);
        L.info(TAG, "changeNotchMargin left:%d,isLandscape %s,enableLandLeftNotch %s,notchTop %d,top %d",
                top, isLandscape, LiveProperties.enableLandLeftNotch.get(), notchTop, NotchHelper.getInstance().getStatusNotch(getWindow()) + ScreenUtil2.dpToPx(5.0F));
    }

    /**
     * Recomputes the screen info and the notch padding on every configuration change, then moves
     * the navigation after the next layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ScreenUtils.initScreenInfo(this);
        updateNotchPadding();
        super.onConfigurationChanged(newConfig);
        L.info(TAG, "onConfigurationChanged->" + newConfig.orientation + "->" + newConfig);
        refreshMainView();
    }

    /**
     * Posted so that the navigation position is computed from the new layout. The view is read
     * again inside the runnable in case it is gone by then.
     */
    public final void refreshMainView() {
        if (mMain.get() != null) {
            mMain.get().post(new Runnable() {
                @Override
                public void run() {
                    View mainView = mMain.get();
                    if (mainView == null) {
                        return;
                    }
                    NavigationUtil.INSTANCE.updateNavPosition(mainView);
                }
            });
        }
    }

    /**
     * Only starts downloading all AI modules.
     */
    public final void resetBeautyState() {
        AiModuleManager.downloadAll();
    }

    /**
     * Prefers the cutout height, then the status-bar notch, and otherwise queries the cutout
     * height again. The side notch only appears in the log. notchEnabled is always set to true
     * here, so the early return in updateNotchPadding then depends only on the height.
     */
    public final void initNotchProperty() {
        Window window = getWindow();
        NotchInfo notchInfo = new NotchInfo();
        notchInfo.setCutoutHeight(NotchHelper.getInstance().getCutoutHeight(window));
        notchInfo.setStatusNotch(NotchHelper.getInstance().getStatusNotch(window));
        notchInfo.setSideNotch(NotchHelper.getInstance().getSideNotch(window));
        NotchProperties.notchEnabled.set(true);
        int top = 0;
        if (notchInfo.getCutoutHeight() != 0) {
            top = notchInfo.getCutoutHeight();
        } else if (notchInfo.getStatusNotch() != 0) {
            top = notchInfo.getStatusNotch();
        } else {
            top = NotchHelper.getInstance().getCutoutHeight(getWindow());
        }
        NotchProperties.notchTop.set(top);
        L.info(TAG, "onNotchPropertyCallback->%s,%d", notchInfo, NotchProperties.notchTop.get());
        updateNotchPadding();
    }

    /**
     * Picks the headset or speaker audio change value. A stored 0 counts as unset and becomes 1.0.
     * Example: stored 0 gives 1.0, and stored 1.2 gives 1.2.
     */
    public final void updateAudioConfig() {
        float audioChange;
        if (HeadSetUtils.isHeadsetConnected()) {
            audioChange = LiveSPConfig.getAudioChangeWithHeadSet();
        } else {
            audioChange = LiveSPConfig.getAudioChange();
        }

        if (audioChange == 0) {
            LiveProperties.changeAudio.set(1.0f);
        } else {
            LiveProperties.changeAudio.set(audioChange);
        }
        LiveProperties.remixVol.set(LiveSPConfig.getRemixAudio());
    }

    public final void startVideoEdit(final List<Uri> videosUri) {
        IVideoSdk videoSdk = ServiceManager.getInstance().getService(IVideoSdk.class);
        if (videoSdk != null) {
            videoSdk.startVideoEditFromUri(this, videosUri, 6);
        }
    }

    /**
     * Takes the cached shared videos and clears the cache first, so each batch is handed over once
     * even when the interceptor refuses. A non-empty list opens the video editor, gated by the
     * interceptor's callback when an interceptor exists.
     */
    public final void handleShareVideoCache() {
        IVideoSdk videoSdk = ServiceManager.getInstance().getService(IVideoSdk.class);
        if (videoSdk != null) {
            final List<Uri> shareVideos = videoSdk.getShareVideoCacheList();
            videoSdk.setShareVideoCacheList(null);
            if (shareVideos != null && shareVideos.size() > 0) {
                IDynamicResInterceptor dynamicResInterceptor = ServiceManager.getInstance().getService(IDynamicResInterceptor.class);
                if (dynamicResInterceptor != null) {
                    dynamicResInterceptor.goToVideoEditSdk(new InterceptorCallback<Boolean>() {
                        @Override
                        public void onCallback(Boolean aBoolean) {
                            if (aBoolean) {
                                startVideoEdit(shareVideos);
                            } else {
                                L.error("initVideoShare failed");
                            }
                        }
                    }, LiveRoomActivity.this);
                } else {
                    startVideoEdit(shareVideos);
                }

            }
        }
    }

    /**
     * Passes the event's landscape flag to applyLandscape, then restarts the camera so the change
     * takes effect.
     */
    @IASlot(executorID = 1)
    public void ChangeCameraOrientation(LiveRoomEvent.ChangeCameraOrientation event) {
        LiveConfigManager.getInstance().applyLandscape(event.isLandscape);
        if (mMediaLiveContainer != null && mMediaLiveContainer.get() != null) {
            mMediaLiveContainer.get().restartCamera();
        }
    }

    @IASlot(executorID = 1)
    public void CloseCamera(LiveRoomEvent.CloseCamera event) {
        if (mMediaLiveContainer != null && mMediaLiveContainer.get() != null) {
            mMediaLiveContainer.get().closeCamera();
        }
    }

    /**
     * Listens on the newPk and anchorLink marks. When either becomes true, clear mode is switched
     * off; a false value changes nothing.
     */
    @IASlot(executorID = 1, mark = {"newPk", "anchorLink"})
    public void onMarkMultiLink(PropertySet<Boolean> notice) {
        L.info(TAG, "onMarkMultiLink update:" + notice.newValue + ",old:" + notice.oldValue);
        if (notice.newValue) {
            if (mTorraNiaActionManager != null) {
                mTorraNiaActionManager.updateClearModel(false);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onVirtualModelFinishEdittingNotice(VirtualModelFinishEditingNotice event) {
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (virtualService != null) {
            virtualService.setIs3DVirtualModelEditing(false);
        }
    }

    /**
     * Clears the extra reports, stops dump monitoring and the boost callbacks, and removes a
     * current living fragment. mCurrentFragmentTag then becomes the channel setting tag, which
     * isNeedRestoreGameLive and handleReclaimReport compare against. A missing channel setting
     * service crashes debug builds and otherwise returns, skipping the steps after it.
     */
    @IASlot(executorID = 1)
    public void onEndLiving(LiveRoomEvent.EndLiving event) {
        ReactExtReport.get().clearAll();
        stopNativeDumpMonitor();
        unregisterRomBoostCallback();
        
        if (mCurrFragment instanceof BaseLiveFragment) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            try {
                fragmentManager.beginTransaction().remove(mCurrFragment).commitAllowingStateLoss();
            } catch (Exception ex) {
                L.error(TAG, ex);
            }
            mCurrFragment = null;
            IChannelSettingService channelSettingService = ServiceManager.getInstance().getService(IChannelSettingService.class);
            if (channelSettingService == null) {
                ArkUtils.crashIfDebug("IChannelSettingService null");
                return;
            }
            mCurrentFragmentTag = channelSettingService.getChannelFragmentTag();
        }

        LiveConfigManager.getInstance().setTransCode(1);
        LiveProperties.isLivePreviewMode.set(true);

        ChannelInfoConfig.LastChannelLabel data = ChannelInfoConfig.getLastChannelLabelData();
        // When both the setting int and the preview orientation are stored (not -1), each becomes
        // a flag: a stored 0 gives 1, anything else gives 0. If the flags differ, the preview
        // orientation wins: the label is rewritten, channel setting is shown, and the screen
        // re-orients 300 ms later. Example: setting 1 and preview 0 give flags 0 and 1, so the
        // label gets flag true and orientation 0.
        if (ChannelInfoConfig.getSettingInt(data.getLabelName()) != -1
                && ChannelInfoConfig.getChannelPreviewOrientation(data.getLabelId()) != -1) {
            int setting = ChannelInfoConfig.getSettingInt(data.getLabelName()) == 0 ? 1 : 0;
            int preview = ChannelInfoConfig.getChannelPreviewOrientation(data.getLabelId()) == 0 ? 1 : 0;
            if (setting != preview) {
                ChannelInfoConfig.setLastChannelLabelInfo(data.getLabelName(), data.getLabelId(), preview != 0);
                ChannelInfoConfig.setChannelOrientation(data.getLabelName(), preview != 0 ? 0 : 1);

                L.debug(TAG, "onEndLiving onChangeScreenOrientation");
                gotoChannelSetting();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        changeScreenOrientation(new LiveRoomEvent.ChangeScreenOrientation());
                    }
                }, 300);
            }
        }

        clearGlRunnable();
        dumpGl();
        // Battery monitoring started in gotoLiving is stopped here only when it was running for
        // the live alone, going by the method name.
        BatteryPowerMonitor.getInstance().stopIfOnlyLiving();
    }

    /**
     * Dismisses each showing DialogFragment among the top-level fragments. Dialogs inside child
     * fragments are not visited, and a failed dismiss is logged.
     */
    @IASlot(executorID = 1)
    public void onStopLive(StopLiveEvent event) {
        List<Fragment> frags = getSupportFragmentManager().getFragments();
        for (Fragment f : frags) {
            if (f instanceof DialogFragment) {
                DialogFragment dialog = (DialogFragment) f;
                try {
                    if (dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception ex) {
                    L.error(TAG, ex);
                }

            }
        }
    }

    /**
     * Tears down in roughly the reverse order of onStart. The media container is destroyed,
     * detached and set to null, so later callbacks skip it. Then GL runnables, battery monitoring,
     * the live state, the boost callbacks and the alert are cleaned up before super runs.
     */
    @Override
    public void onDestroy() {
        mTorraNiaActionManager.resetGesture();
        L.info(TAG, "onDestroy");

        if (mVirtualModelHandler != null) {
            mVirtualModelHandler.onDestroy();
        }
        if (mIvVirtualLoading != null && mIvVirtualLoading.get() != null) {
            mIvVirtualLoading.get().setBackground(null);
        }
        if (mMediaLiveContainer != null && mMediaLiveContainer.get() != null) {
            mMediaLiveContainer.get().destroyLiveView();

            mMain.get().removeView(mMediaLiveContainer.get());
            mMediaLiveContainer = null;
        }
        clearGlRunnable();

        BatteryPowerMonitor.getInstance().stopMonitoring();

        CalraDorState.getInstance().endLive();

        unregisterRomBoostCallback();

        LoginOutAlertManager.INSTANCE.dismissAlert();

        super.onDestroy();
    }

    /**
     * Invalidating the fragment's view makes it redraw once the living end has been torn down.
     */
    @IASlot(executorID = 1)
    public void onLivingEndFinish(LiveRoomEvent.LivingEndDestroy event) {
        if (mCurrFragment != null && mCurrFragment.getView() != null) {
            mCurrFragment.getView().invalidate();
        }
    }

    /**
     * Re-applies the orientation, landscape flag and stream mode from the current label and
     * recomputes the resolution. It then tells the media container about the scene change with
     * typeChange and fixCamera both false, and returns durations and flags for reporting. Unlike
     * applyChannelType, it leaves the camera type and beauty data alone.
     * onChangeScreenOrientations passes null as the event.
     */
    public ArrayMap<String, Object> changeScreenOrientation(LiveRoomEvent.ChangeScreenOrientation event) {
        ArrayMap<String, Object> nameValues = new ArrayMap<>();
        long activityTime = System.currentTimeMillis();
        ChannelInfoConfig.LastChannelLabel data = ChannelInfoConfig.getLastChannelLabelData();
        boolean changed = setScreenOrientation();
        boolean landscape = data.isLandscapeAllowed(ChannelInfoApi.isForcePortrait());
        LiveConfigManager.getInstance().applyLandscape(landscape);
        LiveConfigManager.getInstance().setStreamMode(data.getLabelId());
        BaseApi.getApi(FeaturesReportApi.class).setLastGameId(String.valueOf(data.getLabelId()));

        // The definition is read before the new resolution is set, so a difference afterwards
        // marks a definition change for onSceneChanged and for the report.
        int oldDefinition = LiveConfigManager.getInstance().getDefinition2();

        ResolutionParam param;
        if (ChannelTypeHelper.isFriendChannel(data.getLabelId())) {
            param = ResolutionOptions.getInstance().getVoiceChatParam();
        } else if (ChannelTypeHelper.isLChannel(data.getLabelId())) {
            param = ResolutionOptions.createDefaultParam();
        } else {
            int res;
            // Friend channels use the voice chat param and L channels the default param; otherwise
            // games get 6 and the rest 0, and a color channel in HD mode that is not landscape
            // gets 5. Example: an HD color channel in portrait gets 5, and in landscape 0.
            if (ChannelTypeHelper.isGameIdLegacy(data.getLabelType(), data.getLabelId())) {
                res = 6;
            } else {
                res = 0;
            }
            boolean data1 = ChannelTypeHelper.isColorChannel(data.getLabelId());
            if (data1 && ChannelInfoConfig.isHighDefinitionMode() && !landscape) {
                res = 5;
            }

            param = ResolutionOptions.getInstance().getLiveResolution(res);
        }
        LiveConfigManager.getInstance().getLivingParams().setResolutionParam(param);

        long sceneTime = System.currentTimeMillis();
        SafeMaps.put(nameValues, "gameId", data.getLabelId());
        SafeMaps.put(nameValues, "gameType", data.getLabelType());
        SafeMaps.put(nameValues, "isLandscape", landscape);
        if (mMediaLiveContainer != null && mMediaLiveContainer.get() != null) {
            mMediaLiveContainer.get().onSceneChanged(false, data.getLabelId(), changed, oldDefinition != LiveConfigManager.getInstance().getDefinition2(), data.getLabelType(), false);
            SafeMaps.put(nameValues, "sceneTime", System.currentTimeMillis() - sceneTime);
            SafeMaps.put(nameValues, "screenType", changed);
            SafeMaps.put(nameValues, "definition", oldDefinition != LiveConfigManager.getInstance().getDefinition2());
        }
        SafeMaps.put(nameValues, "activityTime", System.currentTimeMillis() - activityTime);
        return nameValues;
    }

    /**
     * Requests landscape or portrait for the current label and returns true only when that request
     * changed the orientation; callers pass this on to onSceneChanged. The virtual model check
     * only affects the logged value, not the request.
     */
    public final boolean setScreenOrientation() {
        ChannelInfoConfig.LastChannelLabel data = ChannelInfoConfig.getLastChannelLabelData();
        boolean changed;
        if (data.isLandscapeAllowed(ChannelInfoApi.isForcePortrait())) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                changed = false;
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                changed = true;
            }
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            changed = false;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            changed = true;
        }
        boolean virtualModelEnabled = ChannelTypeForLiveHelper.isVirtualModelEnabled(data);
        L.info(TAG, "setScreenOrientation isLand %b, %b",
                data.isLandscapeAllowed(ChannelInfoApi.isForcePortrait()) && !virtualModelEnabled, changed);
        return changed;
    }

    // returns true when the camera had to be switched to the back one
    private boolean refreshLivePushLevel(ChannelInfoConfig.LastChannelLabel data, boolean landscape, boolean isGame) {
        boolean needFixCamera = false;
        LivingParams.CameraType type;
        // Games, friend channels and audio lives get FACING_NONE in both the config and the stored
        // value. Other labels use their stored camera. With nothing stored, landscape or outdoor
        // uses LiveConfig.cameraType and portrait the front camera, and that choice is saved. An
        // outdoor label then overwrites the saved value with the back camera and returns true,
        // while LiveConfigManager keeps the type set just before.
        if (!isGame && !ChannelTypeHelper.isFriendChannel(data.getLabelId()) && !com.dallevex.live.common.channeltype.ChannelTypeHelper.isAudioLive(data.getLabelId())) {
            String cameraType = ChannelConfig.getCameraType(data.getLabelName(), data.getLabelType());
            if (TextUtils.isEmpty(cameraType)) {
                if (landscape || ChannelTypeHelper.isOutdoor(data.getLabelId())) {
                    type = LiveConfig.cameraType;
                } else {
                    type = LivingParams.CameraType.FACING_FRONT;
                }
                LiveConfigManager.getInstance().setCameraType3(type);
                ChannelConfig.setCameraType(data.getLabelName(), type, data.getLabelType());
                if (ChannelTypeHelper.isOutdoor(data.getLabelId())) {
                    type = LivingParams.CameraType.FACING_BACK;
                    ChannelConfig.setCameraType(data.getLabelName(), type, data.getLabelType());
                    needFixCamera = true;
                }
            } else {
                if ("BACK".equals(cameraType)) {
                    type = LivingParams.CameraType.FACING_BACK;
                    LiveConfigManager.getInstance().setCameraType3(type);
                } else {
                    type = LivingParams.CameraType.FACING_FRONT;
                    LiveConfigManager.getInstance().setCameraType3(type);
                }
            }
        } else {
            type = LivingParams.CameraType.FACING_NONE;
            LiveConfigManager.getInstance().setCameraType3(type);
            ChannelConfig.setCameraType(data.getLabelName(), type, data.getLabelType());
        }
        return needFixCamera;
    }

    /**
     * Wraps both flags into a ChangeChannelType event for applyChannelType.
     */
    @Override
    public ArrayMap<String, Object> onChangeChannelTypes(boolean changeLivePushLevel, boolean needFixCamera) {
        return applyChannelType(new LiveRoomEvent.ChangeChannelType(changeLivePushLevel, needFixCamera));
    }

    /**
     * Switches the preview to the newly chosen label. It sets outdoor portrait when preview is
     * unsupported, detects a label or scene change, re-orients, rebuilds LivingParams and resolves
     * the camera. It then updates the flashlight notice, reloads beauty, sticker and assist data,
     * and resets clear mode. Returns durations and flags for reporting.
     */
    public final ArrayMap<String, Object> applyChannelType(LiveRoomEvent.ChangeChannelType event) {
        ArrayMap<String, Object> nameValues = new ArrayMap<>();
        long activityTime = System.currentTimeMillis();

        if (LiveProperties.huwaiPortraitPreviewCache.get()
                && ChannelTypeHelper.isOutdoor(ChannelInfoConfig.getLastLabelId())
                && !PreviewSupportUtil.isPreviewSupported(this)) {
            ChannelInfoConfig.LastChannelLabel data = ChannelInfoConfig.getLastChannelLabelData();

            ChannelInfoConfig.setLastChannelLabelInfo(data.getLabelName(), data.getLabelId(), false);
            ChannelInfoConfig.setChannelOrientation(data.getLabelName(), 1);
        }

        ChannelInfoConfig.LastChannelLabel data = ChannelInfoConfig.getLastChannelLabelData();
        boolean isGame = ChannelTypeHelper.isGameIdLegacy(data.getLabelType(), data.getLabelId());
        boolean isForcePortrait = data.isLandscapeAllowed(ChannelInfoApi.isForcePortrait());
        boolean fixCamera = event.needFixCamera;

        // typeChange is true when the label id differs from the config's sequence number, or, when
        // they match, when the scene id differs from the label type.
        int oldLabelId = (int) LiveConfigManager.getInstance().getSeqNo();
        boolean typeChange = data.getLabelId() != oldLabelId;
        if (!typeChange) {
            typeChange = LiveConfigManager.getInstance().getSceneId() != data.getLabelType();
        }

        boolean changed = setScreenOrientation();
        LiveConfigManager.getInstance().setStreamMode(data.getLabelId());
        LiveConfigManager.getInstance().setSessionTag(data.getLabelName());
        LiveConfigManager.getInstance().setPreset(data.getLabelType());
        BaseApi.getApi(FeaturesReportApi.class).setLastGameId(String.valueOf(data.getLabelId()));
        // The camera type and the definition are read before the rebuild so that changes can be
        // detected afterwards.
        LivingParams.CameraType oldCameraType = LiveConfigManager.getInstance().getCameraType2();
        int oldDefinition = LiveConfigManager.getInstance().getDefinition2();

        ResolutionParam param;
        if (ChannelTypeHelper.isFriendChannel(data.getLabelId())) {
            param = ResolutionOptions.getInstance().getVoiceChatParam();
        } else if (ChannelTypeHelper.isLChannel(data.getLabelId())) {
            param = ResolutionOptions.createDefaultParam();
        } else {
            int res = isGame ? 6 : 0;
            boolean data1 = ChannelTypeHelper.isColorChannel(data.getLabelId());
            if (data1 && ChannelInfoConfig.isHighDefinitionMode() && !isForcePortrait) {
                res = 5;
            }
            param = ResolutionOptions.getInstance().getLiveResolution(res);
        }

        // Unlike initDefaultLiveConfig, hardware encoding here depends only on the forced setting,
        // and no camera, capture or mic remix fields are set in the new params.
        LivingParams livingParams = new LivingParams.ParamsBuilder()
                .setEnableHardware2(SettingBoardPrefs.isSydaLinForced())
                .setResolutionParam2(param)
                .setLandscape2(isForcePortrait)
                .setTransStrategy2(SettingBoardPrefs.isMirror(LiveConfigManager.getInstance().getSeqNo()) ? 2 : 0)
                .build();

        LiveConfigManager.getInstance().setLivingParams(livingParams);
        LiveConfigManager.getInstance().applyLandscape(isForcePortrait);
        if (refreshLivePushLevel(data, isForcePortrait, isGame)) {
            fixCamera = true;
        }

        LivingParams.CameraType newCameraType = LiveConfigManager.getInstance().getCameraType2();

        // When both the old and new cameras are real, a rotation or a fixed camera sets the
        // flashlight notice to false. Otherwise the notice shows whether the camera type changed.
        if (oldCameraType != LivingParams.CameraType.FACING_NONE && newCameraType != LivingParams.CameraType.FACING_NONE) {
            if (changed || fixCamera) {
                IChannelSettingService channelSettingService = ServiceManager.getInstance().getService(IChannelSettingService.class);
                if (channelSettingService != null) {
                    channelSettingService.updateFlashLightNotice(false);
                }
            } else {
                IChannelSettingService channelSettingService = ServiceManager.getInstance().getService(IChannelSettingService.class);
                if (channelSettingService != null) {
                    channelSettingService.updateFlashLightNotice(oldCameraType != newCameraType);
                }
            }
        }
        BeautyConfigManager.getInstance().loadBeautyConfigFiles(data.getLabelId());

        SafeMaps.put(nameValues, "gameId", data.getLabelId());
        SafeMaps.put(nameValues, "actionType", data.getLabelType());
        long sceneTime = System.currentTimeMillis();
        if (mMediaLiveContainer != null && mMediaLiveContainer.get() != null) {
            mMediaLiveContainer.get().onSceneChanged(typeChange, data.getLabelId(), changed, oldDefinition != LiveConfigManager.getInstance().getDefinition2(), data.getLabelType(), fixCamera);
            SafeMaps.put(nameValues, "sceneTime", System.currentTimeMillis() - sceneTime);
            SafeMaps.put(nameValues, "typeChange", typeChange);
            SafeMaps.put(nameValues, "screenType", changed);
            SafeMaps.put(nameValues, "definition", oldDefinition != LiveConfigManager.getInstance().getDefinition2());
            SafeMaps.put(nameValues, "needFixCamera", fixCamera);
            SafeMaps.put(nameValues, "isLandscape", isForcePortrait);
        }

        long updateDataTime = System.currentTimeMillis();
        L.info(TAG, "changeChannelType 初始化美颜相关");
        AiResVersionManager.INSTANCE.checkVersion();
        AppConfig.getInstance().setBeautyPanelConfig(StreamConfigFactory.buildChannelConfig());
        resetBeautyState();
        BeautyStyleDataManager.Companion.getInstance().refreshStyles(null);
        BeautyFilterManager.getInstance().requestBeautyFilter(null);
        BeautyFaceManager.Companion.getInstance().requestBeautyFilter(null);
        AppConfig.getInstance().setGameId(data.getLabelId());
        StickerCompat.getInstance().loadForCurrentChannel();
        SmartAssistResManager.getInstance().checkSmartAssist(data.getLabelId());
        ArkUtils.send(new AiGestureEvent.ChannelTypeChanged());
        VirtualThemeTasks.postThemeTask(new Runnable() {
            @Override
            public void run() {
                ISolriDexService gameService = ServiceManager.getInstance().getService(ISolriDexService.class);
                if (gameService != null) {
                    gameService.addVirtualToTheme();
                }
            }
        });
        // updateDataTime ends up holding only the time spent on the beauty and resource refresh
        // block above.
        updateDataTime = System.currentTimeMillis() - updateDataTime;
        // Clear-mode availability is recomputed for the new label, applied to the main content,
        // and clear mode is switched off.
        if (mTorraNiaActionManager != null) {
            L.info(TAG, "onChangeChannelType initEnableClear...");
            boolean enableClear = mTorraNiaActionManager.updateEnableClear();
            mFlMainContent.get().setEnable(enableClear);
            mTorraNiaActionManager.updateClearModel(false);
        }
        SafeMaps.put(nameValues, "ActivityTime", System.currentTimeMillis() - activityTime);
        SafeMaps.put(nameValues, "updateDataTime", updateDataTime);
        return nameValues;
    }

    @Override
    public ArrayMap<String, Object> onChangeScreenOrientations() {
        return changeScreenOrientation(null);
    }

    /**
     * Starts going live from channel setting. It records a turbo start CPU sample and starts the
     * long turbo, records the pause time, then decides the game flag (a game label with no
     * takeover) and mic remix. L channels skip remix and take the direct non-game path of
     * startMicRemixLiving. StreamPolicyManager is enabled once after that, and with delayLoadRes
     * on the deferred resources load here.
     */
    @Override
    public void onJoinChannel(String password, long takeOverSessionId) {
        L.info(TAG, "[开播过程]onJoinChannel");
        CalraDorState.getInstance().setTurboStartCup(0, CpuUtil.getLastCpuRate(), true);
        startLongTurbo();
        LiveRoomEvent.JoinChannel joinChannel = new LiveRoomEvent.JoinChannel(password, takeOverSessionId);
        CalraDorState.getInstance().setPauseTime(0, SystemClock.elapsedRealtime());

        boolean isGame = ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType()) && takeOverSessionId <= 0;
        if (ChannelTypeHelper.isLChannel(ChannelInfoConfig.getLastLabelId())) {
            startMicRemixLiving(joinChannel, false, false);
        } else {
            IMicRemixService service = ServiceManager.getInstance().getService(IMicRemixService.class);
            if (service != null) {
                startMicRemixLiving(joinChannel, isGame, service.initEnableMicRemix(isGame));
            } else {
                startMicRemixLiving(joinChannel, isGame, false);
            }
        }
        StreamPolicyManager.enableOnce();

        if (AppFeature.delayLoadRes) {
            LuaRepositoryCenter.requestLuaRes(ChannelInfoConfig.getLastLabelId(), new Function1<Map<String, String>, Unit>() {
                @Override
                public Unit invoke(Map<String, String> stringStringMap) {
                    L.info(TAG, "requestLuaRes:" + stringStringMap.toString());
                    return null;
                }
            });
            AppResManager.getInstance().requestNobleResource(LiveRoomActivity.this);
            AppResManager.getInstance().requestPetResource(LiveRoomActivity.this);
        }
    }

    /**
     * Only when turboLiveOpen equals 1 and a boost service exists: runs a long turbo with the
     * configured time and level, and reports the outcome with the ROM type. When boosting is
     * supported, success is stored in CalraDorState. onCreate calls initRomBoostService before
     * this can run.
     */
    public final void startLongTurbo() {
        Property liveOpen = LiveProperties.turboLiveOpen;

        L.info(TAG, "click longTurbo liveOpen" + liveOpen.get());
        if (((Integer) liveOpen.get()) == 1 && (mRomBoostService != null)) {
            boolean success = mRomBoostService.longTurbo(LiveProperties.turboLiveOpenTime.get(),
                    LiveProperties.turboLiveLevel.get());
            String callback ="action=start boost;type=" + mRomBoostService.getBoostRom()+ ";info="
                    + mRomBoostService.getPhoneInfo(2) + ";result="
                    + (success ? "success" : "fail") + ";";

            reportRomBoost(mRomBoostService.getBoostRomType(), callback);
            if (mRomBoostService.isBoostSupport()) {
                CalraDorState.getInstance().setLiveState(success);
            }
        }
    }

    /**
     * Ignored while the activity is not resumed or when no LivingParams exist. Turns remix on. If
     * the current params already carry remix, a capture intent and a version, it reports remix as
     * running or enables it. Otherwise it requests capture with code 12, which returns through
     * onActivityResult into startMicRemixWithIntent.
     */
    @IASlot
    public void onOpenMicRemix(OpenMicRemixEvent event) {
        if (!mIsResume) {
            return;
        }
        LivingParams params = LiveConfigManager.getInstance().getLivingParams();
        if (params == null) {
            L.error("MIC_SWITCH", "onOpenMicRemix:param is null");
            return;
        }
        IMicRemixService service = ServiceManager.getInstance().getService(IMicRemixService.class);
        if (service == null) {
            return;
        }
        service.setEnableMicRemix(true);
        if (params.isMicRemix() && params.getResultData() != null && !TextUtils.isEmpty(params.getRemixVersion())) {
            if (service.isMicRemixRunning()) {
                L.info("MIC_SWITCH", "onOpenMicRemix:getMMicRemixRuning");
                ArkUtils.send(new MicRemixRunningEvent(true));
            } else {
                L.info("MIC_SWITCH", "onOpenMicRemix:onSwitchCaptureIntent");
                startMicRemixWithIntent(params.getResultData());
            }
        } else {
            L.info("MIC_SWITCH", "onOpenMicRemix:queryScreenCapture");
            queryScreenCapture(12);
        }
    }

    @IASlot(executorID = 1)
    public void onSetLivingBackground(LiveRoomEvent.SetLivingBackground event) {
        if (mMediaLiveContainer != null && mMediaLiveContainer.get() != null) {
            mMediaLiveContainer.get().setBackgroundImage(event.drawable);
        }
    }

    /**
     * Passes the flag to applyLandscape and restarts the camera, the same steps as the
     * ChangeCameraOrientation slot.
     */
    @Override
    public void onChangeChangeCamera(boolean front) {
        LiveConfigManager.getInstance().applyLandscape(front);
        if (mMediaLiveContainer != null && mMediaLiveContainer.get() != null) {
            mMediaLiveContainer.get().restartCamera();
        }
    }

    /**
     * Skipped while not resumed or during screen capture, and onResume tries again while the
     * service still wants the dialog. Cancelling the upgrade destroys the mic remix service and
     * leaves the app.
     */
    @IASlot(executorID = 1)
    public void onRequestShowNewUpgradeDialog(UpgradeShowEvent event) {
        if (!mIsResume) {
            return;
        }
        if (LiveConfigManager.getInstance().isScreenCapture()) {
            return;
        }
        IUpgradeService service = ServiceManager.getInstance().getService(IUpgradeService.class);
        if (service != null) {
            service.showUpgradeDialog(this, new IUpgradeService.UpgradeCallback() {
                @Override
                public void onCancel() {
                    IApplicationService applicationService = ServiceManager.getInstance().getService(IApplicationService.class);
                    ServiceManager.getInstance().getService(IMicRemixService.class).onDestroy();
                    if (applicationService != null) {
                        applicationService.leaveApp();
                    }
                }
            });
        }
    }

    /**
     * The anchor centre that the channel setting asks for (IChannelSettingService.navigateToAnchorActivity).
     * Its result comes back under 123, which the channel setting container answers.
     */
    @IASlot(executorID = 1)
    public void onNavigateToAnchor(ChannelSettingEvent.NavigateToAnchorEvent event) {
        IAnchorService anchorService = ServiceManager.getInstance().getService(IAnchorService.class);
        if (anchorService != null) {
            anchorService.startAnchorActivityForResult(this, null, 123);
        }
    }

    /**
     * Has an effect only after onStart has created the virtual model handler.
     */
    @IASlot(executorID = 1)
    public void onSwitchToCameraMode(CL2DEvent.SwitchToCameraMode event) {
        if (mVirtualModelHandler != null) {
            mVirtualModelHandler.change2CameraMode();
        }
    }

    @IASlot(executorID = 1)
    public void onFirstEditStickerEvent(FirstEditStickerEvent event) {
        L.info(TAG, "onFirstEditStickerEvent...");
        if (mTorraNiaActionManager != null) {
            mTorraNiaActionManager.onFirstEditSticker();
        }
    }

    /**
     * The current fragment gets the key first, and the activity's default handling runs only when
     * the fragment does not consume it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mCurrFragment != null && mCurrFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sorts how the previous session ended and reports it, skipping everything while the live tool
     * service runs. A stored exception means CRASH. Otherwise a recreation with a non-setting
     * fragment tag or a recorded live state means RECLAIM, and a recorded live state alone means
     * KILL. With none of these, only the log upload check runs. LiveSPConfig.liveEnd() is called
     * afterwards in every non-skipped case.
     */
    public final void handleReclaimReport(Bundle savedInstanceState) {
        String exceptionStr = LastExceptionStore.getLastException();
        long now = LoginApi.getLastLoginUid();
        ReclaimData.LiveType liveType = LiveTypeHelper.toLiveType(LiveSPConfig.getLastScreenType());
        int audioPermission = LiveSPConfig.getLastOpenAudio() ? 1 : 0;
        String lastLiveState = LiveSPConfig.getLastLiveState();
        ReclaimData.ChannelType channelType = ChannelHelper.getChannelType(lastLiveState);

        L.info(TAG, "lastLiveState " + lastLiveState);
        IFeedbackApiService feedbackApiService = ServiceManager.getInstance().getService(IFeedbackApiService.class);

        IToolMangerService toolMangerService = ServiceManager.getInstance().getService(IToolMangerService.class);
        if (toolMangerService != null && toolMangerService.isLiveToolServiceStarted()) {
            L.info(TAG, "handleReport ServiceStarted");
        } else {
            IChannelSettingService channelSettingService = ServiceManager.getInstance().getService(IChannelSettingService.class);
            String setting = null;
            if (channelSettingService != null){
                setting = channelSettingService.getChannelFragmentTag();
            }
            ArrayMap extra = new ArrayMap<>();

            try {
                // Each extra comes from FeaturesReportApi. An exception while collecting ends the
                // collection and keeps what was gathered so far.
                SafeMaps.put(extra, "scene", BaseApi.getApi(FeaturesReportApi.class).getScene());

                SafeMaps.put(extra, "background", BaseApi.getApi(FeaturesReportApi.class).getAppBackground());
                SafeMaps.put(extra, "model_level", String.valueOf(LiveProperties.modelLevel.get()));
                SafeMaps.put(extra, "gid", BaseApi.getApi(FeaturesReportApi.class).getLastGameId());
                SafeMaps.put(extra, "app_cpu", BaseApi.getApi(FeaturesReportApi.class).getLastAppCpu());
                SafeMaps.put(extra, "total_cpu", BaseApi.getApi(FeaturesReportApi.class).getLastPhoneCpu());
                SafeMaps.put(extra, "app_mem", BaseApi.getApi(FeaturesReportApi.class).getLastPss());
                SafeMaps.put(extra, "total_mem", BaseApi.getApi(FeaturesReportApi.class).getLastPhonePss());
                SafeMaps.put(extra, "mem_avail", BaseApi.getApi(FeaturesReportApi.class).getLastPhonePssAvail());
                SafeMaps.put(extra, "start_foreground", BaseApi.getApi(FeaturesReportApi.class).getIsStartForeground());
                SafeMaps.put(extra, "create_toolview", BaseApi.getApi(FeaturesReportApi.class).getCreateLiveToolView());
                SafeMaps.put(extra, "governor", BaseApi.getApi(FeaturesReportApi.class).getLastGovernor());

                // biz joins the feature string and the last running ext. An empty feature gives
                // EXT=x, otherwise the result is feature;EXT=x, and biz is omitted when both are
                // empty. Example: feature a=1 with ext b gives a=1;EXT=b.
                String feature = BaseApi.getApi(FeaturesReportApi.class) == null ? "" : BaseApi.getApi(FeaturesReportApi.class).buildFeatureStringWithSub();
                String ext = BaseApi.getApi(FeaturesReportApi.class).getLastRunningExt();
                if (ext != null) {
                    feature = feature + (feature.isEmpty() ? "EXT=" : ";EXT=") + ext;
                }
                if (!feature.isEmpty()) {
                    SafeMaps.put(extra, "biz", feature);
                }

            } catch (Exception e) {
                L.error(TAG, e);
            }

            if (!TextUtils.isEmpty(exceptionStr)) {
                // The stored exception is cleared before reporting, so the same crash is not
                // reported on the next start.
                LastExceptionStore.setLastException("");

                if (feedbackApiService != null) {
                    feedbackApiService.sendFeedback(getString(R.string.hyzs_feedback_exception), appendBizTag(exceptionStr));
                }

                ReclaimData reclaimData = new ReclaimData();
                reclaimData.setExtra(extra);
                // A crash with no recorded live state reports LiveType NONE and adds no theme
                // info.
                if (TextUtils.isEmpty(lastLiveState)) {
                    liveType = ReclaimData.LiveType.NONE;
                } else {
                    fillThemeReclaimInfo(reclaimData, lastLiveState, liveType);
                }
                reclaimData.setVoice(audioPermission).setLiveType(liveType)
                        .setReclaimType(ReclaimData.ReclaimType.CRASH).setChannelType(channelType).setUid(String.valueOf(now));

                MetricReporter.getInstance().reportReclaim(reclaimData);
                LiveProperties.reclaimType = ReclaimData.ReclaimType.CRASH;
                L.info(TAG, "handleReport: 崩溃 lastException = " + exceptionStr + ", voice = " + reclaimData.voice + ", liveType = "
                        + reclaimData.liveType + ", channelType = " + channelType + " extra = " + extra);
            } else {
                if ((null != savedInstanceState)
                        && ((null != setting && !setting.equals(mCurrentFragmentTag)) || (!TextUtils.isEmpty(lastLiveState)))) {

                    if (feedbackApiService != null) {
                        feedbackApiService.sendFeedback(getString(R.string.hyzs_feedback_reclaim), appendBizTag(lastLiveState));
                    }

                    // A reclaim with no recorded state falls back to GAME or ENTERTAINMENT from
                    // the last label type. A game reclaim shows the reclaim tip through
                    // updateGamePlayState.
                    if (TextUtils.isEmpty(lastLiveState)) {
                        if (ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType())) {
                            channelType = ReclaimData.ChannelType.GAME;
                        } else {
                            channelType = ReclaimData.ChannelType.ENTERTAINMENT;
                        }
                    }
                    ReclaimData reclaimData = new ReclaimData();
                    reclaimData.setVoice(audioPermission).setLiveType(liveType).setReclaimType(ReclaimData.ReclaimType.RECLAIM).setChannelType(channelType).setUid(String.valueOf(now)).setExtra(extra);
                    fillThemeReclaimInfo(reclaimData, lastLiveState, liveType);

                    MetricReporter.getInstance().reportReclaim(reclaimData);
                    boolean isGameChannel = channelType == ReclaimData.ChannelType.GAME;
                    updateGamePlayState(isGameChannel);
                    LiveProperties.reclaimType = ReclaimData.ReclaimType.RECLAIM;
                    L.info(TAG, "handleReport: 回收 voice = " + reclaimData.voice + ", liveType = " + reclaimData.liveType + ", channelType = " + channelType + " extra = " + extra);
                } else if (!TextUtils.isEmpty(lastLiveState)) {

                    if (feedbackApiService != null) {
                        feedbackApiService.sendFeedback(getString(R.string.hyzs_feedback_appkill), appendBizTag(lastLiveState), 0L, System.currentTimeMillis());
                    }

                    ReclaimData reclaimData = new ReclaimData();
                    reclaimData.setVoice(audioPermission).setLiveType(liveType).setReclaimType(ReclaimData.ReclaimType.KILL)
                            .setChannelType(channelType).setUid(String.valueOf(now)).setExtra(extra);
                    fillThemeReclaimInfo(reclaimData, lastLiveState, liveType);
                    MetricReporter.getInstance().reportReclaim(reclaimData);
                    LiveProperties.reclaimType = ReclaimData.ReclaimType.KILL;
                    L.info(TAG, "handleReport: 杀进程 voice = " + reclaimData.voice + ", liveType = " + reclaimData.liveType + ", channelType = " + channelType + " extra = " + extra);
                } else {
                    L.info(TAG, "handleReport: ");
                    if (feedbackApiService != null) {
                        feedbackApiService.isNeedUploadLog();
                    }
                }
            }
            LiveSPConfig.liveEnd();
        }
    }

    /**
     * Appends ;biz: and the cached biz tag when the tag is not empty. Example: message crash with
     * tag x gives crash;biz:x.
     */
    public final String appendBizTag(String message) {
        String tag = (String) AbsLiveManager.bizCache.getValue();

        return !TextUtils.isEmpty(tag) ? message + ";biz:" + tag : message;
    }

    /**
     * Always resets the virtual theme. It adds theme_name to extraMap only for a game channel with
     * NORMAL live type and the theme enabled, creating the map when it is null.
     */
    public final void fillThemeReclaimInfo(ReclaimData reclaimData, String lastLiveState, ReclaimData.LiveType liveType) {
        VirtualThemeTasks.resetTheme();
        if (ChannelHelper.isGameChannel(lastLiveState) && liveType == ReclaimData.LiveType.NORMAL
                && VirtualBeautyState.isThemeEnabled()) {
            final String themeName = VirtualBeautyState.getThemeName();
            if (!TextUtils.isEmpty(themeName)) {
                if (null == reclaimData.extraMap) {
                    reclaimData.extraMap = new HashMap<>();
                }
                SafeMaps.put(reclaimData.extraMap, "theme_name", themeName);
            }
        }
    }

    /**
     * Camera first, then microphone. The live continues only when both are granted, and the
     * preview camera restarts as soon as the camera is granted.
     */
    public final void requestCameraPermissionThenLive(final LiveRoomEvent.CheckLivePermission event) {
        if (hasCameraPermission()) {
            requestMicPermissionThenLive(event);
        } else {
            PermissionHelper2.forContext(this).getPermissionOptions()
                    .withKey("key_authorization_camera_openlive")
                    .permission(Manifest.permission.CAMERA)
                    .showRationale(false)
                    .forceRequest(true)
                    .onGranted(new Action<Void>() {
                        @Override
                        public void onAction(Void v) {
                            refreshMediaLiveContainer();
                            requestMicPermissionThenLive(event);
                        }
                    }).onDenied(new Action<Void>() {
                @Override
                public void onAction(Void aVoid) {
                    showPermissionTip(CAMERA);
                }
            })
                    .request();
        }
    }

    /**
     * A denial shows the microphone tip and stops the flow, so no CheckLivePermissionCallback is
     * sent.
     */
    public final void requestMicPermissionThenLive(final LiveRoomEvent.CheckLivePermission event) {
        if (hasMicPermission()) {
            sendLivePermissionCallback(event);
        } else {
            PermissionHelper2.forContext(this).getPermissionOptions()
                    .withKey("key_authorization_microphone_openlive")
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .showRationale(false)
                    .forceRequest(true)
                    .onGranted(new Action<Void>() {
                        @Override
                        public void onAction(Void v) {
                            sendLivePermissionCallback(event);
                        }
                    }).onDenied(new Action<Void>() {
                        @Override
                        public void onAction(Void aVoid) {
                            showPermissionTip(RECORD_AUDIO);
                        }
                    })
                    .request();
        }
    }

    /**
     * The callback carries the same from value the check started with, so the listener can tell
     * which request it answers.
     */
    public final void sendLivePermissionCallback(LiveRoomEvent.CheckLivePermission event) {
        L.info(TAG, "[开播过程]startLive cameraPermission");
        ArkUtils.send(new LiveRoomEvent.CheckLivePermissionCallback(event.from));
    }

    /**
     * When sensor privacy is on for the sensor in question, a brand-specific toast is shown on two
     * brands only, and the method returns on every brand without showing the dialog. Otherwise the
     * dialog gets the message for CAMERA or RECORD_AUDIO (other codes keep the current message)
     * and is shown, with any failure logged.
     */
    public final void showPermissionTip(int code) {
        // sensor privacy: 2 is the camera, 1 the microphone
        boolean isPrivacyEnabled = SensorPrivacyHelper.isSensorPrivacyEnabled(LiveRoomActivity.this, code == CAMERA ? 2 : 1);
        String tip = null;
        if (isPrivacyEnabled) {
            if (HuyaAppUtils.isXiaomi()) {
                tip = getString(R.string.xiaomi_sensor_privacy_enable_tips);
                ToastHelper.showToastShort(tip);
            } else if (StringUtils2.isEqual(SystemInfoUtils.getBrand(), "vivo", false)) {
                if (code == CAMERA) {
                    tip = getString(R.string.camera_sensor_privacy_enable_tips);
                } else {
                    tip = getString(R.string.microphone_sensor_privacy_enable_tips);
                }
                ToastHelper.showToastShort(tip);
            }
            return;
        }

        if (mPermissionDialog == null) {
            return;
        }

        int tipId = 0;
        switch (code) {
            case CAMERA:
                tipId = R.string.hyzs_request_camera_permission_tip;
                break;
            case RECORD_AUDIO:
                tipId = R.string.hyzs_request_record_audio_permission_tip;
                break;
        }
        if (tipId != 0) {
            mPermissionDialog.setMessage(tipId);
        }
        try {
            mPermissionDialog.show();
        } catch (Exception ex) {
            L.error(TAG, ex);
        }
    }

    /**
     * Settings opens the system app-details page for this package, where the user can grant the
     * permission by hand. Cancel only hides the dialog.
     */
    private PermissionDialog.OnItemClickListener mOnItemClickListener = new PermissionDialog.OnItemClickListener() {
        @Override
        public void onCancelClick() {
            mPermissionDialog.hide();
        }

        @Override
        public void onSettingsClick() {
            mPermissionDialog.hide();
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    };

    /**
     * Zoom on the preview is turned off while the clear controls are visible. The initial clear
     * availability and zoom state are applied right after the gesture callbacks are set.
     */
    public final void initGestureActionEvent() {
        L.info(TAG, "initGestureActionEvent ");

        mTorraNiaActionManager.initGestureActionEvent(this, mFlMainContent.get(), new TorraNiaGestureHelper.ITorraNiaModel() {
            @Override
            public void setClearVisible(boolean show) {
                mMediaLiveContainer.get().setEnableZoom(!show);
            }
        });
        boolean enableClear = mTorraNiaActionManager.updateEnableClear();
        mFlMainContent.get().setEnable(enableClear);
        mMediaLiveContainer.get().setEnableZoom(!mTorraNiaActionManager.isClearModel());
        L.info(TAG, "initGestureActionEvent finish");
    }

    /**
     * Passes false to checkUpgrade; any dialog it leads to goes through
     * onRequestShowNewUpgradeDialog.
     */
    public void checkUpgrade() {
        L.info(TAG, "checkUpgrade ");
        IUpgradeService service = ServiceManager.getInstance().getService(IUpgradeService.class);
        if (service != null) {
            service.checkUpgrade(false);
        }
        L.info(TAG, "checkUpgrade finish");
    }

    /**
     * Overload for CameraOrientationNotice. It restarts the camera without changing the landscape
     * setting.
     */
    @IASlot(executorID = 1)
    public void ChangeCameraOrientation(CameraOrientationNotice notice) {
        L.info(TAG, "ChangeCameraOrientation...");
        if (mMediaLiveContainer != null && mMediaLiveContainer.get() != null) {
            mMediaLiveContainer.get().restartCamera();
        }
    }

    /**
     * The service lookup happens only while the field is null, but init() runs on every call when
     * a service exists.
     */
    public final void initRomBoostService() {
        if (mRomBoostService == null) {
            mRomBoostService = ServiceManager.getInstance().getService(IRomBoostService.class);
        }
        if (mRomBoostService != null) {
            mRomBoostService.init();
        }
    }

    /**
     * Every ROM report goes through one shared BoostReporter, whose reportThrottled applies the
     * throttling.
     */
    public final void reportRomBoost(int type, String value) {
        if (mRomBoostReport == null ) {
            mRomBoostReport = new BoostReporter();
        }
        mRomBoostReport.reportThrottled(type, value);
    }

    /**
     * Registered in gotoLiving and removed in onEndLiving and onDestroy, so ROM callbacks arrive
     * only during a live.
     */
    public final void registerRomBoostCallback() {
        if (mRomBoostService != null) {
            mRomBoostService.setIBoostCallback(this);
        }
    }

    public final void unregisterRomBoostCallback() {
        if (mRomBoostService != null) {
            mRomBoostService.removeIBoostCallback();
        }
    }

    /**
     * True only when the current fragment tag equals the game live tag and the live tool service
     * is running. onCreate uses it to keep the existing config, and onResume uses it to take back
     * the restored game fragment.
     */
    public final boolean isNeedRestoreGameLive() {
        IGameLiveService gameLiveService = ServiceManager.getInstance().getService(IGameLiveService.class);
        boolean isGameLiveRoom = gameLiveService != null && gameLiveService.getGameLiveFragmentTag().equals(mCurrentFragmentTag);

        IToolMangerService toolMangerService = ServiceManager.getInstance().getService(IToolMangerService.class);
        boolean isServiceStarted = toolMangerService != null && toolMangerService.isLiveToolServiceStarted();
        L.info(TAG, "isNeedRestoreGameLive: isGameLiveRoom = " + isGameLiveRoom + ", isServiceStarted = "
                + isServiceStarted);
        return isGameLiveRoom && isServiceStarted;
    }
}

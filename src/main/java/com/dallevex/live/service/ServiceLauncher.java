/*
 * Holds a fixed table that maps service interface names to the BaseService classes implementing
 * them, and resolves it by name at run time through Class.forName, so an implementation absent
 * from the build is skipped instead of breaking compilation. serviceClassOf scans the table for an
 * interface and returns the first listed implementation that loads. launch walks the table and,
 * for each interface whose resolved implementation carries InitServiceType, asks ServiceManager
 * for that interface. registerService builds one service directly, runs its onCreate and adds it
 * to ServiceManager under the interface's name. The table is only read; the effects come from
 * class loading and the ServiceManager calls.
 */
package com.dallevex.live.service;

import com.duowan.auk.util.L;

/**
 * 服务注册统一入口
 */
public class ServiceLauncher {
    private static final String TAG = "ServiceLauncher";

    /**
     * {interface that callers ask ServiceManager for, BaseService that implements it}. Where two
     * versions of one service stand in the tree, the first one in the build serves.
     */
    private static final String[][] SERVICES = {
            {"com.dallevex.api.IShareService",
                    "com.dallevex.live.share.impl.ShareService"},
            {"com.dallevex.api.IShareService",
                    "com.duowan.live.share.impl.ShareService"},
            {"com.dallevex.component.login.api.ILoginModule",
                    "com.dallevex.component.login.LoginModule"},
            {"com.dallevex.component.login.api.ILoginNavigationService",
                    "com.duowan.live.user.LoginNavigationService"},
            {"com.dallevex.component.login.api.IQuickLoginModule",
                    "com.duowan.live.mobile.QuickLoginModule"},
            {"com.dallevex.component.user.api.IUserService",
                    "com.dallevex.component.user.module.UserService"},
            {"com.dallevex.endLive.api.IEndLiveService",
                    "com.dallevex.livingend.impl.EndLiveService"},
            {"com.dallevex.game.virtual.api.ISolriDexService",
                    "com.dallevex.game.livemodule.SolriDexService"},
            {"com.dallevex.live.accessibility.api.IAccessibilityApi",
                    "com.dallevex.live.accessibility.impl.AccessibilityApi"},
            {"com.dallevex.live.action.IHyActionService",
                    "com.dallevex.live.action.HyActionService"},
            {"com.dallevex.live.activecenter.api.IActiveCenterService",
                    "com.dallevex.live.activecenter.impl.ActiveCenterService"},
            {"com.dallevex.live.anchor.api.IVerifyService",
                    "com.dallevex.live.anchor.sub.VerifyService"},
            {"com.dallevex.live.api.IMicRemixService",
                    "com.dallevex.live.MicRemixService"},
            {"com.dallevex.live.api.INewPkService",
                    "com.dallevex.live.NewPkService"},
            {"com.dallevex.live.api.IRomBoostService",
                    "com.dallevex.live.RomBoostService"},
            {"com.dallevex.live.api.IRomMiSpeedService",
                    "com.dallevex.live.mispeed.RomMiSpeedService"},
            {"com.dallevex.live.api.IStickerService",
                    "com.dallevex.live.textwidget.impl.StickerService"},
            {"com.dallevex.live.assist.api.ISmartAssistApi",
                    "com.dallevex.live.assist.SmartAssistService"},
            {"com.dallevex.live.beauty.api.IFaceService",
                    "com.duowan.live.impl.FaceService"},
            {"com.dallevex.live.beauty.api.ILiveBeautyService",
                    "com.dallevex.live.impl.LiveBeautyService"},
            {"com.dallevex.live.cannelsetting.api.IChannelSettingService",
                    "com.dallevex.live.channelsetting.ChannelSettingService"},
            {"com.dallevex.live.channelinfo.api.IChannelInfoService",
                    "com.dallevex.live.channelinfo.service.ChannelInfoService"},
            {"com.dallevex.live.cover.api.ICoverModule",
                    "com.dallevex.live.cover.model.CoverModule"},
            {"com.dallevex.live.cover.api.ICoverService",
                    "com.dallevex.live.cover.service.CoverService"},
            {"com.dallevex.live.dynamicconfig.api.IDynamicConfigService",
                    "com.dallevex.live.dynamicconfig.service.DynamicConfigService"},
            {"com.dallevex.live.dynamicres.api.IDynamicResInterceptor",
                    "com.dallevex.live.dynamicres.DynamicResInterceptor"},
            {"com.dallevex.live.dynamicres.server.api.IDynamicResService",
                    "com.dallevex.live.dynamicres.DynamicResService"},
            {"com.dallevex.live.exclude.IExcludeService",
                    "com.duowan.liveroom.impl.ExcludeService"},
            {"com.dallevex.live.feedback.api.IFeedbackApiService",
                    "com.duowan.live.one.module.uploadLog.FeedbackAipService"},
            {"com.dallevex.live.forcemsgnotice.IForceMsgNoticeService",
                    "com.dallevex.live.forcemsgnotice.ForceMsgNoticeManager"},
            {"com.dallevex.live.game.api.IInteractGameService",
                    "com.dallevex.live.interact.game.impl.InteractGameService"},
            {"com.dallevex.live.game.gamelive.IDynamicFloatingService",
                    "com.dallevex.live.game.DynamicFloatingService"},
            {"com.dallevex.live.game.gamelive.IGameLiveService",
                    "com.dallevex.live.game.GameLiveService"},
            {"com.dallevex.live.game.manager.IToolMangerService",
                    "com.dallevex.live.game.manager.ToolMangerService"},
            {"com.dallevex.live.gesture.api.IGestureService",
                    "com.dallevex.live.gesturemagic.impl.GestureService"},
            {"com.dallevex.live.interact.IInteractService",
                    "com.dallevex.live.interact.InteractService"},
            {"com.dallevex.live.ixteren.api.IIxteRenService",
                    "com.dallevex.live.ixteren.impl.IxteRenService"},
            {"com.dallevex.live.link.api.ILinkRnService",
                    "com.dallevex.live.link.impl.LinkRnService"},
            {"com.dallevex.live.leaf.api.ILeafService",
                    "com.dallevex.live.leaf.LeafService"},
            {"com.dallevex.live.multilive.api.IMutiLiveService",
                    "com.dallevex.live.multilive.MutiLiveService"},
            {"com.dallevex.live.nsrpc.INSRpcService",
                    "com.dallevex.live.nsrpc.NSRpcService"},
            {"com.dallevex.live.pcplay.api.IPCPlayService",
                    "com.dallevex.live.pcplay.impl.PCPlayService"},
            {"com.dallevex.live.ralmenex.IRalmeNexService",
                    "com.duowan.liveroom.live.living.ralmenex.RalmeNexService"},
            {"com.dallevex.live.rn.modules.api.IPKRnService",
                    "com.dallevex.live.rn.modules.impl.PKRnService"},
            {"com.dallevex.live.rnai.api.IReactAIService",
                    "com.dallevex.live.rnai.impl.ReactAIService"},
            {"com.dallevex.live.room.api.IAudioStateService",
                    "com.duowan.liveroom.audio.AudioStateService"},
            {"com.dallevex.live.router.dynamicrouter.api.DynamicRouterApi",
                    "com.dallevex.live.router.dynamic.impl.DynamicRouterService"},
            {"com.dallevex.live.scene.IScenePermissionHelper",
                    "com.dallevex.live.scene.ScenePermissionHelper"},
            {"com.dallevex.live.sollavo.api.IRenbeRiaService",
                    "com.dallevex.live.sollavo.impl.RenbeRiaService"},
            {"com.dallevex.live.talnoto.api.IHYExtNativeInterceptor",
                    "com.dallevex.live.talnoto.manager.TalnoToNativeInterceptor"},
            {"com.dallevex.live.talnoto.api.IReactService",
                    "com.dallevex.live.talnoto.impl.ReactService"},
            {"com.dallevex.live.talnoto.api.IReactWhiteBoardService",
                    "com.dallevex.live.talnoto.impl.ReactWhiteBoardService"},
            {"com.dallevex.live.userinfo.api.IUserInfoService",
                    "com.duowan.live.live.living.userinfo.UserInfoService"},
            {"com.dallevex.live.zennorio.IZennoRioService",
                    "com.dallevex.live.zennorio.ZennoRioService"},
            {"com.dallevex.nativeability.INativeAbilityService",
                    "com.dallevex.nativeability.NativeAbilityService"},
            {"com.duowan.live.anchor.uploadvideo.api.IVideoEditService",
                    "com.duowan.live.anchor.uploadvideo.service.VideoEditService"},
            {"com.duowan.live.api.application.IApplicationService",
                    "com.duowan.live.ApplicationService"},
            {"com.duowan.live.api.splash.ISplashService",
                    "com.duowan.live.splash.SplashService"},
            {"com.duowan.live.debug.api.IDebugService",
                    "com.duowan.live.debug.service.DebugService"},
            {"com.duowan.live.feedback.api.IFeedbackService",
                    "com.duowan.live.feedback.impl.FeedbackService"},
            {"com.duowan.live.foreshow.api.IForeshowService",
                    "com.duowan.live.foreshow.impl.ForeshowService"},
            {"com.duowan.live.live.living.anchorinfo.api.IAnchorService",
                    "com.duowan.live.anchor.service.AnchorService"},
            {"com.duowan.live.login.api.ILoginService",
                    "com.duowan.live.login.LoginService"},
            {"com.duowan.live.one.library.media.manager.ralmenex.IAutoResolutionService",
                    "com.duowan.liveroom.live.living.ralmenex.RalmeNexService"},
            {"com.duowan.live.ordercover.report.IOrderReport",
                    "com.duowan.liveroom.live.living.livecheck.OrderReportService"},
            {"com.duowan.live.qrscan.api.IQRScanService",
                    "com.duowan.live.qrscan.impl.QRScanService"},
            {"com.duowan.live.room.api.IBeautyService",
                    "com.duowan.liveroom.impl.BeautyService"},
            {"com.duowan.live.room.api.ICommonService",
                    "com.duowan.liveroom.impl.CommonService"},
            {"com.duowan.live.room.api.IHDModeService",
                    "com.duowan.liveroom.impl.HDModeService"},
            {"com.duowan.live.room.api.ILiveService",
                    "com.duowan.liveroom.impl.LiveService"},
            {"com.duowan.live.settingboard.api.ISettingBoardService",
                    "com.duowan.live.settingboard.impl.SettingBoardService"},
            {"com.duowan.live.speed.api.ISpeedService",
                    "com.duowan.live.speed.service.SpeedService"},
            {"com.duowan.live.thirdpush.api.IRtmpService",
                    "com.duowan.live.thirdpush.RtmpService"},
            {"com.duowan.live.thirdpush.api.IThirdPushService",
                    "com.duowan.live.thirdpush.ThirdPushService"},
            {"com.duowan.live.upgrade.api.IUpgradeService",
                    "com.duowan.live.upgrade.impl.UpgradeService"},
            {"com.duowan.live.videosdk.api.IVideoSdk",
                    "com.duowan.live.videosdk.impl.VideoSdkService"},
            {"com.duowan.live.virtual.api.IVirtualService",
                    "com.duowan.live.livemodule.VirtualService"},
            {"com.duowan.live.virtual.api.IVirtualService",
                    "com.duowan.live.virtual.impl.VirtualService"},
            {"com.duowan.live.voicechat.api.IVoiceChatRoomApi",
                    "com.dallevex.voicechat.impl.VoiceChatRoomService"},
            {"com.duowan.live.webview.api.IWebViewService",
                    "com.duowan.live.webview.impl.WebViewService"},
            {"com.hy.component.im.api.IIMNavigation",
                    "com.hy.component.im.module.IMNavModule"},
            {"com.hy.component.im.api.IIm",
                    "com.hy.component.im.module.IMService"},
            {"com.hy.component.im.api.IRelation",
                    "com.hy.component.im.module.IRelationService"}
    };

    /**
     * Creates, at start, every listed service marked @InitServiceType; the others are created on
     * their first ServiceManager.getService.
     */
    public static void launch() {
        // Entries are visited in table order, so startup services are requested in that order; an
        // implementation listed under two interfaces, such as RalmeNexService, can be requested
        // once for each of them.
        for (String[] entry : SERVICES) {
            // Resolving through serviceClassOf, instead of loading entry[1] directly, applies the
            // table's first-that-loads rule to an interface listed twice. A listed class that does
            // not extend BaseService makes asSubclass throw ClassCastException, which is not
            // caught here and ends the loop.
            Class<? extends BaseService> type = serviceClassOf(entry[0]);
            // The name check stops a duplicated interface from being requested twice. For
            // IShareService, if the dallevex ShareService loads, both entries resolve to it: the
            // first entry matches and the second is skipped. If only the duowan one loads, the
            // first entry is skipped and the second matches. isAnnotationPresent sees
            // InitServiceType only if that annotation is retained at run time.
            if (type != null && type.getName().equals(entry[1]) && type.isAnnotationPresent(InitServiceType.class)) {
                try {
                    // The call is made only for its effect and its return value is discarded;
                    // Class.forName loads and initializes the interface itself, so the interface
                    // must also be in the build.
                    ServiceManager.getInstance().getService(Class.forName(entry[0]));
                } catch (ClassNotFoundException e) {
                    // A missing interface is logged and the loop goes on with the next entry.
                    L.error(TAG, "launch: %s not in the build", entry[0]);
                }
            }
        }
    }

    /**
     * The service listed for an interface name, or null when no listed implementation is in the
     * build.
     */
    static Class<? extends BaseService> serviceClassOf(String key) {
        // A linear scan over the whole table; every call repeats it and may load classes, so the
        // cost is paid on each call rather than once.
        for (String[] entry : SERVICES) {
            // Several entries can share a key; a key that appears nowhere in the table falls
            // through to null.
            if (entry[0].equals(key)) {
                try {
                    // Class.forName also runs the implementation's static initializers the first
                    // time it loads; asSubclass only checks the type and creates no instance.
                    return Class.forName(entry[1]).asSubclass(BaseService.class);
                } catch (ClassNotFoundException e) {
                    // A missing implementation is logged at info level and the scan continues, so
                    // a later entry with the same key can still serve.
                    L.info(TAG, "serviceClassOf: %s not in the build", entry[1]);
                }
            }
        }
        // Null means either no entry has this key or none of its listed implementations loads;
        // launch skips such keys.
        return null;
    }

    /**
     * k is used only for its name, which becomes the registry key in the same binary-name form as
     * the table's first column. Class.newInstance needs an accessible no-argument constructor, and
     * an exception thrown by that constructor passes through unwrapped.
     */
    public static void registerService(Class k, Class<? extends BaseService> v) {
        BaseService s;
        try {
            s = v.newInstance();
            // onCreate runs before addService, so the service is initialized before anyone can
            // look it up; if onCreate throws, nothing is added and the exception leaves this
            // method.
            s.onCreate();
            ServiceManager.getInstance().addService(k.getName(), s);
        } catch (InstantiationException e) {
            // On these reflection failures the stack trace is printed and no service is
            // registered; the caller gets no signal.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}

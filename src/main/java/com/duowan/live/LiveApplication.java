/*
 * Runs the app's start-up as a BaseApp built from the Application and its Tinker launch values, in
 * each process the app starts, with most of the work limited to the main process. The constructor
 * reads the patch result, onBaseContextAttached installs MultiDex, names the process and sets up
 * MMKV-backed config, and onCreate builds the live SDK config. onCreate then either runs init() at
 * once or pauses the start-up stage until an AgreePermission bus event reaches onAgreePermission.
 * init() sets up logging, crash reporting, networking, hot fix, services, base modules and dynamic
 * resources in a fixed order. Slot methods handle upgrade, signal-link and logout events.
 */
package com.duowan.live;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.StringProperty;
import com.duowan.auk.launch.LaunchProxyFactory;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.fdsan.FdSan;
import com.duowan.auk.Ark;
import app.permission9.PermissionHelper2;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.duowan.live.furion.InitUtil;
import com.duowan.live.one.module.anchor.AnchorModule;
import com.duowan.live.one.module.cover.CoverModule;
import com.duowan.live.one.module.subscribe.SubscribeModule;
import com.duowan.live.one.module.huyasdk.HuyaSdkModule;
import com.duowan.live.one.module.report.HiidoModule;
import com.dallevex.live.channelinfo.impl.moudel.ChannelInfoModule;
import com.dallevex.live.audiencesdk.common.report.ILiveSdkReportInfoProvider;
import com.duowan.live.one.module.yysdk.media.YYMediaModule;
import com.duowan.live.monitor.MonitorModule;
import com.duowan.live.one.module.yysdk.service.YYServiceModule;
import com.duowan.live.push.YYPushManager;
import com.duowan.live.one.module.yysdk.user.module.other.YYProtoSdkModule;
import com.duowan.live.furion.init.hotchpotch.AppMonitor;
import com.duowan.live.gl.api.IGlService;
import com.duowan.live.io.api.IIOMonitorService;
import com.duowan.live.kapm.api.IKpamService;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.duowan.live.permission.PermissionUtil;
import com.duowan.live.room.api.Params;
import com.duowan.live.thirdpush.api.IThirdPushService;
import com.duowan.live.upgrade.api.IUpgradeService;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.live.videosdk.api.IVideoSdk;
import com.duowan.monitor.jce.UserId;
import com.duowan.networkmars.hysignal.HySignalHelper;
import com.duowan.networkmars.wup.WupHelper;
import com.facebook.soloader.DirectorySoSource;
import com.facebook.soloader.SoLoader;
import com.dallevex.ciku.apm.launch.LaunchTimeException;
import com.dallevex.component.login.api.ILoginNavigationService;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.component.login.module.ProcessConstant;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.component.user.api.data.UserInfoConfig;
import com.dallevex.dynamicres.api.BusinessIdLoadResInfo;
import com.dallevex.dynamicres.impl.DyResMgr;
import com.dallevex.dynamicres.impl.hyex.ListEx;
import com.dallevex.dynamicres.impl.hyex.MapEx;
import com.dallevex.dynamicres.impl.utils.Utils;
import com.dallevex.hysignal.listener.HySignalGuidListener;
import com.dallevex.live.api.IRomBoostService;
import com.dallevex.live.pridator.AbsLiveManager;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.crash.ICrashReportApi;
import com.dallevex.live.common.api.hsm.HsmApi;
import com.dallevex.live.common.api.lifecycle.ActivityLifecycleImpl;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;
import com.dallevex.live.common.base.feature.AppFeature;
import com.dallevex.live.common.base.feature.FeatureSwitch;
import com.dallevex.live.dynamicres.api.DynamicResModuleTag;
import com.dallevex.live.dynamicres.api.utils.ApuSoUtil;
import com.dallevex.live.dynamicres.server.api.IDynamicResService;
import com.dallevex.live.talnoto.api.IReactService;
import com.dallevex.live.ns.impl.INSDebugCrashListener;
import com.dallevex.live.sdk.HYLiveSdkSDK;
import com.dallevex.live.service.ServiceLauncher;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.feedback.api.IFeedbackApiService;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.live.utils.SystemInfoUtils2;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.api.ContextApi;
import com.dallevex.mtp.api.EnvVarApi;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.crashreport.CrashReport;
import com.dallevex.mtp.crashreport.ReportUtils;
import com.dallevex.mtp.hyhotfix.basic.HotFixSdk;
import com.dallevex.mtp.hyhotfix.basic.HotFixSdkBuilder;
import com.dallevex.mtp.hyns.api.NSUserInfoApi;
import com.dallevex.live.service.ProcessUtils;
import com.dallevex.mtp.utils.SdkInfoHelper;
import com.dallevex.mtp.utils.StringUtils2;
import com.dallevex.mtp.utils.ThreadUtils;
import com.dallevex.sdk.newapi.HYSDK;
import com.solletix.LoginProxy;
import com.tencent.mmkv.MMKV;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;

import androidx.multidex.MultiDex;

import net.renvanix.HttpTransporter;

import app.props.PropsManager;
import app.sdk.SdkConfig;
import app.beauty2.BeautyConfig;
import app.beauty2.DelegatingLogger;
import app.beauty2.LoggerAdapter;
import app.image.GlideImageLoader;
import app.login.LiveSdkLoginAdapter;
import app.report.ReportInfoProvider;
import app.config2.CrashConfig;
import app.faceverify.VersionChecker;
import app.faceverify.WebViewCacheFixer;
import app.lifecycle.AppAttachStage;
import app.lifecycle.AppInitStage;
import app.lazy.MetricReporter;
import netservice.NetServiceConfig;
import app.report4.ReportUtils2;
import app.permission7.AgreePermission;
import channel.ChannelTypeHelper;
import config.ark.ArkConfigHolder;
import arkconfig.ArkConfigProvider;
import cpu.CpuUtil;
import ipc.HsmApiImpl;
import verify.HyVerifyHelper;
import util.SafeLists;
import util.SafeSets;
import webconfig.WebConfigProperties;
import activitystack.PackageHelper;
import crashlog.CrashCounter;
import crashlog.CrashLogger;
import device.DeviceIdHelper;
import nsdebug.NsDebugHelper;
import signal.SignalContext;
import wbcloud.WbCloudInfoImpl;
import upgrade.UpgradeDialogEvent;
import upgrade.UpgradeShowEvent;
import linkstate.HySignalLinkEvent;
import refresh.BgRefreshEvent;
import permission.PermissionAgreedEvent;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.common.utils.BitmapDrawableCache;
import com.duowan.live.common.utils.IconBitmapCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registered on the Ark bus in onCreate, so its IASlot methods receive events; several of them
 * post UI alerts from whatever activity the lifecycle API reports as current.
 */
public class LiveApplication extends BaseApp {

    private static final String TAG = "LiveApplication";
    /**
     * Static, so the dynamic .so directory is prepended to SoLoader at most once per process even
     * if the RN module's after-load action runs more than once.
     */
    private static final AtomicBoolean isDynamicSoDirAlready = new AtomicBoolean(false);
    public static boolean sColdStart = true;
    public static boolean isPatch = false;
    /** The user agent and game id of the app that started this one; ReportHelper reports and clears them. */
    public static String mHuyaStartUA = "";
    public static String mHuyaStartGameId = "";
    /**
     * Created in startBaseModules and counted down by a pooled task; it stays null outside the
     * package-named process, which makes waitForModules return without waiting.
     */
    private CountDownLatch mCDLModule;
    //xlog drive
    private LoggerAdapter xLogger;
    private UserId mUserId;
    /**
     * Set in initBaseContextAttached from the real process name; the ":remote" and ":cloudpatch"
     * checks and several log lines depend on it, so it must be set before onCreate runs.
     */
    private String mProcessName = "";
    /**
     * Wall-clock time taken at the start of onBaseContextAttached, logged at the end of onCreate
     * to compare attach and create times.
     */
    private long mOnBaseContextAttachedTime = 0;
    /**
     * Built in onCreate around xLogger, then pointed at the real LoggerAdapter by initLog; initLog
     * calls setDelegate on it, so onCreate must run before init().
     */
    private DelegatingLogger mLoggerImpl = null;

    /**
     * Holds the SdkConfig built in onCreate; init, initReact and startBaseModules read it back
     * through getCallback(), so setCallback must happen before any of them.
     */
    private CallbackHolder mLiveSdkInitAction = new CallbackHolder();
    /**
     * Remote-config string compared with the ext text of a Ban logout; when they match, no ban
     * alert is shown.
     */
    private StringProperty udbUnregisterStr = new StringProperty("您的账号注销中，无法登录", "udb_unregister_str");
    /**
     * Remote-config switch, false by default; onTrimMemory does nothing beyond logging unless it
     * is on.
     */
    private BooleanProperty enableTrimMemory = new BooleanProperty(Boolean.FALSE, "enableTrimMemory");

    /**
     * Runs before onBaseContextAttached; only the Tinker result intent is inspected here, nothing
     * else is initialised.
     */
    public LiveApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent){
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        //Tinker
        int returnCode = ShareIntentUtil.getIntentReturnCode(tinkerResultIntent);
        boolean patchLoaded = returnCode == ShareConstants.ERROR_PATCH_OK;
        // Needs the patch result, which is why it runs here rather than in onCreate.
        disableWebviewLongClick(patchLoaded);
        Log.i(TAG, "Tinker isPatch:" + patchLoaded + " result:" + returnCode);
    }

    /**
     * True when CpuUtil does not flag the CPU as invalid.
     */
    private boolean checkCpuValid(){
        return !CpuUtil.isInvalid();
    }

    /**
     * Runs only in debuggable or snapshot builds; in release builds it returns without touching
     * the IO monitor service.
     */
    public static void closeDetectedProblemApiDialog() {
        // onCreate calls this first, before any init work, so a dialog left by the IO monitor is
        // closed early.
        if (ArkValue.debuggable() || ArkValue.gIsSnapshot) {
            IIOMonitorService iService = ServiceManager.getInstance().get(IIOMonitorService.class);
            if (null != iService) {
                L.info(TAG, "kapm closeDetectedProblemApiDialog");
                iService.closeDetectedProblemApiDialog();
            } else {
                L.info(TAG, "kapm not closeDetectedProblemApiDialog");
            }
        }
    }

    /**
     * Sets the global WebView long-click switch only when three conditions all hold: the
     * manufacturer string is non-empty and contains the literal below, the API level is Q (29) or
     * higher, and a Tinker patch loaded.
     */
    private void disableWebviewLongClick(boolean isPatch) {
        String MANUFACTORE = Build.MANUFACTURER;
        // An empty or null manufacturer string skips the check entirely.
        if (!TextUtils.isEmpty(MANUFACTORE) && MANUFACTORE.contains("HUAWEI")){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (isPatch) {
                    WebConfigProperties.disableLongClick = true;
                    Log.i(TAG, "Tinker Patch huawei Android 10 Webview longclick disable");
                }
            }
        }
    }

    /**
     * Turns a throwable's stack frames into one string per frame, top frame first; a null
     * throwable or any exception while reading frames yields an empty, immutable list.
     */
    private static List<String> formatError(Throwable e){
        if(e == null){
            return Collections.emptyList();
        }
        // Frames go into a LinkedList through ListEx.add, so the returned list is mutable unlike
        // the empty fallbacks.
        try {
            StackTraceElement[] stackTrace = e.getStackTrace();
            List<String> errors = new LinkedList<>();
            for (StackTraceElement item : stackTrace) {
                ListEx.add(errors, item.toString());
            }
            return errors;
        } catch (Exception throwable) {
            L.error(TAG, throwable);
        }
        return Collections.emptyList();
    }

    /**
     * Builds a fresh ActivityLifecycleImpl each call and initialises it with the Application;
     * onCreate passes the result into the SDK config.
     */
    private IActivityLifecycleApi getActivityLifecycleApi() {
        IActivityLifecycleApi lifecycleApi = new ActivityLifecycleImpl();
        lifecycleApi.init(getApplication());
        return lifecycleApi;
    }

    /**
     * Collects full paths of the .xlog files in the log directory; the crash report's user-logs
     * callback calls this at crash time, so the list reflects the files present then.
     */
    private List<String> getLogList() {
        File logLocation = new File(L.getLogPath());
        String logPath = L.getLogPath() + "/";
        // File.list() returns null when the directory is missing or unreadable, which is handled
        // below by returning an empty list.
        String[] logLists = logLocation.list();
        List<String> fileListToReport = new ArrayList<>();

        // With no log directory the crash report simply gets no xlog files.
        if (logLists == null) {
            return fileListToReport;
        }

        for (String item : logLists) {
            // Only names ending in ".xlog" are kept; e.g. "logs-1.xlog" becomes logPath +
            // "/logs-1.xlog", while "anr-stacktrace.txt" is skipped here because it is listed
            // separately.
            if ((item != null) && (item.endsWith(".xlog"))) {
                SafeLists.add(fileListToReport, logPath + item);
            }
        }
        L.info(TAG, "getLogList: " + fileListToReport);
        return fileListToReport;
    }

    /**
     * The body of start-up, run once either from onCreate (no consent needed) or from
     * onAgreePermission (after consent). Non-main processes stop after hot fix, push and the SDK
     * start dispatch; ":remote" stops even earlier.
     */
    private void init() {
        // Logging comes first so that every L call after it goes to the xlog file.
        initLog(getApplication());
        L.info(TAG, "LiveApplication1 onCreate, time=%d", System.currentTimeMillis());
        L.info(TAG, "LiveApplication1 channelName=%s", ArkValue.channelName());
        L.info(TAG, "ProcessName:%s,TINKER_ID:%s", mProcessName, "25127");
        MetricReporter.report();
        // A failure in the base class's onCreate is printed and swallowed so the rest of start-up
        // still runs.
        try {
            super.onCreate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Crash reporting is set up before the feature flags and process checks below, so crashes
        // in the rest of init are caught.
        initHyCrashReport();
        AppMonitor.init();
        // Game-live builds override the client type and main module name before any service reads
        // them.
        if (AppFeature.isGameLive) {
            UserApi.setPridaTorClientType(getApplication().getString(R.string.hyzs_game_client_type));
            LiveProperties.mainModuleName.set("GameLive");
        }
        // Only the process named exactly like the package runs the WebView cache fix, and only
        // when the app version changed since the last run.
        if (getApplication().getPackageName().equals(mProcessName)) {
            if (VersionChecker.getInstance().isVersionChanged2(ArkValue.gContext)) {
                WebViewCacheFixer.tryFix();
            }
        }

        // The ":remote" process returns here, skipping FdSan, networking, hot fix, the
        // main-process work and the AppInitStage finish at the end.
        if (isBaiduLocationProcess()) {
            return;
        }
        //FdSan init
        initFdSan();

        // Sets up the network service and environment API; hot fix init below reads the GUID and
        // user id that this stage and UserApi provide.
        initNS();
        // Must follow initNS, since the hot fix SDK is handed the GUID and UA from UserApi.
        initHotfixSdk();
        // the YY push service's app receiver (YYPushReceiver) and account binding; it sets up the
        // push SDK in the main process only
        YYPushManager.instance().init(getApplication());

        // Start is dispatched in every process that reaches here; onCreate dispatched stop earlier
        // after storing the SdkConfig.
        mLiveSdkInitAction.dispatchStart();
        // Everything in this block runs only in the main process.
        if (ProcessConstant.curIsMainProcess()) {
            // When the dynamic .so flag is off, the HY SDK is initialised at once; otherwise it
            // waits for the HySdk dynamic module's after-load action in initDynamicRes.
            if (!BoolFlags.DEFAULT_FLAG)
                HYLiveSdkSDK.getInstance().initHYSdk();
            // Services must be launched before the ServiceManager lookups below, such as the
            // feedback, push and dynamic-resource services, can return them.
            ServiceLauncher.launch();
            // the feedback service: the key provider's feedback app id, the xlog files that a
            // feedback uploads, and the anchor, room and channel type that it adds
            IFeedbackApiService feedback = ServiceManager.getInstance().getService(IFeedbackApiService.class);
            // A missing feedback service leaves feedback uninitialised without failing start-up.
            if (feedback != null) {
                // The crash directory path is the external storage root plus the package name plus
                // "/crash"; files are matched as "logs-" prefix and ".xlog" suffix.
                feedback.init(mLiveSdkInitAction.getCallback().getAppIdKeyProvider().getFbAppId(), L.getLogPath(),
                        Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getApplication().getPackageName() + "/crash",
                        "logs-", ".xlog", "", new FeedbackInitInfoProvider());
            }
            // Permission helper needs the Application before any screen asks for permissions.
            PermissionHelper2.init(getApplication());
            // the services' thread pool (DynamicConfigService loads the presenter config on it); the
            // SDK's delayed start makes it only for a config that is not debug
            ThreadPoolUtil.INSTANCE.init();
            // ViewBind, the cover and clip screens load their images through Universal Image Loader.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplication()));
            // Must run after ServiceLauncher.launch so the push service can be found.
            initThirdPush();

            // Starts the Ark modules and creates mCDLModule; waitForModules below depends on this
            // having run first.
            startBaseModules();
            L.info(TAG, "LiveApplication2 onCreate, time=%d", System.currentTimeMillis());
            // Blocks until the launch proxy reports its tasks finished; the two log lines around
            // it show how long this took.
            LaunchProxyFactory.create().waitingForFinish();
            L.info(TAG, "LiveApplication3 onCreate, time=%d", System.currentTimeMillis());

            // Registers the dynamic modules; their after-load actions may call initHYSdk,
            // initReact and initVideoEdit later.
            initDynamicRes();

            // With the dynamic .so flag off, React and video edit are initialised directly instead
            // of waiting for their dynamic modules.
            if (!BoolFlags.DEFAULT_FLAG) {

                initReact();
                initVideoEdit();

                ApuSoUtil apuSoUtil = ApuSoUtil.INSTANCE;

                // A non-null QNN tag means the device has a supported chip; the .so paths then
                // point at the app's native library directory.
                DynamicResModuleTag qnnTag = apuSoUtil.getQnnTag();
                if (qnnTag != null) {
                    apuSoUtil.setQnnSoLoad(true);
                    apuSoUtil.setQcomLibraryPath(ArkValue.gContext.getApplicationInfo().nativeLibraryDir);
                    apuSoUtil.setQnnCommonSoLoad(true);
                }
            }

            // Waits at most two seconds for the module latch so modules get a head start before
            // the APM and IO monitors begin.
            waitForModules();
            // Runs after modules so the APM tracker and IO monitor find their services registered.
            initKapm();

            long currentTime = SystemClock.elapsedRealtime();
            // Wall-clock time minus time since boot gives the wall-clock moment the device booted;
            // e.g. 1,000,000 ms now and 400,000 ms elapsed logs 600,000.
            long bootTime = System.currentTimeMillis() - currentTime;
            L.info(TAG, "onCreate: boot Time = " + bootTime + ", elapsedRealtime = " + currentTime);
        }
        // Reached by every process except ":remote"; the stage is finished and then reset so a
        // later start does not reuse it.
        AppInitStage.getInstance().finish();
        AppInitStage.resetInstance();
    }

    /**
     * Runs inside attachBaseContext, before any content provider or onCreate, so it does only the
     * set-up that later code needs to exist.
     */
    private void initBaseContextAttached(Context base) {
        // MultiDex must be installed first so classes in secondary dex files can load on older
        // platforms.
        MultiDex.install(base);
        // Process info must be initialised before curIsMainProcess and getProcessName are used
        // anywhere.
        ProcessConstant.init(base, false);
        // An empty name makes both the ":remote" and ":cloudpatch" checks false.
        mProcessName = ProcessUtils.getProcessName(base);
        Log.i(TAG, "mProcessName getProcessName:" + mProcessName);

        // Attach timing ends here, before MMKV and ArkValue set-up, and the stage is reset.
        AppAttachStage.getInstance().finish();
        AppAttachStage.resetInstance();

        // MMKV and the Config stores are set up before ArkValue.init and before anything reads
        // Config.
        initMmkv(base);
        ArkValue.init(getApplication());
        L.info(TAG, "minitBaseContextAttached finish:" + mProcessName);
    }

    /**
     * Builds the list of dynamic resource modules with their load options and dependencies, then
     * hands it once to the dynamic-resource service; a missing service means no dynamic resources
     * are registered.
     */
    private void initDynamicRes() {
        L.info(TAG, "start pjId:%s | dySoIsOpen:%s | dyAsIsOpen:%s", "live", BoolFlags.DEFAULT_FLAG, BoolFlags.TRUE_FLAG);
        // Each entry pairs a module name from DynamicResModuleTag with a numeric level and, for
        // some, a builder with load-after-init, dependencies and an after-load action.
        List<BusinessIdLoadResInfo> businessIdLoadResInfoList = new ArrayList<>();

        // Loads after init with an empty after-load action; HySdk, RN and VideoEditSdk list it as
        // a dependency.
        ListEx.add(businessIdLoadResInfoList, new BusinessIdLoadResInfo(DynamicResModuleTag.LiveCommonSdk.name(), 2,
                new BusinessIdLoadResInfo.DynamicResLoadConfigBuilder()
                        .setIsLoadAfterInit(true)
                        .setAfterLoadAction(new BusinessIdLoadResInfo.AfterLoadAction(false) {
                            @Override
                            public void AfterLoadAction() {
                            }
                        }).build()));

        // Depends on LiveCommonSdk; once loaded, it initialises the HY SDK, which init() skips
        // when the dynamic .so flag is on.
        ListEx.add(businessIdLoadResInfoList, new BusinessIdLoadResInfo(DynamicResModuleTag.HySdk.name(), 2,
                new BusinessIdLoadResInfo.DynamicResLoadConfigBuilder()
                        .setDependentModules(new String[]{DynamicResModuleTag.LiveCommonSdk.name()})
                        .setIsLoadAfterInit(true)
                        .setAfterLoadAction(new BusinessIdLoadResInfo.AfterLoadAction(false) {
                            @Override
                            public void AfterLoadAction() {
                                HYLiveSdkSDK.getInstance().initHYSdk();
                            }
                        }).build()));

        // Depends on LiveCommonSdk; its action adds the downloaded .so directory to SoLoader's
        // search path and then starts React.
        ListEx.add(businessIdLoadResInfoList, new BusinessIdLoadResInfo(DynamicResModuleTag.RN.name(), 2,
                new BusinessIdLoadResInfo.DynamicResLoadConfigBuilder()
                        .setDependentModules(new String[]{DynamicResModuleTag.LiveCommonSdk.name()})
                        .setIsLoadAfterInit(true)
                        .setAfterLoadAction(new BusinessIdLoadResInfo.AfterLoadAction(false) {
                            @Override
                            public void AfterLoadAction() {
                                // A null directory leaves the path empty, so new File("") is given
                                // to SoLoader; any Throwable from that is caught below.
                                File dynamicSoDir = DyResMgr.getInstance().getDynamicSoDir();
                                String dynamicSoDirPath = "";
                                if (dynamicSoDir != null) {
                                    dynamicSoDirPath = dynamicSoDir.getAbsolutePath();
                                }
                                // A failure leaves the flag false, so a later run of this action
                                // tries the prepend again; initReact runs either way.
                                try {
                                    if (!isDynamicSoDirAlready.get()) {
                                        L.info(TAG, "before RNInitAction, dynamicSoDir = %s", dynamicSoDirPath);
                                        // Prepending makes SoLoader look in the downloaded
                                        // directory before its other sources.
                                        SoLoader.prependSoSource(new DirectorySoSource(
                                                new File(dynamicSoDirPath),
                                                0));
                                        isDynamicSoDirAlready.set(true);
                                    }
                                } catch (Throwable tr) {
                                    L.error(TAG, tr);
                                }
                                // Runs after the .so directory is in place so React's native
                                // libraries can be found there.
                                initReact();
                            }
                        }).build()));

        // When loaded, a BgRefreshEvent is sent on the Ark bus so listeners can refresh
        // backgrounds with the new images.
        ListEx.add(businessIdLoadResInfoList, new BusinessIdLoadResInfo(DynamicResModuleTag.hyzsImg.name(), 1,
                new BusinessIdLoadResInfo.DynamicResLoadConfigBuilder()
                .setIsLoadAfterInit(true)
                .setAfterLoadAction(new BusinessIdLoadResInfo.AfterLoadAction(false) {
                    @Override
                    public void AfterLoadAction() {
                        ArkUtils.send(new BgRefreshEvent());
                    }
                }).build()));

        // Loads after init with an empty after-load action.
        ListEx.add(businessIdLoadResInfoList, new BusinessIdLoadResInfo(DynamicResModuleTag.Mp3.name(), 2,
                new BusinessIdLoadResInfo.DynamicResLoadConfigBuilder()
                .setIsLoadAfterInit(true)
                .setAfterLoadAction(new BusinessIdLoadResInfo.AfterLoadAction(false) {
                    @Override
                    public void AfterLoadAction() {

                    }
                }).build()));

        // Registered without load-after-init, so it is not loaded at that point.
        ListEx.add(businessIdLoadResInfoList, new BusinessIdLoadResInfo(DynamicResModuleTag.ThirdPush.name(), 0,
                new BusinessIdLoadResInfo.DynamicResLoadConfigBuilder()
                        .setAfterLoadAction(new BusinessIdLoadResInfo.AfterLoadAction(false) {
                            @Override
                            public void AfterLoadAction() {
                            }
                        }).build()));

        // Entries built without a config builder only register the module name and level.
        ListEx.add(businessIdLoadResInfoList, new BusinessIdLoadResInfo(DynamicResModuleTag.TouPin.name(), 0));
        // Depends on LiveCommonSdk and, once loaded, initialises the video SDK.
        ListEx.add(businessIdLoadResInfoList, new BusinessIdLoadResInfo(DynamicResModuleTag.VideoEditSdk.name(), 2,
                new BusinessIdLoadResInfo.DynamicResLoadConfigBuilder()
                        .setDependentModules(new String[]{DynamicResModuleTag.LiveCommonSdk.name()})
                        .setAfterLoadAction(new BusinessIdLoadResInfo.AfterLoadAction(false) {
                            @Override
                            public void AfterLoadAction() {
                                initVideoEdit();
                            }
                        }).build()));

        ListEx.add(businessIdLoadResInfoList, new BusinessIdLoadResInfo(DynamicResModuleTag.Auth.name(), 2));

        ListEx.add(businessIdLoadResInfoList, new BusinessIdLoadResInfo(DynamicResModuleTag.huaweiNpu.name(), 0));

        ApuSoUtil apuSoUtil = ApuSoUtil.INSTANCE;
        // The KirinNpu module is always listed; only on a matching CPU does it load after init.
        if (apuSoUtil.isKirinCpu()) {
            ListEx.add(businessIdLoadResInfoList, new BusinessIdLoadResInfo(DynamicResModuleTag.KirinNpu.name(), 0,
                    new BusinessIdLoadResInfo.DynamicResLoadConfigBuilder()
                            .setIsLoadAfterInit(true).build()));
        } else {
            ListEx.add(businessIdLoadResInfoList, new BusinessIdLoadResInfo(DynamicResModuleTag.KirinNpu.name(), 0));
        }

        // The QNN entries are added only when ApuSoUtil returns a tag; with null, none of the
        // three are registered.
        DynamicResModuleTag qnnTag = apuSoUtil.getQnnTag();
        L.info(TAG, "qnnTag:" + qnnTag);
        // Common QNN libraries come before the chip-specific one in the list.
        if (qnnTag != null) {
            ListEx.add(businessIdLoadResInfoList, new BusinessIdLoadResInfo(DynamicResModuleTag.QnnCommon.name(), 0,
                    new BusinessIdLoadResInfo.DynamicResLoadConfigBuilder()
                            .setIsLoadAfterInit(true).build()));

            // The newer common package is added only for tags that ApuSoUtil says need it.
            if (apuSoUtil.needQnnNewCommonSoLoad(qnnTag)) {
                ListEx.add(businessIdLoadResInfoList, new BusinessIdLoadResInfo(DynamicResModuleTag.QnnNewCommon.name(), 0,
                        new BusinessIdLoadResInfo.DynamicResLoadConfigBuilder()
                                .setIsLoadAfterInit(true).build()));
            }

            // The chip-specific module uses the tag's own enum name.
            ListEx.add(businessIdLoadResInfoList, new BusinessIdLoadResInfo(qnnTag.name(), 0,
                    new BusinessIdLoadResInfo.DynamicResLoadConfigBuilder()
                            .setIsLoadAfterInit(true).build()));
        }

        // The service is looked up after ServiceLauncher.launch has run in init().
        IDynamicResService dynamicResService = ServiceManager.getInstance().get(IDynamicResService.class);
        if (dynamicResService != null) {
            // The first argument is 25127 when either flag is set and 0 otherwise.
            if (BoolFlags.DEFAULT_FLAG || BoolFlags.TRUE_FLAG) {
                dynamicResService.initOnlyOnce(25127, "live", businessIdLoadResInfoList);
            } else {
                dynamicResService.initOnlyOnce(0, "live", businessIdLoadResInfoList);
            }
        }
    }

    /**
     * Main process only; the check is deferred one second so the remote switch can be read after
     * start-up.
     */
    private void initFdSan() {
        if (ProcessConstant.curIsMainProcess()) {
            // Runs one second later through ThreadUtils, so FdSan stays on during early start-up
            // even when the switch disables it.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Read from the cached config value; only a true value disables FdSan, a false
                    // one leaves it as it was.
                    boolean disableFdSan = FdSanConfig.disableFdSanCache.get();
                    if (disableFdSan) {
                        FdSan.disable();
                    }

                    L.info(TAG, "initFdSan disableFdSan = " + disableFdSan);
                }
            }, 1000L);
        }
    }

    /**
     * Public and static so other code can start GL on demand; a missing GL service is silently
     * ignored.
     */
    public static void initGL() {
        IGlService glSevice = ServiceManager.getInstance().get(IGlService.class);
        if (null != glSevice) {
            glSevice.init();
        }
    }

    /**
     * Called directly from init() when the dynamic .so flag is off, and from the VideoEditSdk
     * after-load action; a missing service does nothing.
     */
    private static void initVideoEdit() {
        L.info(TAG, "initVideoEdit: ");
        IVideoSdk videoSdkService = ServiceManager.getInstance().get(IVideoSdk.class);
        if (null != videoSdkService) {
            videoSdkService.initVideoSdk();
        }
    }

    /**
     * True only for a non-empty process name ending in ":remote"; init() returns early for that
     * process.
     */
    private boolean isBaiduLocationProcess() {
        return !StringUtils2.isEmpty(mProcessName) && mProcessName.endsWith(":remote");
    }

    /**
     * True only for a non-empty process name ending in ":cloudpatch"; that process only installs
     * hot fix patches.
     */
    private boolean isCloudPatchProcess() {
        return !StringUtils2.isEmpty(mProcessName) && mProcessName.endsWith(":cloudpatch");
    }

    /**
     * Posts a task that marks the new upgrade dialog for showing and, when one of the listed
     * activities is in the stack, also sends UpgradeShowEvent.
     */
    private void showNewUpgradeDialog() {
        // new Handler() binds to the calling thread's Looper, so the caller's thread must have
        // one; the task runs after a 1 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any one of the five activity names in the stack counts as a match.
                if (PackageHelper.isActivityInStack("LiveRoomActivity", "LoginActivity", "AnchorActivity", "RtmpPushActivity", "AboutHUYAActivity")) {
                    IUpgradeService iUpgradeService = ServiceManager.getInstance().get(IUpgradeService.class);
                    if (iUpgradeService != null) {
                        iUpgradeService.setShowNewUpgradeDialog(true);
                    }
                    L.info(TAG, "upgrade NewUpgradeInterface.UpgradeDialogShow");
                    ArkUtils.send(new UpgradeShowEvent());
                } else {
                    L.info(TAG, "upgrade not at some activity");
                    // Outside those activities the flag is still set, but no show event is sent,
                    // so the dialog waits for a later check.
                    IUpgradeService iUpgradeService = ServiceManager.getInstance().get(IUpgradeService.class);
                    if (iUpgradeService != null) {
                        iUpgradeService.setShowNewUpgradeDialog(true);
                    }
                }
            }
        }, 1L);
    }

    /**
     * Blocks the caller for at most 2000 ms; the latch opens when the pooled task posted by
     * startBaseModules runs.
     */
    private void waitForModules() {
        // Null when startBaseModules skipped module start, as in a process not named like the
        // package.
        if (mCDLModule != null) {
            L.info(TAG, "wait module started, start=%d", System.currentTimeMillis());
            boolean success = false;
            try {
                success = mCDLModule.await(2000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // An interrupt leaves success false, so the timeout error is logged as well.
                e.printStackTrace();
            }
            L.info(TAG, "wait module started, end=%d", System.currentTimeMillis());
            // On timeout start-up continues anyway; only an error is logged.
            if (!success) {
                L.error(TAG, "wait for modules starting timeout");
            }
        }
    }

    /**
     * Makes the app ignore the system font size: any fontScale other than 1.0 is replaced by a
     * default Configuration.
     */
    @Override
    public Resources getResources(Resources resources) {
        // E.g. a system font scale of 1.15 triggers the reset, while 1.0 returns the resources
        // untouched.
        if (resources.getConfiguration().fontScale != 1.0f) {
            // The whole default Configuration is applied, with setToDefaults giving a fontScale of
            // 1.
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Chooses the log directory, then routes L's output to an xlog LoggerAdapter, and points
     * mLoggerImpl at it; onCreate must have created mLoggerImpl first.
     */
    public void initLog(Context context) {
        String logPath = "";
        try {
            // First choice is the app-specific external "logs" directory; null or an exception
            // leaves logPath empty.
            File externalLogFile = context.getExternalFilesDir("logs");
            if (externalLogFile != null) {
                logPath = externalLogFile.getAbsolutePath();
            }
        } catch (Exception e) {
            String errInfo = Log.getStackTraceString(e);
            Log.e(TAG, errInfo);
        }

        // Fallback builds the same external path by hand; only if building it throws is the
        // internal files directory used.
        if (TextUtils.isEmpty(logPath)) {
            try {
                File externalLogFile;
                // Below Q the external storage root comes from Environment; from Q on a fixed
                // "/sdcard" prefix is used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    externalLogFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/files/logs");
                } else {
                    externalLogFile = new File("/sdcard/Android/data/" + context.getPackageName() + "/files/logs");
                }
                logPath = externalLogFile.getAbsolutePath();
            } catch (Exception e) {
                String errInfo = Log.getStackTraceString(e);
                Log.e(TAG, errInfo);
                // Last resort: the app-private files directory plus "/logs".
                logPath = context.getFilesDir().getAbsolutePath() + "/logs";
            }
        }
        // Line numbers in logs need all three: the debug-log config, a debuggable or snapshot
        // build, and this stored key, which defaults to true.
        boolean showLineNumber = Config.getInstance(context).getBoolean("key_enable_show_log_line_number", true);
        boolean xlogV = BeautyConfig.enableDebugLogConfig.get();
        L.TAG = "live";
        if (xLogger == null) {
            xLogger = new LoggerAdapter();
        }
        // xLogger is created once and reused if initLog is called again.
        xLogger.init(context, logPath, xlogV && (ArkValue.debuggable() || ArkValue.gIsSnapshot) && showLineNumber);
        // Switches the SDK's delegating logger from its initial delegate to the real xlog adapter.
        mLoggerImpl.setDelegate(xLogger);
        L.setLogger(xLogger);
        L.useLocalUncaughtException(true);
        // Keeps up to 30 log files.
        L.setMaxFileCount(30);
        L.setWrapperCount(2);
        L.info(TAG, "initLog:" + logPath + ",mProcessName:" + mProcessName);
    }

    /**
     * Framework attach hook; the attach stage timer starts before the base class runs, so its time
     * is included.
     */
    @Override
    public void onBaseContextAttached(Context base) {
        AppAttachStage.getInstance().start();
        // Stored for the log line at the end of onCreate.
        mOnBaseContextAttachedTime = System.currentTimeMillis();
        super.onBaseContextAttached(base);
        initBaseContextAttached(base);
    }

    /**
     * Logs and reports a throwable as a custom crash-report error; a null throwable does nothing.
     * The ICrashReportApi registered in initHyCrashReport forwards caught exceptions here.
     */
    public void onCrashIfDebug(String tag, Throwable e) {
        if (e != null) {
            L.error(TAG, e);
            String exceptionType = e.getClass().getName();
            String errMsg = e.getMessage();

            //组装出错信息
            List<String> formatError = new ArrayList<>();
            // The whole stack trace is sent as a single list element rather than one element per
            // frame.
            formatError.add(Log.getStackTraceString(e));
            // Reported under this class's TAG, with the exception's class name and message as type
            // and message.
            CrashReport.reportCustomError(TAG, exceptionType, errMsg, formatError);
        }
    }

    /**
     * Runs in every process. It builds the SDK config, then either runs init() now or, if consent
     * is still needed, pauses the init stage and leaves init() to onAgreePermission.
     */
    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate start");
        // Registration must precede the pause below, or the AgreePermission event that resumes
        // start-up would not reach this object.
        ArkUtils.register(this);
        // Started before any work so the init stage times the whole onCreate path.
        AppInitStage.getInstance().start();
        long begin = System.currentTimeMillis();
        closeDetectedProblemApiDialog();

        // xLogger is still null here on the first call, since only initLog assigns it; initLog
        // later sets the real delegate.
        mLoggerImpl = new DelegatingLogger(xLogger);
        // This switch picks the app name, channel and scene settings below: enabled uses the
        // client type and no channel, disabled uses the fixed kiwi values and turns scenes on.
        boolean enabled = FeatureSwitch.isLiveSdkEnabled();
        // Caching is turned on only when neither the privacy policy nor the permission dialog
        // still has to be shown.
        SdkConfig sdkConfig = new SdkConfig.Builder(getApplication())
                .withDebug(true)
                .withTestMode(false)
                .withReportEnabled(ArkValue.debuggable())
                .withAppName(enabled ? WupHelper.getClientType() : "adr_live_kiwi")
                .withEnvironment(DeviceIdHelper.get(getApplication().getApplicationContext()))
                .withImageLoader(new GlideImageLoader())
                .withLoginApi(new LiveSdkLoginAdapter())
                .withLogger(mLoggerImpl)
                .withWbCloudInfoProvider(new WbCloudInfoImpl())
                .withLifecycleApi(getActivityLifecycleApi())
                .withChannel(enabled ? null : "kiwi")
                .withCacheEnabled(!UserInfoConfig.isShowPrivacyPolicy() && !PermissionUtil.needShowDialog)
                .withReportInfoProvider(new ReportInfoProvider())
                .withAppIdKeyProvider(new AppIdKeyProvider())
                .withSceneApi(new SceneApiImpl())
                .withSceneEnabled(!enabled)
                .build();
        // Must happen before init(), which reads the SdkConfig back through getCallback().
        mLiveSdkInitAction.setCallback(sdkConfig);
        mLiveSdkInitAction.dispatchStop();


        //用户同意前暂停初始化
        if (UserInfoConfig.isShowPrivacyPolicy() || PermissionUtil.needShowDialog) {
            // Pausing keeps the init stage's timing from counting the time the user spends on the
            // consent screens.
            try {
                AppInitStage.getInstance().pause();
            } catch (LaunchTimeException ex) {
                BaseApi.crashIfDebug(TAG, ex);
            }
        } else {
            // Clears the privacy-policy flag only in the main process.
            if (ProcessConstant.curIsMainProcess()) {
                L.info(TAG, " setShowPrivacyPolicy false");
                UserInfoConfig.setShowPrivacyPolicy(false);
            }
            // Start-up runs now; the time reported below covers only this path, not the consent
            // path.
            init();
            long end = System.currentTimeMillis();
            InitUtil.INSTANCE.reportStartUpTime(getApplication(), end - begin);
            L.info(TAG, "onCreate ProcessName:" + ProcessUtils.getProcessName(getApplication()));
        }

        // Logged on both paths, measuring from the start of onCreate.
        InitUtil.INSTANCE.logStartupCost(TAG, "before init() ", begin);
        // Saves the start-of-onCreate time in Config so later code can read when the app started.
        Config.getInstance(ArkValue.gContext).setLong("APP_START_TIME", begin);
        L.info(TAG, "LiveApplication baseContextAttached at=%d", mOnBaseContextAttachedTime);
    }

    /**
     * Installs any downloaded patch, then configures the hot fix SDK with a download directory,
     * user ids and environment flags; if no files directory exists it returns after installing.
     */
    private void initHotFix(boolean isTestEnv, boolean isLog) {
        MTPApi.LOGGER.debug(TAG, "onCreate start -- initHotFix -- isTestEnv: " + isTestEnv + "; debuggable: " + isLog);
        Log.i("testHotFix", "initNs");
        // The network transport must be set before installPatch and init.
        HotFixSdk.initNetwork(new HttpTransporter());
        Log.i("testHotFix", "init");
        // Installs a patch already on disk before the SDK is configured.
        HotFixSdk.installPatch(this);
        ContextApi contextApi = MTPApi.CONTEXT;
        // External app files first, then internal files; both null means the SDK is not
        // configured.
        File dir = contextApi.getApplication().getExternalFilesDir("");
        if (dir == null) {
            dir = contextApi.getApplication().getFilesDir();
        }
        if (dir == null) {
            L.error(TAG, "initHotFix dir is null!");
            return;
        }
        // Patches download into a "hotfix" folder under the chosen directory.
        String downloadPath = dir.getAbsolutePath() + File.separator + "hotfix";
        // The uid, GUID and UA are read at this moment, so values set later are not passed to the
        // SDK.
        HotFixSdk.init(new HotFixSdkBuilder()
                        .setCallback(new HotFixSdk.Callback() {
                            @Override
                            public boolean isReady() {
                                return false;
                            }

                            @Override
                            public void onStatus(int i) {
                            }
                        })
                        .setDownloadPath(downloadPath)
                        .setDebuggable(isLog)
                        .setTestEnv(isTestEnv)
                        .setAppChannel(String.valueOf(0))
                        .setUid(UserApi.getUserId().lUid)
                        .setGuid(UserApi.getGUID())
                        .setUserAgent(UserApi.getUserId().sHuYaUA)
                        .setPlatform(SdkInfoHelper.getMetaValue(getApplication(), "CLIENT_TYPE"))
                        .setVersionCode(String.valueOf(0))
                        .setEnabled(false), ArkValue.gContext);
    }

    /**
     * The ":cloudpatch" process only installs patches after a 10 s pause; other processes run the
     * full hot fix set-up, and the main process also starts a cloud query.
     */
    private void initHotfixSdk() {
        // This branch does not configure the SDK with a download path or user ids.
        if (isCloudPatchProcess()) {
            L.info("testHotFix", "initHotfixSdk mProcessName:" + mProcessName);
            try {
                // Blocks this process's start-up for ten seconds; an interrupt ends the sleep
                // early and is ignored.
                Thread.sleep(10 * 1000);
            } catch (Exception ex) {
            }
            L.info("testHotFix", "initNs");
            Log.i("testHotFix", "initNs");
            HotFixSdk.initNetwork(new HttpTransporter());
            Log.i("testHotFix", "init");
            HotFixSdk.installPatch(this);
        } else {
            // Test mode is chosen by whether a file named "live_hotfix_test" exists at the
            // external storage root.
            File dbgFile = new File(Environment.getExternalStorageDirectory() + "/live_hotfix_test");
            boolean isTestEnv = dbgFile.exists();
            L.info(TAG, "hotfix isTesEnv:" + isTestEnv);
            initHotFix(isTestEnv, false);
        }

        // Only the main process asks the cloud for patches, whatever branch ran above.
        if (ProcessConstant.curIsMainProcess()) {
            HotFixSdk.startCloudQuery();
        }
    }

    /**
     * In the main process, sets up crash reporting unless one of three gates returns early; the
     * uid, extra info and ICrashReportApi part after the block then runs only when no gate
     * returned.
     */
    private void initHyCrashReport() {
        // Other processes skip CrashReport.init and go straight to the uid and extra info below.
        if (ProcessConstant.curIsMainProcess()) {
            // A remote switch can turn crash reporting off entirely.
            if (!CrashConfig.isCrashGetEnabled()) {
                L.info(TAG, "initHyCrashReport crashget disabled return");
                return;
            }
            // Release builds stop reporting once the crash count reaches 5; e.g. a count of 4
            // still initialises, 5 returns. The callback below increments this count.
            if (!ArkValue.gIsSnapshot && !ArkValue.debuggable() && CrashCounter.getCount() >= 5) {
                L.info(TAG, "initHyCrashReport crash count limit return");
                return;
            }

            try {
                // Simulator info is logged in every build; only release builds on a simulator skip
                // reporting.
                SimulatorChecker.logSimulatorInfo();
                // An exception during the simulator check is logged and reporting continues.
                if (!ArkValue.gIsSnapshot && !ArkValue.debuggable() && SimulatorChecker.isSimulator()) {
                    L.info(TAG, "initHyCrashReport checkBuildProperties return");
                    return;
                }
            } catch (Exception e) {
                L.error(TAG, e);
            }

            L.info(TAG, "initHyCrashReport");
            String channelName = ArkValue.channelName();
            L.info(TAG, "getChannel hyCrash" + channelName);

            // The same app id is later passed to the APM tracker and IO monitor in initKapm.
            String crashReportAppId = Params.huya_crash_appId;
            // Must precede the setters below, which configure the initialised reporter.
            CrashReport.init(getApplication(), crashReportAppId, channelName);
            CrashReport.setAppVersion("5.63.30");
            // Runs when a crash is caught: counts error crashes, writes a crash line, flushes logs
            // and attaches extra info before the report is sent.
            CrashReport.setCrashCallbackV3(new CrashReport.CrashCallbackV3() {
                @Override
                public void crashCallback(String crashType, boolean isErrorCrash, String errorMessage, boolean hasLogs, CrashReport.CrashCallbackInfo crashInfo) {
                    // Only crashes flagged as errors raise the count that the gate above reads on
                    // later launches.
                    if (isErrorCrash) {
                        CrashCounter.getInstance().increment();
                    }

                    String errorStack = "";
                    if (crashInfo != null) {
                        // The stack text is taken from crashInfo when present; otherwise an empty
                        // string is logged.
                        errorStack =crashInfo.exceptionString;
                    }
                    L.error(TAG, "crash crash crash !!! crashId = %s , native = %b , path of dmp = %s, thread name = %s errorStack=%s",
                            crashType, isErrorCrash, errorMessage, Thread.currentThread().getName(), errorStack);
                    // A one-line record with time, type, error flag and message is appended
                    // through CrashLogger.
                    CrashLogger.write(DigitUtils.formatTime(System.currentTimeMillis()) + " ," + "crashType=" + crashType + "," + "errorType=" + isErrorCrash + "," + "errorMessage=" + errorMessage);
                    // Flushed so the xlog files picked up by getLogList contain the lines written
                    // just before the crash.
                    L.flushToDisk();
                    // Tells the upgrade service about the crash with the last logged-in uid.
                    IUpgradeService upgradeService = ServiceManager.getInstance().get(IUpgradeService.class);
                    if (upgradeService != null) {
                        upgradeService.onAppCrash(LoginApi.getLastLoginUid(), isErrorCrash);
                    }

                    // When the React service exists, the list of extensions in use is attached to
                    // the report.
                    IReactService service = ServiceManager.getInstance().get(IReactService.class);
                    if (service != null) {
                        Map extraData = new HashMap<>();
                        MapEx.put(extraData, "extRunningList", service.getUsingExtList());
                        CrashReport.addExtInfo(extraData);
                    }

                    // The current business and whether the process is 64-bit are attached to every
                    // report.
                    ArrayMap<String, String> data = new ArrayMap<>();
                    MapEx.put(data, "biz", AbsLiveManager.bizCache.get());
                    MapEx.put(data, "is64", "" + Utils.is64bitProcess());
                    CrashReport.addExtInfo(data);
                }
            });
            // Fixed text logs that are attached to reports, all in the log directory.
            CrashReport.setUserLogList(new String[]{
                    L.getLogPath() + "/" + "anr-stacktrace.txt",
                    L.getLogPath() + "/" + "system-anr-stacktrace.txt",
                    L.getLogPath() + "/" + "mediaSdk-trans.txt",
                    L.getLogPath() + "/" + "pushsvc_log.txt",
                    L.getLogPath() + "/" + "hysdkmedia-trans.txt",
                    L.getLogPath() + "/" + "hytafmgr.txt",
                    L.getLogPath() + "/" + "logex.txt",
                    L.getLogPath() + "/" + "mars.xlog",
                    L.getLogPath() + "/" + "ycmedia-app.txt"
            });
            // Called at report time, so the .xlog list is built fresh for each crash.
            CrashReport.setUserLogs(new CrashReport.UserLogs() {
                @Override
                public List<String> getUserLogs() {
                    return getLogList();
                }
            });
        }

        // The last logged-in uid, which may be the value stored from an earlier session.
        long uid = LoginApi.getLastLoginUid();
        //设置HYCrashReport上报数据里面的user id
        CrashReport.setUid(uid);

        // Extra info sent with every report: uid, device model, OS release, app version, channel
        // and version code.
        Map<String, String> data = new HashMap<>();
        MapEx.put(data, "live_uid", String.valueOf(uid));
        MapEx.put(data, "device", SystemInfoUtils.getModel());
        MapEx.put(data, "system", android.os.Build.VERSION.RELEASE);
        MapEx.put(data, "version", "5.63.30");
        MapEx.put(data, "channel_name", ArkValue.channelName());
        MapEx.put(data, "version_code", "25127");
        CrashReport.setExtInfo(data);
        // Routes exceptions posted through ICrashReportApi into onCrashIfDebug.
        BaseApi.setApi(ICrashReportApi.class, new ICrashReportApi() {
            @Override
            public void postCatchedException(Throwable throwable) {
                LiveApplication.this.onCrashIfDebug("自定义错误", throwable);
            }
        });
    }

    /**
     * Starts the APM tracker on a background thread when the service exists and tracking is
     * enabled, then the IO monitor on the calling thread when it exists and is enabled.
     */
    public static void initKapm() {
        //add apm
        IKpamService kapm = ServiceManager.getInstance().get(IKpamService.class);
        L.info(TAG, "has Kapm:" + (null != kapm));
        // A missing service and a disabled tracker both only log.
        if (null != kapm && kapm.isAPMTrackerEnable()) {
            L.info(TAG, "kapm to start!");
            // The tracker start runs on a ThreadUtils worker so it does not block start-up.
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    kapm.startAPMTracker(Params.huya_crash_appId, ArkValue.channelName(), LoginApi.getLastLoginUid());
                }
            });
        } else {
            L.info(TAG, "kapm is not open!");
        }
        // Checked separately, so the IO monitor can run even when the APM tracker is off.
        IIOMonitorService iService = ServiceManager.getInstance().get(IIOMonitorService.class);
        // Same crash app id and last login uid as the tracker.
        if (null != iService && iService.isEnable()) {
            L.info(TAG, "kapm IOMonitor to start!");
            iService.startIoMonitor(Params.huya_crash_appId, "offical", System.currentTimeMillis(), LoginApi.getLastLoginUid(), String.valueOf(ArkValue.debuggable()));
        } else {
            L.info(TAG, "kapm IOMonitor  is not open!");
        }
    }

    /**
     * Initialises MMKV, then puts the same ConfigStorageImpl behind both Config classes; must run
     * before any Config read.
     */
    private void initMmkv(Context context) {
        // Process name comes from BaseApp.gContext rather than the passed context.
        String processName = ProcessUtils.getProcessName(BaseApp.gContext);
        // MMKV.initialize returns the MMKV root directory, which is logged here.
        Log.i(TAG, "initMmkv root: " + MMKV.initialize(context) + "," + processName);
        // One storage instance is shared by both Config implementations.
        ConfigStorageImpl configStorage = new ConfigStorageImpl();
        Config.init(context, configStorage);
        com.dallevex.mtp.utils.Config.init(context, configStorage);
        // The config name is prefixed with the process name, so each process gets its own
        // configuration file.
        com.dallevex.mtp.utils.Config.setConfigName(processName + ".configuration.configuration");
    }

    /**
     * Bus handler for consent: resumes the paused init stage and runs init(), which onCreate
     * skipped while consent was pending.
     */
    @IASlot(executorID = 1)
    public void onAgreePermission(AgreePermission update) {
        Log.i(TAG, "onAgreePermission");
        try {
            // A LaunchTimeException is passed to crashIfDebug and start-up continues.
            AppInitStage.getInstance().resume();
        } catch (LaunchTimeException e) {
            BaseApi.crashIfDebug(TAG, e);
        }
        // Runs the full start-up on the thread that delivers this slot.
        init();
        // Sent after init() returns, so listeners see a fully started app.
        ArkUtils.send(new PermissionAgreedEvent());
    }

    /**
     * Only forwards to the base class.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * When enabled and the last channel label is a game, trims three image caches in proportion to
     * the memory level.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        L.warn(TAG, "onTrimMemory:" + level);
        // Off by default; only the level is logged.
        if (!enableTrimMemory.get()) {
            L.warn(TAG, "onTrimMemory not allow");
            return;
        }
        // Other channel types keep their caches.
        if (ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType())) {
            //清理图片缓存
            float remainRatio = 1.0f - (level / 20F);//保留多少
            // Keep ratio is 1 - level / 20: level 5 keeps 0.75, level 10 keeps 0.5, level 20 keeps
            // 0; levels above 20 give a negative ratio that is passed on as is.
            L.info(TAG, "onTrimMemory clear remainRatio:" + remainRatio + " size:"
                    + (PropsManager.getInstance().trimIconCache(remainRatio)
                    + IconBitmapCache.getInstance().trimCache(remainRatio)
                    + BitmapDrawableCache.Companion.getInstance().trimCache(remainRatio)));
        }
    }

    /**
     * Bus handler for upgrade info; only an available and forced upgrade leads to the dialog.
     */
    @IASlot(executorID = 1)
    public void onUpgradeArrived(UpgradeDialogEvent ud) {
        L.info(TAG, "onUpgradeArrived " + ud.isAvailable + " " + ud.isForced);
        // An optional upgrade, or no upgrade, only logs.
        if (ud.isAvailable && ud.isForced) {
            showNewUpgradeDialog();
        }
    }

    /**
     * Bus handler for the signal link; on a new link, verification runs for the current user id.
     */
    @IASlot
    public void onHySignalLinkState(HySignalLinkEvent linkEvent) {
        // A lost link does nothing.
        if (linkEvent.linked) {
            L.info(TAG, "onHySignalLinkState success ");
            HyVerifyHelper.verifyIfNeed(UserApi.getUserId());
        }
    }

    /**
     * Bus handler for logout: shows the alert for the logout reason on the current activity, or
     * for any other reason finishes all activities and opens login.
     */
    @IASlot(executorID = 1)
    public void onLogOutFinished(LoginEvent.LogOutFinished finished) {
        // Without a registered lifecycle API, debug builds crash and release builds return.
        if (BaseApi.getApi(IActivityLifecycleApi.class) == null) {
            ArkUtils.crashIfDebug(TAG, "IActivityLifecycleApi not register!!!");
            return;
        }
        // May be null when no activity is in front; the reason branches below then return without
        // an alert.
        Activity currentActivity = BaseApi.getApi(IActivityLifecycleApi.class).getCurrentActiveActivity();
        L.info(TAG, "onLogOutFinished: reason:" + finished.reason + " ext:" + finished.ext + " activity:" + currentActivity);
        // KickOff, Ban, PasswdChanged and VerifyFail each show their own alert with the logout's
        // ext text.
        if (finished.reason == LoginEvent.LogOutFinished.Reason.KickOff) {
            if (currentActivity == null) {
                return;
            }
            LoginAlerts.showOtherEquipmentLoginAlert(currentActivity);
        } else if (finished.reason == LoginEvent.LogOutFinished.Reason.Ban) {
            if(currentActivity == null){
                return;
            }
            // A ban whose ext matches the remote unregister text shows no alert and does not go to
            // login.
            if (StringUtils2.isSame(udbUnregisterStr.get(), finished.ext)) {
                L.info(TAG, "onLogOutFinished: Ban return " + finished.ext);
                return;
            }
            LoginAlerts.showBanAndRelogin(currentActivity, finished.ext);
        } else if (finished.reason == LoginEvent.LogOutFinished.Reason.PasswdChanged) {
            if(currentActivity == null){
                return;
            }
            LoginAlerts.showPasswordChangedAlert(currentActivity, finished.ext);
        }else if (finished.reason == LoginEvent.LogOutFinished.Reason.VerifyFail) {
            if (currentActivity == null) {
                return;
            }
            LoginAlerts.showVerifyFailAlert(currentActivity, finished.ext);
        }else {
            // Reasons outside the four above close every activity and start the login flow without
            // an alert.
            gStack.finishAllActivity();
            ServiceManager.getInstance().get(ILoginNavigationService.class).login(false);
        }
    }

    /**
     * Registers the API implementations and sets up the network service with signal tags, user
     * info and a GUID listener, then installs the environment API used by the MTP libraries.
     */
    private void initNS() {
        L.info(TAG, "onCreate start -- initMTP guid:"+UserApi.getGUID());
        // An HsmApi already registered is kept; the other two APIs below are replaced each time.
        if(BaseApi.getApi(HsmApi.class) == null){
            BaseApi.setApi(HsmApi.class, new HsmApiImpl());
        }
        BaseApi.setApi(com.dallevex.live.common.api.features.FeaturesReportApi.class, new app.report3.FeaturesReportImpl());
        BaseApi.setApi(com.dallevex.live.common.api.download.DownloadApi.class, new app.download7.OkGoDownloader(null));
        // User info carries only the last login uid at this point.
        NSUserInfoApi.NSUserInfo info = new NSUserInfoApi.NSUserInfo.Builder().setUid(LoginApi.getLastLoginUid()).build();
        // Signal tags combine the uuids that HySignalHelper returns for the signal context with
        // three fixed ids; a set removes duplicates.
        Set<Long> initUIDS = new HashSet<>();
        // The false flag passed to SafeSets.addAll is kept as is.
        SafeSets.addAll(initUIDS, HySignalHelper.getUuids(SignalContext.contextRef.get()), false);
        SafeSets.add(initUIDS, 1090001L);
        SafeSets.add(initUIDS, 1090002L);
        SafeSets.add(initUIDS, 1090003L);

        // The guid listener copies each new GUID into UserApi, the login proxy, the GUID report,
        // the HY SDK and the crash report, in that order.
        NetServiceConfig.Builder netServiceConfigBuilder = new NetServiceConfig.Builder(ArkValue.gContext)
                .withGuidListener(new HySignalGuidListener(){
                    @Override
                    public void onGuid(String s) {
                        // ReportUtils.setGUid reads back UserApi.getGUID(), so UserApi.setGUID
                        // must run first.
                        L.info(TAG, "onGetGuid: " + s);
                        UserApi.setGUID(s);
                        LoginProxy.getInstance().setGuid(s);
                        ReportUtils2.reportGuid(s);
                        HYSDK.getInstance().setSignalGuid(s);
                        ReportUtils.setGUid(UserApi.getGUID());
                    }
                })
                .withSignalEnabled(true)
                .withSignalTags(initUIDS)
                .withUserInfo(info)
                .withWupKey(WupHelper.getWupKey())
                .withWupDevice(WupHelper.getDeviceId())
                .withSystemInfo(SystemInfoUtils2.getDeviceId(getApplication()))
                .withGuid(UserApi.getGUID());
                L.info(TAG, "initNS" + " setGuid: " + UserApi.getGUID());

        // Mock host settings are read only in debug or snapshot builds; release builds never set a
        // mock.
        if (ArkValue.gIsSnapshot || ArkValue.debuggable()) {
            // Defaults are an empty ip, port 0 and mock off.
            String mockIp = LoginApi.config().getString("mock_ip", "");
            int mockPort = LoginApi.config().getInt("mock_port", 0);
            boolean enableMock = LoginApi.config().getBoolean("mock_enable", false);
            netServiceConfigBuilder.withMock(enableMock, mockIp, mockPort);
            Log.i(TAG, String.format("enableMock = %b, ip = %s, port = %d", enableMock, mockIp, mockPort));
        }
        // The listener turns a debug-crash callback into an error log whose message is formatted
        // from the string and arguments.
        NsDebugHelper.setup(ArkValue.debuggable(), netServiceConfigBuilder.build(), new INSDebugCrashListener() {
            @Override
            public void onCrash(boolean b, Throwable throwable, String s, Object... objects) {
                L.error(TAG, new Throwable(String.format(s, objects), throwable));
            }
        });

        // One holder is shared by both resolve calls below.
        ArkConfigHolder arkConfigHolder = new ArkConfigHolder();
        // The environment API answers from ArkValue and the resolved Ark config when called, not
        // from values captured now.
        MTPApi.setEnvVarApi(new EnvVarApi() {
            @Override
            public String getChannelName() {
                return ArkConfigProvider.getInstance().resolve(arkConfigHolder).getChannelName();
            }

            @Override
            public int getHotFixVersionCode() {
                // The hot fix version code is always 0.
                return 0;
            }

            @Override
            public int getVersionCode() {
                return ArkValue.versionCode();
            }

            @Override
            public String getVersionName() {
                return ArkConfigProvider.getInstance().resolve(arkConfigHolder).getVersionName();
            }

            @Override
            public boolean isDebuggable() {
                // Snapshot builds count as debuggable here, while isSnapshot and isTestEnv below
                // report their flags separately.
                return ArkValue.debuggable() || ArkValue.gIsSnapshot;
            }

            @Override
            public boolean isSnapshot() {
                return ArkValue.gIsSnapshot;
            }

            @Override
            public boolean isTestEnv() {
                // Test environment follows the debuggable flag alone.
                return ArkValue.debuggable();
            }
        });

    }

    /**
     * Reads the React parameter from the SdkConfig stored in onCreate; called from init() or the
     * RN after-load action.
     */
    private void initReact() {
        HYLiveSdkSDK.getInstance().initReact(false, mLiveSdkInitAction.getCallback().getReactParam());
    }

    /**
     * Public and static; initialises the ROM boost service when present and logs its chosen ROM,
     * otherwise only logs.
     */
    public static void initRoomBoostService() {
        IRomBoostService romBoostService = ServiceManager.getInstance().get(IRomBoostService.class);
        if (romBoostService != null) {
            romBoostService.init();
            L.info(TAG, "initRoomBoostService BoostRom: " + romBoostService.getBoostRom());
        } else {
            L.info(TAG, "initRoomBoostService service is null ");
        }
    }

    /**
     * Gives the push service a provider that reads nickname and room id from UserApi each time it
     * is asked; a missing service is skipped.
     */
    private void initThirdPush() {
        IThirdPushService thirdPushService = ServiceManager.getInstance().get(IThirdPushService.class);
        if (thirdPushService != null) {
            // Values are read at call time, so later logins are reflected.
            thirdPushService.setUserInfoProvider(new IThirdPushService.UserInfoProvider() {
                @Override
                public String getNickname() {
                    return UserApi.getNickname();
                }

                @Override
                public long getRoomId() {
                    return UserApi.getRoomid();
                }
            });
        }
    }

    /**
     * Starts the Ark modules and creates the module latch, only in the process whose name equals
     * the package name; elsewhere it does nothing and the latch stays null.
     */
    public void startBaseModules() {
        String processName = ProcessUtils.getProcessName(ArkValue.gContext);
        L.info(TAG, "startBaseModules processName:" + processName);
        // A null process name also skips module start.
        if (processName != null && processName.equals(ArkValue.gContext.getPackageName())) {
            // the sign-in SDK and the proto SDK that carries its answers
            Ark.startModule(HuyaSdkModule.class);
            Ark.startModule(YYProtoSdkModule.class);
            // the media SDK's publish status and the live's stream type, answered as the media ack
            Ark.startModule(YYMediaModule.class);
            // the channel's pushes (the proto SDK's service data), handed on as room events
            Ark.startModule(YYServiceModule.class);
            // the server's monitor notices among those pushes (log upload, encode type, definition, switches)
            Ark.startModule(MonitorModule.class);
            // the statistics events (Report), with the key and channel of the app's report info
            ILiveSdkReportInfoProvider reportInfo = mLiveSdkInitAction.getCallback().getReportInfoProvider();
            // The Hiido module receives its key and channel in a Bundle built from the SdkConfig's
            // report info provider.
            Bundle hiido = new Bundle();
            hiido.putString(HiidoModule.KeyHiidoKey, reportInfo.getHiidoAppKey());
            hiido.putString(HiidoModule.KeyChannel, reportInfo.getChannelName());
            Ark.startModule(HiidoModule.class, hiido);
            // the anchor requests (profile, messages, dividends, videos, supervisors) of every screen
            Ark.startModule(AnchorModule.class);
            // the cover screen's query and upload
            Ark.startModule(CoverModule.class);
            // subscribing to an anchor from the user cards
            Ark.startModule(SubscribeModule.class);
            // the live-info-changed push (8004): refreshes the saved channel and live name
            Ark.startModule(ChannelInfoModule.class);
            // A fresh latch of count one per call; waitForModules waits on it.
            mCDLModule = new CountDownLatch(1);
            // The countdown runs once the pool picks the task up, so the wait ends at that point
            // rather than when the modules finish starting.
            ThreadPoolUtil.executorAsync(new Runnable() {
                @Override
                public void run() {
                    mCDLModule.countDown();
                }
            });
        }
    }
}

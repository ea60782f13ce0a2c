/*
 * Boots the video-editing SDK inside a host app and opens its screens. init picks one of two
 * set-up paths, a live path or a full editor path, and then marks the SDK as running by adding its
 * busi tag to BaseApi. Most state is static and shared: the host-supplied APIs are registered in
 * BaseApi, the video and user services in ServiceManager, and per-session edit options in
 * VideoProperties. The start methods need init first, may call reInit to re-register the shared
 * pieces, and always call resetSdkParams before any screen opens. clear undoes the tag and frees
 * shared thread and bitmap resources only when no other SDK tag is left.
 */
package com.dallevex.live.videoeditsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.SignalCenterApiImpl;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.api.IPublishVideoListener;
import com.duowan.live.anchor.uploadvideo.api.IVideoEditService;
import com.duowan.live.anchor.uploadvideo.helper.ModelScoreHelper;
import com.duowan.live.anchor.uploadvideo.service.VideoEditService;
import com.duowan.live.anchor.uploadvideo.sdk.view.caption.CaptionListHolder;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.duowan.monitor.core.UserInfoProvider;
import com.duowan.monitor.jce.UserId;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.component.login.LoginProperties;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.LoginEvent;
import com.dallevex.component.login.api.TokenInfo;
import com.dallevex.component.user.api.IUserService;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.component.user.module.UserService;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;
import com.dallevex.live.common.api.share.ShareApi;
import com.dallevex.live.service.ServiceLauncher;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.sdk.login.ILiveSdkLoginApi;
import com.dallevex.live.sdk.videoedit.api.IReleaseApi;
import com.dallevex.live.sdk.videoedit.api.IReportCustomErrorApi;
import com.dallevex.live.sdk.videoedit.api.IVideoEditParamApi;
import com.dallevex.live.sdk.videoedit.api.IWebviewApi;
import com.dallevex.live.ui.ToastImpl;
import com.dallevex.live.utils.UriUtils;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.utils.ThreadUtils;
import com.dallevex.permissions.scene.ISceneApi;

import avatar.AvatarConfig;
import app.videoupload.LiveConstants;
import app.feature.flags.FeatureFlags;
import app.feature.flags.VideoNavigator;
import http.HttpClientHolder;
import imageloader.ImageLoader;
import imageloader.ImageLoaderManager;
import logger.LoggerAdapter;
import app.monitor.report.EditActivityMonitor;
import monitor.SdkInfoHelper;
import app.permission9.PermissionHelper2;
import report.ReportApiAdapter;
import app.scene.SceneApiDelegate;
import share.adapter.ShareApiAdapter;
import social.login2.SocialLoginManager;
import app.video2.VideoProperties;
import app.webview.OakWebSetup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class VideoEditSdk {
    private static final String TAG = "VideoEditSdk";
    private static final String VERSION_NAME = "5.56.54";
    private static final String BUSI_TYPE = "video_edit_sdk";
    /**
     * Set to true by both init paths and read by startVideoEdit's guard; clear does not reset it.
     */
    public static boolean initialized = false;
    /**
     * Kept statically so that reInit can put the same adapter back into BaseApi after another SDK
     * has replaced it.
     */
    public static ShareApi shareApi;
    /**
     * Only initForEditor assigns this. reInit passes it to initLoginState on the non-live path,
     * which needs it to be non-null.
     */
    public static ILiveSdkLoginApi loginApi;
    public static Application application;
    public static String channelName;

    public static void release() {
        clear();
    }

    /**
     * Runs in a fixed order: the busi tag is removed first, so hasRunSdkTag reports whether any
     * other SDK is still running. The shared thread pool and avatar bitmaps are torn down only
     * when none is left.
     */
    public static void clear() {
        L.info(TAG, "HYVideoEditSdk clear...");

        BaseApi.setBusiType(null);
        BaseApi.removeRunSdkTag(BUSI_TYPE);
        FeatureFlags.baseApiReady = false;

        if (!BaseApi.hasRunSdkTag()) {
            ThreadPoolUtil.INSTANCE.uninit();
            // Each cached bitmap is recycled and then its holder is reset. The reset stops later
            // readers from getting a recycled bitmap.
            if (AvatarConfig.avatarBitmap.get() != null) {
                AvatarConfig.avatarBitmap.get().recycle();
                AvatarConfig.avatarBitmap.reset();
            }
            if (AvatarConfig.defaultAvatarBitmap.get() != null) {
                AvatarConfig.defaultAvatarBitmap.get().recycle();
                AvatarConfig.defaultAvatarBitmap.reset();
            }
        }
    }

    /**
     * Uses reflection on two framework classes. The first block only looks up a constructor and
     * makes it accessible. The second gets the current ActivityThread and sets its
     * mHiddenApiWarningShown field to true. Each block catches and logs its own failure, so the
     * second block still runs if the first throws.
     */
    @SuppressWarnings("unchecked")
    public static void disableHiddenApiWarning() {
        try {
            Class cls = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = cls.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            L.error(e.getMessage());
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * param.logger must be non-null, because it is used before either path runs. The tag and
     * baseApiReady are set only after the chosen path returns.
     */
    public static void init(VideoEditSdkParam param) {
        param.logger.info(TAG, "VideoEditSdk init start SDK_VERSION:2.6.91-dev, SDK_VERSION_CODE:1590, CLIENT_VERSION:" + VERSION_NAME + ", is Live=" + param.isLive);

        if (param.isLive) {
            initForLive(param);
        } else {
            initForEditor(param);
        }

        BaseApi.setRunSdkTag(BUSI_TYPE);
        FeatureFlags.baseApiReady = true;

        // This only ever sets the flag to true. With legacyFlagEnabled false, the flag keeps
        // whatever value it already had.
        if (param.legacyFlagEnabled) {
            FeatureFlags.legacyFlag = true;
        }
    }

    /**
     * Called only from initForEditor. Every host-supplied API is placed in BaseApi before
     * initScene wraps the scene API, so later lookups through BaseApi find them.
     */
    public static void registerApis(final VideoEditSdkParam param) {
        BaseApi.init(UserApi::getUserId, L::error);
        BaseApi.setSignalCenterApi(new SignalCenterApiImpl());

        BaseApi.setApi(ILiveSdkLoginApi.class, param.loginApi);
        BaseApi.setApi(IActivityLifecycleApi.class, param.lifecycleApi);
        BaseApi.setToastFactory(ToastImpl::new);
        BaseApi.setApi(IWebviewApi.class, param.webviewApi);
        BaseApi.setApi(IVideoEditParamApi.class, new VideoEditParams(param));

        // The custom error reporter is optional. Without one, no IReportCustomErrorApi is
        // registered.
        if (param.reportErrorApi != null)
            BaseApi.setApi(IReportCustomErrorApi.class, param.reportErrorApi);

        shareApi = new ShareApiAdapter(param.appIdKeyProvider); //分享
        // Coming from initForEditor, isLive is false, so only shareInitEnabled decides whether the
        // share adapter is initialised. The adapter is registered with BaseApi either way.
        if (param.shareInitEnabled || param.isLive) {
            shareApi.init(param.application);
            if (ArkValue.debuggable()) {
                SocialLoginManager.setDebugMode(true);
            }
        }
        BaseApi.setShareApi(shareApi);
        BaseApi.setBussiReportApi(BUSI_TYPE, new ReportApiAdapter(param.dataReportApi));

        // Lets other modules start this SDK's clear through BaseApi without a direct reference to
        // this class.
        BaseApi.setApi(IReleaseApi.class, new IReleaseApi() {
            @Override
            public void release() {
                VideoEditSdk.release();
            }
        });

        initScene(param);
    }

    /**
     * Assumes the host has already set up ArkValue, logging, HTTP and login. Unlike initForEditor,
     * it skips config, registerApis, login, the thread pool and HTTP timeout set-up. It only sets
     * up the video service, monitoring, the web view environment and the edit parameters.
     */
    public static void initForLive(VideoEditSdkParam param) {
        long start = System.currentTimeMillis();

        initialized = true;

        application = param.application;
        channelName = param.channel;
        L.info(TAG, "VideoEditSdk init param.application ArkValue.getVersionCode:" + ArkValue.versionCode());
        L.info(TAG, "VideoEditSdk init param.application ArkValue.channelName:" + ArkValue.channelName());
        L.info(TAG, "VideoEditSdk init param.application ArkValue.sPackageName:" + ArkValue.sPackageName);

        initVideoService(param.notifyIcon, true);

        initMonitor(param);

        IWebviewApi scriptApi = param.webviewApi;
        // A null webviewApi leaves whatever IWebviewApi is already registered in place.
        if (scriptApi != null) {
            BaseApi.setApi(IWebviewApi.class, scriptApi);
        }

        initEnvironment();

        BaseApi.setApi(IVideoEditParamApi.class, new VideoEditParams(param));
        ImageLoader.setDefaultImages(R.drawable.hyzs_base_presenter_avatar_default, R.drawable.hyzs_base_presenter_avatar_default);
        // setCaptionList
        CaptionListHolder.getInstance().setCaptionList(param.captions);

        // Only the live path sets this source type. The editor path never writes it.
        LiveConstants.sourceType = 23;

        L.info(TAG, "VideoEditSdk init end initTime = " + (System.currentTimeMillis() - start));

    }

    /**
     * The order matters. Config and ArkValue come first, then the logger adapter, so that L calls
     * go to param.logger. APIs are registered before modules and login. The thread pool starts
     * before the video service. Login state is filled in last, once loginApi is stored.
     */
    public static void initForEditor(VideoEditSdkParam param) {
        param.logger.info(TAG, "VideoEditSdk start");
        long start = System.currentTimeMillis();
        initialized = true;
        application = param.application;
        channelName = param.channel;

        // Runs before ArkValue.init and before any SharedPreferences-backed Config read in the
        // later steps.
        initConfig(param);
        ArkValue.init(param.application);
        param.logger.info(TAG, "VideoEditSdk init param.application ArkValue.getVersionCode:" + ArkValue.versionCode());
        param.logger.info(TAG, "VideoEditSdk init param.application ArkValue.channelName:" + ArkValue.channelName());
        param.logger.info(TAG, "VideoEditSdk init param.application ArkValue.sPackageName:" + ArkValue.sPackageName);

        ArkValue.setDebuggable(param.debuggable);
        ArkValue.setChannelName(param.channel);

        WupHelper.setClientVersion(VERSION_NAME);
        // From here on, L output goes to the host logger. Before this line, logging goes straight
        // through param.logger.
        L.setLogger(new LoggerAdapter(param.logger));

        HttpClient.init(param.application);
        PermissionHelper2.init(param.application);

        registerApis(param);

        initModules(param);

        initLogin(param);

        ThreadPoolUtil.INSTANCE.init();

        initVideoService(param.notifyIcon, false);

        loginApi = param.loginApi;
        // Dereferences loginApi, so param.loginApi must be set for the editor path.
        initLoginState(loginApi);

        initMonitor(param);

        initHttpClient(param);

        initEnvironment();

        // Loads and requests model scores off the calling thread, so init does not wait for them.
        ThreadUtils.execute(ModelScoreHelper.Companion::loadAndRequest);

        ImageLoader.setDefaultImages(R.drawable.hyzs_base_presenter_avatar_default, R.drawable.hyzs_base_presenter_avatar_default);
        // setCaptionList
        CaptionListHolder.getInstance().setCaptionList(param.captions);

        L.info(TAG, "VideoEditSdk init end initTime = " + (System.currentTimeMillis() - start));
    }

    /**
     * Each callback looks up ILiveSdkLoginApi in BaseApi at call time rather than capturing it. A
     * later replacement is picked up, and a missing API falls back to an empty string, 0, false,
     * the input url or a fresh TokenInfo.
     */
    public static void initLogin(final VideoEditSdkParam param) {
        LoginApi.init(new LoginApi.ILoginCallback() {
            @Override
            public String getLgnJumpUrl(String url, String i2OpType, String openType, String title) {
                ILiveSdkLoginApi loginApi = BaseApi.getApi(ILiveSdkLoginApi.class);
                if (loginApi != null) {
                    return loginApi.getLgnJumpUrl(url, i2OpType, openType, title);
                }
                return openType;
            }

            @Override
            public String getH5Info() {
                ILiveSdkLoginApi loginApi = BaseApi.getApi(ILiveSdkLoginApi.class);
                return loginApi != null ? loginApi.getH5Info() : "";
            }

            @Override
            public String getH5InfoEx() {
                ILiveSdkLoginApi loginApi = BaseApi.getApi(ILiveSdkLoginApi.class);
                return loginApi != null ? loginApi.getH5InfoEx() : "";
            }


            @Override
            public int getHyUdbByPass() {
                ILiveSdkLoginApi loginApi = BaseApi.getApi(ILiveSdkLoginApi.class);
                // Asks for the bypass value only while the host reports a logged-in user.
                // Otherwise it returns 0.
                return loginApi != null && loginApi.isLogin() ? loginApi.getHyUdbByPass() : 0;
            }

            @Override
            public String getHyAppKey() {
                return param.appIdKeyProvider.getHyAppKey();
            }

            @Override
            public String getHyChannel() {
                return ArkValue.channelName();
            }

            @Override
            public String getHyClientType() {
                return WupHelper.getClientType();
            }

            @Override
            public String getHyHuYaUA() {
                return WupHelper.getHuYaUA();
            }

            @Override
            public String getScriptAppId() {
                return "YOUR_SCRIPT_APP_ID";
            }

            @Override
            public String getHyAppId() {
                return param.appIdKeyProvider.getHyAppId();
            }

            @Override
            public String getBusinessUrl(String url, String i2OpType, String openType, String title) {
                ILiveSdkLoginApi loginApi = BaseApi.getApi(ILiveSdkLoginApi.class);
                return loginApi != null ? loginApi.getBusinessUrl(url, i2OpType, openType, title) : url;
            }

            @Override
            public TokenInfo getTokenInfo() {
                ILiveSdkLoginApi loginApi = BaseApi.getApi(ILiveSdkLoginApi.class);
                if (loginApi != null) {
                    return loginApi.getTokenInfo();
                }
                return new TokenInfo();
            }

            @Override
            public boolean isHyUdbLoging() {
                ILiveSdkLoginApi loginApi = BaseApi.getApi(ILiveSdkLoginApi.class);
                return loginApi != null ? loginApi.isHyUdbLoging() : false;
            }

        });
        LoginApi.setUdbVerifyAppId("YOUR_UDB_APP_ID");
    }

    /**
     * Copies the host's token uid into LoginProperties and marks the state LoggedIn. It then posts
     * LoginSuccess, and after that UidChanged from the previously stored uid to the new one. For
     * example, a stored uid 0 and a token uid 42 give UidChanged(0, 42). A null token leaves all
     * login state untouched.
     */
    public static void initLoginState(ILiveSdkLoginApi loginApi) {
        if (loginApi.getTokenInfo() == null) {
            L.error("initLoginState tokenInfo ==  null");
            return;
        }
        long uid = loginApi.getTokenInfo().getUid();
        long lastUid = LoginProperties.uid.get();
        LoginProperties.uid.set(uid);
        LoginProperties.lastLoginUid.set(uid);
        LoginProperties.loginState.set(LoginProperties.LoginState.LoggedIn);
        LoginProperties.passport.set(loginApi.getUid());

        ArkUtils.call(new LoginEvent.LoginSuccess(LoginProperties.loginInfo.get(), uid));
        ArkUtils.call(new LoginEvent.UidChanged(lastUid, uid));
    }

   public static void initMonitor(VideoEditSdkParam param) {
       // Without an application, neither the SDK info monitor nor the edit activity monitor is
       // started.
       if (param.application == null) {
           return;
       }
       Application application = param.application;
       SdkInfoHelper.getInstance().init("video_editor", application, new UserInfoProvider() {
           @Override
           public UserId getUserId() {
               // Field-by-field copy from the user module's UserId into the monitor library's
               // UserId type, which the provider must return.
               com.duowan.HUYA.UserId userId = UserApi.getApmUserId();
               UserId aUserId = new UserId();
               aUserId.lUid = userId.lUid;
               aUserId.sGuid = userId.sGuid;
               aUserId.sToken = userId.sToken;
               aUserId.sHuYaUA = userId.sHuYaUA;
               return aUserId;
           }
       }, "2.6.91-dev",
               "1.3.85-dev25");

       EditActivityMonitor.getInstance().init(application, param.videoEditSdkApi);
    }

    /**
     * Rebuilds the shared OkHttp client with 10-second read, write and connect timeouts and stores
     * it back. It is synchronized so concurrent callers do not build from a client that is being
     * replaced. Any exception is logged and the previous client stays in place.
     */
    public static synchronized void initHttpClient(VideoEditSdkParam videoEditSdkParam) {
        try {
            OkHttpClient.Builder newBuilder = HttpClientHolder.getInstance().getClient().newBuilder();
            //设置等待时间
            newBuilder.readTimeout(10000, TimeUnit.MILLISECONDS);
            newBuilder.writeTimeout(10000, TimeUnit.MILLISECONDS);
            newBuilder.connectTimeout(10000, TimeUnit.MILLISECONDS);
            HttpClientHolder.getInstance().setClient(newBuilder.build());
            HttpClientHolder.getInstance().init(videoEditSdkParam.application);

        } catch (Exception e) {
            L.error(TAG, e);
        }
    }

    public static void initScene(VideoEditSdkParam param) {
        L.info(TAG, "initScene");
        // The host's scene API is wrapped in a delegate before registration, so BaseApi consumers
        // always receive the delegate.
        ISceneApi sceneApi = new SceneApiDelegate(param.sceneApi);
        BaseApi.setApi(ISceneApi.class, sceneApi);
    }

    /**
     * Implementations must be registered with ServiceLauncher before ServiceManager can return the
     * video service used on the next lines. notifyId is passed straight through; the parameter
     * default is -1.
     */
    public static void initVideoService(int notifyId, boolean inLive) {
        ServiceLauncher.registerService(IVideoEditService.class, VideoEditService.class);
        ServiceLauncher.registerService(IUserService.class, UserService.class);
        IVideoEditService videoService = ServiceManager.getInstance().getService(IVideoEditService.class);
        videoService.initVideo();
        videoService.setEnableEditAnimSticker(true);
        videoService.setNotifyIcon(notifyId);
    }

    public static void initConfig(VideoEditSdkParam param) {
        // With no host provider, Config falls back to private SharedPreferences, one file per
        // requested name.
        if (param.configProvider != null) {
            L.info(TAG, "VideoEditSdk init initSp param.mmkvConfig!=null");
            Config.init(param.application.getApplicationContext(), param.configProvider);
        } else {
            Config.init(param.application.getApplicationContext(), new Config.IConfig() {
                @Override
                public SharedPreferences getSpImpl(Context context, String name) {
                    return context.getSharedPreferences(name, Context.MODE_PRIVATE);
                }
            });
        }
    }

    public static void initEnvironment() {
        disableHiddenApiWarning();
        OakWebSetup.setup();
    }

    public static void initModules(VideoEditSdkParam param) {
        ImageLoaderManager.getInstance().setImageLoader(param.imageLoader);
        ImageLoaderManager.getInstance().init(param.application);
    }

    /**
     * Starts from fixed defaults (materialId 1, topicId 0, onlyQuit true, no anim stickers), which
     * the query parameters of hyAction may overwrite. For example,
     * "...?hyaction=videotool&mode_id=6130001&index=2" opens published videos on tab 2. mode_id
     * 1048577 opens the player-change screen with videolist. Any other mode opens the video home.
     */
    public static void startVideoEditByHyAction(Activity activity, String hyAction, String fromPage, IPublishVideoListener publishVideoListener, boolean needReInit) {
        HYVideoEditStartParam editStartParam = new HYVideoEditStartParam.HYVideoEditStartParamBuilder().setMaterialId(1).setTopicId(0)
                .setOnlyQuit(true).setEnableEditAnimSticker(false)
                .setFromPage(fromPage).setPublishListener(publishVideoListener)
                .setNeedReInit(needReInit)
                .build();
        HashMap<String, String> hyActionParams = new HashMap<>();
        if (isLegalHyAction(hyAction, editStartParam, hyActionParams)) {
            L.info(TAG, "onStartVideoEditByHyAction materialId:1, topicId:0");
            if (editStartParam.needReInit) {
                reInit(false);
            }
            resetSdkParams(editStartParam);

            IVideoEditService mVideoSDK = ServiceManager.getInstance().getService(IVideoEditService.class);
            if (editStartParam.modeId == 6130001) {
                int tabIndex = 0;
                String index = hyActionParams.get("index");
                if (index != null) {
                    // A non-numeric index is logged and the published-videos tab stays at 0.
                    try {
                        tabIndex = Integer.parseInt(index);
                    } catch (Exception e) {
                        L.error(TAG, Log.getStackTraceString(e));
                    }
                }
                VideoNavigator.goPublishedVideos(activity, tabIndex);
            } else if (editStartParam.modeId == 1048577) {
                if (mVideoSDK != null)
                    mVideoSDK.startChangePlayerActivity(activity, editStartParam.videoListId);
            } else {
                if (mVideoSDK != null) {
                    mVideoSDK.setPublishVideoListener(editStartParam.mPublishListener);
                    mVideoSDK.startVideoHome(activity, false, 0, "", editStartParam.getTopicId(), editStartParam.getMaterialId(), editStartParam.enableEditAnimSticker, editStartParam.customPublishActivity);
                }
            }
        } else {
            L.info(TAG, " onStartVideoEditByHyAction:isLegalVideoEditHyAction = false");
        }
    }

    /**
     * Returns true when the URL is non-empty, the hyaction value contains "videotool" (or there is
     * no hyaction key at all), and every numeric field parses. It fills hyActionParams and writes
     * material_id, mode_id and videolist into editStartParam. A parse failure returns false, but
     * fields parsed before it stay written.
     */
    public static boolean isLegalHyAction(String hyActionUrl, HYVideoEditStartParam editStartParam, HashMap<String, String> hyActionParams) {
        try {
            if (TextUtils.isEmpty(hyActionUrl)) {
                L.info(TAG, "isLegalVideoEditHyAction TextUtils.isEmpty(hyActionUrl)");
                return false;
            }
            L.info(TAG, "isLegalVideoEditHyAction hyActionUrl = " + hyActionUrl);
            parseHyActionParams(hyActionUrl, hyActionParams);
            if (hyActionParams.containsKey("hyaction") && !hyActionParams.get("hyaction").contains("videotool")) {
                L.info(TAG, "isLegalVideoEditHyAction hyaction not contains videotool");
                return false;
            }

            if (hyActionParams.containsKey("material_id")) {
                String materialId = hyActionParams.get("material_id");
                L.info(TAG, "isLegalVideoEditHyAction materialId =" + materialId);
                // An empty value keeps the builder default instead of failing parseInt.
                if (!TextUtils.isEmpty(materialId)) {
                    editStartParam.materialId = Integer.parseInt(materialId);
                }
            }
            if (hyActionParams.containsKey("mode_id")) {
                String modeId = hyActionParams.get("mode_id");
                L.info(TAG, "isLegalVideoEditHyAction mode_id =" + modeId);
                if (!TextUtils.isEmpty(modeId)) {
                    editStartParam.modeId = Integer.parseInt(modeId);
                }
            }

            if (hyActionParams.containsKey("videolist")) {
                String videoListId = hyActionParams.get("videolist");
                L.info(TAG, "isLegalVideoEditHyAction videolist =" + videoListId);
                if (!TextUtils.isEmpty(videoListId)) {
                    editStartParam.videoListId = Integer.parseInt(videoListId);
                }
            }

            if (hyActionParams.containsKey("index")) {
                L.info(TAG, "isLegalVideoEditHyAction index =" + hyActionParams.get("index"));
            }
        } catch (Exception e) {
            L.info(TAG, "isLegalVideoEditHyAction exception =" + e);
            return false;
        }
        return true;
    }

    /**
     * Adds every query key of the URL to the map, with "" when UriUtils finds no value. Keys
     * already in the map are overwritten, and an empty URL adds nothing.
     */
    public static void parseHyActionParams(String hyActionUrl, HashMap<String, String> hyActionParams) {
        if (TextUtils.isEmpty(hyActionUrl)) {
            return;
        }
        Uri uri = Uri.parse(hyActionUrl);
        Set<String> keys = UriUtils.getQueryParameterNames(uri, new HashSet<String>());
        for (String key : keys) {
            hyActionParams.put(key, UriUtils.getQueryParameter(uri, key, ""));
        }
    }

    public static void startVideoEditByUrl(Activity activity, String hyAction, String fromPage, IPublishVideoListener publishVideoListener) {
        startVideoEditByHyAction(activity, hyAction, fromPage, publishVideoListener, false);
    }

    /**
     * Re-registers this SDK as the active busi type and running tag, for use after another SDK has
     * taken over the shared BaseApi. IVideoEditParamApi must already be registered by init. Only
     * the non-live path restarts the thread pool, client version, share API and login state.
     */
    public static void reInit(boolean needEditAnimSticker) {
        L.info(TAG, "reInit");
        BaseApi.setBusiType(BUSI_TYPE);
        BaseApi.setRunSdkTag(BUSI_TYPE);

        if (!BaseApi.getApi(IVideoEditParamApi.class).isLive()) {
            ThreadPoolUtil.INSTANCE.init();
            WupHelper.setClientVersion(VERSION_NAME);
            BaseApi.setApi(ShareApi.class, shareApi);
            initLoginState(loginApi);
        }

        //用户UserProfile
        IUserService userService = ServiceManager.getInstance().getService(IUserService.class);
        if (userService != null) {
            userService.getUserProfile(LoginApi.getUid());
        }

        IVideoEditService videoService = ServiceManager.getInstance().getService(IVideoEditService.class);
        if (videoService != null) {
            videoService.initVideoSDK(needEditAnimSticker);
        }
    }

    /**
     * Clears VideoProperties with reset(true) first, so values from a previous session do not leak
     * in. It then copies the start parameters in. Optional objects left null keep the reset
     * defaults.
     */
    public static void resetSdkParams(HYVideoEditStartParam editStartParam) {
        VideoProperties.reset(true);
        if (editStartParam != null) {
            VideoProperties.isEditing = editStartParam.enableEditAnimSticker;
            VideoProperties.recordTime = editStartParam.materialId;
            VideoProperties.selectedIndex = editStartParam.topicId;
            VideoProperties.activityClass = editStartParam.customPublishActivity;
            if (editStartParam.title != null) {
                // Titles longer than 50 characters are cut in the caller's object as well. For
                // example, a 60-character title becomes its first 50 characters in both places.
                if (editStartParam.title.length() > 50) {
                    editStartParam.title = editStartParam.title.substring(0, 50);
                }
                VideoProperties.taskId = editStartParam.title;
            }

            if (editStartParam.videoType != null) {
                VideoProperties.videoType = editStartParam.videoType;
            }
            if (editStartParam.videoTopic != null) {
                VideoProperties.videoTopic = editStartParam.videoTopic;
            }
            if (editStartParam.videoVote != null) {
                VideoProperties.videoVote = editStartParam.videoVote;
            }
            if (editStartParam.videoDrawInfo != null) {
                VideoProperties.luckyDrawInfo = editStartParam.videoDrawInfo;
            }
            if (editStartParam.forumInfo != null) {
                VideoProperties.forumInfo = editStartParam.forumInfo;
            }
            if (editStartParam.commodityInfo != null) {
                VideoProperties.commodityInfo = editStartParam.commodityInfo;
            }

            VideoProperties.isPublished = editStartParam.onlyQuit;
            VideoProperties.pathList = editStartParam.videoTags;

            VideoProperties.setFromPage(editStartParam.fromPage);
            VideoProperties.isUploading = editStartParam.enableSyncAllSkills;
            L.info(TAG, "resetSdkParams topicId " + VideoProperties.selectedIndex + ",materialId " + VideoProperties.recordTime + ",fromPage " + VideoProperties.fromPage);
        } else {
            // Logs the caller's stack trace so that the source of a null parameter can be found.
            L.info(TAG, "resetSdkParams editStartParam is null," + "from:" + Log.getStackTraceString(new Throwable()));
        }
    }

    /**
     * Unlike startVideoEdit, this does not check initialized before it re-inits or navigates.
     */
    public static void startVideoEditAt(final Activity activity, final int tabIndex, HYVideoEditStartParam editStartParam) {
        if (editStartParam.needReInit) {
            reInit(editStartParam.enableEditAnimSticker);
        }
        resetSdkParams(editStartParam);

        VideoNavigator.goPublishedVideos(activity, tabIndex);
    }


    public static void startVideoEdit(Activity activity, HYVideoEditStartParam editStartParam) {
        // Refuses to open any screen before init has run, and logs through MTPApi because L may
        // not yet be routed to the host logger.
        if (!initialized) {
            MTPApi.LOGGER.error(TAG, "video edit sdk need init");
            return;
        }
        L.info(TAG, "start materialId:" + editStartParam.getMaterialId() + ", topicId:" + editStartParam.getTopicId());

        if (editStartParam.needReInit) {
            reInit(editStartParam.enableEditAnimSticker);
        }
        resetSdkParams(editStartParam);

        // The publish listener is set before startVideoHome so the opened screen can report back
        // to it.
        IVideoEditService mVideoSDK = ServiceManager.getInstance().getService(IVideoEditService.class);
        if (mVideoSDK != null) {
            mVideoSDK.setPublishVideoListener(editStartParam.mPublishListener);
            mVideoSDK.startVideoHome(activity, false, 0, "", editStartParam.getTopicId(), editStartParam.getMaterialId(), editStartParam.enableEditAnimSticker, editStartParam.customPublishActivity);
        }
    }
}

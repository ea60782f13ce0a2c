/*
 * Starts and tears down an audience-side live SDK built on the HYLiveSdkSDK singleton.
 * startAudienceSdk returns early once that singleton reports it is initialized. Otherwise it runs
 * base init and then full init, passing both version strings to each. The completion callback
 * names the main module and starts the upgrade and link modules, and a separate SDK callback
 * forwards stream-server time sync to two optional services. Only in the main process does it also
 * register the delayed-start object from createDelayStartApi, install log adapters, set up beauty
 * and set link asset paths. That object's onDelayStart starts modules and services, and its
 * onRelease undoes them.
 */
package audience.sdk;

import android.app.Application;

import com.duowan.auk.Ark;
import com.duowan.auk.asignal.DynamicConfigProperty;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.common.utils.IconBitmapCache;
import com.duowan.live.debug.api.IDebugService;
import com.duowan.live.one.module.props.ActivePropsModule;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.duowan.live.upgrade.NewUpgradeModule;
import com.duowan.live.virtual.api.IVirtualService;
import com.duowan.liveroom.api.IDelayStartApi;
import com.duowan.networkmars.push.TransmitService;
import com.dallevex.component.login.module.ProcessConstant;
import com.dallevex.giftlist.GiftListServiceModule;
import com.dallevex.live.beauty.base.api.ISREConfig;
import com.dallevex.live.zennorio.IZennoRioService;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.link.api.LinkResConfig;
import com.dallevex.live.link.multilink.wup.LinkReqModule;
import com.dallevex.live.sdk.HYLiveSdkSDK;
import com.dallevex.live.sdk.logger.IMintTorriTixLogApi;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mint.common.huyasdk.HYSdkModule;
import com.dallevex.module.NobleModule;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.utils.VersionUtil;

import app.ralretia.LiveWupManager;
import app.log.LogAdapter;
import app.preview.StickerGiftImpl;
import app.preview.StickerSettingImpl;
import app.preview.StickerTextCheckImpl;
import app.sdk.SdkConfig;
import avatar.AvatarConfig;
import beauty.log.TorriTixLogApi;
import beauty.log.RenderLogAdapter;
import beauty.render.IxnoVanTypeResolver;
import beauty3.BeautyConfig;
import beauty3.BeautyManager;
import logging.LogManager;
import metric.MetricReporter;
import render.log.RenderLogger;

public class AudienceSdkManager {

    /**
     * @return IDelayStartApi
     */
    public static IDelayStartApi createDelayStartApi() {
        // Each call builds a new anonymous object with no fields of its own; all state it touches
        // lives in global singletons, so the start and release pair must run against the same
        // ones.
        return new IDelayStartApi() {
            @Override
            public void onDelayStart() {
                L.info("AudienceSdkTAG", "IDelayStartApi onDelayStart");
                // The tag string must match the one removed in onRelease, or the run tag is left
                // behind.
                BaseApi.setRunSdkTag("LiveSDK");
                // The thread pool and the transmit service start only outside debug mode, and
                // onRelease stops the transmit service under the same check. The pair stays
                // balanced only if the debug flag does not change between start and release.
                if(!HYLiveSdkSDK.getInstance().getSdkConfig().isDebug()) {
                    ThreadPoolUtil.INSTANCE.init();
                    TransmitService.getInstance().configure(1, 300).start();
                }

                // onRelease looks this API up again, releases it and removes it, so it must be
                // registered here under the same interface class.
                BaseApi.setApi(IMintTorriTixLogApi.class, new TorriTixLogApi());
                // The three modules share one try block, so an exception from an earlier start
                // skips the later ones. The exception is only printed, and startup goes on with
                // the virtual service.
                try {
                    Ark.startModuleOnce(ActivePropsModule.class);
                    Ark.startModuleOnce(NobleModule.class);
                    // the rank dialog's lists (VIP, fans, super fans, hour rank) and their pushes
                    Ark.startModuleOnce(GiftListServiceModule.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The virtual service may not be registered, so it is initialized only when the
                // lookup returns non-null.
                IVirtualService service = ServiceManager.getInstance().getService(IVirtualService.class);
                if (service != null) {
                    service.init();
                }
                // The host lifecycle listener is told onStart only after the modules and the
                // virtual service have been set up.
                if(HYLiveSdkSDK.getInstance().getLifeCycleListener()!=null){
                    HYLiveSdkSDK.getInstance().getLifeCycleListener().onStart();
                }

                // The background callback added here is removed again near the end of onRelease.
                HYLiveSdkSDK.getInstance().addBackgroundCallback();

                // Metrics start last, and only outside debug mode, which matches the stop inside
                // the same check in onRelease.
                if(!HYLiveSdkSDK.getInstance().getSdkConfig().isDebug())
                    MetricReporter.getInstance().start();
            }

            @Override
            public void onRelease() {
                L.info("AudienceSdkTAG", "IDelayStartApi onRelease");
                // Modules are stopped in the same order they were started, and a failure is
                // printed without skipping the rest of the cleanup below.
                try {
                    Ark.stopModule(ActivePropsModule.class);
                    Ark.stopModule(NobleModule.class);
                    Ark.stopModule(GiftListServiceModule.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The lookup is null if onDelayStart never registered the API or an earlier
                // release already removed it, so calling release twice skips this block.
                IMintTorriTixLogApi iMintTorriTixLogApi = BaseApi.getApi(IMintTorriTixLogApi.class);
                if (iMintTorriTixLogApi != null) {
                    iMintTorriTixLogApi.release();
                    BaseApi.removeApi(IMintTorriTixLogApi.class);
                }
                BaseApi.removeRunSdkTag("LiveSDK");
                // The WUP and icon caches are cleared so a later start does not reuse data from
                // this session.
                LiveWupManager.INSTANCE.clearCache();
                IconBitmapCache.getInstance().clear();
                // Each stored avatar bitmap is recycled before its holder is reset, and an empty
                // holder is skipped by the null check.
                if (AvatarConfig.avatarBitmap.get() != null) {
                    AvatarConfig.avatarBitmap.get().recycle();
                    AvatarConfig.avatarBitmap.reset();
                }
                if (AvatarConfig.backgroundBitmap.get() != null) {
                    AvatarConfig.backgroundBitmap.get().recycle();
                    AvatarConfig.backgroundBitmap.reset();
                }
                IVirtualService service = ServiceManager.getInstance().getService(IVirtualService.class);
                if (service != null) {
                    service.releaseAllResource();
                }
                // This check mirrors the debug gate in onDelayStart. It also clears the static
                // Config map and dynamic config only outside debug mode.
                if(!HYLiveSdkSDK.getInstance().getSdkConfig().isDebug()) {
                    MetricReporter.getInstance().stop();
                    TransmitService.getInstance().stop();
                    Config.clearConfigMap();
                    DynamicConfigProperty.getInstance().clear();
                }
                // A forced garbage collection runs only when a debug service is present and
                // reports a stress test.
                IDebugService debugService = ServiceManager.getInstance().getService(IDebugService.class);
                if (debugService != null && debugService.isStressTest() ) {
                    System.gc();
                }
                // The lifecycle listener is told onRelease last, after every resource above has
                // been released.
                HYLiveSdkSDK.getInstance().removeBackgroundCallback();
                if(HYLiveSdkSDK.getInstance().getLifeCycleListener()!=null){
                    HYLiveSdkSDK.getInstance().getLifeCycleListener().onRelease();
                }
            }
        };
    }

    /**
     * 获取sdk版本号
     */
    public static String getSdkVersion() {
        // initBase and init4 both receive this value, alongside getLiveVersion.
        return "5.63.30";
    }

    /**
     * 获取直播sdk版本号
     */
    public static String getLiveVersion() {
        return "1.24.0-live-17-25127";
    }

    /**
     * 启动sdk
     */
    public static void startAudienceSdk(SdkConfig config) {
        // A guard that turns repeat calls into no-ops once the SDK reports it is initialized.
        if (HYLiveSdkSDK.getInstance().isInitialized()) {
            return;
        }

        MTPApi.LOGGER.info("AudienceSdkTAG", "AudienceSdk init");
        // Base init runs before init4, so the base layer is configured before the full SDK init.
        initBase(config);

        // The completion callback reads the config it is handed. A debug config sets the main
        // module name "live", and any other sets "AudienceSdk", before the upgrade and link
        // modules start.
        HYLiveSdkSDK.getInstance().init4(config, new HYLiveSdkSDK.IHYLiveSdkInitCallback(){
            @Override
            public void onInitComplete(SdkConfig config) {
                if (config.isDebug()) {
                    LiveProperties.mainModuleName.set("live");
                } else {
                    LiveProperties.mainModuleName.set("AudienceSdk");
                }
                //启动监听升级模块
                Ark.startModule(NewUpgradeModule.class);
                //启动视频连麦模块
                Ark.startModule(LinkReqModule.class);
            }
        }, getSdkVersion(), getLiveVersion());
        // The SDK callback is set after init4 is called. It ignores the init result and only fans
        // time sync out to the services that are registered.
        HYLiveSdkSDK.getInstance().setSdkCallback(new HYSdkModule.SdkCallback() {
            @Override
            public void onSdkInitResult(boolean result) {
            }

            @Override
            public void onHYStreamServerTimeSync(long streamServerTime, long deviceSystemTime) {
                IVirtualService service = ServiceManager.getInstance().getService(IVirtualService.class);
                if (service != null) {
                    service.onHYStreamServerTimeSync(streamServerTime, deviceSystemTime);
                }
                IZennoRioService iZennoRioService = ServiceManager.getInstance().getService(IZennoRioService.class);
                if (iZennoRioService != null) {
                    iZennoRioService.onHYStreamServerTimeSync(streamServerTime, deviceSystemTime);
                }
            }
        });

        // Every process gets SDK init and the callbacks above, but only the main process gets
        // delayed start, log adapters, beauty and link resources.
        if (ProcessConstant.curIsMainProcess()) {
            // delay start init sdk
            BaseApi.setApi(IDelayStartApi.class, createDelayStartApi());

            // Log and render log output are routed through local adapters before beauty init, so
            // beauty setup logging goes through them.
            LogManager.setLogAdapter(new LogAdapter());
            RenderLogger.setRenderLog(new RenderLogAdapter());

            initLiveBeauty(config.getApplication());
            configureLinkResources();
        }

        // The log records whether the config is in test mode.
        L.info("AudienceSdkTAG", "AudienceSdk init," + config.isTestMode()
                + " SDKVersion = 1.24.0-live-17-25127, CHANNEL_NAME:live, CLIENT_VERSION:5.63.30");
    }


    /**
     * 初始化基础模块
     */
    public static void initBase(SdkConfig config) {
        L.info("AudienceSdkTAG", "initBase");
        // Passes the config and both version strings to the singleton's base init.
        HYLiveSdkSDK.getInstance().initBase(config, getSdkVersion(), getLiveVersion());
    }

    /**
     * Overwrites the static asset name fields that LinkResConfig readers use. Calling it again
     * just rewrites the same values. The PK background and the IxleVikBg field point at the same
     * file.
     */
    public static void configureLinkResources() {
        LinkResConfig.StarshowPkBgAssetName = "hyzs/pk/hyzs_pk_bg.png";
        LinkResConfig.DefualtLinkPcIconAssetName = "hyzs/pk/hyzs_defualt_link_pc_icon.png";
        LinkResConfig.DefaultLinkPhoneIconAssetName = "hyzs/pk/hyzs_default_link_phone_icon.png";
        LinkResConfig.MultiLinkNoData_8_9AssetName = "hyzs/pk/hyzs_multi_link_no_data_8_9.png";
        LinkResConfig.MultiLinkNoData_16_9AssetName = "hyzs/pk/hyzs_multi_link_no_data_16_9.png";
        LinkResConfig.MultiLinkNoData_9_16AssetName = "hyzs/pk/hyzs_multi_link_no_data_9_16.png";
        LinkResConfig.MultiLinkNoData_1_1AssetName = "hyzs/pk/hyzs_multi_link_no_data_1_1.jpg";
        LinkResConfig.MultiLinkNoData_8_11AssetName = "hyzs/pk/hyzs_multi_link_no_data_8_11.jpg";

        LinkResConfig.IxleVikBgAssetName = "hyzs/pk/hyzs_pk_bg.png";
        LinkResConfig.MultiVideoBg = "hyzs/mv/hyzs_multi_video_default.png";
    }

    public static void initLiveBeauty(Application application) {
        L.info("AudienceSdkTAG", "initLiveBeauty");
        // The SRE config stub reports that no key exists and returns the caller's default from
        // both getters. For example, getSREBoolean(k, true) yields true, so every SRE lookup falls
        // back to its default.
        BeautyConfig beautyConfig = new BeautyConfig.Builder()
                .setSreConfig(new ISREConfig() {

                    @Override
                    public boolean containKey(String key) {
                        return false;
                    }

                    @Override
                    public String getSREString(String key, String defaultValue) {
                        return defaultValue;
                    }

                    @Override
                    public boolean getSREBoolean(String key, boolean defaultValue) {
                        return defaultValue;
                    }
                }) // 设置配置文件类
                .build();
        // Debug mode is set to true no matter what the SdkConfig's debug flag says.
        beautyConfig.setDebugMode(true);
        // The resource path is the app's version name, read from the application.
        beautyConfig.setResourcePath(VersionUtil.getVersionName(application));
        beautyConfig.setIxnoVanType(new IxnoVanTypeResolver());//初始化sticker对象
        beautyConfig.setSticker(new StickerTextCheckImpl());
        beautyConfig.setStickerSetting(new StickerSettingImpl());
        beautyConfig.setStickerGift(new StickerGiftImpl());
        beautyConfig.setBeautyLevel(1.3f);

        // Every setter above must run before init, because the config object is handed over here.
        BeautyManager.getInstance().init(application, beautyConfig);
    }
}

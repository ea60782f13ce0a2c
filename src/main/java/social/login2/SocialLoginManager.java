/*
 * Creates and starts third-party social login strategies by loading each platform's class by name,
 * so a platform whose class cannot be loaded is skipped. Platform keys and share-file settings
 * live in static PlatformConfig fields written by the configure methods. initStrategies starts
 * Douyin, QQ, Weibo and WeChat in that order and records the outcome in sdkInited, and
 * ensureInitialized checks that flag before running it again. WeChat callbacks go through the
 * static API object held by WXSocialStrategy.
 */
package social.login2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.social.base.ISocialStrategy;
import com.dallevex.mtp.social.base.PlatformConfig;
import com.dallevex.mtp.social.base.SocialTool;
import com.dallevex.mtp.social.weixin.WXSocialStrategy;
import com.brisaria.social.login.SocialInfo;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Social login management class
 */
public class SocialLoginManager {
    /**
     * Set true before any platform starts, and cleared by a platform that fails both init attempts
     * or by any Throwable, so it stays true only if every loaded strategy started.
     */
    public static boolean sdkInited = false;

    /**
     * Each call builds a new instance; a null type, a type without a case or a failed load returns
     * null.
     */
    public static ISocialStrategy getSocialStrategyInstance(SocialInfo.PlaformType type) {
        if(type == null) {
            return null;
        }
        ISocialStrategy strategy = null;
        switch (type) {
            case TYPE_QQ:
                strategy = newStrategyInstance("com.dallevex.mtp.social.qq.QQSocialStrategy");
                break;
            case TYPE_WE_CHAT:
                strategy = newStrategyInstance("com.dallevex.mtp.social.weixin.WXSocialStrategy");
                break;
            case TYPE_WEI_BO:
                strategy = newStrategyInstance("com.dallevex.mtp.social.weibo.WeiboSocialStrategy");
                break;
            case TYPE_DOUYIN:
                strategy = newStrategyInstance("com.dallevex.mtp.social.douyin.DouYinSocialStrategy");
                break;
        }
        return strategy;
    }

    /**
     * Needs a public no-argument constructor; a missing class, a constructor failure or a class
     * that does not implement ISocialStrategy is logged and gives null.
     */
    public static ISocialStrategy newStrategyInstance(String className) {
        ISocialStrategy strategy = null;
        try {
            MTPApi.LOGGER.info("SocialSDK", "getSocialStrategyInstance:"+className);
            Class<?> clazz = Class.forName(className);
            Object clazzInstance = clazz.getConstructor().newInstance();
            strategy = (ISocialStrategy) clazzInstance;

        } catch (Exception e) {
            MTPApi.LOGGER.error("SocialSDK", e);
        }

        return strategy;
    }

    /**
     * handle WeChat callback intent
     * @param intent intent passed to the WeChat api
     */
    public static boolean handleWxIntent(Intent intent, IWXAPIEventHandler iwxapiEventHandler) {
        // Returns false while WXSocialStrategy.wxApi has not been set; otherwise the WeChat SDK
        // decides whether it handled the intent.
        if(null != WXSocialStrategy.wxApi) {
            return WXSocialStrategy.wxApi.handleIntent(intent, iwxapiEventHandler);
        }

        return false;
    }

    /**
     * 业务方配置相关第三方平台的信息
     * @param context context
     * @param qqAppId qq appid
     * @param qqAppKey qq appkey
     * @param wxAppId wx appid
     * @param wxAppSecret wx appsecret
     * @param wbAppId wb appid
     * @param wbAppSecret wb appsecret
     * @param wbRedirectUrl wb RedirectUrl
     * @param douyinClientKey douyin ClientKey
     */
    public static void configPlatforms(Context context, String qqAppId, String qqAppKey, String wxAppId, String wxAppSecret,
                                       String wbAppId, String wbAppSecret, String wbRedirectUrl, String douyinClientKey){
        // Values are only stored, not checked, in static fields visible to every later reader.
        PlatformConfig.qqAppId = qqAppId;
        PlatformConfig.qqAppKey = qqAppKey;
        PlatformConfig.wxAppId = wxAppId;
        PlatformConfig.wxSecret = wxAppSecret;
        PlatformConfig.sinaAppId = wbAppId;
        PlatformConfig.sinaSecret = wbAppSecret;
        PlatformConfig.sinaUrl = wbRedirectUrl;
        PlatformConfig.douyinClientKey = douyinClientKey;
    }

    /**
     * initialize all strategies
     * @param context application context
     */
    public static void initStrategies(Context context) {
        // A null context skips initialization and leaves sdkInited unchanged.
        if(context == null) return;
        try {
            sdkInited = true;
            //初始化抖音
            ISocialStrategy iSocialStrategy = null;
            iSocialStrategy = getSocialStrategyInstance(SocialInfo.PlaformType.TYPE_DOUYIN);
            if(iSocialStrategy != null) {
                // Each platform gets one retry, since init runs a second time only when the first
                // call returns false. For example, QQ failing twice logs an error and clears
                // sdkInited, yet Weibo and WeChat are still started.
                if(false == iSocialStrategy.init(context)) {
                    boolean ret = iSocialStrategy.init(context);
                    if(!ret) {
                        MTPApi.LOGGER.error("SocialSDK", "douyin init error:");
                        sdkInited = false;
                    }
                }
            }
            //初始化QQ
            iSocialStrategy = getSocialStrategyInstance(SocialInfo.PlaformType.TYPE_QQ);
            if(iSocialStrategy != null) {
                if(false == iSocialStrategy.init(context)) {
                    boolean ret = iSocialStrategy.init(context);
                    if(!ret) {
                        MTPApi.LOGGER.error("SocialSDK", "qq init error:");
                        sdkInited = false;
                    }
                }
            }
            //初始化新浪微博
            iSocialStrategy = getSocialStrategyInstance(SocialInfo.PlaformType.TYPE_WEI_BO);
            if(iSocialStrategy != null) {
                if(false == iSocialStrategy.init(context)) {
                    boolean ret = iSocialStrategy.init(context);
                    if(!ret) {
                        MTPApi.LOGGER.error("SocialSDK", "weibo init error:");
                        sdkInited = false;
                    }
                }
            }
            //初始化微信
            iSocialStrategy = getSocialStrategyInstance(SocialInfo.PlaformType.TYPE_WE_CHAT);
            if(iSocialStrategy != null){
                if(false == iSocialStrategy.init(context)) {
                    boolean ret = iSocialStrategy.init(context);
                    if(!ret) {
                        MTPApi.LOGGER.error("SocialSDK", "weixin init error:");
                        sdkInited = false;
                    }
                }
            }
        }catch (Throwable e){
            MTPApi.LOGGER.error("SocialSDK", "init error:" + e.getMessage());
            sdkInited = false;
        }
    }

    /**
     * 未初始化时进行初始化
     * @return 是否已初始化
     */
    public static boolean ensureInitialized(Context context){
        // While sdkInited is false, every call runs initStrategies again, passing the application
        // context rather than the caller's context.
        if (!sdkInited && context!=null){
            initStrategies(context.getApplicationContext());
        }
        return sdkInited;
    }

    /**
     * 分享文件的配置缺失或系统版本低于30时返回true
     */
    public static boolean isShareFileUnsupported(){
        // Both settings come from setShareFileConfig; an unset path or authority makes sharing
        // unsupported on any SDK level.
        return SocialTool.isNullOrEmpty(PlatformConfig.shareFilePath) || SocialTool.isNullOrEmpty(PlatformConfig.shareFileAuthorities) || Build.VERSION.SDK_INT < 30;
    }

    /**
     * 设置分享文件的配置
     * @param fileProviderAuthorities 分享文件的provider
     * @param path 分享文件的文件路径
     */
    public static void setShareFileConfig(String fileProviderAuthorities, String path){
        // Stores the values that isShareFileUnsupported reads.
        PlatformConfig.shareFileAuthorities = fileProviderAuthorities;
        PlatformConfig.shareFilePath = path;
    }

    public static void setDebugMode(boolean isDebug) {
        PlatformConfig.setIsDebugMode(isDebug);
    }


    public static void setMinTypes(){
        // Overwrites the static WeChat and QQ min-type values each time it is called.
        WXSocialStrategy.wx_min_type = 2;
        PlatformConfig.qq_min_type = 1;
    }

}

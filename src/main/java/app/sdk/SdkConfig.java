/*
 * Carries the settings and service implementations a host app passes to the SDK; the nested
 * Builder fills them and getters read them back. Builder creates the SdkConfig up front, and each
 * with-method writes one field and returns the builder for chaining. build hands back that same
 * instance, so builder calls made after build still change the config already returned. Fields
 * without a builder method keep their declared defaults unless the public field is assigned
 * directly.
 */
package app.sdk;

import android.app.Application;

import com.duowan.auk.util.Config;
import com.dallevex.live.audiencesdk.common.im.api.IIMApi;
import com.dallevex.live.audiencesdk.common.report.ILiveSdkReportInfoProvider;
import com.dallevex.live.audiencesdk.common.verify.api.IWbCloudInfoProvider;
import com.dallevex.hybrid.react.oak.OAKReactGlobalConfig;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;
import com.dallevex.live.sdk.ILiveSDKLifeCycleListener;
import com.dallevex.live.sdk.appid.ILiveSdkAppIdKeyProvider;
import com.dallevex.live.sdk.download.ILiveSdkDownloader;
import com.dallevex.live.sdk.log.ILiveSDKLogger;
import com.dallevex.live.sdk.login.ILiveSdkLoginApi;
import com.dallevex.live.utils.image.IImageLoader;
import com.dallevex.permissions.scene.ISceneApi;

import okhttp3.OkHttpClient;

/**
 *
 * 接入方提供接入sdk需要的配置
 */
public class SdkConfig {

    /**
     * 应用上下文
     */
    public Application application;
    /**
     * Debug模式
     */
    public boolean debug;
    /**
     * 构建环境, 默认为 official (正式环境)
     */
    public String environment = "official";
    /**
     * 应用名
     */
    public String appName;
    /**
     * 版本名
     */
    public String appVersion;
    /**
     * 渠道
     */
    public String channel;
    /**
     * 是否上报数据
     */
    public boolean reportEnabled = true;
    /**
     * 是否测试模式，默认false
     */
    public boolean testMode = false;
    /**
     * 是否启用场景
     */
    public boolean sceneEnabled;
    /**
     * 是否开启缓存
     */
    public boolean cacheEnabled=true;
    /**
     * 图片加载
     */
    public IImageLoader imageLoader;
    /**
     * 日志提供方
     */
    public ILiveSDKLogger logger;
    /**
     * 登录管理
     */
    public ILiveSdkLoginApi loginApi;
    /**
     * IM接口
     */
    public IIMApi imApi;
    /**
     * 网络请求
     */
    public OkHttpClient httpClient;
    /**
     * 权限场景接口
     */
    public ISceneApi sceneApi;
    /**
     * 下载器提供方
     */
    public ILiveSdkDownloader downloader;
    /**
     * appId和appKey提供方
     */
    public ILiveSdkAppIdKeyProvider appIdKeyProvider;
    /**
     * Activity生命周期接口
     */
    public IActivityLifecycleApi lifecycleApi;
    /**
     * 扩展信息
     */
    public String extraInfo = null;
    /**
     * 配置类
     */
    public Config.IConfig config;
    /**
     * 上报参数信息提供者
     */
    public ILiveSdkReportInfoProvider reportInfoProvider;

    public IWbCloudInfoProvider wbCloudInfoProvider;
    /**
     * Starts false and no builder method sets it, so isReady reports true only after something
     * assigns this public field directly.
     */
    public boolean ready;

    /**
     * No builder method sets this listener; it stays null unless assigned directly, and
     * getLifeCycleListener returns it as is.
     */
    public ILiveSDKLifeCycleListener lifeCycleListener;

    /**
     * React start-up settings handed to HYLiveSdkSDK.initReact; null (no setter) skips React there.
     */
    public OAKReactGlobalConfig reactParam;


    /**
     * Every field starts at its declared default: environment is official, reportEnabled and
     * cacheEnabled are true, testMode is false, and every other field is false or null.
     */
    public SdkConfig() {
    }


    /**
     * Typical use is new Builder(app).withDebug(true).withChannel(c).build(). Each with-method
     * sets its own field, so their order does not matter, and calling one twice keeps the last
     * value.
     */
    public static final class Builder {

            public SdkConfig config;

        /**
         * @param application 接入方的应用上下文
         */
        public Builder(Application application) {
                // The config exists from construction on, so with-methods never meet a null
                // config, and application is the only value the builder requires.
                this.config = new SdkConfig();
                this.config.application = application;
            }

            /**
             * 设置日志api，sdk借用该api打印日志
             * @param logger 	日志实现api
             */
            public Builder withLogger(ILiveSDKLogger logger) {
                this.config.logger = logger;
                return this;
            }

        /**
         * 设置Activity生命周期接口
         */
        public Builder withLifecycleApi(IActivityLifecycleApi lifecycleApi) {
            this.config.lifecycleApi = lifecycleApi;
            return this;
        }


  /**
         * 指定应用的构建环境
         *
         * @param env    构建环境
         */
            public Builder withEnvironment(String env) {
                // Overwrites the official default, with null too if null is passed; getEnvironment
                // then returns whatever was stored.
                this.config.environment = env;
                return this;
            }

        /**
         * 指定应用名
         *
         * @param name    应用名
         */
        public Builder withAppName(String name) {
            this.config.appName = name;
            return this;
        }


            /**
             * 设置测试模式
             *
             * @param testMode 是否为测试模式
             */
            public Builder withTestMode(boolean testMode) {
                // testMode starts false, so this call is only needed to switch test mode on.
                this.config.testMode = testMode;
                return this;
            }

        /**
         * 启用场景 默认不启用
         * @param enabled 是否启用
         */
            public Builder withSceneEnabled(boolean enabled) {
                // sceneEnabled has no initializer and starts false, so scenes stay off unless this
                // is called with true.
                this.config.sceneEnabled = enabled;
                return this;
            }

            /**
             * 图片加载配置
             * @param loader 图片加载器
             */
            public Builder withImageLoader(IImageLoader loader) {
                this.config.imageLoader = loader;
                return this;
            }

            /**
             * 是否为Debug模式
             * @param debug 是否Debug
             */
            public Builder withDebug(boolean debug) {
                this.config.debug = debug;
                return this;
            }

            /**
             * 设置权限场景接口
             * @param sceneApi 场景接口
             */
            public Builder withSceneApi(ISceneApi sceneApi) {
                this.config.sceneApi = sceneApi;
                return this;
            }

            /**
             * 设置是否上报数据
             * @param enabled 是否上报
             */
            public Builder withReportEnabled(boolean enabled) {
                // reportEnabled starts true, so reporting stays on unless this is called with
                // false.
                this.config.reportEnabled = enabled;
                return this;
            }
            /**
             * 设置上报参数信息提供方
             * @param infoProvider 信息提供方
             */
            public Builder withReportInfoProvider(ILiveSdkReportInfoProvider infoProvider) {
                this.config.reportInfoProvider = infoProvider;
                return this;
            }

            /**
             * 设置渠道号
             * @param channel 渠道号
             */
            public Builder withChannel(String channel) {
                this.config.channel = channel;
                return this;
            }
        /**
         * 是否开启缓存
         * @param enable 是否开启
         */
        public Builder withCacheEnabled(boolean enable){
            // cacheEnabled starts true; through the builder, passing false here is the only way to
            // turn caching off.
            this.config.cacheEnabled=enable;
            return this;
        }

            /**
             * 设置appId和appKey提供方
             * @param appIdKeyProvider 提供方
             */
            public Builder withAppIdKeyProvider(ILiveSdkAppIdKeyProvider appIdKeyProvider) {
                this.config.appIdKeyProvider = appIdKeyProvider;
                return this;
            }

            /**
             * 登录管理提供方
             * @param loginApi 登录管理
             */
            public Builder withLoginApi(ILiveSdkLoginApi loginApi) {
                this.config.loginApi = loginApi;
                return this;
            }

            public Builder withWbCloudInfoProvider(IWbCloudInfoProvider wbProvider) {
                this.config.wbCloudInfoProvider = wbProvider;
                return this;
            }


            /**
             * Nothing is checked here: any provider never supplied stays null, and a second build
             * returns the same object again.
             */
            public SdkConfig build() {

                return this.config;
            }


        }

/**
 * 以下是配置接口
 */

    public ISceneApi getSceneApi() {
        // Each getter returns its field as stored; none of them substitutes a default for a null
        // provider.
        return sceneApi;
    }

    public ILiveSdkDownloader getDownloader() {
        // No builder method sets downloader, so this is null unless the field was assigned
        // directly.
        return downloader;
    }

    public ILiveSDKLogger getLogger() {
        return logger;
    }

    public ILiveSdkLoginApi getLoginApi() {
        return loginApi;
    }

    public Config.IConfig getConfig() {
        // Returns the Config.IConfig field, which no builder method fills.
        return config;
    }

    public boolean isReady() {
        return ready;
    }

    public OkHttpClient getHttpClient() {
        // No builder method sets httpClient, so this returns null unless the field was assigned
        // directly.
        return this.httpClient;
    }

    public String getExtraInfo() {
        // extraInfo is explicitly initialized to null and has no builder setter.
        return extraInfo;
    }

    public ILiveSdkReportInfoProvider getReportInfoProvider() {
        return reportInfoProvider;
    }

    public String getChannel() {
        return channel;
    }

    public IWbCloudInfoProvider getWbCloudInfoProvider() {
        return wbCloudInfoProvider;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public boolean isSceneEnabled() {
        return sceneEnabled;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public IActivityLifecycleApi getLifecycleApi() {
        return lifecycleApi;
    }

    public ILiveSdkAppIdKeyProvider getAppIdKeyProvider() {
        return appIdKeyProvider;
    }

    public Application getApplication() {
        return application;
    }

    public String getEnvironment() {
        // Returns official unless withEnvironment or a direct assignment changed it.
        return environment;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        // Unlike appName, appVersion has no builder setter, so this is null unless assigned
        // directly.
        return appVersion;
    }

    public IIMApi getImApi() {
        // imApi also has no builder setter and is null until assigned directly.
        return imApi;
    }

    public IImageLoader getImageLoader() {
        return imageLoader;
    }

    public ILiveSDKLifeCycleListener getLifeCycleListener() {
        return lifeCycleListener;
    }

    public OAKReactGlobalConfig getReactParam() {
        // Like the other fields without a setter, this returns null until the field is assigned
        // directly.
        return reactParam;
    }
}

package com.dallevex.live.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dallevex.hybrid.react.oak.OAKReactGlobalConfig;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.common.api.BaseApi;
import com.duowan.auk.util.L;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;
import com.dallevex.hybrid.react.oak.OAKReactSDK;
import com.dallevex.live.sdk.remoteweb.WebViewInitHelper;
import com.dallevex.mint.common.huyasdk.HYSdkModule;

import beauty.BeautySdkInitializer;

import app.router.RouterHelper;
import app.sdk.SdkConfig;
import share.adapter.ShareApiAdapter;

/**
 * Entry of the live SDK: keeps the host's SdkConfig, starts the HY media SDK and React, and tells the
 * host's lifecycle listener when the app goes to the background and back.
 */
public class HYLiveSdkSDK {

    public interface IHYLiveSdkInitCallback {
        void onInitComplete(SdkConfig config);
    }

    private static final HYLiveSdkSDK INSTANCE = new HYLiveSdkSDK();

    private SdkConfig mSdkConfig;
    private volatile boolean mInitialized;
    private boolean mRouterInitialized;
    private String mSdkVersion;
    private String mLiveVersion;
    private HYSdkModule.SdkCallback mSdkCallback;
    private Application.ActivityLifecycleCallbacks mBackgroundCallback;

    public static HYLiveSdkSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the host's config and versions, gives the media and beauty SDKs the host's application
     * (HYSdkModule starts HYSDK with it), registers the host's activity lifecycle, and starts the
     * app's router once (base module).
     */
    public void initBase(SdkConfig config, String sdkVersion, String liveVersion) {
        mSdkConfig = config;
        mSdkVersion = sdkVersion;
        mLiveVersion = liveVersion;
        if (config != null && config.getApplication() != null) {
            BeautySdkInitializer.initBeautySdk(config.getApplication(), config.isDebug());
        }
        // the signed-in user's id, which the modules' requests carry (as the video-edit SDK sets it)
        BaseApi.init(UserApi::getUserId, L::error);
        // the host's activity stack, which the live screens ask whether the app is in front
        if (config != null && config.getLifecycleApi() != null) {
            BaseApi.setApi(IActivityLifecycleApi.class, config.getLifecycleApi());
        }
        if (!mRouterInitialized && config != null && config.getApplication() != null) {
            mRouterInitialized = true;
            RouterHelper.initRouter(config.getApplication());
        }
    }

    public void init4(SdkConfig config, IHYLiveSdkInitCallback callback, String sdkVersion, String liveVersion) {
        initBase(config, sdkVersion, liveVersion);
        if (config != null) {
            WebViewInitHelper.initWebSdk(config);
            initShare(config);
        }
        mInitialized = true;
        if (callback != null) {
            callback.onInitComplete(config);
        }
    }

    /**
     * The share and third-party login platforms with the host's app ids, registered as the
     * video-edit SDK registers its share API; in live mode the platforms are configured at once.
     */
    private void initShare(SdkConfig config) {
        if (config.getAppIdKeyProvider() == null || BaseApi.getShareApi() != null) {
            return;
        }
        ShareApiAdapter shareApi = new ShareApiAdapter(config.getAppIdKeyProvider());
        shareApi.init(config.getApplication());
        BaseApi.setShareApi(shareApi);
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public SdkConfig getSdkConfig() {
        return mSdkConfig;
    }

    public String getSdkVersion() {
        return mSdkVersion;
    }

    public String getLiveVersion() {
        return mLiveVersion;
    }

    public ILiveSDKLifeCycleListener getLifeCycleListener() {
        return mSdkConfig == null ? null : mSdkConfig.getLifeCycleListener();
    }

    public void setSdkCallback(HYSdkModule.SdkCallback callback) {
        mSdkCallback = callback;
    }

    /** Starts the HY media SDK with the host's app key; results go to the callback set before. */
    public void initHYSdk() {
        String appKey = mSdkConfig == null || mSdkConfig.getAppIdKeyProvider() == null
                ? null : mSdkConfig.getAppIdKeyProvider().getHyAppKey();
        HYSdkModule.getInstance().init6(appKey, mSdkCallback);
    }

    public void initReact(boolean disablePreload, OAKReactGlobalConfig config) {
        if (config == null || mSdkConfig == null) {
            return;
        }
        OAKReactSDK.init(mSdkConfig.getApplication(), config);
    }

    public void jumpToUrl(Activity activity, String url) {
        RouterHelper.openUriFrom(activity, url, "LiveSDK");
    }

    /** Tells the lifecycle listener onStop when the last started activity stops, onStart on return. */
    public void addBackgroundCallback() {
        if (mBackgroundCallback != null || mSdkConfig == null || mSdkConfig.getApplication() == null) {
            return;
        }
        mBackgroundCallback = new Application.ActivityLifecycleCallbacks() {
            private int mStarted;

            @Override
            public void onActivityStarted(Activity activity) {
                if (mStarted++ == 0 && getLifeCycleListener() != null) {
                    getLifeCycleListener().onStart();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (mStarted > 0 && --mStarted == 0 && getLifeCycleListener() != null) {
                    getLifeCycleListener().onStop();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        mSdkConfig.getApplication().registerActivityLifecycleCallbacks(mBackgroundCallback);
    }

    public void removeBackgroundCallback() {
        if (mBackgroundCallback != null && mSdkConfig != null && mSdkConfig.getApplication() != null) {
            mSdkConfig.getApplication().unregisterActivityLifecycleCallbacks(mBackgroundCallback);
        }
        mBackgroundCallback = null;
    }
}

/*
 * Holds every setting and host-supplied API that VideoEditSdk.init reads, as public mutable
 * fields. The Builder sets a subset of them and returns the same instance it filled rather than a
 * copy. Fields it has no setter for, such as loginApi or appIdKeyProvider, are assigned directly
 * on the object.
 */
package com.dallevex.live.videoeditsdk;

import android.app.Application;

import com.duowan.auk.util.Config;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionFont;
import com.duowan.live.one.module.report.IDataReportApi;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;
import com.dallevex.live.sdk.appid.ILiveSdkAppIdKeyProvider;
import com.dallevex.live.sdk.log.ILiveSDKLogger;
import com.dallevex.live.sdk.login.ILiveSdkLoginApi;
import com.dallevex.live.sdk.videoedit.api.IReportCustomErrorApi;
import com.dallevex.live.sdk.videoedit.api.IVideoEditSdkApi;
import com.dallevex.live.sdk.videoedit.api.IWebviewApi;
import com.dallevex.live.utils.image.IImageLoader;
import com.dallevex.permissions.scene.ISceneApi;

import java.util.List;

public class VideoEditSdkParam {
    public boolean debuggable = false;
    public Application application;
    /**
     * Passed to ArkValue.setChannelName on the editor path, so this placeholder takes effect
     * unless it is replaced.
     */
    public String channel = "channel";
    public boolean shareInitEnabled = false;
    public boolean isLive = false;
    /**
     * -1 reaches IVideoEditService.setNotifyIcon unless the host sets a real icon id.
     */
    public int notifyIcon= -1;

    public IWebviewApi webviewApi;
    public ILiveSdkLoginApi loginApi;
    public IActivityLifecycleApi lifecycleApi;
    public IDataReportApi dataReportApi;
    public IReportCustomErrorApi reportErrorApi;
    public IImageLoader imageLoader; // 图片加载
    public List<CaptionFont> captions;

    public ISceneApi sceneApi;

    public Config.IConfig configProvider;
    public ILiveSDKLogger logger;

    public IVideoEditSdkApi videoEditSdkApi;
    public ILiveSdkAppIdKeyProvider appIdKeyProvider; //appid,appKey
    /**
     * Defaults to true, so init sets FeatureFlags.legacyFlag unless the host turns this off.
     */
    public boolean legacyFlagEnabled = true;
    public String fromPage;

    public VideoEditSdkParam() {

    }

    public static class Builder {
        public VideoEditSdkParam mParam;

        /**
         * Only application and debuggable are set here. The remaining fields keep their declared
         * defaults until a setter or a direct assignment changes them.
         */
        public Builder(Application application, boolean debuggable) {
            mParam = new VideoEditSdkParam();
            mParam.application = application;
            mParam.debuggable = debuggable;
        }

        /**
         * Returns the builder's own object, so setter calls made after build still change the
         * parameters already handed out.
         */
        public VideoEditSdkParam build() {
            return mParam;
        }

        public Builder setCaptions(List<CaptionFont> captions) {
            mParam.captions = captions;
            return this;
        }

        public Builder setChannel(String channel) {
            mParam.channel = channel;
            return this;
        }

        public Builder setShareInitEnabled(boolean shareInitEnabled) {
            mParam.shareInitEnabled = shareInitEnabled;
            return this;
        }

        public Builder setLive(boolean isLive) {
            mParam.isLive = isLive;
            return this;
        }

        public Builder setSceneApi(ISceneApi sceneApi) {
            mParam.sceneApi = sceneApi;
            return this;
        }

        public Builder setLogger(ILiveSDKLogger logger) {
            mParam.logger = logger;
            return this;
        }

        public Builder setFromPage(String fromPage) {
            mParam.fromPage = fromPage;
            return this;
        }

        public Builder setWebviewApi(IWebviewApi jsInterfaceApi) {
            mParam.webviewApi = jsInterfaceApi;
            return this;
        }
    }
}

/*
 * Answers the page's request for current channel details under the module name HYLive. It fills a
 * ChannelInfo from the logged-in account and its avatar settings, then sends its toHashMap form
 * through the status-wrapped reply.
 */
package com.duowan.live.anchor.uploadvideo.webview.oak.modules;

import com.duowan.auk.NoProguard;
import com.duowan.live.anchor.uploadvideo.webview.oak.JsStruct;
import com.duowan.live.anchor.uploadvideo.webview.oak.utils.WrapUtils;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;

import app.jsbridge.JsCallbackHelper;

import avatar.AvatarConfig;

/**
 * 直播的jssdk实现类
 */
public class HYWebLive extends BaseJsModule {
    /**
     * Public fields form the reply map sent by currentChannelInfo.
     */
    public static class ChannelInfo extends JsStruct implements NoProguard {
        public long aSid;
        public long topSid;
        public long subSid;
        public String currentNickName;
        public String currentLogoUrl;
        public String presenterName;
        public String presenterLogoUrl;
        public long presenterId;
        public long currentUid;
        public long gameId;
        public int isLiving;
        public int subscribeState;
        public long durationAfterJoinSuccess;
    }

    @Override
    public String getName() {
        return "HYLive";
    }

    @JsApi(compatible = true)
    public void currentChannelInfo(Object params, JsCallback callback) {
        ChannelInfo channelInfo = new ChannelInfo();
        // The three channel ids and the presenter id all take the logged-in uid, so the current
        // user is reported as presenter. The chained assignments give current and presenter the
        // same nickname and the same logo.
        channelInfo.aSid = LoginApi.getUid();
        channelInfo.topSid = LoginApi.getUid();
        channelInfo.subSid = LoginApi.getUid();
        channelInfo.presenterId = LoginApi.getUid();
        channelInfo.currentNickName = channelInfo.presenterName = AvatarConfig.nickName.get();
        channelInfo.currentUid = channelInfo.presenterId;
        channelInfo.currentLogoUrl = channelInfo.presenterLogoUrl = AvatarConfig.logoUrl.get();
        // The remaining numeric fields are always sent as 0, whatever the actual state.
        channelInfo.durationAfterJoinSuccess = 0;
        channelInfo.gameId = 0;
        channelInfo.subscribeState = 0;
        channelInfo.isLiving = 0;
        JsCallbackHelper.invokeSuccess(callback,
                WrapUtils.createStatusResponse(channelInfo.toHashMap(), "ok"));
    }
}

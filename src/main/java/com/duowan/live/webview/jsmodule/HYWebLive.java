/*
 * Answers the page's request for channel details with a snapshot built from the logged-in user and
 * the live configuration. currentChannelInfo fills a ChannelInfo, converts it with toHashMap and
 * returns it wrapped in an "ok" status response.
 */
package com.duowan.live.webview.jsmodule;

import com.duowan.auk.NoProguard;
import com.duowan.live.anchor.uploadvideo.webview.oak.utils.WrapUtils;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.live.base.hybrid.JsStruct;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;

import app.core.LiveConfigManager;
import avatar.AvatarConfig;

public class HYWebLive extends BaseJsModule {

    @JsApi(compatible = true)
    public void currentChannelInfo(Object params, final JsCallback callback) {
        ChannelInfo channelInfo = new ChannelInfo();
        LiveConfigManager configManager = LiveConfigManager.getInstance();
        // None of the channel id fields is read from a channel. aSid takes the config start time,
        // topSid, subSid and presenterId all take the login uid, and the current-user fields
        // mirror the presenter fields.
        channelInfo.aSid = configManager.getStartTime();
        channelInfo.topSid = LoginApi.getUid();
        channelInfo.subSid = LoginApi.getUid();
        channelInfo.presenterId = LoginApi.getUid();
        channelInfo.presenterName = AvatarConfig.nickName.get();
        channelInfo.currentUid = channelInfo.presenterId;
        channelInfo.currentNickName = channelInfo.presenterName;
        channelInfo.presenterLogoUrl = AvatarConfig.logoUrl.get();
        channelInfo.currentLogoUrl = channelInfo.presenterLogoUrl;
        channelInfo.durationAfterJoinSuccess = 0;
        channelInfo.subscribeState = 0;
        // isLiving is 1 while the config reports screen capture and 0 otherwise. gameId carries
        // the config sequence number, and join duration and subscribe state are fixed at 0.
        channelInfo.isLiving = configManager.isScreenCapture() ? 1 : 0;
        channelInfo.gameId = configManager.getSeqNo();
        JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(channelInfo.toHashMap(), "ok"));
    }

    @Override
    public String getName() {
        return "HYLive";
    }

    /**
     * A plain holder of public fields, passed to the page through JsStruct.toHashMap.
     */
    public static class ChannelInfo extends JsStruct implements NoProguard {

        public long aSid;
        public long topSid;
        public long subSid;
        public long presenterId;
        public String presenterName;
        public long currentUid;
        public String currentNickName;
        public String presenterLogoUrl;
        public String currentLogoUrl;
        public long gameId;
        public long durationAfterJoinSuccess;
        public int isLiving;
        public int subscribeState;
    }

}

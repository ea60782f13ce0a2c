/*
 * Builds a snapshot of the current live room for the page's currentChannelInfo call. The room ids
 * and the game id come from the LiveModule's LiveConfig. The uid, nickname and avatar come from
 * the shared Properties values. The same user is reported as both presenter and current viewer.
 * The result is a ChannelInfo, which extends WrapUtils.Wrap and is returned directly instead of as
 * a map.
 */
package com.duowan.live.common.webview.jssdk.callhandler;

import android.content.Context;

import com.duowan.auk.NoProguard;
import com.duowan.live.common.webview.jssdk.callhandler.base.HandlerBase;
import com.duowan.live.common.webview.jssdk.callhandler.base.WrapUtils;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.module.live.LiveModule;
import com.duowan.live.one.module.live.model.LiveConfig;
import com.duowan.live.one.module.yysdk.Properties;

/**
 * 请求基本同步数据
 *
 * <pre>
 * 输入数据
 * <code>
 * null
 * </code>
 * 回调数据
 * <code>
 * {
 *  aSid:number,//老sid，现在新旧兼容上报给数据组的sid，SubscribeActivity_2 3456
 *  currentLogoUrl:string,//SubscribeActivity_2 203.0.113.10:80/group1/M00/01/58/example.jpeg
 *  currentNickName:string,//SubscribeActivity_2 2015年12月9日 14:16:07
 *  currentUid: number,////SubscribeActivity_2 q100000001
 *  durationAfterJoinSuccess: number, //SubscribeActivity_2 1236835
 *  gameId: number, //SubscribeActivity_1 7
 *  presenterId: number,//SubscribeActivity_1 q100000002
 *  presenterLogoUrl: string, //SubscribeActivity_1 203.0.113.10:80/group1/M00/01/A2/example.jpeg
 *  presenterName: string, // SubscribeActivity_1 示例主播
 *  subSid:number,
 *  subscribeState:number, // SubscribeActivity_1 0
 *  isLiving: number, // SubscribeActivity_1 1
 *  topSid:number,
 * }
 * </code>
 * </pre>
 */

public class RequestChannelInfo extends HandlerBase {
    @Override
    public Object call(Object data, Context context) {
        ChannelInfo channelInfo = new ChannelInfo();
        // The module is fetched from Helper on every call, so each snapshot reflects the config as
        // it stands at that moment.
        LiveModule liveModule = (LiveModule) Helper.getModule(LiveModule.class);
        LiveConfig liveConfig = liveModule.getLiveConfig();

        channelInfo.aSid = liveConfig.getAsid();
        channelInfo.topSid = liveConfig.getSid();
        channelInfo.subSid = liveConfig.getSubSid();
        channelInfo.presenterId = Properties.uid.get();
        channelInfo.presenterName = Properties.nickName.get();
        // The current-user fields copy the presenter fields, so both always carry the same uid,
        // name and logo.
        channelInfo.currentNickName = channelInfo.presenterName;
        channelInfo.currentUid = channelInfo.presenterId;
        channelInfo.presenterLogoUrl = Properties.avatarUrl.get();
        channelInfo.currentLogoUrl = channelInfo.presenterLogoUrl;
        // Join duration and subscribe state are always sent as 0.
        channelInfo.durationAfterJoinSuccess = 0;
        channelInfo.gameId = liveConfig.getGameId();
        channelInfo.subscribeState = 0;
        // live step 2 means the broadcast is running
        channelInfo.isLiving = liveConfig.getLiveStep() == 2 ? 1 : 0;

        return channelInfo;
    }

    /**
     * Its public field names are the keys listed in the class comment above.
     */
    public static class ChannelInfo extends WrapUtils.Wrap implements NoProguard {
        public long aSid;
        public String currentLogoUrl;
        public String currentNickName;
        public long currentUid;
        public long durationAfterJoinSuccess;
        public long gameId;
        /**
         * An int flag rather than a boolean: 1 while the live step is 2, otherwise 0.
         */
        public int isLiving;
        public long presenterId;
        public String presenterLogoUrl;
        public String presenterName;
        public long subSid;
        public int subscribeState;
        public long topSid;
    }

    @Override
    public String getFuncName() {
        // The bridge name differs from the class name, since pages call currentChannelInfo.
        return "currentChannelInfo";
    }
}

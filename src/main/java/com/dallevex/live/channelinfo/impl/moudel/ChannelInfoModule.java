/*
 * Keeps the locally saved channel label and live name in step with server-side changes. onStart
 * registers mWatcher for push uri 8004 and onStop removes it, so pushes are handled only between
 * the two. Each such push is decoded into a LiveInfoChangedNotice, which triggers a fresh
 * GetMobileLivingGameInfo request. The reply is searched for the notice's game id, and the matched
 * entry, adjusted by local orientation and type settings, is written back through
 * ChannelInfoConfig.
 */
package com.dallevex.live.channelinfo.impl.moudel;

import android.text.TextUtils;

import com.duowan.HUYA.GetMobileLivingGameInfoReq;
import com.duowan.HUYA.GetMobileLivingGameInfoRsp;
import com.duowan.HUYA.LiveInfoChangedNotice;
import com.duowan.HUYA.MobileLivingGameInfo;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.channelinfo.impl.wup.IChannelInfoWup;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.mtp.hyns.NS;

import app.channel.setting.ChannelInfoProperties;
import channel.ChannelTypeHelper;
import rxutil.EmptyObserver;
import schedulers.RxSchedulers;

/**
 * 监听直播信息变更推送，并刷新本地保存的频道信息
 */
public class ChannelInfoModule extends ArkModule {
    private static final String TAG = ChannelInfoModule.class.getSimpleName();
    private IPushWatcher mWatcher = new IPushWatcher() {
        @Override
        public void onCastPush(int uri, byte[] data) {
            // Other uris are ignored; 8004 is also the only uri registered in onStart.
            if (uri == 8004) {
                LiveInfoChangedNotice packet = new LiveInfoChangedNotice();
                JceInputStream jceInputStream = new JceInputStream(data);
                packet.readFrom(jceInputStream);
                L.info(TAG, "LiveInfoChangedNotice, packet=" + packet);

                GetMobileLivingGameInfoReq req = new GetMobileLivingGameInfoReq();
                req.tId = BaseApi.getUserId();
                req.sDataMd5 = null;

                // Both the request and its callback run on RxSchedulers.scheduler(), off the push
                // callback; the decoded packet is captured by the observer and read there.
                NS.get(IChannelInfoWup.class).getMobileLivingGameInfo(req)
                        .subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler())
                        .subscribe(new EmptyObserver<GetMobileLivingGameInfoRsp>() {
                            @Override
                            public void onNext(GetMobileLivingGameInfoRsp rep) {
                                if (rep == null) {
                                    L.error(TAG, "rep == null");
                                    return;
                                }

                                if (rep.vGameData == null || rep.vGameData.isEmpty()) {
                                    L.error(TAG, "rsp.vGameData == null or empty");
                                    return;
                                }

                                MobileLivingGameInfo localInfo = null;
                                // The loop does not stop at a match, so if several entries share
                                // the id the last one wins.
                                for (MobileLivingGameInfo info : rep.vGameData) {
                                    //find the game info
                                    if (info.iGameId == packet.iGameId) {
                                        L.info(TAG, "find the game info: %s", info);
                                        localInfo = info;
                                    }
                                }
                                if (localInfo == null) {
                                    L.info(TAG, "LiveInfoChangedNotice, local has no this game Id");
                                    return;
                                }

                                // Audio and friend channels are forced to iScreenType 1, which
                                // makes isLand false below; this changes the response object in
                                // place.
                                if (com.dallevex.live.common.channeltype.ChannelTypeHelper.isAudioLive(packet.iGameId) || ChannelTypeHelper.isFriendChannel(packet.iGameId)) {
                                    localInfo.iScreenType = 1;
                                }
                                boolean isLand = localInfo.iScreenType == 0;
                                int channelOrientation = ChannelInfoConfig.getSettingInt(localInfo.sGameName);
                                // A stored per-channel orientation other than -1 overrides the
                                // server screen type: 0 means landscape, and any other value means
                                // not landscape.
                                if (channelOrientation != -1) {
                                    boolean orientationLand = channelOrientation == 0;
                                    if (isLand != orientationLand) {
                                        L.info(TAG, "LiveInfoChangedNotice, change land by ChannelOrientation");
                                        isLand = orientationLand;
                                    }
                                }

                                String channelName = localInfo.sGameName;
                                // The notice's name takes precedence over the one in the response
                                // when it is non-empty.
                                if (!TextUtils.isEmpty(packet.sGameName)) {
                                    channelName = packet.sGameName;
                                }
                                int actionType = localInfo.iActionType;
                                // An action type of 0 is refined from the game flags: iIsGame 1
                                // with iIsEntertainment 1 gives -1, iIsGame 1 alone gives -2, and
                                // otherwise it stays 0. For example, iActionType 0, iIsGame 1 and
                                // iIsEntertainment 0 yield -2.
                                if (actionType == 0) {
                                    if (localInfo.iIsGame == 1 && localInfo.iIsEntertainment == 1) {
                                        actionType = -1;
                                    } else {
                                        if (localInfo.iIsGame == 1) {
                                            actionType = -2;
                                        }
                                    }
                                }
                                // With keepLastType set and the saved label id equal to this game
                                // id, the saved type replaces the derived one, so a type chosen
                                // earlier survives the push.
                                if (ChannelInfoProperties.keepLastType.get()) {
                                    int lastType = ChannelInfoConfig.getLastLabelType();
                                    if (ChannelInfoConfig.getLastLabelId() == packet.iGameId) {
                                        if (lastType != actionType) {
                                            L.info(TAG, "kSecPackTypeLiveInfoChangedNotice actionType:" + actionType + ",lastGameId:" + lastType);
                                            actionType = lastType;
                                        }
                                    }
                                }

                                // Label data is saved whenever a match is found; the live name is
                                // saved only when the notice carries a non-empty sLiveDesc.
                                ChannelInfoConfig.setLastChannelLabelData(actionType, channelName, packet.iGameId, isLand);
                                if (!TextUtils.isEmpty(packet.sLiveDesc)) {
                                    ChannelInfoConfig.setLastLiveName(LoginApi.getUid(), packet.sLiveDesc);
                                }
                            }

                            @Override
                            public void onError(Throwable er) {
                                super.onError(er);
                                L.error(TAG, "getChannelTypeList fail ");
                            }
                        });
            }
        }
    };


    @Override
    public void onStart() {
        super.onStart();
        L.info(TAG, "onStart");
        // Pairs with the unregister in onStop, which uses the same watcher instance and uri.
        TransmitService.getInstance().registerWatcher(mWatcher, 8004);
    }

    @Override
    public void onStop() {
        super.onStop();
        TransmitService.getInstance().unregisterWatcher(mWatcher, 8004);
    }


}

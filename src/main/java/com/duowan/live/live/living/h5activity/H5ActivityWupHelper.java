/*
 * Builds the request for the live room's H5 activity entries and sends it through IH5ActivityWup.
 * The user id, login uid, screen orientation and sequence number from LiveConfigManager describe
 * the current room. The reply, or null on error, is posted as a GetH5ActivityInfo event on the
 * main thread via ArkUtils.call.
 */
package com.duowan.live.live.living.h5activity;

import com.duowan.HUYA.H5ActivityInfoReq;
import com.duowan.HUYA.H5ActivityInfoRsp;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.live.living.h5activity.wup.IH5ActivityWup;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.mtp.hyns.NS;

import app.core.LiveConfigManager;
import channel.ChannelTypeHelper;
import rx.schedulers.SchedulerTransformers;
import rxutil.EmptyObserver;

/**
 * 直播间活动
 *
 */
public class H5ActivityWupHelper {

    /**
     * Loads the live-room H5 activity entries. Listeners get a GetH5ActivityInfo with the
     * reply, or null on error.
     */
    public static void fetchH5ActivityInfo() {
        ChannelInfoConfig.LastChannelLabel info = ChannelInfoConfig.getLastChannelLabelData();
        UserId userId = UserApi.getUserId();
        // When the last saved channel label is a legacy game id, the UA string on the user id is
        // replaced. The replacement has the form "adr_game&<version name>&<channel name>".
        if (ChannelTypeHelper.isGameIdLegacy(info.getLabelType(), info.getLabelId())){
            userId.sHuYaUA = String.format("%s&%s&%s","adr_game", WupHelper.getVersionName(), ArkValue.channelName());
        }
        H5ActivityInfoReq req = new H5ActivityInfoReq();
        req.tId = userId;
        // The pid, tid and sid all carry the same login uid.
        req.lPid = LoginApi.getUid();
        req.lTid = LoginApi.getUid();
        req.lSid = LoginApi.getUid();
        req.iSourceType = 6;
        // 1 is sent for landscape and 0 for portrait.
        req.iScreenType = LiveConfigManager.getInstance().isLandscape() ? 1 : 0;
        // The long sequence number is cast to int; values outside the int range keep only their
        // low 32 bits.
        req.iGameId = (int) LiveConfigManager.getInstance().getSeqNo();
        L.info("H5ActivityWupHelper", "[getH5ActivityInfo] req=%s", req.toString());
        NS.get(IH5ActivityWup.class)
                .getH5ActivityInfo(req)
                .compose(SchedulerTransformers.mainThreadTransformer())
                .subscribe(new EmptyObserver<H5ActivityInfoRsp>() {
                    @Override
                    public void onNext(H5ActivityInfoRsp response) {
                        L.info("H5ActivityWupHelper", "[getH5ActivityInfo]->[onResponse] response=%s", response);
                        ArkUtils.call(new H5ActivityCallback.GetH5ActivityInfo(response));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors are reported with a null payload, so listeners must handle a null
                        // response.
                        ArkUtils.call(new H5ActivityCallback.GetH5ActivityInfo(null));
                        L.info("H5ActivityWupHelper", "[getH5ActivityInfo]->[onError] error:%s", throwable);
                    }
                });
    }

}

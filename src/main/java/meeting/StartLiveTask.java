/*
 * Runs the start-live step as a LiveTask. execute2 starts a 12 s timeout and sends a take-over
 * request for the meeting room, and the server's reply decides the outcome. A good reply fills
 * LiveConfigManager and LiveProperties with stream, codec and session settings and then calls
 * markFinish. A failed reply, an error or the timeout calls fail with an ErrorCode. finish cancels
 * the pending timeout, and onFinish stores the last live id.
 */
package meeting;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.duowan.HUYA.PridaTorReq;
import com.duowan.HUYA.PridaTorRsp;
import com.duowan.HUYA.PopupWindowNotify;
import com.duowan.HUYA.TakeOverLiveMeetingRoomReq;
import com.duowan.HUYA.TakeOverLiveMeetingRoomRsp;
import com.duowan.auk.ArkValue;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.one.framework.preference.GlobalPreference;
import com.duowan.networkmars.hysignal.HySignalHelper;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.tracker.constant.ErrorCode;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;
import com.dallevex.mint.encode.api.video.EncodeConfig;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;

import appversion.AppVersionUtil;
import app.core.LiveConfigManager;
import app.director2.LiveTask;
import app.live2.StreamNames;
import app.report4.ReportUtils2;
import com.duowan.live.one.wup.gamelive.VoiceChatWupFunction;

/**
 * 开启直播
 */
public class StartLiveTask extends LiveTask {
    /**
     * Set in execute2 and read by finish and onFinish to log the elapsed milliseconds.
     */
    public long startTime;
    /**
     * Runs on the main handler and calls fail with ERR_TAKE_OVER_TIMEOUT, no matter how far the
     * take-over has got.
     */
    public Runnable timeoutRunner = new Runnable() {
        @Override
        public void run() {
            L.info("voiceChatLive", "mTimeoutRunner.run()");
            fail(ErrorCode.ERR_TAKE_OVER_TIMEOUT);
        }
    };

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void execute2() {
        startTime = System.currentTimeMillis();
        // The 12 s limit starts before requestTakeOver runs, so it covers both the checks there
        // and the round trip to the server.
        ArkValue.gMainHandler.postDelayed(timeoutRunner, 12000);
        requestTakeOver();
    }

    @Override
    public void finish() {
        super.finish();
        L.info("voiceChatLive", "remove mTimeoutRunner.");
         // Removing the runner stops the delayed timeout from calling fail after the task has
         // already finished.
         ArkValue.gMainHandler.removeCallbacks(timeoutRunner);

        L.info("voiceChatLive", "startPush live success.use time %d", System.currentTimeMillis() - startTime);
    }

    @Override
    public void onFail(ErrorCode errorCode) {
        // Only logs the code; the timeout runner is removed in finish, not here.
        L.error("voiceChatLive", "StartLiveTask onFail " + errorCode);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Stores the config's getRefreshInterval() value as the last live id for the logged-in
        // user.
        GlobalPreference.setLastLiveId(LoginApi.getUid(), LiveConfigManager.getInstance().getRefreshInterval());

        L.info("voiceChatLive", "startPush live success.use time %d", System.currentTimeMillis() - startTime);
    }

    /**
     * Sends the request only when the config has a delegate and living params, the user is logged
     * in, and the user id carries a non-empty sToken.
     */
    public final void requestTakeOver() {
        LiveConfigManager config = LiveConfigManager.getInstance();
        // A missing delegate is the only precondition that fails the task at once.
        if (!config.hasDelegate()) {
            L.error("voiceChatLive", "config is null when startPush take over");
            fail(ErrorCode.ERR_LIVE_CONFIG_INVALID);
            return;
        }

        // This check and the next two return without calling fail. When reached from execute2, the
        // pending timeoutRunner then fails the task with ERR_TAKE_OVER_TIMEOUT after 12 s.
        if (!config.hasLivingParams()) {
            return;
        }

        if (!LoginApi.isLogined()) {
            L.error("voiceChatLive", "take over, !LoginApi.isLogined()");
            return;
        }
        if (com.dallevex.mtp.utils.StringUtils2.isNullOrEmpty(UserApi.getUserId().sToken)) {
            L.error("voiceChatLive", "take over, getSToken() null");
            return;
        }

        // The session id sent is the config's getCreateTime() value, the action is fixed at 1, and
        // tId is the current user id.
        long sessionId = LiveConfigManager.getInstance().getCreateTime();
        L.info("voiceChatLive", "startPush take over session id " + sessionId);
        TakeOverLiveMeetingRoomReq takeoverReq = new TakeOverLiveMeetingRoomReq();
        takeoverReq.tId = UserApi.getUserId();
        takeoverReq.lSessionId = sessionId;
        takeoverReq.iAction = 1;
        // The anonymous subclass handles the reply, and execute() at the end sends the request.
        // Every branch of onResponse and onError ends in either fail or markFinish.
        new VoiceChatWupFunction.TakeoverLiveMeetingRoom(takeoverReq) {

            @Override
            public void onResponse(TakeOverLiveMeetingRoomRsp response, boolean fromCache) {
                // the full response carries the room password and stream address, so only the session id is logged
                L.info("voiceChatLive", "onTakeoverLiveMeetingRoom rsp, newSessionId=%d", response.lNewSessionId);
                PridaTorReq pridaTorReq = response.tPridaTorReq;
                PridaTorRsp pridaTorRsp = response.tPridaTorRsp;
                // A non-zero iRespCode fails the task even though the call itself returned. For
                // example, code 3 with text busy gives the message 0_3_busy.
                if (pridaTorRsp.iRespCode != 0) {
                    ReportUtils2.reportEventWithValues("Status/Live2/Fail", "状态/直播间新版/开播失败", pridaTorRsp.sMesssage);
                    ErrorCode errorCode = ErrorCode.ERR_TAKE_OVER_FAIL;
                    errorCode.setMsg("0_" + pridaTorRsp.iRespCode + "_" + pridaTorRsp.sMesssage);
                    errorCode.setHasSvrCode(true);
                    errorCode.setSvrRespCode(pridaTorRsp.iRespCode);
                    // A popup built from the server's title, text and buttons is attached to the
                    // ErrorCode through setObject, for whoever handles the failure.
                    PopupWindowNotify popupWindowNotify = new PopupWindowNotify();
                    popupWindowNotify.vButtonInfo = pridaTorRsp.vButtonInfo;
                    popupWindowNotify.sTitle = pridaTorRsp.sTitle;
                    popupWindowNotify.sContent = pridaTorRsp.sMesssage;
                    errorCode.setObject(popupWindowNotify);
                    L.error("voiceChatLive", "take over fail, resp failed %d %s", pridaTorRsp.iRespCode, pridaTorRsp.sMesssage);
                    fail(errorCode);
                } else if (TextUtils.isEmpty(pridaTorRsp.sStreamName)) {
                    ErrorCode errorCode = ErrorCode.ERR_NO_STREAM_NAME;
                    errorCode.setMsg("0_" + pridaTorRsp.iRespCode + "_" + ArkValue.gContext.getString(R.string.hyzs_begin_live_no_stream_name));
                    errorCode.setHasSvrCode(true);
                    errorCode.setSvrRespCode(pridaTorRsp.iRespCode);
                    L.error("voiceChatLive", "start live fail, resp failed %d %s", pridaTorRsp.iRespCode, errorCode.getMsg());
                    fail(errorCode);
                } else {
                    LiveConfigManager config = LiveConfigManager.getInstance();
                    config.setSessionTimeout(response.lNewSessionId);
                    // H.265 is turned on only when iCodecType equals the ordinal of
                    // CodecType.H265; any other value turns it off.
                    LiveProperties.enableH265.set(pridaTorReq.iCodecType == EncodeConfig.CodecType.H265.ordinal());
                    config.setFrameRateLimit(pridaTorReq.iScreenType);
                    config.setDeviceName(pridaTorReq.sPassword);
                    config.setSceneName(pridaTorReq.sLiveDesc);
                    ChannelInfoConfig.setLastLiveName(LoginApi.getUid(), pridaTorReq.sLiveDesc);
                    HySignalHelper.updateAkConfig(new ArrayList<>(), new ArrayList<>());
                    config.setNetworkType(pridaTorRsp.iHeartbeatInterval);
                    config.setLiveId(pridaTorRsp.lLiveId);
                    config.setEnableAec(pridaTorRsp.iIsMultiStream > 0);
                    // The stream type and the saved last screen type are both fixed at 5, whatever
                    // the reply holds.
                    config.setStreamType(5);
                    LiveSPConfig.setLastScreenType(5);
                    config.setSwitchStreamUrls(pridaTorRsp.vSwitchStreamUrl);
                    config.setMultiStreamMap(pridaTorRsp.mpMultiStream);
                    config.setMultiStreamFlag(pridaTorRsp.lMultiStreamFlag);
                    // The same sUpStreamAddress is stored both as the upstream address and as the
                    // RTMP URL.
                    config.setUpStreamAddress(pridaTorRsp.sUpStreamAddress);
                    config.setRtmpUrl(pridaTorRsp.sUpStreamAddress);
                    config.setStreamName(pridaTorRsp.sStreamName);
                    config.setAdditionParam(pridaTorRsp.sAdditionParam);
                    L.info("voiceChatLive", "take over success.heartbeat:%d,liveId:%d,multiRate:%b, streamType:%d 265:%b", config.getTimeout(), config.getRefreshInterval(), config.isLive(), config.getStreamType(),LiveProperties.enableH265.get());
                    LiveProperties.liveStreamName.set(pridaTorRsp.sStreamName);
                    // Combines the server stream name with the GUID from UserApi through
                    // StreamNames.buildSrcStreamName.
                    String srcName = StreamNames.buildSrcStreamName(pridaTorRsp.sStreamName, UserApi.getGUID());
                    LiveProperties.srcStreamName.set(srcName);
                    L.info("voiceChatLive", "take over...");
                    // Called only after every setting above is stored, so the task is never marked
                    // done with a half-filled config.
                    markFinish();
                }
            }

            @Override
            public void onError(VolleyError error) {
                L.info("voiceChatLive", "onTakeoverLiveMeetingRoom error=%s", error);
                // Server codes are read only from a WupError. Any other VolleyError is reported as
                // ERR_TAKE_OVER_TIMEOUT, the same code timeoutRunner uses, so the two cannot be
                // told apart by code.
                if (error instanceof WupError) {
                    WupError wupError = (WupError) error;
                    JceStruct response = wupError.mResponse;
                    // When the error carries a TakeOverLiveMeetingRoomRsp, its sMessage is used;
                    // the server code always comes from wupError.mCode.
                    if (response instanceof TakeOverLiveMeetingRoomRsp) {
                        TakeOverLiveMeetingRoomRsp resp = (TakeOverLiveMeetingRoomRsp) response;
                        ErrorCode errorCode = ErrorCode.ERR_TAKE_OVER_FAIL;
                        errorCode.setHasSvrCode(true);
                        errorCode.setSvrRespCode(wupError.mCode);
                        // The message becomes <text>_<code>. For example, text busy with code 2
                        // gives busy_2. With empty text, the code's own message is restored.
                        if (!FP.isTextEmpty(resp.sMessage)) {
                            errorCode.setMsg(resp.sMessage + "_" + wupError.mCode);
                            L.error("voiceChatLive", "take over fail, resp failed reason: %s", error.getMessage());
                        } else {
                            // Empty server text falls back to the fixed message take over fail.
                            errorCode.setMsg("take over fail");
                        }
                        fail(errorCode);

                    } else {
                        // Without a typed body, the server code is set but the message is left as
                        // the ErrorCode already holds it.
                        ErrorCode errorCode = ErrorCode.ERR_TAKE_OVER_FAIL;
                        errorCode.setHasSvrCode(true);
                        errorCode.setSvrRespCode(wupError.mCode);
                        fail(errorCode);
                        L.error("voiceChatLive", "take over fail, error code: %d", wupError.mCode);
                    }
                } else {
                    fail(ErrorCode.ERR_TAKE_OVER_TIMEOUT);
                    L.error("voiceChatLive", "take over fail, unknow error");
                }
            }
        }.execute();
    }

}

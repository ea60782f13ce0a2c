/*
 * Runs one attempt to take over a live meeting room. excute() starts a 12-second timeout on the
 * main handler and then calls startTakeOver(). startTakeOver() checks the stored live config, the
 * login and the token, then sends a TakeOverLiveMeetingRoomReq with the saved take-over session
 * id. A zero response code writes session, channel, codec, heartbeat and stream settings into the
 * LiveConfigManger singleton before markFinish. Every failed check and every server or network
 * error ends in markFail with a Code. finish() cancels the pending timeout.
 */
package com.duowan.live.one.module.live.voicechat;

import com.android.volley.VolleyError;
import com.duowan.HUYA.PridaTorReq;
import com.duowan.HUYA.PridaTorRsp;
import com.duowan.HUYA.PopupWindowNotify;
import com.duowan.HUYA.TakeOverLiveMeetingRoomReq;
import com.duowan.HUYA.TakeOverLiveMeetingRoomRsp;
import com.duowan.HUYA.UserId;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.one.framework.preference.GlobalPreference;
import com.duowan.live.one.library.media.manager.rtmp.RTMPHelper;
import com.duowan.live.one.module.hysingnal.HySignalServiceModule;
import com.duowan.live.one.module.live.LiveConstants.Code;
import com.duowan.live.one.module.live.helper.BaseTask;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.VoiceChatWupFunction;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;

/**
 * Takes over a live meeting room. On success it copies the returned PridaTorReq/PridaTorRsp into
 * LiveConfigManger and then marks the task finished.
 */
public class VoiceChatTakeOverRoomTask extends BaseTask {

    public static final String TAG = "voiceChatLive";

    /**
     * Delay in milliseconds for mTimeoutRunner, so 12000 is 12 seconds after excute().
     */
    public static final int TIME_OUT = 12000;

    /**
     * Wall-clock start in milliseconds, set by excute(); finish() and onSuccess() log the time
     * since then.
     */
    private long beginTime;

    @Override
    public void excute() {
        beginTime = System.currentTimeMillis();
        // The timer is posted before the request, so a request that never answers still ends the
        // task through markFail after 12 seconds.
        BaseApp.gMainHandler.postDelayed(mTimeoutRunner, TIME_OUT);
        startTakeOver();
    }

    @Override
    protected void finish() {
        super.finish();
        L.info(TAG, "remove mTimeoutRunner.");
        // Without this removal the posted runner would still call markFail 12 seconds after start,
        // even though the task had already ended.
        BaseApp.gMainHandler.removeCallbacks(mTimeoutRunner);
        L.info(TAG, "start live success.use time %d", System.currentTimeMillis() - beginTime);
    }

    @Override
    public void onFail(Code reason) {
        L.error(TAG, "StartLiveTask onFail " + reason);
    }

    @Override
    public void cancle() {
        super.cancle();
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        //update last living status
        GlobalPreference.setLastLiveId(YY.getUid(), LiveConfigManger.getInstance().getLiveId());

        L.info(TAG, "start live success.use time %d", System.currentTimeMillis() - beginTime);
    }

    private Runnable mTimeoutRunner = new Runnable() {
        @Override
        public void run() {
            L.info(TAG, "mTimeoutRunner.run()");
            // The same code is used in onError for any VolleyError that is not a WupError, so both
            // cases look alike to the caller.
            markFail(Code.ERR_TAKE_OVER_TIMEOUT);
        }
    };

    private void startTakeOver() {
        final LiveConfigManger liveConfigManger = LiveConfigManger.getInstance();
        // The checks run in order: config, living params, login, then token. The first one that
        // fails calls markFail and returns, so no request is sent.
        if (!liveConfigManger.isConfigValid()) {
            L.error(TAG, "config is null when start take over");
            markFail(Code.ERR_LIVE_CONFIG_INVALID);
            return;
        }

        // These checks end the task with markFail at once.
        if (!liveConfigManger.isLivingParamValid()) {
            markFail(Code.ERR_LIVE_CONFIG_INVALID);
            return;
        }


        if (!YY.isLogined()) {
            L.error(TAG, "take over, !YY.isLogined()");
            markFail(Code.ERR_UID_INVALID);
            return;
        }

        UserId userId = WupHelper.getUserId();
        // The token comes from the WupHelper user id; a null or empty token gives
        // ERR_TICKET_EMPTY.
        if (StringUtils.isNullOrEmpty(userId.getSToken())) {
            L.error(TAG, "take over, YY.safeGetToken() null");
            markFail(Code.ERR_TICKET_EMPTY);
            return;
        }

        long takeSessionId = LiveConfigManger.getInstance().getTakeOverSessionId();
        L.info(TAG, "start take over session id " + takeSessionId);
        // The outcome is decided in onResponse or onError; until one of them runs, only the posted
        // timeout can end the task.
        new VoiceChatWupFunction.TakeoverLiveMeetingRoom(new TakeOverLiveMeetingRoomReq(WupHelper.getUserId(), takeSessionId, 1)) {
            @Override
            public void onResponse(TakeOverLiveMeetingRoomRsp response, boolean fromCache) {
                L.info(TAG, "onTakeoverLiveMeetingRoom rsp=%s", response);

                PridaTorReq pridaTorReq = response.tPridaTorReq;
                PridaTorRsp pridaTorRsp = response.tPridaTorRsp;
                // A nonzero code is a failure even though the call reached onResponse. The message
                // is built as "0_<code>_<message>", so code 7 with message "full" gives
                // "0_7_full".
                if (pridaTorRsp.getIRespCode() != 0) {
                    Report.event("Status/Live2/Fail", "状态/直播间新版/开播失败", pridaTorRsp.getSMesssage());
                    // code is the shared Code.ERR_TAKE_OVER_FAIL reference, so the message, flag
                    // and server code set here replace those left by any earlier failure.
                    final Code code = Code.ERR_TAKE_OVER_FAIL;
                    code.setMsg("0_" + pridaTorRsp.getIRespCode() + "_" + pridaTorRsp.getSMesssage());
                    code.setHasSvrCode(true);
                    code.setSvrRespCode(pridaTorRsp.getIRespCode());
                    // Button info, title and message from the response go into a
                    // PopupWindowNotify, and setObject attaches it to the failure code.
                    PopupWindowNotify popupWindowNotify = new PopupWindowNotify();
                    popupWindowNotify.setVButtonInfo(pridaTorRsp.getVButtonInfo());

                    popupWindowNotify.setSTitle(pridaTorRsp.getSTitle());
                    popupWindowNotify.setSContent(pridaTorRsp.getSMesssage());
                    code.setObject(popupWindowNotify);

                    L.error(TAG, "take over fail, resp failed %d %s", pridaTorRsp.getIRespCode(), pridaTorRsp.getSMesssage());

                    VoiceChatTakeOverRoomTask.this.markFail(code);
                } else {

                    final LiveConfigManger newConfig = LiveConfigManger.getInstance();
                    newConfig.setSessionId(response.lNewSessionId);
                    newConfig.setSid(pridaTorReq.lTopSid);
                    newConfig.setSubSid(pridaTorReq.lSubSid);
                    // H.265 is enabled only when iCodecType equals 1; any other value turns it
                    // off.
                    Properties.enableH265.set(pridaTorReq.iCodecType == 1);
                    newConfig.setScreenType(pridaTorReq.iScreenType);
                    newConfig.setPassword(pridaTorReq.sPassword);
                    newConfig.setTopic(pridaTorReq.getSLiveDesc());
                    ChannelInfoConfig.setLastLiveName(Properties.uid.get(), pridaTorReq.getSLiveDesc());
                    // Called with two empty lists.
                    HySignalServiceModule.updateIpList(new ArrayList<String>(), new ArrayList<String>());
                    newConfig.setHeartbeatInterval(pridaTorRsp.getIHeartbeatInterval());
                    newConfig.setLiveId(pridaTorRsp.getLLiveId());
                    // Any positive iIsMultiStream turns multi-rate on; 0 or a negative value turns
                    // it off.
                    newConfig.setMultiRateEnable(pridaTorRsp.getIIsMultiStream() > 0);
                    // The stream type is stored as 5 whatever pridaTorRsp.getIStreamType()
                    // returns.
                    newConfig.setIStreamType(5);
                    newConfig.setVSwitchStreamUrl(pridaTorRsp.getVSwitchStreamUrl());
                    newConfig.setMpMultiStream(pridaTorRsp.getMpMultiStream());
                    newConfig.setLMultiStreamFlag(pridaTorRsp.getLMultiStreamFlag());
                    newConfig.setsUpStreamAddress(pridaTorRsp.getSUpStreamAddress());

                    // The same upstream address is stored twice, as sUpStreamAddress above and as
                    // the RTMP url.
                    newConfig.setSRtmpUrl(pridaTorRsp.getSUpStreamAddress());
                    newConfig.setSStreamName(pridaTorRsp.getSStreamName());
                    newConfig.setSAdditionParam(pridaTorRsp.getSAdditionParam());
                    L.info(TAG, "take over success.heartbeat:%d,liveId:%d,multiRate:%b, streamType:%d 265:%b",
                            newConfig.getHeartbeatInterval(), newConfig.getLiveId(),
                            newConfig.isMultiRateEnable(), newConfig.getIStreamType(), Properties.enableH265.get());

                    L.info(TAG, "take over...");

                    // For type 4, markFinish waits for the RTMP IP lookup, and the returned ip
                    // replaces sUpStreamAddress whatever succeed is. Type 5 and every other type
                    // finish at once.
                    if (pridaTorRsp.getIStreamType() == 4) {
                        RTMPHelper.getRtmpIp(pridaTorRsp.getSUpStreamAddress(), new RTMPHelper.RtmpIpImp() {
                            @Override
                            public void onResult(boolean succeed, String ip) {
                                newConfig.setsUpStreamAddress(ip);
                                VoiceChatTakeOverRoomTask.this.markFinish();
                            }
                        });
                    } else if (pridaTorRsp.getIStreamType() == 5) {
                        VoiceChatTakeOverRoomTask.this.markFinish();
                    } else {
                        VoiceChatTakeOverRoomTask.this.markFinish();
                    }
                }


            }

            @Override
            public void onError(VolleyError error) {
                L.info(TAG, "onTakeoverLiveMeetingRoom error=%s", error);
                // A WupError that carries a TakeOverLiveMeetingRoomRsp can supply the server's
                // message. Other WupErrors give only the code. Any other error is reported as a
                // timeout.
                if (error instanceof WupError) {
                    WupError warn = (WupError) error;
                    Object rsp = warn.mResponse;
                    if (rsp instanceof TakeOverLiveMeetingRoomRsp) {
                        TakeOverLiveMeetingRoomRsp startLiveResponse = (TakeOverLiveMeetingRoomRsp) rsp;

                        // This is the same shared ERR_TAKE_OVER_FAIL reference used in onResponse,
                        // so its fields are overwritten here too.
                        Code code = Code.ERR_TAKE_OVER_FAIL;
                        code.setHasSvrCode(true);
                        code.setSvrRespCode(warn.mCode);
                        // The server's message is used as "<message>_<code>", else the code's own.
                        // For example, "busy" with code 3 gives "busy_3".
                        if (!FP.empty(startLiveResponse.getSMessage())) {
                            code.setMsg(startLiveResponse.getSMessage() + "_" + warn.mCode);
                            L.error(TAG, "take over fail, resp failed reason: %s", error.getMessage());
                        } else {
                            // Fallback text used when the response has no message; in this case
                            // warn.mCode is not added to the text.
                            code.setMsg("接管直播间失败,请重新开播");
                        }
                        VoiceChatTakeOverRoomTask.this.markFail(code);
                    } else {
                        final Code code = Code.ERR_TAKE_OVER_FAIL;
                        code.setHasSvrCode(true);
                        code.setSvrRespCode(warn.mCode);
                        VoiceChatTakeOverRoomTask.this.markFail(code);
                        L.error(TAG, "take over fail, error code: %d", warn.mCode);
                    }
                } else {
                    VoiceChatTakeOverRoomTask.this.markFail(Code.ERR_TAKE_OVER_TIMEOUT);
                    L.error(TAG, "take over fail, unknow error");
                }
            }
        }.execute();
    }
}

/*
 * Runs one voice-chat live start as a BaseTask. excute records the start time, arms the 12 s
 * main-handler timeout and calls startLive, which checks the config, login and token, then builds
 * a PridaTorReq from the LiveConfigManger singleton and sends it. A success response copies the
 * heartbeat, live id and stream settings back into that same singleton and marks the task
 * finished. An error response or a transport error marks the task failed with a code that carries
 * the server details. onFail and cancle both call endLive, and finish removes the pending timeout.
 */
package com.duowan.live.one.module.live.voicechat;

import android.os.Build;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.duowan.HUYA.PridaTorReq;
import com.duowan.HUYA.PridaTorRsp;
import com.duowan.HUYA.EndLiveReq;
import com.duowan.HUYA.PopupWindowNotify;
import com.duowan.HUYA.UserId;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.one.framework.preference.GlobalPreference;
import com.duowan.live.one.library.media.manager.rtmp.RTMPHelper;
import com.duowan.live.one.module.channeltype.ChannelTypeHelper;
import com.duowan.live.one.module.hysingnal.HySignalServiceModule;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.live.helper.BaseTask;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.util.AppStatusReportUtil;
import com.duowan.live.one.util.location.LocationBDUtil;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Starts a voice-chat live. It sends PridaTor, stores the server's stream settings in
 * LiveConfigManger, and ends the live on failure or cancel. A 12 s timer bounds the whole start.
 */
public class VoiceChatLiveStartTask extends BaseTask {
    public static final String TAG = "voiceChatLive";
    public static final int START_LIVE_TIME_OUT = 12000;  // 12 seconds
    /**
     * Used only to log elapsed time in startLiveForSess; for example, a start at 1000 ms that
     * succeeds at 3500 ms logs 2500.
     */
    private long beginTime;
    /**
     * Posted in excute and removed in finish; if it still runs, the isFinish check stops it from
     * failing a task that has already ended.
     */
    private Runnable mTimeoutRunner =
            new Runnable() {
                @Override
                public void run() {
                    L.info(TAG, "mTimeoutRunner.run()");
                    if (isFinish()) {
                        L.info(TAG, "mTimeoutRunner.run() isFinish return");
                        return;
                    }
                    markFail(LiveConstants.Code.ERR_START_LIVE_TIMEOUT);
                }
            };

    public VoiceChatLiveStartTask(VoiceChatManager voiceChatManager) {
        super();
    }

    @Override
    public void excute() {
        L.info(TAG, "task execute()");
        beginTime = System.currentTimeMillis();
        // The timer is armed before startLive, so the checks, the PridaTor round trip and any RTMP
        // ip lookup all count against the same 12 s.
        BaseApp.gMainHandler.postDelayed(mTimeoutRunner, START_LIVE_TIME_OUT);
        startLive();
    }

    @Override
    protected void finish() {
        super.finish();
        L.info(TAG, "remove mTimeoutRunner.");
        // Drops the pending timeout once the task ends, so a start that finishes early is not
        // later marked as timed out.
        BaseApp.gMainHandler.removeCallbacks(mTimeoutRunner);
    }

    @Override
    public void onFail(LiveConstants.Code code) {
        L.error(TAG, "StartLiveTask onFail " + code);
        endLive();
    }

    @Override
    public void cancle() {
        // EndLive is sent before the base cancel runs, using whatever live id the config holds at
        // that moment.
        endLive();
        super.cancle();
    }

    private void endLive() {
        // EndLive is sent only when the config holds a positive live id, such as one stored from a
        // successful PridaTor response.
        if (LiveConfigManger.getInstance().getLiveId() > 0) {
            L.info(TAG, "startLive task endLive");
            EndLiveReq endLiveReq = new EndLiveReq();
            endLiveReq.setTId(WupHelper.getUserId());
            endLiveReq.setIReason(0);
            new GameLiveWupFunction.EndLive(endLiveReq).execute();
        }
    }

    /**
     * Called on every success path just before markFinish; it only logs the time since beginTime.
     */
    private void startLiveForSess() {
        L.info(TAG, "start live success.use time %d", System.currentTimeMillis() - beginTime);
    }

    private void startLive() {
        LiveConfigManger liveConfig = LiveConfigManger.getInstance();
        if (!liveConfig.isConfigValid()) {
            L.error(TAG, "config is null when start Live");
            markFail(LiveConstants.Code.ERR_LIVE_CONFIG_INVALID);
            return;
        }

        // This check, the login check and the token check return without marking failure, so the
        // task stays open until the timeout marks it failed with ERR_START_LIVE_TIMEOUT.
        if (!liveConfig.isLivingParamValid()) {
            return;
        }

        if (!YY.isLogined()) {
            L.error(TAG, "startLive, !YY.isLogined()");
            return;
        }

        UserId userId = WupHelper.getUserId();

        if (StringUtils.isNullOrEmpty(userId.getSToken())) {
            L.error(TAG, "startLive, YY.safeGetToken() null");
            return;
        }

        final String pwd = liveConfig.getPassword();

        PridaTorReq pridaTorReq = new PridaTorReq();
        pridaTorReq.setTId(userId);
        // The bitrate is divided by 1000 and truncated, so 1500000 becomes 1500; the same value is
        // also sent as the bitrate below.
        pridaTorReq.setIBandWidth((int) (liveConfig.getVideoBitrate() / 1000));
        // Resolution is the encode width in landscape and the encode height otherwise; for
        // example, a 1280x720 landscape encode sends 1280.
        pridaTorReq.setIResolution(liveConfig.getLandscape() ?
                liveConfig.getEncodeWidth() : liveConfig.getEncodeHeight());
        pridaTorReq.setLTopSid(liveConfig.getSid());
        pridaTorReq.setLSubSid(liveConfig.getSubSid());
        // The top sid is sent again, cast to int, as the short channel.
        pridaTorReq.setIShortChannel((int) liveConfig.getSid());
        pridaTorReq.setINewGameId((int) liveConfig.getGameId());
        pridaTorReq.setSNickName(YY.getNickname());

        pridaTorReq.setSLiveDesc(liveConfig.getTopic());
        pridaTorReq.setIBitRate((int) (liveConfig.getVideoBitrate() / 1000));
        pridaTorReq.setIFrameRate(liveConfig.getVideoFrameRate());
        pridaTorReq.setISourceType(10);
        if (Properties.enableH265.get()) {
            pridaTorReq.setICodecType(1);
        } else {
            pridaTorReq.setICodecType(0);
        }
        //直播模式,1横屏，0竖屏
        pridaTorReq.setIScreenType(liveConfig.getLandscape() || ChannelTypeHelper.isAudioLive(liveConfig.getGameId()) ? 1 : 0);
        pridaTorReq.setIPopupFlags(1);
        pridaTorReq.setIIsCdnSupport(1);
        pridaTorReq.setMMiscInfo(getReportParams());


        // The password is set only when it is non-empty, so a null or empty one leaves the request
        // field at its default.
        if (!TextUtils.isEmpty(pwd)) {
            pridaTorReq.setSPassword(pwd);
        }

        BDLocation bdLocation = LocationBDUtil.getInstance().getLocation();
        // With the new channel setting, location is sent only when the location preference is on;
        // otherwise any known fix is sent. The format is longitude then latitude, for example
        // "116.4,39.9", and an empty string is sent when there is no location.
        if (Properties.isNewChannelSetting.get() == 1) {
            pridaTorReq.setSGPSInfo((null != bdLocation && GlobalPreference.isOpenLocation()) ?
                    bdLocation.getLongitude() + "," + bdLocation.getLatitude() : "");
        } else {
            pridaTorReq.setSGPSInfo(
                    null == bdLocation ? "" : bdLocation.getLongitude() + "," + bdLocation.getLatitude());
        }

        new GameLiveWupFunction.PridaTor(pridaTorReq) {
            @Override
            public void onResponse(PridaTorRsp response, boolean fromCache) {
                // Responses that arrive after the timeout or a cancel are dropped, so a late reply
                // never rewrites the config or finishes the task again.
                if (isFinish()) {
                    return;
                }
                L.info(TAG, "pridaTor rsp=%s", response);
                if (response.getIRespCode() != 0) {
                    Report.event("Status/Live2/Fail", "状态/直播间新版/开播失败", response.getSMesssage());
                    // 失败
                    LiveConstants.Code code = LiveConstants.Code.ERR_START_LIVE_FAIL;
                    // The message has the form 0_code_text; for example, code 3 with the text busy
                    // gives 0_3_busy.
                    code.setMsg(0 + "_" + response.getIRespCode() + "_" + response.getSMesssage());

                    code.setHasSvrCode(true);
                    code.setSvrRespCode(response.getIRespCode());

                    // The server's buttons, title and message are packed into a popup notify and
                    // attached to the code object passed to markFail.
                    PopupWindowNotify popupWindowNotify = new PopupWindowNotify();
                    popupWindowNotify.setVButtonInfo(response.getVButtonInfo());
                    popupWindowNotify.setSTitle(response.getSTitle());
                    popupWindowNotify.setSContent(response.getSMesssage());
                    code.setObject(popupWindowNotify);

                    L.error(TAG, "start live fail, resp failed %d %s", response.getIRespCode(), response.getSMesssage());
                    markFail(code);
                } else {
                    HySignalServiceModule.updateIpList(new ArrayList<>(), new ArrayList<>());
                    final LiveConfigManger newConfig = LiveConfigManger.getInstance();
                    newConfig.setHeartbeatInterval(response.getIHeartbeatInterval());
                    // The live id stored here is the one that endLive and onSuccess read later.
                    newConfig.setLiveId(response.getLLiveId());

                    newConfig.setMultiRateEnable(response.getIIsMultiStream() > 0);
                    // The config stream type is fixed at 5 whatever the response says; the branch
                    // below reads the response's own type.
                    newConfig.setIStreamType(5);
                    newConfig.setVSwitchStreamUrl(response.getVSwitchStreamUrl());
                    newConfig.setMpMultiStream(response.getMpMultiStream());
                    newConfig.setLMultiStreamFlag(response.getLMultiStreamFlag());
                    newConfig.setsUpStreamAddress(response.getSUpStreamAddress());
                    // The upstream address and the RTMP url both start as the server's address;
                    // for stream type 4, only the upstream address is later replaced by the
                    // resolved ip.
                    newConfig.setSRtmpUrl(response.getSUpStreamAddress());
                    newConfig.setSStreamName(response.getSStreamName());
                    newConfig.setSAdditionParam(response.getSAdditionParam());
                    L.info(TAG, "pridator success.heartbeat:%d,liveId:%d,multiRate:%b, streamType:%d 265:%b",
                            newConfig.getHeartbeatInterval(), newConfig.getLiveId(), newConfig.isMultiRateEnable(), newConfig.getIStreamType(),
                            Properties.enableH265.get());

                    L.info(TAG, "pridator...");

                    // Type 4 waits for the RTMP ip lookup before finishing, still under the 12 s
                    // timer; type 5 and every other type finish at once.
                    if (response.getIStreamType() == 4) {
                        // UpStreamAddr 是rtmp时,预先获取其ip
                        RTMPHelper.getRtmpIp(response.getSUpStreamAddress(), new RTMPHelper.RtmpIpImp() {
                            @Override
                            public void onResult(boolean isSuccess, String ip) {
                                newConfig.setsUpStreamAddress(ip);
                                startLiveForSess();
                                markFinish();
                            }
                        });
                    } else if (response.getIStreamType() == 5) {
                        startLiveForSess();
                        markFinish();
                    } else {
                        startLiveForSess();
                        markFinish();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (isFinish()) {
                    return;
                }

                // Only a WupError carries a server code; any other VolleyError is reported with
                // the timeout code.
                if (error instanceof WupError) {
                    WupError e = (WupError) error;
                    if (e.mResponse instanceof PridaTorRsp) {
                        PridaTorRsp pridaTorRsp = (PridaTorRsp) e.mResponse;
                        LiveConstants.Code code;
                        // Server code 48 maps to ERR_TICKET_INVALID and any other code to
                        // ERR_START_LIVE_FAIL; both record e.mCode as the server code.
                        if (e.mCode == 48) {
                            code = LiveConstants.Code.ERR_TICKET_INVALID;
                        } else {
                            code = LiveConstants.Code.ERR_START_LIVE_FAIL;
                        }
                        code.setHasSvrCode(true);
                        code.setSvrRespCode(e.mCode);
                        // The message is set from the server text when it is non-empty, else to
                        // the code's own text.
                        if (pridaTorRsp.getSMesssage() != null && !pridaTorRsp.getSMesssage().isEmpty()) {
                            // For example, mCode 48 with response code 0 and the text expired
                            // gives 48_0_expired.
                            code.setMsg(e.mCode + "_" + pridaTorRsp.getIRespCode() + "_"
                                    + pridaTorRsp.getSMesssage());
                            L.error(TAG, "start live fail, resp failed reason: %s", error.getMessage());
                        } else {
                            // The fallback texts ask the user to log in again for code 48, and to
                            // start the live again otherwise.
                            code.setMsg(e.mCode == 48 ? "登录已失效,请重新登录" : "开播失败,请重新开播");
                        }
                        markFail(code);
                    } else {
                        // A WupError without a PridaTorRsp gets the generic failure code, and no
                        // message is set here.
                        LiveConstants.Code code = LiveConstants.Code.ERR_START_LIVE_FAIL;
                        code.setHasSvrCode(true);
                        code.setSvrRespCode(e.mCode);
                        markFail(code);
                        L.error(TAG, "start live fail, error code: %d", e.mCode);
                    }
                } else {
                    markFail(LiveConstants.Code.ERR_START_LIVE_TIMEOUT);
                    L.error(TAG, "start live fail, unknow error");
                }
            }
        }.execute();
    }

    /**
     * These device and app fields are sent as the misc info of PridaTorReq.
     */
    private Map<String, String> getReportParams() {
        // The map is built fresh on each call, so each request carries the current network name
        // and default time zone.
        Map<String, String> params = new HashMap<>();
        params.put("DeviceName", android.os.Build.MODEL);
        params.put("Network", AppStatusReportUtil.getNetworkConnectionName());
        params.put("Baseband", android.os.Build.VERSION.INCREMENTAL);
        params.put("SDKVersion", AppStatusReportUtil.getYYSDKVersion());
        params.put("TimeZone", TimeZone.getDefault().getID());
        params.put("SystemVersion", android.os.Build.VERSION.RELEASE);
        params.put("AppVersion", AppStatusReportUtil.getVersion());
        params.put("HUYA_MAIXU", "2");
        params.put("HuyaAudioACQEnable", "1");
        return params;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        // Saves the live id that the PridaTor response stored in the config, keyed by the current
        // uid.
        GlobalPreference.setLastLiveId(YY.getUid(), LiveConfigManger.getInstance().getLiveId());
    }

}

/*
 * Runs the start-live request as a task. It checks the live config, builds a start request from
 * the encoder settings, channel ids and device details, sends it, and ends with markFinish or
 * markFail depending on the reply. A 12-second timer posted on the main handler when the task
 * starts fails it if no outcome arrives first, and finish removes that timer. On success, the
 * reply's stream and heartbeat settings are written into the LiveConfigManger singleton, and
 * onSuccess saves the live id per user. Failure or cancellation sends an end-live request whenever
 * a live id is already set.
 */
package com.duowan.live.one.module.live;

import android.os.Build;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.duowan.HUYA.PridaTorReq;
import com.duowan.HUYA.PridaTorRsp;
import com.duowan.HUYA.EndLiveReq;
import com.duowan.HUYA.PopupWindowNotify;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.util.L;
import com.duowan.auk.util.StringUtils;
import com.duowan.live.one.framework.preference.GlobalPreference;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.library.media.manager.rtmp.RTMPHelper;
import com.duowan.live.one.module.channeltype.ChannelTypeHelper;
import com.duowan.live.one.module.hysingnal.HySignalServiceModule;
import com.duowan.live.one.module.live.helper.BaseTask;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.report.Report;
import com.dallevex.liveconfig.api.LiveProperties;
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

public class StartLiveTask extends BaseTask {

    private static final String TAG = "StartLiveTask";

    /**
     * Logs the code and then calls endLive, which sends a request only when a live id is already
     * set.
     */
    @Override
    public void onFail(LiveConstants.Code code) {
        L.error(TAG, "StartLiveTask onFail " + code);
        endLive();
    }

    /**
     * Sends the end-live request first, then lets the base class cancel.
     */
    @Override
    public void cancle() {
        endLive();
        super.cancle();
    }

    /**
     * Removes the pending timer so it cannot call markFail after the task has ended.
     */
    @Override
    protected void finish() {
        super.finish();
        BaseApp.gMainHandler.removeCallbacks(mTimeoutRunner);
    }

    /**
     * 12 * 1000 = 12000 milliseconds, the delay given to postDelayed.
     */
    private static final int START_LIVE_TIME_OUT = 12 * 1000;
    /**
     * Runs on the main handler when the delay elapses. Both reply handlers check isFinish, so a
     * reply arriving after this fires has no effect.
     */
    private Runnable mTimeoutRunner = new Runnable() {
        @Override
        public void run() {
            markFail(LiveConstants.Code.ERR_START_LIVE_TIMEOUT);
        }
    };

    @Override
    public void excute() {
        // The timer is posted before the request, so it also covers the checks in startLive.
        BaseApp.gMainHandler.postDelayed(mTimeoutRunner, START_LIVE_TIME_OUT);
        startLive();
    }

    private void startLive() {
        LiveConfigManger configManger = LiveConfigManger.getInstance();
        if (!configManger.isConfigValid()) {
            L.error(TAG, "config is null when start Live");
            markFail(LiveConstants.Code.ERR_LIVE_CONFIG_INVALID);
            return;
        }
        // Preview mode finishes the task at once without contacting the server.
        if (LiveConfigManger.getInstance().isPreviewMode()) {
            markFinish();
            L.info(TAG, "startLiveForGameLive().isPreviewMode()");
            return;
        }
        final LivingParams lp = configManger.getLivingParams();
        // These three failing branches only log and neither mark success nor failure, so the
        // pending timer fails the task after 12 seconds.
        if (configManger.getLivingParams() == null) {
            L.error(TAG, "getLivingParams is null when start Live");
        } else if (!YY.isLogined()) {
            L.error(TAG, "startLive, !YY.isLogined()");
        } else {
            UserId userId = WupHelper.getUserId();
            if (StringUtils.isNullOrEmpty(userId.getSToken())) {
                L.error(TAG, "startLive, YY.safeGetToken() null");
            } else {
                final String password = configManger.getPassword();

                PridaTorReq message = new PridaTorReq();

                message.setTId(userId);
                // Integer division by 1000, used for both bandwidth and bitrate; for example,
                // 2500000 becomes 2500.
                message.setIBandWidth(lp.getVideoBitrate() / 1000);
                // A landscape stream sends the encode width and a portrait stream the encode
                // height; for example, landscape with an encode width of 1280 sends 1280.
                int resolution = lp.getLandscape() ? lp.getEncodeWidth() : lp.getEncodeHeight();
                message.setIResolution(resolution);
                message.setLTopSid(configManger.getSid());
                message.setLSubSid(configManger.getSubSid());
                // The long top sid is narrowed to int for the short channel field.
                message.setIShortChannel((int)configManger.getSid());
                message.setINewGameId((int) configManger.getGameId());
                message.setSNickName(YY.getNickname());
                message.setSLiveDesc(configManger.getTopic());
                message.setIBitRate(lp.getVideoBitrate() / 1000);
                message.setIFrameRate(lp.getVideoFrameRate());
                // -1 means config has no source type, so getLiveTypeByGameId derives one from the
                // game id.
                if (configManger.getSourceType() != -1) {
                    message.setISourceType(configManger.getSourceType());
                } else {
                    message.setISourceType((int)getLiveTypeByGameId(configManger.getGameId()));
                }
                // The codec type is 1 when the H.265 property is on and 0 otherwise.
                int codecType = Properties.enableH265.get() ? 1 : 0;
                message.setICodecType(codecType);
                if (configManger.getScreenType() != -1) {
                    message.setIScreenType(configManger.getScreenType());
                } else {
                    // 0 for portrait non-audio live, 1 otherwise
                    message.setIScreenType((!lp.getLandscape() && !ChannelTypeHelper.isAudioLive(configManger.getGameId()))
                            ? 0 : 1);
                }
                message.setIPopupFlags(1);
                message.setIIsCdnSupport(1);

                message.setMMiscInfo(getReportParams());
                if (!TextUtils.isEmpty(password)) {
                    message.setSPassword(password);
                }

                // Present type 3 is set only for these three channel kinds; otherwise the request
                // keeps its default.
                if (ChannelTypeHelper.isStarShowLive(configManger.getGameId()) ||
                        ChannelTypeHelper.isHuwaiLive(configManger.getGameId()) ||
                        ChannelTypeHelper.isFaceScoreLive(configManger.getGameId())) {
                    message.setIPresentType(3);
                }

                BDLocation loc = LocationBDUtil.getInstance().getLocation();
                // When the new channel setting equals 1, sending the location also requires the
                // user's location preference. Either way the value is "longitude,latitude", e.g.
                // "121.5,31.2", or an empty string when there is no location.
                if (Properties.isNewChannelSetting.get() == 1) {
                    message.setSGPSInfo(loc != null && GlobalPreference.isOpenLocation() ? (loc.getLongitude() + "," + loc.getLatitude()) : "");
                } else {
                    message.setSGPSInfo(loc != null ? (loc.getLongitude() + "," + loc.getLatitude()) : "");
                }

                L.info(TAG, "pridaTor req=%s", message);

                // The anonymous subclass routes the reply to handleStartLiveResponse and errors to
                // handleStartLiveError.
                new GameLiveWupFunction.PridaTor(message) {

                    @Override
                    public void onResponse(PridaTorRsp response, boolean fromCache) {
                        handleStartLiveResponse(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        handleStartLiveError(error);
                    }
                }.execute();
            }
        }

    }

    private void handleStartLiveResponse(PridaTorRsp response) {
        // Ignores replies that arrive after the task has already ended, for example after the
        // timeout fired.
        if (isFinish()) {
            return;
        }
        L.info(TAG, "pridaTor rsp=%s", response);
        // A non-zero response code fails the task. The message becomes "0_<code>_<message>", so
        // code 7 with "busy" gives "0_7_busy". The popup title, content and buttons travel as the
        // error's object.
        if (response.getIRespCode() != 0) {
            Report.event("Status/Live2/Fail", "状态/直播间新版/开播失败", response.getSMesssage());
            LiveConstants.Code error = LiveConstants.Code.ERR_START_LIVE_FAIL;
            error.setMsg("0_" + response.getIRespCode() + "_" + response.getSMesssage());
            error.setHasSvrCode(true);
            error.setSvrRespCode(response.getIRespCode());
            PopupWindowNotify popupInfo = new PopupWindowNotify();
            popupInfo.setVButtonInfo(response.getVButtonInfo());
            popupInfo.setSTitle(response.getSTitle());
            popupInfo.setSContent(response.getSMesssage());
            error.setObject(popupInfo);
            L.error(TAG, "start live fail, resp failed %d %s", response.getIRespCode(), response.getSMesssage());
            markFail(error);
        } else {
            HySignalServiceModule.updateIpList(new ArrayList<String>(), new ArrayList<String>());
            // Dividing nanoTime by 1000000 gives milliseconds from the monotonic clock, not
            // wall-clock time.
            LiveProperties.mediaStartTime.set(System.nanoTime() / 1000000);
            LiveProperties.lastVideoBitrateInbps.reset();
            final LiveConfigManger configManger = LiveConfigManger.getInstance();
            configManger.setHeartbeatInterval(response.getIHeartbeatInterval());
            // This stored live id is the one that endLive checks and that onSuccess saves.
            configManger.setLiveId(response.getLLiveId());

            configManger.setMultiRateEnable(response.getIIsMultiStream() > 0);

            configManger.setIStreamType(response.getIStreamType());
            configManger.setVSwitchStreamUrl(response.getVSwitchStreamUrl());
            configManger.setMpMultiStream(response.getMpMultiStream());

            configManger.setLMultiStreamFlag(response.getLMultiStreamFlag());

            // The upstream address goes into both fields. For stream type 4 the first field is
            // later overwritten by the resolved IP, while the RTMP URL keeps the original address.
            configManger.setsUpStreamAddress(response.getSUpStreamAddress());
            configManger.setSRtmpUrl(response.getSUpStreamAddress());
            configManger.setSStreamName(response.getSStreamName());
            configManger.setSAdditionParam(response.getSAdditionParam());

            L.info(TAG, "pridator success.heartbeat:%d,liveId:%d,multiRate:%b, streamType:%d 265:%b",
                    configManger.getHeartbeatInterval(),
                    configManger.getLiveId(),
                    configManger.isMultiRateEnable(),
                    configManger.getIStreamType(),
                    Properties.enableH265.get());
            ArkUtils.send(new LiveInterface.GetHitCallPrivilege());

            //主动拉取一次pk信息
            LiveConfigManger mgr = LiveConfigManger.getInstance();
            ArkUtils.send(new LiveInterface.GetPKPrivilege(mgr.getSid(), mgr.getSubSid()));

            // Stream type 4 finishes only inside the RTMP IP callback, after the upstream address
            // is set to the returned ip. Every other stream type finishes at once.
            if (response.getIStreamType() == 4) {
                RTMPHelper.getRtmpIp(response.getSUpStreamAddress(), new RTMPHelper.RtmpIpImp() {
                    @Override
                    public void onResult(boolean isSuccess, String ip) {
                        configManger.setsUpStreamAddress(ip);
                        markFinish();
                    }
                });
            } else if (response.getIStreamType() == 5) {
                markFinish();
            } else {
                markFinish();
            }
        }
    }

    /**
     * Uses the same late-result guard as the response handler.
     */
    private void handleStartLiveError(VolleyError error) {
        if (isFinish()) {
            return;
        }
        // Only a WupError carries a server code. Any other error, such as a network failure, is
        // reported as a start timeout.
        if (error instanceof WupError) {
            WupError wupError = (WupError) error;
            if (wupError.mResponse instanceof PridaTorRsp) {
                PridaTorRsp response = (PridaTorRsp) wupError.mResponse;
                // WUP code 48 maps to ERR_TICKET_INVALID. The message
                // "<wupCode>_<respCode>_<message>" is set when the server message is non-empty,
                // else the code's own text.
                LiveConstants.Code errCode = wupError.mCode == 48 ?
                        LiveConstants.Code.ERR_TICKET_INVALID :
                        LiveConstants.Code.ERR_START_LIVE_FAIL;
                errCode.setHasSvrCode(true);
                errCode.setSvrRespCode(wupError.mCode);
                if (response.getSMesssage() != null && !response.getSMesssage().isEmpty()) {
                    String msg = wupError.mCode + "_" + response.getIRespCode() + "_" + response.getSMesssage();
                    errCode.setMsg(msg);
                    L.error(TAG, "start live fail, resp failed reason: %s", error.getMessage());
                } else {
                    errCode.setMsg(wupError.mCode == 48 ? "登录已失效,请重新登录" : "开播失败,请重新开播");
                }
                markFail(errCode);
            } else {
                // A WUP error that carries no start reply still records its code, but no message
                // is set on the error.
                LiveConstants.Code errCode = LiveConstants.Code.ERR_START_LIVE_FAIL;
                errCode.setHasSvrCode(true);
                errCode.setSvrRespCode(wupError.mCode);
                markFail(errCode);
                L.error(TAG, "start live fail, error code: %d", wupError.mCode);
            }
        } else {
            markFail(LiveConstants.Code.ERR_START_LIVE_TIMEOUT);
            L.error(TAG, "start live fail, unknow error");
        }
    }

    private void endLive() {
        LiveConfigManger configManger = LiveConfigManger.getInstance();
        // Only a positive live id leads to a request; otherwise nothing is sent. No reply handler
        // is attached, and the reason sent is 0.
        if (configManger.getLiveId() > 0) {
            L.info(TAG, "startLive task endLive");
            EndLiveReq message = new EndLiveReq();
            UserId userId = WupHelper.getUserId();
            message.setTId(userId);
            message.setIReason(0);
            new GameLiveWupFunction.EndLive(message).execute();
        }
    }

    private static final String DEVICE_NAME = "DeviceName";
    private static final String NET_WORK_NAME = "Network";
    private static final String BASE_BAND = "Baseband";
    private static final String SDK_VERSION = "SDKVersion";
    private static final String TIME_ZONE = "TimeZone";
    private static final String SYSTEM_VERSION = "SystemVersion";
    private static final String APP_VERSION = "AppVersion";
    private static final String HUYA_MAI_XU = "HUYA_MAIXU";
    private static final String HUYA_AUDIO_ACQ_ENABLE = "HuyaAudioACQEnable";

    /**
     * Builds the device and app details sent as the request's misc info map: nine entries, the
     * last two with the fixed values "2" and "1".
     */
    private Map<String, String> getReportParams() {
        Map<String, String> params = new HashMap<>();
        params.put(DEVICE_NAME, Build.MODEL);
        params.put(NET_WORK_NAME, AppStatusReportUtil.getNetworkConnectionName());
        params.put(BASE_BAND, android.os.Build.VERSION.INCREMENTAL);
        params.put(SDK_VERSION, AppStatusReportUtil.getYYSDKVersion());
        params.put(TIME_ZONE, TimeZone.getDefault().getID());
        params.put(SYSTEM_VERSION, Build.VERSION.RELEASE);
        params.put(APP_VERSION, AppStatusReportUtil.getVersion());
        params.put(HUYA_MAI_XU, "2");
        params.put(HUYA_AUDIO_ACQ_ENABLE, "1");
        return params;
    }

    /**
     * Voice chat gives 10, star show 11 and anything else 6. Voice chat is tested first, so a game
     * id matching both kinds gives 10.
     */
    private long getLiveTypeByGameId(long gameId) {
        return ChannelTypeHelper.isVoiceChatLive(gameId) ? 10L
                : ChannelTypeHelper.isStarShowLive(gameId) ? 11L :
                6L;
    }

    /**
     * After the base success handling, saves the configured live id under the current uid.
     */
    @Override
    public void onSuccess() {
        super.onSuccess();
        GlobalPreference.setLastLiveId(YY.getUid(), LiveConfigManger.getInstance().getLiveId());
    }
}

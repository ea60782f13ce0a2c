/*
 * Runs one start-live request from the login check to the server reply. execute2 arms a 20 second
 * timeout on the main handler and calls startLive, which checks login and config, sends a request
 * built from the option and LiveConfigManager, and routes the reply to a success, failure or error
 * handler. Success copies the reply into the config and calls markFinish. Every failure path goes
 * through fail, whose onFail ends any live already opened. mDisposable and liveId are the state
 * shared between the request, the timeout and endLive.
 */
package app.director2;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.HUYA.PridaTorReq;
import com.duowan.HUYA.PridaTorRsp;
import com.duowan.HUYA.EndLiveReq;
import com.duowan.HUYA.PopupWindowNotify;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.util.DeviceUtil;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.networkmars.hysignal.HySignalHelper;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.pridator.wup.ILiveWup;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;
import com.dallevex.live.location.LocationPerformer;
import com.dallevex.live.tracker.constant.ErrorCode;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.exception.NoAvailableNetworkException;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.stat.NetworkErrorMapper;
import com.dallevex.mtp.hyns.wup.WupError;
import com.dallevex.mtp.utils.StringUtils;

import app.core.LiveConfigManager;
import app.norbeza.LiveConfig;
import app.live2.StreamNames;
import app.report4.ReportUtils2;
import io.reactivex.disposables.Disposable;
import live.LiveEndStatus;
import calrador.CalraDorState;
import com.duowan.live.one.framework.preference.GlobalPreference;
import rxutil.EmptyObserver;
import schedulers.RxSchedulers;
import tracker.LivingTracker;
import io.reactivex.android.schedulers.AndroidSchedulers;
import util.SafeArrays;
import util.SafeMaps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * 开播任务
 */
public class PridaTorTask extends LiveTask {

    private static final String TAG = "PridaTorTask";

    /**
     * Wall-clock milliseconds set by execute2; logLiveSuccess prints the time elapsed since then.
     */
    public long startTime;
    /**
     * Set from the reply in handlePridaTorSuccess; endLive reads it and resets it to 0, so a
     * nonzero value means a live this task has not yet ended.
     */
    public long liveId;
    public int taskId;

    public PridaTorOption option;

    public PridaTorTask(PridaTorOption option) {
        this.option = option;
    }

    @Override
    public void execute2() {
        L.info(TAG + taskId, "task execute()");
        startTime = System.currentTimeMillis();
        // Posted before startLive, because a synchronous failure inside startLive calls finish,
        // which removes this callback; posted afterwards, it would stay pending and only log when
        // it fired.
        ArkValue.gMainHandler.postDelayed(mTimeoutRunner, 20000L);
        startLive();
    }

    public void logLiveSuccess() {
        L.info(TAG + taskId, "start live success.use time %d", System.currentTimeMillis() - startTime);
    }

    @Override
    public void finish() {
        // The parent sets the flag and unregisters the task; removing the timeout afterwards stops
        // it firing after success, failure or cancel.
        super.finish();
        L.info(TAG + taskId, "remove mTimeoutRunner.");
        ArkValue.gMainHandler.removeCallbacks(mTimeoutRunner);

        // Runs on every finish, so the logged time also covers failed and cancelled tasks.
        logLiveSuccess();
    }

    @Override
    public void cancel() {
        // endLive runs first so a live the server already opened gets closed; super.cancel only
        // finishes the task and calls neither onFail nor onFinish.
        endLive();
        super.cancel();
    }

    @Override
    public void onFail(ErrorCode errorCode) {
        L.error(TAG + taskId, "StartLiveTask onFail " + errorCode);
        // endLive sends a request only if handlePridaTorSuccess already stored a liveId.
        endLive();
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // Reached only through markFinish after success; it stores the value of getRefreshInterval
        // under the logged-in uid as the last live id.
        GlobalPreference.setLastLiveId(LoginApi.getUid(), LiveConfigManager.getInstance().getRefreshInterval());
    }

    /**
     * Handle of the in-flight start request, set in onSubscribe and cleared when a reply or an
     * error arrives.
     */
    public Disposable mDisposable;

    /**
     * 开播协议超时
     */
    public Runnable mTimeoutRunner = new Runnable() {
        @Override
        public void run() {
            // Fires 20 seconds after execute2 unless finish removed it first.
            L.info(TAG + taskId, "mTimeoutRunner.run()");
            //限制协议超时
            if (isFinished()) {
                L.info(TAG + taskId, "mTimeoutRunner.run() isFinish return");
                return;
            }
            // Disposing first keeps a late reply away from the handlers; fail then finishes the
            // task and calls onFail, which ends any open live.
            cancelPridaTorRequest();
            fail(ErrorCode.ERR_BEGIN_LIVE_TIMEOUT);
        }
    };

    public final void cancelPridaTorRequest() {
        Disposable d = mDisposable;
        // The field is cleared before dispose, so a repeated call finds null and does nothing.
        mDisposable = null;
        if (d != null) {
            L.info(TAG + taskId, "cancelPridaTorWupFunction");
            d.dispose();
        }
    }


    /**
     * 判断前置条件是否达到
     */
    public boolean isConfigValid() {
        LiveConfigManager config = LiveConfigManager.getInstance();
        // Both the delegate and the living params must exist, because buildPridaTorReq reads
        // params without a null check.
        if(!config.hasDelegate()) {
            L.error(TAG + taskId, "config is null when start Live");
            return false;
        }
        if (!config.hasLivingParams()) {
            return false;
        }
        return true;
    }

    public final PridaTorReq buildPridaTorReq() {
        // Called only from startLive after isConfigValid has passed.
        LiveConfigManager config = LiveConfigManager.getInstance();
        LivingParams params = config.getLivingParams();

        UserId tId = option.getUserId();
        String password = config.getChannelTag();

        PridaTorReq req = new PridaTorReq();
        req.tId = tId;
        // Integer division by 1000 truncates, e.g. 2,500,000 becomes 2500; iBitRate below gets the
        // same value.
        req.iBandWidth = params.getVideoBitrate() / 1000;
        // Width goes in the upper 16 bits and height in the lower ones: 1280x720 gives 1280 << 16
        // = 83,886,080, plus 720 is 83,886,800.
        req.iResolution = (params.encodeWidth() << 16) + params.encodeHeight();
        // The uid fills both sid fields and, cast to int, the short channel, where only its low 32
        // bits remain.
        req.lTopSid = LoginApi.getUid();
        req.lSubSid = LoginApi.getUid();
        req.iShortChannel = (int) LoginApi.getUid();
        req.iNewGameId = (int) config.getSeqNo();
        req.sNickName = option.getNickName();
        req.iBitRate = params.getVideoBitrate() / 1000;
        req.iFrameRate = params.getVideoFrameRate();
        req.iSourceType = option.getSourceType();
        req.iCodecType = LiveProperties.enableH265.get() ? 1 : 0;
        req.iScreenType = option.getScreenType();
        req.iPopupFlags = 0;
        req.iIsCdnSupport = 1;
        req.mMiscInfo = buildMiscInfo(params.getDefinition(), LiveProperties.sLatencyModel.get());
        req.sPassword = password;
        req.iPresentType = option.getPresentType();

        LocationPerformer locationPerformer = new LocationPerformer();
        // sGPSInfo is set only when the locator has a location: the first two entries joined by a
        // comma when the array exists and location is on in preferences, otherwise an empty
        // string. With no location, the field keeps the request's default.
        if (locationPerformer.getLocator().hasLocation()) {
            double[] gpsInfo = locationPerformer.getLocator().getLocation();
            if (gpsInfo != null && GlobalPreference.isOpenLocation()) {
                req.sGPSInfo = SafeArrays.getDouble(gpsInfo, 0, 0) + ","
                        + SafeArrays.getDouble(gpsInfo, 1, 0);
            } else {
                req.sGPSInfo = "";
            }
        }

        L.info(TAG + taskId, "pridaTor req=%s", req);
        // The same map is published to LiveProperties.sMiscInfo; applyMiscInfo clears it once
        // endLive gets an answer.
        LiveProperties.sMiscInfo = req.mMiscInfo;
        return req;
    }

    public final void applyMiscInfo() {
        // Clears the map in place, so any holder of the same reference sees it empty; a null map
        // is skipped.
        Map miscInfo = LiveProperties.sMiscInfo;
        if (miscInfo != null) {
            SafeMaps.clear(miscInfo);
        }
    }

    public void endLive() {
        long liveId = this.liveId;
        // liveId is cleared before the request, so a second call, such as cancel after onFail,
        // sends no second end request.
        this.liveId = 0;
        if (liveId > 0) {
            L.info(TAG + taskId, "startLive task endLive:" + liveId);
            EndLiveReq req = new EndLiveReq();
            req.tId = option.getUserId();
            req.iReason = 0;
            req.lLiveId = liveId;
            // Results arrive on the main thread; both outcomes clear the misc map, then report the
            // end status, success with bitrate, network, device and memory values and failure with
            // the stack trace.
            NS.get(ILiveWup.class).endLive(req)
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptyObserver<JceStruct>() {
                        @Override
                        public void onNext(JceStruct jceStruct) {
                            applyMiscInfo();
                            Map<String, Object> argsMap = new HashMap<>();
                            SafeMaps.put(argsMap, "bitrate", LiveConfigManager.getInstance().getVideoBitrate2() / 1000);
                            SafeMaps.put(argsMap, "net", DeviceUtil.getNetworkName());
                            SafeMaps.put(argsMap, "streamType", LiveConfigManager.getInstance().getStreamType());
                            SafeMaps.put(argsMap, "device", SystemInfoUtils.getBrand() + "_" + SystemInfoUtils.getModel());
                            SafeMaps.put(argsMap, "os", Build.VERSION.RELEASE);
                            SafeMaps.put(argsMap, "mem_avail", BaseApi.getApi(FeaturesReportApi.class).getLastPhonePssAvail());
                            SafeMaps.put(argsMap, "total_mem", BaseApi.getApi(FeaturesReportApi.class).getLastPhonePss());
                            Func.report(LiveEndStatus.LiveEndCodes.success, argsMap);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            applyMiscInfo();
                            Func.report(LiveEndStatus.LiveEndCodes.failure, "error=" + Log.getStackTraceString(throwable));
                        }
                    });
        }
    }

    /**
     * Returns null when all checks pass, otherwise the code of the first failing check in the
     * order login, option, token. A missing option returns the same code as a logged-out user.
     */
    public final ErrorCode checkLogin() {
        if (!LoginApi.isLogined()) {
            L.error(TAG + taskId, "startLive, !LoginApi.isLogined()");
            return ErrorCode.ERR_UID_INVALID;
        }
        if (option == null) {
            L.error(TAG + taskId, "checkLogined, mTaskOption is null");
            return ErrorCode.ERR_UID_INVALID;
        }

        // option.getUserId() must be non-null here.
        if (StringUtils.isNullOrEmpty(option.getUserId().sToken)) {
            L.error(TAG + taskId, "startLive, getSToken() null");
            return ErrorCode.ERR_TICKET_EMPTY;
        }
        return null;
    }

    /**
     * Builds a fresh map of device, network and version keys plus feature flags; buildPridaTorReq
     * passes in the definition from the living params and the latency model from LiveProperties.
     */
    public Map<String, String> buildMiscInfo(int definition, int latencyModel) {
        Map<String, String> miscInfo = new HashMap<>();
        SafeMaps.put(miscInfo, "DeviceName", SystemInfoUtils.getModel());
        SafeMaps.put(miscInfo, "Network", DeviceUtil.getNetworkName());
        SafeMaps.put(miscInfo, "Baseband", Build.VERSION.INCREMENTAL);
        SafeMaps.put(miscInfo, "SDKVersion", DeviceUtil.getSdkVersion());
        SafeMaps.put(miscInfo, "TimeZone", TimeZone.getDefault().getID());
        SafeMaps.put(miscInfo, "SystemVersion", Build.VERSION.RELEASE);
        SafeMaps.put(miscInfo, "AppVersion", DeviceUtil.getAppVersion());
        SafeMaps.put(miscInfo, "HUYA_MAIXU", "2");
        SafeMaps.put(miscInfo, "HuyaAudioACQEnable", "1");

        // The hd key is only added when true; otherwise it is absent rather than "0".
        if (option != null && option.isHd()) {
            SafeMaps.put(miscInfo, "hd", "1");
        }

        if (definition == 6) {// 此清晰度下禁用 PK 与连麦
            SafeMaps.put(miscInfo, "enable_pk", "0");
            SafeMaps.put(miscInfo, "enable_multilink", "0");
            SafeMaps.put(miscInfo, "forbid_pk", "1");
        } else {
            // Any other definition, e.g. 4, sends only forbid_pk=0 and leaves out the enable keys.
            SafeMaps.put(miscInfo, "forbid_pk", "0");
        }

        // A negative latency model is left out; for example, 2 is sent as the string "2".
        if (latencyModel >= 0) {
            SafeMaps.put(miscInfo, "latencyModel", latencyModel + "");
        }
        SafeMaps.put(miscInfo, "key_caster_live", "1");
        SafeMaps.put(miscInfo, "LiveMode", LiveConfigManager.getInstance().getLiveModeStr());

        return miscInfo;
    }

    public final void handlePridaTorError(Throwable e) {
        L.info(TAG + taskId, "pridaTor rsp fail" + e);
        // The timeout or a cancel may already have finished the task, in which case the late error
        // is dropped.
        if (isFinished()) {
            L.info(TAG + taskId, "handleStartLiveError isFinish...");
            return;
        }
        // The server code is copied from a WupError. When the body is a PridaTorRsp with a
        // message, msg becomes code_respCode_message, e.g. 1_2_x; without one, the code's own text.
        if (e instanceof WupError) {
            WupError error = (WupError) e;
            JceStruct response = error.mResponse;
            if (response instanceof PridaTorRsp) {
                PridaTorRsp errorRsp = (PridaTorRsp) response;
                ErrorCode errorCode = ErrorCode.ERR_BEGIN_LIVE_FAIL;
                errorCode.setHasSvrCode(true);
                errorCode.setSvrRespCode(error.mCode);
                if (null != errorRsp.sMesssage && !errorRsp.sMesssage.isEmpty()) {
                    errorCode.setMsg(error.mCode + "_" + errorRsp.iRespCode + "_" + errorRsp.sMesssage);
                } else {
                    errorCode.setMsg("begin live fail");
                }

                L.error(TAG + taskId, "start live fail,code:" + error.mCode + ",msg:" + e.getMessage());

                fail(errorCode);
            } else {
                // Other WupError bodies carry only the server code; no message is set here.
                ErrorCode errorCode = ErrorCode.ERR_BEGIN_LIVE_FAIL;
                errorCode.setHasSvrCode(true);
                errorCode.setSvrRespCode(error.mCode);
                L.error(TAG + taskId, "start live fail, error code: %d", error.mCode);
                fail(errorCode);
            }
        }
        else if (e instanceof NoAvailableNetworkException) {
            // Anything that is neither a WupError nor a no-network error is reported with the
            // timeout code.
            L.error(TAG + taskId, "start live fail, NoAvailableNetworkException");
            fail(ErrorCode.ERR_NETWORK_UNAVAILABLE);
        } else {
            L.error(TAG + taskId, "start live fail, unknow error");
            fail(ErrorCode.ERR_BEGIN_LIVE_TIMEOUT);
        }
    }

    public final void handlePridaTorFailure(PridaTorRsp rsp) {
        // Reached when a reply arrives with a nonzero iRespCode. The message format is
        // 0_code_message, e.g. code 5 with message x gives 0_5_x, where the leading 0 takes the
        // place of the WupError code used in handlePridaTorError.
        ReportUtils2.reportEventWithValues("Status/Live2/Fail",
                "状态/直播间新版/开播失败", rsp.sMesssage);
        ErrorCode errorCode = ErrorCode.ERR_BEGIN_LIVE_FAIL;
        errorCode.setMsg("0_" + rsp.iRespCode + "_" + rsp.sMesssage);
        errorCode.setHasSvrCode(true);
        errorCode.setSvrRespCode(rsp.iRespCode);
        // A popup built from the reply's title, message and buttons is attached to the error code
        // for whoever reads it.
        PopupWindowNotify obj = new PopupWindowNotify();
        obj.vButtonInfo = rsp.vButtonInfo;
        obj.sTitle = rsp.sTitle;
        obj.sContent = rsp.sMesssage;
        errorCode.setObject(obj);
        L.error(TAG + taskId, "start live fail, resp failed %d %s", rsp.iRespCode, rsp.sMesssage);
        fail(errorCode);
    }

    public final void handlePridaTorSuccess(PridaTorRsp rsp) {
        // Even a reply with code 0 fails if it has no stream name, using a localized text in the
        // same 0_code_text format.
        if (TextUtils.isEmpty(rsp.sStreamName)) {
            ErrorCode errorCode = ErrorCode.ERR_NO_STREAM_NAME;
            errorCode.setMsg("0_" + rsp.iRespCode + "_" + ArkValue.gContext.getString(R.string.hyzs_begin_live_no_stream_name));
            errorCode.setHasSvrCode(true);
            errorCode.setSvrRespCode(rsp.iRespCode);
            L.error(TAG + taskId, "start live fail, resp failed %d %s", rsp.iRespCode, errorCode.getMsg());
            fail(errorCode);
            return;
        }
        HySignalHelper.updateAkConfig(new ArrayList<>(), new ArrayList<>());

        // The media start time, in milliseconds from nanoTime, is set only when no push is
        // running, so an ongoing push keeps its original start.
        if (!LivingTracker.getInstance().getPushStateTracker().isPushing()) {
            LiveProperties.mediaStartTime.set(System.nanoTime() / 1000000);
        }
        LiveConfig.lastLiveStartTime.set(System.currentTimeMillis());
        LiveProperties.lastVideoBitrateInbps.reset();
        LiveConfigManager config = LiveConfigManager.getInstance();
        config.setNetworkType(rsp.iHeartbeatInterval);
        // liveId is also stored on the task, so endLive can close this live after a cancel or
        // failure.
        config.setLiveId(liveId = rsp.lLiveId);
        config.setEnableAec(rsp.iIsMultiStream > 0);
        // forceStreamType overrides the server's stream type with 5.
        config.setStreamType(option.isForceStreamType() ? 5 : rsp.iStreamType);
        config.setSwitchStreamUrls(rsp.vSwitchStreamUrl);
        config.setMultiStreamMap(rsp.mpMultiStream);
        config.setMultiStreamFlag(rsp.lMultiStreamFlag);
        config.setUpStreamAddress(rsp.sUpStreamAddress);
        config.setRtmpUrl(rsp.sUpStreamAddress);
        config.setHidden(false);
        config.setStreamName(rsp.sStreamName);
        config.setAdditionParam(rsp.sAdditionParam);
        LiveSPConfig.setLastScreenType(config.getStreamType());

        LiveProperties.liveStreamName.set(rsp.sStreamName);

        // The source stream name is rebuilt from the new stream name and the GUID when no push is
        // running and none has failed, or when none is stored yet. Otherwise a push that is active
        // or has failed keeps its old source name.
        if ((!LivingTracker.getInstance().getPushStateTracker().pushing && LivingTracker.getInstance().getPushStateTracker().pushError == null)
                || TextUtils.isEmpty(LiveProperties.srcStreamName.get())) {

            String srcStream = StreamNames.buildSrcStreamName(rsp.sStreamName, UserApi.getGUID());
            LiveProperties.srcStreamName.set(srcStream);

        }

        LiveSPConfig.setLastStreamName(rsp.sStreamName);
        LiveSPConfig.setLastAdditionParam(rsp.sAdditionParam);

        L.info(TAG + taskId, "pridator success.heartbeat:%d,liveId:%d,multiRate:%b, streamType:%d 265:%b",
                config.getTimeout(), config.getRefreshInterval(), config.isLive(),
                config.getStreamType(), LiveProperties.enableH265.get());

        L.info(TAG + taskId, "pridator success.liveId:" + config.getRefreshInterval());

        L.info(TAG + taskId, "markFinish..");
        // With refCount still 0, this one call finishes the task, which removes the timeout, and
        // then runs onFinish.
        markFinish();
    }

    public final void startLive() {
        // Login and config are checked first and fail fast, before the tracker starts or any
        // request is sent.
        ErrorCode err = checkLogin();
        if (null != err) {
            L.error(TAG + taskId, "startLive:" + err.getMsg());
            fail(err);
            return;
        }

        /* 获取直播前置属性 */
        if (!isConfigValid()) {
            L.error(TAG + taskId, "startLive:获取不到开播设置!");
            fail(ErrorCode.ERR_GET_CONFIG_FAIL);
            return;
        }

        L.info(TAG + taskId, "startLive...");
        LivingTracker.getInstance().startPridaTor();
        CalraDorState.getInstance().setLastMark(0, SystemClock.elapsedRealtime());
        NS.get(ILiveWup.class).pridaTor(buildPridaTorReq())
                .subscribeOn(RxSchedulers.io())
                .subscribe(new EmptyObserver<PridaTorRsp>() {

                    @Override
                    public void onNext(PridaTorRsp rsp) {
                        CalraDorState.getInstance().reportBufferStart(0, SystemClock.elapsedRealtime());
                        // The request is complete, so the handle is cleared; a reply is still
                        // ignored if the timeout has already failed the task.
                        mDisposable = null;
                        L.info(TAG + taskId, "pridaTor rsp=%s", rsp);
                        if (isFinished()) {
                            L.info(TAG + taskId, "pridaTor rsp isFinish!");
                            return;
                        }
                        // Only iRespCode 0 counts as success; any other value goes to
                        // handlePridaTorFailure.
                        if (rsp.iRespCode == 0) {
                            handlePridaTorSuccess(rsp);
                        } else {
                            handlePridaTorFailure(rsp);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        CalraDorState.getInstance().reportBufferStart(0, SystemClock.elapsedRealtime());
                        mDisposable = null;
                        // The error is mapped to a network error type first, and
                        // handlePridaTorError then picks the ErrorCode from that type.
                        Throwable throwable = NetworkErrorMapper.mapError((DataException) e);
                        handlePridaTorError(throwable);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Stored so that the timeout can dispose of the request through
                        // cancelPridaTorRequest.
                        mDisposable = d;
                    }
                });


    }
}

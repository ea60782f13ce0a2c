package com.dallevex.sdk.live;

import android.content.Context;
import android.util.Log;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;

/**
 * Entry point that turns each YCMethodRequest into a call on ChannelSession or a local helper.
 * Requests are identified by an integer method id, and each id implies the request's concrete
 * class. The instance also keeps app-level state (appId, uid, anonymous uid, context) that some
 * requests update as a side effect.
 */
public class HYMedia {
    // 日志TAG
    private final String TAG = "HYMedia/" + this;

    // 全局的appId
    private int appId;

    // 安卓上下文对象
    private Context mAppContext = null;

    // 底层channel的代理类
    private ChannelSession mChannelSession = null;

    /**
     * Last uid set by login (1) or setUserInfo (245). Both writes happen on the task thread.
     */
    private long mUid = 0;
    /**
     * Set by case 705 after the session call, whatever that call returned.
     */
    private long mLocalAnonymousUid = 0;
    /**
     * When true, every request logs a begin line and an end line with its elapsed milliseconds.
     * When false, no timing is taken at all.
     */
    private boolean isMatchPerformance = false;

    // Routes each method request to the channel session or to the matching local handler,
    // either on a background task (async requests) or inline on the calling thread.
    public boolean requestMethod(YCMediaRequest.YCMethodRequest request) {
        // isAsync picks both the thread and the table of ids. The async switch below and the sync
        // switch further down are separate lists. An id present in only one of them reaches the
        // other's default branch and is only logged as unknown.
        if (request.isAsync()) {
            // The task captures the request reference, so its fields are read when the task runs,
            // not at submit time. Changing the request object after requestMethod returns can
            // change what is sent.
            submitTask(new Runnable() {

                @Override
                public void run() {
                    // This check runs when the task executes, not when it is submitted, so the
                    // session can change between the two. The caller has already received true, so
                    // this failure shows only in the log. Inside the Runnable, this is the
                    // anonymous task object, so the log line is attributed to it rather than to
                    // the HYMedia instance.
                    if (null == mChannelSession) {
                        YCLog.error(this, "requestMethod, channel session not prepare, method id: " + request.getMethodId());
                        return;
                    }

                    // startTime stays 0 unless timing is on. The end log reads it only under the
                    // same flag, so a duration is never computed from 0.
                    long startTime = 0;
                    if (isMatchPerformance) {
                        startTime = System.currentTimeMillis();
                        YCLog.debug(this, "async method call begin, id:" + request.getMethodId() + ", tag: " + request.getTag());
                    }
                    // Requests whose call gives no result, and unknown requests, are reported as false.
                    boolean ret = true;
                    // ret starts true here. Cases that make a call without assigning ret (106,
                    // 212, 213, 220, 514, 540) therefore log true whatever the call did. Cases
                    // whose call is not read and should read as failed set false explicitly.
                    switch (request.getMethodId()) {
                        case 1:
                            // Each case casts request to the class that belongs to its method id.
                            // A request whose id and class disagree throws ClassCastException
                            // here, on the task thread rather than in the caller.
                            YCMediaRequest.YCLogin loginReq = (YCMediaRequest.YCLogin) request;
                            // mUid is updated before login runs and stays updated even if login
                            // returns false. joinUnicast then runs whatever login returned.
                            mUid = loginReq.getUid();
                            ret = login(loginReq);
                            joinUnicast();
                            break;
                        case 2:
                            ret = logout();
                            // leaveUnicast runs whatever logout returned, so the unicast leave is
                            // never skipped after a failed logout.
                            leaveUnicast();
                            break;
                        case 4:
                            YCMediaRequest.YCSetConfigs configrep = (YCMediaRequest.YCSetConfigs) request;
                            // Id 4 appears in both tables with the same call, so config updates
                            // work whichever way isAsync is set.
                            ret = mChannelSession.setConfigs(configrep.getAppId(), configrep.getConfigs());
                            break;
                        case 5:
                            YCMediaRequest.YCUpdateToken updateTokenReq = (YCMediaRequest.YCUpdateToken) request;
                            ret = mChannelSession.updateToken(updateTokenReq.getToken(), updateTokenReq.getTokenType());
                            break;
                        case 111:
                            YCMediaRequest.YCPushPcmAudioData pcmAudioReq = (YCMediaRequest.YCPushPcmAudioData) request;
                            ret = pushPcmAudioData(pcmAudioReq);
                            break;
                        case 263:
                            YCMediaRequest.YCPushRawVideoData pushRawdReq = (YCMediaRequest.YCPushRawVideoData) request;
                            ret = mChannelSession.pushRawVideoData(pushRawdReq.getStreamId(), pushRawdReq.mData, pushRawdReq.mTimestampInMs, pushRawdReq.mFmtType, pushRawdReq.mExtraData);
                            break;
                        case 274:
                            YCMediaRequest.YCPushRGBAVideoData pushRgbaReq = (YCMediaRequest.YCPushRGBAVideoData) request;
                            ret = mChannelSession.pushRgbaVideoData(pushRgbaReq.getStreamId(), pushRgbaReq.mData, pushRgbaReq.mTimestampInMs,
                                    pushRgbaReq.mFmtType, pushRgbaReq.mWidth, pushRgbaReq.mHeight, pushRgbaReq.mExtraData);
                            break;
                        case 265:
                            YCMediaRequest.YCPushVideoTexture pushVideoTextureReq = (YCMediaRequest.YCPushVideoTexture) request;
                            ret = pushVideoTexture(pushVideoTextureReq.streamId, pushVideoTextureReq.textureId, pushVideoTextureReq.width, pushVideoTextureReq.height, pushVideoTextureReq.rotation,
                                    pushVideoTextureReq.timestamp, pushVideoTextureReq.matrix, pushVideoTextureReq.extraData);
                            break;
                        case 201:
                            // Camera start passes the stored mAppContext; case 201 appears in both
                            // tables with the same call.
                            ret = mChannelSession.startCamera(mAppContext, ((YCMediaRequest.YCStartCamera) request).getCameraType());
                            break;
                        case 202:
                            ret = mChannelSession.stopCamera();
                            break;
                        case 203:
                            ret = mChannelSession.switchCamera(((YCMediaRequest.YCSwitchCamera) request).getCameraType());
                            break;
                        case 204:
                            ret = mChannelSession.startPublishVideo();
                            break;
                        case 205:
                            ret = mChannelSession.stopPublishVideo();
                            // Pinging is switched off after the stop call whatever it returned.
                            // This mirrors the switch-on in case 252.
                            setDoPingGateway(false);
                            break;
                        case 206:
                            YCMediaRequest.YCStartSubscribeVideo reqStartSub = (YCMediaRequest.YCStartSubscribeVideo) request;
                            // Logged at info level so subscribe requests can be traced by user
                            // group and stream id.
                            YCLog.info(TAG, "streamNotify subscribe userGroup:%d, streamId:%d", reqStartSub.getUserGroupId(), reqStartSub.getStreamId());
                            ret = mChannelSession.startSubcribeVideo(reqStartSub.getUserGroupId(), reqStartSub.getStreamId());
                            break;
                        case 207:
                            YCMediaRequest.YCStopSubscribeVideo reqStopSub = (YCMediaRequest.YCStopSubscribeVideo) request;
                            ret = mChannelSession.stopSubcribeVideo(reqStopSub.getUserGroupId(), reqStopSub.getStreamId());
                            break;

                        case 210:
                            YCMediaRequest.YCStartServerRecord reqRecord = (YCMediaRequest.YCStartServerRecord) (request);
                            ret = mChannelSession.startServerRecord(reqRecord.getMode(), reqRecord.getBusinessId(), reqRecord.getRecordUidSet());
                            break;
                        case 211:
                            ret = mChannelSession.stopServerRecord();
                            break;
                        case 212:
                            // changeCodeRate's result is not read, so this case logs true. Case
                            // 220 below does the same.
                            mChannelSession.changeCodeRate(((YCMediaRequest.YCChangeVideoCodeRate) request).getCodeRate());
                            break;
                        case 220:
                            YCMediaRequest.YCSetExtraMetaData metaDataReq = (YCMediaRequest.YCSetExtraMetaData) request;
                            mChannelSession.setExtraMetaData(metaDataReq.getMetaDatas());
                            break;
                        case 221:
                            YCMediaRequest.YCStartEncodedVideoLive encodedVideoLiveReq = (YCMediaRequest.YCStartEncodedVideoLive) request;
                            ret = startEncodedVideoLive(encodedVideoLiveReq);
                            break;
                        case 222:
                            YCMediaRequest.YCStopEncodedVideoLive encodedVideoLiveStopReq = (YCMediaRequest.YCStopEncodedVideoLive) request;
                            ret = stopEncodedVideoLive(encodedVideoLiveStopReq.getAppid(), encodedVideoLiveStopReq.getStreamId());
                            // Same switch-off as the other stop cases, applied whatever
                            // stopEncodedVideoLive returned.
                            setDoPingGateway(false);
                            break;
                        case 223:
                            YCMediaRequest.YCPushEncodedVideoData pushEncodedVideoReq = (YCMediaRequest.YCPushEncodedVideoData) request;
                            ret = pushEncodedVideoData(pushEncodedVideoReq);
                            break;
                        case 101:
                            YCMediaRequest.YCOpenMic open = (YCMediaRequest.YCOpenMic) request;
                            ret = openMic(open.getStreamId());
                            break;
                        case 102:
                            YCMediaRequest.YCCloseMic close = (YCMediaRequest.YCCloseMic) request;
                            ret = closeMic(close.getStreamId());
                            break;
                        case 103:
                            // The flag is inverted: getEnable() true passes false to
                            // switchChannelVoice, and false passes true.
                            ret = mChannelSession.switchChannelVoice(!((YCMediaRequest.YCMuteAudio) request).getEnable());
                            break;
                        case 106:
                            YCMediaRequest.YCMuteAudioByUid reqMuteAudioByUid = (YCMediaRequest.YCMuteAudioByUid) request;
                            // The result of switchVoiceByUid is not read, so ret keeps its initial
                            // true.
                            mChannelSession.switchVoiceByUid(reqMuteAudioByUid.getUid(), reqMuteAudioByUid.getEnable());
                            break;
                        case 107:
                            YCMediaRequest.YCAudioDiagnose reqAudioDiagnose = (YCMediaRequest.YCAudioDiagnose) request;
                            ret = mChannelSession.diagnoseAudioIssue(reqAudioDiagnose.getDiagnose());
                            break;
                        case 116:
                            YCMediaRequest.YCSetUidMute setUidMuteReq = (YCMediaRequest.YCSetUidMute) request;
                            ret = mChannelSession.setUidMute(setUidMuteReq.getStreamId(), setUidMuteReq.getMute(), setUidMuteReq.isVodType());
                            break;
                        case 266:
                            YCMediaRequest.YCUpdateVelnoFen updateVelnoFen = (YCMediaRequest.YCUpdateVelnoFen) request;
                            ret = mChannelSession.updateVelnoFen(updateVelnoFen.getRoomId(), updateVelnoFen.getAnchorStreamName(), updateVelnoFen.getStringName(), updateVelnoFen.getVelnoFenType(), updateVelnoFen.getMediaInputInfo(), updateVelnoFen.getResourceInputInfo(), updateVelnoFen.getCdnInfo(), updateVelnoFen.getOutputInfo());
                            break;
                        case 267:
                            ret = mChannelSession.stopVelnoFen();
                            break;

                        case 108:
                            YCMediaRequest.YCStartEncodedAudioLive encodedAudioLiveReq = (YCMediaRequest.YCStartEncodedAudioLive) request;
                            ret = startEncodedAudioLive(encodedAudioLiveReq.getStreamId(), encodedAudioLiveReq.getChannels(), encodedAudioLiveReq.getSampleRate(), encodedAudioLiveReq.getEncodeQuality(), encodedAudioLiveReq.isPCMData());
                            break;

                        case 109:
                            YCMediaRequest.YCStopEncodedAudioLive encodedAudioLiveStopReq = (YCMediaRequest.YCStopEncodedAudioLive) request;
                            ret = stopEncodedAudioLive(encodedAudioLiveStopReq.getStreamId());
                            break;

                        case 110:
                            YCMediaRequest.YCPushEncodedAudioData pushEncodedAudioReq = (YCMediaRequest.YCPushEncodedAudioData) request;
                            ret = pushEncodedAudioData(pushEncodedAudioReq);
                            break;
                        case 112:
                            YCMediaRequest.YCPushOuterAudioData pushOuterAudioFrame = (YCMediaRequest.YCPushOuterAudioData) request;
                            ret = PushOuterAudioData(pushOuterAudioFrame);
                            break;
                        case 113:
                            ret = mChannelSession.StartPlaybackAudioRecord();
                            break;
                        case 114:
                            ret = mChannelSession.StopPlaybackAudioRecord();
                            break;
                        case 120:
                            YCMediaRequest.YCSetAECType aecTypeReq = (YCMediaRequest.YCSetAECType) request;
                            // SetAecType gives no result, so this case always logs false.
                            SetAecType(aecTypeReq.getType());
                            ret = false;
                            break;
                        case 121:
                            YCMediaRequest.YCSetAudioLevel setAudioLevelReq = (YCMediaRequest.YCSetAudioLevel) request;
                            ret = mChannelSession.setAudioLevel(setAudioLevelReq.getStreamId(), setAudioLevelReq.getLevel(), setAudioLevelReq.getOpen());
                            break;
                        case 122:
                            YCMediaRequest.YCStartAudioSaveLocal saveLocalReq = (YCMediaRequest.YCStartAudioSaveLocal) request;
                            ret = startAudioSaveLocal(saveLocalReq.getStreamId(), saveLocalReq.getPath());
                            break;
                        case 123:
                            YCMediaRequest.YCStopAudioSaveLocal saveLocalStopReq = (YCMediaRequest.YCStopAudioSaveLocal) request;
                            ret = stopAudioSaveLocal(saveLocalStopReq.getStreamId());
                            break;
                        case 124:
                            YCMediaRequest.YCSetVolumeDb setVolumeDb= (YCMediaRequest.YCSetVolumeDb)request;
                            ret = mChannelSession.setVolumeDb(setVolumeDb.getStreamId(), setVolumeDb.getDb());
                            break;
                        case 125:
                            YCMediaRequest.YCEnableVolumeVisNotify enableVolumeVisNotify= (YCMediaRequest.YCEnableVolumeVisNotify)request;
                            ret = mChannelSession.enableVolumeVisNotify(enableVolumeVisNotify.getStreamId(), enableVolumeVisNotify.getEnable());
                            break;

                        case 14:
                            // Logs through android.util.Log with the fixed tag hysdk.out rather
                            // than YCLog. Cases 15, 240, 10, 12 and 401 to 403 do the same.
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.LEAVE_ANCHOR_ROLE");
                            YCMediaRequest.YCLeaveAnchorRole leaveAnchorRoleReq = (YCMediaRequest.YCLeaveAnchorRole) request;
                            ret = mChannelSession.leaveAnchorRole(leaveAnchorRoleReq.getAppid(), leaveAnchorRoleReq.getStreamId(), leaveAnchorRoleReq.getStreaName(), leaveAnchorRoleReq.getPushType());
                            break;

                        case 15:
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.SET_STREAMNAME");
                            YCMediaRequest.YCSetStreamName setStreamNameReq = (YCMediaRequest.YCSetStreamName) request;
                            ret = mChannelSession.setStreamName(setStreamNameReq.getData(), setStreamNameReq.getSeqId(), setStreamNameReq.getExtParam());
                            break;

                        case 16:
                            YCMediaRequest.YCSetOnUiBegin setOnUiBeginReq = (YCMediaRequest.YCSetOnUiBegin) request;
                            ret = mChannelSession.setOnUiBegin(setOnUiBeginReq.getBegin(), setOnUiBeginReq.getTimestamp(), setOnUiBeginReq.getStreamid());
                            break;
                        case 18:
                            YCMediaRequest.YCSetRecorderConfigs recorderConfigsReq = (YCMediaRequest.YCSetRecorderConfigs) request;
                            ret = mChannelSession.setRecorderConfigs(recorderConfigsReq.getRecorderCacheDir(), recorderConfigsReq.getCacheseconds(), recorderConfigsReq.getStreamid());
                            break;
                        case 20:
                            YCMediaRequest.YCSetOnBusinessBegin setOnBusinessBeginReq = (YCMediaRequest.YCSetOnBusinessBegin) request;
                            ret = mChannelSession.setOnBusinessBegin(setOnBusinessBeginReq.getBegin(), setOnBusinessBeginReq.getTimestamp(), setOnBusinessBeginReq.getStreamid());
                            break;
                        case 21:
                            YCMediaRequest.YCSubscribeStream subscribeStreamReq = (YCMediaRequest.YCSubscribeStream) request;
                            ret = mChannelSession.setSubscribeStream(subscribeStreamReq.getStreamId(), subscribeStreamReq.getSubscribe(), subscribeStreamReq.isVideo());
                            break;
                        case 271:
                            YCMediaRequest.YCResetHttpDnsIps resetIpsReq = (YCMediaRequest.YCResetHttpDnsIps) request;
                            ret = mChannelSession.resetHttpDnsIps(resetIpsReq.getSid(), resetIpsReq.getUrl(), resetIpsReq.getFlvIpList());
                            break;
                        case 231:
                            YCMediaRequest.YCSetVoiceVolume setPlayerVolumeReq = (YCMediaRequest.YCSetVoiceVolume) request;
                            ret = mChannelSession.setVoiceVolume(setPlayerVolumeReq.getStreamId(), setPlayerVolumeReq.getVolume());
                            break;
                        case 258:
                            YCMediaRequest.YCSetVoiceFadein setPlayerFadeinReq = (YCMediaRequest.YCSetVoiceFadein) request;
                            ret = mChannelSession.setVoiceFadein(setPlayerFadeinReq.getUid(), setPlayerFadeinReq.getSpeed());
                            break;
                        case 229:
                            YCMediaRequest.YCLeaveStream leaveStreamReq = (YCMediaRequest.YCLeaveStream) request;
                            ret = mChannelSession.leaveVideoStream(leaveStreamReq.getUserGroupId(), leaveStreamReq.getStreamId(), leaveStreamReq.getStreamName());
                            break;
                        case 227:
                            YCMediaRequest.YCExtraAnchorBroadcastData anchorBroadcastDataReq = (YCMediaRequest.YCExtraAnchorBroadcastData) request;
                            ret = mChannelSession.setExtraAnchorBroadcastData(anchorBroadcastDataReq.getIntDatas(), anchorBroadcastDataReq.getStringData());
                            break;
                        case 232:
                            YCMediaRequest.YCJoinLiveRoom joinLiveRoom = (YCMediaRequest.YCJoinLiveRoom) request;
                            ret = mChannelSession.joinLiveRoom(joinLiveRoom.getSessionId(),joinLiveRoom.getRoomId(),
                                    joinLiveRoom.getJoinRoomTime(),joinLiveRoom.isLiving());
                            break;
                        case 233:
                            YCMediaRequest.YCLeaveLiveRoom leaveLiveRoom = (YCMediaRequest.YCLeaveLiveRoom) request;
                            ret = mChannelSession.leaveLiveRoom(leaveLiveRoom.getSessionId());
                            break;
                        case 243:
                            YCMediaRequest.YCStartStream startStreamReq = (YCMediaRequest.YCStartStream) request;
                            ret = mChannelSession.startStream(startStreamReq.getStreamType(), startStreamReq.getPresenterUid(),
                                    startStreamReq.getSid(), startStreamReq.getFlvId(), startStreamReq.getUrl(),
                                    startStreamReq.getCoderate(), startStreamReq.getFlvIpList(), startStreamReq.getP2pMap(),
                                    startStreamReq.getStreamId(), startStreamReq.getAutoBitrate(), startStreamReq.getGameId(),
                                    startStreamReq.getIsHlsAbr(), startStreamReq.getIsLowLatency(),
                                    startStreamReq.getPullStreamReason().getType(), startStreamReq.getBitRateList(),
                                    startStreamReq.getVodPlayerTsInfo(), startStreamReq.getExtramParam());
                            break;
                        case 244:
                            YCMediaRequest.YCStopStream stopStreamReq = (YCMediaRequest.YCStopStream) request;
                            ret = mChannelSession.stopStream(stopStreamReq.getStreamId());
                            break;
                        case 245:
                            YCMediaRequest.YCSetUserInfo setUserInfoReq = (YCMediaRequest.YCSetUserInfo) request;
                            // The seventh argument is always 0L; no request field feeds it.
                            ret = mChannelSession.setUserInfo(setUserInfoReq.getAppid(), setUserInfoReq.getAppSrc(), setUserInfoReq.getUserUid(),
                                    setUserInfoReq.getWanIp(), setUserInfoReq.getWanIsp(), setUserInfoReq.getAreaType(), 0L,
                                    setUserInfoReq.getToken(), setUserInfoReq.getTokenType());
                            // mUid is overwritten after setUserInfo whatever it returned.
                            // Whichever of login (1) and this case ran last decides the stored
                            // uid.
                            mUid = setUserInfoReq.getUserUid();
                            break;
                        case 251:
                            YCMediaRequest.YCStartHuyaStream startHuyaStreamReq = (YCMediaRequest.YCStartHuyaStream) request;
                            // The codec type is reduced to a flag: CODEC_MIME_H265 becomes 1, and
                            // any other codec type becomes 0.
                            ret = mChannelSession.startHuyaStream(startHuyaStreamReq.getSid(), startHuyaStreamReq.getStreamInfor(),
                                    startHuyaStreamReq.getUseCase(), startHuyaStreamReq.getCodeRate(), startHuyaStreamReq.getClientType(),
                                    startHuyaStreamReq.getAppSysName(),
                                    startHuyaStreamReq.getCodecType() == HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265 ? 1 : 0,
                                    startHuyaStreamReq.getGameId(), startHuyaStreamReq.getAnchorUid(),
                                    startHuyaStreamReq.getSessionId(), startHuyaStreamReq.getLineID());
                            break;
                        case 252:
                            YCMediaRequest.YCStartPublish startPublishReq = (YCMediaRequest.YCStartPublish) request;
                            ret = mChannelSession.startPublish(startPublishReq.getSid(), startPublishReq.getCodeRate(), startPublishReq.getPureAudio(),
                                    startPublishReq.getIs265(), startPublishReq.isOpus(), startPublishReq.seqId, startPublishReq.streamName,
                                    startPublishReq.extParam, startPublishReq.getClientType(), startPublishReq.getStreamId(),
                                    startPublishReq.getAppSysName(), startPublishReq.getUrl(), startPublishReq.getPath(),
                                    startPublishReq.getGameId(), startPublishReq.getPushType(), startPublishReq.getExpectIp(),
                                    startPublishReq.sessionId);
                            // Gateway pinging is switched on even when startPublish returns false.
                            // Only the stop cases 205, 222, 260 and 262 switch it off again.
                            setDoPingGateway(true);
                            break;
                        case 253:
                            // This call goes to MonitorReport and needs no channel session. It is
                            // still skipped when mChannelSession is null, because of the check at
                            // the top of the task.
                            ret = MonitorReport.setSimCardType(((YCMediaRequest.YCSetMonitorParams) request).getSimCardType());
                            break;
                        case 255:
                            YCMediaRequest.YCStopHuyaStream stopHuyaStreamReq = (YCMediaRequest.YCStopHuyaStream) request;
                            ret = mChannelSession.stopHuyaStream(stopHuyaStreamReq.getStreamId());
                            break;
                        case 259:
                            YCMediaRequest.YCStartCameraPublish startCameraPublishReq = (YCMediaRequest.YCStartCameraPublish) request;
                            ret = mChannelSession.startCameraPublish(startCameraPublishReq.getStreamId());
                            break;
                        case 260:
                            YCMediaRequest.YCStopCameraPublish stopCameraPublishReq = (YCMediaRequest.YCStopCameraPublish) request;
                            ret = mChannelSession.stopCameraPublish(stopCameraPublishReq.getStreamId());
                            // Switches gateway pinging off whatever stopCameraPublish returned.
                            setDoPingGateway(false);
                            break;
                        case 261:
                            YCMediaRequest.YCStartRawVideoPublish startRawVideoPublishReq = (YCMediaRequest.YCStartRawVideoPublish) request;
                            ret = startRawVideoPublish(startRawVideoPublishReq.mStreamId, startRawVideoPublishReq.mWidth,
                                    startRawVideoPublishReq.mHeight, startRawVideoPublishReq.mFps, startRawVideoPublishReq.mKbps,
                                    startRawVideoPublishReq.mIsHard, startRawVideoPublishReq.mIsHEVC,
                                    startRawVideoPublishReq.mIsTextureExt, startRawVideoPublishReq.mIsLowDelay);
                            break;
                        case 262:
                            YCMediaRequest.YCStopRawVideoPublish stopRawVideoPublishReq = (YCMediaRequest.YCStopRawVideoPublish) request;
                            ret = stopRawVideoPublish(stopRawVideoPublishReq.getStreamId());
                            // Switches gateway pinging off whatever stopRawVideoPublish returned.
                            setDoPingGateway(false);
                            break;
                        case 706:
                            YCMediaRequest.YCUpdateAutoXp2pUrl updateAutoXp2pUrl = (YCMediaRequest.YCUpdateAutoXp2pUrl) request;
                            ret = mChannelSession.updateAutoXp2pUrl(updateAutoXp2pUrl.getStreamId(), updateAutoXp2pUrl.getXp2pUrlMap());
                            break;
                        case 350:
                            YCMediaRequest.YCSwitchStream switchStream = (YCMediaRequest.YCSwitchStream) request;
                            ret = mChannelSession.switchStream(switchStream.myStreamId, switchStream.targetStreamId, switchStream.playUrl,
                                    switchStream.lineId, switchStream.codeRate, switchStream.flvIpList,
                                    switchStream.p2pMap, switchStream.autoBitrate, switchStream.pullStreamReason.getType());
                            break;
                        case 351:
                            YCMediaRequest.YCUpdateAutoBitrateStreams updateAutoBitrateStreamsReq = (YCMediaRequest.YCUpdateAutoBitrateStreams) request;
                            ret = mChannelSession.updateAllStreamParamsInAutoBitrate(updateAutoBitrateStreamsReq.streamId, updateAutoBitrateStreamsReq.streams);
                            break;
                        case 354:
                            YCMediaRequest.YCSwitchVodStream switchVodStream = (YCMediaRequest.YCSwitchVodStream) request;
                            ret = mChannelSession.switchVodStream(switchVodStream.myStreamId, switchVodStream.targetStreamId, switchVodStream.playUrl,
                                    switchVodStream.lineId, switchVodStream.codeRate, switchVodStream.flvIpList,
                                    switchVodStream.p2pMap, switchVodStream.autoBitrate, switchVodStream.pullStreamReason);
                            break;
                        case 401:
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.START_OB_STREAM");
                            YCMediaRequest.YCStartOBStream startOBStreamData = (YCMediaRequest.YCStartOBStream) request;
                            ret = mChannelSession.startOBStream(startOBStreamData.playerId, startOBStreamData.flvIpList, startOBStreamData.anchorUID, startOBStreamData.codeRate, startOBStreamData.columns, startOBStreamData.gridHeight, startOBStreamData.gridWidth, startOBStreamData.lineId, startOBStreamData.p2pMap, startOBStreamData.rows, startOBStreamData.streamType, startOBStreamData.playUrl, startOBStreamData.x, startOBStreamData.y, startOBStreamData.scale);
                            break;
                        case 402:
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.STOP_OB_STREAM");
                            YCMediaRequest.YCStopOBStream stopOBStreamData = (YCMediaRequest.YCStopOBStream) request;
                            ret = mChannelSession.stopOBStream(stopOBStreamData.playerId);
                            break;
                        case 403:
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.TRANSFORM_OB_STREAM");
                            YCMediaRequest.YCTransformOBStream transformOBStreamData = (YCMediaRequest.YCTransformOBStream) request;
                            ret = mChannelSession.transformOBStream(transformOBStreamData.playerId, transformOBStreamData.x, transformOBStreamData.y, transformOBStreamData.scale);
                            break;
                        case 246:
                            YCMediaRequest.YCTieAVStream tieAVStreamReq = (YCMediaRequest.YCTieAVStream) request;
                            ret = mChannelSession.tieAVStream(tieAVStreamReq.getVideoStreamId(), tieAVStreamReq.getAudioStreamId());
                            break;

                        case 247:
                            YCMediaRequest.YCPauseStream pauseStreamData = (YCMediaRequest.YCPauseStream) request;
                            ret = mChannelSession.pauseVod(pauseStreamData.getStreamId(), pauseStreamData.getbPause(), pauseStreamData.getCacheTimeInMs(), pauseStreamData.getUrl(), pauseStreamData.getbPauseDownload());
                            break;

                        case 249:
                            YCMediaRequest.YCVodSeek vodSeekReq = (YCMediaRequest.YCVodSeek) request;
                            ret = mChannelSession.vodSeek(vodSeekReq.getStreamId(), vodSeekReq.getPlaybackTime(), vodSeekReq.getUrl());
                            break;

                        case 250:
                            YCMediaRequest.YCVodSetPlaybackMode vodSetModeReq = (YCMediaRequest.YCVodSetPlaybackMode) request;
                            ret = mChannelSession.setPlaybackMode(vodSetModeReq.getStreamId(), vodSetModeReq.getPlayMode(), vodSetModeReq.getUrl());
                            break;
                        case 256:
                            YCMediaRequest.YCVodSetTrickPlaySpeed vodSetSpeedReq = (YCMediaRequest.YCVodSetTrickPlaySpeed) request;
                            ret = mChannelSession.vodSetTrickPlaySpeed(vodSetSpeedReq.getStreamId(), vodSetSpeedReq.getPlaySpeed(), vodSetSpeedReq.getUrl());
                            break;
                        case 270:
                            YCMediaRequest.YCVodSetLoopPlay vodSetLoopReq = (YCMediaRequest.YCVodSetLoopPlay) request;
                            ret = mChannelSession.vodSetLoopPlay(vodSetLoopReq.getStreamId(), vodSetLoopReq.getbLoop(), vodSetLoopReq.getUrl());
                            break;
                        case 272:
                            YCMediaRequest.YCVodSetMaxCacheTime vodSetCacheTimeReq = (YCMediaRequest.YCVodSetMaxCacheTime) request;
                            ret = mChannelSession.vodSetMaxCacheTime(vodSetCacheTimeReq.getStreamId(), vodSetCacheTimeReq.getTime(), vodSetCacheTimeReq.getUrl());
                            break;
                        case 275:
                            YCMediaRequest.YCVodUpdateUrl vodUpdateUrlReq = (YCMediaRequest.YCVodUpdateUrl) request;
                            ret = mChannelSession.vodUpdateUrl(vodUpdateUrlReq.getStreamId(), vodUpdateUrlReq.getUrl(),vodUpdateUrlReq.configs);
                            break;
                        case 276:
                            YCMediaRequest.YCUpdateXp2pStatistics updateXp2pStatisticsReq = (YCMediaRequest.YCUpdateXp2pStatistics) request;
                            ret = mChannelSession.updateXp2pStatistics(updateXp2pStatisticsReq.getStreamId(), updateXp2pStatisticsReq.getXp2pCdnByte(), updateXp2pStatisticsReq.getXp2pP2PByte());
                            break;
                        case 277:
                            YCMediaRequest.YCSignalStreamStatInfo signalStreamStatInfoReq = (YCMediaRequest.YCSignalStreamStatInfo) request;
                            ret = mChannelSession.reportSignalStreamStat(signalStreamStatInfoReq.getStreamId(),
                                    signalStreamStatInfoReq.getAveDelayInfo(), signalStreamStatInfoReq.getMaxDelayInfo(),
                                    signalStreamStatInfoReq.getMinDelayInfo(), signalStreamStatInfoReq.getTotalDelayCnt(),
                                    signalStreamStatInfoReq.getLargeDelayCnt(), signalStreamStatInfoReq.getValidDelayCnt());
                            break;
                        case 13:
                            YCMediaRequest.YCSetP2PConfigs p2pReq = (YCMediaRequest.YCSetP2PConfigs) request;
                            ret = mChannelSession.setP2PConfigs(p2pReq.getAppId(), p2pReq.getStreamId(), p2pReq.getConfigs());
                            break;
                        case 308:
                            YCMediaRequest.YCSetPublisherConfigs publisherReq = (YCMediaRequest.YCSetPublisherConfigs) request;
                            ret = mChannelSession.setPublisherConfigs(publisherReq.getAppId(), publisherReq.getStreamId(), publisherReq.getConfigs());
                            break;
                        case 600:
                            YCMediaRequest.YCJoinGroup joinReq = (YCMediaRequest.YCJoinGroup) request;
                            // joinGroup returns a number, and only exactly 1 counts as success, so
                            // 0, negatives and any other value log false. The quit and
                            // common-group cases 661, 1100 and 1101 use the same rule.
                            ret = mChannelSession.joinGroup(joinReq.streamId, joinReq.roomID) == 1;
                            break;
                        case 661:
                            YCMediaRequest.YCQuitGroup quitReq = (YCMediaRequest.YCQuitGroup) request;
                            ret = mChannelSession.quitGroup(quitReq.streamId) == 1;
                            break;
                        case 1100:
                            YCMediaRequest.YCJoinCommonGroup joinCommonReq = (YCMediaRequest.YCJoinCommonGroup) request;
                            ret = mChannelSession.joinCommonGroup(joinCommonReq.streamId, joinCommonReq.roomID) == 1;
                            break;
                        case 1101:
                            YCMediaRequest.YCQuitCommonGroup quitCommonGroupReq = (YCMediaRequest.YCQuitCommonGroup) request;
                            ret = mChannelSession.quitCommonGroup(quitCommonGroupReq.streamId) == 1;
                            break;
                        case 662:
                            YCMediaRequest.YCChangeAppIdTo changeAppIdToReq = (YCMediaRequest.YCChangeAppIdTo) request;
                            // appId is replaced before ChangeAppIdTo runs and is not restored if
                            // the call returns false.
                            appId = changeAppIdToReq.getAppId();
                            String appUa = changeAppIdToReq.getAppUa();
                            ret = mChannelSession.ChangeAppIdTo(changeAppIdToReq.getAppId(), appUa);
                            YCLog.info(this, "ChangeAppIdTo ret=" + ret);
                            break;
                        case 1000:
                            YCMediaRequest.YCSendCommonData sendCommonDataReq = (YCMediaRequest.YCSendCommonData) request;
                            ret = mChannelSession.sendCommonData(sendCommonDataReq.getDataType(), sendCommonDataReq.getPort(),
                                    sendCommonDataReq.getStamp(), sendCommonDataReq.getData(), sendCommonDataReq.getLen(),
                                    sendCommonDataReq.isSecure(), sendCommonDataReq.isSendKey(), sendCommonDataReq.getSendCount(), sendCommonDataReq.getLevel(), sendCommonDataReq.getGroupId(), sendCommonDataReq.getStreamId());
                            break;
                        case 264:
                            YCMediaRequest.YCForceKeyFrame forceKeyFrame = (YCMediaRequest.YCForceKeyFrame) request;
                            ret = mChannelSession.forceKeyFrame(forceKeyFrame.mStreamId);
                            break;
                        case 1001:
                            YCMediaRequest.YCEnableCommonPorts enableCommonPortsReq = (YCMediaRequest.YCEnableCommonPorts) request;
                            ret = mChannelSession.enableCommonPorts(enableCommonPortsReq.getStreamId(), enableCommonPortsReq.getPorts());
                            break;
                        case 360:
                            YCMediaRequest.YCEncoderStatistic encoderStatisticReq = (YCMediaRequest.YCEncoderStatistic) request;
                            // The statistic reports 360, 361 and 362 ignore the call's outcome and
                            // always log false.
                            mChannelSession.reportVideoEncoderStatistic(encoderStatisticReq.getStreamId(), encoderStatisticReq.getDimensions(), encoderStatisticReq.getFields());
                            ret = false;
                            break;
                        case 361:
                            YCMediaRequest.YCDecoderStatistic decoderStatisticReq = (YCMediaRequest.YCDecoderStatistic) request;
                            mChannelSession.reportVideoDecoderStatistic(decoderStatisticReq.getStreamId(), decoderStatisticReq.getDimensions(), decoderStatisticReq.getFields());
                            ret = false;
                            break;
                        case 362:
                            YCMediaRequest.YCRenderStatistic renderStatisticReq = (YCMediaRequest.YCRenderStatistic) request;
                            mChannelSession.reportVideoRenderStatistic(renderStatisticReq.getStreamId(), renderStatisticReq.getDimensions(), renderStatisticReq.getFields());
                            ret = false;
                            break;
                        case 370:
                            YCMediaRequest.YCDecoderSlowNotify slowNotifyReq = (YCMediaRequest.YCDecoderSlowNotify) request;
                            ret = mChannelSession.reportDecoderNotify(slowNotifyReq.getStreamId(), slowNotifyReq.getDecodedFps(), slowNotifyReq.getVideoFps());
                            break;
                        case 371:
                            YCMediaRequest.YCDecoderStatusNotify statusNotifyReq = (YCMediaRequest.YCDecoderStatusNotify) request;
                            ret = mChannelSession.reportDecoderStatusNotify(statusNotifyReq.getStreamId(), statusNotifyReq.getDecodedFlag(), statusNotifyReq.getDecodedFps(), statusNotifyReq.getVideoFps(), statusNotifyReq.getIsFull());
                            break;
                        case 213:
                            YCMediaRequest.YCChangeTorchMode torchMode = (YCMediaRequest.YCChangeTorchMode) request;
                            // The torch flag is passed as 1 for on and 0 for off. ret is not
                            // assigned, so this case always logs true.
                            if (torchMode.getTorchMode())
                                mChannelSession.setCameraTorchMode(1);
                            else
                                mChannelSession.setCameraTorchMode(0);
                            break;
                        case 268:
                            YCMediaRequest.YCStartSignalStream startSignalStreamReq = (YCMediaRequest.YCStartSignalStream) request;
                            ret = mChannelSession.startSignalStream(startSignalStreamReq.getStreamName(), startSignalStreamReq.getAnchorUid(), startSignalStreamReq.getStreamId());
                            break;
                        case 269:
                            YCMediaRequest.YCStopSignalStream stopSignalStreamReq = (YCMediaRequest.YCStopSignalStream) request;
                            ret = mChannelSession.stopSignalStream(stopSignalStreamReq.getStreamId());
                            break;

                        case 228:
                            YCMediaRequest.YCSetFlvParam mYCSetFlvParamReq = (YCMediaRequest.YCSetFlvParam) request;
                            ret = mChannelSession.setFlvParam(mYCSetFlvParamReq.getAppId(),
                                    mYCSetFlvParamReq.getUid(),
                                    mYCSetFlvParamReq.getPublishId(),
                                    mYCSetFlvParamReq.getFlvId(),
                                    mYCSetFlvParamReq.getUrl(),
                                    mYCSetFlvParamReq.getCoderate(),
                                    mYCSetFlvParamReq.getProxyType(),
                                    mYCSetFlvParamReq.getFlvIpList(),
                                    mYCSetFlvParamReq.isbHasFastAccess(),
                                    mYCSetFlvParamReq.getP2pMap());
                            break;

                        case 240:
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.START_FLAC_STREAM");
                            // Reads the same request class as case 228, but uses the flac url
                            // instead of the flv url, plus the shared id fields.
                            YCMediaRequest.YCSetFlvParam mYCSetWebrtcParamReq = (YCMediaRequest.YCSetFlvParam) request;
                            ret = mChannelSession.startFlacStream(mYCSetWebrtcParamReq.getAppId(),
                                    mYCSetWebrtcParamReq.getUid(),
                                    mYCSetWebrtcParamReq.getPublishId(),
                                    mYCSetWebrtcParamReq.getFlacUrl(),
                                    mYCSetWebrtcParamReq.getFlvIpList());
                            break;
                        case 10:
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.SET_VP_LIST");
                            YCMediaRequest.YCSetVPList VPListReq = (YCMediaRequest.YCSetVPList) request;
                            ret = mChannelSession.setVPListInfo(VPListReq.getSID(),
                                    VPListReq.getLoginType(),
                                    VPListReq.getVPList(),
                                    VPListReq.getStreamName(),
                                    VPListReq.getSeqId(),
                                    VPListReq.getExtParam());
                            break;
                        case 11:
                            YCMediaRequest.YCAPStates APStateReq = (YCMediaRequest.YCAPStates) request;
                            ret = mChannelSession.setAPState(APStateReq.getAP(),
                                    APStateReq.getState());
                            break;
                        case 273:
                            YCMediaRequest.YCGetAutoStaticsData mYCGetAutoStaticsDataReq = (YCMediaRequest.YCGetAutoStaticsData) request;
                            ret = mChannelSession.getAutoStaticsData(mYCGetAutoStaticsDataReq.getAppid(),
                                    mYCGetAutoStaticsDataReq.getStreamId(),
                                    mYCGetAutoStaticsDataReq.getAutoFlag(),
                                    mYCGetAutoStaticsDataReq.getFpsSwitchCnt(),
                                    mYCGetAutoStaticsDataReq.getDstFps());
                            break;
                        case 12:
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.SET_VP_STATISTICS");
                            YCMediaRequest.YCVpStatistics VPStatisticsReq = (YCMediaRequest.YCVpStatistics) request;
                            ret = mChannelSession.setVPStatistics(VPStatisticsReq.getData());
                            break;
                        case 301:
                            YCMediaRequest.YCSendChatText sendChatTextReq = (YCMediaRequest.YCSendChatText) request;
                            ret = mChannelSession.sendChatText(sendChatTextReq.getText(), sendChatTextReq.getColor(), sendChatTextReq.getHeight());
                            break;
                        case 325:
                            YCMediaRequest.YCSetVoiceRoomConfig voiceRoomReq = (YCMediaRequest.YCSetVoiceRoomConfig) request;
                            ret = mChannelSession.setVoiceRoomConfigs(voiceRoomReq.getVoiceRoomConfig());
                            break;
                        case 326:
                            YCMediaRequest.YCGetMediaProxy mediaProxyReq = (YCMediaRequest.YCGetMediaProxy) request;
                            ret = mChannelSession.getMediaProxy(mediaProxyReq.getRoomId(), mediaProxyReq.getStreamId(), mediaProxyReq.getVoiceRoomDownStreamConfig());
                            break;
                        case 327:
                            YCMediaRequest.YCLeaveMediaProxy leaveMediaProxyReq = (YCMediaRequest.YCLeaveMediaProxy) request;
                            ret = mChannelSession.leaveMediaProxy(leaveMediaProxyReq.getRoomId(), leaveMediaProxyReq.getStreamId());
                            break;
                        case 328:
                            YCMediaRequest.YCVoiceRoomMuteSpecificUser muteSpecificUserReq = (YCMediaRequest.YCVoiceRoomMuteSpecificUser) request;
                            ret = mChannelSession.muteSpecificUser(muteSpecificUserReq.getRoomId(), muteSpecificUserReq.getUid(), muteSpecificUserReq.getSessionId(), muteSpecificUserReq.getIsMute());
                            break;
                        case 329:
                            YCMediaRequest.YCVoiceRoomMuteAllUser muteAllUserReq = (YCMediaRequest.YCVoiceRoomMuteAllUser) request;
                            ret = mChannelSession.muteAllUser(muteAllUserReq.getRoomId(), muteAllUserReq.getIsMute());
                            break;
                        case 330:
                            YCMediaRequest.YCOpenAudioUploadChannel openAudioUploadChannelReq = (YCMediaRequest.YCOpenAudioUploadChannel) request;
                            ret = mChannelSession.openAudioUploadChannel(openAudioUploadChannelReq.getRoomId(), openAudioUploadChannelReq.getIsStart());
                            break;
                        case 331:// 上报麦克风录音
                            YCMediaRequest.YCOpenMicRecording openMicRecordingReq = (YCMediaRequest.YCOpenMicRecording) request;
                            ret = startMicRecording(openMicRecordingReq.getStreamId(), openMicRecordingReq.getTestMode());
                            break;
                        case 332:// 关掉上报麦克风录音
                            YCMediaRequest.YCCloseMicRecording closeMicRecordingReq = (YCMediaRequest.YCCloseMicRecording) request;
                            ret = stopMicRecording(closeMicRecordingReq.getStreamId());
                            break;
                        case 333:
                            YCMediaRequest.YCStartAudioUpload startAudioUploadReq = (YCMediaRequest.YCStartAudioUpload) request;
                            ret = startAudioUpload(startAudioUploadReq.getStreamId());
                            break;
                        case 334:
                            YCMediaRequest.YCStopAudioUpload stopAudioUploadReq = (YCMediaRequest.YCStopAudioUpload) request;
                            ret = stopAudioUpload(stopAudioUploadReq.getStreamId());
                            break;
                        case 353:
                            YCMediaRequest.YCSetAppPublishId setAppPublishIdReq = (YCMediaRequest.YCSetAppPublishId) request;
                            ret = mChannelSession.SetAppPublishId(setAppPublishIdReq.getPublishId());
                            break;
                        case 19:
                            YCMediaRequest.YCStartRecord startRecord = (YCMediaRequest.YCStartRecord) request;
                            ret = mChannelSession.startRecord(startRecord.getVideo_pts(), startRecord.getBefore_ms(),
                                    startRecord.getAfter_ms(), startRecord.getPath(), startRecord.getStreamId());
                            break;
                        case 700:
                            YCMediaRequest.YCSetStreamMessages setStreamMessageReq = (YCMediaRequest.YCSetStreamMessages) request;
                            ret = mChannelSession.setStreamMessages(setStreamMessageReq.getStreamId(), setStreamMessageReq.getStreamType(), setStreamMessageReq.getStreamMsgs());
                            break;
                        case 701:
                            YCMediaRequest.YCStartStream2 withBusiExtra2 = (YCMediaRequest.YCStartStream2) request;
                            ret = mChannelSession.startStream2(withBusiExtra2.getStreamType(), withBusiExtra2.getLineId(),
                                    withBusiExtra2.getBitRate(), withBusiExtra2.getStreamId(),
                                    withBusiExtra2.isAutoBitrate(), withBusiExtra2.getGameId(),
                                    withBusiExtra2.getIsHlsAbr(), withBusiExtra2.getIsLowLatency(),
                                    withBusiExtra2.getReason().getType(),
                                    withBusiExtra2.getBitRateList(), withBusiExtra2.getStreamMsg(), withBusiExtra2.getConfigMap(),
                                    withBusiExtra2.isOpenHDR(), withBusiExtra2.getExtraParam());
                            break;
                        case 702:
                            YCMediaRequest.YCSwitchStream2 switchStream2 = (YCMediaRequest.YCSwitchStream2) request;
                            ret = mChannelSession.switchStream2(switchStream2.getMyStreamId(), switchStream2.getTargetStreamId(),
                                    switchStream2.getLineId(), switchStream2.getBitRate(),
                                    switchStream2.getConfigMap(), switchStream2.isAutoBitrate(), switchStream2.getStreamType(),
                                    switchStream2.getReason().getType(),
                                    switchStream2.getStreamMsg(), switchStream2.isOpenHDR(), switchStream2.getReportMap());
                            break;
                        case 703:
                            YCMediaRequest.YCRestartXp2pStream restartXp2pReq = (YCMediaRequest.YCRestartXp2pStream) request;
                            ret = mChannelSession.restartXp2pStream(restartXp2pReq.getStreamId(), restartXp2pReq.getStreamType(),
                                    restartXp2pReq.getUrl());
                            break;
                        case 704:
                            YCMediaRequest.YCNotifyRenderStart ycNotifyRenderStart = (YCMediaRequest.YCNotifyRenderStart) request;
                            ret = mChannelSession.notifyRenderStart(ycNotifyRenderStart.getStreamId());
                            break;
                        case 705:
                            YCMediaRequest.YCSetLocalAnonymousUid ycSetLocalAnonymousUid = (YCMediaRequest.YCSetLocalAnonymousUid) request;
                            ret = mChannelSession.setLocalAnonymousUid(ycSetLocalAnonymousUid.getLocalAnonymousUid());
                            // The stored anonymous uid follows the request even when
                            // setLocalAnonymousUid returns false.
                            mLocalAnonymousUid = ycSetLocalAnonymousUid.getLocalAnonymousUid();
                            break;
                        case 707:
                            YCMediaRequest.YCSetEnableAudioDecodedDataBack ycSetEnableAudioDecodedDataBack = (YCMediaRequest.YCSetEnableAudioDecodedDataBack) request;
                            // The outcome is not read, so this case always logs false. Cases 710,
                            // 711 and 712 follow the same pattern.
                            mChannelSession.setEnableAudioDecodedDataBack(ycSetEnableAudioDecodedDataBack.getValue());
                            ret = false;
                            break;
                        case 708:
                            YCMediaRequest.YCNotifyAutoSwitchOpen ycNotifyAutoSwitchOpen = (YCMediaRequest.YCNotifyAutoSwitchOpen) request;
                            ret = mChannelSession.notifyAutoSwitchOpen(ycNotifyAutoSwitchOpen.getStreamId(),
                                    ycNotifyAutoSwitchOpen.getOpenStatus());
                            break;
                        case 710:
                            YCMediaRequest.YCUpdatePvAbTestConfig updatePvAbTestConfigReq = (YCMediaRequest.YCUpdatePvAbTestConfig) request;
                            mChannelSession.updatePvAbTestConfig(updatePvAbTestConfigReq.getConfigs());
                            ret = false;
                            break;
                        case 711:
                            YCMediaRequest.YCSetSdkHeartBeatReport sdkHeartBeatReport = (YCMediaRequest.YCSetSdkHeartBeatReport) request;
                            mChannelSession.setSdkHeartbeatReport(sdkHeartBeatReport.getStreamId(), sdkHeartBeatReport.getDimension());
                            ret = false;
                            break;
                        case 712:
                            YCMediaRequest.YCSetVodVideoInfo setVodVideoInfo = (YCMediaRequest.YCSetVodVideoInfo) request;
                            mChannelSession.setVodVideoInfo(setVodVideoInfo.mStreamId, setVodVideoInfo.mInfo);
                            ret = false;
                            break;
                        case 279:
                            YCMediaRequest.YCSetLivePlayerAudioLevel liveAudioLevelReq = (YCMediaRequest.YCSetLivePlayerAudioLevel) request;
                            ret = mChannelSession.setAudioLevel(liveAudioLevelReq.getStreamId(), liveAudioLevelReq.getLevel(), liveAudioLevelReq.getOpen());
                            break;
                        case 713:
                            YCMediaRequest.YCNotifyRenderMosaicStatus renderMosaicStatusReq = (YCMediaRequest.YCNotifyRenderMosaicStatus) request;
                            ret = mChannelSession.notifyRenderMosaicStatus(renderMosaicStatusReq.getStreamId(), renderMosaicStatusReq.getIsEnd());
                            break;
                        case 224:
                            YCMediaRequest.YCSetVideoWaterMark setVideoWaterMarkReq = (YCMediaRequest.YCSetVideoWaterMark) request;
                            ret = mChannelSession.setVideoWaterMark(setVideoWaterMarkReq.getData(), setVideoWaterMarkReq.getWidth(),
                                    setVideoWaterMarkReq.getHeight());
                            break;
                        case 225:
                            YCMediaRequest.YCSetVideoWaterMarkWithOrigin setVideoWaterMarkWithOriginReq = (YCMediaRequest.YCSetVideoWaterMarkWithOrigin) request;
                            ret = mChannelSession.setVideoWaterMarkWithOrigin(setVideoWaterMarkWithOriginReq.getData(),
                                    setVideoWaterMarkWithOriginReq.getWidth(), setVideoWaterMarkWithOriginReq.getHeight(),
                                    setVideoWaterMarkWithOriginReq.getOffsetX(), setVideoWaterMarkWithOriginReq.getOffsetY(),
                                    setVideoWaterMarkWithOriginReq.getOrigin());
                            break;
                        case 318:
                            YCMediaRequest.YCRtmpFlowControlPolicy rtmpFlowControlPolicyReq = (YCMediaRequest.YCRtmpFlowControlPolicy) request;
                            ret = mChannelSession.setRtmpFlowControlPolicy(rtmpFlowControlPolicyReq.streamId, rtmpFlowControlPolicyReq.policy);
                            break;
                        case 316:
                            YCMediaRequest.YCSetPlayCodeRate rtmpSetPlayCodeRateReq = (YCMediaRequest.YCSetPlayCodeRate) request;
                            ret = mChannelSession.onSetPlayCodeRate(rtmpSetPlayCodeRateReq.getStreamId(), rtmpSetPlayCodeRateReq.getUrl(), rtmpSetPlayCodeRateReq.getCodeRate());
                            break;
                        case 309:
                            YCMediaRequest.YCInitDownload ycInitDownloadReq = (YCMediaRequest.YCInitDownload) request;
                            ret = mChannelSession.initDownload(ycInitDownloadReq.getPath());
                            break;
                        case 310:
                            YCMediaRequest.YCStartDownload ycStartDownloadReq = (YCMediaRequest.YCStartDownload) request;
                            ret = mChannelSession.startDownload(ycStartDownloadReq.getStreamID(), ycStartDownloadReq.getUrl(), ycStartDownloadReq.getFlvIpList());
                            break;
                        case 311:
                            YCMediaRequest.YCPauseDownload ycPauseDownloadReq = (YCMediaRequest.YCPauseDownload) request;
                            ret = mChannelSession.pauseDownload(ycPauseDownloadReq.getStreamID(), ycPauseDownloadReq.getUrl(), ycPauseDownloadReq.isPause(), ycPauseDownloadReq.getIps());
                            break;
                        case 312:
                            YCMediaRequest.YCDeleteDownload ycDeleteDownloadReq = (YCMediaRequest.YCDeleteDownload) request;
                            ret = mChannelSession.deleteDownload(ycDeleteDownloadReq.getStreamID(), ycDeleteDownloadReq.getUrl());
                            break;
                        case 315:
                            YCMediaRequest.YCSetRealtimeCachePath ycSetRealtimeCachePathReq = (YCMediaRequest.YCSetRealtimeCachePath) request;
                            ret = mChannelSession.setRealtimeCache(ycSetRealtimeCachePathReq.getPath());
                            break;
                        case 319:
                            YCMediaRequest.YCRtmpReconnection ycRtmpReconnection = (YCMediaRequest.YCRtmpReconnection) request;
                            ret = mChannelSession.sendRtmpReconnection(ycRtmpReconnection.streamId, ycRtmpReconnection.getUrl());
                            break;
                        case 323:
                            YCMediaRequest.YCStartUploadTest startUploadTestReq = (YCMediaRequest.YCStartUploadTest) request;
                            ret = mChannelSession.startUploadTest(startUploadTestReq.getSid(), startUploadTestReq.getCodeRate(), startUploadTestReq.getPureAudio(),
                                    startUploadTestReq.getIs265(), startUploadTestReq.isOpus(), startUploadTestReq.seqId,
                                    startUploadTestReq.streamName, startUploadTestReq.extParam, startUploadTestReq.getClientType(), startUploadTestReq.getStreamId(),
                                    startUploadTestReq.getAppSysName(), startUploadTestReq.getParam());
                            break;
                        case 1200:
                            YCMediaRequest.YCAddPreload addPreloadReq = (YCMediaRequest.YCAddPreload) (request);
                            ret = mChannelSession.addPreload(addPreloadReq.getStreamType(), addPreloadReq.getUrl(), addPreloadReq.getCoderate(),
                                    addPreloadReq.getFlvIpList(), addPreloadReq.getP2pMap(), addPreloadReq.getStreamId(),
                                    addPreloadReq.getTsInfo(), addPreloadReq.getCacheTimeInMs(), addPreloadReq.getCacheEntireVideo(),
                                    addPreloadReq.getKeepTime(), addPreloadReq.getAutoBitrate());
                            break;
                        case 1201:
                            YCMediaRequest.YCSetPreloadCachePath setPreloadCachePathReq = (YCMediaRequest.YCSetPreloadCachePath) (request);
                            ret = mChannelSession.setPreloadCachePath(setPreloadCachePathReq.getPath());
                            break;
                        case 1202:
                            YCMediaRequest.YCSetPreloadParams setPreloadParamsReq = (YCMediaRequest.YCSetPreloadParams) (request);
                            ret = mChannelSession.setPreloadParams(setPreloadParamsReq.getParamsType(), setPreloadParamsReq.getParam());
                            break;
                        case 1203:
                            YCMediaRequest.YCRemoveAllPreload removeAllPreloadReq = (YCMediaRequest.YCRemoveAllPreload) (request);
                            ret = mChannelSession.removeAllPreload();
                            break;
                        case 1204:
                            YCMediaRequest.YCRemovePreloadByUrl removePreloadByUrlReq = (YCMediaRequest.YCRemovePreloadByUrl) (request);
                            ret = mChannelSession.removePreloadByUrl(removePreloadByUrlReq.getUrl());
                            break;
                        case 1206:
                            YCMediaRequest.YCPauseAllPreload pauseAllPreloadReq = (YCMediaRequest.YCPauseAllPreload) (request);
                            ret = mChannelSession.pauseAllPreload(pauseAllPreloadReq.getPause());
                            break;
                        case 1207:
                            YCMediaRequest.YCPausePreloadByUrl pausePreloadByUrlReq = (YCMediaRequest.YCPausePreloadByUrl) (request);
                            ret = mChannelSession.pausePreloadByUrl(pausePreloadByUrlReq.getPause(), pausePreloadByUrlReq.getUrl());
                            break;
                        case 283:
                            YCMediaRequest.YCVodStopPreload vodStopPreloadReq = (YCMediaRequest.YCVodStopPreload) (request);
                            ret = mChannelSession.vodStopPreload(vodStopPreloadReq.getStreamId());
                            break;
                        case 284:
                            YCMediaRequest.YCVodPreloadToPlaying vodPreloadToPlayingReq = (YCMediaRequest.YCVodPreloadToPlaying) (request);
                            ret = mChannelSession.vodPreloadToPlaying(vodPreloadToPlayingReq.getStreamId());
                            break;
                        case 280:
                            YCMediaRequest.YCVodPreload vodPreloadReq = (YCMediaRequest.YCVodPreload) (request);
                            ret = mChannelSession.vodPreload(vodPreloadReq.getStreamType(), vodPreloadReq.getUrl(), vodPreloadReq.getCoderate(),
                                    vodPreloadReq.getFlvIpList(), vodPreloadReq.getP2pMap(), vodPreloadReq.getStreamId(), vodPreloadReq.getTsInfo(),
                                    vodPreloadReq.getMaxPreloadTime(), vodPreloadReq.getNeedPreDecode(), vodPreloadReq.getAutoBitrate());
                            break;

                        case 1250:
                            YCMediaRequest.YCUpdateLiveListAnchor ycUpdateLiveListAnchor = (YCMediaRequest.YCUpdateLiveListAnchor) (request);
                            // The live list updates 1250, 1251 and 1252 ignore the call's outcome
                            // and always log false.
                            mChannelSession.updateLiveListAnchor(ycUpdateLiveListAnchor.mAnchorUid, ycUpdateLiveListAnchor.mListType, ycUpdateLiveListAnchor.mGameId);
                            ret = false;
                            break;
                        case 1251:
                            YCMediaRequest.YCUpdateLiveList ycUpdateLiveList = (YCMediaRequest.YCUpdateLiveList) (request);
                            mChannelSession.updateLiveList(ycUpdateLiveList.mAnchorUid, ycUpdateLiveList.mListType, ycUpdateLiveList.mRequestScene,
                                    ycUpdateLiveList.mLevel, ycUpdateLiveList.mLiveListInfos);
                            ret = false;
                            break;
                        case 1252:
                            YCMediaRequest.YCUpdateFreeFlowFlag ycUpdateFreeFlowFlag = (YCMediaRequest.YCUpdateFreeFlowFlag) (request);
                            mChannelSession.updateFreeFlowFlag(ycUpdateFreeFlowFlag.mFreeFlowFlag);
                            ret = false;
                            break;
                        case 118:
                            YCMediaRequest.YCStartMicPublish ycStartMicPublish = (YCMediaRequest.YCStartMicPublish) (request);
                            ret = startMicPublish(ycStartMicPublish.getStreamId());
                            break;
                        case 119:
                            YCMediaRequest.YCStopMicPublish ycStopMicPublish = (YCMediaRequest.YCStopMicPublish) (request);
                            ret = stopMicPublish(ycStopMicPublish.getStreamId());
                            break;
                        case 281:
                            YCMediaRequest.YCVideoEnhanceReport ycVideoEnhanceReport = (YCMediaRequest.YCVideoEnhanceReport) (request);
                            ret = mChannelSession.reportEnhanceInfo(ycVideoEnhanceReport.getStreamId(), ycVideoEnhanceReport.getApi(), ycVideoEnhanceReport.getMicrochips(),
                                    ycVideoEnhanceReport.getFeatures(), ycVideoEnhanceReport.totalCount,
                                    ycVideoEnhanceReport.less30Count, ycVideoEnhanceReport.less150Count,
                                    ycVideoEnhanceReport.less200Count, ycVideoEnhanceReport.large200Count);
                            break;
                        case 802:
                            YCMediaRequest.YCRestartStream restartStreamReq = (YCMediaRequest.YCRestartStream) request;
                            ret = mChannelSession.restartStream(restartStreamReq.streamId, restartStreamReq.streamType, restartStreamReq.url, restartStreamReq.presenterUid,
                                    restartStreamReq.lineId, restartStreamReq.bitrate, restartStreamReq.ipList, restartStreamReq.autoBitrate,
                                    restartStreamReq.gameId, restartStreamReq.isHlsAbr, restartStreamReq.isLowlatency, restartStreamReq.mute,
                                    restartStreamReq.tiedStreamId, restartStreamReq.configMap, restartStreamReq.bitRateList);
                            break;
                        case 720:
                            YCMediaRequest.YCStartFileP2PReceive startFileP2PReceiveReq = (YCMediaRequest.YCStartFileP2PReceive) request;
                            // The file P2P cases 720 to 724 ignore the call's outcome and always
                            // log false.
                            mChannelSession.startFileP2PReceive(startFileP2PReceiveReq.mStreamId, startFileP2PReceiveReq.mUrl, startFileP2PReceiveReq.mPath, startFileP2PReceiveReq.mConfigMap, startFileP2PReceiveReq.mParams, startFileP2PReceiveReq.mHttpRequestHeader);
                            ret = false;
                            break;
                        case 721:
                            YCMediaRequest.YCStopFileP2PReceive stopFileP2PReceiveReq = (YCMediaRequest.YCStopFileP2PReceive) request;
                            mChannelSession.stopFileP2PReceive(stopFileP2PReceiveReq.mStreamId);
                            ret = false;
                            break;
                        case 722:
                            YCMediaRequest.YCUpdateFileP2PReceiveConfig updateFileP2PReceiveConfigReq = (YCMediaRequest.YCUpdateFileP2PReceiveConfig) request;
                            mChannelSession.updateFileP2PReceiveConfig(updateFileP2PReceiveConfigReq.mStreamId, updateFileP2PReceiveConfigReq.mConfigMap);
                            ret = false;
                            break;
                        case 723:
                            YCMediaRequest.YCUpdateFileP2PPublishConfig updateFileP2PPublishConfigReq = (YCMediaRequest.YCUpdateFileP2PPublishConfig) request;
                            mChannelSession.updateFileP2PPublishConfig(updateFileP2PPublishConfigReq.mConfigMap);
                            ret = false;
                            break;
                        case 724:
                            YCMediaRequest.YCPauseFileP2PReceive yCPauseFileP2PReceiveReq = (YCMediaRequest.YCPauseFileP2PReceive) request;
                            mChannelSession.pauseFileP2PReceive(yCPauseFileP2PReceiveReq.mStreamId, yCPauseFileP2PReceiveReq.mPause);
                            ret = false;
                            break;
                        case 540:
                            YCMediaRequest.YCUpdateZennoRioInfo updateZennoRioInfo = (YCMediaRequest.YCUpdateZennoRioInfo) request;
                            // ret is not assigned, so this case logs true whatever
                            // updateZennoRioInfo does.
                            mChannelSession.updateZennoRioInfo(updateZennoRioInfo.mGameId, updateZennoRioInfo.mGameType,
                                    updateZennoRioInfo.mBitRate, updateZennoRioInfo.mVideoFrameRate);
                            break;

                        case 801:// 启动本地拉流
                            YCMediaRequest.YCStartLocalHuyaStream startLocalHuyaStream = (YCMediaRequest.YCStartLocalHuyaStream) request;
                            ret = mChannelSession.startLocalHuyaStream(startLocalHuyaStream.getIp(), startLocalHuyaStream.getUdpPorts(),
                                    startLocalHuyaStream.getStreamName(), startLocalHuyaStream.getStreamId());
                            break;
                        case 22:
                            YCMediaRequest.YCReportSetConfigInfo reportSetConfigInfo = (YCMediaRequest.YCReportSetConfigInfo) request;
                            ret = mChannelSession.ReportSetConfigInfo(reportSetConfigInfo.getStreamId(), reportSetConfigInfo.getKey(), reportSetConfigInfo.getInfo());
                            break;
                        case 510:
                            YCMediaRequest.YCSetAIModel ycSetAIModel = (YCMediaRequest.YCSetAIModel) request;
                            // Here success is a return of 0, the opposite of the group cases,
                            // which treat 1 as success. Case 511 below uses the same 0 rule.
                            ret = mChannelSession.SetAiModelPath(ycSetAIModel.getModelPath(), ycSetAIModel.getPathLen(), ycSetAIModel.getModelType()) == 0;
                            YCLog.info(this, "setAIModelPath ret=" + ret);
                            break;
                        case 511:
                            YCMediaRequest.YCSetAIModelEx ycSetAIModelEx = (YCMediaRequest.YCSetAIModelEx) request;
                            ret = mChannelSession.SetAiModelPathEx(ycSetAIModelEx.getAssetManager(),ycSetAIModelEx.getFileName(), ycSetAIModelEx.getModelType()) == 0;
                            YCLog.info(this, "setAIModelPathEx ret=" + ret);
                            break;
                        case 512:
                            YCMediaRequest.YCSetAIPLCModulePath ycSetAIPLCModulePathCall = (YCMediaRequest.YCSetAIPLCModulePath) request;
                            // Unlike 510 and 511, this result is used as returned, with no
                            // comparison against 0. Case 513 does the same.
                            ret = mChannelSession.SetAiPLCModelPath(ycSetAIPLCModulePathCall.getModelPath(), ycSetAIPLCModulePathCall.getPathLen(), ycSetAIPLCModulePathCall.getModelType());
                            YCLog.info(this, "SetAiPLCModelPath ret=" + ret);
                            break;
                        case 513:
                            YCMediaRequest.YCSetAIPLCModulePathEx ycSetAIPLCModulePathCallEx = (YCMediaRequest.YCSetAIPLCModulePathEx) request;
                            ret = mChannelSession.SetAiPLCModelPathEx(ycSetAIPLCModulePathCallEx.getAssetManager(), ycSetAIPLCModulePathCallEx.getFileName(), ycSetAIPLCModulePathCallEx.getModelType());
                            YCLog.info(this, "SetAiPLCModelPath ret=" + ret);
                            break;
                        case 6:
                            YCMediaRequest.YCAppBackgroud ycAppBackgroud = (YCMediaRequest.YCAppBackgroud) request;
                            // Background changes are handled locally and always log false,
                            // whatever onAppBackground does.
                            onAppBackground(ycAppBackgroud.getToBackground());
                            ret = false;
                            break;
                        case 514:
                            YCMediaRequest.YCReportDownloadMeasure ycReportDownloadMeasure = (YCMediaRequest.YCReportDownloadMeasure) request;
                            // The bandwidth report's outcome is not read, and ret stays true.
                            mChannelSession.onReportDownloadMeasure(ycReportDownloadMeasure.getBandwidth());
                            break;
                        case 410:
                            YCMediaRequest.YCSendStructuredMessage ycSendStructuredMessage = (YCMediaRequest.YCSendStructuredMessage) request;
                            // The structured message send is not read and always logs false.
                            mChannelSession.sendStructuredMessage(ycSendStructuredMessage.streamId, ycSendStructuredMessage.type, ycSendStructuredMessage.data);
                            ret = false;
                            break;
                        case 230:
                            YCMediaRequest.YCSetHardDecoderStatus ycSetHardDecoderStatus = (YCMediaRequest.YCSetHardDecoderStatus) request;
                            ret = mChannelSession.setHardDecoderStatus(ycSetHardDecoderStatus.getStatus(), ycSetHardDecoderStatus.getSpeakerId(), ycSetHardDecoderStatus.getGroupid(), ycSetHardDecoderStatus.getStreamid());
                            break;
                        // Reached by unknown ids and by ids handled only in the sync table, such
                        // as 17, 23, 226 and the getter cases, when they are flagged async.
                        // Nothing is called; the request is only logged and counted as false.
                        default:
                            YCLog.warn(this, "can't find method proccess %d", request.getMethodId());
                            ret = false;
                            break;
                    }
                    // The duration uses System.currentTimeMillis, so it follows wall-clock time
                    // and is skewed if the clock changes during the call.
                    if (isMatchPerformance) {
                        long stopTime = System.currentTimeMillis();
                        YCLog.debug(this, "method call end, id:" + request.getMethodId() + ", tag: "
                                        + request.getTag() + ", result: " + ret + ", spend time:" + (stopTime - startTime));
                    }
                }
            });
        } else {
            // On the sync path ret starts false. Cases that never assign it (218, 219, 302, 303)
            // and ids not listed below therefore log false.
            boolean ret = false;
            if (null == mChannelSession) {
                YCLog.error(this, "requestMethod, channel session not prepare");
                // Only the sync path can return false to the caller, and only when the channel
                // session is missing. Async requests make the same check later, inside the task.
                return false;
            }
            long startTime = 0;
            long stopTime = 0;
            if (isMatchPerformance) {
                startTime = System.currentTimeMillis();
                YCLog.debug(this, "method call begin, id:" + request.getMethodId() + ", tag: " + request.getTag());
            }
            // Only this subset runs on the calling thread. The getter-style cases that write a
            // result into the request exist only here, because the caller needs that result as
            // soon as the method returns. Sent async, they would hit the async default instead.
            switch (request.getMethodId()) {
                case 111:
                    // In the sync branch a mismatched id and class throw ClassCastException
                    // straight to the caller of requestMethod.
                    YCMediaRequest.YCPushPcmAudioData pcmAudioReq = (YCMediaRequest.YCPushPcmAudioData) request;
                    ret = pushPcmAudioData(pcmAudioReq);
                    break;
                case 113:
                    ret = mChannelSession.StartPlaybackAudioRecord();
                    break;
                case 114:
                    ret = mChannelSession.StopPlaybackAudioRecord();
                    break;
                case 263:
                    YCMediaRequest.YCPushRawVideoData pushRawdReq = (YCMediaRequest.YCPushRawVideoData) request;
                    ret = mChannelSession.pushRawVideoData(
                            pushRawdReq.getStreamId(),
                            pushRawdReq.mData,
                            pushRawdReq.mTimestampInMs,
                            pushRawdReq.mFmtType,
                            pushRawdReq.mExtraData);
                    break;
                case 274:
                    YCMediaRequest.YCPushRGBAVideoData pushRgbaReq = (YCMediaRequest.YCPushRGBAVideoData) request;
                    ret = mChannelSession.pushRgbaVideoData(pushRgbaReq.getStreamId(), pushRgbaReq.mData, pushRgbaReq.mTimestampInMs,
                            pushRgbaReq.mFmtType, pushRgbaReq.mWidth, pushRgbaReq.mHeight, pushRgbaReq.mExtraData);
                    break;
                case 201:
                    ret = mChannelSession.startCamera(mAppContext, ((YCMediaRequest.YCStartCamera) request).getCameraType());
                    break;
                case 226:
                    YCMediaRequest.YCStartCameraCustom startCameraCustom = (YCMediaRequest.YCStartCameraCustom) request;
                    ret = mChannelSession.startCameraCustom(mAppContext,
                            startCameraCustom.getVideoWidth(), startCameraCustom.getVideoHeight(),
                            startCameraCustom.getFrameRate(), startCameraCustom.getBitrate(),
                            startCameraCustom.getEncodePreset(), startCameraCustom.getCameraType(),
                            startCameraCustom.getEncodeRotation());
                    break;
                case 202:
                    ret = mChannelSession.stopCamera();
                    break;
                case 248:
                    YCMediaRequest.YCVodGetParams vodGetParamsReq = (YCMediaRequest.YCVodGetParams) request;
                    // The value is written back into the request object, and the caller reads it
                    // from there after requestMethod returns. ret true means only that a value was
                    // stored, not that it is valid. Cases 313, 314, 317, 322, 352, 1205 and 257
                    // follow the same pattern.
                    vodGetParamsReq.setParam(mChannelSession.vodGetParams(vodGetParamsReq.getStreamId(), vodGetParamsReq.getParamType(), vodGetParamsReq.getUrl()));
                    ret = true;
                    break;
                case 4:
                    YCMediaRequest.YCSetConfigs configrep = (YCMediaRequest.YCSetConfigs) request;
                    ret = mChannelSession.setConfigs(configrep.getAppId(), configrep.getConfigs());
                    break;
                case 17:
                    YCMediaRequest.YCSetStreamConfigs configSetStreamConfigs = (YCMediaRequest.YCSetStreamConfigs) request;
                    ret = mChannelSession.setStreamConfigs(configSetStreamConfigs.getAppId(), configSetStreamConfigs.getConfigs(), configSetStreamConfigs.getStreamId());
                    break;
                case 23:
                    YCMediaRequest.YCSetJsonConfigs jsonConfigs = (YCMediaRequest.YCSetJsonConfigs) request;
                    ret = mChannelSession.setJsonConfigs(jsonConfigs.getAppId(), jsonConfigs.getJsonConfigs(), jsonConfigs.getStreamId());
                    break;
                // Ids 218 and 219 are accepted but call nothing, so ret stays false and no warning
                // is logged.
                case 218:
                case 219:
                    break;
                case 302:
                    YCMediaRequest.YCCloudStreamTaskModify ycCloudStreamTaskModify = (YCMediaRequest.YCCloudStreamTaskModify) (request);
                    // The long result is narrowed with an int cast, which keeps only the low 32
                    // bits: 4294967301 (2^32 + 5) becomes version 5, and 2147483648 becomes
                    // -2147483648. ret is not set, so this case logs false even when the call
                    // succeeded.
                    long result = mChannelSession.cloudStreamTaskModify(ycCloudStreamTaskModify.getCloudStreamTaskModifyReq());
                    ycCloudStreamTaskModify.getCloudStreamTaskModifyReq().setVersion((int)result);
                    break;
                case 303:
                    YCMediaRequest.YCCloudStreamTaskModifyCommon ycCloudStreamTaskModifyCommon = (YCMediaRequest.YCCloudStreamTaskModifyCommon) (request);
                    // Same narrowing as case 302: only the low 32 bits of the long result become
                    // the version. ret stays false here too.
                    long result2 = mChannelSession.cloudStreamTaskModifyCommon(ycCloudStreamTaskModifyCommon.getCloudStreamTaskModifyCommonReq());
                    ycCloudStreamTaskModifyCommon.getCloudStreamTaskModifyCommonReq().setVersion((int)result2);
                    break;
                case 314:
                    YCMediaRequest.YCDownloadGetSchedule ycDownloadGetScheduleReq = (YCMediaRequest.YCDownloadGetSchedule) request;
                    ycDownloadGetScheduleReq.setPercent(mChannelSession.onDownloadGetSchedule(ycDownloadGetScheduleReq.getStreamId(), ycDownloadGetScheduleReq.getUrl()));
                    ret = true;
                    break;
                case 313:
                    YCMediaRequest.YCDownloadGetState ycDownloadGetStateReq = (YCMediaRequest.YCDownloadGetState) request;
                    ycDownloadGetStateReq.setState(mChannelSession.onDownloadGetState(ycDownloadGetStateReq.getStreamId(), ycDownloadGetStateReq.getUrl()));
                    ret = true;
                    break;
                case 709:// 销毁直播拉流时配置的信息
                    YCMediaRequest.YCRemoveStreamConfigs ycRemoveStreamConfigs = (YCMediaRequest.YCRemoveStreamConfigs) request;
                    ret = mChannelSession.removeStreamConfigs(ycRemoveStreamConfigs.getStreamId());
                    break;
                case 322:
                    YCMediaRequest.YCGetRecordParams getRecordParamReq = (YCMediaRequest.YCGetRecordParams) request;
                    getRecordParamReq.setParam(mChannelSession.getRecordParams(getRecordParamReq.getStreamId(), getRecordParamReq.getParamType()));
                    ret = true;
                    break;
                case 352:
                    YCMediaRequest.YCGetCapacities getCapacitiesReq = (YCMediaRequest.YCGetCapacities) request;
                    getCapacitiesReq.setValue(mChannelSession.getCapacities(getCapacitiesReq.getDefaultValue(), getCapacitiesReq.getKey()));
                    ret = true;
                    break;
                case 317:
                    YCMediaRequest.YCGetPlayCodeRate rtmpGetPlayCodeRateReq = (YCMediaRequest.YCGetPlayCodeRate) request;
                    rtmpGetPlayCodeRateReq.setCodeRate(mChannelSession.onGetPlayCodeRate(rtmpGetPlayCodeRateReq.getStreamId(), rtmpGetPlayCodeRateReq.getUrl()));
                    ret = true;
                    break;
                case 810:
                    YCMediaRequest.YCLoadAssetsFile ycLoadAssetsFile = (YCMediaRequest.YCLoadAssetsFile) request;
                    ret = mChannelSession.loadAssetsFile(ycLoadAssetsFile.getmFilePath(), ycLoadAssetsFile.getmAssetManager());
                    break;
                case 1205:
                    YCMediaRequest.YCGetPreloadParams getPreloadParamsReq = (YCMediaRequest.YCGetPreloadParams) (request);
                    getPreloadParamsReq.setValue(mChannelSession.getPreloadParams(getPreloadParamsReq.getParamsType()));
                    ret = true;
                    break;
                case 257:
                    YCMediaRequest.YCGetVideoRenderPts getVideoRenderPts = (YCMediaRequest.YCGetVideoRenderPts) request;
                    long renderPts = mChannelSession.getVideoRenderPts(getVideoRenderPts.getStreamId());
                    getVideoRenderPts.setRenderPts(renderPts);
                    ret = true;
                    break;
                case 265:// 外部传入纹理接口
                    // Makes the same call as async case 265. Id 265 is in both tables, so isAsync
                    // decides only which thread pushes the texture.
                    YCMediaRequest.YCPushVideoTexture pushVideoTextureReq = (YCMediaRequest.YCPushVideoTexture) request;
                    ret = pushVideoTexture(pushVideoTextureReq.streamId, pushVideoTextureReq.textureId, pushVideoTextureReq.width, pushVideoTextureReq.height, pushVideoTextureReq.rotation,
                                            pushVideoTextureReq.timestamp,pushVideoTextureReq.matrix,pushVideoTextureReq.extraData);
                    break;

                // Reached by ids handled only in the async table when they are sent sync. Nothing
                // is called, and ret stays false.
                default:
                    YCLog.warn(this, "can't find method proccess %d", request.getMethodId());
                    break;
            }
            // Same timing rule as the async path. Here ret is false for ids with no case, which
            // helps tell them apart in the log.
            if (isMatchPerformance) {
                stopTime = System.currentTimeMillis();
                YCLog.debug(this, "method call end, id:" + request.getMethodId() + ", tag: "
                                + request.getTag() + ", result: " + ret + ", spend time:" + (stopTime - startTime));
            }
        }
        // Both branches end here, so the caller gets true whenever the request went async or the
        // sync session check passed. The per-case ret is only written to the debug log and never
        // returned. For an async request, true means only that the task was submitted: the session
        // check and the actual call run later, and their outcome never reaches the caller.
        return true;
    }
}

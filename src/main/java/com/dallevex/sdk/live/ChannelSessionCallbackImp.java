/*
 * Receives native media events as an integer id plus a byte payload, and the switch in
 * onMediaEvent routes each id to a private handler that unmarshalls the payload into the matching
 * MediaEvent type. Most handlers copy the decoded fields into a YCMessage object and post it
 * through the HYMedia singleton under a fixed code, many of them logging the event first. Decoded
 * audio and video frames are handed to the injected CallbackFrequencyControl instead. Per-stream
 * control in that object is started and stopped by the handlers that report streams arriving,
 * starting, stopping or closing. Voice-room and signal-stream events bypass HYMedia and reach
 * listeners registered per stream id in three maps, each guarded by locking on the map itself.
 */
package com.dallevex.sdk.live;

import com.dallevex.sdk.api.IHYSignalStreamReqListener;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.voiceRoom.IHYVoiceRoomDownloadStreamListener;
import com.dallevex.sdk.voiceRoom.IHYVoiceRoomUploadStreamListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the listener maps and one reused volume event/info pair per instance. The chat-log counter
 * is static, so every instance of this class shares it.
 */
public class ChannelSessionCallbackImp implements IChannelSessionCallback {
    /**
     * Voice-room download listeners keyed by stream id. Registration and every lookup lock on this
     * map, and the login-status, kick and user-change events are delivered from it.
     */
    private final Map<Long, IHYVoiceRoomDownloadStreamListener> mVoiceRoomDownloadStreamListener = new HashMap<>();
    /**
     * Voice-room upload listeners keyed by stream id. Publish status, publish ready and remove-mic
     * events are delivered from this map while it is locked.
     */
    private final Map<Long, IHYVoiceRoomUploadStreamListener> mVoiceRoomUploadStreamListener = new HashMap<>();

    /**
     * Channel keys passed as the first argument to CallbackFrequencyControl. kMedia2Video (0) keys
     * the video frame path and kMedia2Audio (1) keys the audio frame path in the start, stop and
     * callback calls below.
     */
    private static final int kMedia2Video = 0;
    private static final int kMedia2Audio = 1;
    private static final int kMedia2Statics = 2;
    private static final int kMedia2Service = 3;
    private static final int kMedia2StaticsS2S = 4;

    /**
     * Signal-stream listeners keyed by stream id, locked on the map itself both when registering
     * and when the data and request-status events look a listener up.
     */
    private final Map<Long, IHYSignalStreamReqListener> mSignalStreamListener = new HashMap<>();

    // 用来做音频播放时音量水波事件，自动塞满，避免重复创建
    private final MediaEvent.METQuadeNiaVolume mRenderVolumeEvt = new MediaEvent.METQuadeNiaVolume();

    /**
     * Single info object that setRenderVolumeInfo refills on each volume event and that is posted
     * under 216 every time. Until the first event it holds the constructor values 0L and 0.
     */
    private final YCMessage.QuadeNiaVolumeInfo mVolumeInfo = new YCMessage.QuadeNiaVolumeInfo(0L, 0);

    /**
     * Receives decoded frames through callback and per-stream startControl/stopControl calls. It
     * is set once in the constructor and never replaced.
     */
    private final CallbackFrequencyControl mCallbackFrequencyControl;

    /**
     * Static, so the every-tenth-call chat logging counts calls across all instances together, not
     * per session.
     */
    private static int mLogTimes = 0;

    /**
     * Only stores the frequency control. All three listener maps start empty and are filled by the
     * set...Listener methods.
     */
    public ChannelSessionCallbackImp(CallbackFrequencyControl callbackFrequencyControl) {
        mCallbackFrequencyControl = callbackFrequencyControl;
    }

    /**
     * Dispatches purely on eventId and passes the payload unread to the handler, which owns its
     * unmarshalling. Handlers run synchronously on the calling thread, so listener callbacks made
     * by the voice-room and signal handlers finish before this method returns.
     */
    @Override
    public void onMediaEvent(int eventId, byte[] data) {
        // Event ids are sparse, not contiguous. An id that has no case here is not an error; it
        // falls through to the default branch, which only logs it.
        switch (eventId) {
            case 100:
                onVideoMetaData(data);
                break;
            case 101:
                onNoVideoEvent(data);
                break;
            case 102:
                onDecodeSlowEvent(data);
                break;
            case 103:
                onVideoFrameLossEvent(data);
                break;
            case 104:
                onAudioLinkStatus(data);
                break;
            case 105:
                onAudioStreamStarted(data);
                break;
            case 106:
                onAudioStreamStopped(data);
                break;
            case 107:
                onAudioVolume(data);
                break;
            case 108:
                onVideoLinkStatus(data);
                break;
            case 109:
                onVideoStreamArrived(data);
                break;
            case 110:
                onVideoStreamClosed(data);
                break;
            case 111:
                onVideoDLLossRate(data);
                break;
            case 112:
                onVideoLiveNotify(data);
                break;
            case 113:
                onMediaToSignal(data);
                break;
            case 114:
                onVideoCodeRateLevels(data);
                break;
            case 115:
                onVideoCodeRateChanged(data);
                break;
            case 116:
                onAudioState(data);
                break;
            case 117:
                onVideoRenderStatus(data);
                break;
            case 118:
                onVideoStreamStarted(data);
                break;
            case 119:
                onVideoCodeRateLevelSuggest(data);
                break;
            case 127:
                onMediaSdkReadyEvent(data);
                break;
            case 128:
                onVideoPublishStatus(data);
                break;
            case 129:
                onVideoUplinkLossRate(data);
                break;
            case 130:
                onVideoEncoderInfo(data);
                break;
            case 131:
                onAudioLinkStatics(data);
                break;
            case 132:
                onAudioPlayStateEvent(data);
                break;
            case 133:
                onChatText(data);
                break;
            case 140:
                onFlvOverHttpStatus(data);
                break;
            // Event 143 and event 1000 both route to onNetworkStatus, so either id produces the
            // same NetworkStatus message under 1250.
            case 143:
                onNetworkStatus(data);
                break;
            case 144:
                onVideoP2PStat(data);
                break;
            case 145:
                onAudioCaptureStatus(data);
                break;
            case 147:
                onMediaInnerCmd(data);
                break;
            // 148 and 152 are accepted and dropped silently. Unlike an unknown id, they leave no
            // log line.
            case 148:
            case 152:
                break;
            case 149:
                onServerRecordRes(data);
                break;
            case 150:
                onVideoDynamicBitrate(data);
                break;
            case 151:
                onAppUplinkFlow(data);
                break;
            case 153:
                onMediaStat(data);
                break;
            case 155:
                onQuadeNiaVolume(data);
                break;
            case 159:
                onVideoPublisherMetaData(data);
                break;
            case 160:
                onAudioCaptureVolume(data);
                break;
            case 161:
                onInitResultEvent(data);
                break;
            case 162:
                onAudioDiagnoseRes(data);
                break;
            case 163:
                onVideoNoHardDecode(data);
                break;
            case 164:
                onVideoTimeStat(data);
                break;
            case 165:
                onPlaybackAudioRecord(data);
                break;
            case 166:
                onNoAvailableVP(data);
                break;
            case 167:
                onVideoStreamRetry(data);
                break;
            case 168:
                onVideoCodeType(data);
                break;
            case 169:
                onVideoSendAbnormality(data);
                break;
            case 171:
                onP2PLinkStatus(data);
                break;
            case 172:
                onPublishReady(data);
                break;
            case 173:
                onSetVpListResult(data);
                break;
            case 174:
                onAudioHeadsetPlug(data);
                break;
            case 175:
                onAudioBluetoothConnect(data);
                break;
            case 176:
                onAudioUsbOtgPlug(data);
                break;
            case 177:
                onVodPlayerStateChange(data);
                break;
            case 178:
                onVodPlayerBufferChange(data);
                break;
            case 179:
                onVodPlayerTotalTime(data);
                break;
            case 180:
                onVodPlayerPlayTimeChange(data);
                break;
            case 181:
                onVodPlayerCacheTimeChange(data);
                break;
            case 182:
                onVodPlayerVideoSize(data);
                break;
            case 183:
                onVodPlayerVideoStreamStatus(data);
                break;
            case 184:
                onVodPlayerAuidoStreamStatus(data);
                break;
            case 185:
                onVodPlayerError(data);
                break;
            case 187:
                onVodPlayerVideoRotateAngle(data);
                break;
            case 188:
                onVodPlayerCacheRomTime(data);
                break;
            case 190:
                onSwitchingState(data);
                break;
            case 191:
                onCanSwitchingTypes(data);
                break;
            case 192:
                onNowPlayType(data);
                break;
            case 193:
                onVodPlayerNeedUpdateM3U8Url(data);
                break;
            case 194:
                onVodPlayerVodLiveDomainChange(data);
                break;
            case 197:
                onRtmpPublishStatus(data);
                break;
            case 198:
                onRtmpReconnection(data);
                break;
            case 200:
                onLoginVerify(data);
                break;
            case 201:
                onVideoStageTime(data);
                break;
            case 202:
                onVelnoFenRes(data);
                break;
            case 203:
                onHYStreamDelayReport(data);
                break;
            case 204:
                onHYStreamServerTimeSync(data);
                break;
            case 205:
                onNotifyDynConfig(data);
                break;
            case 206:
                onCdnFlow(data);
                break;
            case 207:
                onHYStreamTotalDelayReport(data);
                break;
            case 208:
                onPrivateVideoStageTime(data);
                break;
            case 209:
                onStartAudioSaveLocal(data);
                break;
            case 210:
                onStopAudioSaveLocal(data);
                break;
            case 211:
                onAudioVolumeDb(data);
                break;
            case 250:
                onVodPlayerVideoData(data);
                break;
            case 251:
                onVodPlayerAudioData(data);
                break;
            case 252:
                onVodPlayerFilelistInfo(data);
                break;
            case 253:
                onVodPlayerSeekComplete(data);
                break;
            case 254:
                onPreloadInfo(data);
                break;
            case 255:
                onVodSwitchComplete(data);
                break;
            case 256:
                onPreloadStateCallback(data);
                break;
            case 300:
                onUsbAudioDeviceReconnectResult(data);
                break;
            case 500:
                onVideoRequireAnIFrame(data);
                break;
            case 501:
                onDecodedVideoData(data);
                break;
            case 502:
                onDecodedAudioData(data);
                break;
            case 503:
                onEncodedVideoData(data);
                break;
            case 504:
                onEncodedAudioData(data);
                break;
            case 505:
                onVideoEncoderError(data);
                break;
            case 506:
                onVideoEncodedStatistic(data);
                break;
            case 700:
                onCloudStreamTaskRes(data);
                break;
            case 703:
                onMixAudioVolume(data);
                break;
            case 704:
                onVideoDecoderError(data);
                break;
            // Events 710 to 715 go to the voice-room listener maps rather than HYMedia. Login
            // status, kick and user change use the download map; publish ready, publish status and
            // remove-mic use the upload map.
            case 710:
                notifyLoginMpStatus(data);
                break;
            case 711:
                notifyMpPublishReady(data);
                break;
            case 712:
                notifyMpKickUser(data);
                break;
            case 713:
                notifyRoomUserChange(data);
                break;
            case 714:
                notifyMpPublishStatus(data);
                break;
            case 715:
                notifyMpRemoveMic(data);
                break;
            // 750 and 751 are delivered only to the signal-stream listener registered for the
            // event's stream id. If none is registered, nothing is posted.
            case 750:
                onSignalStreamDatasRes(data);
                break;
            case 751:
                onSignalStreamReqStatus(data);
                break;
            case 800:
                onDownloadState(data);
                break;
            case 801:
                onDownloadProgress(data);
                break;
            case 802:
                onDownloadTypes(data);
                break;
            case 803:
                onRenderInfo(data);
                break;
            case 804:
                onRecorderStatus(data);
                break;
            case 805:
                onRecorderRecord(data);
                break;
            case 806:
                onTransTimeInfo(data);
                break;
            case 807:
                onUploadTestReport(data);
                break;
            case 808:
                onVODPlayerFirstRenderTime(data);
                break;
            case 809:
                onVODPlayerExitInfo(data);
                break;
            case 810:
                onAudioFirstRender(data);
                break;
            case 820:
                onSwitchStreamResult(data);
                break;
            case 821:
                onStartAutoStreamSwitch(data);
                break;
            // These two cases log a fixed tag before the handler runs, so the log shows the event
            // even if unmarshalling in the handler fails.
            case 822:
                YCLog.info(this, "MET_PULL_OB_GRID_STREAM");
                onPullOBGridStream(data);
                break;
            case 823:
                YCLog.info(this, "MET_CLOSE_OB_GRID_STREAM");
                onCloseOBGridStream(data);
                break;
            case 824:
                onRecvFrameStableInfo(data);
                break;
            case 826:
                onReportPublishNetwork(data);
                break;
            case 830:
                onNotifyChannelState(data);
                break;
            case 840:
                onLoopbackAndMicRemix(data);
                break;
            case 841:
                onLoopbackRecordError(data);
                break;
            case 900:
                onVideoUploadRate(data);
                break;
            case 901:
                onAudioUploadRate(data);
                break;
            case 902:
                onAudioCaptureRate(data);
                break;
            case 1000:
                onNetworkStatus(data);
                break;
            case 1002:
                onEvaluateNetworkStatus(data);
                break;
            case 1003:
                onJoinChannelResult(data);
                break;
            case 1090:
                onStructuredMsg(data);
                break;
            case 1100:
                onPlayParam(data);
                break;
            case 1102:
                onRestartStream(data);
                break;
            case 1103:
                onUpdateAutoXp2pUrl(data);
                break;
            case 1104:
                onAutoSwitchOpen(data);
                break;
            case 1200:
                onStreamRecvFrameCount(data);
                break;
            case 1300:
                onPingHost(data);
                break;
            case 1400:
                onAudioFrameDecode(data);
                break;
            case 1401:
                onForceAutoCnt(data);
                break;
            case 1410:
                onLanPlayerLoginStatus(data);
                break;
            case 1500:
                onBandWidthReport(data);
                break;
            case 1550:
                onNotifyUploadSDKLog(data);
                break;
            case 2000:
                onReceiveCommonData(data);
                break;
            case 2001:
                onSendCommonDataFail(data);
                break;
            case 2002:
                onUsedUrlGenComplete(data);
                break;
            case 2003:
                onTieStreamResult(data);
                break;
            case 2010:
                onNotifyHYVDelaySeiDataInfo(data);
                break;
            case 2011:
                onVodSubtitleState(data);
                break;
            case 2012:
                onVodSubtitleContent(data);
                break;
            case 2013:
                onNotifyVideoBlock(data);
                break;
            case 2020:
                onFileP2PReceiveStatus(data);
                break;
            case 2030:
                onDseDelayInfo(data);
                break;
            case 2040:
                onLinkStatistic(data);
                break;
            // Unknown ids are logged with their numeric value and otherwise ignored, so adding a
            // new native event needs both a case here and a handler.
            default:
                YCLog.info(this, "[HY CallBack] bug! no handler for mediaevent %d", eventId);
                break;
        }
    }

    /**
     * Public because it implements IChannelSessionCallback; onMediaEvent reaches it through event
     * 501. The frame is not posted to HYMedia here. It is handed to the frequency control under
     * the video key and the event's stream id.
     */
    @Override
    public void onDecodedVideoData(byte[] data) {
        MediaEvent.METDecodedVideoData tmpevt = new MediaEvent.METDecodedVideoData();
        tmpevt.unmarshall(data);
        // There are no braces, so this if guards only the log line. The callback below runs for
        // every frame whether or not node delay info is present.
        if(tmpevt.nodeDelayInfos!=null && !tmpevt.nodeDelayInfos.isEmpty())
        YCLog.info(this, "onDecodedVideoData nodeDelayInfos.size=%d",tmpevt.nodeDelayInfos.size());
        mCallbackFrequencyControl.callback(kMedia2Video, tmpevt.streamId, tmpevt);
    }

    /**
     * Same path as decoded video, but under kMedia2Audio. The stream id from the payload selects
     * which per-stream control the frame is counted against.
     */
    private void onDecodedAudioData(byte[] data) {
        MediaEvent.METDecodedAudioData tmpevt = new MediaEvent.METDecodedAudioData();
        tmpevt.unmarshall(data);
        mCallbackFrequencyControl.callback(kMedia2Audio, tmpevt.streamId, tmpevt);
    }

    /**
     * Keeps only the stream id, bit rate and frame rate in the posted VideoMetaInfo. The full
     * event reaches the log through toString, before any copying.
     */
    private void onVideoMetaData(byte[] data) {
        MediaEvent.METMetaData tmpevt = new MediaEvent.METMetaData();
        tmpevt.unmarshall(data);

        YCLog.info(this, "[HY CallBack] onVideoMetaData %s", tmpevt.toString());
        YCMessage.VideoMetaInfo info = new YCMessage.VideoMetaInfo();
        info.streamId = tmpevt.streamId;
        info.bitRate = tmpevt.bitRate;
        info.frameRate = tmpevt.frameRate;
        HYMedia.getInstance().sendMessage(108, info);
    }

    /**
     * Copies the stream id and the reason code unchanged into NoVideoInfo and posts it under 109,
     * after logging the event.
     */
    private void onNoVideoEvent(byte[] data) {
        MediaEvent.METNoVideo tmpevt = new MediaEvent.METNoVideo();
        tmpevt.unmarshall(data);

        YCLog.info(this, "[HY CallBack] onNoVideoEvent %s", tmpevt.toString());
        YCMessage.NoVideoInfo info = new YCMessage.NoVideoInfo();
        info.streamId = tmpevt.streamId;
        info.reason = tmpevt.reason;
        HYMedia.getInstance().sendMessage(109, info);
    }

    /**
     * Unlike most handlers here, it posts without logging. It forwards six decode-speed fields
     * (stream, bit rate, frame rate, decode rate, width, height) under 110.
     */
    private void onDecodeSlowEvent(byte[] data) {
        MediaEvent.METDecodeSlow met = new MediaEvent.METDecodeSlow();
        met.unmarshall(data);

        YCMessage.VideoDecodeSlowInfo info = new YCMessage.VideoDecodeSlowInfo();
        info.streamId = met.streamId;
        info.bitRate = met.bitRate;
        info.frameRate = met.frameRate;
        info.decodeRate = met.decodeRate;
        info.width = met.width;
        info.height = met.height;
        HYMedia.getInstance().sendMessage(110, info);
    }

    /**
     * Forwards the frame-loss counters for one stream unchanged (play, network loss, discard and
     * raw-frame-empty counts over the duration) under 111. No log line is written.
     */
    private void onVideoFrameLossEvent(byte[] data) {
        MediaEvent.METVideoFrameLoss met = new MediaEvent.METVideoFrameLoss();
        met.unmarshall(data);

        YCMessage.VideoFrameLossInfo info = new YCMessage.VideoFrameLossInfo();
        info.streamId = met.streamId;
        info.duration = met.duration;
        info.frameRate = met.frameRate;
        info.playCnt = met.playCnt;
        info.netLossCnt = met.netLossCnt;
        info.discardCnt = met.discardCnt;
        info.rawFrameEmptyCnt = met.rawFrameEmptyCnt;
        HYMedia.getInstance().sendMessage(111, info);
    }

    /**
     * Translates the native login constants into a 0/1/2 state before posting under 201. The
     * address, raw data and stream id are copied unchanged.
     */
    private void onAudioLinkStatus(byte[] data) {
        MediaEvent.METAudioLinkStatus status = new MediaEvent.METAudioLinkStatus();
        status.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onAudioLinkStatus %s", status.toString());

        YCMessage.AudioLinkInfo info = new YCMessage.AudioLinkInfo();
        // MET_CONNECT becomes 0, MET_CONNECTED becomes 1 and MET_DISCONNECTED becomes 2. Any other
        // value leaves state as AudioLinkInfo initialises it, because there is no final else.
        if (status.logined == MediaEvent.MET_CONNECT) {
            info.state = 0;
        } else if (status.logined == MediaEvent.MET_CONNECTED) {
            info.state = 1;
        } else if (status.logined == MediaEvent.MET_DISCONNECTED) {
            info.state = 2;
        }

        info.ip = status.ip;
        info.port = status.port;
        info.rawData = status.data;
        info.streamId = status.streamId;

        HYMedia.getInstance().sendMessage(201, info);
    }

    /**
     * Starts audio frequency control for the stream before the speaker message goes out. Decoded
     * audio for this stream arriving through event 502 is then handled under that control.
     */
    private void onAudioStreamStarted(byte[] data) {
        MediaEvent.METAudioStreamStarted status = new MediaEvent.METAudioStreamStarted();
        status.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onAudioStreamStarted %s", status.toString());

        mCallbackFrequencyControl.startControl(kMedia2Audio, status.streamId);

        // The second argument is the speaker action: this handler passes 1 for started and
        // onAudioStreamStopped passes 2. Both post under 202.
        YCMessage.AudioSpeakerInfo info = new YCMessage.AudioSpeakerInfo(status.uid, 1, status.streamId);
        HYMedia.getInstance().sendMessage(202, info);
    }

    /**
     * Mirrors onAudioStreamStarted: control for the stream is stopped first, then a 202 speaker
     * message with action 2 is posted.
     */
    private void onAudioStreamStopped(byte[] data) {
        MediaEvent.METAudioStreamStopped met = new MediaEvent.METAudioStreamStopped();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onAudioStreamStopped %s", met.toString());

        mCallbackFrequencyControl.stopControl(kMedia2Audio, met.streamId);

        YCMessage.AudioSpeakerInfo info = new YCMessage.AudioSpeakerInfo(met.uid, 2, met.streamId);
        HYMedia.getInstance().sendMessage(202, info);
    }

    /**
     * Builds the volume info straight from uid, volume and stream id and posts it under 204, with
     * no log line.
     */
    private void onAudioVolume(byte[] data) {
        MediaEvent.METAudioVolume met = new MediaEvent.METAudioVolume();
        met.unmarshall(data);
        YCMessage.AudioVolumeInfo info = new YCMessage.AudioVolumeInfo(met.uid,
                met.volume, met.streamId);
        HYMedia.getInstance().sendMessage(204, info);
    }

    /**
     * Copies logined into state as it is, unlike onAudioLinkStatus, which maps the native
     * constants to 0/1/2. The message is posted under 101.
     */
    private void onVideoLinkStatus(byte[] data) {
        MediaEvent.METVideoLinkStatus status = new MediaEvent.METVideoLinkStatus();
        status.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoLinkStatus %s", status.toString());

        YCMessage.VideoLinkInfo info = new YCMessage.VideoLinkInfo();
        info.state = status.logined;
        info.appId = status.appId;
        info.ip = status.ip;
        info.port = status.port;
        info.rawData = status.data;
        info.streamID = status.streamID;

        HYMedia.getInstance().sendMessage(101, info);
    }

    /**
     * Logs the raw payload length, then the decoded event, so a malformed payload still leaves its
     * size in the log.
     */
    private void onVideoStreamArrived(byte[] data) {
        YCLog.info(this, "[HY CallBack] onVideoStreamArrived %d", data.length);

        MediaEvent.METVideoStreamArrived arrived = new MediaEvent.METVideoStreamArrived();
        arrived.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoStreamArrived %s", arrived.toString());

        // Video frequency control is started here on arrival, not in onVideoStreamStarted. Decoded
        // video frames for the stream are handled under control from this point on.
        mCallbackFrequencyControl.startControl(kMedia2Video, arrived.streamId);

        YCMessage.VideoStreamInfo info = new YCMessage.VideoStreamInfo();
        info.publishId = arrived.publishId;
        info.sid = arrived.sid;
        // Code 102 carries four stream states told apart by this field: 1 arrived (here), 2
        // started, 3 closed and 4 retry, each set by its own handler.
        info.state = 1;
        info.userGroupId = arrived.userGroupId;
        info.streamId = arrived.streamId;
        info.audoSubscribe = arrived.autoSubscribe;
        info.metaDatas = arrived.metaDatas;
        // A null stream name leaves info.streamName unset instead of failing in the String
        // constructor.
        if (arrived.streamName != null) {
            info.streamName = new String(arrived.streamName);
        }

        HYMedia.getInstance().sendMessage(102, info);
    }

    /**
     * Stops video frequency control for the stream, then posts state 3 under 102. Stream name and
     * metadata are not filled in for a close.
     */
    private void onVideoStreamClosed(byte[] data) {
        MediaEvent.METVideoStreamClosed closed = new MediaEvent.METVideoStreamClosed();
        closed.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoStreamClosed %s", closed.toString());

        mCallbackFrequencyControl.stopControl(kMedia2Video, closed.streamId);

        YCMessage.VideoStreamInfo info = new YCMessage.VideoStreamInfo();
        info.userGroupId = closed.userGroupId;
        info.streamId = closed.streamId;
        info.publishId = closed.publishId;
        info.sid = closed.sid;
        info.state = 3;
        HYMedia.getInstance().sendMessage(102, info);
    }

    /**
     * Posts state 2 under 102 without touching frequency control. The event's groupId fills the
     * message's userGroupId field.
     */
    private void onVideoStreamStarted(byte[] data) {
        MediaEvent.METVideoStreamStarted started = new MediaEvent.METVideoStreamStarted();
        started.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoStreamStarted %s", started.toString());

        YCMessage.VideoStreamInfo info = new YCMessage.VideoStreamInfo();
        info.userGroupId = started.groupId;
        info.streamId = started.streamId;
        info.publishId = started.publishId;
        info.sid = started.sid;
        info.state = 2;
        HYMedia.getInstance().sendMessage(102, info);
    }

    /**
     * Scales the integer loss figure to a fraction before posting under 104 together with the app
     * id and uid.
     */
    private void onVideoDLLossRate(byte[] data) {
        MediaEvent.METVideoDLLossRate rate = new MediaEvent.METVideoDLLossRate();
        rate.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoDLLossRate %s", rate.toString());

        // The division is done in double and then narrowed to float. For example, plr 250 gives
        // 0.025 and plr 10000 gives 1.0.
        float plr = (float) (rate.plr / 10000.0);

        YCMessage.VideoDownlinkPlrInfo info = new YCMessage.VideoDownlinkPlrInfo(rate.appId, rate.uid,
                plr);
        HYMedia.getInstance().sendMessage(104, info);
    }

    /**
     * Turns two integer flags into booleans and posts the broadcast info under 105 with the app id
     * and sub-channel id.
     */
    private void onVideoLiveNotify(byte[] data) {
        MediaEvent.METVideoLiveNotify notify = new MediaEvent.METVideoLiveNotify();
        notify.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoLiveNotify %s", notify.toString());

        // Only the value 1 counts as true for hasVideo and audioOnly. Zero or any other value,
        // such as 2, yields false.
        YCMessage.VideoliveBroadcastInfo info = new YCMessage.VideoliveBroadcastInfo(notify.appId,
                notify.subSid, notify.hasVideo == 1 ? true : false, notify.audioOnly == 1 ? true
                : false);
        HYMedia.getInstance().sendMessage(105, info);
    }

    /**
     * Forwards the module, message id and opaque data unchanged under 402. This handler does not
     * read the data.
     */
    private void onMediaToSignal(byte[] data) {
        MediaEvent.METMediaToSignal met = new MediaEvent.METMediaToSignal();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] mediaToSignal %s", met.toString());

        YCMessage.MediaToSignalInfo info = new YCMessage.MediaToSignalInfo();
        info.module = met.module;
        info.msgId = met.msgId;
        info.data = met.data;
        HYMedia.getInstance().sendMessage(402, info);
    }

    /**
     * Passes the app id, the list of code rates and the stream id into VideoCodeRateInfo and posts
     * it under 106.
     */
    private void onVideoCodeRateLevels(byte[] data) {
        MediaEvent.METVideoCodeRateLevels levels = new MediaEvent.METVideoCodeRateLevels();
        levels.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoCodeRateLevels %s", levels.toString());

        YCMessage.VideoCodeRateInfo info = new YCMessage.VideoCodeRateInfo(levels.appId,
                levels.codeRates, levels.streamID);
        HYMedia.getInstance().sendMessage(106, info);
    }

    /**
     * Posts the new code rate, the result of the change and the stream id under 107, after logging
     * the event.
     */
    private void onVideoCodeRateChanged(byte[] data) {
        MediaEvent.METVideoCodeRateChanged changed = new MediaEvent.METVideoCodeRateChanged();
        changed.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoCodeRateChanged %s", changed.toString());

        YCMessage.VideoCodeRateChange change = new YCMessage.VideoCodeRateChange(changed.appId,
                changed.codeRate, changed.result, changed.streamID);
        HYMedia.getInstance().sendMessage(107, change);
    }

    /**
     * Posts the channel id, sub-channel id and audio state as one ChannelAudioStateInfo under 205.
     */
    private void onAudioState(byte[] data) {
        MediaEvent.METAudioState state = new MediaEvent.METAudioState();
        state.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onAudioState %s", state.toString());

        YCMessage.ChannelAudioStateInfo info = new YCMessage.ChannelAudioStateInfo(state.sid, state.subSid,
                state.state);
        HYMedia.getInstance().sendMessage(205, info);
    }

    /**
     * Collapses the native render state to two values before posting under 103 with the stream id
     * and timestamp.
     */
    private void onVideoRenderStatus(byte[] data) {
        MediaEvent.METVideoRenderStatus status = new MediaEvent.METVideoRenderStatus();
        status.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoRenderStatus %s", status.toString());

        // Zero stays 0 and every non-zero state becomes 1. For example, states 1, 2 and 5 are all
        // posted as 1.
        int out = (status.state == 0) ? 0 : 1;
        YCMessage.VideoRenderInfo info = new YCMessage.VideoRenderInfo(out, status.streamId,
                status.timeStamp);
        HYMedia.getInstance().sendMessage(103, info);

    }

    /**
     * Forwards the receive count, receive range, rtt and result of the code-rate suggestion under
     * 112.
     */
    private void onVideoCodeRateLevelSuggest(byte[] data) {
        MediaEvent.METCodeRateLevelSuggest sug = new MediaEvent.METCodeRateLevelSuggest();
        sug.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoCodeRateLevelSuggest %s", sug.toString());

        YCMessage.VideoCodeRateLevelSuggest suggest = new YCMessage.VideoCodeRateLevelSuggest(sug.appId,
                sug.recvNum, sug.recvRange, sug.rtt, sug.result);
        HYMedia.getInstance().sendMessage(112, suggest);
    }

    /**
     * Copies the fields one by one and posts under 406. The two maps are assigned by reference, so
     * the message holds the same map objects as the decoded event.
     */
    private void onVideoSendAbnormality(byte[] data) {
        MediaEvent.METSenAbnormality sin = new MediaEvent.METSenAbnormality();
        sin.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoSendAbnormality %s", sin.toString());

        YCMessage.SendAbnormality info = new YCMessage.SendAbnormality();
        info.type = sin.type;
        info.uid = sin.uid;
        info.sid = sin.sid;
        info.lineId = sin.lineId;
        info.tranVersion = sin.tranVersion;
        info.mapSenseAbnormality = sin.mapSenseAbnormality;
        info.mapAdditional = sin.mapAdditional;
        info.streamID = sin.streamID;

        HYMedia.getInstance().sendMessage(406, info);

    }

    /**
     * Posts the switchable types for a stream (stream id, url, data) under 1101, with no log line.
     */
    private void onCanSwitchingTypes(byte[] data) {
        MediaEvent.METSwitchingTypes type = new MediaEvent.METSwitchingTypes();
        type.unmarshall(data);

        YCMessage.SwitchingTypes switchingType = new YCMessage.SwitchingTypes(type.streamId, type.url,
                type.data);
        HYMedia.getInstance().sendMessage(1101, switchingType);
    }

    /**
     * Posts the currently playing code-rate type under 1102, next to 1100 (switching state) and
     * 1101 (switchable types).
     */
    private void onNowPlayType(byte[] data) {
        MediaEvent.MEPlayCodeRateType nowType = new MediaEvent.MEPlayCodeRateType();
        nowType.unmarshall(data);

        YCMessage.PlayCodeRateType playCodeRateType = new YCMessage.PlayCodeRateType(nowType.streamId,
                nowType.url, nowType.data);
        HYMedia.getInstance().sendMessage(1102, playCodeRateType);
    }

    /**
     * Posts the switching state together with its error code under 1100, with no log line.
     */
    private void onSwitchingState(byte[] data) {
        MediaEvent.METSwitchingState state = new MediaEvent.METSwitchingState();
        state.unmarshall(data);

        YCMessage.SwitchingState switchingState = new YCMessage.SwitchingState(state.streamId, state.url,
                state.state, state.errcode);
        HYMedia.getInstance().sendMessage(1100, switchingState);
    }

    /**
     * Copies the link status, HTTP code, address and rtt for one stream into FlvOverHttpLinkStatus
     * and posts it under 404.
     */
    private void onFlvOverHttpStatus(byte[] data) {
        MediaEvent.METFlvOverHttpLinkStatus status = new MediaEvent.METFlvOverHttpLinkStatus();
        status.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onFlvOverHttpStatus %s", status.toString());

        YCMessage.FlvOverHttpLinkStatus linkstate = new YCMessage.FlvOverHttpLinkStatus();
        linkstate.flvId = status.flvId;
        linkstate.publishId = status.publishId;
        linkstate.status = status.status;
        linkstate.uid = status.uid;
        linkstate.httpCode = status.httpCode;
        linkstate.addr = status.addr;
        linkstate.rtt = status.rtt;
        linkstate.streamId = status.streamId;

        HYMedia.getInstance().sendMessage(404, linkstate);
    }

    /**
     * Logs at error level, unlike its neighbours, which log at info level. The posted message
     * carries only the uid and the error type, under 208.
     */
    private void onAudioCaptureStatus(byte[] data) {
        MediaEvent.METAudioCapture capture = new MediaEvent.METAudioCapture();
        capture.unmarshall(data);
        YCLog.error(this, "onAudioCaptureStatus errType:" + capture.errorType);

        YCMessage.AudioCaptureErrorInfo info = new YCMessage.AudioCaptureErrorInfo(capture.uid, capture.errorType);
        HYMedia.getInstance().sendMessage(208, info);
    }

    /**
     * Forwards one video stage with its timestamp and stream id under 801.
     */
    private void onVideoStageTime(byte[] data) {
        MediaEvent.METVideoStageTime time = new MediaEvent.METVideoStageTime();
        time.unmarshall(data);
        YCLog.info(this, "[HY CallBack] METVideoStageTime : %s", time.toString());

        YCMessage.VideoStageTime result = new YCMessage.VideoStageTime(time.videoStage, time.timestamp,
                time.streamId);
        HYMedia.getInstance().sendMessage(801, result);
    }

    /**
     * Posts the stream name, version, result code and JSON result of a cloud stream task under
     * 803.
     */
    private void onCloudStreamTaskRes(byte[] data) {
        MediaEvent.METCloudStreamTaskRes met = new MediaEvent.METCloudStreamTaskRes();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onCloudStreamTaskRes : %s", met.toString());

        YCMessage.CloudStreamTaskRes result = new YCMessage.CloudStreamTaskRes(met.streamName,
                met.version, met.resCode, met.resJson);
        HYMedia.getInstance().sendMessage(803, result);
    }

    /**
     * Copies app id, uid, bitrate, stream id and the bitrate-enough flag into DynamicBitrate and
     * posts it under 122.
     */
    private void onVideoDynamicBitrate(byte[] data) {
        MediaEvent.METDynamicBitRate met = new MediaEvent.METDynamicBitRate();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoDynamicBitrate %s", met.toString());

        YCMessage.DynamicBitrate dynamicBitrate = new YCMessage.DynamicBitrate();
        dynamicBitrate.appid = met.appid;
        dynamicBitrate.uid = met.uid;
        dynamicBitrate.bitrate = met.bitrate;
        dynamicBitrate.streamId = met.streamId;
        dynamicBitrate.bitrateEnough = met.bitrateEnough;

        HYMedia.getInstance().sendMessage(122, dynamicBitrate);
    }

    /**
     * Reached from events 143 and 1000. Only the isBad flag is kept, and it goes out through
     * sendMainMessage under 1250, not sendMessage.
     */
    private void onNetworkStatus(byte[] data) {
        MediaEvent.METNetworkStatus met = new MediaEvent.METNetworkStatus();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onNetworkStatus " + met.toString());

        YCMessage.NetworkStatus networkStatus = new YCMessage.NetworkStatus(met.isBad);
        HYMedia.getInstance().sendMainMessage(1250, networkStatus);
    }


    /**
     * Copies the per-second P2P fields and four maps into the message. The maps are assigned by
     * reference, not rebuilt, and the message is posted under 117.
     */
    private void onVideoP2PStat(byte[] data) {
        MediaEvent.METPerSecVideoP2PStat persecVideoP2PStat = new MediaEvent.METPerSecVideoP2PStat();
        persecVideoP2PStat.unmarshall(data);

        YCLog.info(this, "[HY CallBack] onVideoP2PStat %s", persecVideoP2PStat.toString());

        YCMessage.VideoP2PStatInfo videoP2PStatInfo = new YCMessage.VideoP2PStatInfo();
        videoP2PStatInfo.lineId = persecVideoP2PStat.lineId;
        videoP2PStatInfo.codecType = persecVideoP2PStat.codecType;
        videoP2PStatInfo.anchorId = persecVideoP2PStat.anchorId;
        videoP2PStatInfo.appId = persecVideoP2PStat.appId;
        videoP2PStatInfo.retCode = persecVideoP2PStat.retCode;
        videoP2PStatInfo.codeRate = persecVideoP2PStat.codeRate;
        videoP2PStatInfo.hardDecode = persecVideoP2PStat.hardDecode;
        videoP2PStatInfo.streamId = persecVideoP2PStat.streamId;
        videoP2PStatInfo.tsdbSumMap = persecVideoP2PStat.tsdbSumMap;
        videoP2PStatInfo.tsdbCntMap = persecVideoP2PStat.tsdbCntMap;
        videoP2PStatInfo.statMap = persecVideoP2PStat.statMap;
        videoP2PStatInfo.tsdbMsgMap = persecVideoP2PStat.tsdbMsgMap;

        // These null checks guard only the size logs. A null map is still assigned and posted as
        // null.
        if (videoP2PStatInfo.tsdbSumMap != null) {
            YCLog.info(this, "[HY CallBack] onVideoP2PStat tsdbSumMap size:%d", videoP2PStatInfo.tsdbSumMap.size());
        }

        if (videoP2PStatInfo.tsdbCntMap != null) {
            YCLog.info(this, "[HY CallBack] onVideoP2PStat tsdbCntMap size:%d", videoP2PStatInfo.tsdbCntMap.size());
        }

        if (videoP2PStatInfo.statMap != null) {
            YCLog.info(this, "[HY CallBack] onVideoP2PStat statMap size:%d", videoP2PStatInfo.statMap.size());
        }

        if (videoP2PStatInfo.tsdbMsgMap != null) {
            YCLog.info(this, "[HY CallBack] onVideoP2PStat tsdbMsgMap size:%d", videoP2PStatInfo.tsdbMsgMap.size());
        }

        HYMedia.getInstance().sendMessage(117, videoP2PStatInfo);
    }

    /**
     * Besides forwarding the command under 300, this handler may issue media requests through
     * HYMedia before posting.
     */
    private void onMediaInnerCmd(byte[] data) {
        MediaEvent.METMediaInnerCmd cmd = new MediaEvent.METMediaInnerCmd();
        cmd.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onMediaInnerCmd %s", cmd.toString());

        int command = cmd.command;
        // Command 1 stops the server recording and then the camera publish for the event's stream.
        // Command 2 stops only the mic publish. Any other command issues no request.
        if (command == 1) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopServerRecord());
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopCameraPublish(cmd.streamId));
        } else if (command == 2) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopMicPublish(cmd.streamId));
        }

        // Posted for every command value, after any stop requests have been issued.
        YCMessage.MediaInnerCommandInfo result = new YCMessage.MediaInnerCommandInfo(cmd.command);
        HYMedia.getInstance().sendMessage(300, result);
    }

    /**
     * Forwards the app, business and program ids of a server recording result under 121.
     */
    private void onServerRecordRes(byte[] data) {
        MediaEvent.METServerRecordRes res = new MediaEvent.METServerRecordRes();
        res.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onServerRecordRes %s", res.toString());

        YCMessage.ServerRecodRes recordRes = new YCMessage.ServerRecodRes();
        recordRes.appId = res.appId;
        recordRes.businessId = res.businessId;
        recordRes.programId = res.programId;
        HYMedia.getInstance().sendMessage(121, recordRes);
    }

    /**
     * Posts nothing itself. The statType field picks which of two stat builders receives the
     * decoded maps.
     */
    private void onMediaStat(byte[] data) {
        MediaEvent.METMediaStat met = new MediaEvent.METMediaStat();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onMediaStat %s", met.toString());

        // Type 0 goes to the viewer path (123) and type 1 to the publisher path (124 and 305). Any
        // other type is logged above and dropped.
        if (met.statType == 0) {
            onVideoViewerStat(met.uid, met.statMap, met.streamMap, met.streamName, met.streamHost,
                    met.m_bitRate, met.m_timeInterval, met.m_streamID, met.streamUrl);

        } else if (met.statType == 1) {
            onVideoPublisherStat(met.uid, met.statMap, met.streamMap);
        }
    }

    /**
     * Builds the viewer message from the fields passed in by onMediaStat, then logs a summary and
     * posts it under 123.
     */
    private void onVideoViewerStat(long uid, Map<Integer, Integer> statMap, Map<Long, MediaEvent.StreamStat> streamMap,
            String streamName, String streamHost, int mBitRate, int timeInterval, long streamID, String streamUrl) {
        YCMessage.VideoViewerStatInfo info = new YCMessage.VideoViewerStatInfo();
        info.uid = uid;
        info.streamName = streamName;
        info.streamHost = streamHost;
        info.statMap = statMap;
        info.mBitRate = mBitRate;
        info.timeInterval = timeInterval;
        info.streamID = streamID;
        info.streamUrl = streamUrl;
        // Rebuilds each entry as a new StreamStatInfo that shares the source dataMap, under the
        // same stream key. streamMap must be non-null, since the enhanced for loop iterates it
        // directly.
        for (Map.Entry<Long, MediaEvent.StreamStat> entry : streamMap.entrySet()) {
            YCMessage.StreamStatInfo streamStatInfo = new YCMessage.StreamStatInfo();
            streamStatInfo.dataMap = entry.getValue().dataMap;
            info.streamMap.put(entry.getKey(), streamStatInfo);
        }
        YCLog.info(this,
                "[HY CallBack] onVideoViewerStat uid %d streamName %s streamHost %s mBitRate %d, timeInterval %d,streamUrl:%s",
                info.uid, info.streamName, info.streamHost, info.mBitRate, info.timeInterval, info.streamUrl);
        HYMedia.getInstance().sendMessage(123, info);
    }

    /**
     * Posts two messages for one event: the publisher stats under 124, then an uplink-flow summary
     * under 305 derived from the same statMap.
     */
    private void onVideoPublisherStat(long uid, Map<Integer, Integer> statMap, Map<Long, MediaEvent.StreamStat> streamMap) {
        YCMessage.VideoPublisherStatInfo info = new YCMessage.VideoPublisherStatInfo();
        info.uid = uid;
        info.statMap = statMap;
        for (Map.Entry<Long, MediaEvent.StreamStat> entry : streamMap.entrySet()) {
            YCMessage.StreamStatInfo streamStatInfo = new YCMessage.StreamStatInfo();
            streamStatInfo.dataMap = entry.getValue().dataMap;
            info.streamMap.put(entry.getKey(), streamStatInfo);
        }
        // The stats message goes out before the three values are read from statMap.
        HYMedia.getInstance().sendMessage(124, info);

        // Each get result is unboxed to int, so statMap must hold the app id, uplink flow and
        // publish rate keys for this summary to be built.
        int appId = statMap.get(YCMessage.VideoPublisherStatKey.VPSK_APPID);
        int flow = statMap.get(YCMessage.VideoPublisherStatKey.VPSK_UPLINK_FLOW);
        int publishRate = statMap.get(YCMessage.VideoPublisherStatKey.VPSK_PUBLISH_RATE);
        YCLog.info(this, "[HY CallBack] onAppUplinkFlow uid %d appId %d flow %d publishRate %d",
                uid, appId, flow, publishRate);
        YCMessage.AppUplinkFlowInfo flowInfo = new YCMessage.AppUplinkFlowInfo(appId, uid, flow, publishRate);
        HYMedia.getInstance().sendMessage(305, flowInfo);
    }

    /**
     * Posts only the stream id under 220, after logging the event.
     */
    private void onStartAudioSaveLocal(byte[] data) {
        MediaEvent.METStartAudioSaveLocal local = new MediaEvent.METStartAudioSaveLocal();
        local.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onStartAudioSaveLocal %s", local.toString());

        YCMessage.StartAudioSaveLocal result = new YCMessage.StartAudioSaveLocal();
        result.streamId = local.streamId;
        HYMedia.getInstance().sendMessage(220, result);
    }

    /**
     * Posts the stream id, total recorded milliseconds and, when present, the url under 221.
     */
    private void onStopAudioSaveLocal(byte[] data) {
        MediaEvent.METStopAudioSaveLocal local = new MediaEvent.METStopAudioSaveLocal();
        local.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onStopAudioSaveLocal %s", local.toString());

        YCMessage.StopAudioSaveLocal result = new YCMessage.StopAudioSaveLocal();
        result.streamId = local.streamId;
        result.totalMs = local.totalMs;

        // A null url leaves result.url unset instead of passing null to the String constructor.
        if (local.url != null) {
            result.url = new String(local.url);
        }
        HYMedia.getInstance().sendMessage(221, result);
    }

    /**
     * Posts the stream id and the volume in dB under 222, with no log line.
     */
    private void onAudioVolumeDb(byte[] data) {
        MediaEvent.METAudioVolumeDB met = new MediaEvent.METAudioVolumeDB();
        met.unmarshall(data);
        YCMessage.AudioVolumeDb resdb = new YCMessage.AudioVolumeDb(met.streamId, met.volumeDb);
        HYMedia.getInstance().sendMessage(222, resdb);
    }

    /**
     * Translates the two hardware-decode flags to booleans and posts them with the stream, group
     * and codec type under 400.
     */
    private void onVideoNoHardDecode(byte[] data) {
        MediaEvent.METVideoNoHardDecoder decoder = new MediaEvent.METVideoNoHardDecoder();
        decoder.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoNoHardDecode %s", decoder.toString());

        YCMessage.VideoNoHardDecodeInfo videoNoHardDecodeInfo = new YCMessage.VideoNoHardDecodeInfo();
        videoNoHardDecodeInfo.streamId = decoder.streamId;
        videoNoHardDecodeInfo.userGroupId = decoder.userGroupId;
        videoNoHardDecodeInfo.codecType = decoder.codecType;
        // Only 1 maps to true, so 0 or any other value is reported as having no hardware decoding.
        videoNoHardDecodeInfo.hwDecode = decoder.hwDecode == 1 ? true : false;
        videoNoHardDecodeInfo.hwHevcDecode = decoder.hwHevcDecode == 1 ? true : false;

        HYMedia.getInstance().sendMessage(400, videoNoHardDecodeInfo);
    }

    /**
     * Logs the payload length before unmarshalling, then posts only the uid and the metadata under
     * 401.
     */
    private void onVideoTimeStat(byte[] data) {
        YCLog.info(this, "[HY CallBack] onVideoTimeStat %d", data.length);
        MediaEvent.METVideoTimeStat videoTimeStat = new MediaEvent.METVideoTimeStat();
        videoTimeStat.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoTimeStat %s", videoTimeStat.toString());

        YCMessage.VideoTimeStatInfo videoTimeStatInfo = new YCMessage.VideoTimeStatInfo();
        videoTimeStatInfo.uid = videoTimeStat.uid;
        videoTimeStatInfo.metaDatas = videoTimeStat.metaDatas;

        HYMedia.getInstance().sendMessage(401, videoTimeStatInfo);
    }

    /**
     * Reuses VideoStreamInfo under 102 with state 4, so receivers tell a retry apart from arrival
     * (1), start (2) and close (3) by that field.
     */
    private void onVideoStreamRetry(byte[] data) {
        MediaEvent.METVideoStreamRetry videoStreamRetry = new MediaEvent.METVideoStreamRetry();
        videoStreamRetry.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoStreamRetry %s", videoStreamRetry.toString());

        YCMessage.VideoStreamInfo videoStreamInfo = new YCMessage.VideoStreamInfo();
        videoStreamInfo.userGroupId = videoStreamRetry.userGroupId;
        videoStreamInfo.streamId = videoStreamRetry.streamId;
        videoStreamInfo.publishId = videoStreamRetry.publishId;
        videoStreamInfo.sid = videoStreamRetry.sid;
        if (videoStreamRetry.streamName != null) {
            videoStreamInfo.streamName = new String(videoStreamRetry.streamName);
        }
        videoStreamInfo.state = 4;
        HYMedia.getInstance().sendMessage(102, videoStreamInfo);
    }

    /**
     * Posts the event's type as codeType, together with the uid, under 405.
     */
    private void onVideoCodeType(byte[] data) {
        MediaEvent.METVideoCodeType metVideoCodeType = new MediaEvent.METVideoCodeType();
        metVideoCodeType.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoCodeType %s", metVideoCodeType.toString());

        YCMessage.CodeTypeInfo codeTypeInfo = new YCMessage.CodeTypeInfo();
        codeTypeInfo.codeType = metVideoCodeType.type;
        codeTypeInfo.uid = metVideoCodeType.uid;

        HYMedia.getInstance().sendMessage(405, codeTypeInfo);
    }

    /**
     * Forwards the channel count, sample rate and PCM data of the playback audio under 403, with
     * no log line.
     */
    private void onPlaybackAudioRecord(byte[] data) {
        MediaEvent.METAudioPlayback playback = new MediaEvent.METAudioPlayback();
        playback.unmarshall(data);

        YCMessage.PlaybackAudioRecord playbackAudioRecord = new YCMessage.PlaybackAudioRecord();
        playbackAudioRecord.channelCount = playback.channelCount;
        playbackAudioRecord.sampleRate = playback.sampleRate;
        playbackAudioRecord.data = playback.data;

        HYMedia.getInstance().sendMessage(403, playbackAudioRecord);
    }

    /**
     * Forwards the decoded audio frame (stream id, channel count, sample rate, data) under 1500.
     * This goes straight to HYMedia, not through the frequency control.
     */
    private void onAudioFrameDecode(byte[] data) {
        MediaEvent.METAudioDecodedback metAudioDecodedback = new MediaEvent.METAudioDecodedback();
        metAudioDecodedback.unmarshall(data);

        YCMessage.AudioFrameDecodedback audioDecodedback = new YCMessage.AudioFrameDecodedback();
        audioDecodedback.streamId = metAudioDecodedback.streamId;
        audioDecodedback.channelCount = metAudioDecodedback.channelCount;
        audioDecodedback.sampleRate = metAudioDecodedback.sampleRate;
        audioDecodedback.data = metAudioDecodedback.data;

        HYMedia.getInstance().sendMessage(1500, audioDecodedback);
    }

    /**
     * Unmarshalls into the shared mRenderVolumeEvt and refills the shared mVolumeInfo, so this
     * path allocates no objects per event. Every 216 message is the same info instance.
     */
    private void onQuadeNiaVolume(byte[] data) {
        mRenderVolumeEvt.unmarshall(data);

        mVolumeInfo.setRenderVolumeInfo(mRenderVolumeEvt.streamId, mRenderVolumeEvt.volume);
        HYMedia.getInstance().sendMessage(216, mVolumeInfo);
    }

    /**
     * Posts the app id, uid, channel id and vpType through sendMainMessage under 214.
     */
    private void onNoAvailableVP(byte[] data) {
        MediaEvent.METNoVPEvent metNoVPEvent = new MediaEvent.METNoVPEvent();
        metNoVPEvent.unmarshall(data);
        YCLog.info(this, "[HY CallBack] vp-info onNoAvailableVPList %s", metNoVPEvent.toString());

        YCMessage.NoAvailableVP noAvailableVP = new YCMessage.NoAvailableVP();
        noAvailableVP.appid = metNoVPEvent.appId;
        noAvailableVP.uid = metNoVPEvent.uid;
        noAvailableVP.sid = metNoVPEvent.sid;
        noAvailableVP.vpType = metNoVPEvent.vpType;

        HYMedia.getInstance().sendMainMessage(214, noAvailableVP);
    }

    /**
     * Only the capture volume is kept, posted under 212.
     */
    private void onAudioCaptureVolume(byte[] data) {
        MediaEvent.METAudioCaptureVolume volume = new MediaEvent.METAudioCaptureVolume();
        volume.unmarshall(data);

        YCMessage.AudioCaptureVolumeInfo volumeInfo = new YCMessage.AudioCaptureVolumeInfo(volume.volume);
        HYMedia.getInstance().sendMessage(212, volumeInfo);
    }

    /**
     * Logs the decoded init result only. Nothing is posted and no state changes.
     */
    private void onInitResultEvent(byte[] data) {
        MediaEvent.METInitResult met = new MediaEvent.METInitResult();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onInitResultEvent %s", met.toString());
    }

    /**
     * Posts the channel id, sub-channel id and readiness state through sendMainMessage under 301.
     */
    private void onMediaSdkReadyEvent(byte[] data) {
        MediaEvent.METMediaSdkReady met = new MediaEvent.METMediaSdkReady();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onMediaSdkReadyEvent %s", met.toString());

        YCMessage.MediaSdkReadyInfo info = new YCMessage.MediaSdkReadyInfo();
        info.sid = met.sid;
        info.subSid = met.subsid;
        info.state = met.state;
        HYMedia.getInstance().sendMainMessage(301, info);
    }

    /**
     * Converts streamName with the no-argument getBytes, which uses the platform default charset.
     * streamName must be non-null at this point, and the message is posted under 113.
     */
    private void onVideoPublishStatus(byte[] data) {
        MediaEvent.METVideoPublishStatus met = new MediaEvent.METVideoPublishStatus();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoPublishStatus %s", met.toString());

        YCMessage.VideoPublishStatus status = new YCMessage.VideoPublishStatus(met.streamId,
                met.status, met.type, met.streamName.getBytes());
        HYMedia.getInstance().sendMessage(113, status);
    }

    /**
     * Posts the uplink loss rate and rtt for the stream under 114, after logging the event.
     */
    private void onVideoUplinkLossRate(byte[] data) {
        MediaEvent.METVideoUplinkLossRate met = new MediaEvent.METVideoUplinkLossRate();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoUplinkLossRate %s", met.toString());

        YCMessage.VideoUplinkLossRateInfo info = new YCMessage.VideoUplinkLossRateInfo(met.lossRate,
                met.rtt, met.streamId);
        HYMedia.getInstance().sendMessage(114, info);
    }

    /**
     * Reads a METVideoDecoderInfo payload and posts the group id, stream id and type as
     * VideoDecoderInfo under 130.
     */
    private void onVideoEncoderInfo(byte[] data) {
        MediaEvent.METVideoDecoderInfo info = new MediaEvent.METVideoDecoderInfo();
        info.unmarshall(data);

        YCMessage.VideoDecoderInfo decoderInfo = new YCMessage.VideoDecoderInfo(info.userGroupId,
                info.streamId, info.type);
        HYMedia.getInstance().sendMessage(130, decoderInfo);
    }

    /**
     * Posts the rtt, the uplink and downlink sent/received counts and the state of the audio link
     * under 210.
     */
    private void onAudioLinkStatics(byte[] data) {
        MediaEvent.METAudioLinkStatics met = new MediaEvent.METAudioLinkStatics();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onAudioLinkStatics %s", met.toString());

        YCMessage.AudioLinkStatics linkStatics = new YCMessage.AudioLinkStatics(met.rtt, met.uplinkSent,
                met.uplinkRecv, met.downlinkSent, met.downlinkRecv, met.state);
        HYMedia.getInstance().sendMessage(210, linkStatics);

    }

    /**
     * Copies the speaker uid and the played, lost and discarded frame counts over the duration
     * under 206, with no log line.
     */
    private void onAudioPlayStateEvent(byte[] data) {
        MediaEvent.MEAudioPlayStateNotify met = new MediaEvent.MEAudioPlayStateNotify();
        met.unmarshall(data);
        YCMessage.PlayAudioStateInfo info = new YCMessage.PlayAudioStateInfo();
        info.speakerUid = met.m_uSpeakerUid;
        info.playFrameCount = met.m_uPlayFrameCount;
        info.lossFrameCount = met.m_uLossFrameCount;
        info.discardFrameCount = met.m_uDiscardFrameCount;
        info.duration = met.m_uDuration;

        HYMedia.getInstance().sendMessage(206, info);
    }

    /**
     * Posts the diagnosis map as it is under 213, after logging the event.
     */
    private void onAudioDiagnoseRes(byte[] data) {
        MediaEvent.METAudioDiagnoseRes met = new MediaEvent.METAudioDiagnoseRes();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onAudioDiagnoseRes %s", met.toString());

        YCMessage.AudioDiagnoseResInfo diagnoseResInfo = new YCMessage.AudioDiagnoseResInfo();
        diagnoseResInfo.mapDiagnoseRes = met.mapDiagnoseRes;
        HYMedia.getInstance().sendMessage(213, diagnoseResInfo);


    }

    /**
     * Posts one message under 304 per chat item, but logs only on some calls, based on the shared
     * static counter.
     */
    private void onChatText(byte[] data) {
        MediaEvent.METChatText met = new MediaEvent.METChatText();
        met.unmarshall(data);
        // only every tenth event is logged
        if (mLogTimes % 10 == 0) {
            YCLog.info(this, "[HY CallBack] onSessionText textCnt %d", met.mTextItems.size());
        }
        // The counter is read before it is incremented, so the first call (0) logs, calls 1 to 9
        // do not, and call 10 logs again.
        mLogTimes++;
        // Items are posted in list order, each as its own ChatText, so an event holding three
        // items produces three 304 messages.
        for (int i = 0; i < met.mTextItems.size(); i++) {
            MediaEvent.ChatTextItem item = met.mTextItems.get(i);
            YCMessage.ChatText chatText = new YCMessage.ChatText(item.uid, item.color, item.height, item.text);
            HYMedia.getInstance().sendMessage(304, chatText);
        }
    }

    /**
     * Posts the stream id and the per-uid volume data under 806.
     */
    private void onMixAudioVolume(byte[] data) {
        MediaEvent.METMixAudioVolume met = new MediaEvent.METMixAudioVolume();
        met.unmarshall(data);

        YCMessage.MixAudioVolume mixAudioVolume = new YCMessage.MixAudioVolume(met.streamId, met.mpUidsVolume);
        HYMedia.getInstance().sendMessage(806, mixAudioVolume);
    }


    /**
     * Posts the frame id and its list of time infos under 807, after logging the event.
     */
    private void onTransTimeInfo(byte[] data) {
        MediaEvent.METHYTransTimeInfo met = new MediaEvent.METHYTransTimeInfo();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onTransTimeInfo %s", met.toString());

        YCMessage.TransTimeInfo transTimeInfo = new YCMessage.TransTimeInfo(met.frameId, met.timeInfos);
        HYMedia.getInstance().sendMessage(807, transTimeInfo);
    }

    /**
     * Posts the result code and stream name under 802.
     */
    private void onVelnoFenRes(byte[] data) {
        MediaEvent.METVelnoFenRes met = new MediaEvent.METVelnoFenRes();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVelnoFenRes : %s", met.toString());

        YCMessage.VelnoFenRes result = new YCMessage.VelnoFenRes(met.resCode, met.streamName);
        HYMedia.getInstance().sendMessage(802, result);
    }

    /**
     * Copies the flv id, publish id, type, uid, data rate and stream id into CdnFlow and posts it
     * under 408.
     */
    private void onCdnFlow(byte[] data) {
        MediaEvent.METCdnFlow met = new MediaEvent.METCdnFlow();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] METCdnFlow %s", met.toString());

        YCMessage.CdnFlow flow = new YCMessage.CdnFlow();
        flow.flvId = met.flvId;
        flow.publishId = met.publishId;
        flow.type = met.type;
        flow.uid = met.uid;
        flow.dataRate = met.dataRate;
        flow.streamId = met.streamId;

        HYMedia.getInstance().sendMessage(408, flow);
    }

    /**
     * Posts the stream's delay notifications and frame timestamp infos under 804.
     */
    private void onHYStreamDelayReport(byte[] data) {
        MediaEvent.METHYStreamDelay met = new MediaEvent.METHYStreamDelay();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onHYStreamDelayReport : %s", met.toString());

        YCMessage.HYStreamDelay result = new YCMessage.HYStreamDelay(met.streamId, met.notifys,
                met.frameTsInfos);
        HYMedia.getInstance().sendMessage(804, result);
    }

    /**
     * Pairs the local time with the server time and posts them through sendMainMessage under 805.
     */
    private void onHYStreamServerTimeSync(byte[] data) {
        MediaEvent.METHYStreamServerTimeSync met = new MediaEvent.METHYStreamServerTimeSync();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onHYStreamServerTimeSync " + met.toString());

        YCMessage.HYStreamServerTimeSync result = new YCMessage.HYStreamServerTimeSync(met.localTime, met.serverTime);
        HYMedia.getInstance().sendMainMessage(805, result);
    }

    /**
     * Posts a single total delay figure for the stream under 808. The detailed report comes from
     * onHYStreamDelayReport.
     */
    private void onHYStreamTotalDelayReport(byte[] data) {
        MediaEvent.METHYStreamTotalDelay met = new MediaEvent.METHYStreamTotalDelay();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onHYStreamTotalDelayReport : %s", met.toString());

        YCMessage.HYStreamTotalDelay result = new YCMessage.HYStreamTotalDelay(met.streamId, met.totalDelay);
        HYMedia.getInstance().sendMessage(808, result);
    }

    /**
     * Posts the VOD player's first-render time for the stream under 1106, with no log line.
     */
    private void onVODPlayerFirstRenderTime(byte[] data) {
        MediaEvent.METVODPlayerFirstRenderTime metvodPlayerFirstRenderTime = new MediaEvent.METVODPlayerFirstRenderTime();
        metvodPlayerFirstRenderTime.unmarshall(data);

        YCMessage.VODPlayerFirstRenderTime vodPlayerFirstRenderTime = new YCMessage.VODPlayerFirstRenderTime(metvodPlayerFirstRenderTime.streamId,
                metvodPlayerFirstRenderTime.renderTime);
        HYMedia.getInstance().sendMessage(1106, vodPlayerFirstRenderTime);
    }

    /**
     * Posts the played time and timestamp info that the VOD player reports on exit, under 1107.
     */
    private void onVODPlayerExitInfo(byte[] data) {
        MediaEvent.METVODPlayerExitInfo metvodPlayerExitInfo = new MediaEvent.METVODPlayerExitInfo();
        metvodPlayerExitInfo.unmarshall(data);

        YCMessage.VODPlayerInfo vodPlayerInfo = new YCMessage.VODPlayerInfo();
        vodPlayerInfo.streamId = metvodPlayerExitInfo.streamId;
        vodPlayerInfo.playedTime = metvodPlayerExitInfo.playedTime;
        vodPlayerInfo.vodPlayerTsInfo = metvodPlayerExitInfo.vodPlayerTsInfo;

        HYMedia.getInstance().sendMessage(1107, vodPlayerInfo);
    }

    /**
     * Posts the render count for the stream under 1105.
     */
    private void onRenderInfo(byte[] data) {
        MediaEvent.METPlayerRenderInfo metvodPlayerRenderInfo = new MediaEvent.METPlayerRenderInfo();
        metvodPlayerRenderInfo.unmarshall(data);

        YCMessage.PlayRenderInfo playRenderInfo = new YCMessage.PlayRenderInfo(metvodPlayerRenderInfo.streamId,
                metvodPlayerRenderInfo.renderCount);

        HYMedia.getInstance().sendMessage(1105, playRenderInfo);
    }

    /**
     * Posts the url that was actually used for the stream under 1700.
     */
    private void onUsedUrlGenComplete(byte[] data) {
        MediaEvent.METUsedUrlGenComplete metUsedUrlGenComplete = new MediaEvent.METUsedUrlGenComplete();
        metUsedUrlGenComplete.unmarshall(data);

        YCMessage.UsedUrlGenComplete usedUrlGenComplete = new YCMessage.UsedUrlGenComplete();
        usedUrlGenComplete.streamId = metUsedUrlGenComplete.streamId;
        usedUrlGenComplete.usedUrl = metUsedUrlGenComplete.usedUrl;

        HYMedia.getInstance().sendMessage(1700, usedUrlGenComplete);
    }

    /**
     * Posts the stream id, result and reason of a tie-stream request under 1411.
     */
    private void onTieStreamResult(byte[] data) {
        MediaEvent.METTieStreamResult met = new MediaEvent.METTieStreamResult();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onTieStreamResult %s", met.toString());

        YCMessage.OnTieStreamResult tieStreamResult = new YCMessage.OnTieStreamResult();
        tieStreamResult.streamId = met.streamId;
        tieStreamResult.result = met.result;
        tieStreamResult.reason = met.reason;
        HYMedia.getInstance().sendMessage(1411, tieStreamResult);
    }

    /**
     * Posts the recorder's level, status, two parameters and stream id under 1103.
     */
    private void onRecorderStatus(byte[] data) {
        MediaEvent.METRecorderStatus met = new MediaEvent.METRecorderStatus();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onRecorderStatus : %s", met.toString());

        YCMessage.RecorderStatus rs = new YCMessage.RecorderStatus(met.level, met.status,
                met.param1, met.param2, met.streamId);
        HYMedia.getInstance().sendMessage(1103, rs);

    }

    /**
     * Posts the recording status, file path, duration and stream id under 1104.
     */
    private void onRecorderRecord(byte[] data) {
        MediaEvent.METRecorderRecord met = new MediaEvent.METRecorderRecord();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onRecorderRecord : %s", met.toString());

        YCMessage.RecorderRecord rr = new YCMessage.RecorderRecord(met.status, met.path,
                met.duration, met.streamId);
        HYMedia.getInstance().sendMessage(1104, rr);
    }

    /**
     * Keeps only the result code and posts it through sendMainMessage under 800.
     */
    private void onLoginVerify(byte[] data) {
        MediaEvent.METLoginVerify met = new MediaEvent.METLoginVerify();
        met.unmarshall(data);

        YCMessage.LoginVerifyRes result = new YCMessage.LoginVerifyRes(met.resCode);
        HYMedia.getInstance().sendMainMessage(800, result);
    }

    /**
     * Posts the stream id and the map of flv urls under 1403, after logging the event.
     */
    private void onUpdateAutoXp2pUrl(byte[] data) {
        MediaEvent.METUpdateAutoXp2pUrl url = new MediaEvent.METUpdateAutoXp2pUrl();
        url.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onUpdateAutoXp2pUrl %s", url.toString());
        YCMessage.UpdateAutoXp2pUrl info = new YCMessage.UpdateAutoXp2pUrl();
        info.streamId = url.streamId;
        info.flvUrlMap = url.flvUrlMap;
        HYMedia.getInstance().sendMessage(1403, info);
    }


    /**
     * Posts the main and backup stream ids, group, success and auto-switch flags and the
     * definition of a finished VOD switch under 1110.
     */
    private void onVodSwitchComplete(byte[] data) {
        MediaEvent.METVodSwitchComplete met = new MediaEvent.METVodSwitchComplete();
        met.unmarshall(data);

        YCMessage.VodSwitchComplete vodSwitchComplete = new YCMessage.VodSwitchComplete(met.mainStreamId,
                met.backupStreamId, met.groupId, met.isSuccess, met.isAutoSwitch, met.definition);
        HYMedia.getInstance().sendMessage(1110, vodSwitchComplete);
    }

    /**
     * Posts only the stream id that needs an I-frame, under 610.
     */
    private void onVideoRequireAnIFrame(byte[] data) {
        MediaEvent.METVideoRequireAnIFrame met = new MediaEvent.METVideoRequireAnIFrame();
        met.unmarshall(data);

        YCMessage.VideoRequireAnIFrame iFrame = new YCMessage.VideoRequireAnIFrame();
        iFrame.streamId = met.streamId;
        HYMedia.getInstance().sendMessage(610, iFrame);
    }

    /**
     * Passes frame type, pts, dts, encode type, stream id and data straight into the message under
     * 607.
     */
    private void onEncodedVideoData(byte[] data) {
        MediaEvent.METEncodedVideoData met = new MediaEvent.METEncodedVideoData();
        met.unmarshall(data);

        YCMessage.EncodedVideoData encodedVideoData = new YCMessage.EncodedVideoData(met.frameType,
                met.pts,met.dts,met.encodeType, met.streamId, met.data);
        HYMedia.getInstance().sendMessage(607, encodedVideoData);
    }

    /**
     * Audio counterpart of encoded video: the message carries encode type, pts, stream id and
     * data, under 608.
     */
    private void onEncodedAudioData(byte[] data) {
        MediaEvent.METEncodedAudioData met = new MediaEvent.METEncodedAudioData();
        met.unmarshall(data);

        YCMessage.EncodedAudioData encodedAudioData = new YCMessage.EncodedAudioData(met.encodeType,
                met.pts, met.streamId, met.data);
        HYMedia.getInstance().sendMessage(608, encodedAudioData);
    }


    /**
     * Posts the pts and the start and end timestamps for one encoded frame under 612.
     */
    private void onVideoEncodedStatistic(byte[] data) {
        MediaEvent.METEncodedVideoStatistic met = new MediaEvent.METEncodedVideoStatistic();
        met.unmarshall(data);

        YCMessage.EncoderVideoStastic e = new YCMessage.EncoderVideoStastic(met.streamId, met.pts, met.startTimeStamp, met.endTimeStamp);
        HYMedia.getInstance().sendMessage(612, e);
    }

    /**
     * Reads only the stream id from the event. The code 1 and the message text are fixed for every
     * occurrence, and the message is posted under 611.
     */
    private void onVideoEncoderError(byte[] data) {
        MediaEvent.METEncodedVideoError met = new MediaEvent.METEncodedVideoError();
        met.unmarshall(data);

        YCMessage.EncodedVideoError e = new YCMessage.EncodedVideoError(met.streamId, 1, "Software encoder error");
        HYMedia.getInstance().sendMessage(611, e);
    }

    /**
     * Unlike the encoder error, it forwards the event's own error code, codec id and hardware
     * flag, under 131.
     */
    private void onVideoDecoderError(byte[] data) {
        MediaEvent.METVideoDecodeError met = new MediaEvent.METVideoDecodeError();
        met.unmarshall(data);

        YCMessage.VideoDecoderError e = new YCMessage.VideoDecoderError(met.streamId, met.errorCode, met.codecId, met.isHardware);
        HYMedia.getInstance().sendMessage(131, e);
    }

    /**
     * Posts the target and backup stream ids with the former and current bitrates under 821.
     */
    private void onStartAutoStreamSwitch(byte[] data) {
        MediaEvent.METStartAutoStreamSwitch metsass = new MediaEvent.METStartAutoStreamSwitch();
        metsass.unmarshall(data);
        YCMessage.OnStartAutoBitrateSwitch osabs = new YCMessage.OnStartAutoBitrateSwitch(metsass.targetStreamId,
                metsass.backupStreamId, metsass.formerBitrate, metsass.currentBitrate);
        HYMedia.getInstance().sendMessage(821, osabs);
    }

    /**
     * The VOD player handlers from here on share one shape: url or stream id plus one value,
     * posted under codes 700 to 716 without frequency control.
     */
    private void onVodPlayerPlayTimeChange(byte[] data) {
        MediaEvent.METPlayerPlayTimeChange met = new MediaEvent.METPlayerPlayTimeChange();
        met.unmarshall(data);

        YCMessage.VodPlayTimeChange v = new YCMessage.VodPlayTimeChange(met.url, met.playedTime, met.streamId);
        HYMedia.getInstance().sendMessage(703, v);
    }

    /**
     * Posts the url, width, height and stream id under 705, after logging the size.
     */
    private void onVodPlayerVideoSize(byte[] data) {
        MediaEvent.METPlayerVideoSize met = new MediaEvent.METPlayerVideoSize();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVodPlayerVideoSize : %s", met.toString());

        YCMessage.VodVideoSize v = new YCMessage.VodVideoSize(met.url, met.width, met.height, met.streamId);
        HYMedia.getInstance().sendMessage(705, v);
    }

    /**
     * Posts the url, error code, status code and stream id under 708.
     */
    private void onVodPlayerError(byte[] data) {
        MediaEvent.METPlayerError met = new MediaEvent.METPlayerError();
        met.unmarshall(data);

        YCMessage.VodError v = new YCMessage.VodError(met.url, met.errorCode, met.statusCode, met.streamId);
        HYMedia.getInstance().sendMessage(708, v);
    }

    /**
     * Posts the total play time for the url and stream under 702.
     */
    private void onVodPlayerTotalTime(byte[] data) {
        MediaEvent.METPlayerTotalTime met = new MediaEvent.METPlayerTotalTime();
        met.unmarshall(data);
        YCMessage.VodTotalTime v = new YCMessage.VodTotalTime(met.url, met.totalTime, met.streamId);
        HYMedia.getInstance().sendMessage(702, v);
    }

    /**
     * Posts the new player state with its error code under 700.
     */
    private void onVodPlayerStateChange(byte[] data) {
        MediaEvent.METPlayerStateChange met = new MediaEvent.METPlayerStateChange();
        met.unmarshall(data);

        YCMessage.VodStateChange v = new YCMessage.VodStateChange(met.url, met.state, met.errorCode, met.streamId);
        HYMedia.getInstance().sendMessage(700, v);
    }

    /**
     * Posts the seek time and stream id under 716 when the live domain changes.
     */
    private void onVodPlayerVodLiveDomainChange(byte[] data) {
        MediaEvent.METPlayerVodliveDomainChange met = new MediaEvent.METPlayerVodliveDomainChange();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVodPlayerVodLiveDomainChange : %s", met.toString());

        YCMessage.VodLiveDomainChange v = new YCMessage.VodLiveDomainChange(met.seektime, met.streamId);
        HYMedia.getInstance().sendMessage(716, v);
    }

    /**
     * Posts the rotation angle for the url and stream under 709.
     */
    private void onVodPlayerVideoRotateAngle(byte[] data) {
        MediaEvent.METPlayerVideoRotateAngle met = new MediaEvent.METPlayerVideoRotateAngle();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVodPlayerVideoRotateAngle : %s", met.toString());

        YCMessage.VodVideoRotateAngle vv = new YCMessage.VodVideoRotateAngle(met.url, met.angle, met.streamId);
        HYMedia.getInstance().sendMessage(709, vv);
    }

    /**
     * Posts the buffer percentage under 701; the event field is spelled persent.
     */
    private void onVodPlayerBufferChange(byte[] data) {
        MediaEvent.METPlayerBufferChange met = new MediaEvent.METPlayerBufferChange();
        met.unmarshall(data);

        YCMessage.VodBufferChange v = new YCMessage.VodBufferChange(met.url, met.persent, met.streamId);
        HYMedia.getInstance().sendMessage(701, v);
    }

    /**
     * Posts the cached ROM time under 710.
     */
    private void onVodPlayerCacheRomTime(byte[] data) {
        MediaEvent.METPlayerCacheRomTime met = new MediaEvent.METPlayerCacheRomTime();
        met.unmarshall(data);

        YCMessage.VodCacheRomTime v = new YCMessage.VodCacheRomTime(met.url, met.time, met.streamId);
        HYMedia.getInstance().sendMessage(710, v);
    }

    /**
     * Posts the cache time under 704.
     */
    private void onVodPlayerCacheTimeChange(byte[] data) {
        MediaEvent.METPlayerCacheTimeChange met = new MediaEvent.METPlayerCacheTimeChange();
        met.unmarshall(data);

        YCMessage.VodCacheTimeChange v = new YCMessage.VodCacheTimeChange(met.url, met.cacheTime, met.streamId);
        HYMedia.getInstance().sendMessage(704, v);
    }

    /**
     * Posts the duration and stream id under 711 when the M3U8 url needs updating.
     */
    private void onVodPlayerNeedUpdateM3U8Url(byte[] data) {
        MediaEvent.METPlayerNeedUpdateM3U8Url met = new MediaEvent.METPlayerNeedUpdateM3U8Url();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVodPlayerNeedUpdateM3U8Url : %s", met.toString());

        YCMessage.VodPlayNeedUpdateM3U8Url v = new YCMessage.VodPlayNeedUpdateM3U8Url(met.duration, met.streamId);
        HYMedia.getInstance().sendMessage(711, v);
    }

    /**
     * Drives video frequency control from the VOD player's stream status, then posts through
     * sendMainMessage under 706.
     */
    private void onVodPlayerVideoStreamStatus(byte[] data) {
        MediaEvent.METPlayerVideoStreamStatus met = new MediaEvent.METPlayerVideoStreamStatus();
        met.unmarshall(data);

        // Status 1 starts control and status 2 stops it. Any other status changes no control state
        // but is still posted.
        if (met.status == 1) {
            mCallbackFrequencyControl.startControl(kMedia2Video, met.streamId);
        } else if (met.status == 2) {
            mCallbackFrequencyControl.stopControl(kMedia2Video, met.streamId);
        }

        YCMessage.VodVideoStreamStatus v = new YCMessage.VodVideoStreamStatus(met.url, met.status,
                met.uid, met.groupId, met.streamId);
        HYMedia.getInstance().sendMainMessage(706, v);
    }

    /**
     * Drives audio frequency control from the VOD player's audio status, then posts through
     * sendMainMessage under 707.
     */
    private void onVodPlayerAuidoStreamStatus(byte[] data) {
        MediaEvent.METPlayerAudioStreamStatus met = new MediaEvent.METPlayerAudioStreamStatus();
        met.unmarshall(data);

        // For audio the start value is 0, not 1 as on the video side; 2 stops control and other
        // values only post.
        if (met.status == 0) {
            mCallbackFrequencyControl.startControl(kMedia2Audio, met.streamId);
        } else if (met.status == 2) {
            mCallbackFrequencyControl.stopControl(kMedia2Audio, met.streamId);
        }

        YCMessage.VodAudioStreamStatus v = new YCMessage.VodAudioStreamStatus(met.status,
                met.uid, met.streamId);
        HYMedia.getInstance().sendMainMessage(707, v);
    }

    /**
     * Forwards one decoded VOD video frame (size, plane strides and offsets, pts, data) under 712.
     * It does not pass through the frequency control.
     */
    private void onVodPlayerVideoData(byte[] data) {
        MediaEvent.METPlayerDecodedVideoData metPlayerDecodedVideoData = new MediaEvent.METPlayerDecodedVideoData();
        metPlayerDecodedVideoData.unmarshall(data);

        YCMessage.VodPlayerDecodedVideoData vodPlayerDecodedVideoData = new YCMessage.VodPlayerDecodedVideoData(metPlayerDecodedVideoData.streamId,
                metPlayerDecodedVideoData.width, metPlayerDecodedVideoData.height, metPlayerDecodedVideoData.arraySize,
                metPlayerDecodedVideoData.strides, metPlayerDecodedVideoData.offsets, metPlayerDecodedVideoData.pts,
                metPlayerDecodedVideoData.data);
        HYMedia.getInstance().sendMessage(712, vodPlayerDecodedVideoData);
    }

    /**
     * Forwards decoded VOD audio (sample rate, channels, bits per sample, data) under 713.
     */
    private void onVodPlayerAudioData(byte[] data) {
        MediaEvent.METPlayerDecodedAudioData metPlayerDecodedAudioData = new MediaEvent.METPlayerDecodedAudioData();
        metPlayerDecodedAudioData.unmarshall(data);

        YCMessage.VodPlayerDecodedAudioData vodPlayerDecodedAudioData = new YCMessage.VodPlayerDecodedAudioData(metPlayerDecodedAudioData.streamId,
                metPlayerDecodedAudioData.sampleRate, metPlayerDecodedAudioData.channels, metPlayerDecodedAudioData.bitPerSamples,
                metPlayerDecodedAudioData.data);
        HYMedia.getInstance().sendMessage(713, vodPlayerDecodedAudioData);
    }

    /**
     * Posts the stream's file list notifications under 714.
     */
    private void onVodPlayerFilelistInfo(byte[] data) {
        MediaEvent.METPlayerFilelistInfo met = new MediaEvent.METPlayerFilelistInfo();
        met.unmarshall(data);

        YCMessage.HYVodPlayerFilelistInfo v = new YCMessage.HYVodPlayerFilelistInfo(met.streamId, met.notifys);
        HYMedia.getInstance().sendMessage(714, v);
    }

    /**
     * Posts whether the seek completed and the target time under 715.
     */
    private void onVodPlayerSeekComplete(byte[] data) {
        MediaEvent.METPlayerSeekSeekComplete met = new MediaEvent.METPlayerSeekSeekComplete();
        met.unmarshall(data);

        YCMessage.HYVodPlayerSeekComplete v = new YCMessage.HYVodPlayerSeekComplete(met.streamId, met.isComplete, met.seekToTime);
        HYMedia.getInstance().sendMessage(715, v);
    }

    /**
     * Posts the preload info for the stream under 1108.
     */
    private void onPreloadInfo(byte[] data) {
        MediaEvent.METPlayerPreloadInfo met = new MediaEvent.METPlayerPreloadInfo();
        met.unmarshall(data);

        YCMessage.PlayPreloadInfo v = new YCMessage.PlayPreloadInfo(met.streamId, met.info);
        HYMedia.getInstance().sendMessage(1108, v);
    }

    /**
     * Posts the preload type and url for the stream under 1112.
     */
    private void onPreloadStateCallback(byte[] data) {
        MediaEvent.METPreloadStateCallback met = new MediaEvent.METPreloadStateCallback();
        met.unmarshall(data);

        YCMessage.PreloadStateCallback v = new YCMessage.PreloadStateCallback(met.streamId, met.type, met.url);
        HYMedia.getInstance().sendMessage(1112, v);
    }
    /**
     * Posts the subtitle state and size for the stream under 1710.
     */
    private void onVodSubtitleState(byte[] data) {
        MediaEvent.METVodSubtitleState met = new MediaEvent.METVodSubtitleState();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVodSubtitleState %s", met.toString());

        YCMessage.onVodSubtitleState info = new YCMessage.onVodSubtitleState();
        info.streamId = met.streamId;
        info.state = met.state;
        info.size = met.size;
        HYMedia.getInstance().sendMessage(1710, info);
    }
    /**
     * Posts the subtitle index, text and show flag under 1711.
     */
    private void onVodSubtitleContent(byte[] data) {
        MediaEvent.METVodSubtitleContent met = new MediaEvent.METVodSubtitleContent();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVodSubtitleContent %s", met.toString());

        YCMessage.onVodSubtitleContent info = new YCMessage.onVodSubtitleContent();
        info.streamId = met.streamId;
        info.index = met.index;
        info.content = met.content;
        info.show = met.show;
        HYMedia.getInstance().sendMessage(1711, info);
    }

    /**
     * Applies the new configuration inside HYMedia first, then announces it through
     * sendMainMessage under 1712.
     */
    private void onNotifyDynConfig(byte[] data) {
        MediaEvent.METNotifyDynConfig met = new MediaEvent.METNotifyDynConfig();
        met.unmarshall(data);
        // Runs before the notification, so receivers of 1712 see an SDK already updated with
        // configMap.
        HYMedia.getInstance().updateSdkConfig(met.configMap);
        YCMessage.onDynamicConfigs info = new YCMessage.onDynamicConfigs(met.configMap);
        HYMedia.getInstance().sendMainMessage(1712, info);
    }

    /**
     * Posts the stream id and block reason under 1713, after logging the event.
     */
    private void onNotifyVideoBlock(byte[] data) {
        MediaEvent.METNotifyVideoBlock met = new MediaEvent.METNotifyVideoBlock();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onNotifyVideoBlock %s", met.toString());

        YCMessage.onNotifyVideoBlock info = new YCMessage.onNotifyVideoBlock();
        info.streamId = met.streamId;
        info.reason = met.reason;
        HYMedia.getInstance().sendMessage(1713, info);
    }

    /**
     * Posts the total uplink figure and the per-link map through sendMainMessage under 1740.
     */
    private void onLinkStatistic(byte[] data) {
        MediaEvent.METLinkStatistic met = new MediaEvent.METLinkStatistic();
        met.unmarshall(data);
        YCMessage.onLinkStatistic info = new YCMessage.onLinkStatistic();
        info.totalUpLink = met.totalUpLink;
        info.linkMap = met.linkMap;
        HYMedia.getInstance().sendMainMessage(1740, info);
    }

    /**
     * Posts the frame dts, the summed dts gap and the per-node delay infos under 1610.
     */
    private void onNotifyHYVDelaySeiDataInfo(byte[] data) {
        MediaEvent.METNotifyDelaySeiDataInfo tmp = new MediaEvent.METNotifyDelaySeiDataInfo();
        tmp.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onNotifyHYVDelaySeiDataInfo %s", tmp.toString());

        YCMessage.NotifyHYVDelaySeiDataInfo info = new YCMessage.NotifyHYVDelaySeiDataInfo();
        info.frameDts = tmp.frameDts;
        info.dtsGapSum = tmp.dtsGapSum;
        info.streamId = tmp.streamId;
        info.nodeDelayInfos = tmp.nodeDelayInfos;
        HYMedia.getInstance().sendMessage(1610, info);
    }

    /**
     * Posts the report type and content of an SDK log upload request under 1503.
     */
    private void onNotifyUploadSDKLog(byte[] data) {
        MediaEvent.METNotifyUploadSDKLog met = new MediaEvent.METNotifyUploadSDKLog();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] NotifyUploadSDKLog %s", met.toString());
        YCMessage.UploadSDKLog uploadSDKLog = new YCMessage.UploadSDKLog();
        uploadSDKLog.reportType = met.reportType;
        uploadSDKLog.reportContent = met.reportContent;

        HYMedia.getInstance().sendMessage(1503, uploadSDKLog);
    }

    /**
     * Posts the bandwidth map for the stream and report type under 1502.
     */
    private void onBandWidthReport(byte[] data) {
        MediaEvent.METBandWidthReport met = new MediaEvent.METBandWidthReport();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onBandWidthReport %s", met.toString());
        YCMessage.BandWidthReport bandWidthReport = new YCMessage.BandWidthReport();
        bandWidthReport.streamId = met.streamId;
        bandWidthReport.reportType = met.reportType;
        bandWidthReport.bandWidthMap = met.bandWidthMap;

        HYMedia.getInstance().sendMessage(1502, bandWidthReport);
    }

    /**
     * Posts the USB reconnect result through sendMainMessage under 901.
     */
    private void onUsbAudioDeviceReconnectResult(byte[] data) {
        MediaEvent.METAudioUsbOtgReconnectResult met = new MediaEvent.METAudioUsbOtgReconnectResult();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onUsbAudioDeviceReconnectResult %s", met.toString());

        YCMessage.AudioUsbOtgReconnetResult audioUsbOtgReconnetResult = new YCMessage.AudioUsbOtgReconnetResult(met.result);
        HYMedia.getInstance().sendMainMessage(901, audioUsbOtgReconnetResult);
    }

    /**
     * Posts the headset plug flag through sendMainMessage under 602. The Bluetooth and USB
     * handlers below use 603 and 601.
     */
    private void onAudioHeadsetPlug(byte[] data) {
        MediaEvent.METAudioHeadsetPlug met = new MediaEvent.METAudioHeadsetPlug();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onAudioHeadsetPlug %s", met.toString());
        YCMessage.AudioHeadsetPlug audioHeadsetPlug = new YCMessage.AudioHeadsetPlug(met.isPlugin);
        HYMedia.getInstance().sendMainMessage(602, audioHeadsetPlug);
    }

    /**
     * Posts the Bluetooth connection flag through sendMainMessage under 603.
     */
    private void onAudioBluetoothConnect(byte[] data) {
        MediaEvent.METAudioBluetoothPlug met = new MediaEvent.METAudioBluetoothPlug();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onAudioBluetoothConnect %s", met.toString());
        YCMessage.AudioBluetoothConnect audioBluetoothConnect = new YCMessage.AudioBluetoothConnect(met.isPlugin);
        HYMedia.getInstance().sendMainMessage(603, audioBluetoothConnect);
    }

    /**
     * Posts the USB OTG plug flag through sendMainMessage under 601.
     */
    private void onAudioUsbOtgPlug(byte[] data) {
        MediaEvent.METAudioUsbOtgPlug met = new MediaEvent.METAudioUsbOtgPlug();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onAudioUsbOtgPlug %s", met.toString());
        YCMessage.AudioUsbOtgPlug audioUsbOtgPlug = new YCMessage.AudioUsbOtgPlug(met.isPlugin);
        HYMedia.getInstance().sendMainMessage(601, audioUsbOtgPlug);
    }


    /**
     * Posts the capture frame rate and total milliseconds under 1202. Upload rates use 1201
     * (audio) and 1200 (video).
     */
    private void onAudioCaptureRate(byte[] data) {
        MediaEvent.METAudioCaptureRate met = new MediaEvent.METAudioCaptureRate();
        met.unmarshall(data);
        YCMessage.AudioCaptureRate rate = new YCMessage.AudioCaptureRate(met.frameRate,
                met.totalMs, met.streamId);
        HYMedia.getInstance().sendMessage(1202, rate);
    }

    /**
     * Posts the audio upload frame rate and bit rate under 1201.
     */
    private void onAudioUploadRate(byte[] data) {
        MediaEvent.METAudioUploadRate met = new MediaEvent.METAudioUploadRate();
        met.unmarshall(data);
        YCMessage.AudioUploadRate rate = new YCMessage.AudioUploadRate(met.frameRate, met.bitRate,
                met.streamId);
        HYMedia.getInstance().sendMessage(1201, rate);
    }

    /**
     * Builds PublishReady field by field, converting a non-null stream name, and posts it under
     * 215.
     */
    private void onPublishReady(byte[] data) {
        MediaEvent.METPublishReady met = new MediaEvent.METPublishReady();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onAudioPublishReady %s", met.toString());

        YCMessage.PublishReady publishReady = new YCMessage.PublishReady();
        publishReady.status = met.status;
        publishReady.type = met.type;
        publishReady.groupId = met.groupId;
        publishReady.streamId = met.streamId;
        if (met.streamName != null) {
            publishReady.streamName = new String(met.streamName);
        }
        HYMedia.getInstance().sendMessage(215, publishReady);
    }

    /**
     * Same shape as onPublishReady, but carries the app id instead of a group id and posts under
     * 217.
     */
    private void onRtmpPublishStatus(byte[] data) {
        MediaEvent.METRtmpPublishStatus met = new MediaEvent.METRtmpPublishStatus();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onRtmpPublishStatus %s", met.toString());

        YCMessage.RtmpPublishStatus publishStatus = new YCMessage.RtmpPublishStatus();
        publishStatus.status = met.status;
        publishStatus.type = met.type;
        publishStatus.appId = met.appId;
        publishStatus.streamId = met.streamId;
        if (met.streamName != null) {
            publishStatus.streamName = new String(met.streamName);
        }
        HYMedia.getInstance().sendMessage(217, publishStatus);
    }

    /**
     * Posts the stream id and reconnection reason under 218.
     */
    private void onRtmpReconnection(byte[] data) {
        MediaEvent.METRtmpReconnection met = new MediaEvent.METRtmpReconnection();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onRtmpReconnection %s", met.toString());

        YCMessage.RtmpReconnection rtmpReconnection = new YCMessage.RtmpReconnection();
        rtmpReconnection.streamId = met.streamId;
        rtmpReconnection.reason = met.reason;
        HYMedia.getInstance().sendMessage(218, rtmpReconnection);
    }

    /**
     * Posts the upload test result for the stream under 219.
     */
    private void onUploadTestReport(byte[] data) {
        MediaEvent.METUploadTestReport met = new MediaEvent.METUploadTestReport();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onUploadTestReport %s", met.toString());

        YCMessage.UploadTestReport uploadTestReport = new YCMessage.UploadTestReport();
        uploadTestReport.result = met.result;
        uploadTestReport.streamId = met.streamId;
        HYMedia.getInstance().sendMessage(219, uploadTestReport);
    }

    /**
     * Posts whether auto switching is open for the stream under 1404.
     */
    private void onAutoSwitchOpen(byte[] data) {
        MediaEvent.METAutoSwitchOpen metAutoSwitchOpen = new MediaEvent.METAutoSwitchOpen();
        metAutoSwitchOpen.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onAutoSwitchOpen %s", metAutoSwitchOpen.toString());
        YCMessage.AutoSwitchOpen autoSwitchOpen = new YCMessage.AutoSwitchOpen();
        autoSwitchOpen.streamId = metAutoSwitchOpen.streamId;
        autoSwitchOpen.isOpen = metAutoSwitchOpen.isOpen;
        HYMedia.getInstance().sendMessage(1404, autoSwitchOpen);
    }

    /**
     * Posts the forced auto count and its effective time under 1501. The local variable names are
     * reused from onAutoSwitchOpen.
     */
    private void onForceAutoCnt(byte[] data) {
        MediaEvent.METSetForceAutoCnt metAutoSwitchOpen = new MediaEvent.METSetForceAutoCnt();
        metAutoSwitchOpen.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onForceAutoCnt %s", metAutoSwitchOpen.toString());
        YCMessage.ForceAutoCnt autoSwitchOpen = new YCMessage.ForceAutoCnt();
        autoSwitchOpen.streamId = metAutoSwitchOpen.streamId;
        autoSwitchOpen.forceAutoCnt = metAutoSwitchOpen.forceAutoCnt;
        autoSwitchOpen.forceAutoEffectiveTime = metAutoSwitchOpen.forceAutoEffectiveTime;
        HYMedia.getInstance().sendMessage(1501, autoSwitchOpen);
    }

    /**
     * Posts the video upload frame rate and bit rate under 1200.
     */
    private void onVideoUploadRate(byte[] data) {
        MediaEvent.METVideoUploadRate met = new MediaEvent.METVideoUploadRate();
        met.unmarshall(data);
        YCMessage.VideoUploadRate rate = new YCMessage.VideoUploadRate(met.frameRate, met.bitRate,
                met.streamId);
        HYMedia.getInstance().sendMessage(1200, rate);
    }

    /**
     * Posts the stream id and raw structured payload under 1260, after logging the event.
     */
    private void onStructuredMsg(byte[] data) {
        MediaEvent.METStructuredMsg met = new MediaEvent.METStructuredMsg();
        met.unmarshall(data);
        YCLog.info(this, "[HY Callback] onStructuredMsg " + met.toString());

        YCMessage.StructuredMsg msg = new YCMessage.StructuredMsg(met.streamId, met.data);
        HYMedia.getInstance().sendMessage(1260, msg);
    }

    /**
     * Reached from event 1003. Only the success flag is posted, under 1252.
     */
    private void onJoinChannelResult(byte[] data) {
        MediaEvent.METJoinChannelResult met = new MediaEvent.METJoinChannelResult();
        met.unmarshall(data);

        YCMessage.JoinChannelResult result = new YCMessage.JoinChannelResult(met.isSuccess);
        HYMedia.getInstance().sendMessage(1252, result);
    }

    /**
     * Posts the download state and error code for the stream and url under 1000.
     */
    private void onDownloadState(byte[] data) {
        MediaEvent.METDownloadState met = new MediaEvent.METDownloadState();
        met.unmarshall(data);

        YCMessage.DownloadState state = new YCMessage.DownloadState(met.streamId, met.url, met.state, met.errCode);
        HYMedia.getInstance().sendMessage(1000, state);
    }

    /**
     * Posts the download percentage and target path under 1001.
     */
    private void onDownloadProgress(byte[] data) {
        MediaEvent.METDownloadProgress met = new MediaEvent.METDownloadProgress();
        met.unmarshall(data);

        YCMessage.DownloadProgress progress = new YCMessage.DownloadProgress(met.streamId, met.url,
                met.persent, met.path);
        HYMedia.getInstance().sendMessage(1001, progress);
    }

    /**
     * Posts the downloadable types for the stream and url under 1002.
     */
    private void onDownloadTypes(byte[] data) {
        MediaEvent.METDownloadTypes met = new MediaEvent.METDownloadTypes();
        met.unmarshall(data);

        YCMessage.CanDownloadTypes types = new YCMessage.CanDownloadTypes(met.streamId, met.url, met.data);
        HYMedia.getInstance().sendMessage(1002, types);
    }

    /**
     * Posts the count of received video frames for the stream under 1300.
     */
    private void onStreamRecvFrameCount(byte[] data) {
        MediaEvent.METStreamRecvFrameCount met = new MediaEvent.METStreamRecvFrameCount();
        met.unmarshall(data);

        YCMessage.OnStreamRecvFrameCount info = new YCMessage.OnStreamRecvFrameCount(met.streamId, met.videoFrameRecvCount);
        HYMedia.getInstance().sendMessage(1300, info);
    }

    /**
     * Posts the stream's map of stage times under 1301.
     */
    private void onPrivateVideoStageTime(byte[] data) {
        MediaEvent.METHYPrivateVideoStageTime met = new MediaEvent.METHYPrivateVideoStageTime();
        met.unmarshall(data);
        YCMessage.OnPrivateVideoStageTime info = new YCMessage.OnPrivateVideoStageTime(met.streamId, met.stageTimeMap);
        HYMedia.getInstance().sendMessage(1301, info);
    }

    /**
     * Builds the message before logging, so the log line and the message come from the same
     * decoded event. It is posted under 824.
     */
    private void onRecvFrameStableInfo(byte[] data) {
        MediaEvent.METRecvFrameStableInfo met = new MediaEvent.METRecvFrameStableInfo();
        met.unmarshall(data);

        YCMessage.RecvFrameStableInfo info = new YCMessage.RecvFrameStableInfo(met.streamId,
                met.duration, met.avgRecvFrame, met.stable);
        YCLog.info(this, "[recvframestableinfo] onRecvFrameStableInfo %s", met.toString());
        HYMedia.getInstance().sendMessage(824, info);
    }

    /**
     * Posts the player id, stream id, grid row and column and type under 822. onMediaEvent logs a
     * tag before calling it.
     */
    private void onPullOBGridStream(byte[] data) {
        MediaEvent.METPullOBGridStream met = new MediaEvent.METPullOBGridStream();
        met.unmarshall(data);

        YCMessage.PullOBGridStreamResult local = new YCMessage.PullOBGridStreamResult(met.playerId,
                met.streamId, met.rowIdx, met.columnIdx, met.type);
        HYMedia.getInstance().sendMessage(822, local);
    }

    /**
     * Posts the player id and stream id of the closed grid cell under 823.
     */
    private void onCloseOBGridStream(byte[] data) {
        MediaEvent.METCloseOBGridStream met = new MediaEvent.METCloseOBGridStream();
        met.unmarshall(data);

        YCMessage.CloseOBGridStreamResult local = new YCMessage.CloseOBGridStreamResult(met.playerId,
                met.streamId);
        HYMedia.getInstance().sendMessage(823, local);
    }

    /**
     * Copies the app id, ip, port and login state of the P2P proxy link and posts them under 502.
     */
    private void onP2PLinkStatus(byte[] data) {
        MediaEvent.METP2PLinkStatus met = new MediaEvent.METP2PLinkStatus();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onP2PLinkStatus : %s", met.toString());

        YCMessage.P2PCdnProxyLinkInfo linkInfo = new YCMessage.P2PCdnProxyLinkInfo();
        linkInfo.appId = met.appId;
        linkInfo.ip = met.ip;
        linkInfo.port = met.port;
        linkInfo.state = met.logined;
        HYMedia.getInstance().sendMessage(502, linkInfo);
    }

    /**
     * Posts the status, type, group, stream id and stream name of the VP list result under 503.
     * The stream name is assigned as it is.
     */
    private void onSetVpListResult(byte[] data) {
        MediaEvent.METSetVpListResult met = new MediaEvent.METSetVpListResult();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onSetVpListResult : %s", met.toString());

        YCMessage.SetVpListResult result = new YCMessage.SetVpListResult();
        result.status = met.status;
        result.type = met.type;
        result.userGroupId = met.userGroupId;
        result.streamId = met.streamId;
        result.streamName = met.streamName;
        HYMedia.getInstance().sendMessage(503, result);
    }

    /**
     * Posts the publisher's metadata with the publish, stream and group ids under 129, with no log
     * line.
     */
    private void onVideoPublisherMetaData(byte[] data) {
        MediaEvent.METVideoMetaData met = new MediaEvent.METVideoMetaData();
        met.unmarshall(data);

        YCMessage.VideoMetaDataInfo info = new YCMessage.VideoMetaDataInfo();
        info.publishId = met.publishId;
        info.streamId = met.streamId;
        info.userGroupId = met.userGroupId;
        info.metaDatas = met.metaDatas;
        HYMedia.getInstance().sendMessage(129, info);
    }

    //网络状态评估
    private void onEvaluateNetworkStatus(byte[] data) {
        // Reached from event 1002. Unlike onNetworkStatus, which keeps only isBad, it also carries
        // the stream id, rtt and loss rate, under 1251.
        MediaEvent.METEvaluateNetworkStatus met = new MediaEvent.METEvaluateNetworkStatus();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] METEvaluateNetworkStatus : %s", met.toString());

        YCMessage.HYNetworkStatus netWorkState = new YCMessage.HYNetworkStatus(met.streamId, met.isBad,
                met.rtt, met.lossRate);
        HYMedia.getInstance().sendMessage(1251, netWorkState);
    }

    /**
     * Posts the connection id, channel type, state and timestamp under 830.
     */
    private void onNotifyChannelState(byte[] data){
        MediaEvent.METNotifyChannelState tmpevt = new MediaEvent.METNotifyChannelState();
        tmpevt.unmarshall(data);

        YCMessage.NotifyChannelState notifyChannelState = new YCMessage.NotifyChannelState(tmpevt.connId,
                tmpevt.chanType, tmpevt.state, tmpevt.timestamp);
        HYMedia.getInstance().sendMessage(830 , notifyChannelState);
    }

    /**
     * Copies every transfer field, including the two report maps, into the status message and
     * posts it under 1720.
     */
    private void onFileP2PReceiveStatus(byte[] data) {
        MediaEvent.METFileP2PReceiveStatus met = new MediaEvent.METFileP2PReceiveStatus();
        met.unmarshall(data);
        YCMessage.onFileP2PReceiveStatus info = new YCMessage.onFileP2PReceiveStatus();
        info.streamId = met.streamId;
        info.status = met.status;
        info.totalSize = met.totalSize;
        info.downloadedSize = met.downloadedSize;
        info.path = met.path;
        info.httpCode = met.httpCode;
        info.contentLength = met.contentLength;
        info.url = met.url;
        info.pcdnUrl = met.pcdnUrl;
        info.realUrl = met.realUrl;
        info.timeCost = met.timeCost;
        info.hitCache = met.hitCache;
        info.retryCount = met.retryCount;
        info.pcdnFail = met.pcdnFail;
        info.extReportMap = met.extReportMap;
        info.httpResponseHeader = met.httpResponseHeader;
        HYMedia.getInstance().sendMessage(1720, info);
    }

    /**
     * Posts whether the stream uses RTMP, the block time and the loss rate under 1111.
     */
    private void onReportPublishNetwork(byte[] data) {
        MediaEvent.METReportPublishNetwork met = new MediaEvent.METReportPublishNetwork();
        met.unmarshall(data);
        YCMessage.ReportPublishNetwork info = new YCMessage.ReportPublishNetwork(met.streamId, met.isRtmp, met.blockTime, met.lossRate);
        HYMedia.getInstance().sendMessage(1111, info);
    }

    /**
     * Posts the remixed loopback and mic PCM with channel count and sample rate under 840.
     */
    private void onLoopbackAndMicRemix(byte[] data) {
        MediaEvent.METLoopbackAndMicRemix met = new MediaEvent.METLoopbackAndMicRemix();
        met.unmarshall(data);

        YCMessage.LoopbackAndMicRemix info = new YCMessage.LoopbackAndMicRemix();
        info.channelCount = met.channelCount;
        info.sampleRate = met.sampleRate;
        info.data = met.data;
        HYMedia.getInstance().sendMessage(840, info);
    }

    /**
     * Posts only the error type under 841.
     */
    private void onLoopbackRecordError(byte[] data) {
        MediaEvent.METLoopbackRecordError met = new MediaEvent.METLoopbackRecordError();
        met.unmarshall(data);

        YCMessage.LoopbackRecordError info = new YCMessage.LoopbackRecordError();
        info.errorType = met.errorType;
        HYMedia.getInstance().sendMessage(841, info);
    }

    /**
     * Event 810 ends up posted under 825 with the stream id and first-render stamp.
     */
    private void onAudioFirstRender(byte[] data) {
        MediaEvent.METAudioFirstRender met = new MediaEvent.METAudioFirstRender();
        met.unmarshall(data);

        YCMessage.OnAudioFirstRender info = new YCMessage.OnAudioFirstRender(met.streamId, met.stamp);
        HYMedia.getInstance().sendMessage(825, info);
    }

    /**
     * Registers or clears the download listener for one stream. The lock is the one the login,
     * kick and user-change dispatchers take, so a change never lands in the middle of a dispatch.
     */
    @Override
    public void setVoiceRoomDownloadStreamListener(long streamId, final IHYVoiceRoomDownloadStreamListener listener) {
        synchronized (mVoiceRoomDownloadStreamListener) {
            // A null listener removes the entry. A non-null listener is put in, replacing any
            // listener already registered for that stream id.
            if (listener == null) {
                if (mVoiceRoomDownloadStreamListener.containsKey(streamId)) {
                    mVoiceRoomDownloadStreamListener.remove(streamId);
                }
            } else {
                mVoiceRoomDownloadStreamListener.put(streamId, listener);
            }

            // Logs inside the lock, so the log order matches the order in which registrations took
            // effect.
            YCLog.info(this, "setVoiceRoomDownloadStreamListener, streamId : " + streamId + ", lister : " + listener);
        }
    }

    /**
     * Same register-or-clear rule as the download variant, under the upload map's lock, which the
     * publish and remove-mic dispatchers also take.
     */
    @Override
    public void setVoiceRoomUploadStreamListener(long streamId, final IHYVoiceRoomUploadStreamListener listener) {
        synchronized (mVoiceRoomUploadStreamListener) {
            if (listener == null) {
                if (mVoiceRoomUploadStreamListener.containsKey(streamId)) {
                    mVoiceRoomUploadStreamListener.remove(streamId);
                }
            } else {
                mVoiceRoomUploadStreamListener.put(streamId, listener);
            }

            YCLog.info(this, "setVoiceRoomUploadStreamListener, streamId : " + streamId + ", lister : " + listener);
        }
    }

    /**
     * Same register-or-clear rule for signal-stream listeners. The log prints the whole map after
     * the change.
     */
    @Override
    public void setSignalStreamReqListener(long streamId, final IHYSignalStreamReqListener listener) {
        synchronized (mSignalStreamListener) {
            if (listener == null) {
                if (mSignalStreamListener.containsKey(streamId)) {
                    mSignalStreamListener.remove(streamId);
                }
            } else {
                mSignalStreamListener.put(streamId, listener);
            }
            YCLog.info(this, "setSignalStreamReqListener, stream : " + streamId + ", " + mSignalStreamListener);
        }
    }

    /**
     * Delivers signal data and the loss count only to the listener for the event's stream. Nothing
     * is posted to HYMedia.
     */
    private void onSignalStreamDatasRes(byte[] data) {
        MediaEvent.METSignalStreamDatasRes met = new MediaEvent.METSignalStreamDatasRes();
        met.unmarshall(data);

        // The listener runs while this map's lock is held. Java monitors are reentrant, so it may
        // re-register on the same thread, while other threads calling setSignalStreamReqListener
        // wait until it returns.
        synchronized (mSignalStreamListener) {
            long streamId = met.streamId;
            if (mSignalStreamListener.containsKey(streamId)) {
                IHYSignalStreamReqListener listener = mSignalStreamListener.get(streamId);
                if (listener != null) {
                    listener.onSignalStreamData(met.signalStreamDatas, met.lossCnt);
                }
            }
        }
    }

    /**
     * Delivers the request status only to the listener for the event's stream, under the same lock
     * as registration.
     */
    private void onSignalStreamReqStatus(byte[] data) {
        MediaEvent.METHYSignalStreamReqStatus met = new MediaEvent.METHYSignalStreamReqStatus();
        met.unmarshall(data);

        synchronized (mSignalStreamListener) {
            long streamId = met.streamId;
            if (mSignalStreamListener.containsKey(streamId)) {
                IHYSignalStreamReqListener listener = mSignalStreamListener.get(streamId);
                if (listener != null) {
                    listener.onSignalStreamReqStatus(met.status);
                }
            }
        }
    }

    /**
     * Copies the delay breakdown and the capture and render stamps into the message and posts it
     * under 1730.
     */
    private void onDseDelayInfo(byte[] data) {
        MediaEvent.METDseDelayInfo met = new MediaEvent.METDseDelayInfo();
        met.unmarshall(data);

        YCMessage.onDseDelayInfo info = new YCMessage.onDseDelayInfo();
        info.streamId = met.streamId;
        info.totalDelay = met.totalDelay;
        info.playDelay = met.playDelay;
        info.networkDelay = met.networkDelay;
        info.serverDelayInfo = met.serverDelayInfo;
        info.pendingDelay = met.pendingDelay;
        info.renderDelay = met.renderDelay;
        info.sdkUpDelay = met.sdkUpDelay;
        info.encodeDelay = met.encodeDelay;
        info.sendDelay = met.sendDelay;
        info.capStamp = met.capStamp;
        info.renderStamp = met.renderStamp;
        HYMedia.getInstance().sendMessage(1730, info);
    }

    /**
     * Delivers login status to voice-room download listeners, either to one stream or to all of
     * them, while holding the map's lock.
     */
    private void notifyLoginMpStatus(byte[] data) {
        MediaEvent.METLoginMpStatus met = new MediaEvent.METLoginMpStatus();
        met.unmarshall(data);

        synchronized (mVoiceRoomDownloadStreamListener) {
            // a connection-level status goes to every registered stream
            if (met.isConnectStatus > 0) {
                // Each listener receives the event's streamId, not the key it was registered
                // under. Registering or removing a download listener from inside onLoginStatus on
                // this thread would change the HashMap during iteration and end the loop with
                // ConcurrentModificationException.
                for (IHYVoiceRoomDownloadStreamListener listener : mVoiceRoomDownloadStreamListener.values()) {
                    listener.onLoginStatus(met.streamId, met.status);
                }
            } else {
                long streamId = met.streamId;
                if (mVoiceRoomDownloadStreamListener.containsKey(streamId)) {
                    IHYVoiceRoomDownloadStreamListener listener = mVoiceRoomDownloadStreamListener.get(streamId);
                    if (listener != null) {
                        listener.onLoginStatus(met.streamId, met.status);
                    }
                }
            }
        }
    }

    /**
     * Logs the event, then passes the stream id, status and type to the upload listener for that
     * stream, if any.
     */
    private void notifyMpPublishStatus(byte[] data) {
        MediaEvent.METMpPublishStatus met = new MediaEvent.METMpPublishStatus();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] METMpPublishStatus : %s", met.toString());

        synchronized (mVoiceRoomUploadStreamListener) {
            long streamId = met.streamId;
            if (mVoiceRoomUploadStreamListener.containsKey(streamId)) {
                IHYVoiceRoomUploadStreamListener listener = mVoiceRoomUploadStreamListener.get(streamId);
                if (listener != null) {
                    listener.onPublishStatus(met.streamId, met.status, met.type);
                }
            }
        }
    }

    /**
     * Tells the upload listener for the stream that publishing is ready. There is no log line and
     * no HYMedia message.
     */
    private void notifyMpPublishReady(byte[] data) {
        MediaEvent.METMpPublishReady met = new MediaEvent.METMpPublishReady();
        met.unmarshall(data);

        synchronized (mVoiceRoomUploadStreamListener) {
            long streamId = met.streamId;
            if (mVoiceRoomUploadStreamListener.containsKey(streamId)) {
                IHYVoiceRoomUploadStreamListener listener = mVoiceRoomUploadStreamListener.get(streamId);
                if (listener != null) {
                    listener.onPublishReady(met.streamId);
                }
            }
        }
    }

    /**
     * Passes the kicked uid, session id and reason to the download listener registered for the
     * event's stream.
     */
    private void notifyMpKickUser(byte[] data) {
        MediaEvent.METMpKickUser met = new MediaEvent.METMpKickUser();
        met.unmarshall(data);

        synchronized (mVoiceRoomDownloadStreamListener) {
            long streamId = met.streamId;
            if (mVoiceRoomDownloadStreamListener.containsKey(streamId)) {
                IHYVoiceRoomDownloadStreamListener listener = mVoiceRoomDownloadStreamListener.get(streamId);
                if (listener != null) {
                    listener.onKickByServer(met.uid, met.sessionId, met.kickReason);
                }
            }
        }
    }

    /**
     * Passes the uid, session id and reason of a server-side mic removal to the upload listener
     * for the stream.
     */
    private void notifyMpRemoveMic(byte[] data) {
        MediaEvent.METMpRemoveMic met = new MediaEvent.METMpRemoveMic();
        met.unmarshall(data);

        synchronized (mVoiceRoomUploadStreamListener) {
            long streamId = met.streamId;
            if (mVoiceRoomUploadStreamListener.containsKey(streamId)) {
                IHYVoiceRoomUploadStreamListener listener = mVoiceRoomUploadStreamListener.get(streamId);
                if (listener != null) {
                    listener.onRemoveMicByServer(met.uid, met.sessionId, met.reason);
                }
            }
        }
    }

    /**
     * Passes the join flag and user list to the download listener for the stream, after logging
     * the change.
     */
    private void notifyRoomUserChange(byte[] data) {
        MediaEvent.METRoomUserChange met = new MediaEvent.METRoomUserChange();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] notifyRoomUserChange : %s", met.toString());

        synchronized (mVoiceRoomDownloadStreamListener) {
            long streamId = met.streamId;
            if (mVoiceRoomDownloadStreamListener.containsKey(streamId)) {
                IHYVoiceRoomDownloadStreamListener listener = mVoiceRoomDownloadStreamListener.get(streamId);
                if (listener != null) {
                    listener.onUserChange(met.streamId, met.isJoin, met.roomUserList);
                }
            }
        }
    }

    /**
     * Copies the channel type, port, uid, stamp, data and length into ReceiveCommonData and posts
     * it under 1600, with no log line.
     */
    private void onReceiveCommonData(byte[] data) {
        MediaEvent.METReceiveCommonData met = new MediaEvent.METReceiveCommonData();
        met.unmarshall(data);

        YCMessage.ReceiveCommonData receiveCommonData = new YCMessage.ReceiveCommonData();
        receiveCommonData.chanType = met.chanType;
        receiveCommonData.port = met.port;
        receiveCommonData.uid = met.uid;
        receiveCommonData.stampc = met.stampc;
        receiveCommonData.data = met.data;
        receiveCommonData.len = met.len;
        receiveCommonData.streamId = met.streamId;
        HYMedia.getInstance().sendMessage(1600, receiveCommonData);
    }

    /**
     * Posts the channel type, port, error type and stream id of a failed send under 1601.
     */
    private void onSendCommonDataFail(byte[] data) {
        MediaEvent.METSendCommonDataFail met = new MediaEvent.METSendCommonDataFail();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onSendCommonDataFail %s", met.toString());

        YCMessage.SendCommonDataFail sendCommonDataFail = new YCMessage.SendCommonDataFail();
        sendCommonDataFail.chanType = met.chanType;
        sendCommonDataFail.port = met.port;
        sendCommonDataFail.errorType = met.errorType;
        sendCommonDataFail.streamId = met.streamId;
        HYMedia.getInstance().sendMessage(1601, sendCommonDataFail);
    }

    /**
     * Posts the LAN player's ip, port, login status and stream id under 1410.
     */
    private void onLanPlayerLoginStatus(byte[] data) {
        MediaEvent.METLanPlayerLoginStatus lanPlayerStatus = new MediaEvent.METLanPlayerLoginStatus();
        lanPlayerStatus.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onLanPlayerLoginStatus %s", lanPlayerStatus.toString());

        HYMedia.getInstance().sendMessage(1410,
                new YCMessage.OnLanPlayerLoginStatus(lanPlayerStatus.ip, lanPlayerStatus.port,
                        lanPlayerStatus.status, lanPlayerStatus.streamId));
    }

    /**
     * Posts no message; it asks HYMedia to ping the host for the stream, passing the request id
     * along with it.
     */
    private void onPingHost(byte[] data) {
        MediaEvent.METPingHost met = new MediaEvent.METPingHost();
        met.unmarshall(data);
        HYMedia.getInstance().pingHost(met.streamId, met.host, met.reqId);
    }

    /**
     * Posts the previous and new stream types, url and bit rate for the restarted stream under
     * 1402.
     */
    private void onRestartStream(byte[] data) {
        MediaEvent.METRestartStream metRestartStream = new MediaEvent.METRestartStream();
        metRestartStream.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onRestartStream %s", metRestartStream.toString());
        YCMessage.RestartStream restartStream = new YCMessage.RestartStream();
        restartStream.streamId = metRestartStream.streamId;
        restartStream.newStreamType = metRestartStream.newStreamType;
        restartStream.preStreamType = metRestartStream.preStreamType;
        restartStream.url = metRestartStream.url;
        restartStream.bitRate = metRestartStream.bitRate;
        HYMedia.getInstance().sendMessage(1402, restartStream);
    }

    /**
     * Posts the app id and success flag through sendMainMessage under 1302.
     */
    private void onAppIdChanged(byte[] data) {
        MediaEvent.METAppIdChanged met = new MediaEvent.METAppIdChanged();
        met.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onAppIdChanged " + met.toString());

        YCMessage.AppIdChanged appIdChanged = new YCMessage.AppIdChanged(met.appId, met.success);
        HYMedia.getInstance().sendMainMessage(1302, appIdChanged);
    }

    /**
     * Copies the stream's code rate, line, codec, stream type, reason, auto-bitrate flag and url
     * into PlayParam and posts it under 1400.
     */
    private void onPlayParam(byte[] data) {
        MediaEvent.METPlayParam metPlayParam = new MediaEvent.METPlayParam();
        metPlayParam.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onPlayParam %s", metPlayParam.toString());
        YCMessage.PlayParam playParam = new YCMessage.PlayParam();
        playParam.streamId = metPlayParam.streamId;
        playParam.codeRate = metPlayParam.codeRate;
        playParam.lineId = metPlayParam.lineId;
        playParam.codecType = metPlayParam.codecType;
        playParam.streamType = metPlayParam.streamType;
        playParam.reason = metPlayParam.reason;
        playParam.isAutoBitRate = metPlayParam.isAutoBitRate;
        playParam.url = metPlayParam.url;
        HYMedia.getInstance().sendMessage(1400, playParam);
    }

    /**
     * Reached from event 151. Posts under 305, the same code onVideoPublisherStat uses, but fills
     * the first constructor argument from streamId and the last from type.
     */
    private void onAppUplinkFlow(byte[] data) {
        MediaEvent.METAppUplinkFlow met = new MediaEvent.METAppUplinkFlow();
        met.unmarshall(data);
        YCMessage.AppUplinkFlowInfo info = new YCMessage.AppUplinkFlowInfo(met.streamId,
                met.uid, met.flow, met.type);
        HYMedia.getInstance().sendMessage(305, info);
    }

    /**
     * The constructor takes the core result fields, and seven more are assigned afterwards. All of
     * them are set before the message is posted under 820.
     */
    private void onSwitchStreamResult(byte[] data) {
        MediaEvent.METSwitchStreamResult metSwitchSteramResult = new MediaEvent.METSwitchStreamResult();
        metSwitchSteramResult.unmarshall(data);
        YCMessage.SwitchStreamResult switchStreamResult = new YCMessage.SwitchStreamResult(metSwitchSteramResult.targetStreamId,
                metSwitchSteramResult.backupStreamId, metSwitchSteramResult.result,
                metSwitchSteramResult.errorCode, metSwitchSteramResult.autoBitrate,
                metSwitchSteramResult.currentBitrate, metSwitchSteramResult.formerBitrate);
        switchStreamResult.lineId = metSwitchSteramResult.lineId;
        switchStreamResult.playUrl = metSwitchSteramResult.playUrl;
        switchStreamResult.flvIpList = metSwitchSteramResult.flvIpList;
        switchStreamResult.p2pMap = metSwitchSteramResult.p2pMap;
        switchStreamResult.codecType = metSwitchSteramResult.codecType;
        switchStreamResult.streamType = metSwitchSteramResult.streamType;
        switchStreamResult.pcdnSwitch = metSwitchSteramResult.pcdnSwitch;
        HYMedia.getInstance().sendMessage(820, switchStreamResult);
    }

}

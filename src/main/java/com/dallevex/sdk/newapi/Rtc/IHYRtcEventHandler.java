/*
 * Declares the callbacks a real-time publishing session can deliver, as an abstract class in which
 * every method has an empty body. A subclass overrides only the events it needs, and the rest are
 * ignored. It extends IHYPlayerEventHandler, adding publish-side events such as upload rates,
 * encoded audio and video data, capture errors, encoder statistics and network reports. It also
 * gives the inherited onBandWidthReport and onNotifyUploadSDKLog empty bodies. The nested
 * PublishStatus enum lists publishing connection and network outcomes.
 */
package com.dallevex.sdk.newapi.Rtc;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.MediaEvent;
import com.dallevex.sdk.newapi.HYPlayer.IHYPlayerEventHandler;

import java.util.List;
import java.util.Map;

public abstract class IHYRtcEventHandler extends IHYPlayerEventHandler {

    /**
     * 加入频道的回调函数
     */
    public void onJoinChannelSuccess(){}

    public void onVideoUploadRate(int mediaType, int rate){}

    public void onAudioUploadRate(int mediaType, int rate){}

    // some times need to force I frame
    public void onForceIFrame(){}

    /**
     * The default drops the frame; an override receives the encoded bytes along with uid, both
     * timestamps and tsType.
     */
    public void onEncodedVideoData(int uid, long ts, long dts, int tsType, byte[] data){}

    public void onHYMultiPlayerCreated(String channel, HYPlayer player){}

    public void onEncodedAudioData(int uid, long ts, byte[] data){}

    public void onAudioCaptureRate(int rate){}

    public void onAudioCaptureVolume(int volume){}

    public void onAudioCaptureError(int code){}

    public void onEncoderVideoStastic(List<Long> latencys, List<Long> pcr, List<Long> encodecBitrate){}

    public void onVideoRequireAnIFrame(){}

    public void onNotifyChannelState(int httpStatus, int reason, int streamState, long psrcurtime){}

    public void onEncoderException(String profile){}

    public void onReportPublishNetwork(boolean isGood, int rtt, int loss){}

    public void onStartAudioSaveLocalComplete(){}

    public void onStopAudioSaveLocalCompleteWithInfo(String path, int timeS){}

    public void onStopAudioSaveLocalComplete(){}

    public void onAudioCaptureTotalMs(int ms){}

    /**
     * No method signature in this class takes this enum; onRtmpPublishStatus receives a plain int
     * instead.
     */
    public enum PublishStatus {
        kConnectSuccess,
        kBadUrl,
        kConnectError,
        kInvalidStream,
        kWaitTimeout,
        kSendError,
        kNetStateGood,
        kNetStateBad
    }

    public void onRtmpPublishStatus(int status){}

    public void onBGMPlayEnd(String filePath){}

    public void onPrivateVideoStageTime(Map<Integer, Long> infos){}

    public void onHYStreamTotalDelayReport(int streamTotalDelay){}//HY推流总延时回调

    public void onHYStreamDelayReport(List<MediaEvent.HYStreamDelayStatics> statics,
                                      List<MediaEvent.HYStreamFrameTsInfo> frameTypeStatics){}//HY推流详细延时回调

    public void onCloudStreamTaskRes(String rid, int code, int taskId, Map<String, String> info){}

    public void onHYVideoNodeDelayInfos(HYPlayer player, int type, int seqId, List<HYConstant.HYVDelayNodeInfo> infos){}//视频帧经过的各节点的延时信息

    public void onRtmpNeedReconnection(int count){}//RTMP推流失败重连

    /**
     * 编码码率变化
     */
    public void onVideoBitrateChange(int bit){}

    /**
     * 清晰度配置变更通知
     */
    public void onClarityConfigChange(int width, int height, int framerate, int bitrate){}

    /**
     * 视频链路状态
     */
    public void onVideoLinkState(int state){}

    /**
     * This empty body replaces the parent's version, so a subclass of this class gets no bandwidth
     * reports unless it overrides the method again.
     */
    @Override
    public void onBandWidthReport(Map<String, Long> info){}//带宽上报

    public void onEncodeVideoError(int errorCode, String info){}

    public void onLocalVideoStateChanged(int state, int reason){}
    public void onLocalAudioStateChanged(int state, int reason){}
    public void onLocalVideoStats(HYConstant.LocalVideoStats stats){}
    public void onLocalAudioStats(HYConstant.LocalAudioStats stats){}
    public void onUploadTestReport(int result){}
    public void onUploadFlow(int flow){}

    /**
     * 日志上报回调
     */
    @Override
    public void onNotifyUploadSDKLog(String uid, String b64) {
    }
}

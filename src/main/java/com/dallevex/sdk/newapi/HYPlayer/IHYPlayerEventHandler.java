package com.dallevex.sdk.newapi.HYPlayer;

import android.media.MediaFormat;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.YCMessage;

import java.util.Map;

/**
 * Every callback has an empty body, so new methods here do not break existing subclasses.
 * onNoVideoInfo and onNetworkStatus each have two overloads, and overriding the wrong one receives
 * nothing. In onBandWidthReport, loss rates are in 1/100000 units: 2500 is 2.5%.
 */
public abstract class IHYPlayerEventHandler {

    /**
     * Extra details arrive in maps keyed by Byte.
     */
    public void onVideoSendAbnormality(int count, long start, long end, int loss_rate, int startSeq, Map<Byte, Integer> intInfo, Map<Byte, String> StrInfo){}

    public void onVideoMetaInfoNotify(int alwaysMaxQp, int startQP){}

    public void onVideoLinkInfoNotify(int status, int type){}

    /**
     * @method name onTransTimeInfo
     * @description 上行延时回调
     * @return
     */
    public void onTransTimeInfo(int count,Map<Integer, Integer> timeInfo){}

    /**
     * @method name onVideoEnhanceSupport
     * @description 返回设备是否支持图像画质增强能力
     * @param isSupportEnhance: true支持画质增强,false不支持画质增强
     * @return
     */
    public void onVideoEnhanceSupport(boolean isSupportEnhance){}

    /**
     * @method name onVideoEnhanceError
     * @description 返回视频画质增强状态信息
     * @param state: 0正常,1一般错误,2内存错误,-1画质增强退化为普通模式
     * @return
     */
    public void onVideoEnhanceError(int state){}

    /**
     * @method name onAudioFirstRender
     * @description 音频首屏加速
     * @return
     */
    public void onAudioFirstRender(int time){}

    /**
     * @method name onVideoStageTime
     * @description 关键时间戳回调
     * @return
     */
    public void onVideoStageTime(int stage, long time){}

    /**
     * @method name onVideoFormatChanged
     * @description 视频源数据格式回调 1.视频码率，2.帧率信息
     * @param mediaFormat:
     * @return
     */
    public void onVideoFormatChanged(MediaFormat mediaFormat){}

    /**
     * @method name onDecodedVideoData
     * @description 视频解码数据
     * @param decodedVideoData 视频解码数据
     * @return
     */
    public void onDecodedVideoData(HYConstant.HYDecodedVideoData decodedVideoData){}

    /**
     * @method name onVideoSizeChanged
     * @description 视频格式变化
     * @param width:
     * @param height:
     * @return
     */
    public void onVideoSizeChanged(int width, int height){}

    /**
     * @method name onVideoFrameLossNotify
     * @param frameSeq:帧序
     * @param lossCount:丢包数
     * @param totalCount:总数
     * @param lossRate:丢包率
     * @param logInfo:定时打印
     * @return
     */
    public void onVideoFrameLossNotify(int frameSeq, int lossCount, int totalCount, int lossRate, int logInfo, int streamIndex){}

    /**
     * @method name onRecvFrameStableInfo
     * @param frameCount:收到的总帧数
     * @param resetParam:
     * @param stableDuration:连续稳定时长ms，收到关键帧后设置为0
     * @return
     */
    public void onRecvFrameStableInfo(HYPlayer player, int frameCount, int resetParam, int stableDuration){}

    /**
     * @method name onVideoDecodeSlowNotify
     * @param elapsed:解码耗时
     * @param fps :解码帧率
     * @param codecCacheValue: 缓存值,当前缓存多少帧
     * @param stat: 0快速达到目标缓存,1目标稳定状态,2卡顿严重后的缓慢达到目标缓存,3卡顿后快速达到目标缓存后的目标状态,4卡顿后达到目标缓存后的缓慢达到目前缓存,10无数据超限,11卡顿超限
     * @return
     */
    public void onVideoDecodeSlowNotify(int elapsed, int fps, int codecCacheValue, int stat, int streamId){}

    /**
     * @method name onVideoDecodeError
     * @description 返回视频解码状态信息
     * @param videoDecodeError : 视频解码状态信息
     * @return
     */
    public void onVideoDecodeError(HYConstant.HYPlayerVideoDecodeError videoDecodeError) {}

    /**
     * @method name onVideoCodeType
     * @description 返回视频解码
     * @param codeType: 0软解，1硬件
     * @return
     */
    public void onVideoCodeType(int codeType){}

    /**
     * @method name onVideoLinkError
     * @description 连接地址无效
     * @return
     */
    public void onVideoLinkError(){}

    /**
     * @method name onNoVideoInfo
     * @description 无数据回调
     */
    public void onNoVideoInfo(int timeout){}

    /**
     * @method name onNoVideoInfo
     * @description 无数据回调
     * @return null
     */
    public void onNoVideoInfo(int timeout, int state){}

    /**
     * @method name onNetworkStatus
     * @description 返回网络状态信息
     * @param
     * @return
     */
    public void onNetworkStatus(boolean bAv, int preKbps, int curKbps){}

    /**
     * @method name onVoiceRenderVolume
     * @description 返回语音渲染音量
     * @param
     * @return
     */
    public void onVoiceRenderVolume(long uid, int level){}

    /**
     * @method name onBandWidthReport
     * @description 上下行音视频码率通知
     * @param param : "upRateKbps", "downRateKbps", "upPktLossRate"(单位1/100000), "downPktLossRate"(单位1/100000)
     */
    public void onBandWidthReport(Map<String, Long> param) {}

    /**
     * @method name onSetVpListResult
     * @description 返回是否备份vp_list
     * @param code:  0:不需要备份数据 1:已备份 2:已更新 3:已请求vp
     * @param vp
     */
    public void onSetVpListResult(int code, String vp) {}

    /**
     * @method name onSetForceAutoCnt
     * @description 返回从启动到vp无数据剩余时间
     * @param time  剩余时间
     * @param type
     */
    public void onSetForceAutoCnt(int time, long type) {}

    /**
     * @method name onNoAvailableVPInfo
     * @description http可用情况
     * @param isAvailable  是否有可用
     * @param count  备选总数
     * @param domain
     * @param respTime
     */
    public void onNoAvailableVPInfo(int isAvailable, long count, long domain, int respTime) {}

    /**
     * @method name onNetworkStatus
     * @description 返回网络状态信息
     * @param connected: true,执行切流开启成功事件，false，连接断开
     * @return
     */
    public void onNetworkStatus(boolean connected){}

    //status 0成功， 非0失败  reason 0流里面无该流ID
    public void onRemoteVideoStateChanged(String uid, int status, int reason, int elapsed){}

    /**
     * Takes the same parameters as onRemoteVideoStateChanged, for audio.
     */
    public void onRemoteAudioStateChanged(String uid, int status, int reason, int elapsed){}

    public void onRemoteAudioStats(HYConstant.RemoteAudioStats stats){}

    public void onRemoteVideoStats(HYConstant.RemoteVideoStats stats){}

    /**
     * Keeps an empty body so existing overrides still compile. The annotation only adds a warning.
     */
    @Deprecated
    public void onStatistic(String liveType,String[] streamName,String[] bizName){}
    /**
     * streamStat is keyed by Long, while playInfoCnt is keyed by Integer.
     */
    public void onVideoViewerStat(long playType, Map<Integer, Integer> playInfoCnt, Map<Long, YCMessage.StreamStatInfo> streamStat, String roomid, String pSign, int historyTime, int playReason,String transactionId){}

    /**
     * The trailing semicolon is an empty member declaration and has no effect, here and on the
     * methods below.
     */
    public void onDecodedAudioData(int sampleRate, int channelNum, int width, byte[] bytes){};

    public void onRecorderStatus(int sessionId, int reason, int errorCode, String value){};

    public void onRecorderRecord(int sessionId, String value, int type){};

    public void onMixAudioVolume(Map<Long, Integer> volumes){}

    public void onAudioVolumeDb(int db){}

    public void onMetadataReceived(Map<Byte, Integer> metadata) {};

    public void onRecvStructuredMsg(String structuredMsg) {}

    /**
     * @method name onPlayParam
     * @description 返回视频播放相关参数,播放第一帧后系统将会抛出该消息
     * @param width: 视频宽度
     * @param height:视频高度
     * @param codecType: 数据包codec类型
     * @param streamMode: 码流种类, 1:音视频流
     * @param reason: 上报原因， 0:关键帧， 1:格式切换
     * @param isSoftDec: 是否软解
     * @return
     */
    public void onPlayParam(HYPlayer player, int width, int height, HYConstant.CODEC_MIME_TYPE codecType, HYConstant.STREAM_MODE_TYPE streamMode, HYConstant.ON_PLAY_PARAM_REASON reason, boolean isSoftDec, String audiType){}

    /**
     * @method name onRenderStamp
     * @description  onPlayParam生效回调
     * @param serverStamp
     * @return
     */
    public void onRenderStamp(HYPlayer player, long serverStamp){}

    /**
     * @method name onHYStreamServerTimeSync
     * @description 服务器时间同步信息返回
     * @param timeToSeconds: 单位秒
     * @param serverTimeDiffWithLocal: 服务器与本地相差的时间,单位毫秒
     * @return
     */
    public void onHYStreamServerTimeSync(long timeToSeconds, long serverTimeDiffWithLocal){}

    public void onNotifyUploadSDKLog(String s, String s1){}

    public void onPlayEvent(HYPlayer player, HYConstant.LivePlayerPlayEventType playEventType){}
}

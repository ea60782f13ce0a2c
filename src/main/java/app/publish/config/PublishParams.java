package app.publish.config;

import com.dallevex.mint.upload.api.UploadConfig;
import com.dallevex.sdk.api.HYConstant;

import java.util.Map;

public class PublishParams extends UploadConfig {
    public boolean enableAudio;
    /** The audio is pushed encoded (hardware-encoded frames), otherwise as raw PCM. */
    public boolean audioSydaLin;
    /** The anchor's uid, which the publisher is told as its sid. */
    public long uid;

    public boolean enableEncode = true;

    public boolean enableVideo = true;
    // 音频编码器选择
    public HYConstant.AUDIO_ENCODE_TYPE audioEncodeType = HYConstant.AUDIO_ENCODE_TYPE.AACPLUS;
    /**
     * This is replaced by RTMP when uploadType is 3.
     */
    public HYConstant.PUBLISH_PROTOCOL publishProtocol = HYConstant.PUBLISH_PROTOCOL.UDP_PUBLISH;
    //是否启用多线链路
    public boolean multiLinkEnabled = false;
    //音频录制质量等级
    public int audioRecordQualityLevel = 7;
    public boolean pendingRestart = false;
    public boolean forwardCDN = true;

    public int controlNetAppId;
    public boolean autoClarity;

    //最大最小采集帧率
    public int maxVideoFps;
    public int minVideoFps;
    public String streamName;
    public long seqNum;
    public String url;
    public String path;

    public Map<Byte, Integer> extraParams;

    public HYConstant.PUBLISH_SOURCE videoSource;
    public HYConstant.PUBLISH_SOURCE audioSource;

}

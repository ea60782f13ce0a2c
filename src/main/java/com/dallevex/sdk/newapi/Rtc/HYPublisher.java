package com.dallevex.sdk.newapi.Rtc;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.newapi.internal.HYPublisherImp;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * A stream publisher of the media SDK: create() gives the SDK's implementation. The static
 * audio settings apply to the whole media engine.
 */
public abstract class HYPublisher {

    public static HYPublisher create() {
        return new HYPublisherImp();
    }

    /** Turns the engine's noise suppression on or off, at level 1. */
    public static void enableDenoise(boolean enable) {
        HYMedia.getInstance().SetDenoise(enable, 1);
    }

    public static void setAecType(int aecType) {
        HYMedia.getInstance().SetAecType(aecType);
    }

    public abstract void SetFeedBackToMicMode(HYConstant.HYAudioSourceType mode);

    public abstract void adjustLoopBackVolume(int volume);

    public abstract void adjustMicVolume(int volume);

    public abstract void adjustRenderVolume(int volume);

    public abstract int cloudStreamTaskModify(HYConstant.CloudStreamTaskModifyCommonReq reqInfo);

    public abstract void enableEarBack(boolean enable);

    public abstract void enableNoiseSuppression(boolean isEnable, int level);

    public abstract void forceKeyFrame();

    public abstract HYPublisherConfig getConfig();

    public abstract long getMusicCurrentPosition(String url);

    public abstract long getMusicDuration(String url);

    public abstract boolean getNoiseSuppressionStatus();

    public abstract int getPublishIp();

    public abstract int getReceivedAudioCount();

    public abstract int getReceivedVideoCount();

    public abstract int getRunningData(int type);

    public abstract long getStreamId();

    public abstract boolean isAudioPublishing();

    public abstract boolean isConnected();

    public abstract boolean isPreviewing();

    public abstract boolean isVideoPublishing();

    public abstract void joinGroup(String groupId);

    public abstract void pauseBGM(String url);

    public abstract boolean playBGM(String url);

    public abstract boolean pushEncodedAudioData(byte[] data, int dataLen, HYConstant.AUDIO_ENCODE_TYPE encodeType, int pts);

    public abstract boolean pushEncodedAudioData(byte[] data, int dataLen, HYConstant.AUDIO_ENCODE_TYPE encodeType, int pts, int dts);

    public abstract boolean pushEncodedAudioData(byte[] data, int dataLen, HYConstant.AUDIO_ENCODE_TYPE encodeType, int pts, long dts);

    public abstract boolean pushEncodedVideoData(byte[] data, int dataLen, int pts, int dts, HYConstant.VIDEO_FRAME_TYPE frameType);

    public abstract boolean pushEncodedVideoData(byte[] data, int dataLen, int pts, int dts, HYConstant.VIDEO_FRAME_TYPE frameType, Map<Integer, Integer> configs);

    public abstract boolean pushEncodedVideoData(byte[] data, int dataLen, int pts, int dts, HYConstant.VIDEO_FRAME_TYPE frameType, Map<Integer, Integer> configs, List<HYConstant.HYVDelayNodeInfo> delayNodeInfo);

    public abstract boolean pushRawAudioData(byte[] bytes, long timestamp);

    public abstract boolean pushRawAudioData(byte[] bytes, int dataLen, long timestamp);

    public abstract boolean pushRawAudioData20ms(byte[] bytes, long timestamp);

    public abstract boolean pushRawVideoData(byte[] data, long timestamp, HYConstant.VIDEO_COLOR_FORMAT format);

    public abstract boolean pushRawVideoDataEx(byte[] data, long timestamp, HYConstant.VIDEO_COLOR_FORMAT format, byte[] mouddleData);

    public abstract boolean pushTextureToSoftEncode(int textureId, int width, int height, int flags, long timestamp, float[] matrix, byte[] mouddleData);

    public abstract boolean pushVideoTexture(int textureId, int width, int height, int flags, long timestamp, float[] matrix);

    public abstract boolean pushVideoTextureEx(int textureId, int width, int height, int flags, long timestamp, float[] matrix, byte[] data);

    public abstract void quitGroup();

    public abstract void release();

    public abstract void resumeBGM(String path);

    public abstract void sendStructuredMessage(HYConstant.HyStructuredMessageType type, String messagep);

    public abstract void setAppPublishId(long publishId);

    public abstract void setBGMMute(boolean mute);

    public abstract void setBGMVolume(int volume);

    public abstract void setConfig(HYPublisherConfig config);

    public abstract void setEarBackVolume(int volume);

    public abstract void setExtraMetaData(Map<Byte, Integer> configs);

    public abstract void setMicMute(boolean muted);

    public abstract void setRtcEventHandler(IHYRtcEventHandler callback);

    public abstract void setSid(long sid);

    public abstract void setupLocalView(HYCameraPreViewLayout localView);

    public abstract void startCameraPreview();

    public abstract void startCaptureScreen();

    public abstract void startPublish(String serverStream, long seqId, String extParam, String appSysName);

    public abstract void startPublishAudio();

    public abstract void startPublishVideo();

    public abstract void startSaveLocalAudio(String path);

    public abstract void startUploadTest(int bwinterval, int avgBw, int duration, String appSysName);

    public abstract void stopBGM(String bgmUrl);

    public abstract void stopCameraPreview();

    public abstract void stopCaptureScreen();

    public abstract void stopPublish();

    public abstract void stopPublish(String reason);

    public abstract void stopPublishAudio();

    public abstract void stopPublishVelnoFen();

    public abstract void stopPublishVideo();

    public abstract void stopSaveLocalAudio();

    public abstract void switchCamera();

    public abstract void updateBitrate(int bitRate);

    public abstract void updatePublishVelnoFen(String velnoFenId, String velnoFenName, String velnoFenStreamId, HYConstant.VelnoFenType velnoFenType, Vector<HYConstant.velnoFenMediaInputInfo> velnoFenMediaInputInfo, Vector<HYConstant.velnoFenResourceInputInfo> velnoFenResourceInputInfo, HYConstant.VelnoFenCdnInfo velnoFenCdnInfo, HYConstant.VelnoFenOutputInfo velnofenOutputInfo);

    public abstract void enableNoiseSuppression(boolean isEnable);

    public abstract int cloudStreamTaskModify(HYConstant.CloudStreamTaskModifyReq reqInfo);
}

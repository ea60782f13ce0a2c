/*
 * Implements LivingManager for RTMP by forwarding each media and config call to an IRtmpUploader,
 * which is currently always a RtmpForceUploader. A RtmpQualityCollector runs alongside it and
 * samples upload statistics. Before startTube and after stopTube the uploader field is null, so
 * every forwarding method does nothing. The collector is built from the uploader cast to
 * IRtmpCollector, so any uploader used here must implement both interfaces.
 */
package com.dallevex.live.rtmp;

import com.duowan.HUYA.UserId;
import com.dallevex.ciku.apm.tracker.VoiceChatEvents;
import com.dallevex.live.MediaLiveConfig;
import com.dallevex.live.interfaces.IVelnoFenStreamListener;
import com.dallevex.live.living.LivingManager;
import com.dallevex.sdk.api.HYConstant;

public class LivingManagerRtmp extends LivingManager {

    private IRtmpUploader mRtmpUploader = null;
    private RtmpQualityCollector mQualityCollector;


    @Override
    public void startTube(UserId userId, MediaLiveConfig mLiveConfig, IVelnoFenStreamListener listener) {
        // A second startTube first tears down the running uploader and its collector, so two
        // uploads never run at once.
        if(mRtmpUploader != null){
            stopTube();
        }
        mRtmpUploader = createRtmpUploaderByType(mLiveConfig);
        mRtmpUploader.startTube(mLiveConfig);
        // stopTube above has already cleared any earlier collector, so a new one wraps the
        // uploader just created.
        if (mQualityCollector == null) {
            mQualityCollector = new RtmpQualityCollector((IRtmpCollector) mRtmpUploader);
        }
        mQualityCollector.start();
    }

    @Override
    public void stopTube() {
        if (mRtmpUploader != null) {
            mRtmpUploader.stopTube();
            mRtmpUploader = null;
            // The collector is stopped only when an uploader existed, which keeps the two
            // lifecycles tied together.
            if (mQualityCollector != null) {
                mQualityCollector.stop();
                mQualityCollector = null;
            }
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void changeRate(MediaLiveConfig mLiveConfig) {
        if(mRtmpUploader != null){
            mRtmpUploader.changeRate(mLiveConfig);
        }
    }

    @Override
    public void changeResolution(MediaLiveConfig mLiveConfig) {
        if(mRtmpUploader != null){
            mRtmpUploader.changeResolution(mLiveConfig);
        }
    }

    @Override
    public void sendAudioData(byte[] data, int len, long pts) {
        if(mRtmpUploader != null){
            mRtmpUploader.sendAudioData(data, len, pts);
        }
    }

    @Override
    public void sendH264Header(byte[] outData, int outSize, HYConstant.VIDEO_FRAME_TYPE VideoEncodeType) {
        if(mRtmpUploader != null){
            // Converts the frame-type enum to the int code that IRtmpUploader expects.
            mRtmpUploader.sendH264Header(outData, outSize, VideoEncodeType.getValue());
        }
    }

    @Override
    public void sendVideoData(byte[] outData, int outSize, long pts, long dts, int IDRType) {
        if(mRtmpUploader != null){
            // The two events bracket the uploader call, and the frame is reported as sent once
            // that call returns.
            VoiceChatEvents.getInstance().onVideoSendStart();
            mRtmpUploader.sendVideoData(outData, outSize, pts, dts, IDRType);
            VoiceChatEvents.getInstance().onVideoSent(true);
        }
    }

    @Override
    public void sendVideoHeader(byte[] header) {
        if(mRtmpUploader != null){
            mRtmpUploader.sendVideoHeader(header);
        }
    }


    /**
     * The config is ignored when choosing the type and is only passed on to the force uploader.
     */
    private IRtmpUploader createRtmpUploaderByType(MediaLiveConfig mediaLiveConfig) {
        return new RtmpForceUploader(this, mediaLiveConfig);
    }

    @Override
    public String getTypeString() {
        return "rtmp";
    }
}

/*
 * Runs an RTMP live stream by owning one IRtmpUploader and an RtmpQualityCollector that samples
 * it. startTube replaces any running uploader, starts the new one, then starts the collector;
 * stopTube stops both and drops them. Every media, rate and resolution call is forwarded to the
 * current uploader and ignored when none is running.
 */
package com.duowan.live.one.library.media.manager.rtmp;

import com.duowan.live.one.library.media.manager.LivingManagerBase;

public class LivingManagerRtmp extends LivingManagerBase {

    private IRtmpUploader mRtmpUploader = null;
    private RtmpQualityCollector mQualityCollector;

    @Override
    public String getTypeString() {
        return "rtmp";
    }

    @Override
    public void startTube() {
        // Restarting while live first stops the old uploader and its collector, so two uploaders
        // never run at once.
        if (mRtmpUploader != null) {
            stopTube();
        }
        mRtmpUploader = createRtmpUploaderByType();
        mRtmpUploader.startTube();

        if (mQualityCollector == null) {
            // The cast only works because the uploader also implements IRtmpCollector, as
            // RtmpForceUploader does. A new collector is created for each uploader session.
            mQualityCollector = new RtmpQualityCollector((IRtmpCollector) mRtmpUploader);
        }
        mQualityCollector.start();
    }

    @Override
    public void stopTube() {
        if (mRtmpUploader != null) {
            mRtmpUploader.stopTube();
            mRtmpUploader = null;

            // The collector is stopped only together with an uploader, since startTube sets both.
            if (mQualityCollector != null) {
                mQualityCollector.stop();
                mQualityCollector = null;
            }
        }
    }

    @Override
    public void changeRate() {
        if (mRtmpUploader != null) {
            mRtmpUploader.changeRate();
        }
    }

    @Override
    public void changeResolution() {
        if (mRtmpUploader != null) {
            mRtmpUploader.changeResolution();
        }
    }

    @Override
    public void sendAudioData(byte[] aac, int len, long pts) {
        if (mRtmpUploader != null) {
            mRtmpUploader.sendAudioData(aac, len, pts);
        }
    }

    @Override
    public void sendH264Header(byte[] header, int len, int isHeader) {
        if (mRtmpUploader != null) {
            mRtmpUploader.sendH264Header(header, len, isHeader);
        }
    }

    @Override
    public void sendVideoData(byte[] frame, int len, long key, long hys, int keyFrame) {
        if ( mRtmpUploader != null) {
            mRtmpUploader.sendVideoData(frame, len, key, hys, keyFrame);
        }
    }

    @Override
    public void sendVideoHeader(byte[] header) {
        if (mRtmpUploader != null) {
            mRtmpUploader.sendVideoHeader(header);
        }
    }

    /**
     * Only a RtmpForceUploader is built, and it also implements IRtmpCollector, which the cast in
     * startTube depends on.
     */
    private IRtmpUploader createRtmpUploaderByType() {
        IRtmpUploader uploader;
        uploader = new RtmpForceUploader(this);
        return uploader;
    }
}

/*
 * Forwards every push call to one lazily created RtmpPushHelper. Starting and stopping also run an
 * RtmpQualityCollecter bound to that same helper.
 */
package com.duowan.live.one.library.media.manager;

public class LivingManagerRtmp extends LivingManagerBase {

    private RtmpPushHelper mRtmpPushHelper = null;
    private RtmpQualityCollecter mQualityCollecter;

    @Override
    public void startTube() {
        rtmpPushHelper().startTube();

        // The collector is built on the first start and reused on later starts.
        if (mQualityCollecter == null) {
            mQualityCollecter = new RtmpQualityCollecter(rtmpPushHelper());
        }

        mQualityCollecter.start();
    }

    @Override
    public void stopTube() {
        rtmpPushHelper().stopTube();

        // stopTube, also reached through deinit, may run before any start, when no collector
        // exists yet.
        if (mQualityCollecter != null) {
            mQualityCollecter.stop();
        }
    }

    @Override
    public void changeRate() {
        // A rate change tears down and restarts the same helper; the quality collector keeps
        // running.
        rtmpPushHelper().deinit();
        rtmpPushHelper().startTube();
    }

    @Override
    public void sendVideoHeader(byte[] header) {
        rtmpPushHelper().sendVideoHeader(header);
    }

    @Override
    public void sendAudioData(byte[] frame, int len, long pts) {
        rtmpPushHelper().sendAudioData(frame, len, pts);
    }

    @Override
    public void sendH264Header(byte[] frame, int len, int frameType) {
        rtmpPushHelper().sendH264Header(frame, len, frameType);
    }

    @Override
    public void sendVideoData(byte[] frame, int len, long dts, long pts, int isKeyFrame) {
        rtmpPushHelper().sendVideoData(frame, len, dts, pts, isKeyFrame);
    }

    /**
     * Built on first use with this manager, so every call shares one helper.
     */
    private RtmpPushHelper rtmpPushHelper() {
        if (mRtmpPushHelper == null) {
            mRtmpPushHelper = new RtmpPushHelper(this);
        }
        return mRtmpPushHelper;
    }
}

/*
 * Defines the abstract pusher that carries encoded audio and video into a live stream. A factory
 * picks the concrete pusher from a PushType. Callers set LivingParams, call init and startTube,
 * feed frames through the send methods, and finish with deinit, which stops the tube. Subclasses
 * share mLivingParams and two H.264 helpers: one classifies a slice from its header, and one finds
 * the last start code in a header buffer.
 */
package com.duowan.live.one.library.media.manager;

import com.duowan.auk.util.L;
import com.duowan.live.one.library.media.livetube.SliceHeader;

public abstract class LivingManagerBase {
    public static final String LOG_TAG = "LiveMedia";

    public enum PushType {
        YY_SDK, YY, RTMP, HUYA;

        /** The type for LivingParams.pushType(): 5 pushes to Huya, any other value by RTMP. */
        public static PushType of(int pushType) {
            return pushType == 5 ? HUYA : RTMP;
        }
    }

    public static LivingManagerBase newInstance(PushType pushType) {
        LivingManagerBase pusher;
        // YY_SDK, YY and HUYA all build a LivingManagerHuya, and only RTMP builds a
        // LivingManagerRtmp. Every current constant has a case, so the null default is reached
        // only if the enum gains a value.
        switch (pushType) {
            case YY_SDK:
            case YY:
            case HUYA:
                pusher = new LivingManagerHuya();
                break;
            case RTMP:
                pusher = new LivingManagerRtmp();
                break;
            default:
                pusher = null;
        }
        return pusher;
    }



    /**
     * Package-private so subclasses in this package read it directly. The setter stores the
     * caller's reference as given, so later edits to that object are seen here.
     */
    LivingParams mLivingParams;
    public void setLivingParams(LivingParams livingParams) {
        mLivingParams = livingParams;
    }

    public LivingParams getLivingParams() {
        return mLivingParams;
    }

    public LivingManagerBase() {
    }

    private int mAppId;

    public void init(int appId) {
        L.info(LOG_TAG, "init()...");
        mAppId = appId;
    }

    /**
     * Only stops the tube; the app id and params stay set for a later start.
     */
    public void deinit() {
        stopTube();
    }

    public int getAppId() {
        return mAppId;
    }

    public abstract void startTube();

    public abstract void stopTube();

    public abstract void changeRate();

    public abstract void sendVideoHeader(byte[] header);

    public abstract void sendAudioData(byte[] frame, int len, long pts);

    public abstract void sendH264Header(byte[] frame, int len, int frameType);

    public abstract void sendVideoData(byte[] frame, int len, long dts, long pts, int isKeyFrame);

    private class PictureType {
        static final int PICTURE_TYPE_NONE = 0;
        static final int PICTURE_TYPE_I = 1;
        static final int PICTURE_TYPE_P = 2;
        static final int PICTURE_TYPE_B = 3;
        static final int PICTURE_TYPE_S = 4;
        static final int PICTURE_TYPE_SI = 5;
        static final int PICTURE_TYPE_SP = 6;
        static final int PICTURE_TYPE_BI = 7;
    }

    int setFrameType(byte[] naluStartFromFive) {

        SliceHeader sliceheader = new SliceHeader();
        sliceheader.parse(naluStartFromFive);

        int nSliceTyp = sliceheader.sliceType();
        int frameType = 0xff;
        switch (nSliceTyp) {
            case PictureType.PICTURE_TYPE_SI:
            case PictureType.PICTURE_TYPE_I:
                frameType = 0;
                break;
            case PictureType.PICTURE_TYPE_SP:
            case PictureType.PICTURE_TYPE_P:
                frameType = 1;
                break;
            case PictureType.PICTURE_TYPE_B:
                frameType = 2;
                break;
        }
        return frameType;
    }

    /**
     * Scans backwards for the four-byte start code 00 00 00 01 and returns the index of its first
     * zero, or -1. For example, with an SPS start code at 0 and a PPS start code at 20, it returns
     * 20, because the scan meets 20 first. Arrays under 4 bytes give -1 without a read, and
     * three-byte start codes are never matched.
     */
    int reversefindStartCode(byte[] frameByte) {
        for (int i = frameByte.length - 4; i >= 0; i--) {
            if (frameByte[i] == 0 && frameByte[i + 1] == 0 && frameByte[i + 2] == 0 && frameByte[i + 3] == 1) {
                return i;
            }
        }
        return -1;
    }
}

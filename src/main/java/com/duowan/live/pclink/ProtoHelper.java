/*
 * Builds the video info reply from the recorder manager's counters and the device's screen
 * orientation. toOrientation maps rotation codes to the protocol enum, and buildVideoInfo uses
 * that enum both as the reported orientation and as the source of the rotation angle.
 */
package com.duowan.live.pclink;

import com.duowan.asc.ScreenRecorderManager;
import com.duowan.live.protocol.PCLinkProto;
import com.duowan.live.utils.JDeviceUtil;

public class ProtoHelper {

    /**
     * Codes 0, 1, 8 and 9 each map to their own orientation; every other code falls back to
     * portrait, the same as 1.
     */
    public static PCLinkProto.MsgScreenOrientation toOrientation(int rotation) {
        switch (rotation) {
            case 0:
                return PCLinkProto.MsgScreenOrientation.MsgScreenLandscape;
            case 1:
                return PCLinkProto.MsgScreenOrientation.MsgScreenPortrait;
            case 8:
                return PCLinkProto.MsgScreenOrientation.MsgScreenReverseLandscape;
            case 9:
                return PCLinkProto.MsgScreenOrientation.MsgScreenReversePortrait;
            default:
                return PCLinkProto.MsgScreenOrientation.MsgScreenPortrait;
        }
    }

    public static PCLinkProto.MsgRecordVideoInfo buildVideoInfo(ScreenRecorderManager manager) {
        int audioFrames = manager.getAudioFrames();
        int videoPackWidth = manager.getVideoWidth();
        int videoPackHeight = manager.getVideoHeight();
        int sampleRate = manager.getAudioBytes();
        int videoFrameRate = manager.getFrameCount();
        int videoDropCount = manager.getDroppedFrames();
        PCLinkProto.MsgRecordVideoFormatType videoFormatType = PCLinkProto.MsgRecordVideoFormatType.MsgRecordVideoFormatH264;
        // The format is H264 unless getEncodedBytes returns exactly 1, which selects MPEG4.
        if (manager.getEncodedBytes() == 1) {
            videoFormatType = PCLinkProto.MsgRecordVideoFormatType.MsgRecordVideoFormatMPEG4;
        }
        int rotation = JDeviceUtil.getScreenOrientation(PCLinkService.getInstance());
        int pendingFrames = manager.getPendingFrames();

        // screen orientation in degrees plus the recorder's own offset, kept within 0..359
        int useFrames = (pendingFrames + toOrientation(rotation).getNumber() * 90);
        pendingFrames = useFrames % 360;

        PCLinkProto.MsgScreenOrientation rO = ProtoHelper.toOrientation(rotation);

        return PCLinkProto.MsgRecordVideoInfo.newBuilder()
                .setAudioFrames(audioFrames)
                .setVideoPackWidth(videoPackWidth)
                .setSampleRate(sampleRate)
                .setVideoFormatType(videoFormatType)
                .setRotation(pendingFrames)
                .setScreenOrientation(rO)
                .setVideoPackHeight(videoPackHeight)
                .setVideoFrameRate(videoFrameRate)
                .setVideoDropCount(videoDropCount)
                .build();
    }
}

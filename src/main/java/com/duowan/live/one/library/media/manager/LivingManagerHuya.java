/*
 * Pushes audio and video to the Huya stream by copying each frame and handing it to the YCMedia
 * singleton as a request. Publishing is started, stopped and re-rated through the HuyaSdkModule
 * that Helper returns, and each of these is skipped if the module is null. Per-direction sent
 * counters are compared with YCMedia's received counts, so frames are dropped and logged once 200
 * audio or 50 video frames are outstanding. stopTube and changeRate reset both counters. A video
 * header is split into separate SPS and PPS pushes for H.264, or sent whole for H.265.
 */
package com.duowan.live.one.library.media.manager;

import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.library.media.livetube.PcmUtils;
import com.duowan.live.one.module.huyasdk.HuyaSdkModule;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.util.TimeLog;
import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.medialib.video.FrameNode;

public class LivingManagerHuya extends LivingManagerBase {
    private static final String TAG = "LivingManagerHuya";

    /**
     * Frames accepted for sending since the last stop or rate change; the backlog is this count
     * minus YCMedia's matching received count.
     */
    private long mSendVideoCount = 0;
    private long mSendAudioCount = 0;

    private TimeLog mAudioTimeLog = new TimeLog("LivingManagerHuyaAudio");
    private TimeLog mVideoTimeLog = new TimeLog("LivingManagerHuyaVideo");

    @Override
    public void startTube() {
        HuyaSdkModule huyaSdkModule = Helper.getModule(HuyaSdkModule.class);
        if (huyaSdkModule != null) {
            huyaSdkModule.startPublish(mLivingParams);
        }
    }

    @Override
    public void stopTube() {
        HuyaSdkModule huyaSdkModule = Helper.getModule(HuyaSdkModule.class);
        if (huyaSdkModule != null) {
            huyaSdkModule.stopPublish();
        }
        mSendVideoCount = 0;
        mSendAudioCount = 0;
    }

    @Override
    public void changeRate() {
        mSendVideoCount = 0;
        mSendAudioCount = 0;
        HuyaSdkModule huyaSdkModule = Helper.getModule(HuyaSdkModule.class);
        if (huyaSdkModule != null) {
            huyaSdkModule.changeRate(mLivingParams);
        }
    }

    private static final int MAX_AUDIO_FRAME_BUFF_SIZE = 200;

    @Override
    public void sendAudioData(byte[] frame, int len, long pts) {
        if (YCMedia.getInstance() != null) {
            // Backlog gate: for example, sent 250 and received 50 gives 200, which is at least
            // 200, so the frame is dropped without counting it. Nothing is sent at all while
            // YCMedia has no instance.
            if ((mSendAudioCount - YCMedia.getInstance().getReceivedAudioCount()) >= MAX_AUDIO_FRAME_BUFF_SIZE) {
                mAudioTimeLog.error("sendAudio buffSize %d, %d", mSendAudioCount, YCMedia.getInstance().getReceivedAudioCount());
                return;
            }

            mSendAudioCount++;
            // Copies exactly len bytes into a fresh array, so the request holds its own data, not
            // the caller's buffer.
            byte[] data = new byte[len];
            System.arraycopy(frame, 0, data, 0, len);
            data = PcmUtils.addHeaderToAudio(data, len, 44100, (byte) 2);

            // pts is narrowed to int, which keeps only its low 32 bits.
            YCMedia.getInstance().requestMethod(new YCMediaRequest.YCPushPcmAudioData(YCMedia.getInstance().getAudioStreamId(), data, len, 1, (int) pts, 0, 20));
        }
    }

    @Override
    public void sendH264Header(byte[] frame, int len, int frameType) {
        if (YCMedia.getInstance() != null) {
            // Header pushes go straight to the video stream with dts and pts of 0 and the caller's
            // frame type. They pass no backlog gate and do not count toward mSendVideoCount.
            FrameNode frameNode = new FrameNode();
            frameNode.iData = new byte[len];
            System.arraycopy(frame, 0, frameNode.iData, 0, len);
            frameNode.iLength = len;
            frameNode.iDts = 0;
            frameNode.iPts = 0;
            frameNode.iFrameType = frameType;
            // Encode type is 1 when H.265 is enabled, else 0; sendVideoData sets it the same way.
            frameNode.iEncodeType = Properties.enableH265.get() ? 1 : 0;
            YCMedia.getInstance().requestMethod(new YCMediaRequest.YCPushEncodedVideoData(YCMedia.getInstance().getVideoStreamId(), frameNode.iData, frameNode.iLength, frameNode.iPts, frameNode.iDts, frameNode.iFrameType, frameNode.iEncodeType, null, null));
        }
    }

    private static final int MAX_VIDEO_FRAME_BUFF_SIZE = 50;

    @Override
    public void sendVideoData(byte[] frame, int len, long dts, long pts, int isKeyFrame) {
        if (YCMedia.getInstance() != null) {
            // Same gate as audio, with a limit of 50 outstanding video frames.
            if ((mSendVideoCount - YCMedia.getInstance().getReceivedVideoCount()) >= MAX_VIDEO_FRAME_BUFF_SIZE) {
                mVideoTimeLog.error("sendVideo buffSize %d, %d", mSendVideoCount, YCMedia.getInstance().getReceivedVideoCount());
                return;
            }

            mSendVideoCount++;

            FrameNode frameNode = new FrameNode();
            frameNode.iData = new byte[len];
            System.arraycopy(frame, 0, frameNode.iData, 0, len);
            frameNode.iLength = len;
            // dts and pts are narrowed to int, keeping their low 32 bits.
            frameNode.iDts = (int) dts;
            frameNode.iPts = (int) pts;

            // Assumes a four-byte start code before the NAL header, so frames under 5 bytes throw
            // ArrayIndexOutOfBoundsException. Type 1 frames also read bytes 5 to 8 and need at
            // least 9 bytes.
            byte nal_type = frameNode.iData[4];
            // The low five bits give the NAL unit type: for example, 0x65 & 0x1f is 5 (IDR) and
            // 0x41 & 0x1f is 1.
            int type = nal_type & 0x1f;
            switch (type) {
                case 5://IDR
                    frameNode.iFrameType = 4;
                    break;
                case 1:
                    byte[] h264PkHead = new byte[4];
                    h264PkHead[0] = frameNode.iData[5];
                    h264PkHead[1] = frameNode.iData[6];
                    h264PkHead[2] = frameNode.iData[7];
                    h264PkHead[3] = frameNode.iData[8];
                    frameNode.iFrameType = setFrameType(h264PkHead);
                    break;
                case 6: //SEI
                    frameNode.iFrameType = 0xff;
                    break;
            }
            // the frame type finally follows the key frame flag
            frameNode.iFrameType = isKeyFrame == 1 ? 4 : 1;
            frameNode.iEncodeType = Properties.enableH265.get() ? 1 : 0;
            YCMedia.getInstance().requestMethod(new YCMediaRequest.YCPushEncodedVideoData(YCMedia.getInstance().getVideoStreamId(), frameNode.iData, frameNode.iLength, frameNode.iPts, frameNode.iDts, frameNode.iFrameType, frameNode.iEncodeType, null, null));
        }
    }

    @Override
    public void sendVideoHeader(byte[] header) {
        // An H.265 header is pushed whole as type 7, with no splitting.
        if (Properties.enableH265.get()) {
            sendH264Header(header, header.length, 7);
        } else {
            // Expects "00 00 00 01 SPS 00 00 00 01 PPS". For a 30-byte header with the second
            // start code at 18, the SPS is bytes 4 to 17 (14 bytes) and the PPS is bytes 22 to 29
            // (8 bytes). If the only start code is at 0, the size is -4 and the allocation throws.
            int ppsIndex = reversefindStartCode(header);
            byte[] spsFrame = new byte[ppsIndex - 4];
            System.arraycopy(header, 4, spsFrame, 0, ppsIndex - 4);
            byte[] ppsFrame = new byte[header.length - ppsIndex - 4];
            System.arraycopy(header, ppsIndex + 4, ppsFrame, 0, header.length - ppsIndex - 4);
            // SPS goes first as type 5, then PPS as type 6.
            sendH264Header(spsFrame, spsFrame.length, 5);
            sendH264Header(ppsFrame, ppsFrame.length, 6);
        }
    }
}

/*
 * Pushes already-encoded H.264 video and PCM audio from the app into the media library for a live
 * broadcast. startTube joins the channel and applies common config. It then starts encoded video
 * and audio live and server recording for the current uid, and finally starts publishing with a
 * token. stopTube undoes these steps and reports the RTMP stream as stopped. Between the two
 * calls, sendVideoHeader splits the codec header into two units, and sendVideoData and
 * sendAudioData copy each frame into a library buffer before pushing it. Each send method returns
 * silently when Ln.mediaVideo() is null.
 */
package com.duowan.live.one.library.media.manager;

import android.os.Environment;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.duowan.live.one.AppCommon;
import com.duowan.live.one.Ln;
import com.duowan.live.one.library.media.livetube.MediaHandler;
import com.duowan.live.one.library.media.livetube.PcmUtils;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.medialib.video.FrameNode;
import com.medialib.video.MediaVideoMsg;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LivingManager extends LivingManagerBase {

    private MediaHandler mMedia = null;

    private final boolean DEBUG_SAVE_AUDIO = false;
    private FileOutputStream mFos = null;
    private final String TEST_FILE = Environment.getExternalStorageDirectory().getPath() + "/game-audio.dat";

    @Override
    public void setLivingParams(LivingParams params) {
        super.setLivingParams(params);
    }

    @Override
    public void init(int appId) {
        super.init(appId);
        mMedia = MediaHandler.getInstance();
    }

    @Override
    public void startTube() {
        L.info("LiveMedia", "camera startLive...");

        // In landscape mode the stored dimensions are swapped. For example, params of 1280 wide by
        // 720 high are sent as 720 wide by 1280 high.
        int width = mLivingParams.getVideoWidth();
        int height = mLivingParams.getVideoHeight();
        if (mLivingParams.getLandscape() == true) {
            width = mLivingParams.getVideoHeight();
            height = mLivingParams.getVideoWidth();
        }

        //start media live
        Ln.mediaVideo().join((int) mLivingParams.getSid(), (int) mLivingParams.getSubSid());
        Ln.mediaVideo().joinMedia();

        setSDKCommonConfig(mLivingParams);

        // Bitrate is divided by 1000 before it is passed, so 2000000 in the params reaches the
        // library as 2000.
        Ln.mediaVideo().startEncodedVideoLive(getAppId(), 0, width, height, mLivingParams.getVideoFrameRate(), mLivingParams.getVideoBitrate() / 1000);
        // stereo, 44.1 kHz
        Ln.mediaVideo().startEncodedAudioLive(2, 44100);
        Set<Long> set = new HashSet<>(1);
        set.add(Properties.uid.get());
        Ln.mediaVideo().startVideoServerRecord(getAppId(), MediaVideoMsg.ServerRecordMode.SRM_SPEAKER, "huya_assist_android", set);

        // A null or empty token is only logged; publishing still starts with that ticket.
        String ticket = YY.safeGetToken(AppCommon.getUdbVerifyAppId());
        if (ticket == null || ticket.isEmpty()) {
            L.error("LiveMedia", "get token empty");
        }

        setPaused(false);
        startPublisherLive(ticket);
    }

    @Override
    public void stopTube() {
        //stop encoder
        L.info("LiveMedia", "try to stop VideoPusher & AudioPusher...");
        // Teardown stops audio first, then server recording, then video. It then detaches the
        // main-thread message handler and finally tells the library the RTMP stream for cdnInfo is
        // off.
        Ln.mediaVideo().stopEncodedAudioLive();
        Ln.mediaVideo().stopVideoServerRecord(getAppId());
        Ln.mediaVideo().stopEncodedVideoLive(getAppId());
        Ln.mediaVideo().removeMsgHandler(BaseApp.gMainHandler);
        Ln.mediaVideo().notifyRtmpStream(getAppId(), false, cdnInfo);
    }


    /**
     * 设置vip 标记
     *
     * @param vipFlag true vip用户
     */
    public static void setVipConfig(int appId, boolean vipFlag) {
        Map<Integer, Integer> configMap = new HashMap<>();
        configMap.put(335, vipFlag ? 1 : 0);
        Ln.mediaVideo().setConfigs(appId, configMap);
    }


    @Override
    public void sendVideoHeader(byte[] pushData) {
        // Expects pushData to hold two units, each prefixed by a 4-byte start code, with positon
        // being the offset of the second start code. For example, with length 30 and positon 18,
        // the first unit is bytes 4 to 17 (14 bytes) and the second is bytes 22 to 29 (8 bytes).
        int positon = reversefindStartCode(pushData);
        byte[] sps = new byte[positon - 4];
        System.arraycopy(pushData, 4, sps, 0, positon - 4);

        byte[] pps = new byte[pushData.length - positon - 4];
        System.arraycopy(pushData, positon + 4, pps, 0, pushData.length - positon - 4);

        // Frame types 5 and 6 tag the two header units for the library, in that order.
        sendH264Header(sps, sps.length, 5);
        sendH264Header(pps, pps.length, 6);
    }

    @Override
    public void sendVideoData(byte[] data, int dataLen, long dts, long pts, int keyFrame) {
        //push to media lib
        if (Ln.mediaVideo() == null)
            return;

        Ln.mediaVideo().getTickCount();

        FrameNode frameNode = new FrameNode();
        // The first dataLen bytes are copied, so the caller may reuse its buffer once this
        // returns.
        frameNode.iData = new byte[dataLen];
        System.arraycopy(data, 0, frameNode.iData, 0, dataLen);
        frameNode.iLength = dataLen;
        // Timestamps are narrowed to int, so values beyond the int range wrap.
        frameNode.iDts = (int) (dts);
        frameNode.iPts = (int) (pts);

        switch (frameNode.iData[4] & 0x1f) {
            case 5:
                frameNode.iFrameType = 4;
                break;
            case 6:
                frameNode.iFrameType = 0xFF;
                break;
            case 1:
                byte[] frametype = {frameNode.iData[5], frameNode.iData[6], frameNode.iData[7], frameNode.iData[8]};
                frameNode.iFrameType = setFrameType(frametype);
                break;
            default:
                break;
        }

        // The type pushed depends only on keyFrame: 1 gives 4, and any other value gives 1.
        frameNode.iFrameType = keyFrame == 1 ? 4 : 1;
        frameNode.iEncodeType = 0;
        Ln.mediaVideo().pushEncodedVideoData(frameNode);
    }

    @Override
    public void sendAudioData(byte[] data, int dataLen, long pts) {
        if (Ln.mediaVideo() == null)
            return;

        byte[] audio = new byte[dataLen];

        System.arraycopy(data, 0, audio, 0, dataLen);
        // The copied PCM gets a header describing 44100 Hz with 2 channels, matching the format
        // given to startEncodedAudioLive. pts is narrowed to int.
        audio = PcmUtils.addHeaderToAudio(audio, dataLen, 44100, (byte) 2);
        Ln.mediaVideo().pushPcmAudioData(audio, 1, (int) pts, 1);
    }

    @Override
    public void sendH264Header(byte[] data, int dataLen, int frameType) {
        //push to media lib
        if (Ln.mediaVideo() == null)
            return;

        // Header units carry zero timestamps and the frame type chosen by the caller.
        FrameNode frameNode = new FrameNode();
        frameNode.iData = new byte[dataLen];
        System.arraycopy(data, 0, frameNode.iData, 0, dataLen);
        frameNode.iLength = dataLen;
        frameNode.iDts = 0;
        frameNode.iPts = 0;
        frameNode.iFrameType = frameType;
        frameNode.iEncodeType = 0;
        Ln.mediaVideo().pushEncodedVideoData(frameNode);
    }
}

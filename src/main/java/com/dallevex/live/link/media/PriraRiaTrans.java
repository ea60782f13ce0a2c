/*
 * Bridges a link-mic session between local capture and a remote peer. startLink resets the send
 * counters and, when push is enabled, opens the pusher and, if requested, an AAC encoder; it then
 * creates the decode player. reset tears down push and playback. Outgoing video is either raw I420
 * frames or H.264 with start codes, which is rewritten into 4-byte length-prefixed NAL units; SPS
 * and PPS are sent as separate frames and cached so they can precede each key frame. Outgoing
 * audio is sent as PCM or passes through the encoder, whose output gets an ADTS header.
 */
package com.dallevex.live.link.media;

import android.os.Handler;
import android.util.Log;

import com.duowan.HUYA.UserId;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.RateLimitedLogger;
import com.dallevex.ciku.apm.tracker.ApmTracker;
import com.dallevex.live.hysdk.audio.AndroidAudioEncode;
import com.dallevex.live.hysdk.frame.VideoFrameData;
import com.dallevex.live.hysdk.player.HYDecodePlayer;
import com.dallevex.live.hysdk.player.HYStreamDelayListener;
import com.dallevex.live.hysdk.player.IHYDecodeData;
import com.dallevex.live.hysdk.uploader.HYSDKPushConfig;
import com.dallevex.live.link.media.pusher.PriraRiaPusher;
import com.dallevex.live.link.media.data.StartLinkParam;
import com.dallevex.sdk.api.HYConstant;

import java.io.FileOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

/**
 * Link-mic media bridge. It pushes local video and audio through PriraRiaPusher and forwards the
 * remote decoded stream to one IHuyaLinkData listener. stateLock guards player and pusher,
 * encoderLock guards the audio encoder, and listenerLock guards the listener.
 */
public class PriraRiaTrans implements AndroidAudioEncode.Listener, IHYDecodeData {

    private static final String logTag = PriraRiaTrans.class.getSimpleName();
    private ByteBuffer pendingBuffer = null;
    /**
     * Raw SPS/PPS buffer, still with its start codes, prepended to every key frame.
     */
    private byte[] spsPpsCache;
    private AndroidAudioEncode audioEncoder;
    private boolean hardAudioEncode;
    private PriraRiaPusher pusher;
    private ByteBuffer directAudioBuffer = null;
    private HYDecodePlayer player;
    /**
     * Scratch buffer reused for each converted frame; its content is copied out before pushing.
     */
    private byte[] encodeBuffer = new byte[1920 * 1080];
    /**
     * Counts only frames the pusher accepted; they are compared with the pusher's received counts
     * for backpressure.
     */
    private long sentVideoCount = 0;
    private long sentAudioCount = 0;
    private RateLimitedLogger audioLogLimiter = new RateLimitedLogger("PriraRiaAudio", 10000);
    private RateLimitedLogger videoLogLimiter = new RateLimitedLogger("PriraRiaVideo", 10000);
    private IHuyaLinkData linkDataListener = null;
    private final Object listenerLock = new Object();
    private final Object encoderLock = new Object();
    /**
     * Origin subtracted from every outgoing timestamp.
     */
    private long mediaStartTime = System.currentTimeMillis();
    /**
     * Single 7-byte ADTS header rewritten for each encoded audio frame.
     */
    private byte[] adtsHeader = new byte[7];
    private long lastPts = 0L;
    private final Object stateLock = new Object();
    private FileOutputStream dumpStream = null;

    /**
     * Push stops before playback. Passing a null handler to stopPlayer also clears the listener.
     */
    void reset() {
        stopPush();
        stopPlayer(null);
    }

    void startLink(PriraRiaConfig linkConfig, StartLinkParam param) {
        // Counters restart at zero so the backpressure checks compare against the new pusher.
        sentVideoCount = sentAudioCount = 0;
        hardAudioEncode = param.isLinkAudioSydaLin();
        mediaStartTime = param.getMediaStartTime();
        // Without push, only the player is created, so sendVideo and sendAudio find no pusher and
        // push nothing.
        if (linkConfig.isPushEnabled()) {
            initUploader(linkConfig.getPushConfig(), param.getUserId());
            initAudioEncoder();
        }
        initPlayer(linkConfig.getOtherUid(), linkConfig.isHardDecode(), 0, linkConfig.getDecodeHandler());
    }

    private void initPlayer(long otherUid, boolean linkHardDecode, int linkId, Handler handler) {
        synchronized (stateLock) {
            // A second start while a player exists is logged and ignored; stopPlayer must run
            // first.
            if (player != null) {
                L.error(logTag, "initPlayer, mDecodePlayer has already start.");
                return;
            }
            L.info(logTag, "initPlayer, otherUid=%d, hardDecode=%b", otherUid, linkHardDecode);
            player = new HYDecodePlayer();
            player.init(otherUid, linkId, linkHardDecode, HYConstant.ClientTypeKey.HY_ANDROID_YY, true,
                    handler);
            // Decoded remote frames come back through the IHYDecodeData callbacks below.
            player.setDecodeDataListener(this);
        }
    }

    private void initUploader(HYSDKPushConfig config, UserId userId) {
        L.info(logTag, "initUploader");
        synchronized (stateLock) {
            // stopPush also stops and drops the audio encoder, so it has to be recreated
            // afterwards, as startLink does through initAudioEncoder.
            if (pusher != null) {
                stopPush();
            }
            pusher = new PriraRiaPusher();
            pusher.init(userId, config);
            pusher.start();
        }
    }

    private void initAudioEncoder() {
        // Only when startLink asked for hard audio encoding; otherwise sendAudio pushes PCM
        // directly.
        if (hardAudioEncode) {
            synchronized (encoderLock) {
                if (audioEncoder != null) {
                    return;
                }
                audioEncoder = new AndroidAudioEncode();
                audioEncoder.setListener(this);
                audioEncoder.start(24000);
            }
        }
    }

    public void stopPlayer(Handler decodeHandler) {
        synchronized (stateLock) {
            if (player != null) {
                player.release(decodeHandler);
                player = null;
            }
        }
        // Clearing the listener keeps later decode callbacks from reaching the previous receiver.
        synchronized (listenerLock) {
            linkDataListener = null;
        }
    }

    public void startPlayer(String url, String sign, int linkHardDecode, int playType) {
        synchronized (stateLock) {
            if (player != null) {
                player.startPlay(linkHardDecode, playType, url, true, HYConstant.LINK_MIC_TYPE.LINK_MIC_RESERVED, sign);
            }
        }
        synchronized (listenerLock) {
            // The listener hears about the URL even when no player exists.
            if (linkDataListener != null) {
                linkDataListener.onStartPlayer(url);
            }
        }
    }

    public void setLinkDataListener(IHuyaLinkData listener) {
        synchronized (listenerLock) {
            linkDataListener = listener;
        }
    }

    private void stopPush() {

        L.info(logTag, "stopPush");
        sentVideoCount = sentAudioCount = 0;

        synchronized (encoderLock) {
            if (audioEncoder != null) {
                L.info(logTag, "stopEncoder");
                // The listener is detached first, then the encoder is stopped and dropped;
                // initAudioEncoder creates a fresh one.
                audioEncoder.setListener(null);
                audioEncoder.stop();
                audioEncoder = null;
            }
        }

        synchronized (stateLock) {
            if (pusher != null) {
                pusher.stop();
                pusher = null;
            }
        }
    }

    /**
     * @param encodeType 视频编码类型。0-软编；1-硬编
     * @param nalData    视频数据。
     * @param nalLength  视频数据长度。
     * @param timestamp  视频数据时间戳。
     * @param width      视频宽度
     * @param height     视频高度
     * @param isSpsPps   media codec需要用到
     */
    void sendVideo(boolean encodeType, byte[] nalData, int nalLength, long timestamp, int width, int height, boolean isSpsPps) {
        if (null == nalData) {
            return;
        }
        // Times become relative to mediaStartTime and are clamped at zero: with a start of 1000,
        // 1500 gives 500 and 900 gives 0.
        timestamp = Math.max(timestamp - mediaStartTime, 0);
        Log.i(logTag, String.format(Locale.US, "sendVideo len=%d, pts=%d", nalLength, timestamp));
        if (encodeType) {
            // SPS/PPS data is cached in its raw form for later key frames and is also pushed at
            // once as separate parameter-set frames.
            if (isSpsPps) {
                spsPpsCache = new byte[nalLength];
                System.arraycopy(nalData, 0, spsPpsCache, 0, nalLength);
                sendSpsAndPps(nalData);
            } else {
                sendVideoFrame(nalData, timestamp, width, height);
            }
        } else {
            synchronized (stateLock) {
                if (pusher != null) {
                    pusher.pushYuvVideo(nalData, timestamp, HYConstant.VIDEO_COLOR_FORMAT.VIDEO_COLOR_FORMAT_I420);
                }
            }
        }
    }

    private void sendVideoFrame(byte[] nalData, long timestamp, int width, int height) {
        synchronized (stateLock) {
            if (pusher != null) {
                int buffSize = pusher.getReceivedVideoCount();
                // Skips the frame when more than 50 accepted frames are not yet counted as
                // received: 160 sent and 100 received gives 60, so the frame is dropped.
                if (sentVideoCount - buffSize > 50) {
                    videoLogLimiter.log("sendVideo buffSize mSendVideoCount=%d, receivedVideoCount=%d",
                            sentVideoCount, buffSize);
                    return;
                }
            }
        }
        // Reads the H.264 NAL type from the byte after a 4-byte start code; type 5 is an IDR
        // slice, so the input must begin with 00 00 00 01.
        boolean isKeyFrame = (nalData[4] & 0x1f) == 5;
        int fixDataLength = 0;
        if (isKeyFrame) {
            if (spsPpsCache != null) {
                // A key frame carries SPS and PPS ahead of its slice in the same buffer; the
                // second conversion writes right after the first, and the two lengths add.
                fixDataLength = convertNalUnits(encodeBuffer, fixDataLength, spsPpsCache);
            }
            fixDataLength += convertNalUnits(encodeBuffer, fixDataLength, nalData);
        } else {
            fixDataLength = convertNalUnits(encodeBuffer, fixDataLength, nalData);
        }
        VideoFrameData hyVideoFrameData = new VideoFrameData();
        // Copied out because encodeBuffer is overwritten by the next frame.
        hyVideoFrameData.data = new byte[fixDataLength];
        hyVideoFrameData.length = fixDataLength;
        System.arraycopy(encodeBuffer, 0, hyVideoFrameData.data, 0, fixDataLength);
        // dts and pts are set to the same relative time, cast to int.
        hyVideoFrameData.dts = (int) timestamp;
        hyVideoFrameData.pts = (int) timestamp;//display time
        HYConstant.VIDEO_FRAME_TYPE frameType = isKeyFrame ? HYConstant.VIDEO_FRAME_TYPE.VIDEO_IDR_FRAME : HYConstant.VIDEO_FRAME_TYPE.VIDEO_P_FRAME;
        Log.i(logTag, String.format(Locale.US, "sendEncodedVideoData len=%d, width=%d, height=%d, pts=%d, iFrameType=%d",
                hyVideoFrameData.length, width, height, hyVideoFrameData.pts, hyVideoFrameData.frameType));

        synchronized (stateLock) {
            // sentVideoCount grows only when the pusher accepts the frame.
            if (pusher != null && pusher.pushEncodedVideo(hyVideoFrameData.data, hyVideoFrameData.length, hyVideoFrameData.pts, hyVideoFrameData.dts, frameType)) {
                sentVideoCount++;
            }
        }
    }

    /**
     * Rewrites start-code-delimited NAL units as 4-byte big-endian length plus payload at
     * buff[startPos] and returns the bytes written. For 00 00 00 01 67 AA 00 00 01 68 BB it writes
     * 00 00 00 02 67 AA 00 00 00 02 68 BB and returns 12.
     */
    private int convertNalUnits(byte[] buff, int startPos, byte[] nalUnits) {
        int pos = 0;
        pos = findStartCode(nalUnits, pos);
        int copyLen = 0;
        while (true) {
            while (pos < nalUnits.length && nalUnits[pos++] == 0) ;
            // Reaching the end here means no payload follows, which ends the conversion.
            if (pos == nalUnits.length) {
                break;
            }
            int start = pos;
            pos = findStartCode(nalUnits, pos);
            int dataLength = pos - start;
            // ByteBuffer is big-endian by default, so a length of 2 is written as 00 00 00 02.
            byte[] dataLengthArr = ByteBuffer.allocate(4).putInt(dataLength).array();
            buff[startPos + copyLen++] = dataLengthArr[0];
            buff[startPos + copyLen++] = dataLengthArr[1];
            buff[startPos + copyLen++] = dataLengthArr[2];
            buff[startPos + copyLen++] = dataLengthArr[3];
            System.arraycopy(nalUnits, start, buff, startPos + copyLen, dataLength);
            copyLen += dataLength;
        }

        return copyLen;
    }

    /**
     * Returns the index of the first zero of the next 3- or 4-byte start code at or after pos, or
     * bytes.length if none is found.
     */
    private int findStartCode(byte[] bytes, int pos) {
        for (int i = pos; i < bytes.length; i++) {
            if ((i + 3 < bytes.length &&
                    bytes[i] == 0 && bytes[i + 1] == 0 && bytes[i + 2] == 0 && bytes[i + 3] == 1)
                    || (i + 2 < bytes.length &&
                    bytes[i] == 0 && bytes[i + 1] == 0 && bytes[i + 2] == 1)) {
                return i;
            }
        }
        return bytes.length;
    }

    /**
     * Expects 00 00 00 01 SPS 00 00 00 01 PPS, split at the last 4-byte start code. For 20 bytes
     * with that code at 12, SPS is bytes 4 to 11 and PPS bytes 16 to 19.
     */
    public void sendSpsAndPps(byte[] nalData) {
        int ppsStartPos = findLastStartCode(nalData);

        byte[] sps = new byte[ppsStartPos - 4];
        System.arraycopy(nalData, 4, sps, 0, ppsStartPos - 4);    //去掉sps前的0x00 0x00 0x00 0x01
        byte[] pps = new byte[nalData.length - ppsStartPos - 4];
        System.arraycopy(nalData, ppsStartPos + 4, pps, 0, nalData.length - ppsStartPos - 4);

        sendParameterSet(sps, sps.length, HYConstant.VIDEO_FRAME_TYPE.VIDEO_SPS_FRAME);
        sendParameterSet(pps, pps.length, HYConstant.VIDEO_FRAME_TYPE.VIDEO_PPS_FRAME);
    }

    private void sendParameterSet(byte[] nalData, int length, HYConstant.VIDEO_FRAME_TYPE frameType) {
        VideoFrameData hyVideoFrameData = new VideoFrameData();
        hyVideoFrameData.data = new byte[length];
        System.arraycopy(nalData, 0, hyVideoFrameData.data, 0, length);
        hyVideoFrameData.length = length;

        // Parameter sets are pushed with zero timestamps, are not counted in sentVideoCount and
        // skip the backpressure check.
        hyVideoFrameData.dts = 0;//decode time
        hyVideoFrameData.pts = 0;//display time

        hyVideoFrameData.frameRate = 0;
        synchronized (stateLock) {
            if (pusher != null) {
                pusher.pushEncodedVideo(hyVideoFrameData.data, hyVideoFrameData.length, hyVideoFrameData.pts, hyVideoFrameData.dts, frameType);
            }
        }
    }

    private int findLastStartCode(byte[] bytes) {
        // Scans backward from the last index where four bytes still fit.
        for (int i = bytes.length - 4; i >= 0; i--) {
            if (bytes[i] == 0 && bytes[i + 1] == 0 && bytes[i + 2] == 0 && bytes[i + 3] == 1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @param audioData     音频数据。
     * @param dataSize      音频数据长度。
     * @param timestamp     音频数据时间戳。
     * @param sampleRate    采样率
     * @param bitsPerSample 位数
     * @param channel       声道数
     */
    void sendAudio(byte[] audioData, int dataSize, long timestamp, int sampleRate, int bitsPerSample, int channel) {
        // Encoder presence picks the path: encoded audio comes back later through onEncodeData,
        // otherwise PCM goes straight to the pusher. The check is repeated inside the lock because
        // stopPush can clear the encoder in between.
        if (audioEncoder != null) {
            synchronized (encoderLock) {
                try {
                    if (audioEncoder != null) {
                        if (dataSize != 4096) {
                            Log.e(logTag, "sendAudioData len != 8192, len=" + dataSize);
                        }
                        audioEncoder.encode(audioData, dataSize, timestamp);
                    }
                } catch (Exception ex) {
                    L.info(logTag, ex.getMessage());
                    ApmTracker.getInstance().onAudioEncodeException();
                }
            }
        } else {
            sendAudioFrame(audioData, dataSize, timestamp);
        }
    }

    @Override
    public void onEncodeData(byte[] buffer, int length, long pts, boolean isKeyFrame) {
        // Encoder pts use the same origin as video, clamped at zero; a pts that goes backward is
        // only logged and still sent.
        pts = Math.max(pts - mediaStartTime, 0);
        if (lastPts > pts) {
            L.error(logTag, "onEncodeData mLastPts > pts, mLastPts=%d, pts=%d", lastPts, pts);
        }
        lastPts = pts;

        // The ADTS frame length includes the 7 header bytes: 200 bytes of AAC give 207.
        int totalLength = adtsHeader.length + length;
        writeAdtsHeader(adtsHeader, totalLength);

        Log.i(logTag, String.format(Locale.US, "audio adts=[%d, %d, %d, %d, %d, %d, %d]", adtsHeader[0] & 0xff, adtsHeader[1] & 0xff,
                adtsHeader[2] & 0xff, adtsHeader[3] & 0xff, adtsHeader[4] & 0xff, adtsHeader[5] & 0xff, adtsHeader[6] & 0xff));

        // A new array joins the reused header with the payload, so the pushed frame does not share
        // adtsHeader.
        byte[] finalBuffer = new byte[totalLength];
        System.arraycopy(adtsHeader, 0, finalBuffer, 0, adtsHeader.length);
        System.arraycopy(buffer, 0, finalBuffer, adtsHeader.length, length);

        synchronized (stateLock) {
            if (pusher != null) {
                pusher.pushEncodedAudio(finalBuffer, finalBuffer.length, HYConstant.AUDIO_ENCODE_TYPE.AACPLUS, (int) pts);
            }
        }
    }

    private void sendAudioFrame(byte[] audioData, int dataSize, long timestamp) {
        if (null == audioData) {
            return;
        }
        synchronized (stateLock) {
            if (pusher != null) {
                int buffSize = pusher.getReceivedAudioCount();
                // Same backpressure as video, with a limit of 200 unreceived PCM chunks.
                if (sentAudioCount - buffSize > 200) {
                    audioLogLimiter.log("sendAudio buffSize mSendAudioCount=%d, receivedAudioCount=%d",
                            sentAudioCount, buffSize);
                    return;
                }
            }
        }
        timestamp = Math.max(timestamp - mediaStartTime, 0);
        Log.i(logTag, String.format(Locale.US, "sendAudio len=%d, pts=%d", dataSize, timestamp));
        synchronized (stateLock) {
            if (pusher != null && pusher.pushPcmAudio(audioData, timestamp)) {
                sentAudioCount++;
            }
        }
    }

    /**
     * Only logs the value; no buffer time is applied.
     */
    void setAudioPlayBufferTime(int time) {
        Log.i("PriraRiaTrans", String.format(Locale.US, "setAudioPlayBufferTime, playBufferTime=%d", time));
    }

    //音频header信息
    private void writeAdtsHeader(byte[] header, int packetLen) {
        // The profile field holds audioObjectType minus one; the rate index and channel
        // configuration are fixed here and are not read from the encoder.
        int audioObjectType = 2;
        int freqIdx = 4;
        int chanCfg = 2;
        // fill in ADTS data
        header[0] = (byte) 0xFF;
        // 0xFF and the high nibble of 0xF1 form the 12-bit ADTS sync word; the low bits mark
        // MPEG-4, layer 0 and no CRC, which is why the header is 7 bytes.
        header[1] = (byte) 0xF1;
        header[2] = (byte) (((audioObjectType - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
        // The 13-bit frame length is spread over bytes 3 to 5. For 207, header[2]=0x50,
        // header[3]=0x80, header[4]=207>>3=0x19 and header[5]=(7<<5)+0x1F=0xFF.
        header[3] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11));
        header[4] = (byte) ((packetLen & 0x7FF) >> 3);
        // 0x1F here plus the top six bits of 0xFC set buffer fullness to all ones; the last two
        // bits of 0xFC mark one raw data block per frame.
        header[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        header[6] = (byte) 0xFC;
    }

    @Override
    public void onHYSoftDecodeVideo(final int width, final int height, final int viewOrientation, final int[] strideArray, final int[] lengthArray, final byte[] videoData, long ts) {
        // Held under listenerLock so stopPlayer cannot clear the listener while a frame is being
        // delivered.
        synchronized (listenerLock) {
            if (linkDataListener != null) {
                linkDataListener.onHuyaLinkVideo(width, height, viewOrientation, strideArray, lengthArray, videoData);
            }
        }
    }

    @Override
    public void onHYHardDecodeVideo(int width, int height, int rotationDegrees, int bufferSize, int orientation, long ts) {
        synchronized (listenerLock) {
            if (linkDataListener != null) {
                linkDataListener.onHuyaLinkVideo(width, height, rotationDegrees, bufferSize, orientation);
            }
        }
    }

    @Override
    public void onHYDecodeError(int error) {
        synchronized (listenerLock) {
            if (linkDataListener != null) {
                linkDataListener.onHuyaLinkDecodeError(error);
            }
        }
    }

    @Override
    public void onHYDecodeAudio(int sampleRate, int channelCount, int channelLayout, byte[] bufferData, long ts) {
        Log.d(logTag, String.format(" onDecodedAudioData sampleRate = %d,bitsPerSample = %d ", sampleRate, channelLayout));
        synchronized (listenerLock) {
            if (linkDataListener != null) {
                // The direct buffer is reused while the frame size stays the same and reallocated
                // in native byte order when it changes; position is rewound to 0 before each put.
                if (directAudioBuffer == null || directAudioBuffer.array().length != bufferData.length) {
                    directAudioBuffer = ByteBuffer.allocateDirect(bufferData.length);
                    directAudioBuffer.order(ByteOrder.nativeOrder());
                }
                ((Buffer) directAudioBuffer).position(0);
                directAudioBuffer.put(bufferData);
                linkDataListener.onHuyaLinkAudio(bufferData.length, sampleRate, channelCount, channelLayout, 0, directAudioBuffer, ts);
            }
        }
    }

    /**
     * Receiver of decoded remote media and player start; at most one is set, through
     * setLinkDataListener.
     */
    public interface IHuyaLinkData {
        void onHuyaLinkAudio(int pcmLen, int sampleRate, int channelCount, int encodeType, long presentationTimeUs, ByteBuffer audioData, long ts);

        void onHuyaLinkVideo(int width, int height, int viewOrientation, int otherStreamNum, int otherStreamIndex);

        void onHuyaLinkVideo(int width, int height, int viewOrientation, int[] yuvStrideArray, int[] yuvLengthArray, byte[] yuvData);

        void onHuyaLinkDecodeError(int error);

        void onStartPlayer(String otherMediaName);
    }

    /**
     * Forwarded only while a player exists; a call made before initPlayer is lost.
     */
    public void setStreamDelayListener(HYStreamDelayListener delayListener) {
        synchronized (stateLock) {
            if (player != null) {
                player.setStreamDelayListener(delayListener);
            }
        }
    }

    /**
     * Same rule as setStreamDelayListener: without a player the handler change is dropped.
     */
    public void updatePlayerHandler(Handler decodeHandler) {
        synchronized (stateLock) {
            if (player != null) {
                player.updateHandler(decodeHandler);
            }
        }
    }
}

/*
 * Takes captured audio, link audio and encoded video and passes them on, either to a LivingManager
 * for the live stream or to an IAVDataExternal callback for link upload. startLiving and
 * stopLiving flip the shared isLiving flag, which most send paths check, and create or drop the
 * AudioPacker; setLinkUploadEnabled does the same for LinkAudioPacker. Video arrives in one of two
 * ways: through sendVideoFrames, as arrays with separate sps and pps entries that combineSpsPps
 * joins into spsPps, or through onEncodeData, as MediaCodec buffers whose codec-config buffer
 * becomes spsPps. Key frames are sent with spsPps in front. When the manager is not a
 * LivingManagerRtmp, H.264 Annex-B data is rewritten by convertToLengthPrefixed into annexBBuffer
 * with 4-byte length prefixes. Captured audio is regrouped either into 4096-byte packets through
 * audioFifo or into pairs of chunks through AudioPacker.
 */
package com.duowan.liveroom.live.living.media.cameralive;

import android.media.MediaCodec;
import android.os.SystemClock;

import com.duowan.auk.util.L;
import com.duowan.liveroom.live.living.media.cameralive.monitor.FrameRateMonitor;
import com.duowan.live.one.module.live.LiveConstants;
import com.dallevex.ciku.apm.ApmManager;
import com.dallevex.live.LiveFlags;
import com.dallevex.live.audioengine.AudioEngineJni;
import com.dallevex.live.common.time.LiveClock;
import com.dallevex.live.link.settings.config.LinkConfigs;
import com.dallevex.live.living.LivingManager;
import com.dallevex.live.living.LivingManagerImpl;
import com.dallevex.live.media.audio.capture.HuyaAudio;
import com.dallevex.live.media.video.encode.EncodedFrame;
import com.dallevex.live.media.video.link.LinkListener;
import com.dallevex.live.rtmp.LivingManagerRtmp;
import com.dallevex.live.softencode.JVideoEncodedData;
import log.ThrottledLogger;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.sdk.api.HYConstant;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *  音视频数据传输回调类
 *
 */
public class AVTackleListener implements AudioEngineJni.IYYAudioCallback, HuyaAudio.IHuyaAudioCallback,
        LinkListener {

    /**
     * 外部传递的接口。
     */
    public interface IAVDataExternal {

        /**
         * 上传视频帧。
         * @param isSydaLin 硬编还是软编
         * @param data 视频帧数据
         * @param size
         * @param pts 毫秒
         * @param width 视频分辨率
         * @param height
         * @param isKeyFrame 关键帧标志
         */
        void onVideoData(boolean isSydaLin, byte[] data, int size, long pts, int width, int height, boolean isKeyFrame);

        /**
         * 上传音频帧
         * @param bufferValue 数据
         * @param bufferSize
         * @param pts 毫秒
         * @param sampleRate 采样率
         * @param channels 声道数
         * @param sampleBit 采样点大小
         */
        void onAudioData(byte[] bufferValue, int bufferSize, long pts, int sampleRate, int channels, int sampleBit);
    }

    /**
     * 打包类
     */
    private class AudioPacker {

        /** 当前包的数量*/
        private int packetCount = 0;
        /** 第一包的长度*/
        private int firstLength = 0;
        /** 打包的开始时间戳 */
        private long startTime = 0;
        /** 缓存区*/
        private byte[] buffer = new byte[audioPacketSize];

        /**
         * 音频打包，拼接成新的音频数据。
         *
         * @param packet 音频帧数据
         * @param size 音频帧数据的大小
         */
        void pushAudio(byte[] packet, int size) {
            // Joins two consecutive chunks into one buffer of audioPacketSize bytes and sends it
            // stamped with the first chunk's time. A pair whose lengths do not add up to exactly
            // buffer.length is dropped. Example: chunks of 1764 and 1764 bytes fill 3528 and are
            // sent, while 1764 and 2000 are discarded.
            packetCount++;

            // First chunk of a pair: it is copied to the start of buffer, and its length and the
            // clock time are kept for the second chunk.
            if (packetCount == 1) {
                //第1包
                System.arraycopy(packet, 0, buffer, 0, size);
                firstLength = size;
                startTime = LiveClock.now();
            } else if (packetCount == 2) {
                //第2包，重置buffer，发送
                packetCount = 0;

                // packetCount is already back at 0 here, so the next call starts a new pair
                // whether or not this pair is sent.
                if (firstLength + size == buffer.length) {
                    //大小正好，拷贝，发送
                    System.arraycopy(packet, 0, buffer, firstLength, size);
                    // isLiving is checked again because onCaptureData2 also feeds this packer when
                    // not living; in that case pairs are built but never sent.
                    if (livingManager != null && isLiving.get()) {
                        livingManager.sendAudioData(buffer, buffer.length, startTime);
                    }
                }
            }
        }

        /**
         * start and stop only zero the counters; buffer is reused as is.
         */
        void start() {
            packetCount = 0;
            firstLength = 0;
            startTime = 0;
        }

        void stop() {
            packetCount = 0;
            firstLength = 0;
            startTime = 0;
        }
    }

    /** 每包音频数据的大小 */
    private int audioPacketSize = 3528;

    /** 是否在开播中*/
    private AtomicBoolean isLiving = new AtomicBoolean(false);

    /** 是否启用连麦音视频上传*/
    private AtomicBoolean linkUploadEnabled = new AtomicBoolean(false);

    /** 以下成员变量用于H.264的SPS/PPS*/
    private byte[] spsPps = null;
    /**
     * sps and pps hold the latest separate parameter sets from sendVideoFrames; spsPps is only
     * rebuilt from them once both are non-null.
     */
    private byte[] sps = null;
    private byte[] pps = null;
    /**
     * Held while spsPps is read and converted into annexBBuffer in the length-prefixed send paths.
     */
    private final Object spsPppLock = new Object();

    /** livingManager*/
    private LivingManager livingManager = null;


    /** 连麦回调*/
    private WeakReference<IAVDataExternal> externalRef = null;

    /** 音频打包类 */
    private AudioPacker audioPacker = null;

    /**
     * 以下成员变量针对Annex-B码流而定
     */
    /** Annex-B的视频头信息的开始码：0x00000001*/
    private final static byte[] START_CODE = {0x00, 0x00, 0x00, 0x01};
    /** 存储Annex-B视频帧数据的缓冲区 */
    private byte[] annexBBuffer = null;
    /** 缓冲区最大值 */
    private int maxBufferSize = 1920 * 1080;

    /** 帧率监控器 */
    private FrameRateMonitor frameMonitor = new FrameRateMonitor();
    /** 音频打包类 */
    private LinkAudioPacker linkAudioPacker = null;

    /** 音频处理*/
    private AudioKit audioKit;

    /**
     * 构造方法
     */
    public AVTackleListener() {
        // annexBBuffer is allocated once with maxBufferSize bytes and shared by every
        // length-prefixed video send, so each send overwrites it from offset 0.
        annexBBuffer = new byte[maxBufferSize];
    }

    /**
     * 设置连麦上流状态。
     * @param enabled true 表示启用
     */
    public void setLinkUploadEnabled(boolean enabled) {
        // The flag is set before the packer is created or dropped, which is why onLinkData2 still
        // checks linkAudioPacker for null.
        linkUploadEnabled.set(enabled);

        if( enabled ) {
            // The packer is only created when absent, so enabling twice keeps the current pair
            // state.
            if( linkAudioPacker == null ) {
                linkAudioPacker = new LinkAudioPacker();
                linkAudioPacker.start();
            }
        } else {
            if( linkAudioPacker != null ) {
                linkAudioPacker.stop();
                linkAudioPacker = null;
            }
        }
    }

    /**
     * 设置连麦回调。
     * @param external 回调
     */
    public void setExternal(IAVDataExternal external) {
        // Only a weak reference is kept, so the caller must hold the callback elsewhere; once
        // get() returns null, the link video and audio paths skip sending.
        externalRef = new WeakReference<>(external);
    }

    /**
     * 设置LivingManager
     *
     * @param livingManager LivingManager
     */
    public void setLivingManager(LivingManager livingManager) {
        // livingManager stays null until set, and every send path checks it before use.
        this.livingManager = livingManager;
    }

    public void startLiving() {
        // getAndSet makes a second start only log; the packer and frameMonitor are not restarted.
        boolean alreadyStarted = isLiving.getAndSet(true);
        if (alreadyStarted) {
            L.warn(LiveConstants.LOG_TAG, "living is started.");
        } else {
            audioPacker = new AudioPacker();
            audioPacker.start();

            frameMonitor.start();
        }
    }

    public void stopLiving() {
        // Only the call that actually turns living off clears state. sps and pps are dropped so a
        // new session waits for fresh sets, while spsPps is left as is and can still be resent.
        boolean started = isLiving.getAndSet(false);
        if (!started) {
            L.warn(LiveConstants.LOG_TAG, "living is stopped.");
        } else {
            sps = null;
            pps = null;

            if (audioPacker != null) {
                audioPacker.stop();
                audioPacker = null;
            }
            // Clearing audioFifo discards leftover bytes, so the next session's first 4096-byte
            // packet holds only new audio.
            audioFifo.clear();

            frameMonitor.stop();
        }
    }

    public void startAudioKit() {
        // audioKit is created at most once until stopAudioKit; while it exists, onCaptureData2
        // forwards every captured buffer to it.
        if (audioKit != null) {
            L.error("AVTackleListener", "startAudioKit, mAudioKit has already start.");
        } else {
            audioKit = new AudioKit();
            audioKit.start();
        }
    }

    public void stopAudioKit() {
        if (audioKit == null) {
            L.error("AVTackleListener", "stopAudioKit, mAudioKit has already stop.");
        } else {
            audioKit.stop();
            audioKit = null;
        }
    }

    /**
     * 保存SPS/PPS数据
     *
     * @param size SPS/PPS数据长度
     * @param byteBuffer SPS/PPS数据缓冲区
     */
    private void saveSpsPps(int size, ByteBuffer byteBuffer) {
        // size is the remaining byte count of a codec-config buffer, and the get call consumes
        // those bytes.
        if (byteBuffer == null) {
            L.error("AVTackleListener", "saveSpsPps byteBuffer == null");
        } else {
            L.info("AVTackleListener", "saveSpsPps");
            spsPps = new byte[size];
            byteBuffer.get(spsPps);

            //发送spsPps
            sendVideoHeader();
        }
    }

    /**
     * 发送视频头信息
     */
    private void sendVideoHeader() {
        // Without a manager or a header this only logs. The header goes out later through
        // combineSpsPps, saveSpsPps or the resendVideoHeader flag.
        if (livingManager == null || spsPps == null) {
            L.info("AVTackleListener", "sendVideoHeader,  mLivingManager or mSpsPps is null.");
        } else {
            L.info("AVTackleListener", "sendVideoHeader, mSpsPps.length=%d.", spsPps.length);

            livingManager.sendVideoHeader(spsPps);
        }
    }

    /**
     * 拼接sps和pps的数据，适用于Annex-b输出的码流
     */
    private void combineSpsPps(){
        // Builds 00 00 00 01 + sps + 00 00 00 01 + pps. Example: an sps of 10 bytes and a pps of 4
        // bytes give 22 bytes, with the second start code at 14..17 and the pps at 18.
        if (pps != null && sps != null){
            //"+8" 为sps和pps前各一个4字节的开始码
            spsPps = new byte[sps.length + pps.length + 8];

            spsPps[0] = 0;
            spsPps[1] = 0;
            spsPps[2] = 0;
            spsPps[3] = 1;

            System.arraycopy(sps, 0, spsPps, 4, sps.length);

            spsPps[sps.length + 4] = 0;
            spsPps[sps.length + 5] = 0;
            spsPps[sps.length + 6] = 0;
            spsPps[sps.length + 7] = 1;

            System.arraycopy(pps, 0, spsPps, (sps.length + 8), pps.length);

            // Once both sets are known, every new sps or pps rebuilds and resends the header.
            sendVideoHeader();
        }
    }

    /**
     * 发送视频帧
     *
     * @param encodeVideoList 视频帧数据
     */
    public void sendVideoFrames(JVideoEncodedData[] encodeVideoList) {
        // These guards run once per call. The loop re-reads isLiving before each send, so a stop
        // during the loop halts further sends.
        if (!isLiving.get()) {
            L.warn(LiveConstants.LOG_TAG, "living is stopped, can not send data.");
            return;
        }

        if (livingManager == null) {
            L.warn(LiveConstants.LOG_TAG, "mLivingManager is null");
            return;
        }

        if (encodeVideoList == null) {
            L.warn(LiveConstants.LOG_TAG, "videoList is null");
            return;
        }

        // A null array or null entries are skipped.
        for (JVideoEncodedData encodeVideo : encodeVideoList) {
            if (encodeVideo != null) {
                // Every non-null entry counts as a frame for both monitors, including sps and pps
                // entries.
                frameMonitor.onFrame();
                ApmManager.getInstance().onVideoFrame();

                switch (encodeVideo.mFrameType) {
                    // Type 5 entries are stored as sps and type 6 as pps. Each is sent alone with
                    // sendH264Header and then tried for combining.
                    case 5:{
                        //sps (Annex-b码流)
                        sps = new byte[(int) encodeVideo.mDataLen];
                        // mDataLen, cast to int, sizes the array, and get fills it from the
                        // buffer's current position.
                        encodeVideo.mByteBuffer.get(sps);

                        livingManager.sendH264Header(sps, sps.length, HYConstant.VIDEO_FRAME_TYPE.VIDEO_SPS_FRAME);
                        combineSpsPps();
                        break;
                    }
                    case 6: {
                        //pps (Annex-b码流)
                        pps = new byte[(int) encodeVideo.mDataLen];
                        encodeVideo.mByteBuffer.get(pps);

                        livingManager.sendH264Header(pps, pps.length, HYConstant.VIDEO_FRAME_TYPE.VIDEO_PPS_FRAME);
                        combineSpsPps();
                        break;
                    }
                    default:{
                        // resendVideoHeader is a shared flag, and clearing it before sending gives
                        // one resend per request.
                        if (LiveFlags.resendVideoHeader.get()) {
                            //需要重新发送spsPps
                            LiveFlags.resendVideoHeader.set(false);
                            sendVideoHeader();
                        }

                        byte[] rawData = new byte[(int) encodeVideo.mDataLen];
                        encodeVideo.mByteBuffer.get(rawData);

                        // RTMP managers take the Annex-B bytes unchanged; only the path further
                        // down converts them.
                        if (livingManager instanceof LivingManagerRtmp) {
                            // Types 4 and 0 are treated as key frames: spsPps goes in front and
                            // flag 1 is sent. Without spsPps the key frame is skipped rather than
                            // sent bare.
                            if (encodeVideo.mFrameType == 4 || encodeVideo.mFrameType == 0) {//I帧或者是AVC帧
                                if (isLiving.get() && spsPps != null) {
                                    byte[] outData = new byte[rawData.length + spsPps.length];
                                    System.arraycopy(spsPps, 0, outData, 0, spsPps.length);
                                    System.arraycopy(rawData, 0, outData, spsPps.length, rawData.length);

                                    livingManager.sendVideoData(outData, outData.length, encodeVideo.mPts, encodeVideo.mDts, 1);
                                }
                                continue;
                            } else {
                                // All other types are sent as they are with flag 0.
                                if (isLiving.get()) {
                                    livingManager.sendVideoData(rawData, rawData.length, encodeVideo.mPts, encodeVideo.mDts, 0);
                                }
                                continue;
                            }
                        }

                        // Non-RTMP path: the data is rewritten into annexBBuffer as 4-byte
                        // length-prefixed NAL units before sending.
                        if (encodeVideo.mFrameType == 4 || encodeVideo.mFrameType == 0) {
                            //I帧或者是AVC帧，先写入SPS+PPS，再写入帧数据
                            int write;
                            synchronized (spsPppLock) {
                                // Returning here ends the whole call, so later entries in
                                // encodeVideoList are not sent either.
                                if (spsPps == null) {
                                    return;
                                }

                                //spsPps转换为AVCC类型的码流
                                write = convertToLengthPrefixed(annexBBuffer, maxBufferSize, 0, spsPps);

                                L.info("AVTackleListener", "huya upload stream I frame with sps and pps, header length=%d, write = %d ",
                                        spsPps.length, write);
                            }

                            //再写入raw data
                            int rawWrite = convertToLengthPrefixed(annexBBuffer, maxBufferSize, write, rawData);
                            // rawData is written right after the converted header, so useful
                            // counts both parts. Example: the 22-byte spsPps above becomes
                            // 4+10+4+4 = 22 bytes, since each 4-byte start code turns into a
                            // 4-byte length.
                            int useful = write + rawWrite;
                            if (isLiving.get()) {
                                livingManager.sendVideoData(annexBBuffer, useful, encodeVideo.mPts, encodeVideo.mDts, 1);
                            }
                        } else {
                            //其他帧只发送自身的帧
                            int write = convertToLengthPrefixed(annexBBuffer, maxBufferSize, 0, rawData);
                            // Non-key frames are converted from offset 0 with no header and sent
                            // with flag 0.
                            if (isLiving.get()) {
                                livingManager.sendVideoData(annexBBuffer, write , encodeVideo.mPts, encodeVideo.mDts, 0);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uptime of the previous capture callback, used only to log gaps over 200 ms or a time that
     * went back.
     */
    private long lastAudioTime = 0;

    /**
     * 音频采集回调
     * @param bufferValue 音频数据
     * @param i 音频数据的数据长度
     */
    @Override
    public void onCaptureData2(byte[] bufferValue, int i) {
        long t = SystemClock.uptimeMillis();
        if( lastAudioTime > 0 ) {
            if( t-lastAudioTime > 200 ) {
                L.error("AVTackleListener", "onAudioData, time=%d", t-lastAudioTime);
            } else if( t < lastAudioTime ) {
                L.error("AVTackleListener", "onAudioData, mLastAudioPts=%d, pts=%d", lastAudioTime, t);
            }
        }

        lastAudioTime = t;

        // audioKit receives every chunk, whatever the living state.
        if (audioKit != null) {
            audioKit.pushData(bufferValue);
        }

        ApmManager.getInstance().onAudioFrame();

        // The 4096-byte FIFO path is used unless liveAudioSydaLin is off and the manager is a
        // LivingManagerImpl. In that case, and when not living, data goes through AudioPacker.
        boolean isAacSydaLin = !LiveProperties.liveAudioSydaLin.get() && livingManager instanceof LivingManagerImpl;

        // FIFO path: bytes build up across callbacks, and at most one 4096-byte packet leaves per
        // callback. Example: chunks of 3528 bytes send nothing after the first; after the second
        // the FIFO holds 7056, one packet is sent and 2960 bytes stay.
        if( livingManager != null && !isAacSydaLin && isLiving.get() ) {
            audioFifo.write(bufferValue, i);

            if (audioPts == 0)
                audioPts = LiveClock.now();

            //每次固定打包成4096字节上传
            int packSize = 1024 * 2 * 2;
            if( audioFifo.size() >= packSize ) {
                byte[] framePacked = new byte[packSize];
                audioFifo.read(framePacked, packSize);
                livingManager.sendAudioData(framePacked, packSize, audioPts);

                // Resetting audioPts lets the next write stamp the next packet.
                audioPts = 0;
            }
        } else {
            // The packer is created lazily if stopLiving or no startLiving left it null. This path
            // also runs when livingManager is null or living is off, and AudioPacker then sends
            // nothing.
            if( audioPacker == null ) {
                audioPacker = new AudioPacker();
            }
            audioPacker.pushAudio(bufferValue, i);
        }
    }

    /**
     * 0 means no pending start time; it is set on the first FIFO write after each sent packet.
     */
    private long audioPts = 0;

    @Override
    public void onVolumeVisual(int visual) {

    }

    /**
     * Byte FIFO for the live 4096-byte path: written and read in onCaptureData2 and cleared in
     * stopLiving.
     */
    private AudioFifo audioFifo = new AudioFifo();

    /**
     * 查找Annex-B码流的开头序列。
     * @param data
     * @param offset
     * @return 找到时返回开始码的偏移，未找到返回data.length
     */
    private int findStartCode(byte[] data, int offset) {
        // Scans byte by byte from offset for 00 00 00 01 or 00 00 01 and returns the index of its
        // first zero. If none is found it returns data.length, which callers use as the end of the
        // last NAL unit.
        int start = offset;

        while (start < data.length) {
            //查找NALU头为00000001或者000001
            if( (start+3<data.length && data[start]==START_CODE[0] && data[start+1]==START_CODE[1]
                    && data[start+2]==START_CODE[2] && data[start+3]==START_CODE[3])
                    || (start+2<data.length && data[start]==START_CODE[0] && data[start+1]==START_CODE[1]
                    && data[start+2]==0x01) ) {
                return start;
            }

            start++;
        }

        return data.length;
    }

    /**
     * 将Annex-B格式码流转换为FLV视频tag的NALU格式码流。
     * @param outBuffer 输出缓冲区
     * @param outBufferOffset 输出缓冲区偏移
     * @param maxSize 输出缓冲区最大值字节
     * @param inBuffer 输入的Annex-B码流
     * @return 写入outBuffer的大小
     */
    private int convertToLengthPrefixed(byte[] outBuffer, int maxSize, int outBufferOffset,
                                        byte[] inBuffer) {
        // writeOffset counts only the bytes written by this call. Each byte lands at
        // outBufferOffset + writeOffset, and the return value is that count.
        int writeOffset = 0;

        // Any bytes before the first start code are not copied.
        int start = findStartCode(inBuffer, 0);

        // The post-increment also consumes the 01 byte, so start ends on the NAL header. A run of
        // zeros reaching the array end leaves start equal to the length.
        while (true) {
            //跳过开始码00000001或000001（包括末尾的01）
            while( start < inBuffer.length && inBuffer[start++] == 0 ) {
            }

            // Reached for empty input, input without a start code, or input ending in a start
            // code. Example: an empty array returns 0.
            if( start == inBuffer.length ) {
                return writeOffset;
            }

            // Example: 00 00 00 01 AA BB 00 00 01 CC gives a first unit at 4 with end 6 (size 2),
            // then a unit at 9 with end 10 (size 1), for 6+5 = 11 bytes written.
            int end = findStartCode(inBuffer, start);
            int nalsize = end-start;

            //记录NALU长度
            byte[] lengthByte = ByteBuffer.allocate(4).putInt(nalsize).array();

            // ByteBuffer is big-endian by default, so the length goes out most significant byte
            // first: 300 becomes 00 00 01 2C.
            outBuffer[writeOffset+outBufferOffset] = lengthByte[0];
            writeOffset++;
            outBuffer[writeOffset+outBufferOffset] = lengthByte[1];
            writeOffset++;
            outBuffer[writeOffset+outBufferOffset] = lengthByte[2];
            writeOffset++;
            outBuffer[writeOffset+outBufferOffset] = lengthByte[3];
            writeOffset++;

            //拷贝数据
            System.arraycopy(inBuffer, start, outBuffer, writeOffset+outBufferOffset, nalsize);
            writeOffset += nalsize;

            start = end;
        }
    }

    /**
     * 编码数据到达
     *
     * @param frame 编码后的数据
     */
    public void onEncodeData(EncodedFrame frame){
        // Codec-config buffers pass even when not living, so the header can be captured before
        // startLiving; all other buffers need isLiving.
        if (!isLiving.get() && (frame.bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
            L.warn(LiveConstants.LOG_TAG, "onEncodeData, living is stopped, can not send data.");
            return;
        }

        // The config buffer becomes spsPps and is sent at once if a manager is set; it is never
        // forwarded as a frame.
        if ((frame.bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            saveSpsPps(frame.buffer.remaining(), frame.buffer);
            return;
        } else if (!isLiving.get()) {
            L.warn(LiveConstants.LOG_TAG, "onEncodeData, living is stopped, can not send data.");
            return;
        }

        if (livingManager == null) {
            L.error(LiveConstants.LOG_TAG, "onEncodeData, mLivingManager is null");
            return;
        }

        if (LiveFlags.resendVideoHeader.get()) {
            //需要重新发送spsPps
            LiveFlags.resendVideoHeader.set(false);
            sendVideoHeader();
        }

        // The remaining bytes of frame.buffer are copied out, which consumes them.
        byte[] rawData = new byte[frame.buffer.remaining()];
        frame.buffer.get(rawData);

        /**
         * H.264和H.265的帧解析不同
         */
        boolean isKeyframe = false;

        // For H.265 the key-frame state comes only from the MediaCodec flag.
        if(LiveProperties.enableH265.get()) {
            //H265
            isKeyframe = (frame.bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;

        } else {
            //H264，从NALU头部判断是否为关键帧
            byte nalu_type = (byte)(rawData[4] & 0x1F);
            // Byte 4 is read as the first NAL header, which holds when the data begins with a
            // 4-byte start code. 0x1F keeps the 5-bit type, and type 5 is an H.264 IDR slice; only
            // the first unit is looked at.
            isKeyframe = nalu_type == 5;  //关键帧
        }

        // RTMP managers receive Annex-B bytes. H.264 key frames get spsPps prepended, or an empty
        // header if none is known, so the key frame is still sent.
        if (livingManager instanceof LivingManagerRtmp) {
            if(LiveProperties.enableH265.get()) {//H.265不需要单独拼接spsPps
                livingManager.sendVideoData(rawData, rawData.length, frame.pts, frame.dts, isKeyframe ? 1 : 0);
                frameMonitor.onFrame();
                ApmManager.getInstance().onVideoFrame();

                if(isKeyframe) {
                    L.info("AVTackleListener","onEncodeData, rtmp h265 push isKeyframe");
                }

            } else {//H.264视频
                if (isKeyframe) {
                    L.info("AVTackleListener","onEncodeData, rtmp h264 push isKeyframe");
                    byte[] header = spsPps != null ? spsPps : new byte[0];
                    byte[] outData = new byte[rawData.length + header.length];
                    System.arraycopy(header, 0, outData, 0, header.length);
                    System.arraycopy(rawData, 0, outData, header.length, rawData.length);
                    livingManager.sendVideoData(outData, outData.length, frame.pts, frame.dts, isKeyframe ? 1 : 0);
                    ApmManager.getInstance().onVideoFrame();
                    frameMonitor.onFrame();

                } else {
                    livingManager.sendVideoData(rawData, rawData.length, frame.pts, frame.dts, isKeyframe ? 1 : 0);
                    ApmManager.getInstance().onVideoFrame();
                    frameMonitor.onFrame();
                }
            }

        } else {
            // Other managers: H.265 is sent as is, and H.264 is converted into annexBBuffer with
            // length prefixes.
            if(LiveProperties.enableH265.get()) {//H.265不需要单独拼接spsPps
                livingManager.sendVideoData(rawData, rawData.length, frame.pts, frame.dts, isKeyframe ? 1 : 0);
                ApmManager.getInstance().onVideoFrame();
                frameMonitor.onFrame();

                if(isKeyframe) {
                    L.info("AVTackleListener","onEncodeData, huya h265 push isKeyframe");
                }

            } else {//H.264视频
                //Annex-B格式码流以00000001或000001作为起始标记，转换为4字节长度前缀的NALU格式码流
                int write = 0;

                if (isKeyframe) {
                    L.info("AVTackleListener", "onEncodeData, huya h264 push isKeyframe");

                    // The header is converted first at offset 0. If spsPps is null, the key frame
                    // goes out alone, still with flag 1.
                    synchronized (spsPppLock) {
                        //如果是关键帧，先输出SPS和PPS，再写入视频帧
                        if (spsPps != null) {
                            write = convertToLengthPrefixed(annexBBuffer, maxBufferSize, write, spsPps);
                        }
                    }
                }

                // write serves both as the offset for the frame and as the running total, so the
                // sent length covers header and frame.
                write += convertToLengthPrefixed(annexBBuffer, maxBufferSize, write, rawData);
                livingManager.sendVideoData(annexBBuffer, write, frame.pts, frame.dts, isKeyframe ? 1 : 0);
                ApmManager.getInstance().onVideoFrame();
                frameMonitor.onFrame();
            }
        }
    }

    /**
     * 发送视频包
     *
     * @param isVideoHeader 是否是头包
     * @param isKeyframe 是否是关键帧
     * @param data 数据
     */
    public void sendVideoPacket(boolean isVideoHeader, boolean isKeyframe, byte[] data, long pts) {
        // Data is passed through without format change and without an isLiving check; pts is used
        // for both pts and dts.
        if (livingManager != null) {
            if (isVideoHeader) {
                livingManager.sendVideoHeader(data);
            } else {
                livingManager.sendVideoData(data, data.length, pts, pts, isKeyframe ? 1 : 0);
            }
        }
    }

    /**
     * 视频状态
     */
    private final Object lock = new Object();
    private int videoState = 0;

    /**
     * 设置视频状态
     *
     * @param state 状态
     */
    public void setVideoState(int state) {
        synchronized (lock) {
            videoState = state;
        }
    }

    /**
     * 连麦上传数据回调
     */
    @Override
    public void onUploadFrame(boolean isSydaLin, byte[] data, int dataLen, long ts, int width, int height,
            boolean isKeyframe) {
        // Link video goes to the callback only while it is still reachable and link upload is on;
        // isLiving plays no part.
        if( externalRef != null && externalRef.get()!=null && linkUploadEnabled.get() ) {
            if( isSydaLin && isKeyframe ) {
                L.info("AVTackleListener", "onUploadFrame, sendLinkVideoHeader");
            }

            externalRef.get().onVideoData(isSydaLin, data, dataLen, ts, width, height, isKeyframe);

            if (isSydaLin) {
                videoLog.log("sydaLin len=%d, width=%d, height=%d", dataLen, width, height);
            } else {
                videoLog.log("softEncode len=%d, width=%d, height=%d", dataLen, width, height);
            }
        }
    }

    private ThrottledLogger videoLog = new ThrottledLogger("UploadLinkVideo", 10 * 1000);

    /**
     * 连麦打包类
     */
    private class LinkAudioPacker {

        /** 当前包的数量*/
        private int packetCount = 0;
        /** 第一包的长度*/
        private int firstLength = 0;
        /** 打包的开始时间戳 */
        private long startTime = 0;
        /** 缓存区*/
        private byte[] buffer = new byte[audioPacketSize];

        /**
         * 音频打包，拼接成新的音频数据。
         *
         * @param packet 音频帧数据
         * @param size 音频帧数据的大小
         */
        void pushAudio(byte[] packet, int size) {
            // Same pairing rule as AudioPacker, but the full buffer goes to the external callback
            // as 44100, 2 channels and 16 bits. It is sent only while link upload is on, and
            // isLiving is not checked.
            packetCount++;

            if (packetCount == 1) {
                //第1包
                System.arraycopy(packet, 0, buffer, 0, size);
                firstLength = size;
                startTime = LiveClock.now();
            } else if (packetCount == 2) {
                //第2包，重置buffer，发送
                packetCount = 0;

                if (firstLength + size == buffer.length) {
                    //大小正好，拷贝，发送
                    System.arraycopy(packet, 0, buffer, firstLength, size);

                    if( externalRef != null && externalRef.get() != null && linkUploadEnabled.get() ) {
                        externalRef.get().onAudioData(buffer, buffer.length, startTime, 44100, 2, 16);
                    }
                }
            }
        }

        void start() {
            packetCount = 0;
            firstLength = 0;
            startTime = 0;
        }

        void stop() {
            packetCount = 0;
            firstLength = 0;
            startTime = 0;
        }
    }

    /**
     * Same role as audioPts for linkAudioFifo: 0 until the first write after a sent packet.
     */
    private long linkAudioPts = 0;
    private AudioFifo linkAudioFifo = new AudioFifo();

    @Override
    public void onLinkData2(byte[] bufferValue, int i) {
        // Link audio is uploaded only when link upload is on and linkAudioDisabled is false.
        // linkAudioSydaLin then picks the 4096-byte FIFO path or the pair-based LinkAudioPacker
        // path.
        boolean shouldUpload = linkUploadEnabled.get() && !LinkConfigs.linkAudioDisabled.get().booleanValue();

        if( externalRef != null && externalRef.get()!=null && shouldUpload ) {
            if( LinkConfigs.linkAudioSydaLin.get().booleanValue() ) {
                //连麦音频硬编码
                audioLog.log("sydaLin length=%d", i);

                linkAudioFifo.write(bufferValue , i);

                if (linkAudioPts == 0)
                    linkAudioPts = LiveClock.now();

                //每次固定打包成4096字节上传
                int packSize = 1024 *2 *2;
                // As in the live FIFO, at most one 4096-byte packet is sent per callback, and
                // leftover bytes wait for the next.
                if( linkAudioFifo.size() >= packSize ) {
                    byte[] framePacked = new byte[packSize];
                    linkAudioFifo.read(framePacked, packSize);

                    externalRef.get().onAudioData(framePacked, packSize, linkAudioPts, 44100, 2, 16);
                    linkAudioPts = 0;
                }
            } else {
                //连麦音频软编码
                audioLog.log("softEncode length=%d", i);

                // linkAudioPacker exists only between setLinkUploadEnabled(true) and
                // setLinkUploadEnabled(false).
                if( linkAudioPacker != null ) {
                    linkAudioPacker.pushAudio(bufferValue, i);
                }
            }
        }
    }

    private ThrottledLogger audioLog = new ThrottledLogger("UploadLinkAudio", 10 * 1000);
}

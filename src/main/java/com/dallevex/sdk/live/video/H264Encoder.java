/*
 * Drives a hardware H.264 MediaCodec encoder through its buffer-index API, using a codec name and
 * color format picked at class load and shared by all instances. Callers run Init, then per frame
 * DequeueInputBuffer, fill inputTmp, pass that index to PushAndEncodeFrame, read outputTmp,
 * outSize and outPts when it returns a non-negative index, and hand that index to
 * ReleaseOutputBuffer; DeInit stops and releases the codec. Buffers and results travel through
 * public fields, and each instance method locks on the encoder object.
 */
package com.dallevex.sdk.live.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;

import com.dallevex.sdk.live.utils.YCLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class H264Encoder {

    MediaCodec h264enc;
    MediaFormat mediaFormat;
    /**
     * outputTmp, outSize and outPts describe the encoded buffer last returned by
     * PushAndEncodeFrame, whose index the caller holds until ReleaseOutputBuffer.
     */
    public ByteBuffer outputTmp;
    public int outSize;
    public ByteBuffer inputTmp;
    /**
     * Holds the first encoder output if it begins with the 4-byte value 1, with headerLen set to
     * its size; null means the next output is still tested as the header.
     */
    public ByteBuffer spsPpsBuffer;
    public int headerLen = 0;
    public long outPts;

    public ByteBuffer[] inputs;
    public ByteBuffer[] outputs;
    int mWidth;
    int mHeight;
    int mFps;
    int mBps;
    static String mCodecName = null;
    static int mColorFormat = 0;


    /**
     * While the whitelist applies, only encoders whose names start with one of these prefixes are
     * picked.
     */
    private static final String[] supportedH264HwCodecPrefixes = {
            "OMX.IMG.",
            "OMX.Exynos.AVC.Encoder"
    };

    /**
     * Names matching these prefixes are skipped; with the array empty, none are.
     */
    private static final String[] unSupportedH264HwCodecPrefixes = {};

    static int[] supportedColorFormats = {
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
    };

    // 查找硬编器
    static {
        // Runs once on class load with the whitelist applied; upDateCodecIgnoreCodecWhiteList can
        // later overwrite the name.
        mCodecName = findCodecNameAndSetColorFormat("video/avc", false);
    }

    /**
     * 是否有编码器可用
     */
    public static boolean IsAvailable() {
        boolean result = false;
        // Needs API 16 and a codec name; the codec search itself already yields null below API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (mCodecName == null) {
                YCLog.error("H264Encoder", "can't find h264 encoder");
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 忽略白名单
     */
    public static boolean upDateCodecIgnoreCodecWhiteList() {
        mCodecName = findCodecNameAndSetColorFormat("video/avc", true);
        return mCodecName != null;
    }

    static int getSupportedColorFormat(MediaCodecInfo mediaCodecInfo) {
        MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType("video/avc");
        for (int format : capabilities.colorFormats) {
            for (int i = 0; i < supportedColorFormats.length; i++) {
                if (supportedColorFormats[i] == format) {
                    return format;
                }
            }
        }
        return 0;
    }

    public int Init(int width, int height, int fps, int bps) {
        synchronized (this) {
            // Stays -1 when no codec is available or any create, configure or start step throws.
            int result = -1;
            try {
                if (IsAvailable()) {
                    YCLog.info("H264Encoder", "Init.");
                    mWidth = width;
                    mHeight = height;
                    mFps = fps;
                    // bps is taken in units of 1024 bits per second, so 800 becomes 819200.
                    mBps = bps * 1024;
                    h264enc = MediaCodec.createByCodecName(mCodecName);
                    mediaFormat = MediaFormat.createVideoFormat("video/avc", mWidth, mHeight);
                    mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBps);
                    int ctbr = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;
                    // Encoders named with the OMX.qcom. prefix get constant-quality mode instead
                    // of constant bitrate.
                    if (mCodecName.toLowerCase().startsWith("OMX.qcom.".toLowerCase())) {
                        ctbr = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ;
                    }
                    mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, ctbr);
                    mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);
                    mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, mColorFormat);
                    mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);
                    h264enc.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    h264enc.start();
                    // Cleared so the first output of this session is tested as the codec header.
                    spsPpsBuffer = null;
                    YCLog.info("H264Encoder", "codec=" + mCodecName + " start success.");
                    result = 0;
                } else {
                    YCLog.error("H264Encoder", "h264 hardware encoder is not available");
                }
            } catch (Exception e) {
                YCLog.error(this, e);
            }

            return result;
        }
    }

    public void DeInit() {
        synchronized (this) {
            try {
                h264enc.stop();
                h264enc.release();
            } catch (Exception e) {
                YCLog.error(this, e);
            }
        }
    }

    public int DequeueInputBuffer() {
        synchronized (this) {
            inputs = h264enc.getInputBuffers();
            outputs = h264enc.getOutputBuffers();
            // Refetches both buffer arrays on every call and waits up to 200000 µs (200 ms) for a
            // free input; a negative index leaves inputTmp unchanged.
            int inIndex = h264enc.dequeueInputBuffer(200000);
            if (inIndex >= 0) {
                ByteBuffer buffer = inputs[inIndex];
                this.inputTmp = buffer;
                buffer.clear();
            }

            return inIndex;
        }
    }

    public int PushAndEncodeFrame(int pos, int pushLen, long pts) {
        synchronized (this) {
            try {
                // Queues the caller-filled input, then drains output without waiting and returns
                // at most one encoded buffer per call; the rest wait for later calls.
                h264enc.queueInputBuffer(pos, 0, pushLen, pts, 0);
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                int outPos = 0;

                while (outPos >= 0) {
                    outPos = h264enc.dequeueOutputBuffer(info, 0);
                    if (outPos < 0) {
                        // -3 is MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED, so the arrays are
                        // refetched; it and every other negative code end the drain, and the
                        // method returns -1.
                        if (outPos == -3) {
                            inputs = h264enc.getInputBuffers();
                            outputs = h264enc.getOutputBuffers();
                        }
                        break;
                    }

                    ByteBuffer buf;
                    byte[] temp;
                    // The first output is copied into a direct buffer 8 bytes larger and released;
                    // its first 4 bytes, read big-endian, must equal 1 (00 00 00 01) for it to be
                    // kept as the header, otherwise it is dropped and the next output gets the
                    // same test.
                    if (spsPpsBuffer == null) {
                        temp = new byte[info.size];
                        outputs[outPos].get(temp);
                        spsPpsBuffer = ByteBuffer.allocateDirect(info.size + 8);
                        spsPpsBuffer.put(temp);
                        spsPpsBuffer.position(0);
                        int buf4 = spsPpsBuffer.getInt();
                        if (buf4 == 1) {
                            spsPpsBuffer.position(0);
                            headerLen = info.size;
                        } else {
                            spsPpsBuffer = null;
                            headerLen = 0;
                        }
                        h264enc.releaseOutputBuffer(outPos, false);
                    } else {
                        buf = outputs[outPos];
                        outputTmp = buf;
                        outSize = info.size;
                        outPts = info.presentationTimeUs;
                        return outPos;
                    }
                }
            } catch (Exception e) {
                YCLog.error(this, e);
            }

            return -1;
        }
    }

    public void ReleaseOutputBuffer(int outPos) {
        synchronized (this) {
            h264enc.releaseOutputBuffer(outPos, false);
        }
    }

    private static String findCodecNameAndSetColorFormat(String mimeType, boolean isIgnoreCodecWhiteList) {
        String codecName = null;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return codecName;
        }
        List<MediaCodecInfo> cinfos = new ArrayList<MediaCodecInfo>();
        for(int j = MediaCodecList.getCodecCount()-1; j >= 0; j--){
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(j);
            // Walks the codec list from the last index down, keeping encoders that list the MIME
            // type and pass isDisabledCodec.
            if (!info.isEncoder()) continue;

            if(!isSupportMime(info, mimeType) || isDisabledCodec(info.getName())){
                continue;
            }
            cinfos.add(info);
        }

        for (MediaCodecInfo cinfo : cinfos) {
            int i;
            for (i = 0; i < unSupportedH264HwCodecPrefixes.length; i++) {
                if (cinfo.getName().startsWith(unSupportedH264HwCodecPrefixes[i])) {
                    break;
                }
            }
            if (i < unSupportedH264HwCodecPrefixes.length) {
                continue;
            }
            for (i = 0; i < supportedH264HwCodecPrefixes.length; i++) {
                if (cinfo.getName().startsWith(supportedH264HwCodecPrefixes[i])) {
                    // The first whitelisted match in that order wins, and the color format is set
                    // to YUV420 semi-planar.
                    mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                    return cinfo.getName();
                }
            }
        }
        //忽略白名单时取列表中最后一个编码器
        if(isIgnoreCodecWhiteList) {
            if(cinfos.size() != 0){
                // Without the whitelist, the last kept encoder, the one with the lowest list
                // index, is used.
                MediaCodecInfo cinfo = cinfos.get(cinfos.size() - 1);
                mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                return cinfo.getName();
            }
        }
        //找不到硬编器返回null
        return null;
    }

    private static boolean isDisabledCodec(String codecName){
        // Rejects every name not starting with OMX. as well as the listed prefixes and suffix.
        if(codecName.startsWith("OMX.google.")
                || codecName.startsWith("OMX.PV.")
                || codecName.startsWith("OMX.ittiam")
                || codecName.endsWith(".sw.dec")
                ||  !codecName.startsWith("OMX.")
                ){
            return true;
        }

        return false;
    }

    private static boolean isSupportMime(MediaCodecInfo mInfo,  String mime){
        String mimes[]=mInfo.getSupportedTypes();
        for(int i=0;i<mimes.length;i++){
            if(mime.equalsIgnoreCase(mimes[i])){
                return true;
            }
        }
        return false;
    }
}

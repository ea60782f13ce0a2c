package com.dallevex.hydecoder.api;

import android.media.MediaFormat;

import java.util.Map;

/**
 * Stand-in for the native hardware decoder library's callback interfaces (no registry serves it).
 */
public class HYCDefine {
    public interface FrameInfoListener {
        void onFrameInputted(int codecType, long pts, long originPts);

        void onFrameOutputted(int codecType, long pts);

        void onSeiDataReceived(int codecType, long pts, byte[] data);

        void onDecodedSeiDataReceived(int codecType, long pts, byte[] data);
    }

    public interface DecoderListener {
        void onConfigUpdated(int codecType, int width, int height);

        void onError(int codecType, int code, String msg);

        void onStatisticResult(int errorCode, String msg, int framesCount);

        void onStatisticReport(Map<String, String> dims, Map<String, Long> fields);

        void onDecodeTooSlow(int codecType, int decodeFps, int encodeFps);

        void onOutputFormatChanged(int codecType, MediaFormat format);

        void onDecoderBufferStatus(int codecType, int decoderFlag, int decodeFps, int encodeFps, boolean isFull);
    }

    public interface DuplicateModeListener {
        void onDuplicateModeResult(boolean available);

        void onDuplicateSwitchStart(int codecType, int width, int height);

        void onMultipleSwitchStart(int codecType, int width, int height, int dupCount);
    }

    /** The decoder library's codec types: 200 H.264, 201 HEVC. */
    public static class CodecType {
        public static final int H264 = 200;
        public static final int HEVC = 201;

        /** The MIME type of a codec type, null for any other. */
        public static String mime(int codecType) {
            if (codecType == H264) {
                return "video/avc";
            }
            if (codecType == HEVC) {
                return "video/hevc";
            }
            return null;
        }
    }
}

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
}

/*
 * Groups the encoder's codec type constants and the callbacks through which it reports errors,
 * encoded frames, input surface lifecycle and status.
 */
package com.dallevex.hyencoder;

import android.view.Surface;

/**
 * Encoder codec types and callbacks.
 */
public class HYCDefine {

    public static class CodecType {
        public static final int H264 = 200;
        public static final int H265 = 201;

        /**
         * H265 gives "video/hevc", and every other value, including unknown ones, falls back to
         * "video/avc".
         */
        public static String mine(int codecType) {
            return codecType == H265 ? "video/hevc" : "video/avc";
        }
    }

    public interface OnErrorListener {
        void onError(String errorInfo);

        void onError(int errorCode, String errorInfo);
    }

    public interface OnFrameListener {
        void onFrame(HYCFrame frame);
    }

    public interface OnInputSurfaceListener {
        void onInputSurfaceCreated(Surface surface);

        void onInputSurfaceDestroy(Surface surface);
    }

    public interface OnStatListener {
        void onStat(String status);
    }
}

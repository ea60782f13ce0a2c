package com.dallevex.sdk.live.video.harddecode;

import android.os.Build;

/**
 * The hardware H.264 decode-and-render path (MediaCodec decoding onto the view's surface).
 * HwCodecConfig and YCVideoViewLayout ask it whether the device can take that path.
 */
public class H264DecRender {

    /**
     * MediaCodec decoding needs API 16, and the device must list an H.264 decoder
     * (the one OMXDecoderRank picks for HYMHardVideoDecoder).
     */
    public static boolean IsAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && OMXDecoderRank.instance().getBestDecoder() != null;
    }
}

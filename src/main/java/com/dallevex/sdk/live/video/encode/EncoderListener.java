package com.dallevex.sdk.live.video.encode;

import android.graphics.SurfaceTexture;

import java.nio.ByteBuffer;

/**
 * Output of a texture encoder: encoded frames, the codec header (SPS/PPS), the preview texture and
 * errors. TextureMovieEncoder reports to it and TextureEncoder forwards to its own listener.
 */
public interface EncoderListener {
    void onEncodeError(String error, long streamId, int errorCode);

    void onEncodedDataAvailable(ByteBuffer buffer, int offset, int len, long pts, long dispPts, long ntpTimeMs,
                                boolean isKeyFrame, long naluCount, byte[] nalus);

    void onEncodedHeaderAvailable(ByteBuffer buffer, int offset, int len, long ntpTimeMs);

    void onPreviewTextureAvailable(SurfaceTexture preTex);
}

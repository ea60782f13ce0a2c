/*
 * Declares an encoding engine that is started with an EncodeConfig, fed buffers with timestamps,
 * told to change bitrate or emit a key frame, and stopped. Its Listener receives the encoded
 * output, errors, and the buffers the engine has finished with.
 */
package com.dallevex.mint.encode.api.video.core;

import com.dallevex.mint.encode.api.video.EncodeConfig;
import com.dallevex.mint.encode.api.video.EncodeData;

import app.stats.StatsNode;

import java.nio.ByteBuffer;

/**
 * 硬编软编core接口
 */
public interface IEncodeCore {

    void preEncode();

    void encode(ByteBuffer buffer, long timestamp, StatsNode statsNode);

    void afterEncode(long timestamp);

    void adjustBitRate(int bitrate);

    boolean start(EncodeConfig s);

    void stop();

    void requireAnVideoIFrame();

    boolean isReady();

    void setListener(Listener listener);

    interface Listener {
        void freeBuffer(ByteBuffer buffer);

        void onEncodeResult(EncodeData encodeData);

        void onError(int errCode, String msg);
    }
}

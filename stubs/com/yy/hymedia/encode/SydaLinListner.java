package com.yy.hymedia.encode;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Part of the stand-in for the hardware encoder of the maker's old native YY media library (see
 * TextureMovieEncoder): the output callbacks an encoder user implements.
 */
public interface SydaLinListner {
    void OnEncodedHeaderAvailable(ByteBuffer buff, int length, int size, String codecMime);

    void OnEncodedHeaderAvailableSample(ByteBuffer buff, MediaCodec.BufferInfo buffInfo, MediaFormat mediaFormat);

    void OnEncodeDataAvailableSample(ByteBuffer buff, MediaCodec.BufferInfo buffInfo, long dtsMilli, long ptsMilli,
                                     MediaFormat mediaFormat);

    void OnEncodedDataAvailable(ByteBuffer buff, int offset, int size, long dtsMilli, long ptsMilli);

    void OnPreviewTextureAvailable(SurfaceTexture surfaceTexture);
}

package com.dallevex.svkit.preview.recorder.interfaces;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Stand-in for the video-edit engine's muxer face (SvKit, no registry serves it).
 */
public interface IMuxer {
    void addEncoder(IEncoder encoder);

    boolean start();

    void stop();

    void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo);

    String getOutputPath();

    void setMuxerListener(IMuxerListener muxerListener);

    int addTrack(MediaFormat mediaFormat);

    boolean isStarted();
}

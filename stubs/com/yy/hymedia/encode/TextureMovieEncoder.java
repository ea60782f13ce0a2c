package com.yy.hymedia.encode;

import com.yy.hymedia.gles.EglCore;
import com.yy.hymedia.utils.VideoEntities;

/**
 * Stand-in for the GL texture encoder of the maker's old native YY media library (draws frame
 * textures into a MediaCodec input surface on a shared EGL context), which no registry serves.
 * It keeps the recording state and bitrate it is given; it encodes nothing, so the listener gets
 * no output.
 */
public class TextureMovieEncoder {
    private boolean mRecording = false;
    private int mBitRateKbps;
    private SydaLinListner mListener;

    public void handleStartRecording(EglCore eglCore, VideoEntities.VideoConfig config, SydaLinListner listener,
                                     VideoEntities.CodecItem.CodecId codecId) {
        mListener = listener;
        mRecording = true;
    }

    public void handleStopRecording() {
        mRecording = false;
        mListener = null;
    }

    public void handleFrameAvailable(int textureId, float[] transform, long timestampNanos, long yyPtsMillis) {
    }

    public void adjustBitRate(int bitRateKbps) {
        mBitRateKbps = bitRateKbps;
    }

    public void syncRequestKeyFrame() {
    }
}

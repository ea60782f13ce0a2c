package com.dallevex.live.virtual3d.telbera.helper;

/**
 * Encoder settings that the virtual 3D stream takes from the live room: size, frame rate, bitrate,
 * codec, the frame rate in PK, and the current audio timestamp.
 */
public interface IVirtualCodeHelper {
    int getWidth();

    int getHeight();

    int getFps();

    long getCurAudioDts();

    int getVideoCodec();

    long getVideoBitrate();

    int getVirtual3DFpsByPhoneInPk();
}

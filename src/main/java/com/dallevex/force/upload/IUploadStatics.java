package com.dallevex.force.upload;

/**
 * What an upload has sent so far: bytes, frames, time spent and send blocks, and its network
 * state.
 */
public interface IUploadStatics {

    int getTotalSendBytes();

    long getTotalSendAudioBytes();

    long getTotalSendVideoBytes();

    int getTotalSendAudioFrames();

    int getTotalSendVideoFrames();

    int getTotalSendTime();

    int getTotalSendBlockCount();

    int getNetState();
}

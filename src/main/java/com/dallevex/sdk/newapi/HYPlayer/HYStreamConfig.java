package com.dallevex.sdk.newapi.HYPlayer;

import com.dallevex.sdk.api.HYConstant;

/**
 * Common part of the live, VOD and preload stream configs: the stream's mode.
 */
public class HYStreamConfig {
    private HYConstant.STREAM_MODE_TYPE streamType;

    public HYConstant.STREAM_MODE_TYPE getStreamType() {
        return streamType;
    }

    public void setStreamType(HYConstant.STREAM_MODE_TYPE streamType) {
        this.streamType = streamType;
    }
}

/*
 * Declares what an encoder backend offers: configure, encode pictures into frames passed to a
 * listener, reset, destroy, identify itself, and get or set attribute options.
 */
package com.dallevex.hyencoder;

/**
 * Encoder backend behind HYCVideoEncoder (HardwareEncoder or SoftwareEncoder).
 */
public interface IEncoder {
    int configure(HYCConfiguration configuration, HYCDefine.OnInputSurfaceListener surfListener);

    int reset();

    int destroy();

    int encode(HYCPicture picture, long pts, HYCDefine.OnFrameListener listener);

    String version();

    String id();

    int setOnErrorListener(HYCDefine.OnErrorListener listener);

    int setOpt(HYCAttributes attr);

    HYCAttributes getOpt();
}

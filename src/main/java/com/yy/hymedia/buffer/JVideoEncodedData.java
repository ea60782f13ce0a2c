package com.yy.hymedia.buffer;

/**
 * One encoded video frame that the native soft encoder of the media library (MediaFrameCodec)
 * hands back; the native side fills its fields after nativeClassInit has registered the class.
 */
public class JVideoEncodedData {

    public static native void nativeClassInit();
}

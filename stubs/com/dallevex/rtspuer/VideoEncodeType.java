package com.dallevex.rtspuer;

/**
 * Stand-in for the native RTSP push library's video codecs (no served artifact).
 */
public enum VideoEncodeType {
    H264
}

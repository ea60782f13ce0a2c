package com.dallevex.rtspuer;

/**
 * Stand-in for the native RTSP push library's stream kinds (no served artifact).
 */
public enum StreamType {
    VIDEO,
    AUDIO
}

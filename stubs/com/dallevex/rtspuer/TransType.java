package com.dallevex.rtspuer;

/**
 * Stand-in for the native RTSP push library's transports (no served artifact).
 */
public enum TransType {
    TCP,
    UDP,
    QUIC
}

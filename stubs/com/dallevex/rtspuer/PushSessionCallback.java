package com.dallevex.rtspuer;

/**
 * Stand-in for the native RTSP push library's session callback (no served artifact): code 0 is
 * success, any other code an error.
 */
public interface PushSessionCallback {
    void onSessionStart(Rtspuser rtspuser, int code);

    void onSessionStop(Rtspuser rtspuser, int code);
}

/*
 * Tracks remix state changes, microphone connection and errors, and mute state both as a flag and
 * as separate events.
 */
package com.dallevex.mint.common.apm;

public interface IMicRemixTracker {

    //混音状态
    void onRemixPause();
    void onRemixResume();
    void onRemixStart();
    void onRemixStop();

    //音频问题
    void onMicConnected();
    void onMicDisconnected();
    void onMicError();

    //静音问题
    void onMicMuteChanged(boolean mute);

    void onMicMuted();
    void onMicUnmuted();
}

/*
 * Encoder tracker whose start, stop, error, warning and retry events carry an audio-or-video int
 * and a level string; onEncodeFinished takes no arguments.
 */
package com.dallevex.mint.common.apm;

public interface IEncodeTracker {

    void onEncodeStart(int audioOrVideo, String level);

    void onEncodeStopped(int audioOrVideo, String level);

    void onEncodeError(int audioOrVideo, String level);

    void onEncodeFinished();

    void onEncodeWarning(int audioOrVideo, String level);

    void onEncodeRetry(int audioOrVideo, String level);

}

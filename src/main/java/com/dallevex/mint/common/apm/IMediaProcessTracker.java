/*
 * Tracks processing start, pause and stop, and each frame's flag, wts, rts and StatsSample.
 */
package com.dallevex.mint.common.apm;

import app.stats.StatsSample;

public interface IMediaProcessTracker {

    //Process运行状态
    void onProcessPause();
    void onProcessStart();
    void onProcessStop();

    void onProcessFrame(int flag, long wts, long rts, StatsSample statsSample);
}

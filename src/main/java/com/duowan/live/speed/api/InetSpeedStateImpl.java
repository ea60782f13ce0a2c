package com.duowan.live.speed.api;

/**
 * Listener of an upload speed test: progress while it runs, then the final status (0 = done) and
 * speed.
 */
public interface InetSpeedStateImpl {

    void onUploadProcess(long progress, int speed);

    void onUploadSpeedTestStatus(int status, int speed);
}

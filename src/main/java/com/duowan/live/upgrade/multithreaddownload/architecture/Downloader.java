/*
 * Control surface of one download task: start, pause, cancel and a running check, plus a listener
 * told when a keyed downloader is destroyed.
 */
package com.duowan.live.upgrade.multithreaddownload.architecture;

/**
 * Downloader client to do download action.
 */
public interface Downloader {

    boolean isRunning();

    void cancel();

    void pause();

    void start();

    interface OnDownloaderDestroyedListener {
        void onDestroyed(String key, Downloader downloader);
    }
}

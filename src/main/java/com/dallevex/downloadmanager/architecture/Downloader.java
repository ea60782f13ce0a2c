/*
 * Declares one download as a unit that can be cancelled or paused, with a running flag set from
 * outside, its priority tasks, its info, and a listener told of its destruction with its URL.
 */
package com.dallevex.downloadmanager.architecture;

import com.dallevex.downloadmanager.NewDownloadInfo;

import java.util.List;

import download.task2.PriorityTask;

/**
 * 一个下载任务就是一个Downloader
 */
public interface Downloader {

    interface OnDownloaderDestroyedListener {
        void onDownloaderDestroyed(String url, Downloader downloader);
    }

    void cancel();

    void pause();

    boolean isRunning();                // 当前Downloader是否正在下载

    void setRunning(boolean isRunning);

    List<PriorityTask> getTasks();      // 获取这个Downloader中所有任务

    NewDownloadInfo getInfo();          // 获取downloader对应的info

}

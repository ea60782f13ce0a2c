/*
 * Callbacks for the lifetime of one upload job, each given the VideoUploadInfo concerned.
 * Progress, pause, success and failure events also carry a progress value, a finished size and a
 * message string.
 */
package com.duowan.live.anchor.uploadvideo.listener;

import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo;

public interface UploadListener {

    void onPrepare(VideoUploadInfo uploadInfo);

    void onProgress(VideoUploadInfo uploadInfo ,int progress, int finishedSize, String japMsg);

    void onPause(VideoUploadInfo uploadInfo, int progress, int finishedSize, String japMsg);

    void onSuccess(VideoUploadInfo uploadInfo, int progress, int finishedSize, String japMsg);

    void onFailure(VideoUploadInfo uploadInfo, int progress, int finishedSize, String japMsg);

    void onCancel(VideoUploadInfo uploadInfo);
}

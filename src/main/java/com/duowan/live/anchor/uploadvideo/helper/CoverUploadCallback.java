/*
 * Chains the cover upload to the video save: on success it stores the returned URL in the task's
 * info and saves the video; on failure it reports code, message and vid to the task's listener.
 */
package com.duowan.live.anchor.uploadvideo.helper;

public class CoverUploadCallback implements VideoSaveVideoHelper.OnUploadCoverCallBack {

    public final CoverUploadTask task;

    public CoverUploadCallback(CoverUploadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String url) {
        task.info.coverUrl = url;
        VideoSaveVideoHelper.saveVideoWithCover(task.info, task.impl, null);
    }

    @Override
    public void onFail(int code, String msg) {
        task.impl.onResult(false, code, msg, task.info.vid);
    }
}

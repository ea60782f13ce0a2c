package com.dallevex.svkit.edit.videosave;

/**
 * Stand-in for the video-edit engine's save listener (SvKit, no registry serves it): progress in
 * percent, then finish, failure or cancel.
 */
public interface TimelineSaveCallBack {
    void onCompileCancel();

    void onCompileFailed(int errCode, String errorMsg, Throwable e);

    void onCompileFinish();

    void onCompileProgress(int progress);
}

/*
 * Callbacks through which the publisher reports a failed camera open, the preview's creation,
 * start, failure and stop, and video recording start and stop.
 */
package com.dallevex.sdk.api;

import com.dallevex.sdk.live.video.YCVideoPreview;

/**
 * Camera open and preview state of the publisher.
 */
public interface HYCameraStatusListener {
    enum FailReason {
    }

    void onOpenCameraFailed(FailReason failReason, String detailReason);

    void onPreviewCreated(YCVideoPreview preview);

    void onPreviewStartFailed();

    void onPreviewStartSuccess();

    void onPreviewStopped();

    void onVideoRecordStarted();

    void onVideoRecordStopped();
}

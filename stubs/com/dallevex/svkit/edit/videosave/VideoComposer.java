package com.dallevex.svkit.edit.videosave;

import android.content.Context;

/**
 * Stand-in for the video-edit engine's transcoder (SvKit, a native editing engine that no registry
 * serves). It keeps the target its callers set; the engine that would re-encode the file is not
 * here, so start() reports failure through the callback the caller passed.
 */
public class VideoComposer {

    public static final int ERROR_ENGINE_NOT_AVAILABLE = -1;

    public interface ComposeCallback {
        void onCancel();

        void onProgress(int progress);

        void onFinish();

        void onFailed(int errorCode, String errorMsg, Throwable e);
    }

    private final String inputPath;
    private final String outputPath;
    private int targetWidth;
    private int targetHeight;
    private int frameRate;
    private ComposeCallback composeCallback;

    public VideoComposer(Context context, String inputPath, String outputPath) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }

    public void setTargetWidth(int targetWidth) {
        this.targetWidth = targetWidth;
    }

    public void setTargetHeight(int targetHeight) {
        this.targetHeight = targetHeight;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setComposeCallback(ComposeCallback composeCallback) {
        this.composeCallback = composeCallback;
    }

    public void start() {
        ComposeCallback callback = composeCallback;
        if (callback != null) {
            callback.onFailed(ERROR_ENGINE_NOT_AVAILABLE, "engine not available: " + inputPath + " -> "
                    + outputPath + " (" + targetWidth + "x" + targetHeight + ", " + frameRate + " fps)", null);
        }
    }

    public void cancel() {
        ComposeCallback callback = composeCallback;
        if (callback != null) {
            callback.onCancel();
        }
    }
}

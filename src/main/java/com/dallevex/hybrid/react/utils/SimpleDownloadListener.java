package com.dallevex.hybrid.react.utils;

import java.io.File;

/**
 * A DownloadListener that ignores every callback; subclasses override the ones they need.
 */
public class SimpleDownloadListener implements DownloadListener {

    @Override
    public void onSuccess(File file) {
    }

    @Override
    public void onProgress(int current, int total) {
    }

    @Override
    public void onFailed(int response, File path, int errorCode, String desc) {
    }
}

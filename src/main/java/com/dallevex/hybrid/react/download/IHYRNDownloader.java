package com.dallevex.hybrid.react.download;

import com.dallevex.hybrid.react.utils.DownloadListener;

import java.io.File;

/**
 * Downloads JS bundles for HYReact; the app may replace the default with HYReact.setDownloader.
 */
public interface IHYRNDownloader {

    void download(String url, File dstFile, boolean highPriority, DownloadListener listener, int loadScene, int type);

    /**
     * Moves a queued download of url into dstFile ahead of the others.
     */
    void upgradeTaskPriority(String url, File dstFile);
}

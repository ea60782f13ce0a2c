/*
 * Provides one shared LoaderManager for downloads, created eagerly when the class loads and
 * returned by getInstance.
 */
package com.dallevex.live.downloader;

/**
 *DownLoader的管理类，用来对downloader的管理，比如停止 开始等
 * <p>
 */

public class DownloadLoaderManager extends LoaderManager {

    public static final DownloadLoaderManager INSTANCE = new DownloadLoaderManager();

    public static DownloadLoaderManager getInstance() {
        return INSTANCE;
    }

}

package com.dallevex.live.prop.diy;

/**
 * What a DIY gift resource download tells its owner: the file at url is there, or it did not come
 * in time (an error counts as a timeout).
 */
public interface IDownloaderListener {

    void onDownloadFinish(String url);

    void onTimeout(String url);
}

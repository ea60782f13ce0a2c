/*
 * Downloads a list of emoticons one at a time, each as a zip unpacked under
 * EmoticonManager.DEFAULT_DIR into a folder named by a hash of its URL. start takes the first
 * queued emoticon. downloadEmoticon skips the network when that folder already exists. An emoticon
 * with a non-empty sExtraUrl then fetches a second zip through downloadExtraFile. Each branch ends
 * by calling the subclass's onFinished, which decides whether to pull the next emoticon via
 * onNext, so callbacks, not a loop, walk the queue. Finished emoticons are recorded in
 * EmoticonManager's small or dynamic map.
 */
package com.duowan.live.live.living.emoticon;

import android.text.TextUtils;

import com.duowan.HUYA.ExpressionEmoticon;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 表情下载
 */
public abstract class BaseEmoticonDownloader {

    /**
     * Created lazily by the first downloadEmoticon call, then reused for both the main and the
     * extra zip of every emoticon in this downloader.
     */
    protected ZipFileDownloader mZipFileDownloader;

    /**
     * Stays null when the constructor gets a null list, and isQueueEmpty treats that as empty.
     */
    protected Queue<ExpressionEmoticon> mDownloadQueue;


    public BaseEmoticonDownloader(List<ExpressionEmoticon> pEmoticonList) {
        if (pEmoticonList != null) {
            mDownloadQueue = new LinkedBlockingDeque<>();
            for (ExpressionEmoticon emoticon : pEmoticonList) {
                mDownloadQueue.add(emoticon);
            }
        }
    }

    /**
     * 开始
     */
    public void start() {
        // With nothing queued, onFinished(null) still fires so the subclass can end its run.
        if (isQueueEmpty()) {
            onFinished(null);
        } else {
            // poll removes the head, so each queued emoticon is handed to downloadEmoticon once.
            ExpressionEmoticon emoticon = mDownloadQueue.poll();
            downloadEmoticon(emoticon);
        }
    }

    /**
     * 下载
     *
     * @param emoticon
     */
    protected void downloadEmoticon(final ExpressionEmoticon emoticon) {
        if (emoticon == null) {
            return;
        }

        if (mZipFileDownloader == null) {
            mZipFileDownloader = new ZipFileDownloader();
        }

        final String url = emoticon.sUrl;

        //判断是否已经下载
        String localPath = EmoticonManager.getInstance().getLocalPath(url);
        // The unpacked folder marks a finished download, not the zip, because ZipFileDownloader
        // deletes the zip after extracting it.
        File file = new File(localPath);
        if (file.exists()) {
            //如果动态表情，判断是否下载带文案的提示信息
            if (isDynamicEmoticon(emoticon)) {
                downloadExtraFile(emoticon);
            } else {
                EmoticonManager.getInstance().putSmallEmoticon(emoticon.sEscape, emoticon);
                onFinished(emoticon);
            }
        } else {

            String directoryName = EmoticonManager.getInstance().getDirectoryName(url);

            //文件不存在,进行下载
            mZipFileDownloader.downloadZipFile(url, EmoticonManager.DEFAULT_DIR, directoryName, new ZipFileDownloader.DownloadCallback() {
                @Override
                public void onSuccess(String pUrl) {
                    if (isDynamicEmoticon(emoticon)) {
                        downloadExtraFile(emoticon);
                    } else {
                        EmoticonManager.getInstance().putSmallEmoticon(emoticon.sEscape, emoticon);
                        onFinished(emoticon);
                    }
                }

                @Override
                public void downloadProgress(Progress progress) {

                }

                @Override
                public void onError(Response<File> pResponse) {
                    // When the main download fails, a dynamic emoticon is still put into the
                    // dynamic map and a small one is not recorded. Either way onFinished runs, so
                    // the queue keeps moving.
                    if (isDynamicEmoticon(emoticon)) {
                        EmoticonManager.getInstance().putDynamicEmoticon(emoticon.sId, emoticon);
                    }
                    onFinished(emoticon);
                }
            });

        }
    }

    /**
     * 是否是动态的
     *
     * @param pEmoticon
     * @return
     */
    protected boolean isDynamicEmoticon(ExpressionEmoticon pEmoticon) {
        // Dynamic means sExtraUrl is neither null nor empty. A null emoticon passed here would
        // throw.
        return !TextUtils.isEmpty(pEmoticon.sExtraUrl);
    }


    /**
     * 下载带文案的提示。仅针对动态表情
     *
     * @param emoticon
     */
    private void downloadExtraFile(final ExpressionEmoticon emoticon) {
        // Relies on mZipFileDownloader already existing. That holds because only downloadEmoticon
        // calls this method, and it creates the downloader first.
        String url = emoticon.sExtraUrl;

        //判断是否已经下载
        String localPath = EmoticonManager.getInstance().getLocalPath(url);
        File file = new File(localPath);
        if (file.exists()) {
            handleDynamicEmoticonOnFinished(emoticon);
        } else {
            String directoryName = EmoticonManager.getInstance().getDirectoryName(emoticon.sExtraUrl);

            //文件不存在,进行下载
            mZipFileDownloader.downloadZipFile(emoticon.sExtraUrl, EmoticonManager.DEFAULT_DIR, directoryName, new ZipFileDownloader.DownloadCallback() {
                @Override
                public void onSuccess(String pUrl) {
                    handleDynamicEmoticonOnFinished(emoticon);
                }

                @Override
                public void downloadProgress(Progress progress) {

                }

                @Override
                public void onError(Response<File> pResponse) {
                    // A failed extra zip is handled like a success: the emoticon is recorded as
                    // dynamic and onFinished runs.
                    handleDynamicEmoticonOnFinished(emoticon);
                }
            });
        }
    }

    /**
     * 处理动态表情
     *
     * @param pEmoticon
     */
    protected void handleDynamicEmoticonOnFinished(ExpressionEmoticon pEmoticon) {
        EmoticonManager.getInstance().putDynamicEmoticon(pEmoticon.sId, pEmoticon);
        onFinished(pEmoticon);
    }


    /**
     * The dynamic subclass returns sExtraUrl and the small subclass returns sUrl.
     */
    protected abstract String getUrl(ExpressionEmoticon pEmoticon);

    /**
     * 处理完成
     *
     * @param pEmoticon
     */
    protected abstract void onFinished(ExpressionEmoticon pEmoticon);


    /**
     * Starts the next queued emoticon. When the queue is empty it does nothing and does not call
     * onFinished.
     */
    protected void onNext() {
        if (!mDownloadQueue.isEmpty()) {
            ExpressionEmoticon emoticon = mDownloadQueue.poll();
            downloadEmoticon(emoticon);
        }
    }

    /**
     * 队列是否为空
     */
    public boolean isQueueEmpty() {
        return mDownloadQueue == null || mDownloadQueue.isEmpty();
    }


}

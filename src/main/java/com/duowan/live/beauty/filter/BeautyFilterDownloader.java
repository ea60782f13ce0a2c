/*
 * Downloads one beauty filter's zip archive to that filter's local path and reports progress and
 * errors through state inherited from AbstractLoader. doJob marks the loader running, registers it
 * with DownloadLoaderManager, deletes any file already at the target path and hands the URL to the
 * download API. The API's callbacks then set mProgress and post the inherited progress runnable,
 * run the success path, or clear isRunning and post the error runnable. The loader is removed from
 * the manager in updateItemStatus after success and in doActionAfterFailure.
 */
package com.duowan.live.beauty.filter;

import com.duowan.auk.util.L;
import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.download.DownloadApi;
import com.dallevex.live.common.api.download.DownloadCallback;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;
import com.dallevex.live.downloader.TaskEntity;

import java.io.File;

public class BeautyFilterDownloader extends AbstractLoader {
    public LiveBeautyFilterConfigBean filterConfig;

    public BeautyFilterDownloader(LiveBeautyFilterConfigBean config) {
        super(null);
        filterConfig = config;
        // The task id is the filter's local file path, the same path doJob later downloads to, so
        // the id and the target file always match.
        String taskId = BeautyFilterPaths.getRmFilterFilePath(filterConfig);
        mTaskEntity = new TaskEntity.Builder().taskId(taskId).build();
    }

    private void doActionAfterUpdateStatus() {
        DownloadLoaderManager.getInstance().removeLoader(this);
    }

    private void downloadZipFile(String url, String folder, String fileName) {
        DownloadApi downloadApi = BaseApi.getDownloadApi();
        if (downloadApi != null) {
            downloadApi.downloadZip(url, folder, fileName, 400, "beauty_filter", new DownloadCallback() {
                @Override
                public void onProgress(String url, String folder, String fileName, int p, long completed, long totalSize) {
                    mProgress = p;
                    handleProgress();
                }

                @Override
                public void onSuccess(String url, String foler, String fileName) {
                    doActionAfterSuccess();
                }

                @Override
                public void onFailed(String url, String folder, String fileName, Throwable e) {
                    handleError();
                    L.error("BeautyFilter/BeautyFilterDownloader", "download zip fail " + filterConfig.getFileUrl());
                }
            });
        } else {
            // Without a download API the error is reported at once, and no callback will ever
            // arrive for this job.
            handleError();
        }
    }


    private void handleProgress() {
        mHandler.post(mProgressRunnable);
    }

    @Override
    public void doActionAfterFailure() {
        super.doActionAfterFailure();
        DownloadLoaderManager.getInstance().removeLoader(this);
    }

    @Override
    public void doActionAfterSuccess() {
        super.doActionAfterSuccess();
        // Success goes through updateItemStatus, which removes this loader from the manager.
        updateItemStatus();
    }

    @Override
    public void doJob() {
        super.doJob();
        isRunning = true;
        DownloadLoaderManager.getInstance().addLoader(this);
        String filePath = BeautyFilterPaths.getRmFilterFilePath(filterConfig);
        File file = new File(filePath);
        // A file left at the target path is deleted before the new download starts; the result of
        // delete is not checked.
        if (file.exists()) {
            file.delete();
        }
        L.info("BeautyFilter/BeautyFilterDownloader", "start download zip " + filterConfig.getFileUrl());
        // The single local path is split here into its parent folder and its file name, the two
        // values the download API takes.
        downloadZipFile(filterConfig.getFileUrl(), file.getParent(), file.getName());
    }

    public void handleError() {
        // isRunning is cleared before the error runnable is posted, so the loader already reads as
        // stopped when that runnable runs on the handler.
        isRunning = false;
        mHandler.post(mErrorRunnable);
    }

    public void updateItemStatus() {
        doActionAfterUpdateStatus();
    }

}

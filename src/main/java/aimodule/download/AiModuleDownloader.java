/*
 * Downloads an AI module zip described by a UrlNameInfo and tracks that download through the
 * shared DownloadLoaderManager. doJob marks the loader running, registers it, deletes any file
 * already at the module's target path and starts the zip download. The download callback feeds
 * progress, success and failure back into this loader. Success runs doActionAfterSuccess, then
 * updateItemStatus, then doActionAfterUpdateStatus, which unregisters the loader;
 * doActionAfterFailure also unregisters it.
 */
package aimodule.download;

import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.download.DownloadCallback;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;
import com.dallevex.live.downloader.TaskEntity;
import app.ai.AiModuleFiles;
import app.model2.UrlNameInfo;

import java.io.File;

public class AiModuleDownloader extends AbstractLoader {
    private static final String TAG = "AiModuleDownloader";
    public UrlNameInfo model;

    public AiModuleDownloader(UrlNameInfo model) {
        super(null);
        this.model = model;
        // The task id is the model's tag, the same value that doJob passes to downloadZip as the
        // URL.
        mTaskEntity = new TaskEntity.Builder().taskId(model.getTag()).build();
    }

    @Override
    public void doActionAfterFailure() {
        super.doActionAfterFailure();
        DownloadLoaderManager.getInstance().removeLoader(this);
    }

    @Override
    public void doActionAfterSuccess() {
        super.doActionAfterSuccess();
        updateItemStatus();
    }

    public final void doActionAfterUpdateStatus() {
        DownloadLoaderManager.getInstance().removeLoader(this);
    }

    @Override
    public void doJob() {
        super.doJob();
        // handleError sets this back to false when the download fails.
        isRunning = true;
        DownloadLoaderManager.getInstance().addLoader(this);
        String curPath = AiModuleFiles.getAiModulePath(model);
        File currentPackageFile = new File(curPath);
        // Any existing file is removed so the download is written fresh into the parent directory
        // under the same file name.
        if (currentPackageFile.exists()) {
            currentPackageFile.delete();
        }
        downloadZipFile(model.getTag(), currentPackageFile.getParent(), currentPackageFile.getName());
    }

    public void handleError() {
        isRunning = false;
        mHandler.post(mErrorRunnable);
    }

    public final void handleProgress() {
        mHandler.post(mProgressRunnable);
    }

    /**
     * After a successful download, this currently only unregisters the loader.
     */
    public void updateItemStatus() {
        doActionAfterUpdateStatus();
    }

    private void downloadZipFile(String url, String targetPath, String filename) {
        L.info(TAG, "url:%s,dir:%s,fileName:%s", url, targetPath, filename);
        BaseApi.getDownloadApi().downloadZip(url, targetPath, filename, 300, "aimodule", new DownloadCallback() {
            @Override
            public void onProgress(String tag, String url, String targetPath, int progress, long current, long total) {
                // The progress is stored in mProgress before mProgressRunnable is posted, so the
                // runnable can read it when the handler runs it.
                mProgress = progress;
                handleProgress();
            }

            @Override
            public void onSuccess(final String tag, final String url, final String targetPath) {
                doActionAfterSuccess();
            }

            @Override
            public void onFailed(String tag, String url, String targetPath, Throwable error) {
                handleError();
                L.error(TAG, "download zip fail " + model.getTag());
            }

        });
    }

}

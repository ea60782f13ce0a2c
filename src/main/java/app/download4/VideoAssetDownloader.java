/*
 * Downloads a video asset zip, unpacks it into the model's asset directory, then downloads the
 * model's icon and copies it into the icon directory, reporting progress and results along the
 * way. doJob registers the loader with DownloadLoaderManager, clears the three target directories,
 * reports the start and calls downloadZip. A successful zip chains into downloadIcon, and only a
 * successful icon step reaches doActionAfterSuccess, which unregisters the loader and reports
 * success. Progress is split so the zip fills 0–50 and the icon fills 50–100 of mProgress. Every
 * failure path goes through handleError, which clears isRunning and posts mErrorRunnable.
 */
package app.download4;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;
import com.dallevex.live.downloader.TaskEntity;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;

import app.video.util.VideoCacheDirs;

import java.io.File;

import app.monitor.report.VideoDownloadReporter;
import app.util5.UrlUtil;
import app.util5.ZipUtils2;
import callback.FileDownloadCallback;
import fileutil.FileUtils2;
import http.HttpClientHolder;
import network.HttpResult;

/**
 * 视频素材下载
 */
public class VideoAssetDownloader extends AbstractLoader {
    /**
     * Supplies fileUrl, iconUrl and videoSourceType, and is the key VideoAssetUtil uses to derive
     * every directory this loader touches.
     */
    public VideoModel model;
    /**
     * First argument of reportDownloadResult is 1 for success and 0 for failure; the last argument
     * tags the stage, "download/zip" or "download/config".
     */
    public VideoDownloadReporter reporter = new VideoDownloadReporter();

    public VideoAssetDownloader(VideoModel model) {
        super(null);
        this.model = model;
        // The task id is the zip extraction directory, so two models that map to the same
        // directory get the same task id.
        String assetId = VideoAssetUtil.getFileUrlDir(model);
        mTaskEntity = new TaskEntity.Builder().taskId(assetId).build();
    }

    private void doActionAfterUpdateStatus() {
        // Reached only through updateItemStatus after success, undoing the addLoader done in
        // doJob.
        DownloadLoaderManager.getInstance().removeLoader(this);
    }

    private void handleProgress() {
        // Listeners read mProgress when the runnable runs on mHandler's thread, not in the network
        // callback.
        mHandler.post(mProgressRunnable);
    }

    @Override
    public void doActionAfterFailure() {
        super.doActionAfterFailure();
        // Unregisters after the base failure handling, mirroring the registration in doJob.
        DownloadLoaderManager.getInstance().removeLoader(this);
    }

    @Override
    public void doActionAfterSuccess() {
        super.doActionAfterSuccess();
        // Unregisters the loader before the success report below, which covers the zip and icon
        // together.
        updateItemStatus();
        /**
         * icon和zip 下载成功
         */
        reporter.reportDownloadResult(1, 0, "", 0, "", "download/config");
    }

    @Override
    public void doJob() {
        super.doJob();
        isRunning = true;
        DownloadLoaderManager.getInstance().addLoader(this);

        String toDirPath = VideoAssetUtil.getFileUrlDir(model);
        String iconPath = VideoAssetUtil.getIconDir(model);
        String iconDownloadPath = VideoAssetUtil.getDownloadIconDir(model);
        // Clears output from any earlier attempt so stale files are not mixed with the new asset.
        VideoCacheDirs.deletePath(toDirPath);
        VideoCacheDirs.deletePath(iconPath);
        VideoCacheDirs.deletePath(iconDownloadPath);
        L.info("VideoAssetDownloader", "start download zip " + model.fileUrl);
        // Report type depends on the source: videoSourceType 3 gives 4, 5 or 6 gives 2, anything
        // else keeps 3; for example source 6 is reported as type 2.
        int type = 3;
        if (model.videoSourceType == 3) {
            type = 4;
        } else if (model.videoSourceType == 5 || model.videoSourceType == 6) {
            type = 2;
        }
        reporter.startDownload(model.fileUrl, model.iconUrl, type);
        // Only the zip starts here; the icon download is chained from the zip's onSuccess.
        downloadZip(model.fileUrl, toDirPath);
    }

    public final void downloadZip(String zipUrl, final String toDirPath) {
        // The name comes from model.fileUrl, not the zipUrl parameter; when it is empty, a name
        // built from the current milliseconds plus "_asset.zip" is used instead.
        String zipName = VideoAssetUtil.getAssetZipName(model.fileUrl);
        if (TextUtils.isEmpty(zipName)) {
            zipName = System.currentTimeMillis() + "_asset.zip";
        }
        String downloadPath = VideoAssetUtil.getDownloadDir(model);
        File zipFile = new File(downloadPath + File.separator + zipName);
        // Removes a leftover archive with the same name so the download writes a fresh file.
        if (zipFile.exists()) {
            zipFile.delete();
        }

        ((GetRequest) HttpClientHolder.get(zipUrl)
                .tag(this))
                .execute(new FileDownloadCallback(downloadPath,
                        zipName) {
                    @Override
                    public void onSuccess(HttpResult<File> response) {
                        File zipFile = null;
                        try {
                            // The body is the saved archive; it is unpacked into toDirPath and
                            // deleted, then the icon is fetched into the download-icon directory
                            // as icon.png.
                            zipFile = response.getBody();
                            ZipUtils2.unzip(zipFile, new File(toDirPath));
                            zipFile.delete();
                            String dir = VideoAssetUtil.getDownloadIconDir(model);
                            downloadIcon(model.iconUrl, dir, "icon.png");
                        } catch (Exception e) {
                            handleError();
                            L.error("VideoAssetDownloader", "start download zip error " + e);
                            reporter.reportDownloadResult(0, 100, e.getMessage(), 0, "", "download/zip");
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // The zip fills the first half of the bar; for example a fraction of 0.4
                        // gives mProgress 20.
                        mProgress = progress.fraction * 50;
                        handleProgress();
                    }

                    @Override
                    public void onError(HttpResult<File> response) {
                        handleError();
                        L.error("VideoAssetDownloader", "download zip fail " + model.fileUrl);
                        // handleError and the log run on every error, but the report is sent only
                        // when a response object exists to supply a status code and message.
                        if (response != null) {
                            reporter.reportDownloadResult(0, 0, "", response.getStatusCode(), response.getMessage() + "", "download/zip");
                        }
                    }
                });
    }

    /**
     * Called with model.iconUrl and the file name "icon.png"; on success the whole toDirPath
     * directory is copied into the icon directory and the temporary directory is removed.
     */
    public void downloadIcon(String zipUrl, final String toDirPath, String zipName) {
        ((GetRequest) HttpClientHolder.get(zipUrl)
                .tag(this))
                .execute(new FileDownloadCallback(toDirPath,
                        zipName) {
                    @Override
                    public void onSuccess(HttpResult<File> response) {
                        int code = 0;
                        String msg = "";
                        try {
                            String iconDir = VideoAssetUtil.getIconDir(model);
                            FileUtils2.copyDirectory(toDirPath, iconDir);
                            VideoCacheDirs.deletePath(toDirPath);
                            // Only point where the full download counts as successful, after both
                            // the zip and the icon have finished.
                            doActionAfterSuccess();
                        } catch (Exception e) {
                            // Copy or delete failures are reported under the config stage, with
                            // the response status and message when a response is present.
                            handleError();
                            if (response != null) {
                                code = response.getStatusCode();
                                msg = response.getMessage() + "";
                            }
                            reporter.reportDownloadResult(0, 100, e.getMessage(), code, msg + "", "download/config");
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // The icon fills the second half; for example a fraction of 0.5 gives
                        // mProgress 75.
                        mProgress = 50 + progress.fraction * 50;
                        handleProgress();
                    }

                    @Override
                    public void onError(HttpResult<File> response) {
                        handleError();
                        if (response != null) {
                            reporter.reportDownloadResult(0, 0, "", response.getStatusCode(), response.getMessage() + "", "download/config");
                        }
                        L.error("VideoAssetDownloader", "download icon fail " + model.iconUrl);
                    }
                });
    }


    public void handleError() {
        // Does not unregister the loader itself; it only marks the loader stopped and hands the
        // error to the runnable on mHandler.
        isRunning = false;
        mHandler.post(mErrorRunnable);
    }

    public void updateItemStatus() {
        // Currently only removes the loader from DownloadLoaderManager.
        doActionAfterUpdateStatus();
    }

}

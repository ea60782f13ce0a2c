/*
 * Downloads a video model's assets in up to two stages: a video file, then an optional zip that is
 * unzipped into the model's asset folder. doJob registers the loader with DownloadLoaderManager
 * and clears the unzip folder. It then skips to the zip when model.videoPath already exists, or
 * starts with the video, whose onSuccess chains into downloadZipFile. The video fills progress 0
 * to 90 and the zip 90 to 100, each update posted through mHandler. Every request is tagged with
 * this loader, so cancel aborts whichever stage is running; success, doActionAfterFailure and
 * cancel each remove the loader from the manager.
 */
package app.download4;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;
import com.dallevex.live.downloader.TaskEntity;
import com.dallevex.mtp.utils.FileUtil;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;

import app.monitor.report.VideoDownloadReporter;
import app.util5.ZipUtils2;
import app.video.util.VideoCacheDirs;

import http.HttpClientHolder;
import callback.FileDownloadCallback;
import network.HttpResult;

import java.io.File;

public class VideoAssetDownloader2 extends AbstractLoader {

    /**
     * Checked by both onError callbacks, so a failure caused by cancel is not sent to the
     * reporter.
     */
    public boolean cancelled = false;
    /**
     * Gets a start event when the video stage begins, and a result when a stage succeeds or fails.
     */
    public VideoDownloadReporter reporter = new VideoDownloadReporter();
    public VideoModel model = null;

    public VideoAssetDownloader2(VideoModel model) {
        super(null);
        this.model = model;
        mTaskEntity = new TaskEntity.Builder().taskId(model.getVideoDownloaderKey()).build();

    }

    /**
     * The flag is raised before cancelTag so that any onError fired by the aborted request already
     * sees it and skips reporting.
     */
    @Override
    public void cancel() {
        cancelled = true;
        HttpClientHolder.getInstance().cancelTag(this);
        super.cancel();
        DownloadLoaderManager.getInstance().removeLoader(this);
    }

    @Override
    public void doActionAfterFailure() {
        super.doActionAfterFailure();
        DownloadLoaderManager.getInstance().removeLoader(this);
    }

    /**
     * Reached only through updateItemStatus on the success path, so a finished task is dropped
     * from the manager.
     */
    private void doActionAfterUpdateStatus() {
        DownloadLoaderManager.getInstance().removeLoader(this);
    }

    @Override
    public void doActionAfterSuccess() {
        L.info("VideoAssetDownloader", "doActionAfterSuccess");
        super.doActionAfterSuccess();
        updateItemStatus();
        reporter.reportDownloadResult(1, 0, "", 0, "", "download/config");
    }

    public void updateItemStatus() {
        doActionAfterUpdateStatus();
    }


    @Override
    public void doJob() {
        super.doJob();
        isRunning = true;
        DownloadLoaderManager.getInstance().addLoader(this);
        String unzipPath = VideoAssetUtil.getFileUrlDir(model);
        String videoDir = VideoAssetUtil.getVideoDir(model);
        // Wiped on every run so a new extraction never mixes with files left by an earlier one.
        VideoCacheDirs.deletePath(unzipPath);

        // The video is already on disk, so only the zip is needed; with no fileUrl nothing is
        // left, and success fires synchronously inside doJob at 100.
        if (FileUtil.isFileExists(model.videoPath)) {
            // 轨道非空 只需要下载轨道
            if (TextUtils.isEmpty(model.fileUrl)) {
                mProgress = 100;
                doActionAfterSuccess();
                return;
            }
            // The video's share of progress, 0 to 90, counts as done, so the zip stage starts from
            // 90.
            mProgress = 90;
            downloadZipFile(model.fileUrl, unzipPath);
        } else {
            // 都要下载
            VideoCacheDirs.deletePath(videoDir);
            L.info("VideoAssetDownloader", "start download vdieo: " + model.videoUrl);
            reporter.startDownload(model.videoUrl, model.fileUrl, 1);
            // The video folder was just cleared, so the file is fetched fresh; the zip stage, if
            // any, follows from this request's onSuccess.
            downloadVideoFile(model.videoUrl, videoDir, "video.mp4");
        }

    }



    private void handleProgress() {
        mHandler.post(mProgressRunnable);
    }

    /**
     * isRunning is cleared before the error runnable is posted, so when it runs later on mHandler
     * it sees the loader as stopped.
     */
    public void handleError() {
        isRunning = false;
        mHandler.post(mErrorRunnable);
    }

    private void downloadZipFile(String fileUrl, String path) {
        // The name is derived from model.fileUrl, not the fileUrl parameter; getAssetZipName
        // yields empty only when MD5 is unavailable, hence the timestamp fallback.
        String fileName = VideoAssetUtil.getAssetZipName(model.fileUrl);
        if (TextUtils.isEmpty(fileName)) {
            fileName = System.currentTimeMillis() + "_asset" + ".zip";
        }
        String downloadingDir = VideoAssetUtil.getDownloadDir(model);
        File file = new File(downloadingDir + File.separator + fileName);
        // A zip of the same name left by an earlier run is removed before the new download writes
        // there.
        if (file.exists()) {
            file.delete();
        }
        GetRequest<File> request = HttpClientHolder.get(fileUrl).tag(this);
        request.execute(new FileDownloadCallback(downloadingDir, fileName){
            @Override
            public void downloadProgress(Progress progress) {
                // Maps the zip fraction onto 90 to 100: a fraction of 0.5 gives 90 + 5 = 95.
                mProgress = 90 + 10f * progress.fraction;
                handleProgress();
                L.info("downloadZipFile downloadProgress=" + mProgress);
            }

            @Override
            public void onSuccess(HttpResult<File> response) {
                try {
                    File body = response.getBody();
                    // Extracted into path and then deleted, so only the unpacked files remain; an
                    // exception from unzip makes this stage a failure instead of a success.
                    ZipUtils2.unzip(body, new File(path));
                    body.delete();
                    doActionAfterSuccess();
                } catch (Exception e) {
                    handleError();
                    reporter.reportDownloadResult(0, 100, e.getMessage(), 0, "", "download/config");
                    L.error("VideoAssetDownloader", "start download zip error " + e);
                }
            }

            @Override
            public void onError(HttpResult<File> response) {
                L.error("VideoAssetDownloader", "download zip fail " + fileUrl);
                handleError();
                if (null != response && !cancelled) {
                    reporter.reportDownloadResult(0, 0, "", response.getStatusCode(), response.getMessage(), "download/config");
                }
            }
        });
    }

    public void downloadVideoFile(String videoUrl, String downloadingDir, String videoName) {
        GetRequest<File> request = HttpClientHolder.get(videoUrl).tag(this);
        // The body is written under a temporary name and renamed to videoName only in onSuccess,
        // so an interrupted download never has the final name.
        request.execute(new FileDownloadCallback(downloadingDir, "downloding") {
            @Override
            public void downloadProgress(Progress progress) {
                // The video covers 0 to 90 of the bar: a fraction of 0.5 gives 45.
                mProgress = 90f * progress.fraction;
                L.info("downloadVideo downloadProgress=" + mProgress);
                handleProgress();
            }

            @Override
            public void onError(HttpResult<File> response) {
                handleError();
                if (null != response && !cancelled) {
                    reporter.reportDownloadResult(0, 0, "", response.getStatusCode(), response.getMessage(), "download/zip");
                }
                L.error("VideoAssetDownloader", "download video fail " + model.videoUrl);
            }

            @Override
            public void onSuccess(HttpResult<File> response) {
                try {
                    File file = response.getBody();
                    if (file != null && file.exists()) {
                        file.renameTo(new File(downloadingDir, videoName));
                    }
                    // Without a zip the job ends here at 100; otherwise the zip stage takes over
                    // from 90.
                    if (TextUtils.isEmpty(model.fileUrl)) {
                        mProgress = 100;
                        doActionAfterSuccess();
                    } else {
                        String unzipDir = VideoAssetUtil.getFileUrlDir(model);
                        downloadZipFile(model.fileUrl, unzipDir);
                    }
                } catch (Exception e) {
                    handleError();
                    int code = 0;
                    String message = "";
                    // The response may be null, and the report then carries code 0 and an empty
                    // message.
                    if (null != response) {
                        code = response.getStatusCode();
                        message += response.getMessage();
                    }
                    reporter.reportDownloadResult(0, 100, e.getMessage(), code, message, "download/zip");
                }
            }
        });
    }
}

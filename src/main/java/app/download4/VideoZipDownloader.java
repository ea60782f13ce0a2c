/*
 * Downloads a caption font zip, extracts it into the font's directory, renaming any .ttf entry to
 * captionfont.ttf, and reports progress and outcome. doJob registers the loader, clears the
 * directory, reports a type 2 start and downloads the archive as videoasset.zip into that same
 * directory. onSuccess runs extractZip, deletes the archive and calls doActionAfterSuccess, which
 * unregisters the loader and reports success. unzipEntries resolves canonical paths and stops with
 * false on any entry that would land outside the output directory; onSuccess turns that false into
 * an IOException and a failure report. Progress covers the full 0–100 range in one stage, and
 * errors go through handleError.
 */
package app.download4;

import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionFont;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;
import com.dallevex.live.downloader.TaskEntity;
import com.dallevex.mtp.utils.FileUtil;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;

import app.util2.IoUtils;
import app.video.util.VideoCacheDirs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.monitor.report.VideoDownloadReporter;
import callback.FileDownloadCallback;
import http.HttpClientHolder;
import network.HttpResult;

public class VideoZipDownloader extends AbstractLoader {
    public CaptionFont videoData;
    public VideoDownloadReporter reporter = new VideoDownloadReporter();

    public VideoZipDownloader(CaptionFont videoData) {
        super(null);
        this.videoData = videoData;
        // The font directory doubles as the task id, so fonts sharing a directory share a task id.
        String assetId = VideoAssetUtil.getCaptionFontDir(videoData);
        mTaskEntity = new TaskEntity.Builder().taskId(assetId).build();
    }

    private void doActionAfterUpdateStatus() {
        // Reached only through updateItemStatus after a successful extraction.
        DownloadLoaderManager.getInstance().removeLoader(this);
    }

    private void handleProgress() {
        mHandler.post(mProgressRunnable);
    }

    @Override
    public void doActionAfterFailure() {
        super.doActionAfterFailure();
        // Unregisters after the base failure handling, balancing addLoader in doJob.
        DownloadLoaderManager.getInstance().removeLoader(this);
    }

    @Override
    public void doActionAfterSuccess() {
        super.doActionAfterSuccess();
        // Unregisters the loader before reporting success under the zip stage.
        updateItemStatus();
        reporter.reportDownloadResult(1, 0, "", 0, "", "download/zip");
    }


    @Override
    public void doJob() {
        super.doJob();
        isRunning = true;
        DownloadLoaderManager.getInstance().addLoader(this);

        // The same directory receives both the downloaded archive and the extracted files, so it
        // is cleared first to drop fonts from earlier attempts.
        String toDirPath = VideoAssetUtil.getCaptionFontDir(videoData);

        VideoCacheDirs.deletePath(toDirPath);

        L.info("VideoAssetDownloader", "start download zip " + videoData.getUrl());

        // No icon is involved, so the icon URL is reported as an empty string.
        reporter.startDownload (videoData.getUrl(),"",2);
        downloadZipFile(videoData.getUrl(), toDirPath, "videoasset.zip");
    }

    private void downloadZipFile(String zipUrl, final String toDirPath, String zipName) {
        ((GetRequest) HttpClientHolder.get(zipUrl)
                .tag(this))
                .execute(new FileDownloadCallback(toDirPath,
                        zipName) {
                    @Override
                    public void onSuccess(HttpResult<File> response) {
                        File zipFile = null;
                        try {
                            zipFile = response.getBody();
                            // A false result from extractZip is handled as a failure.
                            boolean zipSuccess = extractZip(zipFile.getAbsolutePath(), toDirPath);
                            L.info("VideoAssetDownloader", "字体下载成功：" + zipSuccess);
                            if (!zipSuccess) {
                                throw new IOException("extract zip failed");
                            }
                            // The archive is deleted only after extraction succeeds; on a failure
                            // it stays in toDirPath.
                            zipFile.delete();
                            doActionAfterSuccess();
                        } catch (Exception e) {
                            // Covers extraction errors and the rejected-entry case thrown above;
                            // the report carries 100 as the second value, plus the response status
                            // and message when a response exists.
                            handleError();
                            L.error("VideoAssetDownloader", "start download zip error " + e);
                            int code = 0;
                            String msg = "";
                            if (response != null) {
                                code = response.getStatusCode();
                                msg = response.getMessage() + "";
                            }
                            reporter.reportDownloadResult(0, 100,e.getMessage(), code,msg ,"download/zip");
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // Single stage, so the fraction maps directly; for example 0.3 gives
                        // mProgress 30.
                        mProgress = progress.fraction * 100;
                        handleProgress();
                    }

                    @Override
                    public void onError(HttpResult<File> response) {
                        handleError();
                        if (response != null) {
                            reporter.reportDownloadResult(0,0, "", response.getStatusCode(), response.getMessage() + "", "download/zip");
                        }
                        L.error("VideoAssetDownloader", "download zip fail " + videoData.getUrl());
                    }
                });
    }


    public static boolean extractZip(String src, String dst) throws IOException {
        // Delegates to unzipEntries; a false result means extraction stopped early, while IO
        // failures are thrown.
        return unzipEntries(src, dst);
    }

    /**
     * Returns false on null arguments, on an entry resolving outside outPathString, or when a
     * directory or file cannot be created; entries written before that point stay on disk.
     */
    public static boolean unzipEntries(String zipFileString, String outPathString) throws IOException {
        if (zipFileString == null || outPathString == null) {
            return false;
        }

        ZipFile zipFile = null;
        ArrayList<File> dirsToBeCreated = new ArrayList<File>();
        // Opened before the try, so a failed open throws without reaching the finally; once open,
        // the finally closes it on every exit, including the early false returns.
        zipFile = new ZipFile(zipFileString);
        try {
        Enumeration<? extends ZipEntry> zipEntries = zipFile
                .entries();
        while (zipEntries.hasMoreElements()) {
            ZipEntry currentEntry = zipEntries
                    .nextElement();
            String fileName = currentEntry.getName();
            String outPath = outPathString + File.separator + fileName;
            outPath.trim();
            if (currentEntry.isDirectory()) {
                File file = new File(outPath);
                // Directory entries must resolve inside the output directory before they are
                // created.
                if (!isInsideDir(new File(outPathString), file)) {
                    return false;
                }
                dirsToBeCreated.add(file);
                if (!FileUtil.createOrExistsDir(file)) {
                    return false;
                }
            } else {
                // Every file entry ending in .ttf is written as captionfont.ttf directly under
                // outPathString, whatever its folder in the archive; with two such entries, the
                // later one overwrites the earlier.
                if (fileName.endsWith(".ttf")) {
                    fileName = "captionfont.ttf";
                }
                // Uses the possibly renamed name; for example an entry "../x.txt" resolves above
                // outPathString and aborts the whole extraction with false.
                if (!isInsideDir(new File(outPathString), new File(outPathString, fileName))) {
                    return false;
                }
                File entryFile = VideoCacheDirs.createFileInDir(outPathString, fileName);

                if (!FileUtil.createOrExistsFile(entryFile)) {
                    return false;
                }
                BufferedInputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    inputStream = new BufferedInputStream(zipFile
                            .getInputStream(currentEntry));
                    outputStream = new BufferedOutputStream(
                            new FileOutputStream(entryFile));

                    // Copies in 1 KB chunks until read returns -1.
                    byte[] buff = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buff)) != -1) {
                        outputStream.write(buff, 0, len);
                    }

                } catch (Throwable throwable) {
                    // On any failure both streams are closed quietly before the error is rethrown
                    // to the caller.
                    IoUtils.closeQuietly(inputStream);
                    IoUtils.closeQuietly(outputStream);
                    throw throwable;
                }
                // The normal path closes both streams once the copy loop ends.
                IoUtils.closeQuietly(inputStream);
                IoUtils.closeQuietly(outputStream);

            }
        }
        return true;
        } finally {
            zipFile.close();
        }
    }

    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        // Canonical paths resolve ".." segments and symbolic links before the comparison.
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Appending the separator stops prefix matches such as base "/a/fonts" accepting
        // "/a/fonts2"; the base itself counts as inside.
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    public void handleError() {
        // Marks the loader stopped and posts mErrorRunnable; removing the loader from the manager
        // is left to other code.
        isRunning = false;
        mHandler.post(mErrorRunnable);
    }

    public void updateItemStatus() {
        // Currently only removes the loader from DownloadLoaderManager.
        doActionAfterUpdateStatus();
    }

}

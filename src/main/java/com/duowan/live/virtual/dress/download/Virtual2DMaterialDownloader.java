/*
 * Downloads one 2D material archive as a loader that DownloadLoaderManager tracks. doJob registers
 * the loader, deletes an existing target folder and starts the download through BaseApi. Progress
 * and errors go to the inherited handler runnables. On success the work moves to an IO thread and
 * then to the main looper before doActionAfterSuccess runs, and that call deregisters the loader.
 * Listener events fan out through a Virtual2DMaterialLoaderWrapper. A second path,
 * downloadZipFile, fetches with HttpClientHolder and unpacks the zip itself through unZipFolder.
 */
package com.duowan.live.virtual.dress.download;

import android.os.Handler;
import android.os.Looper;

import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.download.DownloadCallback;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.DownloadLoaderManager;
import com.dallevex.live.downloader.TaskEntity;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.virtual.delegate.VirtualThreadDelegate;

import network.HttpResult;

import http.HttpClientHolder;

import callback.FileDownloadCallback;

public class Virtual2DMaterialDownloader extends AbstractLoader {
    private static final String TAG = "Virtual2DMaterialDownlo";

    /**
     * The data constructor installs this wrapper as the base listener, so every listener added
     * later is reached through it.
     */
    private Virtual2DMaterialLoaderWrapper wrapper = new Virtual2DMaterialLoaderWrapper();

    /**
     * Only the data constructor sets this field, and doJob reads its URL, folder and name from it.
     */
    private Virtual2DDownloaderData downloaderData;

    public void addLoaderListener(LoaderListener listener) {
        wrapper.addDownloadListener(listener);
    }

    @Override
    public void setLoaderListener(LoaderListener loaderListener) {
        // Adds rather than replaces, so callers can attach several listeners and none of them
        // displaces the wrapper.
        wrapper.addDownloadListener(loaderListener);
    }

    public void updateItemStatus() {
        doActionAfterUpdateStatus();
    }

    private void doActionAfterUpdateStatus() {
        DownloadLoaderManager.getInstance().removeLoader(this);
    }

    private void handleProgress() {
        // The progress runnable runs on mHandler and reads mProgress, which both download
        // callbacks set just before posting.
        mHandler.post(mProgressRunnable);
    }

    public void handleError() {
        // Marks the loader as stopped before the error runnable runs; both download paths and
        // unzip failures end here.
        isRunning = false;
        mHandler.post(mErrorRunnable);
    }

    @Override
    public void doActionAfterFailure() {
        super.doActionAfterFailure();
        // The loader is deregistered only after the base failure handling has run.
        DownloadLoaderManager.getInstance().removeLoader(this);
    }


    public Virtual2DMaterialLoaderWrapper getWrapper() {
        return wrapper;
    }

    public Virtual2DMaterialDownloader(TaskEntity taskEntity) {
        super(taskEntity);
    }

    @Override
    public void doActionAfterSuccess() {
        super.doActionAfterSuccess();
        // Success also ends by removing the loader from DownloadLoaderManager, just as failure
        // does.
        updateItemStatus();
    }

    public Virtual2DMaterialDownloader(Virtual2DDownloaderData downloaderData) {
        super(null);
        this.downloaderData = downloaderData;
        // The task entity carries only hashKey as its id.
        mTaskEntity = new TaskEntity.Builder().taskId(downloaderData.hashKey).build();
        // Calls the base setter directly. This class's override would add the wrapper to its own
        // listener list, and then each event would call itself without end.
        super.setLoaderListener(wrapper);
    }

    @Override
    public void doJob() {
        super.doJob();
        isRunning = true;
        // Registered before the download starts; success or failure removes it again.
        DownloadLoaderManager.getInstance().addLoader(this);
        File dir = new File(downloaderData.downLoadDir);
        if (dir.exists()) {
            // File.delete removes a directory only when it is empty, so a folder that still holds
            // files stays in place.
            dir.delete();
        }
        downloadZipFileApi(downloaderData.fileUrl, downloaderData.downLoadDir, downloaderData.name);
    }

    private void downloadZipFileApi(String fileUrl, final String downLoadDir, String name) {
        BaseApi.getDownloadApi().downloadZip(fileUrl, downLoadDir, name, 400, 2, "virtual", new DownloadCallback() {

            @Override
            public void onFailed(String url, String localDir, String localFileName, Throwable error) {
                handleError();
            }

            @Override
            public void onProgress(String url, String localDir, String localFileName, int progress, long loadedByte, long totalByte) {
                mProgress = progress;
                handleProgress();
            }

            @Override
            public void onSuccess(String url, String localDir, String localFileName) {
                // Success moves off the callback thread onto an IO thread, and onHandlerOnSuccess
                // then posts to the main looper.
                VirtualThreadDelegate.executeIoRunnable(new Runnable() {
                    @Override
                    public void run() {
                        onHandlerOnSuccess(downLoadDir);
                    }
                });
            }
        });
    }

    public void downloadZipFile(String fileUrl, final String dir, String name) {
        L.info(TAG, "downloadZipFile dir=" + dir + "-fileName=" + name);
        HttpClientHolder.get(fileUrl).tag(this)
                .execute(new FileDownloadCallback(dir, name) {
                    @Override
                    public void onSuccess(final HttpResult<File> response) {
                        VirtualThreadDelegate.executeIoRunnable(new Runnable() {
                            @Override
                            public void run() {
                                onHandlerOnSuccess(response, dir);
                            }
                        });
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // fraction runs from 0 to 1, so a fraction of 0.25 sets mProgress to 25.
                        mProgress = progress.fraction * 100;
                        handleProgress();
                    }

                    @Override
                    public void onError(HttpResult<File> response) {
                        handleError();
                    }
                });
    }

    private void onHandlerOnSuccess(HttpResult<File> response, String dir) {
        // Any exception, including a null body or a bad archive, becomes handleError. Success is
        // posted only after the zip has been unpacked and deleted.
        try {
            File file = response.getBody();
            String zipName = file.getAbsolutePath();
            unZipFolder(zipName, dir);
            file.delete();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    doActionAfterSuccess();
                }
            });
        } catch (Exception e) {
            handleError();
        }
    }

    /**
     * Used by the BaseApi path. It only posts success to the main looper and does not touch the
     * downloaded files.
     */
    private void onHandlerOnSuccess(String dir) {
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    doActionAfterSuccess();
                }
            });
        } catch (Exception ignored) {

        }
    }

    /**
     * Extracts every entry of the zip under outPutPath. Each entry's path is checked against the
     * canonical target folder first, so an entry such as "../x" throws IOException. Directory
     * names lose their trailing slash, so "tex/" makes the folder "tex". Files get any missing
     * parent folders created and are copied in 1024-byte chunks, overwriting files that already
     * exist.
     */
    public static void unZipFolder(String zipFilePath, String outPutPath) throws Exception {
        //打开压缩文件
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFilePath));
        try {
            String basePath = new File(outPutPath + File.separator).getCanonicalPath();

            ZipEntry zipEntry;
            String szName = "";
            //开始解压
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    //获取部件的文件夹名
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(outPutPath + File.separator + szName);
                    if (!isInsideDir(basePath, folder)) {
                        inZip.close();
                        throw new IOException("zip entry outside target dir: " + zipEntry.getName());
                    }
                    folder.mkdirs();
                } else {
                    File file = new File(outPutPath + File.separator + szName);
                    if (!isInsideDir(basePath, file)) {
                        inZip.close();
                        throw new IOException("zip entry outside target dir: " + zipEntry.getName());
                    }
                    // A zip can list a file without a separate entry for its folder, so parent
                    // folders are created here as well.
                    if (null != file.getParentFile() && !file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    file.createNewFile();
                    //获取文件的输出流
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        int len;
                        byte[] buffer = new byte[1024];
                        //读取（字节）字节到缓冲区
                        while ((len = inZip.read(buffer)) != -1) {
                            //从缓冲区（0）位置写入（字节）字节
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }
                }
            }
        } finally {
            inZip.close();
        }
    }

    private static boolean isInsideDir(String basePath, File file) throws IOException {
        String filePath = file.getCanonicalPath();
        // The prefix ends in a separator so that a sibling such as "/data/mat2" does not count as
        // inside "/data/mat". The base folder itself does count as inside.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }


    /**
     * Plain input for one download; version is stored but this class never reads it.
     */
    public static class Virtual2DDownloaderData {
        public String fileUrl;
        public String version;
        public String downLoadDir;
        public String name;
        public String hashKey;

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setDownLoadDir(String downLoadDir) {
            this.downLoadDir = downLoadDir;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setHashKey(String hashKey) {
            this.hashKey = hashKey;
        }
    }
}

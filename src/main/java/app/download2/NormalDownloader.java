/*
 * Wraps a single URL download. The bytes go to a fresh temporary file; on the engine's success
 * callback they are copied to the requested file, checked against the expected MD5, and reported
 * through the request's NormalDownloadListener and a CompositeDownloadListener group.
 * startDownload returns the task from Downloader.createTask, which DownloadQueueManager runs with
 * executeOn. PatchDownloader reuses this class to fetch its patch file.
 */
package app.download2;

import com.velvator.android.comet.downloader.BaseDownloadTask;
import com.velvator.android.comet.downloader.CompositeDownloadListener;
import com.velvator.android.comet.downloader.DownloadException;
import com.velvator.android.comet.downloader.DownloadListener2;
import com.velvator.android.comet.downloader.Downloader;

import download.DownloadKey2;
import download.DownloadLog;

import fileutil.DownloadFileUtils;

import java.io.File;

public final class NormalDownloader {


    /**
     * Code here writes destFile only inside onSuccess, through the copy from the temporary file.
     */
    public static BaseDownloadTask startDownload(final DownloadRequest request) {
        final String uri = request.uri;
        final String md5 = request.md5;
        final File destFile = request.file;
        final NormalDownloadListener callback = request.callback;
        final DownloadKey2<?> key = request.key;

        // A group supplied by the caller replaces the one created below. The group's name then
        // decides whether this class notifies it.
        final CompositeDownloadListener requestDownloader = request.downloader;

        //创建临时文件
        final File tempFile = DownloadFileUtils.createTempFile();

        //创建组合下载监听
        final CompositeDownloadListener downloader;
        if (null != requestDownloader) {
            downloader = requestDownloader;
        } else {
            downloader = CompositeDownloadListener.create("NormalDownloader");
        }

        // The key is also passed as the engine's retryer. It is null when the builder's setKey was
        // never called.
        return Downloader.createTask(
                new com.velvator.android.comet.downloader.DownloadRequest.Builder(uri, tempFile)
                .group(downloader).retryer(key).listener(new DownloadListener2() {

                    // Engine failures pass straight through without touching destFile.
                    @Override
                    public void onFailed(File file, DownloadException exception) {
                        notifyFailed(file, exception);
                    }

                    @Override
                    public void onProgress(int current, int max) {
                        notifyProgress(current, max);
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The temporary file is copied, not moved, and is deleted at the end of
                        // this method whatever the outcome.
                        boolean copyResult = DownloadFileUtils.copyFile(file, destFile);
                        if (copyResult) {
                            // The MD5 is checked on the copy at destFile, so a copy that corrupts
                            // bytes also fails.
                            boolean checkResult = DownloadFileUtils.checkMd5(destFile, md5);
                            if (checkResult) {
                                notifySuccess(destFile);
                            } else {//md5校验失败
                                // The failure reports the temporary file rather than destFile.
                                // destFile is deleted next, so no file with a wrong MD5 stays at
                                // the destination.
                                notifyFailed(file, new DownloadException("md5 check failed"));
                                //md5校验失败,删除DstFile
                                if (destFile.exists() && !destFile.delete()) {
                                    DownloadLog.warn("NormalDownloader", "[MD5CheckFailed]delete dstFile "
                                            + "failed=" + destFile.getAbsolutePath());
                                }
                            }
                        } else {//copy failed
                            // A partial copy is removed the same way.
                            notifyFailed(file, new DownloadException("copy failed"));
                            //拷贝失败，删除DstFile
                            if (destFile.exists() && !destFile.delete()) {
                                DownloadLog.warn("NormalDownloader", "[CopyFailed]delete "
                                        + "dstFile failed=" + destFile.getAbsolutePath());
                            }
                        }
                        //删除临时文件
                        if (file.exists() && !file.delete()) {
                            // A failed delete is only logged, and the temporary file then stays on
                            // disk.
                            DownloadLog.warn("NormalDownloader", "delete tempFile failed=" + file.getAbsolutePath());
                        }
                    }

                    // The request's callback is notified first, then the group. The group is told
                    // only when its name is "NormalDownloader", which holds for the group created
                    // here; a caller-supplied group such as PatchDownloader's
                    // "PatchFileDownloader" is left for that caller to notify.
                    public final void notifyFailed(File file, DownloadException exception) {
                        if (null != callback) {
                            callback.onFailed(file, exception);
                        }
                        if (downloader.getName().equals("NormalDownloader")) {
                            downloader.onFailed(key, file, exception);
                        }
                    }

                    public final void notifyProgress(int current, int max) {
                        if (null != callback) {
                            callback.onProgress(current, max);
                        }
                        if (downloader.getName().equals("NormalDownloader")) {
                            downloader.onProgress(key, current, max);
                        }
                    }

                    // Listeners receive destFile, the verified copy, not the temporary file.
                    public final void notifySuccess(File file) {
                        if (null != callback) {
                            callback.onSuccess(file);
                        }
                        //通知Group的监听器
                        if (downloader.getName().equals("NormalDownloader")) {
                            downloader.onSuccess(key, file);
                        }
                    }

                }).build()

        );

    }

    /**
     * Bundle of the values startDownload reads. callback, key and downloader may be null.
     */
    public static class DownloadRequest {

        public final String uri;
        public final String md5;
        public final File file;
        public final NormalDownloadListener callback;
        public final DownloadKey2<?> key;

        public final CompositeDownloadListener downloader;

        public DownloadRequest(String uri,File file, String md5, NormalDownloadListener callback,
                                DownloadKey2<?> key, CompositeDownloadListener downloader) {
            this.uri = uri;
            this.file = file;
            this.md5 = md5;
            this.callback = callback;
            this.key = key;
            this.downloader = downloader;
        }

        /**
         * DownloadRequest.Builder
         */
        public static class Builder {
            public final String uri;
            public final String md5;
            public final File file;
            public DownloadKey2<?> key;
            public NormalDownloadListener callback;
            public CompositeDownloadListener downloader;

            /**
             * uri, file and md5 are required up front; callback, key and group are optional and
             * stay null unless set.
             */
            public Builder(String uri, File file, String md5) {
                this.uri = uri;
                this.file = file;
                this.md5 = md5;
            }

            public DownloadRequest build() {
                return new DownloadRequest(uri,file, md5, callback, key, downloader);
            }

            public Builder setCallback(NormalDownloadListener callback) {
                this.callback = callback;
                return this;
            }

            public Builder setDownloader(CompositeDownloadListener downloader) {
                this.downloader = downloader;
                return this;
            }

            public Builder setKey(DownloadKey2<?> key) {
                this.key = key;
                return this;
            }

        }

    }

    /**
     * Receives the events of one download; onSuccess is given the verified destination file.
     */
    public interface NormalDownloadListener {

        void onFailed(File file, DownloadException exception);

        void onProgress(int current, int max);

        void onSuccess(File file);
    }


}

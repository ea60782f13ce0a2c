/*
 * Produces a target file by downloading a binary diff and applying it to a local source file with
 * BSDiff. startPatchDownload hands the patch URL to NormalDownloader, which stores the patch in a
 * temporary file after checking it against patchMd5. The listener here then runs BSDiff.patch into
 * a second temporary file, copies that result to targetFile and checks it against resultMd5. Both
 * temporary files are deleted afterwards, and outcomes are reported to the request's listener and
 * to a group named "PatchFileDownloader".
 */
package app.download2;

import com.velvator.android.bsdiff.BSDiff;
import com.velvator.android.comet.downloader.BaseDownloadTask;
import com.velvator.android.comet.downloader.CompositeDownloadListener;
import com.velvator.android.comet.downloader.DownloadException;

import download.DownloadKey2;
import download.DownloadLog;

import fileutil.DownloadFileUtils;

import java.io.File;

import trace.TraceSection;

public class PatchDownloader {


    /**
     * Both files must exist for BSDiff to run; otherwise onSuccess treats the patch as failed with
     * code -2.
     */
    public static boolean hasPatchFiles(File srcFile, File patchFile) {
        boolean hasPatchFiles =  filesExist(srcFile, patchFile);
        return hasPatchFiles;
    }

    public static boolean filesExist(File srcFile, File patchFile) {
        return srcFile.exists() && patchFile.exists();
    }

    /**
     * Returns the task built by NormalDownloader.startDownload; DownloadQueueManager runs it with
     * executeOn.
     */
    public static BaseDownloadTask startPatchDownload(final PatchDownloadRequest request) {
        final String uri = request.url;
        final File sourceFile = request.sourceFile;
        final File targetFile = request.targetFile;
        // sourceMd5 holds patchMd5, the checksum of the downloaded patch, and targetMd5 holds
        // resultMd5, the checksum of the patched file.
        final String sourceMd5 = request.patchMd5;
        final String targetMd5 = request.resultMd5;
        final PatchDownloadListener callback = request.listener;
        final DownloadKey2<?> key = request.key;
        // The patch lands here once NormalDownloader has copied and checked its own temporary
        // download; onSuccess deletes it at the end.
        final File tempFile = DownloadFileUtils.createTempFile();

        // Passed to NormalDownloader so that its name check skips this group there. This class
        // then notifies the group once, after patching.
        final CompositeDownloadListener downloader = CompositeDownloadListener.create("PatchFileDownloader");

        return NormalDownloader.startDownload(
                new NormalDownloader.DownloadRequest.Builder(uri, tempFile, sourceMd5)
                        .setDownloader(downloader).setKey(key).setCallback(
                            new NormalDownloader.NormalDownloadListener() {
                        // Download and patch-MD5 failures from NormalDownloader are passed on
                        // unchanged.
                        @Override
                        public void onFailed(File file, DownloadException exception) {
                            notifyFailed(file, exception);
                        }

                        // Progress covers only the patch download, not the patching step.
                        @Override
                        public void onProgress(int current, int max) {
                            notifyProgress(current, max);
                        }

                        // Runs after NormalDownloader has verified the patch, so file is the
                        // checked patch at tempFile.
                        @Override
                        public void onSuccess(File file) {
                            File patchResultFile = DownloadFileUtils.createTempFile();
                            // r starts at -1, so an exception thrown before BSDiff.patch returns
                            // reads as failure code -1. A value of -2 marks missing files and 0
                            // means success.
                            int r = -1;
                            Throwable patchError = null;
                            // The trace section is closed when the try ends, whether the patch
                            // returns or throws.
                            try (TraceSection section = TraceSection.begin("BSDiff#patch")) {
                                if (hasPatchFiles(sourceFile, file)) {
                                    // The patched bytes go to patchResultFile, not straight to
                                    // targetFile, so a failed patch leaves the target unchanged.
                                    r = BSDiff.patch(
                                            sourceFile.getAbsolutePath(),
                                            patchResultFile.getAbsolutePath(),
                                            file.getAbsolutePath()
                                    );
                                } else {
                                    r = -2;
                                }
                            } catch (Throwable e) {
                                // Catching Throwable covers Errors as well as exceptions; the
                                // caught value is attached as the cause below.
                                patchError = e;
                            }
                            // Any non-zero code fails. With r = -2 the message reads "bs_patch
                            // failed with code -2" and targetFile is not touched.
                            if (r != 0) {
                                if (patchError == null) {
                                    notifyFailed(file, new DownloadException("bs_patch failed with code " + r));
                                } else {
                                    notifyFailed(file, new DownloadException("bs_patch failed with code " + r, patchError));
                                }
                            } else {
                                boolean copyResult = DownloadFileUtils.copyFile(patchResultFile, targetFile);
                                if (copyResult) {
                                    // The MD5 is checked on the copy at targetFile, not on
                                    // patchResultFile.
                                    boolean checkResult = DownloadFileUtils.checkMd5(targetFile, targetMd5);
                                    if (checkResult) {
                                        notifySuccess(targetFile);
                                    } else {//md5校验失败
                                        // The failure reports patchResultFile, and targetFile is
                                        // deleted so no unverified result stays at the target.
                                        notifyFailed(patchResultFile, new DownloadException("check patch result file md5 failed"));
                                        //md5校验失败,删除DstFile
                                        if (targetFile.exists() && !targetFile.delete()) {
                                            DownloadLog.warn("PatchFileDownloader", "[MD5CheckFailed]delete dstFile "
                                                    + "failed=" + targetFile.getAbsolutePath());
                                        }
                                    }
                                } else {//copy failed
                                    // A failed copy also reports patchResultFile and removes any
                                    // partial targetFile.
                                    notifyFailed(patchResultFile, new DownloadException("copy patch result file failed"));
                                    //拷贝失败，删除DstFile
                                    if (targetFile.exists() && !targetFile.delete()) {
                                        DownloadLog.warn("PatchFileDownloader", "[MD5CheckFailed]delete "
                                                + "dstFile failed=" + targetFile.getAbsolutePath());
                                    }
                                }
                            }
                            //删除临时文件
                            if (file.exists() && !file.delete()) {
                                // Deletion failures are only logged, on every path.
                                DownloadLog.warn("PatchFileDownloader", "delete tempFile failed=" + file.getAbsolutePath());
                            }
                            //删除补丁合成文件
                            if (patchResultFile.exists() && !patchResultFile.delete()) {
                                DownloadLog.warn("PatchFileDownloader", "delete patchResultFile failed=" + patchResultFile.getAbsolutePath());
                            }
                        }

                        // The callback is notified first, then the group; the name check holds for
                        // the group created above.
                        public final void notifyFailed(File file, DownloadException exception) {
                            if (null != callback) {
                                callback.onFailed(file, exception);
                            }
                            if (downloader.getName().equals("PatchFileDownloader")) {
                                downloader.onFailed(key, file, exception);
                            }
                        }

                        public final void notifyProgress(int current, int max) {
                            if (null != callback) {
                                callback.onProgress(current, max);
                            }
                            if (downloader.getName().equals("PatchFileDownloader")) {
                                downloader.onProgress(key, current, max);
                            }
                        }

                        // Both listeners receive the verified targetFile.
                        public final void notifySuccess(File file) {
                            if (null != callback) {
                                callback.onSuccess(file);
                            }
                            //通知Group的监听器
                            if (downloader.getName().equals("PatchFileDownloader")) {
                                downloader.onSuccess(key, file);
                            }
                        }

                    }).build()

        );

    }

    /**
     * Bundle of the values startPatchDownload reads. listener and key may be null.
     */
    public static class PatchDownloadRequest {

        public final String url;
        public final File sourceFile;
        public final File targetFile;
        public final String patchMd5;
        public final String resultMd5;
        public final PatchDownloadListener listener;
        public final DownloadKey2<?> key;

        public PatchDownloadRequest(String url,
                                     File sourceFile,
                                     File targetFile,
                                     String sourceMd5,
                                     String targetMd5,
                                     PatchDownloadListener listener,
                                     DownloadKey2<?> key) {
            this.url = url;
            this.sourceFile = sourceFile;
            this.targetFile = targetFile;
            this.patchMd5 = sourceMd5;
            this.resultMd5 = targetMd5;
            this.listener = listener;
            this.key = key;
        }

        /**
         * Only setListener is offered, so key stays null unless the public field is assigned
         * before build.
         */
        public static class Builder {

            public PatchDownloadListener listener;
            public DownloadKey2<?> key;
            public final String url;
            public final File sourceFile;
            public final File targetFile;
            public final String patchMd5;
            public final String resultMd5;

            public Builder(String url,
                           File sourceFile,
                           File targetFile,
                           String sourceMd5,
                           String targetMd5) {
                this.url = url;
                this.sourceFile = sourceFile;
                this.targetFile = targetFile;
                this.patchMd5 = sourceMd5;
                this.resultMd5 = targetMd5;
            }

            public PatchDownloadRequest build() {
                return new PatchDownloadRequest(url, sourceFile, targetFile, patchMd5, resultMd5, listener, key);
            }

            public Builder setListener(PatchDownloadListener listener) {
                this.listener = listener;
                return this;
            }

        }

    }

    /**
     * Receives the outcome of the patched file: onSuccess gets targetFile, onFailed gets whichever
     * file the failing step named, and onProgress reports the patch download.
     */
    public interface PatchDownloadListener {

        void onFailed(File file, DownloadException exception);

        void onProgress(int current, int max);

        void onSuccess(File file);

    }


}

/*
 * Downloads the lip-sync zip with OkGo into the download directory, unpacks it there, and asks
 * VirtualLipSyncDownLoadManager.loadListFile to load the two native libraries. It plugs into the
 * downloader framework as an AbstractLoader: the manager builds one from a URL, attaches a
 * progress listener and starts it, and doJob then fires the request. The OkGo callbacks report
 * percent progress, persist the pending config on success, update the shared LipSyncLoadStatus
 * flag and send events through the manager's helpers.
 */
package com.duowan.live.virtual.download;

import com.duowan.auk.util.L;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.live.living.virtual.event.VirtualModelReportEvent;
import com.dallevex.live.cl2d.LipSyncPaths;
import com.dallevex.live.downloader.AbstractLoader;
import com.dallevex.live.downloader.TaskEntity;
import com.dallevex.live.lipsync.LipSyncLoadStatus;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class VirtualLipSyncDownLoader extends AbstractLoader {
    private static final String TAG = "LipSyncLoad";
    private String mFileName = "";
    private String mUrl;
    onProgressListener progressListener;

    public VirtualLipSyncDownLoader(TaskEntity taskEntity) {
        super(taskEntity);
    }

    /**
     * Wraps the URL in a TaskEntity because the base class receives null; mUrl is what doJob
     * actually requests.
     */
    public VirtualLipSyncDownLoader(String downLoadUrl) {
        super(null);
        mUrl = downLoadUrl;
        mTaskEntity = new TaskEntity.Builder()
                .url(mUrl)
                .build();
    }

    /**
     * Receives the download percentage, 0 to 100, truncated to an int.
     */
    public interface onProgressListener {
        void onProgress(int progress);
    }

    @Override
    public void doJob() {
        super.doJob();
        // Removes an existing entry at the download path, then starts the asynchronous download
        // into it. The outcome arrives in the callbacks below, not on return.
        File file = new File(LipSyncPaths.getDownloadDir());
        if (file.exists()) {
            file.delete();
        }
        downloadZipFile(mUrl, LipSyncPaths.getDownloadDir(), mFileName, progressListener);
    }

    protected void downloadZipFile(String downloadUrl, String dir, String fileName,
                                   onProgressListener progressListener) {
        OkGo.<File>get(downloadUrl)
                .tag(this)
                .execute(new FileCallback(dir, fileName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        try {
                            File file = response.body();
                            String absolutePath = file.getAbsolutePath();
                            // 需要解压zip文件
                            unZipFolder(file.getAbsolutePath(), dir);
                            // The libraries are loaded from the directory they were just extracted
                            // into. saveCurConfig runs only on success, so a failed load does not
                            // record the new version.
                            boolean success = VirtualLipSyncDownLoadManager.loadListFile(dir);
                            if (success) {
                                VirtualLipSyncDownLoadManager.saveCurConfig();
                                VirtualLipSyncDownLoadManager.sendLoadSuccessEvent();
                                LipSyncLoadStatus.getInstance().setHasLoad(true);
                            } else {
                                VirtualLipSyncDownLoadManager.sendLoadErrorEvent();
                                LipSyncLoadStatus.getInstance().setHasLoad(false);
                            }
                            // The archive is removed whatever the load result; the extracted files
                            // stay for later cache loads.
                            file.delete();
                            if (success) {
                                // 下载口播的成功人数
                                Report.b(VirtualModelReportEvent.LipSyncDownSuccess.key,
                                        VirtualModelReportEvent.LipSyncDownSuccess.value);
                                // 口播使用人数
                                Report.b(VirtualModelReportEvent.LipSyncUse.key,
                                        VirtualModelReportEvent.LipSyncUse.value);
                            }
                            L.info(TAG, "onSuccess: absolutePath = " + absolutePath + " -- success = " + success);
                        } catch (Exception e) {
                            L.error(TAG, "downloadZipFile error msg = " + e.getMessage());
                            VirtualLipSyncDownLoadManager.sendLoadErrorEvent();
                            LipSyncLoadStatus.getInstance().setHasLoad(false);
                        }


                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // fraction runs from 0 to 1, so 0.42 gives mProgress 42.0 and the listener
                        // receives 42.
                        mProgress = progress.fraction * 100;
                        long length = progress.totalSize;
                        L.debug("mProgress", "downloadProgress: onCLickMyImageItem curM = " +
                                (length * progress.fraction) / 1024 / 1024 + " - totalM = " + (length / 1024 / 1024)
                                + " - progress.fraction = " + progress.fraction);
                        if (progressListener != null) {
                            progressListener.onProgress((int) mProgress);
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // Transport or HTTP failure: the error is sent with isDownLoadError true
                        // so receivers can tell it apart from a load failure.
                        L.info(TAG, "error=" + response.getException());
                        VirtualLipSyncDownLoadManager.sendLoadErrorEvent(true);
                        LipSyncLoadStatus.getInstance().setHasLoad(false);
                    }
                });
    }


    /**
     * 解压缩功能.
     * 将zipFile文件解压到folderPath目录下.
     *
     * @throws IOException
     */
    public static void unZipFolder(String zipFilePath, String folderPath) throws IOException {
        // Streams each entry to disk in 1 KB chunks. Directory entries only create folders, while
        // file entries create their parent folders first. The first entry that resolves outside
        // folderPath aborts with IOException, and entries already written stay on disk.
        int i;
        ZipInputStream zInputStream = new ZipInputStream(new FileInputStream(zipFilePath));
        try {
            ZipEntry zipEntry;
            while ((zipEntry = zInputStream.getNextEntry()) != null) {
                String szName = zipEntry.getName();
                L.info(TAG, "unZipFolder szName = " + szName);
                if (zipEntry.isDirectory()) {
                    // Directory entry names end with a slash, which is dropped, e.g. "libs/"
                    // becomes "libs".
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = resolveEntryFile(folderPath, szName);
                    folder.mkdirs();
                } else {
                    File file = resolveEntryFile(folderPath, szName);
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[1024];
                        while ((i = zInputStream.read(buffer)) != -1) {
                            out.write(buffer, 0, i);
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }
                }
            }
        } finally {
            zInputStream.close();
        }
    }

    /**
     * Canonicalizes both paths, which resolves ".." and symlinks, and accepts the target only if
     * it equals the base or lies beneath it. With base /d, entry ../x becomes /x and is rejected,
     * and entry a/b.so becomes /d/a/b.so and passes. The appended separator keeps a sibling such
     * as /dx from matching /d.
     */
    private static File resolveEntryFile(String folderPath, String entryName) throws IOException {
        File base = new File(folderPath).getCanonicalFile();
        File target = new File(folderPath + File.separator + entryName).getCanonicalFile();
        String basePath = base.getPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!target.getPath().equals(basePath) && !target.getPath().startsWith(prefix)) {
            throw new IOException("zip entry outside target folder: " + entryName);
        }
        return target;
    }

    public void setListener(onProgressListener listener) {
        progressListener = listener;
    }
}

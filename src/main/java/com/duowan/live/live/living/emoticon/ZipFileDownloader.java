/*
 * Fetches a zip over HTTP with OkGo and saves it as <path>/<filename>.zip. It unpacks the zip into
 * a sibling folder with the .zip suffix removed, deletes the archive and reports to a
 * DownloadCallback. Unpacking failures go through the same onError as network failures, so callers
 * see a single error path. unZipFolder is static and also works on its own.
 */
package com.duowan.live.live.living.emoticon;

import com.duowan.auk.util.L;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip文件下载,带解压功能
 */
public class ZipFileDownloader {

    private static final String TAG = ZipFileDownloader.class.getSimpleName();

    public void downloadZipFile(final String pUrl, final String path, final String filename, final DownloadCallback pCallback) {
        // Tagged with this instance, so OkGo can cancel all of this downloader's requests by that
        // tag.
        OkGo.<File>get(pUrl)//
                .tag(this)//
                .execute(new FileCallback(path, filename + ".zip") {
                    @Override
                    public void onSuccess(Response<File> response) {
                        try {
                            // Any exception while unpacking, including a missing body, is sent to
                            // pCallback.onError with this successful response.
                            File zipFile = response.body();
                            unZipFolder(zipFile.getAbsolutePath(), path);
                            // Deleting the zip leaves only the folder, which is what the
                            // downloaders' existence checks look for.
                            zipFile.delete();
                            if (pCallback != null) {
                                pCallback.onSuccess(pUrl);
                            }
                        } catch (Exception e) {
                            L.error(TAG, "downloadZipFile->Exception:%s ", e.getMessage());
                            if (pCallback != null) {
                                pCallback.onError(response);
                            }
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        if (pCallback != null) {
                            pCallback.downloadProgress(progress);
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // The callback runs before logging, so a failure while reading the error
                        // message cannot prevent it.
                        if (pCallback != null) {
                            pCallback.onError(response);
                        }

                        try {
                            Throwable t = response.getException();
                            // Prefers the exception's message and falls back to the HTTP response
                            // message.
                            String strExceptionMsg = t == null ? response.message() : t.getMessage();
                            L.error(TAG, "downloadZipFile->onError:%s ", strExceptionMsg);
                        } catch (Exception e) {
                            L.error(TAG, "downloadZipFile->onError:%s ", e.getMessage());
                        }
                    }
                });
    }

    /**
     * 解压文件
     *
     * @param zipFileString
     * @param outPathString
     * @throws Exception
     */
    public static void unZipFolder(String zipFileString, String outPathString) throws Exception {
        // The target folder is the zip path without ".zip"; for example, DEFAULT_DIR/97.zip
        // unpacks into DEFAULT_DIR/97.
        String dirName = zipFileString.replace(".zip", "");
        File file = new File(dirName);
        if (!file.exists()) {
            file.mkdirs();
        }
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
        try {
            ZipEntry zipEntry;
            String szName = "";

            int len;
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();

                if (zipEntry.isDirectory()) {
                    //获取部件的文件夹名
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(dirName + File.separator + szName);
                    folder.mkdirs();
                } else {
                    File droidPluginFile = new File(dirName + File.separator + szName);
                    // 跳过解压目录之外的条目
                    if (!droidPluginFile.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    // Parent folders are created here because a file entry can arrive before its
                    // directory entry, or with none at all.
                    droidPluginFile.getParentFile().mkdirs();
                    droidPluginFile.createNewFile();
                    FileOutputStream out = new FileOutputStream(droidPluginFile);
                    try {
                        byte[] buffer = new byte[1024];

                        // Copies the current entry in 1 KB chunks. read returns -1 at the end of
                        // this entry, not at the end of the archive.
                        while ((len = inZip.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                    } finally {
                        // Each entry's output stream is closed before the next entry is read, even
                        // if a write fails.
                        out.close();
                    }
                }
            }
        } finally {
            // The archive stream is closed whether extraction finishes or throws.
            inZip.close();
        }
    }

    /**
     * onError receives the response for both network and unpacking failures, and downloadProgress
     * passes OkGo progress straight through.
     */
    public interface DownloadCallback {

        void onSuccess(String pUrl);

        void downloadProgress(Progress progress);

        void onError(Response<File> pResponse);
    }

}

/*
 * Downloads a zip with OkGo into savePath as fileName plus ".zip", extracts it next to itself,
 * deletes the archive and reports back through DownloadCallback. Progress is forwarded as it
 * arrives. onSuccess2 receives the url after extraction succeeds. onFailure receives the response
 * on a network error or on any exception during extraction. unzip takes its target directory from
 * the zip path, not from its second argument, and refuses entries that resolve outside that
 * directory.
 */
package com.duowan.live.emotion.impl;

import com.duowan.auk.util.L;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipFileDownloader {
    private static final String TAG = ZipFileDownloader.class.getSimpleName();

    /**
     * Callers get progress, the failed response, or the original url on success; every call is
     * skipped when the callback is null.
     */
    public interface DownloadCallback {
        void onProgress(Progress progress);

        void onFailure(Response<File> response);

        void onSuccess2(String url);
    }

    public void downloadZipFile(final String url, final String savePath, final String fileName,
                                final DownloadCallback callback) {
        // The request is tagged with this downloader instance, so OkGo can cancel it by that tag.
        OkGo.<File>get(url).tag(this).execute(new FileCallback(savePath, fileName + ".zip") {
            @Override
            public void onSuccess(Response<File> response) {
                try {
                    File file = response.body();
                    // With savePath "/a/b" and fileName "pack", the archive is "/a/b/pack.zip" and
                    // its entries go to "/a/b/pack".
                    unzip(file.getAbsolutePath(), savePath);
                    file.delete(); // 删除压缩包
                    if (callback != null) {
                        callback.onSuccess2(url);
                    }
                } catch (Exception e) {
                    L.error(TAG, "downloadZipFile->Exception:%s ", e.getMessage());
                    if (callback != null) {
                        callback.onFailure(response);
                    }
                }
            }

            @Override
            public void downloadProgress(Progress progress) {
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }

            @Override
            public void onError(Response<File> response) {

                // The callback is notified before logging, and the logging sits in its own try so
                // an error while reading the message cannot escape the callback.
                if (callback != null) {
                    callback.onFailure(response);
                }

                try {
                    Throwable e = response.getException();
                    String errorMsg;
                    if (e == null) {
                        errorMsg = response.message();
                    } else {
                        errorMsg = e.getMessage();
                    }

                    L.error(TAG, "downloadZipFile->onError:%s ", errorMsg);
                } catch (Exception e) {
                    L.error(TAG, "downloadZipFile->onError:%s ", e.getMessage());
                }
            }
        });
    }

    /**
     * The target is the zip path with every ".zip" removed, e.g. "/d/pack.zip" becomes "/d/pack".
     * Entries are streamed one by one, and the first bad entry aborts the whole extraction with an
     * IOException. Files already written stay on disk.
     */
    public static void unzip(String zipPath, String uppackDirectory) throws IOException {
        // 解压到与压缩包同名（去掉.zip）的目录
        uppackDirectory = zipPath.replace(".zip", "");
        // 创建解压目标目录
        File file = new File(uppackDirectory);
        // 如果目标目录不存在，则创建
        if (!file.exists()) {
            file.mkdirs();
        }
        // 打开压缩文件
        InputStream inputStream = new FileInputStream(zipPath);
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        try {
            // 读取一个进入点
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            // 使用1KB buffer
            byte[] buffer = new byte[1024];
            // 解压时字节计数
            int count = 0;
            // 如果进入点为空说明已经遍历完所有压缩包中文件和目录
            while (zipEntry != null) {
                String fileName = zipEntry.getName();
                // 如果是一个目录
                if (zipEntry.isDirectory()) {
                    // 去掉末尾的分隔符
                    fileName = fileName.substring(0, fileName.length() - 1);
                    file = new File(uppackDirectory + File.separator + fileName);
                    // Checked before anything is created, so a name like "../x" throws instead of
                    // making a directory outside the target.
                    ensureInsideDirectory(new File(uppackDirectory), file);
                    // 创建目录
                    file.mkdirs();
                } else {
                    file = new File(uppackDirectory + File.separator + fileName);
                    ensureInsideDirectory(new File(uppackDirectory), file);
                    // 在上级目录中创建同名文件
                    if (file.getParentFile() != null && !file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    // createNewFile does nothing if the file exists; opening the output stream
                    // then truncates it, so repeated extraction overwrites.
                    file.createNewFile();
                    // 打开该文件的输出流
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        // 将字节流传入文件
                        while ((count = zipInputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, count);
                            fileOutputStream.flush();
                        }
                    } finally {
                        fileOutputStream.close();
                    }
                }
                // 定位到下一个文件入口
                zipEntry = zipInputStream.getNextEntry();
            }
        } finally {
            // Closing the zip stream also closes the FileInputStream it wraps.
            zipInputStream.close();
        }
    }

    /**
     * Both paths are made canonical, which resolves ".." and symbolic links. The target must equal
     * the base or start with the base plus a separator. The separator check keeps "/d/pack2" from
     * passing for the base "/d/pack".
     */
    private static void ensureInsideDirectory(File directory, File target) throws IOException {
        String basePath = directory.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry is outside of the target directory: " + target.getPath());
        }
    }
}

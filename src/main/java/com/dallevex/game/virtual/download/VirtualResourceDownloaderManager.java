/*
 * Fetches zipped avatar image resources over HTTP and unpacks them into the image cache, and
 * decodes bitmaps from app assets or local files. downloadImage and downloadIfMissing check the
 * cache to decide whether to fetch. downloadZipFile saves the archive as fileName plus ".zip",
 * unpacks it beside the archive into a folder of the same name, deletes the archive and reports
 * through DownloadCallback. One shared instance is reached through getInstance.
 */
package com.dallevex.game.virtual.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.game.virtual.entity.TelbeRaInfo;
import com.dallevex.mtp.utils.FileUtil;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import callback.FileDownloadCallback;
import http.HttpClientHolder;
import app.image2.ImageCachePaths;
import network.HttpResult;

public class VirtualResourceDownloaderManager {

    /**
     * Holder idiom: the instance is created when InstanceHolder is first initialised, and class
     * initialisation makes that thread-safe without locks.
     */
    public static class InstanceHolder {
        public static final VirtualResourceDownloaderManager instance = new VirtualResourceDownloaderManager();

        public static VirtualResourceDownloaderManager getInstance() {
            return instance;
        }
    }

    public static VirtualResourceDownloaderManager getInstance() {
        return InstanceHolder.getInstance();
    }


    /**
     * Returns null for a null or empty path, and also when opening or decoding fails, because
     * exceptions are printed and swallowed.
     */
    public static Bitmap loadBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            InputStream inputStream;
            if (path.startsWith("file:///android_asset/")) {
                inputStream = ArkValue.gContext.getAssets().open(path.substring("file:///android_asset/".length()));
            } else {
                inputStream = new FileInputStream(path);
            }

            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void downloadImage(TelbeRaInfo info, DownloadCallback callback) {
        String url = info.getImage();
        downloadIfMissing(url, info.getTypeName(), callback);
    }

    /**
     * A null URL returns without calling the callback at all, so a caller waiting on it gets no
     * reply.
     */
    public void downloadIfMissing(String imageUrl, String typeName, DownloadCallback callback) {
        if (imageUrl == null) return;

        String folder = ImageCachePaths.getImageDir();
        String fileName = ImageCachePaths.buildFileKey(typeName, imageUrl);

        File localFile = new File(folder + fileName);

        // File.list() is null when the path is not a directory, so a missing entry or a plain file
        // at the cache key starts a download. An existing directory, even an empty one, counts as
        // cached and reports success at once.
        if (!localFile.exists() || localFile.list() == null) {
            downloadZipFile(imageUrl, folder, fileName, callback);
        } else if (callback != null) {
            callback.onSuccess(imageUrl);
        }
    }

    public final void downloadZipFile(String url, String dir, String fileName, DownloadCallback callback) {
        GetRequest<File> file = HttpClientHolder.get(url).tag(this);
        // The archive is requested as fileName + ".zip" in dir, and unzipFile strips ".zip" from
        // the saved path. When the file lands at dir + fileName + ".zip", its contents therefore
        // end up in the directory that downloadIfMissing checks.
        file.execute(new FileDownloadCallback(dir, fileName + ".zip") {
            @Override
            public void onSuccess(HttpResult<File> response) {
                try {
                    File zip = response.getBody();
                    extractZip(zip.getAbsolutePath(), dir);
                    // The archive is removed only after a successful extraction. If extraction
                    // throws, the archive stays and the callback gets onError with the otherwise
                    // successful response.
                    zip.delete();
                    if (callback != null) {
                        callback.onSuccess(url);
                    }
                } catch (Exception e) {
                    L.error("VirtualResourceDownloaderManager", "downloadZipFile->Exception:%s ", e.getMessage());
                    if (callback != null) {
                        callback.onError(response);
                    }
                }
            }

            @Override
            public void downloadProgress(Progress progress) {
                if (callback != null) {
                    callback.downloadProgress(progress);
                }
            }

            @Override
            public void onError(HttpResult<File> response) {
                // The callback is told first, and the log line sits in its own try so a failure
                // while reading the error cannot escape this handler.
                if (callback != null) {
                    callback.onError(response);
                }
                try {
                    Throwable e = response.getError();
                    L.error("VirtualResourceDownloaderManager", "downloadZipFile->onError:%s ", e == null ? response.getMessage() : e.getMessage());
                } catch (Exception e) {
                    L.error("VirtualResourceDownloaderManager", "downloadZipFile->onError:%s ", e.getMessage());
                }
            }
        });
    }

    public static void extractZip(String zipPath, String folder) throws Exception {
        unzipFile(zipPath, folder);
    }

    // Extracts next to the archive, into a folder named after it without ".zip"; the folder argument is not used.
    public static void unzipFile(String zipPath, String folder) throws Exception {
        String unZipPath = zipPath.replace(".zip", "");
        File fileFolder = new File(unZipPath);
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }
        // The trailing separator matters. For "/cache/img/abc.zip" the root is "/cache/img/abc/",
        // so an entry resolving to "/cache/img/abcd/x" fails the prefix test, and "../x", which
        // resolves to "/cache/img/x", is skipped as well.
        String canonicalRoot = fileFolder.getCanonicalPath() + File.separator;
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry zipEntry;
            String szName = "";
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();
                // skip entries that would end up outside the target folder
                if (!new File(unZipPath + File.separator + szName).getCanonicalPath().startsWith(canonicalRoot)) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    // strip the trailing slash of the directory entry
                    szName = szName.substring(0, szName.length() - 1);
                    File entryDir = new File(unZipPath + File.separator + szName);
                    entryDir.mkdirs();
                } else {
                    File file = new File(unZipPath + File.separator + szName);
                    file.createNewFile();
                    // get the output stream of the file
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        int len;
                        // Each entry is copied in 1024-byte chunks. inZip.read returns -1 at the
                        // end of the current entry, not of the whole archive, so this loop ends
                        // once per entry.
                        byte[] buffer = new byte[1024];
                        // read (len) bytes into buffer
                        while ((len = inZip.read(buffer)) != -1) {
                            // write (len) byte from buffer at the position 0
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }
                }
            }
        } catch (Exception e) {
            // A part-filled folder would count as cached in downloadIfMissing, so it goes.
            FileUtil.deleteFile(fileFolder);
            throw e;
        } finally {
            inZip.close();
        }
    }

    /**
     * onSuccess carries the requested URL both for a cache hit and after a fresh download and
     * extraction. onError gets the HTTP result, including when the download succeeded but
     * extraction failed.
     */
    public interface DownloadCallback {
        void downloadProgress(Progress progress);

        void onSuccess(String originUrl);

        void onError(HttpResult<File> response);
    }
}

/*
 * Resolves a background name to a readable image file path, and caches decoded asset images as PNG
 * files in the app's private files directory. The first successful resolution of an asset writes
 * the cache file, and later calls return that file without decoding again.
 */
package com.dallevex.live.virtual.capture.virtual2d;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.duowan.auk.ArkValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import bitmap.BitmapLoader;

public class BackgroundCache {
    /**
     * Checks three sources in order: an existing file at the given path, then a cached copy longer
     * than 1 byte, then the asset decoded and saved into the cache. If decoding returns null, the
     * cache path is still returned, so the caller may get a path with no file behind it.
     */
    public String resolveBackgroundPath(String assertName) {
        if (!TextUtils.isEmpty(assertName)) {
            File file = new File(assertName);
            if (file.exists()) {
                return assertName;
            }
        }
        // Example: "bg.png" becomes <filesDir>/virtualBkgAdapter/bg.png.
        String cacheDirPath = ArkValue.gContext.getFilesDir().getAbsolutePath() + File.separator + "virtualBkgAdapter";
        cacheDirPath = cacheDirPath + File.separator + assertName;
        File cacheFile = new File(cacheDirPath);
        if (cacheFile.exists() && cacheFile.length() > 1) {
            return cacheDirPath;
        }
        Bitmap bitmap = BitmapLoader.decodeAsset(ArkValue.gContext, assertName);
        if (bitmap != null) {
            saveBitmap(cacheDirPath, bitmap);
        }
        return cacheDirPath;
    }

    /**
     * Creates missing parent directories, then overwrites the file with a PNG at quality 100.
     */
    public final void saveBitmap(String path, Bitmap bitmap) {
        File f = new File(path);
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            // The bitmap is recycled after it is written, so callers must not use it afterwards.
            // If compress or flush throws, it is left unrecycled.
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

package com.duowan.live.adapter.asyncpic;

import android.content.Context;

import java.io.File;

/**
 * The files of pictures downloaded for the lists, in the app's cache folder, one per URL (named by
 * the URL's hash).
 */
public class FileCache {

    private final File cacheDir;

    public FileCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "asyncpic");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /** The cache file of the URL (it may not exist yet). */
    public File getFile(String url) {
        return new File(cacheDir, String.valueOf(url == null ? 0 : url.hashCode()));
    }
}

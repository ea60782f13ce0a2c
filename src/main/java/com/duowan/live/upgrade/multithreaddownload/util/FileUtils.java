package com.duowan.live.upgrade.multithreaddownload.util;

import android.content.Context;

import java.io.File;

/**
 * File helpers of the video upload: MD5 of a whole file or of one chunk (the uploader's
 * digests), and where a video's cover image is cached.
 */
public class FileUtils {

    private static final String VIDEO_COVER_DIR = "video_cover";

    public static String fileMd5(File file) {
        return com.dallevex.sdk.uploader.FileUtils.getFileMD5(file);
    }

    public static String getFileChunkMd5(File file, long offset, int length) {
        return com.dallevex.sdk.uploader.FileUtils.getFileChunkMd5(file, offset, length);
    }

    /**
     * The cover file named fileName in the app's cache folder for video covers, which is made when
     * missing; the external cache is used when there is one.
     */
    public static String getVideoCoverPath(Context context, String fileName) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        File dir = new File(cacheDir, VIDEO_COVER_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }
}

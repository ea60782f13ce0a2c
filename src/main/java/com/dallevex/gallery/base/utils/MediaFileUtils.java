package com.dallevex.gallery.base.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files of the gallery's camera: where pictures are written, and copying them.
 */
public class MediaFileUtils {

    /** Media type of createMediaFile: a picture. */
    public static final int TYPE_IMAGE = 1;

    public static boolean isContentUri(String path) {
        return path != null && path.startsWith("content://");
    }

    /**
     * A new file in the app's pictures folder (its cache folder when {@code inCache}), named by the
     * time it was taken.
     */
    public static File createImageFile(Context context, boolean inCache) {
        File dir = inCache ? context.getCacheDir() : context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return newFile(dir, "IMG_", ".jpeg");
    }

    /**
     * A new video file (VID_time.mp4) in the app's movies folder ({@code external}) or its files
     * folder, under {@code folder} when one is given.
     */
    public static File createVideoFile(Context context, boolean external, String folder) {
        File dir = external ? context.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES) : null;
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (folder != null && !folder.isEmpty()) {
            dir = new File(dir, folder);
        }
        return newFile(dir, "VID_", ".mp4");
    }

    /**
     * A new media file in the app's pictures folder, under {@code folder} when one is given; the
     * name is {@code fileName}, else the time. {@code suffix} gives the extension.
     */
    public static File createMediaFile(Context context, int type, String fileName, String suffix, String outputDir, String folder) {
        File dir = outputDir == null || outputDir.isEmpty()
                ? context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES) : new File(outputDir);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (folder != null && !folder.isEmpty()) {
            dir = new File(dir, folder);
        }
        if (fileName != null && !fileName.isEmpty()) {
            dir.mkdirs();
            return new File(dir, fileName + suffix);
        }
        return newFile(dir, type == TYPE_IMAGE ? "IMG_" : "VID_", suffix);
    }

    private static File newFile(File dir, String prefix, String suffix) {
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
        return new File(dir, prefix + time + suffix);
    }

    /** Copies everything and closes both streams; false when reading or writing fails. */
    public static boolean copyStream(InputStream in, OutputStream out) {
        if (in == null || out == null) {
            return false;
        }
        try (InputStream i = in; OutputStream o = out) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = i.read(buffer)) != -1) {
                o.write(buffer, 0, n);
            }
            o.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(String from, String to) throws IOException {
        FileInputStream in = new FileInputStream(from);
        FileOutputStream out;
        try {
            out = new FileOutputStream(to);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        return copyStream(in, out);
    }

    /** Deletes a file path or a content uri of this app; false when nothing was deleted. */
    public static boolean deleteFile(Context context, String path) {
        if (path == null) {
            return false;
        }
        if (isContentUri(path)) {
            return context.getContentResolver().delete(Uri.parse(path), null, null) > 0;
        }
        return new File(path).delete();
    }
}

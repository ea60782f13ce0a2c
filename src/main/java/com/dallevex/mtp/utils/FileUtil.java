/*
 * Wraps java.io.File for string paths and File objects: string overloads reject null or empty
 * paths first and hand on to the File versions, and each alias calls one shared implementation.
 * Sizes and deletes walk folders recursively, and move tries a rename before copying and deleting.
 * Copy and create failures are caught and come back as false.
 */
package com.dallevex.mtp.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File helpers: existence, size, names, copy, move and delete.
 */
public class FileUtil {

    public static boolean isStoreExist() {
        // True only for MEDIA_MOUNTED, the read-write state; read-only storage gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getRootDir() {
        File dir = Environment.getExternalStorageDirectory();
        return dir == null ? null : dir.getAbsolutePath();
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExist(String path) {
        return isFileExists(path);
    }

    public static boolean fileExists(String path) {
        return isFileExists(path);
    }

    public static boolean exists(String path) {
        return isFileExists(path);
    }

    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        // Splits on File.separatorChar only: "dir/a.txt" gives "a.txt", and a path ending in the
        // separator gives an empty name.
        int index = path.lastIndexOf(File.separatorChar);
        return index >= 0 ? path.substring(index + 1) : path;
    }

    public static String getFileNameNoExtension(String path) {
        String name = getFileName(path);
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading dot: ".nomedia" stays whole, and "a.tar.gz" gives "a.tar".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static long getFileSize(String path) {
        return TextUtils.isEmpty(path) ? 0 : getFileSize(new File(path));
    }

    /** The size of a file, or of everything under a folder. */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A missing file and an empty one both give 0.
        return file.isDirectory() ? getDirectorySize(file) : file.length();
    }

    public static long getDirectorySize(File dir) {
        long size = 0;
        // listFiles gives null for an unreadable folder, counted as 0; folders add only what they
        // hold.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? getDirectorySize(child) : child.length();
            }
        }
        return size;
    }

    public static String formatSize(long size) {
        // Steps of 1024: 1023 gives "1023B", 1536 gives "1.50KB".
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024f * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024f * 1024 * 1024));
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children go first, as File.delete fails on a non-empty folder; their results
                    // are ignored, so a child left behind makes the final delete return false.
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    public static boolean delete(File file) {
        return deleteFile(file);
    }

    public static boolean delete(String path) {
        return deleteFile(path);
    }

    public static boolean deleteDir(File dir) {
        return deleteFile(dir);
    }

    public static boolean deleteDirectory(File dir) {
        return deleteFile(dir);
    }

    public static boolean mkdirs(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        // A file of that name in the way makes mkdirs fail, giving false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * True when the folder exists or was made; false when a file of that name is in the way.
     */
    public static boolean createOrExistsDir(File dir) {
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /**
     * True when the file exists or was made with its folders; false when a folder of that name is
     * in the way or it can't be made.
     */
    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        // A bare name such as "a.txt" has no parent File, so this returns false without creating
        // it.
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            // createNewFile returns false if the file appeared since the exists check.
            return file.createNewFile();
        } catch (java.io.IOException e) {
            return false;
        }
    }

    public static boolean copyFile(String srcPath, String dstPath) {
        if (!isFileExists(srcPath) || TextUtils.isEmpty(dstPath)) {
            return false;
        }
        File dst = new File(dstPath);
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            // Its result is not checked; if the folders are missing, opening the output throws and
            // the copy returns false.
            parent.mkdirs();
        }
        // Both streams are closed on exit; an existing destination is overwritten, and a failure
        // partway leaves a partial copy.
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean renameFile(String srcPath, String dstPath) {
        if (!isFileExists(srcPath) || TextUtils.isEmpty(dstPath)) {
            return false;
        }
        return new File(srcPath).renameTo(new File(dstPath));
    }

    /** Renames, or copies and deletes when a rename across folders fails. */
    public static boolean move(String srcPath, String dstPath) {
        if (renameFile(srcPath, dstPath)) {
            return true;
        }
        // Folders move only by rename, as the copy can't open a folder as a stream; if the copy
        // works but the delete fails, false is returned with both files present.
        return copyFile(srcPath, dstPath) && deleteFile(srcPath);
    }
}

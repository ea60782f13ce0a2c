/*
 * File helpers: channel-based copying between paths, copying an asset to a path, existence checks
 * and deletion, recursive removal of directory trees, writing a string to a file, and MD5 hex
 * digests of strings, files and streams. The file MD5 path opens the file, hands the stream to the
 * stream digest, and closes it afterwards; the stream digest itself leaves closing to its caller.
 * Most methods report failure through a false or null result rather than by throwing, except
 * writeSDFile.
 */
package com.dallevex.hybrid.react.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dallevex.hybrid.react.ReactLog;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

import app.safe.SafeArrays;

public final class ReactIoUtils {

    private static final String TAG = "ReactIoUtils";

    /**
     * 100 KiB read buffer used when hashing streams.
     */
    private static final int MD5_FILE_BUF_LENGTH = 102400;

    private ReactIoUtils() {

    }

    // private

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // public

    public static boolean copy(String srcPath, String dstPath) {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(dstPath)) {
            return false;
        }

        File dstFiles = new File(dstPath);
        File srcFiles = new File(srcPath);

        boolean result = true;
        FileInputStream fin = null;
        FileOutputStream fout = null;
        FileChannel in = null;
        FileChannel out = null;
        try {
            if (!dstFiles.exists()) {
                if (dstFiles.createNewFile()) {
                    ReactLog.debug(TAG, "create file success");
                }
            }

            fin = new FileInputStream(srcFiles);
            in = fin.getChannel();
            fout = new FileOutputStream(dstFiles);
            out = fout.getChannel();

            long position = 0;
            // transferTo may move fewer bytes than requested, so the loop advances position by the
            // count actually transferred until the whole source size is copied.
            while (position < in.size()) {
                position += in.transferTo(position, in.size() - position, out);
            }
        } catch (IOException e) {
            result = false;
            if (dstFiles.exists()) {
                boolean isDeleted = dstFiles.delete();
                ReactLog.info(TAG, "copy_failed, delete dstFiles: %s, %s", dstFiles.getAbsolutePath(), isDeleted);
            }
            ReactLog.error(TAG, "copy file failed");
        } finally {
            close(in);
            close(out);
        }
        return result;
    }

    /**
     * Copies in 1 KiB chunks and overwrites any file at dstPath; if the copy fails partway, the
     * bytes already written stay in the destination file, and the method returns false.
     */
    public static boolean copyAssetsFile(Context context, String assetsFile, String dstPath) {
        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean result = true;
        try {
            inputStream = context.getResources().getAssets().open(assetsFile);
            outputStream = new FileOutputStream(dstPath);
            int length = 0;
            byte[] buf = new byte[1024];
            while ((length = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, length);
            }
        } catch (IOException e) {
            ReactLog.error(TAG, "copyAssetsFile error: %s", e.getMessage());
            result = false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    ReactLog.error(TAG, "Failed to close input stream: %s", e.getMessage());
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    ReactLog.error(TAG, "Failed to close output stream: %s", e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Returns false both when the file is missing and when the deletion fails.
     */
    public static boolean delete(String filePath) {
        File file = new File(filePath);
        return (file.exists() && file.delete());
    }

    public static boolean exists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
     * characters, or null for an empty input or any failure.
     */
    public static String getMD5(String string) {
        if(TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            byte[] bytes = digest.digest();
            StringBuilder result = new StringBuilder(32);
            for (int i = 0; i < bytes.length; i++) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading "1", so
                // byte 0x0a becomes 266, "10a", then "0a" with its leading zero kept.
                result.append(
                        Integer.toString((SafeArrays.safeGetByte(bytes, i, (byte) 0) & 0xff) + 0x100, 16).substring(1));
            }
            return result.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Deletes children depth-first before the directory itself, because File.delete fails on a
     * non-empty directory; the first failed child stops the walk and returns false, leaving the
     * remaining entries in place.
     */
    public static boolean removeFileOrDir(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            String[] files = file.list();
            if (files != null && files.length != 0) {
                for (String f : file.list()) {
                    if (!removeFileOrDir(new File(file, f))) {
                        return false;
                    }
                }
            }
        }
        return file.delete();
    }

    /**
     * The protected word is only checked against this top-level name: children are removed through
     * removeFileOrDir whatever their names, so for a word "keep" and a directory "keep_cache" the
     * contents are deleted but the directory stays and false is returned.
     */
    public static boolean removeFileOrDirSafely(File file, String safeNameWord) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            String[] files = file.list();
            if (files != null && files.length != 0) {
                for (String f : file.list()) {
                    if (!removeFileOrDir(new File(file, f))) {
                        return false;
                    }
                }
            }
        }
        String name = file.getName();
        if (!TextUtils.isEmpty(name)) {
            if (name.contains(safeNameWord)) {
                return false;
            }
        }
        return file.delete();
    }

    /**
     * Replaces the file's content with the string encoded in the default charset; unlike the other
     * helpers, failures propagate as IOException.
     */
    public static void writeSDFile(String sdSrcFilePath, String data) throws IOException {
        File sdSrcFile = new File(sdSrcFilePath);
        FileOutputStream fileOutputStream = new FileOutputStream(sdSrcFile);
        try {
            fileOutputStream.write(data.getBytes());
        } finally {
            fileOutputStream.close();
        }
    }

    /**
     * Null files return false without calling copy, so the absolute-path conversion never sees
     * null.
     */
    public static boolean copyFile(File src, File dst) {
        return src != null && dst != null && copy(src.getAbsolutePath(), dst.getAbsolutePath());
    }

    /**
     * True when the file exists and its MD5 equals the given hex digest, letter case ignored.
     */
    public static boolean isFileMd5Equal(File file, String md5) {
        String fileMd5 = getMD5(file);
        return fileMd5 != null && !TextUtils.isEmpty(md5) && fileMd5.equalsIgnoreCase(md5);
    }

    // MD5
    
    public static String getMD5(File file) {
        FileInputStream in = null;
        if (file != null && file.exists()) {
            try {
                in = new FileInputStream(file);
                return getMD5(in);
            } catch (Exception e) {
                return null;
            } finally {
                close(in);
            }
        }
        return null;
    }

    /**
     * Reads the stream to its end and formats the digest like the string version; the stream is
     * not closed here, so the caller keeps ownership of it.
     */
    public static String getMD5(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            in = new BufferedInputStream(in);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder result = new StringBuilder(32);
            byte[] buf = new byte[MD5_FILE_BUF_LENGTH];
            int len;
            while ((len = in.read(buf)) != -1) {
                digest.update(buf, 0, len);
            }
            byte[] bytes = digest.digest();
            for (int i = 0; i < bytes.length; i++) {
                result.append(Integer.toString((SafeArrays.safeGetByte(bytes, i, (byte) 0) & 0xff) + 0x100, 16)
                        .substring(1));
            }
            return result.toString();
        } catch (Exception e) {
            return null;
        }
    }

}

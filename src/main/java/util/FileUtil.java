package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.util2.Md5Utils;

/**
 * File helpers of the download library: the md5 a cache or a finished download is checked with,
 * and the copy of a cached file into a download folder.
 */
public class FileUtil {

    public static String getMd5(File file) {
        return Md5Utils.fileMd5(file);
    }

    /**
     * Copies src to dirPath/fileName (fileName may hold sub folders), creating the folders;
     * false when src is missing or the copy fails.
     */
    public static boolean copyFile(File src, String dirPath, String fileName) {
        if (src == null || !src.isFile()) {
            return false;
        }
        File target = new File(dirPath, fileName);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}

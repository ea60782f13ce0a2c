package app.util5;

import com.dallevex.sdk.uploader.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File reads and MD5 digests for the video upload and asset code.
 */
public class UrlUtil {

    /**
     * Reads the whole file as text in the given charset; returns null when it can't be read.
     */
    public static String readFileAsString(String path, String charset) {
        if (path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString(charset);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Lowercase hex MD5 of the length bytes from offset; "" when the file is missing.
     */
    public static String getFileChunkMd5(File file, long offset, int length) {
        return FileUtils.getFileChunkMd5(file, offset, length);
    }

    /**
     * Lowercase hex MD5 (32 digits) of the whole file; null when it is missing.
     */
    public static String getFileMd5(File file) {
        return FileUtils.getFileMD5(file);
    }
}

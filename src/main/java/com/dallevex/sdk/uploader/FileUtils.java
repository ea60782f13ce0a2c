/*
 * Static helpers for uploads: copying a file, computing MD5 hex digests of a whole file or of a
 * byte range, and splitting a path into name and extension. Both MD5 methods read in blocks of
 * MAX_CHUNK_SIZE bytes and return a 32-character lowercase hex string, zero-padded on the left.
 * They differ on failure: the range method returns "", while the whole-file method returns null or
 * throws.
 */
package com.dallevex.sdk.uploader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * 0x2000 is 8192 bytes, the read block size for both MD5 methods.
     */
    private static final int MAX_CHUNK_SIZE = 0x2000;

    /**
     * @param src  源文件
     * @param dest 目标文件
     * @throws IOException
     */
    public static void copy(File src, File dest) throws IOException {

        InputStream is = new FileInputStream(src);
        try {
            OutputStream os = new FileOutputStream(dest);
            try {
                byte[] buf = new byte[1024];
                int len;
                // The loop ends on a read of 0 or -1.
                while ((len = is.read(buf)) > 0) {
                    os.write(buf, 0, len);
                }
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
    }

    /**
     * @函数功能: 获取文件中一段分片的MD5值
     * @参数: 文件、偏移、长度
     * @返回值: hash值
     */
    public static String getFileChunkMd5(File fs, long offset, int length) {
        RandomAccessFile accessFile = null;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");

            // A null or missing file gives "" rather than an exception, as do the errors caught
            // below.
            if (fs == null) return "";

            if (!fs.exists()) return "";
            accessFile = new RandomAccessFile(fs, "r");

            long chunkOffset = offset;
            int chunkSize = length > MAX_CHUNK_SIZE ? MAX_CHUNK_SIZE : length;
            // The block count is the ceiling of length / 8192. Example: length 20000 gives 2 + 1 =
            // 3 blocks.
            int chunkNum = length / MAX_CHUNK_SIZE + (length % MAX_CHUNK_SIZE == 0 ? 0 : 1);
            // A length of 0 gives 0 blocks; one empty block is used instead, so the digest of no
            // bytes is returned.
            if (chunkNum == 0) {
                chunkNum = 1;
                chunkSize = length;
            }

            for (int chunkIndex = 0; chunkIndex < chunkNum; ++chunkIndex) {
                if (chunkIndex == chunkNum - 1) {
                    // The last block takes whatever remains of the range. With offset 100 and
                    // length 20000, after two blocks chunkOffset is 16484, so the last size is
                    // 20000 - 16484 + 100 = 3616.
                    chunkSize = (int) (length - chunkOffset + offset);
                }

                byte[] sizeBuffer = new byte[chunkSize];
                accessFile.seek(chunkOffset);
                // One read call per block; only the bytes it returns are hashed, and -1 at end of
                // file adds nothing.
                int size = accessFile.read(sizeBuffer);
                if (size != -1) {
                    messagedigest.update(sizeBuffer, 0, size);
                }

                chunkOffset += chunkSize;
            }

            BigInteger bigInt = new BigInteger(1, messagedigest.digest());
            String strHash = bigInt.toString(16);

            // BigInteger drops leading zeros, so the hex is padded back to 32 characters.
            while (strHash.length() < 32) {
                strHash = "0" + strHash;
            }

            return strHash;

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (accessFile != null) {
                    accessFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String getFileMD5(File file) {
        MessageDigest digest;
        try {
            // Returns null when MD5 is unavailable or the file cannot be opened, but a read error
            // throws RuntimeException.
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        InputStream fis;
        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        byte[] byteArray = new byte[MAX_CHUNK_SIZE];
        int bytesCount;
        try {
            while ((bytesCount = fis.read(byteArray)) > 0) {
                digest.update(byteArray, 0, bytesCount);
            }
            // Pads with spaces to 32 characters, then turns the spaces into zeros.
            return String.format("%32s", new BigInteger(1, digest.digest()).toString(16)).replace(' ', '0');
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the text after the last '/'. Example: "a/b.mp4" gives "b.mp4", but "b.mp4" with no
     * '/' gives "" rather than the whole string.
     */
    public static String getNameFromPath(String path) {
        int idx = path.lastIndexOf("/");
        if (idx == -1) return "";
        return path.substring(idx + 1);
    }

    /**
     * Returns the text after the last '.', so "x.tar.gz" gives "gz"; no '.' gives "", and a dot
     * inside a directory name also counts.
     */
    public static String getSuffix(String path) {
        int idx = path.lastIndexOf(".");
        if (idx == -1) return "";

        return path.substring(idx + 1);
    }

}

/*
 * Computes MD5 digests of files and strings and renders them as lowercase hex through
 * bytesToHexString, so a failed digest comes back as an empty string; fileMd5 returns null only
 * for a null File.
 */
package com.dallevex.sdk.live.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

    /**
     * md5编码文件
     */
    public static String fileMd5(String filePath) {
        File file = new File(filePath);
        return fileMd5(file);
    }

    /**
     * md5编码文件
     */
    public static String fileMd5(File file) {
        String result = null;
        if (file == null) {
            return result;
        }
        FileInputStream fis = null;
        byte[] buffer = new byte[1024 * 4];
        int len;
        MessageDigest md = null;
        byte[] bytes = null;
        try {
            fis = new FileInputStream(file);
            md = MessageDigest.getInstance("MD5");
            // Reads 4 KB chunks until read returns 0 or -1; if opening or reading throws, bytes
            // stays null and the result is an empty string.
            while ((len = fis.read(buffer)) > 0) {
                md.update(buffer, 0, len);
            }
            bytes = md.digest();
        } catch (Exception e) {
            YCLog.error(Md5.class, e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        result = bytesToHexString(bytes);

        return result;
    }

    /**
     * md5编码字符串
     */
    public static String strMd5(String str) {
        MessageDigest md5 = null;
        StringBuffer buffer = new StringBuffer();
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash depends on that charset.
            byte[] bs = md5.digest(str.getBytes());
            buffer.append(bytesToHexString(bs));
        } catch (NoSuchAlgorithmException e) {
            YCLog.error(Md5.class, e);
        }

        return buffer.toString();
    }

    //转换字节数组为16进制字串
    public static String bytesToHexString(byte[] bs) {
        StringBuilder result = new StringBuilder();
        if (bs != null) {
            for (int i = 0; i < bs.length; i++) {
                // Adding 0x100 forces three hex digits so substring(1) keeps a zero-padded pair:
                // 0x0A gives 266, "10a", then "0a".
                result.append(Integer.toString((bs[i] & 0xFF) + 0x100, 16).substring(1));
            }
        }
        return result.toString();
    }
}

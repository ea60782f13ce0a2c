/*
 * Computes a file's MD5 by streaming the file through MessageDigest in 8 KB chunks. It then
 * renders the 16-byte digest as 32 lowercase hex characters through toHex.
 */
package app.util2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import util.SafeArrays;

public class Md5Utils {

    /**
     * 转换字节数组为16进制字串
     */
    public static String toHex(byte[] b) {
        if (b == null) {
            return "";
        }
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            byte b2 = SafeArrays.getByte(b, i, (byte) 0);
            // Masking with 0xFF undoes sign extension, so byte -1 becomes 255 rather than -1 and
            // toHexString yields ff rather than ffffffff.
            int value = (int) b2 & 0xFF;
            // Values below 16 give a single hex digit, so a 0 is put in front to keep two digits
            // per byte, and 10 becomes 0a.
            if (value < 16) {
                buf.append("0");
            }
            buf.append(Integer.toHexString(value));
        }
        return buf.toString();
    }

    /**
     * 返回文件的MD5
     */
    public static String fileMd5(File file) {
        if (file == null)
            return null;
        FileInputStream in = null;
        // The buffer starts empty and is appended to only after a full digest, so any caught
        // failure returns an empty string, while a null file returns null.
        StringBuffer MD5 = new StringBuffer("");
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            MessageDigest md = MessageDigest.getInstance("MD5");
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            byte[] s = md.digest();
            MD5.append(toHex(s));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return MD5.toString();
    }

}

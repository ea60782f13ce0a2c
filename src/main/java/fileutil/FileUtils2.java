/*
 * Copies directory trees and single files, and deletes directory trees, using static methods built
 * on java.io.File and byte streams. copyDirectory walks the source listing and creates the target
 * directory if it is missing. It recurses into subdirectories and hands each plain file to
 * copyFile. deleteDirectory recurses depth-first, so each directory is emptied before it is itself
 * deleted.
 */
package fileutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils2 {
    /**
     * 拷贝目录到另一目录
     *
     * @param src 原
     * @param dir 目标
     * @return 是否成功
     */
    public static boolean copyDirectory(String src, String dir) {
        File file = new File(src);
        if (!file.exists()) {
            return false;
        }
        // listFiles returns null when src is not a directory or cannot be read, so a plain-file
        // src also gives false here.
        File[] files = file.listFiles();
        if (files == null) {
            return false;
        }
        File directory = new File(dir);
        if (!directory.exists()) {
            // mkdirs also creates any missing parents, so dir may be several levels below an
            // existing path.
            directory.mkdirs();
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                copyDirectory(files[i].getPath(), dir + "/" + files[i].getName());
            } else {
                copyFile(files[i].getPath(), dir + "/" + files[i].getName());
            }
        }
        // The results of the nested copyDirectory and copyFile calls are not combined into this
        // value.
        return true;
    }

    /**
     * 复制文件到另一位置
     *
     * @param srcPath  原文件
     * @param destPath 目标文件
     * @return 0 成功，-1 失败
     */
    public static int copyFile(String srcPath, String destPath) {
        try (InputStream inStream = new FileInputStream(srcPath);
             OutputStream fs = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, and only the count actually read is written. A
            // 2500-byte file takes three passes of 1024, 1024 and 452 bytes.
            while ((length = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, length);
            }
            inStream.close();
            fs.close();
        } catch (Exception e) {
            // Any exception maps to -1, whether from opening either stream, reading or writing.
            return -1;
        }
        return 0;
    }

    /**
     * 删除文件夹
     *
     * @param dir 文件夹位置
     * @return 是否成功
     */
    public static boolean deleteDirectory(String dir) {
        String separator = File.separator;
        if (!dir.endsWith(separator)) {
            dir = dir + separator;
        }
        File files = new File(dir);
        if (!files.exists() || !files.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] list = files.listFiles();
        // The loop stops at the first entry that cannot be deleted, which leaves the remaining
        // entries and the directory itself in place.
        for (int i = 0; i < list.length; i++) {
            if (list[i].isFile()) {
                flag = list[i].delete();
                if (!flag) {
                    break;
                }
            } else if (list[i].isDirectory()) {
                flag = deleteDirectory(list[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        // The directory is deleted only after every child succeeded, since File.delete refuses a
        // non-empty directory.
        return flag && files.delete();
    }
}

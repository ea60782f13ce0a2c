/*
 * Appends text lines to a file, creating its folder and the file when they do not exist.
 * writeTxtToFile is the only public entry. It joins the path by plain string concatenation, makes
 * sure the file exists, then appends the report with a CRLF terminator. Failures are printed and
 * reported as false rather than thrown.
 */
package com.dallevex.mtp.symbolkit.status;

import android.text.TextUtils;

import java.io.File;
import java.io.RandomAccessFile;

public class FileManager {

    private static final String TAG = "FileManager";

    /**
     * 创建文件夹
     *
     * @param dirPath
     */
    private static void makeRootDirectory(String dirPath) {
        File file;
        try {
            file = new File(dirPath);
            if (!file.exists()) {
                // mkdir creates only the last folder level; writeTxtToFile later calls mkdirs on
                // the parent, which creates every missing level.
                file.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建文件
     * @param filePath
     * @param fileName
     */
    private static File makeFilePath(String filePath, String fileName) {
        File file = null;
        makeRootDirectory(filePath);
        try {
            // The path is filePath and fileName joined with no separator, so filePath must end
            // with one, for example "/sdcard/logs/" plus "run.txt".
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 把数据写入log
     * @param report
     * @param filePath
     * @param fileName
     * @return
     */
    public static boolean writeTxtToFile(String report, String filePath, String fileName) {
        if (TextUtils.isEmpty(filePath))
            return false;
        makeFilePath(filePath, fileName);
        String strFilePath = filePath + fileName;
        // 每次写入时，都换行写
        String strContent = report + "\r\n";
        try {
            File logFile = new File(strFilePath);
            if (!logFile.exists()) {
                logFile.getParentFile().mkdirs();
                logFile.createNewFile();
            }
            // Mode "rwd" writes file content through to the device on each write. Seeking to the
            // current length makes every call append after the existing data.
            RandomAccessFile raf = new RandomAccessFile(logFile, "rwd");
            try {
                raf.seek(logFile.length());
                // getBytes uses the platform default charset.
                raf.write(strContent.getBytes());
            } finally {
                raf.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

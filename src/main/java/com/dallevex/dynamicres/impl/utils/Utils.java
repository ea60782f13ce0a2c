/*
 * Static helpers around native ".so" libraries and their files: they decide whether the current
 * process is the main one and whether it is 64-bit, map that to an ARM ABI folder name, and strip
 * "lib"/".so" from library names. File helpers create directories, write strings or streams to
 * files, copy files, hash them with MD5 and pull one named entry out of a zip. Nearly every helper
 * catches Throwable and reports failure as false or an empty string, logging through MTPApi.LOGGER
 * where it logs at all. The main-process answer is cached in static state after its first
 * computation.
 */
package com.dallevex.dynamicres.impl.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.mtp.api.MTPApi;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Utils {

    private static final String TAG = "dyso-Utils";

    private static final String ABI_ARM32 = "armeabi-v7a";
    private static final String ABI_ARM64 = "arm64-v8a";
    private static final String[] SUPPORT_ABI_LIST = {ABI_ARM64, ABI_ARM32};

    private static final String LIB_NAME_HEAD = "lib";
    private static final String LIB_NAME_TAIL = ".so";

    private static final String DEFAULT_PROCESS_NAME = "null_name";
    /**
     * Null means not yet computed; once curIsMainProcess sets it under the class lock, it is never
     * reset.
     */
    private static volatile AtomicBoolean sCurIsMainProcess = null;

    /**
     * The main process is the one whose name equals the package name; the result is cached.
     */
    public static synchronized boolean curIsMainProcess(Context context) {
        // A null context returns false without caching, so a later call with a real context can
        // still compute the answer.
        if (context == null) {
            return false;
        }
        if (sCurIsMainProcess != null) {
            // already computed
            return sCurIsMainProcess.get();
        }
        // When the lookup falls back to "null_name", the comparison is false, and that false stays
        // cached for the life of the process.
        sCurIsMainProcess = new AtomicBoolean(TextUtils.equals(getProcessName(context), context.getPackageName()));
        return sCurIsMainProcess.get();
    }

    @TargetApi(3)
    private static String getProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                MTPApi.LOGGER.error(TAG, "ActivityManager got null!");
                return DEFAULT_PROCESS_NAME;
            }
            // With no process list there is nothing to match the pid against, so the fallback name
            // is used.
            if (SystemInfoUtils.getRunningAppProcesses(am) == null) {
                MTPApi.LOGGER.error(TAG, "getRunningAppProcesses got null!");
                return DEFAULT_PROCESS_NAME;
            }
            // The entry whose pid equals this process's pid supplies the name; an empty name also
            // yields the fallback.
            for (ActivityManager.RunningAppProcessInfo p: SystemInfoUtils.getRunningAppProcesses(am)) {
                if (p.pid == pid) {
                    if (TextUtils.isEmpty(p.processName)) {
                        return DEFAULT_PROCESS_NAME;
                    }
                    return p.processName;
                }
            }
            return DEFAULT_PROCESS_NAME;
        } catch (Throwable t) {
            MTPApi.LOGGER.error(TAG, t);
            return DEFAULT_PROCESS_NAME;
        }
    }

    /**
     * Returns true when the parent already exists or mkdirs creates it; a path with no parent
     * makes getParentFile null, and the resulting exception is swallowed, giving false.
     */
    public static boolean createParentDirs(String path) {

        boolean r = false;

        try {

            File file = new File(path);
            File parentDir = file.getParentFile();

            if (parentDir.exists()) {
                r = true;
            } else {
                r = parentDir.mkdirs();
            }

        } catch (Throwable t) {
        }

        return r;
    }

    public static boolean createDirs(File file) {

        boolean r = false;

        try {
            // mkdirs returns false if the directory already exists, so false here does not always
            // mean failure.
            r = file.mkdirs();
        } catch (Throwable t) {
        }

        return r;
    }

    public static boolean deleteFile(File f) {

        boolean r = false;

        try {
            r = f.delete();
        } catch (Throwable t) {
        }

        return r;
    }

    public static boolean writeStr2File(String str, String filePath) {

        // The result is ignored; if the parent cannot be made, FileWriter throws and the method
        // returns false.
        createParentDirs(filePath);

        boolean r = false;

        try {
            FileWriter fw = new FileWriter(filePath);
            try {
                fw.write(str);
                r = true;
            } finally {
                // Closing in finally releases the writer even when write throws, in which case r
                // stays false.
                fw.close();
            }
        } catch (Throwable t) {
            MTPApi.LOGGER.error(TAG, "writeStr2File, E: " + t, t);
        }

        return r;
    }

    public static boolean currentIs64bitProcess() {
        // guesses the bitness from the tail of the app class loader's description
        String appClassLoader = MTPApi.CONTEXT.getApplicationContext().getClassLoader().toString();
        String tmp = "";
        // Only the 12 characters before the last one are searched for "64"; a description of 13
        // characters or fewer leaves tmp empty and the answer false.
        if (appClassLoader.length() > 13) {
            tmp = appClassLoader.substring(appClassLoader.length() - 13, appClassLoader.length() - 1);
        }
        boolean is64Bit = tmp.contains("64");
        MTPApi.LOGGER.info(TAG, "currentIs64bitProcess, %s ||| %s ||| %s", appClassLoader, tmp, is64Bit);
        return is64Bit;
    }

    public static boolean is64bitProcess() {
        // Unlike currentIs64bitProcess, this asks the platform directly.
        return android.os.Process.is64Bit();
    }

    public static String getCurProcessAbi() {
        // The ABI choice follows the class-loader check, not is64bitProcess.
        if (currentIs64bitProcess()) {
            return ABI_ARM64;
        } else {
            return ABI_ARM32;
        }
    }

    /**
     * Removes a leading "lib" (3 chars) and a trailing ".so" (3 chars): "libfoo.so" becomes "foo",
     * while "foo" is returned unchanged.
     */
    public static String getPureSoName(String soName) {
        String pureSoName = soName;
        if (soName.startsWith(LIB_NAME_HEAD)) {
            pureSoName = pureSoName.substring(3);
        }
        if (pureSoName.endsWith(LIB_NAME_TAIL)) {
            pureSoName = pureSoName.substring(0, pureSoName.length() - 3);
        }
        return pureSoName;
    }

    public static boolean writeInputStream2File(InputStream inputStream,
                                                long totalInputSize,
                                                String filePath,
                                                OnWriteInputStream2FileListener listener) {

        createParentDirs(filePath);

        int totalNum = 0;
        boolean r = false;

        try {
            FileOutputStream fos = new FileOutputStream(filePath);
            try {
                byte[] buf = new byte[8192];
                int tmpreadLen = 0;

                // The loop stops when read returns 0 or -1; the input stream is left open for the
                // caller.
                while ((tmpreadLen = inputStream.read(buf)) > 0) {
                    fos.write(buf, 0, tmpreadLen);
                    totalNum += tmpreadLen;
                    if (listener != null) {
                        // Progress is a percentage of the declared size after each chunk: 4096 of
                        // 16384 bytes reports 25.
                        listener.onProgress((int)((totalNum / (totalInputSize * 1.0f)) * 100));
                    }
                }

                // Success needs the byte count to match the declared size exactly; a shorter or
                // longer stream returns false even though the file was written.
                if (totalNum == totalInputSize) {
                    r = true;
                }
            } finally {
                fos.close();
            }
        } catch (Throwable t) {
            MTPApi.LOGGER.warn(TAG, "writeInputStream2File E:" + t, t);
        }

        MTPApi.LOGGER.info(TAG, "writeInputStream2File, isOk:%s | read:%s, size:%s", r, totalNum, totalInputSize);
        return r;
    }

    /**
     * The destination's parent is not created here, and an empty source still counts as success.
     */
    public static boolean copyFile(File src, File dst) {

        boolean r = false;

        FileInputStream input = null;
        OutputStream out = null;

        try {
            input = new FileInputStream(src);
            out = new FileOutputStream(dst);

            byte[] buf = new byte[1024];
            int len;
            while ((len = input.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            r = true;

        } catch (Throwable t) {
            MTPApi.LOGGER.warn(TAG, "copyFile E:" + t, t);
        } finally {
            // Both are closed even after a failed open; closeClosable swallows the error from a
            // null stream.
            closeClosable(input);
            closeClosable(out);
        }

        return r;
    }

    public static String calcMd5(File f) {

        String r = "";

        // A null or missing file yields an empty string, as does any failure before hex digits are
        // appended.
        if (f == null || !f.exists()) {
            return r;
        }

        StringBuilder sb = new StringBuilder();

        try {
            MessageDigest MD = MessageDigest.getInstance("MD5");
            FileInputStream fis = new FileInputStream(f);
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = fis.read(buffer)) != -1) {
                MD.update(buffer, 0, length);
            }
            fis.close();

            byte[] md5Bytes  = MD.digest();

            for (int i = 0; i < md5Bytes.length; i++) {
                int tmp = md5Bytes[i] & 0xFF;
                // Adding 0x100 forces three hex digits, and dropping the first keeps a leading
                // zero: 0x0a gives "10a", then "0a". The 16 digest bytes give 32 characters.
                String hexStr = Integer.toString(tmp + 0x100, 16).substring(1);
                sb.append(hexStr);
            }

        } catch (Throwable t) {
            MTPApi.LOGGER.warn(TAG, "calc md5 of file: %s Exception! e:%s", f, t);
        }

        return sb.toString();
    }

    public static boolean unZipSpecialFile(String zipFile, String nameWithSuffix, String filePath) {

        boolean r = false;

        long readSize = 0;
        try {

            try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {

                ZipEntry zipEntry;

                while ((zipEntry = zis.getNextEntry()) != null) {

                    // The entry name must match exactly, including any folder path inside the zip.
                    if (TextUtils.equals(zipEntry.getName(), nameWithSuffix)) {

                        File f = new File(filePath);
                        if (!f.getParentFile().exists()) {
                            Utils.createParentDirs(f.getAbsolutePath()); // mkdirs
                        }

                        try (FileOutputStream fos = new FileOutputStream(f)) {

                            byte[] buf = new byte[8192];
                            int tmpLen;

                            while ((tmpLen = zis.read(buf)) > 0) {
                                fos.write(buf, 0, tmpLen);
                                readSize += tmpLen;
                            }

                            // An empty matching entry counts as failure.
                            if (readSize > 0) {
                                r = true;
                            }
                        }

                        // Only the first matching entry is extracted; if none matches, r stays
                        // false.
                        break;
                    }

                }
            }

        } catch (Throwable e) {
            MTPApi.LOGGER.warn(TAG, "unZipSpecialFile, E:%s | zip:%s, n:%s, f:%s",
                    e, zipFile, nameWithSuffix, filePath);
        }

        // The logged size is always 0, since the entry size is never read.
        MTPApi.LOGGER.info(TAG, "unZipSpecialFile, isOk:%s | read:%s, size:%s",
                r, readSize, 0L);

        return r;
    }

    public static void closeClosable(Closeable c) {
        try {
            c.close();
        } catch (Throwable t) {
        }
    }

    /**
     * Each element is followed by ", ", so a list of a and b gives "[a, b, ]"; a null collection
     * gives "null".
     */
    public static String list2Str(Collection<?> l) {
        StringBuilder sb = new StringBuilder();

        if (l == null) {
            return "null";
        }

        sb.append("[");
        for (Object o: l) {
            sb.append(o).append(", ");
        }
        sb.append("]");

        return sb.toString();
    }

    /**
     * not include `end` character
     */
    public static String safeCutStr(String s, int begin, int end, boolean showSuffix) {
        String r = s;
        try {
            // Bad indices or a null s throw, and the exception leaves r as the original s.
            r = s.substring(begin, end);
            // The ".." suffix is added only when the cut stops before the end of s: "abcdef" cut
            // from 0 to 3 gives "abc..", but cut from 0 to 6 gives "abcdef".
            if (begin < end && end < s.length() && (end - begin < s.length())) {
                if (showSuffix) {
                    r = r + "..";
                }
            }
        } catch (Throwable e) {
            // ignore
        }
        return r;
    }

    /**
     * Called after each written chunk with the percentage computed in writeInputStream2File.
     */
    public interface OnWriteInputStream2FileListener {
        void onProgress(int progress);
    }
}

/*
 * Loads the two lip-sync native libraries into the process from the app-private "libs" directory.
 * loadLib copies a library from a given path into that directory and loads the copy.
 * hasExistLypSyncLib reports whether both names are already present there, and loadExitLibSo loads
 * them in place. Every lookup joins the libs directory with a library name, so the copy name and
 * the getter names must match. deleteLib empties the directory and removes a source file.
 */
package com.duowan.live.virtual.download;

import android.content.Context;
import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DynamicLipSyncSoUtil {
    private static final String TAG = "LipSyncLoad";
    /**
     * Library file names looked up inside the libs directory; getLypSyncLib and the two getters
     * hand out these same values.
     */
    private static String LipSyncSoName = "libOVRLipSync.so";
    private static String LipSyncAudioSoName = "liblipsyncaudiokit.so";

    public static boolean loadExitLibSo() {
        // Both loads run on separate lines, so the second library is still tried when the first
        // fails; the result is true only if both succeed.
        boolean lipSyncLoad = loadLibDirect(ArkValue.gContext, LipSyncSoName);
        boolean lipsyncaudiokit = loadLibDirect(ArkValue.gContext, LipSyncAudioSoName);
        return lipSyncLoad && lipsyncaudiokit;
    }

    /**
     * Returns false when the context is null, the name is empty, the file is missing from the libs
     * directory, or System.load throws; any Throwable, such as UnsatisfiedLinkError, is logged and
     * not rethrown.
     */
    private static boolean loadLibDirect(Context context, String mSoName) {
        boolean isSuccess = false;
        if (context != null && !TextUtils.isEmpty(mSoName)) {
            File appRootFile = context.getDir("libs", Context.MODE_PRIVATE);
            File destFile = new File(appRootFile.getAbsolutePath() + File.separator + mSoName);
            if (destFile.exists()) {
                try {
                    System.load(destFile.getAbsolutePath());
                    L.info(TAG, "loadLibDirect: destFile path = " + destFile.getAbsolutePath());
                    isSuccess = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    L.error(TAG, "loadLib: msg = " + e.getMessage());
                }
            }
        }
        return isSuccess;
    }

    /**
     * True only when every name from getLypSyncLib exists as a file in the libs directory; one
     * missing file makes it false.
     */
    public static boolean hasExistLypSyncLib() {
        List<String> needLoadLibs = getLypSyncLib();

        boolean hasExists = false;
        if (needLoadLibs != null && !needLoadLibs.isEmpty()) {
            Context mContext = ArkValue.gContext;
            hasExists = true;
            for (int i = 0; i < needLoadLibs.size(); i++) {
                String name = needLoadLibs.get(i);
                File appRootFile = mContext.getDir("libs", Context.MODE_PRIVATE);
                File destFile = new File(appRootFile.getAbsolutePath() + File.separator + name);
                boolean exist = destFile.exists();
                if (!exist) {
                    hasExists = false;
                }
            }
        }
        return hasExists;
    }

    public static List<String> getLypSyncLib() {
        List<String> needLoadLibs = new ArrayList<>();
        needLoadLibs.add(LipSyncSoName);
        needLoadLibs.add(LipSyncAudioSoName);
        return needLoadLibs;
    }

    /**
     * Copies the library at mSoPath to libs/mSoName and loads that copy; returns false on a null
     * context, an empty path or name, a failed copy, or a load error.
     */
    public static boolean loadLib(Context context, String mSoPath, String mSoName) {
        boolean isSuccess = false;
        if (context != null && !TextUtils.isEmpty(mSoPath) && !TextUtils.isEmpty(mSoName)) {
            File appRootFile = context.getDir("libs", Context.MODE_PRIVATE);
            File destFile = new File(appRootFile.getAbsolutePath() + File.separator + mSoName);
            // 目标文件不存在或大小不同时才复制
            if (copyLibraryFile(context, mSoPath, destFile.getAbsolutePath())) {
                try {
                    L.info(TAG, "loadLib: destFile path = " + destFile.getAbsolutePath() + " -- destFile exist =" + destFile.exists());
                    System.load(destFile.getAbsolutePath());
                    isSuccess = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    L.error(TAG, "loadLib: msg = " + e.getMessage());
                }
            }
        }
        return isSuccess;
    }

    /**
     * Deletes each direct child of the libs directory and then the directory itself, then the file
     * at mSoPath when one is given; the context must not be null.
     */
    public static void deleteLib(Context context, String mSoPath) {
        File appRootFile = context.getDir("libs", Context.MODE_PRIVATE);
        if (appRootFile.exists()) {
            File[] files = appRootFile.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
            appRootFile.delete();
        }
        if (!TextUtils.isEmpty(mSoPath)) {
            File temp = new File(mSoPath);
            if (temp.exists()) {
                temp.delete();
            }
        }
    }

    /**
     * Returns true when the destination already holds a file of the same size, or after a full
     * copy; any exception while sizing, creating the directory or copying gives false.
     */
    private static boolean copyLibraryFile(Context context, String originPath, String destPath) {
        boolean isSuccess = true;
        BufferedInputStream in = null;
        FileOutputStream out = null;
        File temp;
        try {
            L.info(TAG, "copyLibraryFile origPath=" + originPath + " - destPath =" + destPath);
            File destFile = new File(destPath);
            // Parent directory taken up to the last '/', e.g. "/x/libs/a.so" gives "/x/libs"; a
            // path without '/' throws here, and the method returns false.
            String destDir = destPath.substring(0, destPath.lastIndexOf("/"));
            temp = new File(destDir);
            if (!temp.exists()) {
                temp.mkdirs();
            }

            File libLoadDestFile = destFile;
            if (libLoadDestFile.exists()) {
                File libLoadOriginFile = new File(originPath);
                FileInputStream fis = new FileInputStream(libLoadOriginFile);
                // available() on a fresh FileInputStream serves as the source size: a 1024-byte
                // destination against a 1024-byte source counts as already copied, and no bytes
                // are read.
                long length = fis.available();
                L.debug(TAG, "src file size=" + fis.available());
                L.debug(TAG, "dest file size=" + libLoadDestFile.length());
                if (libLoadDestFile.length() == length) {
                    fis.close();
                    isSuccess = true;
                    return isSuccess;
                }
                fis.close();
            }

            FileInputStream originLibDestFile = new FileInputStream(new File(originPath));
            in = new BufferedInputStream(originLibDestFile);
            // Without a size match the destination is rewritten from the start, since
            // FileOutputStream truncates it.
            destFile.createNewFile();
            out = new FileOutputStream(destFile);

            int len = -1;
            byte[] bufer = new byte[1024];

            // Copies in 1024-byte chunks until read returns -1; only len bytes of each chunk are
            // written, so a short last read adds no stale buffer bytes.
            while ((len = in.read(bufer)) != -1) {
                out.write(bufer, 0, len);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            L.error(TAG, "copyLibraryFile: msg = " + e.getMessage());
            isSuccess = false;
        } finally {
            // These closes cover the exception path; on success both streams were already closed
            // above.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return isSuccess;
    }

    public static String getOVRLipSyncSoName() {
        return LipSyncSoName;
    }

    public static String getLipSyncAudioSoName() {
        return LipSyncAudioSoName;
    }
}

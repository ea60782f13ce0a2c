/*
 * Builds the file-system paths for React Native bundles and assets, and deletes sandbox contents.
 * Every path hangs off one root directory, sRootPath. It defaults to a sandbox folder under the
 * app's files directory on first use, or it can be set with setRootPath. The path helpers create
 * missing directories as a side effect, and they log failures rather than throw. Bundle folders
 * join the app or core name with a fixed literal.
 */
package com.dallevex.hybrid.react.utils;

import android.text.TextUtils;

import com.dallevex.hybrid.react.HYReact;
import com.dallevex.hybrid.react.ReactLog;

import app.download2.DownloadDirConfig;

import java.io.File;


import app.safe.SafeArrays;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class ReactCommon {

    private static final String TAG = "ReactCommon";

    // Marks temporary bundle and React temp file names; the same value is passed to
    // ReactIoUtils.removeFileOrDirSafely when directories are cleared.
    private static final String TMP_SUFFIX = "tmp";

    /**
     * rn业务的根目录
     */
    private static String sRootPath;

    /**
     * 返回rn业务的根目录
     */
    private static String defaultRootPath() {
        String appName = HYReact.getApplication().getPackageName();
        File root = HYReact.getApplication().getFilesDir();
        String rootPath = root.getAbsolutePath();
        // The extra slash in the format gives files//sandbox, which File collapses to
        // files/sandbox.
        File sandboxPath = new File(String.format("%s/%s", rootPath, "/sandbox"));
        try {
            // Failure to create the folder is only logged; the path is returned anyway.
            if (!sandboxPath.exists() && !sandboxPath.mkdirs()) {
                ReactLog.error(TAG, "can not create sandbox dir");
            }
        } catch (Exception e) {
            ReactLog.error(TAG, "can not create sandbox dir", e);
        }
        return sandboxPath.getAbsolutePath();
    }


    public static String getAssetFilePath(String url) {
        if (TextUtils.isEmpty(url)) {
            ReactLog.error(TAG, "asset download url can not be null");
            return null;
        }

        // split drops trailing empty strings, so a url ending in a slash yields the segment before
        // it, and "/" alone gives an empty array and a null result. Example: "a/b/pkg.zip" gives
        // <assets>/pkg.zip.
        String[] strings = url.split("/");

        String zipName = null;
        if (strings.length > 0) {
            zipName = SafeArrays.safeGetString(strings, strings.length - 1, "");
        }

        if (TextUtils.isEmpty(zipName)) {
            ReactLog.error(TAG, "can not find asset zip name in download url");
            return null;
        }

        return String.format("%s/%s", getAssetPath(), zipName);
    }

    public static String getAssetFileUnzipPath(String zipName, String version) {
        // The prefix tested here is removed by substring(5), which matches its five characters;
        // for example, version 2 and that prefix followed by foo give <assets>/2/foo. Other names
        // are kept whole.
        if (zipName.startsWith("kiwi-")) {
            zipName = zipName.substring(5);
        }

        return String.format("%s/%s/%s", getAssetPath(), version, zipName);
    }

    public static String getAssetPath() {
        // The assets folder sits directly under the root, because getSandboxPath returns
        // getRootPath; it is created on demand.
        File file = new File(String.format("%s/%s", getSandboxPath(), "assets"));
        try {
            if (!file.exists() && !file.mkdirs()) {
                ReactLog.error(TAG, "can not create sandbox/assets dir");
            }
        } catch (Exception e) {
            ReactLog.error(TAG, "can not create sandbox/assets dir", e);
        }
        return file.getAbsolutePath();
    }

    public static String getTempAssetDownloadFile(String assetName, String assertVersion) {
        // The millisecond timestamp separates repeated downloads of the same asset and version,
        // e.g. <root>/a_1.0_<millis>.zip.
        String name = String.format("%s_%s_%s.zip", assetName, assertVersion, "" + System.currentTimeMillis());
        return localBundleFilePath(name);
    }


    /**
     * 取得bundle的下载临时地址
     *
     * @param appName 应用名称
     * @param module  模块名
     * @return 临时bundle地址, 绝对路径
     */
    public static String getTempBundleDownloadFile(String appName, String module, String version) {
        // Example: appName app, module m and version 3 give <root>/app_07250/m_3_tmp.bundle, with
        // the folder created if needed.
        String path = String.format("%s_%s/%s_%s_%s.bundle", appName, "07250", module, version, TMP_SUFFIX);
        return localBundleFilePath(path);
    }

    /**
     * A new, unique file path in the sandbox root for intermediate results such as a patched
     * bundle; the caller deletes it when done.
     */
    public static File getReactTempFile() {
        // Adding nanoTime to the millisecond time lowers the chance that two calls in the same
        // millisecond get the same name.
        String name = String.format("react_%s_%s.%s", System.currentTimeMillis(), System.nanoTime(), TMP_SUFFIX);
        return new File(localBundleFilePath(name));
    }

    /**
     * 根据corename转成本地corebundle的绝对地址
     *
     * @param corename 应用名称
     * @return 绝对路径
     */
    public static String localBundlePathForModule(String corename, String module, String version) {
        // Differs from getTempBundleDownloadFile only by the missing _tmp part: core c, module m
        // and version 3 give <root>/c_07250/m_3.bundle.
        String path = String.format("%s_%s/%s_%s.bundle", corename, "07250", module, version);
        return localBundleFilePath(path);
    }

    /**
     * 取得本地bundle文件的绝对路径
     *
     * @param path 相对路径
     * @return 绝对路径
     */
    private static String localBundleFilePath(String path) {
        // Resolving against the root guarantees a parent File; a mkdirs failure is logged and the
        // path is still returned.
        File fullPath = new File(getRootPath(), path);
        if (!fullPath.getParentFile().exists() && !fullPath.getParentFile().mkdirs()) {
            ReactLog.error(TAG, "can not create dir %s", fullPath.getAbsolutePath());
        }
        return fullPath.getAbsolutePath();
    }


    /**
     * 返回沙盒根目录
     */
    private static String getRootPath() {
        // The default is resolved once and cached; a later setRootPath replaces it for every path
        // built afterwards.
        if (TextUtils.isEmpty(sRootPath)) {
            sRootPath = defaultRootPath();
        }
        return sRootPath;
    }

    /**
     * 返回沙盒目录
     */
    @SuppressWarnings("WeakerAccess")
    private static String getSandboxPath() {
        return getRootPath();
    }

    /**
     * 设置沙盒根目录
     */
    public static void setRootPath(String path) {
        File file = new File(path);
        // If creation fails, or any exception arises, an IllegalArgumentException is thrown and
        // sRootPath keeps its old value. The exception thrown inside the try is itself caught
        // below, so callers receive it wrapped as the cause of a second one.
        try {
            if (!file.exists() && !file.mkdirs()) {
                ReactLog.error(TAG, "can not create root dir");
                throw new IllegalArgumentException("can not create root dir " + path);
            }
        } catch (Exception e) {
            ReactLog.error(TAG, "can not create root dir", e);
            throw new IllegalArgumentException("can not create root dir " + path, e);
        }
        sRootPath = file.getPath();
    }

    /**
     * 删除所有的沙盒文件目录，包括文件及文件夹
     */
    public static boolean removeRootDir() {
        // Works on the current root, whether that is the default or one set by setRootPath.
        File root = new File(getRootPath());
        try {
            // Only the root's children are removed, and the root folder itself stays. A child that
            // fails is logged and the loop goes on, so true means no exception occurred, not that
            // everything was deleted.
            if (root.isDirectory()) {
                String[] children = root.list();
                if (null != children && 0 != children.length) {
                    for (String child : children) {
                        File file = new File(root, child);
                        if (!ReactIoUtils.removeFileOrDirSafely(file, TMP_SUFFIX)) {
                            ReactLog.error(TAG, "remove %s failed", child);
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            ReactLog.error(TAG, "removeRootDir error\n%s", e);
            return false;
        }
    }


    /**
     * 删除之前版本的沙盒文件目录，包括文件及文件夹
     */
    public static boolean removeOldRNDir() {
        // Fixed folder names directly under files/sandbox; this method looks there regardless of
        // setRootPath.
        String[] Version = new String[]{
                "huya-Base_06720",
                "kiwi-ExtSDK_06720",
                "huya-Base_0672",
                "kiwi-ExtSDK_0672",
                "huya-Base_0622",
                "kiwi-ExtSDK_0622"
        };
        String root = HYReact.getApplication().getFilesDir().getAbsolutePath();

        try {
            for (int i = 0; i < Version.length; i++) {
                String oldFile = Version[i];
                File file = new File(String.format("%s/%s/%s", root, "sandbox", oldFile));
                ReactLog.info(TAG, "remove Old dir：%s", file.getAbsolutePath());
                // Each listed folder has its children removed and then the folder itself. The
                // result of delete is ignored, so a folder that still holds contents stays.
                // Missing names are only logged.
                if (file.isDirectory()) {
                    File rnFile = file;
                    String[] children = rnFile.list();
                    if (null != children && 0 != children.length) {
                        for (String child : children) {
                            File removefile = new File(rnFile, child);
                            if (!ReactIoUtils.removeFileOrDirSafely(removefile, TMP_SUFFIX)) {
                                ReactLog.error(TAG, "remove %s failed", child);
                            }
                        }
                    }
                    rnFile.delete();
                } else {
                    ReactLog.info(TAG, "remove Old %s but %s not exist", oldFile, oldFile);
                }
            }
            // True unless an exception was thrown.
            return true;
        } catch (Exception e) {
            ReactLog.error(TAG, "removeOldRNDir error\n%s", e);
            return false;
        }
    }


    /**
     * 删除comet downloader temp 目录下，文件及文件夹
     */
    public static boolean removeCometDownloaderTempDir() {
        String dirName = DownloadDirConfig.getDir() + File.separator + "comet_downloaderTemp";
        File file = new File(dirName);
        ReactLog.info(TAG, "remove comet_downloaderTemp dir %s", file.getAbsolutePath());
        try {
            // An absent folder counts as success, so repeated calls return true.
            if (!file.exists()) {
                ReactLog.info(TAG, "remove comet_downloaderTemp dir not exists %s", file.getAbsolutePath());
                return true;
            }
            // Here the whole folder is removed through removeFileOrDir, not only its children. Its
            // boolean result is returned, and any exception gives false.
            if (ReactIoUtils.removeFileOrDir(file)) {
                ReactLog.info(TAG, "remove comet_downloaderTemp dir success %s", file.getAbsolutePath());
                return true;
            } else {
                ReactLog.info(TAG, "remove comet_downloaderTemp dir failed %s", file.getAbsolutePath());
                return false;
            }
        } catch (Exception e) {
            ReactLog.error(TAG, "remove comet_downloaderTemp dir error\n%s", e);
            return false;
        }
    }


}

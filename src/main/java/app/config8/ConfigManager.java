/*
 * Static helpers for a dynamic-config module: a shared Gson for JSON, package version lookup with
 * lazy caching, version-string parsing, a connectivity check, and reading and writing a config
 * text file in the application's external cache directory. The Application is found once, when the
 * class loads, by reflecting on the platform ActivityThread. The file helpers depend on it and
 * report no config when it is null. Many methods catch exceptions, print them, and return a
 * fallback such as null, false, 1 or "" instead of throwing.
 */
package app.config8;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.duowan.live.utils.SystemInfoUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.mtp.api.MTPApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

import dynamicconfig.VersionInfo;

public class ConfigManager {
    /**
     * One Gson instance shared by fromJson and toJson.
     */
    public static final Gson gson = new Gson();

    public static volatile boolean ready = false;

    /**
     * Resolved once at class load through findApplication. It stays null if reflection fails,
     * which hasConfigFile checks before touching the file system.
     */
    public static final Application application = findApplication();

    /**
     * -1 means the version has not been read yet. getVersionCode stores a value here only after a
     * successful lookup.
     */
    public static int versionCode = -1;
    public static String versionName;


    public static Application getApplication() {
        return application;
    }


    /**
     * The target type comes from the caller's Type, for example a TypeToken for generic types.
     * Malformed JSON throws JsonSyntaxException to the caller rather than returning null.
     */
    public static <T> T fromJson(String value, Type type) throws JsonSyntaxException {
        return gson.fromJson(value, type);
    }

    /**
     * Calls the static ActivityThread.currentActivityThread() by reflection. It returns null,
     * after logging, when the class or method can't be reached.
     */
    public static Object currentActivityThread() {
        Object activityThread = null;
        try {
            Class<?> c = Class.forName("android.app.ActivityThread");
            Method method = c.getMethod("currentActivityThread");
            method.setAccessible(true);
            activityThread = method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            MTPApi.LOGGER.info("DynamicConfigManager", "reflect getActivityThread fail " + e.getMessage());
        }
        return activityThread;
    }

    public static Application findApplication() {
        try {
            // If currentActivityThread returned null, the getClass call below throws a
            // NullPointerException, which the catch turns into a null result.
            Object activityThread = currentActivityThread();
            Method method = activityThread.getClass().getMethod("getApplication");
            method.setAccessible(true);
            return (Application) method.invoke(activityThread);
        } catch (Exception e) {
            e.printStackTrace();
            MTPApi.LOGGER.info("DynamicConfigManager", "reflect getApp fail " + e.getMessage());
        }
        return null;
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * Accepts only three dot-separated digit groups: "10.2.33" gives major 10, minor 2 and patch
     * 33, while "1.2" or "1.2.3-beta" fail the regex and yield null. A group too large for an int
     * makes Integer.valueOf throw, which is caught and also yields null.
     */
    public static VersionInfo parseVersion(String versionStr) {
        try {
            if (versionStr.matches("\\d{1,}\\.\\d{1,}\\.\\d{1,}")) {
                VersionInfo version = new VersionInfo();
                int index = versionStr.indexOf(".");
                version.major = Integer.valueOf(versionStr.substring(0, index));
                int minorStart = index + 1;
                // The search starts after the first dot, so this finds the second one; the regex
                // guarantees that it exists.
                int secondIndex = versionStr.indexOf(".", minorStart);
                version.minor = Integer.valueOf(versionStr.substring(minorStart, secondIndex));
                version.patch = Integer.valueOf(versionStr.substring(secondIndex + 1));
                return version;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * ("live", "hd") gives "live-hd"; a null suffix returns the prefix unchanged.
     */
    public static String joinName(String prefix, String suffix) {
        if (suffix == null) {
            return prefix;
        }
        return prefix + "-" + suffix;
    }

    /**
     * 返回当前应用的版本号
     */
    public static int getVersionCode(Context context) {
        if (versionCode != -1) {
            return versionCode;
        }
        String pkName = context.getPackageName();
        // This fallback is returned when the package lookup fails. It is not cached, so the next
        // call tries the lookup again.
        int versionCode = 1;
        try {
            versionCode = SystemInfoUtils.getPackageInfo(context.getPackageManager(), pkName, 0).versionCode;
            ConfigManager.versionCode = versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        // Only a non-empty name counts as cached, so a null or empty result is looked up again on
        // the next call; a failure returns "".
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        try {
            return versionName = SystemInfoUtils.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // All three checks must pass. A null result means there is no active network, which
            // counts as offline.
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A null folder selects "params.config"; otherwise the name is "<folder>-params.config", for
     * example "live-params.config". Both live in the external cache directory.
     */
    public static boolean hasConfigFile(String folder) {
        if (getApplication() == null) {
            MTPApi.LOGGER.error("DynamicConfigManager", "getApplication return null");
            return false;
        }
        if (folder == null) {
            return new File(getApplication().getExternalCacheDir(), "params.config").exists();
        }
        return new File(getApplication().getExternalCacheDir(), folder + "-params.config").exists();
    }

    public static String readConfig(String folder) {
        if (hasConfigFile(folder)) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(new File(getApplication().getExternalCacheDir(),
                        folder == null ? "params.config" : folder + "-params.config"));
                // available() is only an initial size hint; the ByteArrayOutputStream grows as
                // copyStream writes into it.
                ByteArrayOutputStream baos = new ByteArrayOutputStream(fis.available());
                StreamUtils.copyStream(fis, baos);
                StreamUtils.closeQuietly(fis, baos);
                // Bytes are decoded with the platform default charset, the same one getBytes()
                // uses in writeConfig.
                return baos.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                StreamUtils.closeQuietly(fis);
            }
        }
        return null;
    }

    /**
     * Always writes the folder-less "params.config", the file that readConfig(null) reads.
     * Existing content is replaced because FileOutputStream opens the file without append.
     */
    public static void writeConfig(String value) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(getApplication().getExternalCacheDir(), "params.config"));
            fos.write(value.getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(fos);
        }
    }

    /**
     * Entries are removed through the iterator so the map can change while it is walked. Any
     * exception, such as a map refusing removal, is swallowed and leaves the map as it is.
     */
    public static void removeNullKeys(Map<String, String> headers) {
        if (headers != null && !headers.isEmpty()) {
            try {
                Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    if (entry.getKey() == null) {
                        it.remove();
                    }
                }
            } catch (Exception ignore) {
            }
        }
    }
}

/*
 * Finds the application Context without needing one passed in, reads manifest meta-data, and
 * decides whether the running process is the app's main process. isMainProcess chains
 * getAppContext, getProcessName and checkMainProcess. getProcessName gives the package's default
 * process name from ApplicationInfo, and checkMainProcess compares it with the running process
 * name from resolveProcessName. appContext is a shared static cache: once it is non-null it is
 * returned without reflection, and callers may also assign it directly.
 */
package app.env;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

public class AppUtils {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * Tries ActivityThread.currentApplication first and falls back to
     * AppGlobals.getInitialApplication. Any reflection failure leaves the cache null, so a later
     * call tries again.
     */
    public static Context getAppContext() {
        if (appContext != null) return appContext;

        // 反射方式
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            appContext = (Context) clazz.getMethod("currentApplication").invoke(clazz);
            if (appContext == null) {
                clazz = Class.forName("android.app.AppGlobals");
                appContext = (Context) clazz.getMethod("getInitialApplication").invoke(clazz);
            }
        } catch (Exception e) {
            appContext = null;
        }
        return appContext;
    }

    public static String resolveProcessName(String raw) {
        // Application.getProcessName is static and exists only from API 28, so invoke takes null.
        // Below that level, or if the call throws, the given name comes back unchanged, and
        // checkMainProcess then treats the process as main.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class<?> activityThread = Class.forName("android.app.Application");
                Method method = activityThread.getDeclaredMethod("getProcessName");
                raw = (String) method.invoke(null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return raw;
    }

    public static String getProcessName(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        return applicationInfo.processName;
    }

    public static String getMetaData(Context context, String key) {
        // Returns "" when the manifest has no meta-data block and null when the package is not
        // found. Otherwise it returns the string value, or an int value as text.
        String metaData = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                metaData = info.metaData.getString(key);
                if (metaData == null) {
                    // A key stored as an int makes getString return null, so the int is read with
                    // -1 as the missing marker. A missing key, or an int of exactly -1, leaves the
                    // result null.
                    int value = info.metaData.getInt(key, -1);
                    if (value != -1) {
                        metaData = String.valueOf(value);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaData;
    }

    public static boolean isMainProcess(int pid) {
        Context context = getAppContext();
        if (context == null) return false;

        boolean isMain = false;

        try {
            final String processName = getProcessName(context);
            isMain = checkMainProcess(context, pid, processName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return isMain;
    }

    /**
     * pid is only logged; the result depends only on whether the name from resolveProcessName
     * equals processName.
     */
    public static boolean checkMainProcess(Context context, int pid, String processName) {
        if (processName == null) {
            return false;
        }

        final String currentProcessName = resolveProcessName(processName);
        final boolean isMain = processName.equals(currentProcessName);
        Log.i("hyudb", "isMain:" + isMain + " pid:" + pid);
        Log.i("hyudb", "processName:" + currentProcessName);

        return isMain;
    }

}

/*
 * Finds the name of the current process by trying four sources in order: the static
 * Application.getProcessName on API 28 and up, the hidden ActivityThread.currentProcessName
 * through reflection, the first line of /proc/<pid>/cmdline, and the ActivityManager list of
 * running processes. getProcessNameCached runs this chain and keeps the first non-empty result of
 * the first three sources in the static cachedProcessName, so later calls return at once. Each
 * step swallows its own failures and yields null, so the chain moves on to the next source.
 * isMainProcess compares the resulting name with the package name.
 */
package com.dallevex.live.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.utils.SystemInfoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

public class ProcessUtils {
    /**
     * Shared by all callers; getProcessNameCached overwrites it with each attempt's result, null
     * included, until one of them is non-empty.
     */
    public static String cachedProcessName;

    /**
     * 通过Application获取
     */
    public static String getProcessNameByApplication() {
        // Below API 28 the static method does not exist, so null is returned without trying
        // reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class<?> application = Class.forName("android.app.Application");
                Method declaredMethod = application.getDeclaredMethod("getProcessName");
                // The method is static, so invoke gets a null receiver; any error, a missing
                // method included, is printed and yields null.
                return (String) declaredMethod.invoke(null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 通过ActivityThread获取
     */
    public static String getProcessNameByActivityThread() {
        String processName = null;
        try {
            Method declaredMethod = Class.forName("android.app.ActivityThread", false,
                    Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            // ActivityThread is a hidden platform class, so the call goes through reflection and
            // needs setAccessible; a non-String result or any Throwable leaves processName null.
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
        }
        return processName;
    }

    public static String getProcessNameFromProc() {
        BufferedReader bufferedReader = null;
        String res = null;
        try {
            File cmdLine = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            bufferedReader = new BufferedReader(new FileReader(cmdLine));
            // cmdline holds the arguments separated by NUL characters, and trim strips the
            // trailing NUL because it sorts below the space character. An empty file makes
            // readLine return null; the NullPointerException from trim is caught, so null is
            // returned.
            String processName = bufferedReader.readLine();
            res = processName.trim();
        } catch (Throwable ignored) {

        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                    bufferedReader = null;
                } catch (Throwable ignored) {
                }
            }
        }

        return res;
    }

    /**
     * 通过PID获取ProcessName
     *
     * @param pid
     * @return
     */
    public static String getProcessNameByPid(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            // Unlike getProcessNameFromProc, a null or empty line is returned as it is, either
            // null or "", instead of being trimmed.
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Get current process name by ActivityManager
     *
     * @param context
     * @return processName
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static String getProcessNameFromAms(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                L.error("Utils","ActivityManager got null!");
                // The literal null_name is returned in every failure case of this method, so
                // callers get a non-empty string even when the lookup fails.
                return "null_name";
            }

            if (SystemInfoUtils.getRunningAppProcesses(am) == null) {
                L.error("Utils","getRunningAppProcesses got null!");
                return "null_name";
            }

            for (ActivityManager.RunningAppProcessInfo info : SystemInfoUtils.getRunningAppProcesses(am)) {
                // Only the entry with this process's pid counts; if its name is null or empty, the
                // loop stops instead of looking further.
                if (info.pid == pid) {
                    if (info.processName != null && !info.processName.isEmpty()) {
                        return info.processName;
                    }
                    break;
                }
            }
        } catch (Throwable t) {
            L.error("Utils",t);
        }

        return "null_name";
    }



    /**
     * Get current process name
     *
     * @param context
     * @return processName
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static String getProcessName(Context context) {
        return getProcessNameCached(context, true);
    }

    /**
     * Get current process name
     *
     * @param context
     * @param allowAmsFallback 其它方式都失败时是否通过ActivityManager获取
     * @return processName
     * @see #getProcessName(Context)
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static String getProcessNameCached(Context context, boolean allowAmsFallback) {
        if (cachedProcessName != null && (cachedProcessName.length() > 0)) {
            return cachedProcessName;
        }

        cachedProcessName = getProcessNameByApplication();
        if (cachedProcessName != null && (cachedProcessName.length() > 0)) {
            return cachedProcessName;
        }

        cachedProcessName = getProcessNameByActivityThread();
        if (cachedProcessName != null && (cachedProcessName.length() > 0)) {
            return cachedProcessName;
        }

        cachedProcessName = getProcessNameFromProc();
        if (cachedProcessName != null && (cachedProcessName.length() > 0)) {
            return cachedProcessName;
        }

        // The ActivityManager result is not stored in cachedProcessName, so when the first three
        // sources fail, every call queries it again. With the fallback disabled, the empty string
        // is returned.
        return allowAmsFallback ? getProcessNameFromAms(context) : "";
    }


    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        // True only for a non-empty name equal to the package name; for package a.b, a process
        // named a.b:push gives false.
        return !(TextUtils.isEmpty(processName) || !TextUtils.equals(processName, context.getPackageName()));
    }

}

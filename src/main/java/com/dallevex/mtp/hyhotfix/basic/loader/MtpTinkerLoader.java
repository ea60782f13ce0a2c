/*
 * Resolves the current process name and writes it into Tinker's shared state before a patch load.
 * Four sources are tried in order: the static Application method, the hidden ActivityThread
 * method, the /proc cmdline file, and then ActivityManager's running-process list, which is
 * queried only when isUserPrivacyOk allows it. Each lookup swallows its own errors, so a failure
 * falls through to the next source.
 */
package com.dallevex.mtp.hyhotfix.basic.loader;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.utils.StringUtils;
import com.tencent.tinker.loader.TinkerLoader;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MtpTinkerLoader extends TinkerLoader {
    private static final String TAG = "MtpTinkerLoader";

    /**
     * Finds this pid in the running-process list. It returns the sentinel "null_name", never null,
     * when the service or list is missing, the name is empty, no pid matches or anything throws.
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static String getCurrentProcessNameByActivityManager(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (null == mActivityManager) {
                MTPApi.LOGGER.error(TAG, "ActivityManager got null!");
                return "null_name";
            }

            if (null == SystemInfoUtils.getRunningAppProcesses(mActivityManager)) {
                MTPApi.LOGGER.error(TAG, "getRunningAppProcesses got null!");
                return "null_name";
            }

            for (ActivityManager.RunningAppProcessInfo appProcess : SystemInfoUtils.getRunningAppProcesses(mActivityManager)) {
                if (appProcess.pid == pid) {
                    if (StringUtils.isEmpty(appProcess.processName)) {
                        return "null_name";
                    }
                    return appProcess.processName;
                }
            }
            return "null_name";
        } catch (Throwable ignored) {
            MTPApi.LOGGER.error(TAG, ignored);
            return "null_name";
        }
    }

    /**
     * Loads ActivityThread without initialising it and calls its static currentProcessName
     * reflectively. It yields null if the call fails or the result is not a String.
     */
    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            Method declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
        }
        return processName;
    }

    /**
     * Application.getProcessName exists as a static method only from API 28, so older versions
     * return null at once.
     */
    public static String getCurrentProcessNameByApplication() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                return (String) Class.forName("android.app.Application").getDeclaredMethod("getProcessName")
                        .invoke(null);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The first entry of /proc/<pid>/cmdline is the process name. An empty file makes readLine
     * return null and trim throw, which ends in a null result.
     */
    public static String getCurrentProcessNameByProcFile() {
        BufferedReader bufferedReader = null;
        String str = null;
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            bufferedReader = new BufferedReader(new FileReader(file));
            // String.trim removes every leading and trailing character at or below a space, which
            // includes NUL padding.
            str = bufferedReader.readLine().trim();
        } catch (Throwable th) {
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Throwable th2) {
            }
        }
        return str;
    }

    /**
     * @param allowActivityManager 是否允许调用 ActivityManager 的 getRunningAppProcesses
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static String getProcessName(Context ctx, boolean allowActivityManager) {
        // 1. 尝试通过Application类获取
        String processName = getCurrentProcessNameByApplication();
        // Each source counts only if it gives a non-empty string; otherwise the next one is tried.
        if (processName != null && processName.length() > 0) {
            return processName;
        }

        // 2. 尝试通过ActivityThread获取
        processName = getCurrentProcessNameByActivityThread();
        if (processName != null && processName.length() > 0) {
            return processName;
        }

        // 3. 尝试通过proc/pid/cmdline文件获取
        processName = getCurrentProcessNameByProcFile();
        if (processName != null && processName.length() > 0) {
            return processName;
        }

        // 4. 尝试通过ActivityManager的getRunningAppProcesses获取
        if (allowActivityManager) {
            // This source never returns null, so "" comes back only when this path is disallowed
            // and the first three failed.
            return getCurrentProcessNameByActivityManager(ctx);
        }

        return "";
    }

    /**
     * Returning true permits the ActivityManager fallback; an override returning false removes
     * that last lookup.
     */
    public boolean isUserPrivacyOk() {
        return true;
    }

    /**
     * The null target means processName is a static field of ShareTinkerInternals. Any reflection
     * failure leaves that field as it was.
     */
    public void setTinkerProcessName(Context base) {
        try {
            Field local = ShareTinkerInternals.class.getDeclaredField("processName");
            local.setAccessible(true);
            local.set(null, MtpTinkerLoader.getProcessName(base, isUserPrivacyOk()));
        } catch (Throwable ignored) {
        }
    }

    /**
     * The field is set first so it already holds the resolved name when the superclass load
     * starts; the superclass result is returned unchanged.
     */
    @Override
    public Intent tryLoad(TinkerApplication app) {
        // 加载前先设置 Tinker 的进程名
        setTinkerProcessName(app);
        return super.tryLoad(app);
    }

}

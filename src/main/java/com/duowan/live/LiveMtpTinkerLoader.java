/*
 * Tinker patch loader that sets Tinker's cached process name before loading starts. tryLoad
 * resolves the name through getProcessName, writes it by reflection into ShareTinkerInternals,
 * then hands over to the stock loader. getProcessName tries its sources in order:
 * Application.getProcessName, ActivityThread.currentProcessName, /proc/<pid>/cmdline, and last
 * ActivityManager when allowed. The first non-empty result from the first three is cached in
 * sProcessName.
 */
package com.duowan.live;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tinker.loader.TinkerLoader;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class LiveMtpTinkerLoader extends TinkerLoader {
    private final static String TAG = "MtpTinkerLoaderImpl";

    /**
     * Always true, so setTinkerProcessName always allows the ActivityManager lookup.
     */
    public boolean isUserPrivacyOk(final Context context) {
        return true;
    }

    /**
     * Shared cache across calls. Each source that fails overwrites it with null or empty, and
     * neither the ActivityManager result nor the final "" is stored, so a later call retries the
     * whole chain.
     */
    static String sProcessName; // 避免多次获取，缓存一个

    /**
     * Scans the running processes for this pid's entry. It returns the placeholder "null_name"
     * when the service, the list or the name is missing, when no entry matches, and on any error,
     * so the result is never empty.
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static String getCurrentProcessNameByActivityManager(Context context) {
        try {
            int currentPid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                Log.e(TAG, "ActivityManager got null!");
                return "null_name";
            }
            List<ActivityManager.RunningAppProcessInfo> appProcessList = manager.getRunningAppProcesses();
            if (appProcessList == null) {
                Log.e(TAG, "getRunningAppProcesses got null!");
                return "null_name";
            }
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == currentPid) {
                    if (TextUtils.isEmpty(process.processName)) return "null_name";
                    return process.processName;
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "E" +e, e);
        }
        return "null_name";
    }

    /**
     * Calls the hidden static ActivityThread.currentProcessName by reflection; returns null if the
     * class, the method or the call fails, or if the result is not a String.
     */
    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            ClassLoader classLoader = Application.class.getClassLoader();

            @SuppressLint("PrivateApi")
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false, classLoader);
            Method methodCurrentProcessName = activityThread.getDeclaredMethod("currentProcessName");
            methodCurrentProcessName.setAccessible(true);
            Object invoke = methodCurrentProcessName.invoke(null);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
        }
        return processName;
    }

    public static String getCurrentProcessNameByApplication() {
        // Application.getProcessName is static from API 28, so invoke gets a null receiver; older
        // releases get null without a try.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class<?> application = Class.forName("android.app.Application");
                Method getProcName = application.getDeclaredMethod("getProcessName");
                return (String) getProcName.invoke(null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getCurrentProcessNameByProcFile() {
        String processName = null;
        BufferedReader reader = null;
        try {
            // cmdline holds the process arguments separated by NUL bytes. readLine takes the first
            // line and trim strips NULs at both ends, since they fall below U+0020. An empty file
            // makes readLine return null, and the exception that follows yields null.
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            reader = new BufferedReader(new FileReader(file));
            processName = reader.readLine().trim();
        } catch (Throwable e) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable e) {
            }
        }
        return processName;
    }

    @TargetApi(android.os.Build.VERSION_CODES.CUPCAKE)
    public static String getProcessName(Context cxt) {
        return getProcessName(cxt, true);
    }

    /**
     * @return The name of the current process, or a placeholder if it cannot be obtained
     */
    @TargetApi(android.os.Build.VERSION_CODES.CUPCAKE)
    public static String getProcessName(Context cxt, boolean highPriv) {
        // A cached non-empty name skips every lookup.
        if (sProcessName != null && sProcessName.length() > 0) return sProcessName;
        // 先取 Application 的方法
        sProcessName = getCurrentProcessNameByApplication();
        if (sProcessName != null && sProcessName.length() > 0) {
            return sProcessName;
        }
        // 再采用非特权接口获取
        sProcessName = getCurrentProcessNameByActivityThread();
        if (sProcessName != null && sProcessName.length() > 0) {
            return sProcessName;
        }
        sProcessName = getCurrentProcessNameByProcFile();
        if (sProcessName != null && sProcessName.length() > 0) {
            return sProcessName;
        }
        // 再使用 ActivityManager 的接口获取，高敏感权限
        if (highPriv) {
            // Returned without caching; the result can be the placeholder "null_name".
            return getCurrentProcessNameByActivityManager(cxt);
        }
        // An empty string means no unprivileged source worked and the privileged lookup was not
        // allowed.
        return "";
    }

    public void setTinkerProcessName(Context context) {
        try {
            // Writes a private static field, hence the null receiver in field.set; any failure is
            // logged and swallowed, so tryLoad still goes on to load.
            Field field = ShareTinkerInternals.class.getDeclaredField("processName");
            field.setAccessible(true);
            String procName = LiveMtpTinkerLoader.getProcessName(context, isUserPrivacyOk(context));
            Log.d(TAG, "setTinkerProcessName procName:" + procName);
            field.set(null, procName);
        } catch (Throwable e) {
            Log.d(TAG, "setTinkerProcessName E:" + e, e);
        }
    }


    @Override
    public Intent tryLoad(TinkerApplication app) {
        // Runs before super.tryLoad, so the name is in place when the stock loader starts.
        setTinkerProcessName(app);
        return super.tryLoad(app);
    }
}

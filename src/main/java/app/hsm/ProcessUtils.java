/*
 * Works out which service to start for a given process name, and finds the current process's name.
 * createComponentIntent reduces a full name such as "pkg:download" to ":download", asks
 * ProcessComponentRegistry for the service class, and builds an explicit Intent for it. The
 * current process name comes from the running-process list, falling back to /proc/<pid>/cmdline,
 * and is cached in the static processName once found. startServiceSafely launches such an Intent
 * and reports failures as false.
 */
package app.hsm;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.duowan.live.utils.SystemInfoUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import app.log.LogManager;

public class ProcessUtils {

    /**
     * Set by the first successful lookup and never cleared by this class, so later calls skip the
     * lookup.
     */
    public static String processName;

    /**
     * 返回进程名对应组件的启动 Intent
     */
    public static Intent createComponentIntent(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        //如果是启动主进程service的话，那么没有必要产生之
        if (context.getPackageName().equals(packageName)) {
            return null;
        }
        //取不到当前进程名，或包名与当前的进程名一致，也不需要处理
        String currProcessName = getCurrentProcessName(context);
        if (TextUtils.isEmpty(currProcessName) || currProcessName.equals(packageName)) {
            return null;
        }
        //① 还原为带“：”的名称
        if (packageName.startsWith(context.getPackageName())) {
            // lastIndexOf keeps everything from the final colon, so "com.app:download" becomes
            // ":download". A name with no colon is left whole and will miss the registry.
            int index = packageName.lastIndexOf(":");
            if (index > 0) {
                packageName = packageName.substring(index);
            }
        }
        //② 查询路由表
        Object componentClass = ProcessComponentRegistry.findComponent(packageName);
        if (componentClass == null) {
            return null;
        }
        Intent intent = null;
        Class clazz;
        try {
            // The registry stores Class objects, so this cast normally succeeds. A non-Class value
            // would throw ClassCastException, which is caught and becomes null.
            clazz = (Class) componentClass;
        } catch (Exception e) {
            return null;
        }
        intent = new Intent(context, clazz);
        return intent;
    }

    /**
     * 获取当前进程的名字;
     */
    public static String getCurrentProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        int curTimes = 0;
        String name;
        // Up to three attempts, each querying the process list and cmdline afresh with no delay
        // between tries.
        while (curTimes < 3) {
            name = queryProcessName(context);
            if (!TextUtils.isEmpty(name)) {
                processName = name;
                return processName;
            }
            curTimes++;
        }
        // Null is not cached, so the next call tries again.
        return null;
    }


    /**
     * 读取 /proc/pid/cmdline 得到进程名
     */
    public static String readProcessCmdline(int pid) {
        BufferedReader localBufferedReader = null;
        String str;
        try {
            // cmdline holds NUL-separated arguments, and readLine stops only at a line break, so
            // trailing NULs can remain. trim() strips them because NUL is below the space
            // character.
            localBufferedReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            str = localBufferedReader.readLine();
            if (!TextUtils.isEmpty(str)) {
                str = str.trim();
            }
        } catch (Exception ex) {
            LogManager.getInstance().getLogger().error("HSMUtils", ex);
            str = null;
        } finally {
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException ex) {
                    LogManager.getInstance().getLogger().error("HSMUtils", ex);
                }
            }
        }
        return str;
    }

    /**
     * 从运行中的进程列表查询当前进程名，查不到时读取 cmdline
     */
    public static String queryProcessName(Context context) {
        String processName = null;
        try {
            android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return null;
            }
            if (SystemInfoUtils.getRunningAppProcesses(manager) != null) {
                final int pid = android.os.Process.myPid();
                for (RunningAppProcessInfo process : SystemInfoUtils.getRunningAppProcesses(manager)) {
                    if (process.pid == pid && !TextUtils.isEmpty(process.processName)) {
                        processName = process.processName;
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(processName)) {
                String cmdline = readProcessCmdline(android.os.Process.myPid());
                // The cmdline result is accepted only if it contains the package name, so an
                // unrelated or empty command line leaves processName null.
                if (!TextUtils.isEmpty(cmdline) && cmdline.contains(context.getPackageName())) {
                    processName = cmdline;
                }
            }
        } catch (Exception e) {
            // Any exception ends as null, which lets the caller's retry loop make another attempt.
            processName = null;
        }
        return processName;
    }

    public static boolean startServiceSafely(Context paramContext, Intent paramIntent) {
        boolean bool = false;
        if (paramContext == null) {
            bool = false;
        } else {
            try {
                ComponentName componentName = paramContext.startService(paramIntent);
                // Logged at error level even on success. The class name is empty when startService
                // returns null, which happens when no matching service exists.
                LogManager.getInstance().getLogger().error("HSMUtils", "startService:" + (componentName == null ? "" : componentName.getClassName()));
                return componentName != null;
            } catch (Exception ex) {
                bool = false;
                LogManager.getInstance().getLogger().error("HSMUtils", ex);
            }
        }
        return bool;
    }
}

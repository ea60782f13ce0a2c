/*
 * Shared constants, plus process-wide flags filled once by init, which BaseApp.onCreate calls.
 * init classifies the current process by comparing its name with the package name and by checking
 * known suffixes. It then records an emulator flag, storage presence, the main thread id, the
 * label and icon resource ids, and whether versionName marks a snapshot. If init returns early on
 * a null context or an empty name, the later fields keep their defaults.
 */
package com.duowan.auk.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.ArkValue;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.mtp.utils.FileUtil;
import com.dallevex.mtp.utils.ScreenUtil;

public final class Constant {
    private final static String TAG = "Constant";

    public final static String APP_ID = "5060";
    public final static String RANDOM_UUID = "RANDOM_UUID";

    public final static String UNCAUGHT_EXCEPTION = "UncaughtException";

    public static final String KSwitchStopFileLog = "Stop File Log";
    public static final String KSwitchPauseLog = "Only Error Logs";
    public static final String KSwitchPausePubText = "Pause PubText";

    //test sid
    public static final int KTestTopSid = 82911092;

    /**
     * Stays PROCESS_TYPE_UNKNOWN until init classifies the process; init itself only assigns MAIN,
     * TINKER, MULTI_DEX_WAIT or OTHERS.
     */
    public static int processType = Constant.PROCESS_TYPE_UNKNOWN;
    public static final int PROCESS_TYPE_UNKNOWN = 0;
    public static final int PROCESS_TYPE_NORMAL = 1;
    public static final int PROCESS_TYPE_SERVICE = 2;
    public static final int PROCESS_TYPE_MAIN = 3;
    public static final int PROCESS_TYPE_TINKER = 4;
    public static final int PROCESS_TYPE_MULTI_DEX_WAIT = 5;
    public static final int PROCESS_TYPE_OTHERS = 6;
    public static boolean isSnapshot = false;

    private static String sProcName = "";
    private static String sPkgName = "";
    public static boolean isVirtualMachine = false;
    public static boolean testing = false;
    public static boolean isStoreExist = false;

    public static long mainThreadId = 0;
    public static int appIcon = 0;
    public static int appNameResId = 0;



    public static final String HttpStatus = "httpstatus";
    public static final String Http = "http";
    public static final String Fore_Ground = "foreGround";
    public static final String HttpFail = "E00001";


    /**
     * Example with package "com.x.app": process "com.x.app" gives MAIN, "com.x.app:patch" gives
     * TINKER, "com.x.app:dummy" gives MULTI_DEX_WAIT, and "com.x.app:push" gives OTHERS.
     */
    public static void init(Context context){
        if (context == null) {
            Log.e(TAG, "initProcessType() WTF: context is null!", new
                    RuntimeException("stack_trace"));
            return;
        }

        // Precondition: ArkValue.gContext must already be set when this runs.
        if(ArkValue.gContext == null){
            BaseApi.crashIfDebug("must call Ark.init before this");
        }

        String procName = ScreenUtil.getProcessName(context);
        String pkgName = context.getPackageName();
        // Both names are stored before the emptiness checks, so an empty name is still recorded.
        sProcName = procName;
        sPkgName = pkgName;
        if (TextUtils.isEmpty(procName)) {
            Log.e(TAG, "initProcessType() WTF: procName is empty!");
            return;
        }
        if (TextUtils.isEmpty(pkgName)) {
            Log.e(TAG, "initProcessType() WTF: pkgName is empty!");
            return;
        }

        if (procName.equals(pkgName)) {
            processType = PROCESS_TYPE_MAIN;
        }
        else if (procName.endsWith(":patch") ||
                procName.endsWith(":cloudpatch")) {
            processType = PROCESS_TYPE_TINKER;
        } else if(procName.endsWith(":dummy")){
            processType = PROCESS_TYPE_MULTI_DEX_WAIT;
        } else {
            processType = PROCESS_TYPE_OTHERS;
        }
        // Compares the build manufacturer with one fixed string, ignoring case.
        isVirtualMachine = Build.MANUFACTURER.equalsIgnoreCase("Genymotion");

        isStoreExist = FileUtil.isStoreExist();
        mainThreadId = Looper.getMainLooper().getThread().getId();
        // Reads BaseApp.gContext instead of the context argument, so BaseApp.gContext must be
        // assigned before init.
        appNameResId = BaseApp.gContext.getApplicationInfo().labelRes;
        appIcon = BaseApp.gContext.getApplicationInfo().icon;
        // True when the version name contains "-SNAPSHOT", such as "1.2.0-SNAPSHOT"; a package
        // that cannot be found leaves it false.
        try {
            isSnapshot = SystemInfoUtils.getPackageInfo(BaseApp.gContext.getPackageManager(),
                    BaseApp.gContext.getPackageName(), 0).versionName.contains("-SNAPSHOT");
        } catch (PackageManager.NameNotFoundException e) {
            isSnapshot = false;
        }

    }
}

/*
 * Classifies the current Android process and keeps the result in static fields for later queries.
 * init must run before the getters mean anything; until then the type stays PROCESS_TYPE_UNKNOWN
 * and both names are empty strings. init compares the process name from ScreenUtil with the
 * package name and then picks a type by suffix.
 */
package com.dallevex.component.login.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dallevex.mtp.utils.ScreenUtil;

public class ProcessConstant {
    private static final String TAG = "ProcessConstant";

    public static final int PROCESS_TYPE_UNKNOWN       = 0;
    public static final int PROCESS_TYPE_MAIN          = 1;
    public static final int PROCESS_TYPE_TINKER        = 2;
    public static final int PROCESS_TYPE_MULTI_DEX_WAIT= 3; /* dummy进程 */
    public static final int PROCESS_TYPE_OTHERS        = 4; /* 除上面的进程 */

    private static int sProcessType = PROCESS_TYPE_UNKNOWN;

    private static String sProcName = "";
    private static String sPkgName = "";

    public static boolean curIsMainProcess() {
        return sProcessType == PROCESS_TYPE_MAIN;
    }

    public static String getPkgName() {
        return sPkgName;
    }

    public static String getProcessName() {
        return sProcName;
    }

    public static int getProcessType() {
        return sProcessType;
    }

    /**
     * Initialize the process type.
     * @param context
     * @param bUseFinalArray
     */
    public static void init(Context context, boolean bUseFinalArray) {
        if (context == null) {
            Log.e(TAG, "initProcessType() WTF: context is null!", new RuntimeException("stack_trace"));
            return;
        }

        String procName = ScreenUtil.getProcessName(context, bUseFinalArray);
        String pkgName = context.getPackageName();

        // Names are stored before they are checked, so the getters return them even when init then
        // returns early on an empty value and leaves the type as it was.
        sProcName = procName;
        sPkgName = pkgName;

        if (TextUtils.isEmpty(procName)) {
            Log.e(TAG, "initProcessType() WTF: procName is empty!");
            return;
        } else if (TextUtils.isEmpty(pkgName)) {
            Log.e(TAG, "initProcessType() WTF: pkgName is empty!");
            return;
        }

        // For package a.b: process a.b gives MAIN, a.b:cloudpatch gives TINKER, a.b:dummy gives
        // MULTI_DEX_WAIT, and a.b:push falls through to OTHERS.
        if (procName.equals(pkgName)) {
            sProcessType = PROCESS_TYPE_MAIN;
        } else if (procName.endsWith(":patch") || procName.endsWith(":cloudpatch")) {
            sProcessType = PROCESS_TYPE_TINKER;
        } else if (procName.endsWith(":dummy")) {
            sProcessType = PROCESS_TYPE_MULTI_DEX_WAIT;
        } else {
            sProcessType = PROCESS_TYPE_OTHERS;
        }
    }

}

/*
 * Installs a default uncaught-exception handler that chains to the handler present at install
 * time. On a crash it notifies, logs the running processes and stores the stack trace text in
 * Config under UNCAUGHT_EXCEPTION. It then clears the foreground flag, flushes the log and hands
 * the exception to the previous handler. BaseApp calls init from a UiDelay task, so crashes before
 * that task runs do not reach this handler.
 */
package com.duowan.auk.app;

import android.app.ActivityManager;
import android.content.Context;

import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.mtp.utils.FP;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public class UEH {

    /** notify java crash */
    public static void notifyJavaCrash() {
        notifyCrash();
    }

    /** notify native crash */
    public static void notifyNativeCrash() {

        notifyCrash();
    }

    private static void notifyCrash() {
    }


    public static void init() {
        Thread.setDefaultUncaughtExceptionHandler(new MyUEH());
    }

    public static class MyUEH implements Thread.UncaughtExceptionHandler{
        private Thread.UncaughtExceptionHandler mHandler;
        private final String TAG = "MyUEH";

        /**
         * init constructs this before installing it, so mHandler holds the earlier handler rather
         * than this one.
         */
        public MyUEH(){
            mHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        private void dumpCurrentProcess(){
            ActivityManager am = (ActivityManager)BaseApp.gContext.getSystemService(Context.ACTIVITY_SERVICE);
            if(am != null){
                List<ActivityManager.RunningAppProcessInfo> list= SystemInfoUtils.getRunningAppProcesses(am);
                if(!FP.isCollectionEmpty(list)){
                    for(ActivityManager.RunningAppProcessInfo info : list){
                        L.info(TAG, info.processName);
                    }
                }
            }
        }

        /**
         * Storing the trace and flushing the log come before delegating, because the delegated
         * handler may end the process.
         */
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            notifyJavaCrash();
            if(ex != null){
                dumpCurrentProcess();
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                ex.printStackTrace(printWriter);
                Config.getInstance(BaseApp.gContext).setString(Constant.UNCAUGHT_EXCEPTION, writer.toString());
                L.uncaughtException(ex);
            }
            // Runs even when ex is null, so the foreground flag is cleared on every crash.
            Config.getInstance(BaseApp.gContext).setBoolean(Constant.Fore_Ground,false);
            L.flushToDisk();
            mHandler.uncaughtException(thread, ex);
        }
    }
}

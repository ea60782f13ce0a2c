/*
 * Holds a static SystemExitCfg and a count that setLastCnt keeps in memory and persists in a file
 * under the app's files directory. The file is overwritten with one 4-byte big-endian int on each
 * call; init does nothing.
 */
package com.dallevex.mtp.crashreport.systemexit;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class SystemExitMonitor {
    private static final String TAG = "SystemExitMonitor";
    public static SystemExitCfg sCfg = new SystemExitCfg();
    private static int sCnt;
    private static String FILE_NAME = "mtp_crash_system_exit_cfg";


    public static void init(Context context) {
    }

    public static void setCfg(SystemExitCfg cfg) {
        sCfg = cfg;
    }

    public static void setLastCnt(Context context, int cnt) {
        sCnt = cnt;
        writeFile(context, sCnt);
    }

    /**
     * Failures are printed and swallowed, so callers cannot tell whether the count reached disk;
     * the finally block closes the stream again in case the writes threw.
     */
    private static void writeFile(Context context, int cnt) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(context.getFilesDir() + File.separator + FILE_NAME);
            DataOutputStream out = new DataOutputStream(fos);
            out.writeInt(cnt);
            fos.close();
            out.close();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}

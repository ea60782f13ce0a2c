package com.duowan.ark.util;

/*
 * Stand-in for the Mars xlog log writer (com.duowan.ark.util.LogProxy over Tencent Mars' native
 * xlog; no registry serves it). It keeps the log set-up it is given (debug, process, folder and
 * file name); the app's own logger, com.duowan.auk.util.L, writes the logs.
 */
public class LogProxy {
    private static volatile boolean sDebug;
    private static volatile String sProcessName = "";
    private static volatile String sLogPath = "";
    private static volatile String sLogName = "";

    public static void init(boolean debug, String processName) {
        sDebug = debug;
        sProcessName = processName;
    }

    public static void resetLogPath(String logPath) {
        sLogPath = logPath;
    }

    public static void resetLogName(String logName) {
        sLogName = logName;
    }
}

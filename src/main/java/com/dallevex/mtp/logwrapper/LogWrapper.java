package com.dallevex.mtp.logwrapper;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's log writer. A line at or above the level (android.util.Log levels: 2 verbose to 6
 * error) goes to logcat while the system log is on and, once init has set a log path, to a file
 * there. The file is named by its start time; past maxFileSize a new one begins and the oldest
 * beyond maxFileCount are deleted. In sync mode each line is written at once, otherwise lines wait
 * until flush() or until 64 are pending. The feedback collection flushes the pending lines before
 * the logs are packed, and takes the newest log files.
 */
public class LogWrapper {
    private static final int PENDING_LIMIT = 64;
    private static final Object lock = new Object();
    private static final List<String> pending = new ArrayList<>();

    private static volatile boolean logEnabled = true;
    private static volatile boolean sysLogEnabled = true;
    private static volatile boolean debug = false;
    private static volatile int level = Log.VERBOSE;
    private static volatile int maxFileCount = -1;
    private static volatile long maxFileSize = 4 * 1024 * 1024;
    private static volatile int wrapperCount = 0;
    private static KLogCfg cfg;
    private static File currentFile;

    /** The config's path, size, naming and sync mode. */
    public static void init(Context context, KLogCfg logCfg) {
        synchronized (lock) {
            cfg = logCfg;
            maxFileSize = logCfg.maxFileSize;
            if (logCfg.maxFileCount > 0) {
                maxFileCount = logCfg.maxFileCount;
            }
            currentFile = null;
        }
    }

    // Formatted lines.
    public static void verbose(Object tag, String msg, Object... params) {
        log(Log.VERBOSE, tag, format(msg, params), null);
    }

    public static void debug(Object tag, String msg, Object... params) {
        log(Log.DEBUG, tag, format(msg, params), null);
    }

    public static void info(Object tag, String msg, Object... params) {
        log(Log.INFO, tag, format(msg, params), null);
    }

    public static void warn(Object tag, String msg, Object... params) {
        log(Log.WARN, tag, format(msg, params), null);
    }

    public static void error(Object tag, String msg, Object... params) {
        log(Log.ERROR, tag, format(msg, params), null);
    }

    // Plain lines.
    public static void verbose(Object tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    public static void debug(Object tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void info(Object tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void warn(Object tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void error(Object tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    // Throwables.
    public static void debug(Object tag, Throwable e) {
        log(Log.DEBUG, tag, "", e);
    }

    public static void error(Object tag, Throwable e) {
        log(Log.ERROR, tag, "", e);
    }

    // Lines without a tag.
    public static void verbose(String msg) {
        log(Log.VERBOSE, null, msg, null);
    }

    public static void debug(String msg) {
        log(Log.DEBUG, null, msg, null);
    }

    public static void info(String msg) {
        log(Log.INFO, null, msg, null);
    }

    public static void error(String msg) {
        log(Log.ERROR, null, msg, null);
    }

    /** An uncaught exception: logged at error level and written out at once. */
    public static void uncaughtException(Throwable t) {
        log(Log.ERROR, "Uncaught", "", t);
        flush();
    }

    public static boolean isLogEnable() {
        return logEnabled;
    }

    public static boolean isLogLevelEnabled(int logLevel) {
        return logEnabled && logLevel >= level;
    }

    public static void setLogEnable(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setSysLogEnabled(boolean enabled) {
        sysLogEnabled = enabled;
    }

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static void setMaxFileCount(int count) {
        maxFileCount = count;
    }

    public static void setMaxFileSize(int size) {
        maxFileSize = size;
    }

    /** Frames of logging wrappers above the caller; debug lines name the caller below them. */
    public static void setWrapperCount(int count) {
        wrapperCount = count;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /** Writes the pending lines to the log file. */
    public static void flush() {
        synchronized (lock) {
            writePending();
        }
    }

    /** The newest log files, newest first, at most count of them (all with count 0 or less). */
    public static List<File> getLogFiles(int count) {
        synchronized (lock) {
            writePending();
            if (cfg == null || cfg.logPath == null) {
                return new ArrayList<>();
            }
            File[] files = new File(cfg.logPath).listFiles();
            if (files == null) {
                return new ArrayList<>();
            }
            Arrays.sort(files, (x, y) -> Long.compare(y.lastModified(), x.lastModified()));
            List<File> result = new ArrayList<>(Arrays.asList(files));
            return count > 0 && result.size() > count ? new ArrayList<>(result.subList(0, count)) : result;
        }
    }

    private static String format(String msg, Object... params) {
        if (params == null || params.length == 0) {
            return msg;
        }
        try {
            return String.format(Locale.US, msg, params);
        } catch (Exception e) {
            return msg + " " + Arrays.toString(params);
        }
    }

    private static void log(int lineLevel, Object tag, String msg, Throwable e) {
        if (!isLogLevelEnabled(lineLevel)) {
            return;
        }
        String tagName = tag == null ? "KLog" : tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
        String text = msg == null ? "" : msg;
        if (debug) {
            text = "(" + caller() + ") " + text;
        }
        if (e != null) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            text = text.isEmpty() ? sw.toString() : text + "\n" + sw;
        }
        if (sysLogEnabled) {
            Log.println(lineLevel, tagName, text);
        }
        synchronized (lock) {
            if (cfg == null || cfg.logPath == null) {
                return;
            }
            pending.add(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                    + " " + "VDIWE".charAt(Math.max(0, Math.min(4, lineLevel - Log.VERBOSE))) + "/" + tagName + ": " + text);
            if (cfg.syncMode == KLogCfg.LogSyncMode.syncMode || pending.size() >= PENDING_LIMIT) {
                writePending();
            }
        }
    }

    private static String caller() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // 0 is caller(), 1 log(), 2 the LogWrapper entry, then the wrappers.
        int index = 3 + wrapperCount;
        if (index >= stack.length) {
            return "";
        }
        return stack[index].getFileName() + ":" + stack[index].getLineNumber();
    }

    private static void writePending() {
        if (pending.isEmpty() || cfg == null || cfg.logPath == null) {
            return;
        }
        File dir = new File(cfg.logPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        if (currentFile == null || currentFile.length() >= maxFileSize) {
            currentFile = new File(dir, fileName());
            removeOldFiles(dir);
        }
        Writer writer = null;
        try {
            writer = new FileWriter(currentFile, true);
            for (String line : pending) {
                writer.write(line);
                writer.write('\n');
            }
        } catch (IOException ignored) {
            // The lines are dropped; logging never throws into the caller.
        } finally {
            pending.clear();
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String fileName() {
        if (cfg.fileNameStyle == KLogCfg.LogFileNameStyle.fileNameByTime) {
            return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date()) + ".log";
        }
        if (cfg.fileNameStyle == KLogCfg.LogFileNameStyle.fileNameNotByDate) {
            return "logs_" + System.currentTimeMillis() + ".log";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + "_" + System.currentTimeMillis() + ".log";
    }

    private static void removeOldFiles(File dir) {
        if (maxFileCount <= 0) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null || files.length < maxFileCount) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        // Room is left for the file about to be created.
        for (int i = 0; i <= files.length - maxFileCount; i++) {
            files[i].delete();
        }
    }
}

/*
 * Adapts the app's ILogger and IMintLogger interfaces onto the static LogWrapper logger. init
 * creates the log directory and configures LogWrapper's file output, size limits and level from
 * the debug flag. getLogPath returns the path saved during init. The separate log method receives
 * beauty kit lines. If BeautyConfig enables beauty logging, it writes them directly. Otherwise it
 * hands them to a lazily created BeautyLogMonitor that throttles the kit's verbosity.
 */
package app.beauty2;

import android.content.Context;

import app.beauty4.BeautyConfig;

import com.duowan.auk.util.ILogger;
import com.duowan.auk.util.L;
import com.dallevex.mint.common.logutils.IMintLogger;
import com.dallevex.mtp.logwrapper.KLogCfg;
import com.dallevex.mtp.logwrapper.LogWrapper;

import java.io.File;

/**
 * Serves both ILogger and IMintLogger. Every log call forwards straight to LogWrapper.
 */
public class LoggerAdapter implements ILogger, IMintLogger {
    /**
     * Empty until init runs, so getLogPath returns an empty string before then.
     */
    private String logPath = "";
    /**
     * Created on the first log call while beauty logging is disabled, then reused for all later
     * lines.
     */
    private BeautyLogMonitor monitor;

    @Override
    public void verbose(Object tag, String msg, Object... params) {
        LogWrapper.verbose(tag, msg, params);
    }

    @Override
    public void debug(Object tag, String msg, Object... params) {
        LogWrapper.debug(tag, msg, params);
    }

    @Override
    public void info(Object tag, String msg, Object... params) {
        LogWrapper.info(tag, msg, params);
    }

    @Override
    public void warn(Object tag, String msg, Object... params) {
        LogWrapper.warn(tag, msg, params);
    }

    @Override
    public void error(Object tag, String msg, Object... params) {
        LogWrapper.error(tag, msg, params);
    }

    @Override
    public void verbose(Object tag, String msg) {
        LogWrapper.verbose(tag, msg);
    }

    @Override
    public void debug(Object tag, String msg) {
        LogWrapper.debug(tag, msg);
    }

    @Override
    public void info(Object tag, String msg) {
        LogWrapper.info(tag, msg);
    }

    @Override
    public void warn(Object tag, String msg) {
        LogWrapper.warn(tag, msg);
    }

    @Override
    public void error(Object tag, String msg) {
        LogWrapper.error(tag, msg);
    }

    @Override
    public void debug(Object tag, Throwable e) {
        LogWrapper.debug(tag, e);
    }

    @Override
    public void error(Object tag, Throwable e) {
        LogWrapper.error(tag, e);
    }

    @Override
    public void verbose(String message) {
        LogWrapper.verbose(message);
    }

    @Override
    public void debug(String message) {
        LogWrapper.debug(message);
    }

    @Override
    public void info(String message) {
        LogWrapper.info(message);
    }

    @Override
    public void warn(String message) {
        // Unlike the other single-message methods, warn passes an explicit "WARN" tag.
        LogWrapper.warn("WARN", message);
    }

    @Override
    public void error(String message) {
        LogWrapper.error(message);
    }

    @Override
    public void debug(String tag, Throwable err) {
        LogWrapper.debug(tag, err);
    }

    @Override
    public void error(String tag, Throwable err) {
        LogWrapper.error(tag, err);
    }

    @Override
    public boolean isLogEnable() {
        return LogWrapper.isLogEnable();
    }

    @Override
    public boolean isLogLevelEnabled(int level) {
        return LogWrapper.isLogLevelEnabled(level);
    }

    @Override
    public String getLogPath() {
        return logPath;
    }

    @Override
    public void setLogEnable(boolean isOpen) {
        LogWrapper.setLogEnable(isOpen);
    }

    @Override
    public void flushToDisk() {
        LogWrapper.flush();
    }


    @Override
    public void init(Context context, String logPath, boolean debug) {
        // The directory must exist before LogWrapper writes to it. mkdirs also creates any missing
        // parents.
        File logDir = new File(logPath);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        this.logPath = logPath;

        KLogCfg logCfg = new KLogCfg();
        logCfg.setLogPath(this.logPath);
        logCfg.setFileNameStyle(KLogCfg.LogFileNameStyle.fileNameByTime);
        // 1024 * 1024 * 4 = 4,194,304 bytes, so each file holds about 4 MB.
        logCfg.setMaxFileSize(1024L * 1024 * 4);
        // Uses synchronous writing, which LogWrapper selects through syncMode.
        logCfg.setSyncMode(KLogCfg.LogSyncMode.syncMode);

        LogWrapper.init(context, logCfg);

        // System log output is on only for debug.
        LogWrapper.setSysLogEnabled(debug);

        // Debug sets the LogWrapper level to 3, otherwise to 4. The lower value lets more messages
        // through.
        if (debug) {
            LogWrapper.setLogLevel(3);
        } else {
            LogWrapper.setLogLevel(4);
        }

        // Up to 50 files of about 4 MB each, roughly 200 MB for this directory.
        LogWrapper.setMaxFileCount(50);
        LogWrapper.setDebug(debug);
    }


    @Override
    public void uncaughtException(final Throwable t) {
        LogWrapper.uncaughtException(t);
    }

    @Override
    public void setSysLogEnabled(boolean isOpen) {
        LogWrapper.setSysLogEnabled(isOpen);
    }

    @Override
    public void setLogLevel(int level) {
        LogWrapper.setLogLevel(level);
    }

    @Override
    public void setWrapperCount(int count) {
        LogWrapper.setWrapperCount(count);
    }

    @Override
    public void setMaxFileCount(int count) {
        LogWrapper.setMaxFileCount(count);
    }

    @Override
    public void setMaxFileSize(int size) {
        LogWrapper.setMaxFileSize(size);
    }

    @Override
    public void log(int level, String log) {
        // When enabled, every line is written without throttling. Level 4 is treated as an error
        // and everything else as info.
        if (BeautyConfig.isBeautyLogEnabled()) {
            // level 4 is the beauty kit's error level
            if (level == 4) {
                L.error("torriTix", log);
            } else {
                L.info("torriTix", log);
            }
        } else {
            if (null == monitor) {
                monitor = new BeautyLogMonitor();
            }
            // The monitor logs the line itself and may change the kit's log level, so lines are
            // not also logged here.
            monitor.onLog(log, level);
        }
    }
}

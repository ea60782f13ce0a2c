package app.beauty2;

import android.content.Context;

import app.beauty4.BeautyConfig;

import com.duowan.auk.util.ILogger;
import com.duowan.auk.util.L;
import com.dallevex.mint.common.logutils.IMintLogger;
import com.dallevex.mtp.logwrapper.KLogCfg;
import com.dallevex.mtp.logwrapper.a_2;

import java.io.File;

/**
 * Serves both ILogger and IMintLogger. Every log call forwards straight to a_2.
 */
public class LoggerAdapter implements ILogger, IMintLogger {
    private String logPath = "";
    private BeautyLogMonitor monitor;

    @Override
    public void verbose(Object tag, String msg, Object... params) {
        a_2.W(tag, msg, params);
    }

    @Override
    public void debug(Object tag, String msg, Object... params) {
        a_2.k(tag, msg, params);
    }

    @Override
    public void info(Object tag, String msg, Object... params) {
        a_2.B(tag, msg, params);
    }

    @Override
    public void warn(Object tag, String msg, Object... params) {
        a_2.Z(tag, msg, params);
    }

    @Override
    public void error(Object tag, String msg, Object... params) {
        a_2.p(tag, msg, params);
    }

    @Override
    public void verbose(Object tag, String msg) {
        a_2.V(tag, msg);
    }

    @Override
    public void debug(Object tag, String msg) {
        a_2.j(tag, msg);
    }

    @Override
    public void info(Object tag, String msg) {
        a_2.A(tag, msg);
    }

    @Override
    public void warn(Object tag, String msg) {
        a_2.Y(tag, msg);
    }

    @Override
    public void error(Object tag, String msg) {
        a_2.o(tag, msg);
    }

    @Override
    public void debug(Object tag, Throwable e) {
        a_2.l(tag, e);
    }

    @Override
    public void error(Object tag, Throwable e) {
        a_2.q(tag, e);
    }

    @Override
    public void verbose(String message) {
        a_2.X(message);
    }

    @Override
    public void debug(String message) {
        a_2.m(message);
    }

    @Override
    public void info(String message) {
        a_2.C(message);
    }

    /**
     * This overload has no tag, so "WARN" is passed as the tag.
     */
    @Override
    public void warn(String message) {
        a_2.Y("WARN", message);
    }

    @Override
    public void error(String message) {
        a_2.r(message);
    }

    @Override
    public void debug(String tag, Throwable err) {
        a_2.l(tag, err);
    }

    @Override
    public void error(String tag, Throwable err) {
        a_2.q(tag, err);
    }

    @Override
    public boolean isLogEnable() {
        return a_2.G();
    }

    @Override
    public boolean isLogLevelEnabled(int level) {
        return a_2.H(level);
    }

    /**
     * Empty until init has run.
     */
    @Override
    public String getLogPath() {
        return logPath;
    }

    @Override
    public void setLogEnable(boolean isOpen) {
        a_2.O(isOpen);
    }

    @Override
    public void flushToDisk() {
        a_2.t();
    }


    /**
     * Creates the log directory before the config points at it; the mkdirs result is not checked.
     * 1024L * 1024 * 4 is 4,194,304, which is 4 MiB.
     */
    @Override
    public void init(Context context, String logPath, boolean debug) {
        File logDir = new File(logPath);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        this.logPath = logPath;

        KLogCfg logCfg = new KLogCfg();
        logCfg.setLogPath(this.logPath);
        logCfg.setFileNameStyle(KLogCfg.LogFileNameStyle.fileNameByTime);
        logCfg.setMaxFileSize(1024L * 1024 * 4);
        logCfg.setSyncMode(KLogCfg.LogSyncMode.syncMode);

        a_2.D(context, logCfg);

        a_2.S(debug);

        // Debug builds pass 3 and release builds pass 4. The file count is always 50.
        if (debug) {
            a_2.P(3);
        } else {
            a_2.P(4);
        }

        a_2.Q(50);
        a_2.N(debug);
    }


    @Override
    public void uncaughtException(final Throwable t) {
        a_2.U(t);
    }

    @Override
    public void setSysLogEnabled(boolean isOpen) {
        a_2.S(isOpen);
    }

    @Override
    public void setLogLevel(int level) {
        a_2.P(level);
    }

    @Override
    public void setWrapperCount(int count) {
        a_2.T(count);
    }

    @Override
    public void setMaxFileCount(int count) {
        a_2.Q(count);
    }

    @Override
    public void setMaxFileSize(int size) {
        a_2.R(size);
    }

    /**
     * Level 4 is logged as an error and everything else as info. When beauty logging is off, lines
     * go through a BeautyLogMonitor instead. It is created on the first call, and that starts its
     * worker thread and its 10 s cycle.
     */
    @Override
    public void log(int level, String log) {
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
            monitor.onLog(log, level);
        }
    }
}

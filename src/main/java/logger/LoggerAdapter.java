/*
 * Implements L's ILogger by passing calls to a wrapped ILiveSDKLogger, gated by an enable flag and
 * a minimum priority kept here. Each level method first asks isLogLevelEnabled with its
 * android.util.Log priority and only then forwards the call. uncaughtException skips that check.
 * The setup, flush, system-log, wrapper-count and file-size methods have empty bodies, and
 * getLogPath asks the wrapped logger.
 */
package logger;

import android.content.Context;
import android.util.Log;

import com.duowan.auk.util.ILogger;
import com.dallevex.live.sdk.log.ILiveSDKLogger;

/**
 * Lets L write through the host's logger while the video-edit SDK runs (VideoEditSdk.initForEditor):
 * every line goes to the ILiveSDKLogger the host handed in. The host's logger keeps its own file and
 * level, so the level and file settings here are only remembered.
 */
public class LoggerAdapter implements ILogger {
    private final ILiveSDKLogger logger;
    /**
     * Minimum priority that is forwarded. It starts at VERBOSE (2), the lowest level, so every
     * level passes until setLogLevel raises it.
     */
    private int logLevel = Log.VERBOSE;
    /**
     * Master switch, checked before the priority. When false it silences every gated method, but
     * uncaughtException still forwards.
     */
    private boolean logEnable = true;

    /**
     * Every forwarding method dereferences this logger with no null check, so it must be non-null.
     */
    public LoggerAdapter(ILiveSDKLogger logger) {
        this.logger = logger;
    }

    /**
     * The arguments are ignored: the wrapped logger receives no context, path or debug flag from
     * here.
     */
    @Override
    public void init(Context context, String path, boolean isDebug) {
    }

    @Override
    public void verbose(Object tag, String format, Object... args) {
        if (isLogLevelEnabled(Log.VERBOSE)) logger.verbose(tag, format, args);
    }

    @Override
    public void debug(Object tag, String format, Object... args) {
        if (isLogLevelEnabled(Log.DEBUG)) logger.debug(tag, format, args);
    }

    @Override
    public void info(Object tag, String format, Object... args) {
        if (isLogLevelEnabled(Log.INFO)) logger.info(tag, format, args);
    }

    @Override
    public void warn(Object tag, String format, Object... args) {
        if (isLogLevelEnabled(Log.WARN)) logger.warn(tag, format, args);
    }

    @Override
    public void error(Object tag, String format, Object... args) {
        if (isLogLevelEnabled(Log.ERROR)) logger.error(tag, format, args);
    }

    @Override
    public void verbose(Object tag, String msg) {
        if (isLogLevelEnabled(Log.VERBOSE)) logger.verbose(tag, msg);
    }

    @Override
    public void debug(Object tag, String msg) {
        if (isLogLevelEnabled(Log.DEBUG)) logger.debug(tag, msg);
    }

    @Override
    public void info(Object tag, String msg) {
        if (isLogLevelEnabled(Log.INFO)) logger.info(tag, msg);
    }

    @Override
    public void warn(Object tag, String msg) {
        if (isLogLevelEnabled(Log.WARN)) logger.warn(tag, msg);
    }

    @Override
    public void error(Object tag, String msg) {
        if (isLogLevelEnabled(Log.ERROR)) logger.error(tag, msg);
    }

    @Override
    public void debug(Object tag, Throwable tr) {
        // The Throwable variants pass the tag through String.valueOf, so a null tag arrives as the
        // text "null".
        if (isLogLevelEnabled(Log.DEBUG)) logger.debug(String.valueOf(tag), tr);
    }

    @Override
    public void error(Object tag, Throwable tr) {
        if (isLogLevelEnabled(Log.ERROR)) logger.error(String.valueOf(tag), tr);
    }

    @Override
    public void verbose(String msg) {
        if (isLogLevelEnabled(Log.VERBOSE)) logger.verbose(msg);
    }

    @Override
    public void debug(String msg) {
        if (isLogLevelEnabled(Log.DEBUG)) logger.debug(msg);
    }

    @Override
    public void info(String msg) {
        if (isLogLevelEnabled(Log.INFO)) logger.info(msg);
    }

    @Override
    public void warn(String msg) {
        if (isLogLevelEnabled(Log.WARN)) logger.warn(msg);
    }

    @Override
    public void error(String msg) {
        if (isLogLevelEnabled(Log.ERROR)) logger.error(msg);
    }

    @Override
    public void debug(String msg, Throwable tr) {
        if (isLogLevelEnabled(Log.DEBUG)) logger.debug(msg, tr);
    }

    @Override
    public void error(String msg, Throwable tr) {
        if (isLogLevelEnabled(Log.ERROR)) logger.error(msg, tr);
    }

    @Override
    public void uncaughtException(Throwable ex) {
        // There is no enable or level check here, so crashes reach the wrapped logger even after
        // setLogEnable(false).
        logger.error("uncaughtException", ex);
    }

    @Override
    public void flushToDisk() {
    }

    @Override
    public void setLogLevel(int logLevel) {
        // There is no range check. A value above ERROR (6) blocks every gated method, and one at
        // or below VERBOSE lets all of them through.
        this.logLevel = logLevel;
    }

    @Override
    public void setSysLogEnabled(boolean isEnabled) {
    }

    @Override
    public void setLogEnable(boolean isEnabled) {
        this.logEnable = isEnabled;
    }

    @Override
    public boolean isLogLevelEnabled(int logLevel) {
        // The comparison uses Log priorities. After setLogLevel(Log.WARN), which is 5, info (4) is
        // dropped while warn (5) and error (6) pass.
        return logEnable && logLevel >= this.logLevel;
    }

    @Override
    public boolean isLogEnable() {
        return logEnable;
    }

    @Override
    public void setWrapperCount(int count) {
    }

    @Override
    public void setMaxFileSize(int mb) {
    }

    @Override
    public void setMaxFileCount(int count) {
    }

    @Override
    public String getLogPath() {
        // The path comes from the host logger, since init and the file setters here store nothing.
        return logger.getLogPath();
    }
}
